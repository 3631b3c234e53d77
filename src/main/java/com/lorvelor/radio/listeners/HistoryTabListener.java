/*
 * Switches the station grid to the history tab. It sets the shared tab flags in AppConstants and
 * hides the favorites empty panel. It restyles the history, menu and favorite buttons and titles
 * the screen with the history count. With entries present, it binds a new StationAdapter over
 * MainActivity.history and stores it in StationLoader.gridAdapter. With none, it shows the
 * empty-history panel instead of the grid. MainMenuListener later reads isHistoryShown to decide
 * that its button should restore the full list.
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

public class HistoryTabListener implements View.OnClickListener {


    private final Context context;
    private LinearLayout noHistoryLayout;
    private LinearLayout noFavoriteLayout;
    private GridView gridView;
    private Button favouriteButton, menuButton, historyButton;

    private TextView nameText;

    public HistoryTabListener(MainActivity paramActivity) {

        context = paramActivity;
        this.noHistoryLayout = (LinearLayout) paramActivity.findViewById(R.id.linearNoHistory);
        this.noFavoriteLayout = (LinearLayout) paramActivity.findViewById(R.id.linearNoFavorite);
        gridView = (GridView) paramActivity.findViewById(R.id.gridview);
        favouriteButton = (Button) paramActivity.findViewById(R.id.btnFavourite);
        menuButton = (Button) paramActivity.findViewById(R.id.buttonMenu);
        nameText = (TextView) paramActivity.findViewById(R.id.txNameRadio);
        historyButton = (Button) paramActivity.findViewById(R.id.btnHistory);
    }

    @Override
    public void onClick(View arg0) {
        // isHistoryShown true with isFavoritesShown false marks the history tab as shown;
        // MainMenuListener uses this to return to the full list.
        AppConstants.isHistoryShown = true;
        AppConstants.isFavoritesShown = false;
        // The favorites empty panel is hidden so it cannot linger when switching here from the
        // favorites tab.
        this.noFavoriteLayout.setVisibility(View.GONE);
        historyButton.setBackgroundResource(R.drawable.icon_history_selected);
        // The title carries the count, so an empty history reads "History(0)".
        nameText.setText("History" + "(" + MainActivity.history.size() + ")");
        menuButton.setBackgroundResource(R.drawable.icon_menu_top_back);
        favouriteButton.setBackgroundResource(R.drawable.icon_favorite);
        if (MainActivity.history != null) {

            // Zero entries hide the grid and show the empty panel. Otherwise the panel is hidden
            // explicitly, since an earlier visit may have left it visible.
            if (MainActivity.history.size() == 0) {
                noHistoryLayout.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            } else {
                // The new adapter replaces the shared one in StationLoader.gridAdapter, so later
                // casts of the grid's adapter to StationAdapter still hold.
                StationLoader.gridAdapter = new StationAdapter(context, MainActivity.history);
                gridView.setAdapter(StationLoader.gridAdapter);
                gridView.setVisibility(View.VISIBLE);
                noHistoryLayout.setVisibility(View.GONE);
            }
        }
    }
}
