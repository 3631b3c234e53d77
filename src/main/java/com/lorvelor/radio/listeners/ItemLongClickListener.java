/*
 * Toggles favorite membership on a long press in the station grid. While the favorites tab is
 * shown, the pressed position is removed from MainActivity.favorites and the grid is rebuilt over
 * that list. In any other tab, the pressed station is looked up by streamUrl and removed if
 * present, or appended if not. In every case the favorites list is then saved as JSON under
 * "favorite", and the grid adapter is given the new list. Returning false leaves the long press
 * unconsumed.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.constants.AppConstants;
import com.lorvelor.radio.network.StationLoader;
import com.lorvelor.radio.prefs.StationListWriter;
import com.lorvelor.radio.station.Station;
import com.lorvelor.radio.station.StationAdapter;
import com.lorvelor.radio.usa.R;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final Context context;
    private GridView gridView;
    private TextView nameText;

    public ItemLongClickListener(MainActivity paramActivity) {
        this.context = paramActivity;
        gridView = (GridView) paramActivity.findViewById(R.id.gridview);
        nameText = (TextView) paramActivity.findViewById(R.id.txNameRadio);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // isFavoriteFound is reset before each press.
        AppConstants.isFavoriteFound = false;
        if (AppConstants.isFavoritesShown) {
            // The count is taken before the removal below, so it already shows the size after it,
            // e.g. four favorites give "Favorite (3)".
            nameText.setText("Favorite" + " ("
                    + (MainActivity.favorites.size() - 1) + ")");
            // The position indexes MainActivity.favorites directly because in this tab the grid's
            // adapter is built over that same list.
            MainActivity.favorites.remove(position);
            Toast.makeText(context, "Removed from  your favorites",
                    Toast.LENGTH_SHORT).show();
            StationLoader.gridAdapter = new StationAdapter(
                    context, MainActivity.favorites);
            gridView.setAdapter(StationLoader.gridAdapter);
        } else {
            // In other tabs the station comes from whatever list the grid's adapter holds.
            Station station = (Station) parent.getAdapter().getItem(position);
            if (station == null) {
                Toast.makeText(context, "Select a station",
                        Toast.LENGTH_SHORT).show();
            } else {
                // The size check only picks a path: with an empty list there is nothing to search,
                // so the station is added at once.
                if (MainActivity.favorites.size() != 0) {

                    int index = 0;
                    // This is a linear scan by stream URL. TextUtils.equals treats two null URLs
                    // as equal. The loop stops at the first match, so a press removes at most one
                    // entry.
                    while (index < MainActivity.favorites.size()) {
                        if (TextUtils.equals(MainActivity.favorites.get(index).streamUrl,
                                station.streamUrl)) {
                            AppConstants.isFavoriteFound = true;
                            MainActivity.favorites.remove(index);
                            Toast.makeText(context,
                                    "Removed from  your favorites",
                                    Toast.LENGTH_SHORT).show();
                            break;
                        }
                        index = index + 1;
                    }
                    // The shared flag was reset at the top of this method and is set only by a
                    // match, so here false means the station was not yet a favorite.
                    if (!AppConstants.isFavoriteFound) {

                        MainActivity.favorites.add(station);
                        Toast.makeText(context,
                                "Added to favorites", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else {
                    MainActivity.favorites.add(station);
                    Toast.makeText(context, "Added to favorites",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The list is saved after every branch, including the "Select a station" case where it did
        // not change.
        StationListWriter.saveStations(context, "favorite",
                MainActivity.favorites);
        ((StationAdapter) gridView.getAdapter()).setFavorites(MainActivity.favorites);
        return false;
    }
}
