/*
 * Acts as the top menu button. It serves as a back button while a tab is open and as a menu opener
 * otherwise. If the favorites or history tab is shown, it rebinds the grid to a new StationAdapter
 * over StationLoader.stations. It also resets that tab's button icons, clears its flag, hides its
 * empty panel and restores the title. With neither flag set, it shows the top menu panel over the
 * dimmed background, which CloseMenuListener later hides. Favorites is tested first. The tab
 * listeners always set one flag true and the other false, so at most one restore branch runs.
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
import com.lorvelor.radio.prefs.PrefsHelper;
import com.lorvelor.radio.station.StationAdapter;
import com.lorvelor.radio.usa.R;

public class MainMenuListener implements View.OnClickListener {

    private final Context context;
    private Button menuButton, favouriteButton, historyButton;
    private GridView gridView;
    private LinearLayout noFavoriteLayout, noHistoryLayout, menuTopLayout;
    private TextView nameText;
    private View rateAppBackground;

    public MainMenuListener(MainActivity paramActivity) {
        this.context = paramActivity;
        menuButton = (Button) paramActivity.findViewById(R.id.buttonMenu);
        favouriteButton = (Button) paramActivity.findViewById(R.id.btnFavourite);
        gridView = (GridView) paramActivity.findViewById(R.id.gridview);
        noFavoriteLayout = (LinearLayout) paramActivity.findViewById(R.id.linearNoFavorite);
        noHistoryLayout = (LinearLayout) paramActivity.findViewById(R.id.linearNoHistory);
        menuTopLayout = (LinearLayout) paramActivity.findViewById(R.id.linearMenuTop);
        nameText = (TextView) paramActivity.findViewById(R.id.txNameRadio);
        rateAppBackground = paramActivity.findViewById(R.id.viewBackgroundRateApp);
        historyButton = (Button) paramActivity.findViewById(R.id.btnHistory);
    }

    @Override
    public void onClick(View arg0) {
        // With favorites shown, the full station list is restored, the grid
        // made visible again and the flag cleared.
        if (AppConstants.isFavoritesShown) {
            // The favorite button returns to its unselected icon and the menu button to its normal
            // icon. The new adapter replaces the shared StationLoader.gridAdapter.
            menuButton.setBackgroundResource(R.drawable.icon_menu_top);
            favouriteButton.setBackgroundResource(R.drawable.icon_favorite);
            StationLoader.gridAdapter = new StationAdapter(context, StationLoader.stations);
            gridView.setAdapter(StationLoader.gridAdapter);
            AppConstants.isFavoritesShown = false;
            // The grid is made visible again because the favorites tab hides it when the list is
            // empty.
            gridView.setVisibility(View.VISIBLE);
            noFavoriteLayout.setVisibility(View.GONE);

            // readString returns null for a missing key, so "Search by name" is shown until some
            // station name has been saved under "nameplaying".
            if (PrefsHelper.readString(context,
                    "nameplaying") != null) {
                nameText.setText(PrefsHelper.readString(
                        context, "nameplaying"));
            } else {
                nameText.setText("Search by name");
            }

        } else {
            // With history shown, the full station list is restored in the same
            // way and that flag cleared.
            if (AppConstants.isHistoryShown) {
                // The history icon is reset here because only this branch leaves the history tab.
                historyButton.setBackgroundResource(R.drawable.icon_history_radio);
                menuButton.setBackgroundResource(R.drawable.icon_menu_top);
                StationLoader.gridAdapter = new StationAdapter(context, StationLoader.stations);
                gridView.setAdapter(StationLoader.gridAdapter);
                AppConstants.isHistoryShown = false;
                // The grid is made visible again because an empty history hid it.
                gridView.setVisibility(View.VISIBLE);
                noHistoryLayout.setVisibility(View.GONE);

                if (PrefsHelper.readString(context,
                        "nameplaying") != null) {
                    nameText.setText(PrefsHelper.readString(
                            context, "nameplaying"));
                } else {
                    nameText.setText("Search by name");
                }
            } else {
                // With no tab open, the full list is already showing, so the button opens the menu
                // instead.
                rateAppBackground.setVisibility(View.VISIBLE);
                menuTopLayout.setVisibility(View.VISIBLE);
            }
        }

    }
}
