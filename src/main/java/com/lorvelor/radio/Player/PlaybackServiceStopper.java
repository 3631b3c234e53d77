package com.lorvelor.radio.Player;

import android.content.Context;
import android.content.Intent;

import com.lorvelor.radio.constants.AppConstants;

public class PlaybackServiceStopper {

    /*THE PURPOSE OF THIS CLASS IS TO STOP SERVICE OFNOTIBAR*/

    public static void stopPlaybackService(Context context) {

        // SENDS THE STOP ACTION. THE SERVICE PAUSES THE PLAYER AND REMOVES ITS NOTIFICATION.
        Intent intent = new Intent(context, CreateSeviceOfRadio.class);

        intent.setAction(AppConstants.stopServiceAction);

        context.startService(intent);
    }

}
