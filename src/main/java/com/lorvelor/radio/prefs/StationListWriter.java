/*
 * Serializes a station list with Gson and commits it under the given key in the default shared
 * preferences, the same store StationListReader loads from. ItemLongClickListener saves favorites
 * here under "favorite".
 */
package com.lorvelor.radio.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.lorvelor.radio.station.Station;

import java.util.ArrayList;

public class StationListWriter {

    public static void saveStations(Context context, String key, ArrayList<Station> stations) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, new Gson().toJson(stations));
        editor.commit();
    }
}
