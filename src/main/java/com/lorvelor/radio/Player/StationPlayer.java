/*
 * Builds and runs an ExoPlayer for one station stream and keeps the activity's progress bar and
 * play button in step with it. playStream shows the progress bar and builds a progressive media
 * source over an HTTP data source. It then creates a new player, stores it in the static exoPlayer
 * field, prepares it and asks it to start once ready. A listener reacts to two events. Reaching
 * the ready state hides the bar, starts the notification service and switches the button to the
 * pause icon. An error hides the bar and shows a toast. CreateSeviceOfRadio uses the static field
 * to pause playback.
 */
package com.lorvelor.radio.Player;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.usa.R;

public class StationPlayer {

    /* THE PURPOSE OF THIS CLASS IS TO HOST ALL THE METHODS TO ALLOW PLAYER TO FUNCTION */

    private final MainActivity activity;

    /**
     * Static so the service can pause playback without a reference to this object. Each playStream
     * call replaces it with a new player.
     */
    @SuppressLint("StaticFieldLeak")
    public static SimpleExoPlayer exoPlayer;

    private ProgressBar progressBar;

    private Button playButton;


    /**
     * Looks up the progress bar and play button once. The activity must already have its content
     * view set, or findViewById returns null.
     */
    public StationPlayer(MainActivity activity) {

        this.activity = activity;

        this.progressBar = (ProgressBar) activity.findViewById(R.id.progressBar);

        this.playButton = (Button) activity.findViewById(R.id.btnPlayAndPause);
    }


    @SuppressWarnings("deprecation")
    public void playStream(String streamUri) {

        progressBar.setVisibility(View.VISIBLE);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();

        // THE BANDWIDTH METER LISTENS TO THE TRANSFERS OF THE DATA SOURCE.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, activity.getPackageName()), bandwidthMeter);

        // LOAD ERRORS THAT OUTLAST THE RETRIES REACH onPlayerError BELOW.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(Uri.parse(streamUri));

        // Each call builds a new player and puts it in the static field.
        exoPlayer = new SimpleExoPlayer.Builder(activity).setTrackSelector(new DefaultTrackSelector(videoTrackSelectionFactory)).build();

        exoPlayer.prepare(mediaSource);

        // With playWhenReady set to true, the player starts on its own once enough of the stream
        // is buffered.
        exoPlayer.setPlayWhenReady(true);


        exoPlayer.addListener(new Player.EventListener() {

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // The state is read from the player rather than from the playbackState argument.
                // Whenever READY is reported, the start action is sent again, and the fixed
                // notification id makes this refresh the one notification.
                if (exoPlayer.getPlaybackState() == Player.STATE_READY) {

                    progressBar.setVisibility(View.GONE);
                    PlaybackServiceStarter.startPlaybackService(activity);

                    playButton.setBackgroundResource(R.drawable.icon_pause);

                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

                // After an error the play button keeps its current icon; only the progress bar and
                // a toast change.
                progressBar.setVisibility(View.GONE);

                Toast.makeText(activity, "...station is offline", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

}
