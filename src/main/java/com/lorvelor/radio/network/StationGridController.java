/*
 * Fills the activity's station grid with network data, falling back to a saved list. loadStations
 * checks connectivity the same way as NetworkChecker. When connected, it starts a StationLoader
 * with the app name, which the loader uses to pick the remote list. When offline, it reads the
 * list saved under "data". If that list is non-empty, it shows it through a new StationAdapter
 * stored in StationLoader's static gridAdapter. In every offline case a toast asks the user to
 * check the connection.
 */
package com.lorvelor.radio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.ToastHelper;
import com.lorvelor.radio.prefs.StationListReader;
import com.lorvelor.radio.station.StationAdapter;
import com.lorvelor.radio.usa.R;

public class StationGridController {



    final MainActivity activity;

    private GridView gridView;



    public StationGridController(MainActivity activity) {

        this.activity = activity;

        this.gridView = (GridView) activity.findViewById(R.id.gridview);
    }


    public boolean isNetworkAvailable() {

        try{

            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) {

                return true;
            }

            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) {

                return true;
            }

            return false;

        }catch (Exception e){

            e.printStackTrace();
        }

        return false;
    }


    public void loadStations() {
        if (isNetworkAvailable()) {
            // Lowercases the name and removes spaces, so an app name of "My Radio" becomes
            // "myradio".
            String appName = activity.getString(R.string.app_name).toLowerCase().replace(" ", "");

            new StationLoader(activity).execute(appName);

        } else if (StationListReader.loadStations(activity, "data") != null) {

            // The saved list is read again for each check and once more for the adapter.
            if (StationListReader.loadStations(activity, "data").size() != 0) {

                StationLoader.gridAdapter = new StationAdapter(activity, StationListReader
                        .loadStations(activity, "data"));
                gridView.setAdapter(StationLoader.gridAdapter);

                new ToastHelper(activity).showToast("Check your conection and retry application!");

            } else {

                new ToastHelper(activity).showToast("Check your conection and retry application!");
            }

        } else {

            new ToastHelper(activity).showToast("Check your conection and retry application!");
        }
    }


}
