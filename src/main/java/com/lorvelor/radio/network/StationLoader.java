/*
 * Downloads the station list for one app name on a background thread and shows it in the
 * activity's grid. onPreExecute shows the progress bar. doInBackground clears the shared static
 * lists, downloads text from a URL built from the name, parses it as a JSON array of objects with
 * name, link and pic, and fills the static stations list. onPostExecute then binds that list
 * through a new static gridAdapter. When the download yields no stations, the list saved under
 * "data" is appended and shown instead. StationGridController shares these static fields, so a new
 * load replaces what an earlier one left.
 */
package com.lorvelor.radio.network;

import android.os.AsyncTask;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.prefs.StationListReader;
import com.lorvelor.radio.station.Station;
import com.lorvelor.radio.station.StationAdapter;
import com.lorvelor.radio.usa.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StationLoader extends AsyncTask<String, Void, ArrayList> {


    // ARRAYS TO CONTAIN STATION INFO
    public static ArrayList<Station> stations = new ArrayList<>();

    public static ArrayList<String> stationNames = new ArrayList<>();

    public static StationAdapter gridAdapter;

    private final MainActivity activity;

    private ProgressBar progressBar;

    GridView gridView;



    public StationLoader(MainActivity activity) {

        this.activity = activity;

        this.progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);

        this.gridView = (GridView) activity.findViewById(R.id.gridview);
    }


    // FIRST TO BE CALLED IN ASYNC TASK
    @Override
    protected void onPreExecute() {

        // SHOW PROGRESS BAR
        progressBar.setVisibility(View.VISIBLE);

        super.onPreExecute();
    }


    @Override
    protected ArrayList doInBackground(String... params) {

        // Runs off the main thread and touches no views. All view updates wait for onPostExecute.
        return parseStations(params);
    }


    @Override
    protected void onPostExecute(ArrayList value) {

        showStations(value);
    }


    /**
     * Returns the static stations list itself rather than a copy, so the adapter and later loads
     * share one object. A JSON error stops parsing at that point, and the stations already added
     * stay and are returned.
     */
    protected ArrayList parseStations(String... params) {

        try {

            // CLEAR THE STATIONS AND STATION NAME ARRAYLIST
            if (stations != null && stations.size() > 0) {

                stations.clear();
            }

            if (stationNames != null && stationNames.size() > 0) {

                stationNames.clear();
            }

            // Only the first parameter is used.
            String appName = params[0];

            // THIS IS THE URL ADDRESS WITH DATA
            String URL = "https://stations.example/music/data/" + appName + ".txt";

            // THE URL ADDRESS OBTAINED ABOVE FOR DOWNLOADING CLASS
            String stationJSONString = new TextDownloader().download(URL);

            // CONVERT OBTAINED STRING TO JASON ARRAY CLASS
            JSONArray jsonArray = new JSONArray(stationJSONString);

            int stationCount = jsonArray.length();

            for (int i = 0; i < stationCount; i++) {

                JSONObject stationJSON = jsonArray.getJSONObject(i);

                Station station = new Station();

                // getString throws when a key is missing. Through the catch below, this ends the
                // loop for all later entries.
                station.name = stationJSON.getString("name").trim();

                station.streamUrl = stationJSON.getString("link");

                // REPLACE THE SHARED DEFAULT PICTURE WITH THE APP'S OWN PLACEHOLDER
                if (stationJSON.getString("pic").equals("https://stations.example/default/df.png")) {

                    station.imageUrl = "https://stations.example/images/def.jpg";

                } else {

                    station.imageUrl = stationJSON.getString("pic");
                }

                stations.add(station);
            }

        } catch (JSONException e) {

            e.printStackTrace();
        }

        return stations;
    }


    protected void showStations(ArrayList result) {

        if (result.size() != 0 && result != null) {

            progressBar.setVisibility(View.GONE);

            gridAdapter = new StationAdapter(activity, result);

            gridView.setAdapter(gridAdapter);

        } else if (StationListReader.loadStations(activity, "data") != null
                && StationListReader.loadStations(activity, "data").size() != 0) {

            // addAll writes the saved stations into the same static list, so stations then holds
            // them as well.
            result.addAll(StationListReader.loadStations(activity, "data"));

            gridAdapter = new StationAdapter(activity, result);

            gridView.setAdapter(gridAdapter);

            progressBar.setVisibility(View.GONE);
        }

        super.onPostExecute(result);
    }

}
