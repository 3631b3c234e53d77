/*
 * Toggles playback of the shared StationPlayer.exoPlayer when its click fires. Pausing swaps the
 * button to the play icon and stops the playback service. Resuming swaps it to the pause icon and
 * starts the service. Every press also advances a counter kept in preferences, which decides when
 * a fullscreen ad loader is created.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.FullscreenAdLoader;
import com.lorvelor.radio.Player.PlaybackServiceStarter;
import com.lorvelor.radio.Player.PlaybackServiceStopper;
import com.lorvelor.radio.Player.StationPlayer;
import com.lorvelor.radio.prefs.PrefsHelper;
import com.lorvelor.radio.usa.R;

public class PlayPauseListener implements View.OnClickListener {

    private final Context context;
    private Button playPauseButton;
    private int clickCount;

    public PlayPauseListener(MainActivity paramActivity) {
        this.context = paramActivity;
        playPauseButton = (Button) paramActivity.findViewById(R.id.btnPlayAndPause);
    }

    @Override
    public void onClick(View arg0) {
        // The stored click counter decides when a fullscreen ad is shown
        clickCount = PrefsHelper.readInt(context, "numberClickPlay");
        // Trace from an unset counter, read as 0: the presses save 1, 2, 3, 4 and then 0. An ad is
        // created on the press that reads 1 and on the press that reads 4. So the 2nd and 5th
        // press of each five-press cycle show one.
        if (clickCount < 4) {
            if (clickCount == 1) {
                new FullscreenAdLoader(context);
                PrefsHelper.saveInt(context, "numberClickPlay",
                        clickCount + 1);

            } else {
                PrefsHelper.saveInt(context, "numberClickPlay",
                        (clickCount + 1));
            }

        } else {
            new FullscreenAdLoader(context);
            PrefsHelper.saveInt(context, "numberClickPlay", 0);
        }
        // The counter has already moved by now, so a press with no player yet still counts toward
        // the next ad.
        if (StationPlayer.exoPlayer == null) {
            Toast.makeText(context, "Select a radio station",
                    Toast.LENGTH_SHORT).show();

        } else {
            // getPlayWhenReady tells whether playback is meant to run, so it serves as the current
            // play or pause state.
            if (StationPlayer.exoPlayer.getPlayWhenReady()) {
                StationPlayer.exoPlayer.setPlayWhenReady(false);
                playPauseButton.setBackgroundResource(R.drawable.icon_play);
                PlaybackServiceStopper.stopPlaybackService(context);
            } else {
                StationPlayer.exoPlayer.setPlayWhenReady(true);
                playPauseButton.setBackgroundResource(R.drawable.icon_pause);
                PlaybackServiceStarter.startPlaybackService(context);
            }
        }
    }
}
