/*
 * Provides static read and write helpers over one private SharedPreferences file named by
 * AppConstants.appName. Each save opens an editor and calls commit, which writes synchronously, so
 * the next read sees the value. Reads fall back to 0, 0L or null for a missing key.
 * PlayPauseListener's counter relies on the 0 default, and MainMenuListener's title relies on the
 * null default.
 */
package com.lorvelor.radio.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvelor.radio.constants.AppConstants;

public class PrefsHelper {

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.appName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int readInt(Context context, String key) {
        return context.getSharedPreferences(AppConstants.appName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.appName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long readLong(Context context, String key) {
        return context.getSharedPreferences(AppConstants.appName, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.appName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static String readString(Context context, String key) {
        // A null result means the key was never saved, which callers test for directly.
        return context.getSharedPreferences(AppConstants.appName, Context.MODE_PRIVATE).getString(key, null);
    }
}
