package com.lorvelor.radio.Player;

import android.content.Context;
import android.content.Intent;

import com.lorvelor.radio.constants.AppConstants;

public class PlaybackServiceStarter {

    /*THE PURPOSE OF THIS CLASS IS TO START SERVICE OFNOTIBAR*/

    public static void startPlaybackService(Context context) {

        // SENDS THE START ACTION, WHICH SHOWS OR REFRESHES THE FOREGROUND NOTIFICATION.
        Intent intent = new Intent(context, CreateSeviceOfRadio.class);

        intent.setAction(AppConstants.startServiceAction);

        context.startService(intent);
    }

}
