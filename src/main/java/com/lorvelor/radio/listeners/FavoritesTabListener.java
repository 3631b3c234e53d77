/*
 * Switches the station grid to the favorites tab. It clears the history tab's icon and empty
 * panel, and sets the shared tab flags in AppConstants. It restyles the top buttons and titles the
 * screen with the favorites count. It then either binds a new StationAdapter over
 * MainActivity.favorites or shows the empty-favorites panel. The adapter is also stored in
 * StationLoader.gridAdapter, so code reading that field sees the favorites list.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.constants.AppConstants;
import com.lorvelor.radio.network.StationLoader;
import com.lorvelor.radio.station.StationAdapter;
import com.lorvelor.radio.usa.R;

public class FavoritesTabListener implements View.OnClickListener {
    private final Context context;
    private GridView gridView;
    private LinearLayout noFavoriteLayout, noHistoryLayout;
    private Button favouriteButton, menuButton, historyButton;

    private TextView nameText;

    public FavoritesTabListener(MainActivity paramActivity) {
        context = paramActivity;
        gridView = (GridView) paramActivity.findViewById(R.id.gridview);
        noFavoriteLayout = (LinearLayout) paramActivity.findViewById(R.id.linearNoFavorite);
        noHistoryLayout = (LinearLayout) paramActivity.findViewById(R.id.linearNoHistory);
        menuButton = (Button) paramActivity.findViewById(R.id.buttonMenu);
        favouriteButton = (Button) paramActivity.findViewById(R.id.btnFavourite);
        nameText = (TextView) paramActivity.findViewById(R.id.txNameRadio);
        historyButton = (Button) paramActivity.findViewById(R.id.btnHistory);
    }

    @Override
    public void onClick(View arg0) {
        // The empty-history panel is hidden so it does not stay over the grid when switching here
        // from the history tab.
        noHistoryLayout.setVisibility(View.GONE);
        historyButton.setBackgroundResource(R.drawable.icon_history_radio);
        // isFavoritesShown true with isHistoryShown false marks the favorites tab as shown; the menu
        // button and long press branch on these flags.
        AppConstants.isFavoritesShown = true;
        AppConstants.isHistoryShown = false;
        menuButton.setBackgroundResource(R.drawable.icon_favorite_back);
        favouriteButton.setBackgroundResource(R.drawable.icon_favorited);
        // The title shows the live count, so three favorites give "Favourites(3)".
        nameText.setText("Favourites" + "(" + MainActivity.favorites.size() + ")");

        if (MainActivity.favorites.size() > 0) {
            // Because this grid is bound to the favorites list itself, ItemLongClickListener can
            // remove by grid position straight from MainActivity.favorites.
            StationLoader.gridAdapter = new StationAdapter(context, MainActivity.favorites);
            gridView.setAdapter(StationLoader.gridAdapter);
            gridView.setVisibility(View.VISIBLE);
        } else {
            // An empty list hides the grid rather than binding an empty adapter.
            noFavoriteLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }
    }
}
