/*
 * Answers whether a mobile or Wi-Fi network is connected right now, using the Context given to the
 * constructor. It checks mobile first, then Wi-Fi, and returns true on the first one in the
 * CONNECTED state. Any other state, a null NetworkInfo or an exception gives false.
 */
package com.lorvelor.radio.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker{


    final Context context;


    public NetworkChecker(Context context){

        this.context = context;
    }


    public boolean isNetworkAvailable() {

        try{

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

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

}
