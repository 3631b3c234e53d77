/*
 * Runs the app's sleep countdown as one CountDownTimer kept in the static timer field. Each
 * one-second tick writes the remaining time as hh:mm:ss into the given view and saves the
 * remaining milliseconds under "UntilFinished". On finish, it sends turnOffAppAction to the
 * CreateSeviceOfRadio service and clears the text. startTimer just overwrites the field, so
 * callers cancel any earlier countdown first.
 */
package com.lorvelor.radio.timer;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lorvelor.radio.Player.CreateSeviceOfRadio;
import com.lorvelor.radio.constants.AppConstants;
import com.lorvelor.radio.prefs.PrefsHelper;

import java.util.concurrent.TimeUnit;

public class SleepTimer {
    public static final String TIME_FORMAT = "%02d:%02d:%02d";
    public static CountDownTimer timer;

    public static void startTimer(final Context context, long time, final TextView timeLeft) {
        // The time argument is in minutes, so 10 becomes 600000 ms, ticking every 1000 ms.
        timer = new CountDownTimer(time * 1000 * 60, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each unit subtracts the larger units. For example, 5430000 ms gives hours 1,
                // minutes 90 − 60 = 30 and seconds 5430 − 5400 = 30, shown as "01:30:30".
                String hms = String.format(TIME_FORMAT, TimeUnit.MILLISECONDS.toHours(millisUntilFinished), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                        .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                timeLeft.setText(hms);
                PrefsHelper.saveLong(context, "UntilFinished", millisUntilFinished);
            }

            public void onFinish() {
                // Shutdown goes through the service with an action string rather than stopping
                // playback here.
                Intent stopService = new Intent(context, CreateSeviceOfRadio.class);
                stopService.setAction(AppConstants.turnOffAppAction);
                context.startService(stopService);
                timeLeft.setText("");
            }
        }.start();
    }
}
