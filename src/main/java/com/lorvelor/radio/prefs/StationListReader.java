/*
 * Loads a station list stored as JSON under the given key in the default shared preferences and
 * rebuilds it with Gson. A missing key yields a null string, and Gson returns null for that, so
 * callers get null rather than an empty list.
 */
package com.lorvelor.radio.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvelor.radio.station.Station;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StationListReader {

    public static ArrayList<Station> loadStations(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = preferences.getString(key, null);
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so items come back as Station
        // objects.
        Type typ = new TypeToken<ArrayList<Station>>() {
        }.getType();
        return gson.fromJson(json, typ);
    }
}
