package com.lorvelor.radio.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvelor.radio.constants.AppConstants;

/**
 * Every value here lives in the preferences file named by AppConstants.appName, not the default
 * file used for station lists.
 */
public class PrefsHelper {

    /**
     * commit() in these setters writes to disk before returning.
     */
    public static void saveString(Context context, String paramString1, String paramString2) {
        SharedPreferences.Editor localEditor = context.getSharedPreferences(AppConstants.appName, 0).edit();
        localEditor.putString(paramString1, paramString2);
        localEditor.commit();
    }

    /**
     * An absent key reads as 0, so a stored counter starts from zero.
     */
    public static int readInt(Context context, String TAG) {
        return context.getSharedPreferences(AppConstants.appName, 0).getInt(TAG, 0);
    }

    public static void saveInt(Context context, String paramString, int paramInt) {
        SharedPreferences.Editor localEditor = context.getSharedPreferences(AppConstants.appName, 0).edit();
        localEditor.putInt(paramString, paramInt);
        localEditor.commit();
    }

    public static long readLong(Context context, String TAG) {
        return context.getSharedPreferences(AppConstants.appName, 0).getLong(TAG, 0L);
    }

    public static void saveLong(Context context, String paramString, long paramLong) {
        SharedPreferences.Editor localEditor = context.getSharedPreferences(AppConstants.appName, 0).edit();
        localEditor.putLong(paramString, paramLong);
        localEditor.commit();
    }

    public static String readString(Context context, String TAG) {
        // An absent key reads as null, which callers test to choose a fallback.
        return context.getSharedPreferences(AppConstants.appName, 0).getString(TAG, null);
    }
}
