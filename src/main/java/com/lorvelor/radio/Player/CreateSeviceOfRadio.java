/*
 * A started service that keeps radio playback in the foreground and reacts to four action strings
 * from AppConstants. The start action builds a custom notification showing the playing station's
 * name and a close button, then calls startForeground. The close button sends the close action
 * back to this same service. The stop, turn-off and close actions share the static
 * StationPlayer.exoPlayer: each pauses it if it is playing, drops the foreground state and stops
 * the service, and the last two also end the whole process. On Android O and later a
 * low-importance notification channel is created before the notification is built.
 */
package com.lorvelor.radio.Player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.widget.RemoteViews;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.constants.AppConstants;
import com.lorvelor.radio.prefs.PrefsHelper;
import com.lorvelor.radio.usa.R;

public class CreateSeviceOfRadio extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the action string selects a branch. An intent whose action matches none of the four
        // falls through to the return with nothing done.
        if (intent != null && intent.getAction().equals(AppConstants.startServiceAction)) {

            showForegroundNotification();

        } else if (intent != null && intent.getAction().equals(AppConstants.stopServiceAction)) {

            // setPlayWhenReady(false) pauses the player without releasing it. Only the static
            // reference shared with StationPlayer is touched, so nothing happens if no stream was
            // ever started.
            if (StationPlayer.exoPlayer != null && StationPlayer.exoPlayer.getPlayWhenReady()) {

                StationPlayer.exoPlayer.setPlayWhenReady(false);
            }

            // stopForeground(true) removes the notification before stopSelf ends the service.
            stopForeground(true);
            stopSelf();

        } else if (intent != null && intent.getAction().equals(AppConstants.turnOffAppAction)) {

            if (StationPlayer.exoPlayer != null && StationPlayer.exoPlayer.getPlayWhenReady()) {

                StationPlayer.exoPlayer.setPlayWhenReady(false);
            }

            stopForeground(true);
            stopSelf();

            // Unlike the stop action, this branch also ends the process after the service stops.
            System.exit(0);

        } else if (intent != null && intent.getAction().equals(AppConstants.closeNotificationAction)) {// THIS IS EXECUTED WHEN CROSS BUTTON IN  NOTIFICATION IS CLICKED

            if (StationPlayer.exoPlayer != null && StationPlayer.exoPlayer.getPlayWhenReady()) {

                StationPlayer.exoPlayer.setPlayWhenReady(false);
            }

            stopForeground(true);
            stopSelf();

            System.exit(0);
        }

        // START_STICKY asks the system to restart the service after it is killed. Such a restart
        // may deliver a null intent, which every branch above skips.
        return START_STICKY;
    }


    @SuppressLint("NewApi")
    private void showForegroundNotification() {

        // The notification uses a custom layout. Its close button, station text and image are
        // filled in below, and the view is attached as contentView.
        RemoteViews notificationView = new RemoteViews(this.getPackageName(), R.layout.view_of_notificationbar);

        Intent notificationIntent = new Intent(this, MainActivity.class);

        notificationIntent.setAction(AppConstants.mainAction);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Intent closeButton = new Intent(this, CreateSeviceOfRadio.class);

        closeButton.setAction(AppConstants.closeNotificationAction);

        PendingIntent pendingCloseIntent = PendingIntent.getService(this, 0, closeButton, 0);

        notificationView.setOnClickPendingIntent(R.id.btn_close, pendingCloseIntent);

        // The station name comes from the "nameplaying" preference. When that value is null, the
        // layout's own text stays.
        if (PrefsHelper.readString(this, "nameplaying") != null) {

            String stationName = PrefsHelper.readString(this, "nameplaying");

            notificationView.setTextViewText(R.id.txt_name_station, "Playing: " + stationName);
        }

        notificationView.setImageViewResource(R.id.img_channel, R.mipmap.ic_launcher);

        Notification notification;

        // Notification.Builder with a channel id exists only from API 26, so older versions use
        // the constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channel = createNotificationChannel();

            notification = new Notification.Builder(this, channel).build();

        }else{

            notification = new Notification.Builder(this).build();
        }

        notification.contentView = notificationView;

        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away, so the close
        // button is the way to dismiss it.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        notification.icon = R.drawable.icon_radio_notification;

        notification.contentIntent = pendingIntent;

        // The same fixed id is used on every start, so repeated start actions replace the one
        // notification instead of adding more.
        startForeground(AppConstants.NotificationIds.notificationId, notification);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @TargetApi(Build.VERSION_CODES.O)
    @NonNull
    private synchronized String createNotificationChannel(){

        // The id is returned so the caller passes the same value to Notification.Builder. Creating
        // a channel with an id that already exists does not add a second channel.
        String NOTIFICATION_CHANNEL_ID = "tunebox location";

        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "tunebox location ", NotificationManager.IMPORTANCE_LOW);

        notificationChannel.enableLights(true);

        notificationChannel.setLightColor(Color.BLUE);

        if (notificationManager != null){

            notificationManager.createNotificationChannel(notificationChannel);

        }else {

            // Without a NotificationManager the channel cannot be made, so the service stops
            // itself. The id is still returned to the caller.
            stopSelf();
        }

        return NOTIFICATION_CHANNEL_ID;
    }

}
