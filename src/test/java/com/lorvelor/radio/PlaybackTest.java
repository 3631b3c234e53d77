/*
 * Tests playback on the main screen and the player service. Taps go through the grid's item click
 * listener, and runUntil waits for buffering to end. The intents the activity sends to
 * CreateSeviceOfRadio are queued by Robolectric; nextServiceIntent takes them one at a time, and
 * deliver runs one through a real service instance. Tests read the foreground notification's
 * layout by inflating its RemoteViews into a FrameLayout.
 */
package com.lorvelor.radio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvelor.radio.Player.CreateSeviceOfRadio;
import com.lorvelor.radio.Player.StationPlayer;
import com.lorvelor.radio.constants.AppConstants;
import com.lorvelor.radio.prefs.PrefsHelper;
import com.lorvelor.radio.station.Station;
import com.lorvelor.radio.usa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PlaybackTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private void tap(int position) {
        // The position is also used as the row id, as the grid would pass for this adapter.
        grid().performItemClick(grid().getChildAt(position), position, position);
    }

    private void tapAndPlay(int position) {
        tap(position);
        // The pause icon shows only once the player is ready, so this waits for the stream to be
        // playing.
        runUntil(() -> background(view(R.id.btnPlayAndPause)) == R.drawable.icon_pause);
    }

    /** The action of the next intent sent to the player service, which the test then delivers or not. */
    private Intent nextServiceIntent() {
        // Each call takes the next queued intent, so intents are read in the order they were sent;
        // null means none is left.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CreateSeviceOfRadio.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pausing or resuming also fires the player's READY callback, which sends the start action. */
    private String lastServiceAction() {
        Intent last = nextServiceIntent();
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            last = next;
        }
        return last.getAction();
    }

    private ServiceController<CreateSeviceOfRadio> deliver(Intent intent) {
        // create, then onStartCommand with flags 0 and start id 1, as a first start.
        return Robolectric.buildService(CreateSeviceOfRadio.class, intent).create().startCommand(0, 1);
    }

    private static String stationName(View notificationView) {
        return ((TextView) notificationView.findViewById(R.id.txt_name_station)).getText().toString();
    }

    /**
     * The bar shows while the stream buffers and hides when it plays. The tap saves the station's
     * URL, name and logo to prefs, puts it first in history and gives its cell the selected
     * background. Delivering the start intent gives a foreground notification naming the station,
     * whose content intent carries mainAction.
     */
    @Test
    public void tapPlaysTheStationAndTheServiceShowsIt() {
        launch();
        tap(0);
        assertEquals(View.VISIBLE, view(R.id.progressBar).getVisibility());
        runUntil(() -> view(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(R.drawable.icon_pause, background(view(R.id.btnPlayAndPause)));
        assertEquals("Jazz Lounge", ((TextView) view(R.id.txNameRadio)).getText().toString());
        assertEquals("https://stations.example/streams/jazz.wav", PrefsHelper.readString(activity, "urlplaying"));
        assertEquals("Jazz Lounge", PrefsHelper.readString(activity, "nameplaying"));
        assertEquals("https://stations.example/images/jazz.png", PrefsHelper.readString(activity, "imageplaying"));
        assertEquals("Jazz Lounge", MainActivity.history.get(0).name);
        assertEquals(R.drawable.background_gridview_selected_item, background(grid().getChildAt(0)));
        assertEquals(R.drawable.background_gridview_item, background(grid().getChildAt(1)));

        Intent start = nextServiceIntent();
        assertEquals(AppConstants.startServiceAction, start.getAction());
        CreateSeviceOfRadio service = deliver(start).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Playing: Jazz Lounge", stationName(notification.contentView.apply(app, new FrameLayout(app))));
        assertEquals(AppConstants.mainAction, shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }

    /**
     * Trace: S0 to S10 fill 11 slots, and S3 gets Jazz Lounge's stream. Tapping Jazz Lounge
     * removes S3 as a repeat and appends it, so the size stays 11 with Jazz last. Classic Rock
     * makes 12. Morning News drops S0, the oldest, keeping 12 with S1 first. Tapping Classic Rock
     * again moves it to the end instead of adding a copy.
     */
    @Test
    public void historyKeepsTwelveNewestLastWithoutRepeats() {
        launch();
        for (int i = 0; i < 11; i++) {
            MainActivity.history.add(station("S" + i, "https://stations.example/streams/s" + i + ".wav"));
        }
        MainActivity.history.get(3).streamUrl = "https://stations.example/streams/jazz.wav";
        tap(0);
        assertEquals(11, MainActivity.history.size());
        assertEquals("Jazz Lounge", MainActivity.history.get(10).name);
        tap(1);
        assertEquals(12, MainActivity.history.size());
        tap(2);
        assertEquals(12, MainActivity.history.size());
        assertEquals("S1", MainActivity.history.get(0).name);
        assertEquals("Morning News", MainActivity.history.get(11).name);
        tap(1);
        assertEquals(12, MainActivity.history.size());
        assertEquals("S1", MainActivity.history.get(0).name);
        assertEquals("Classic Rock FM", MainActivity.history.get(11).name);

        // In the history tab, a tap plays that tab's first entry, S1, while the title keeps the
        // tab's count.
        click(R.id.btnHistory);
        shadowOf(getMainLooper()).idle();
        tap(0);
        assertEquals("History(12)", ((TextView) view(R.id.txNameRadio)).getText().toString());
        assertEquals("S1", PrefsHelper.readString(activity, "nameplaying"));
    }

    /**
     * A station with a null stream is still added to history, later taps keep updating it, and
     * long presses then favourite both cells and show the heart after the looper runs.
     */
    @Test
    public void aStationWithoutStreamGoesToHistoryAndLaterTapsStillWork() {
        launch();
        ((Station) adapter().getItem(0)).streamUrl = null;
        tap(0);
        tap(1);
        assertEquals(2, MainActivity.history.size());
        assertEquals("Classic Rock FM", MainActivity.history.get(1).name);
        longPress(0);
        longPress(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, MainActivity.favorites.size());
        assertEquals(View.VISIBLE, grid().getChildAt(0).findViewById(R.id.imgHeartFavorite).getVisibility());
    }

    /**
     * Offline, a tap shows the toast and creates no player, yet the tapped stream is still saved
     * under "urlplaying".
     */
    @Test
    public void offlineTapShowsTheToastInsteadOfPlaying() {
        launch();
        goOffline();
        tap(1);
        assertEquals("Check your conection and retry application!", ShadowToast.getTextOfLatestToast());
        assertNull(StationPlayer.exoPlayer);
        assertEquals("https://stations.example/streams/rock.wav", PrefsHelper.readString(activity, "urlplaying"));
    }

    /**
     * A stream that cannot be played ends with the offline toast, the progress bar hidden and the
     * play icon back.
     */
    @Test
    public void missingStreamShowsTheStationOffline() {
        launch();
        ((Station) adapter().getItem(0)).streamUrl = "https://stations.example/streams/missing.wav";
        tap(0);
        runUntil(() -> "...station is offline".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("...station is offline", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertEquals(R.drawable.icon_play, background(view(R.id.btnPlayAndPause)));
    }

    /**
     * Pausing clears playWhenReady, shows the play icon and sends the stop action; resuming
     * reverses all three. A recreated screen keeps the pause icon and the playing station's name.
     */
    @Test
    public void playPausePausesAndResumesThroughTheService() {
        launch();
        tapAndPlay(2);
        click(R.id.btnPlayAndPause);
        assertFalse(StationPlayer.exoPlayer.getPlayWhenReady());
        assertEquals(R.drawable.icon_play, background(view(R.id.btnPlayAndPause)));
        assertEquals(AppConstants.stopServiceAction, lastServiceAction());

        click(R.id.btnPlayAndPause);
        assertTrue(StationPlayer.exoPlayer.getPlayWhenReady());
        assertEquals(R.drawable.icon_pause, background(view(R.id.btnPlayAndPause)));
        assertEquals(AppConstants.startServiceAction, lastServiceAction());

        controller.recreate();
        activity = controller.get();
        assertEquals(R.drawable.icon_pause, background(view(R.id.btnPlayAndPause)));
        assertEquals("Morning News", ((TextView) view(R.id.txNameRadio)).getText().toString());
    }

    /**
     * The started services are cleared first so the next intent read is the one sent by the
     * notification's close button. The stop action then goes straight to the same service
     * instance, with start id 2, which pauses the player, leaves the foreground and stops itself.
     */
    @Test
    public void serviceStopActionPausesAndCloseButtonAsksToClose() {
        launch();
        tapAndPlay(3);
        CreateSeviceOfRadio service = deliver(nextServiceIntent()).get();
        View shown = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals("Playing: Country Roads", stationName(shown));
        shadowOf(app).clearStartedServices();
        shown.findViewById(R.id.btn_close).performClick();
        assertEquals(AppConstants.closeNotificationAction, nextServiceIntent().getAction());

        Intent stop = new Intent(app, CreateSeviceOfRadio.class).setAction(AppConstants.stopServiceAction);
        service.onStartCommand(stop, 0, 2);
        assertFalse(StationPlayer.exoPlayer.getPlayWhenReady());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * 10 minutes and 1 s of looper time let the timer finish, which sends the turn-off action and
     * clears the countdown.
     */
    @Test
    public void sleepTimerEndAsksTheServiceToTurnOff() {
        launch();
        click(R.id.btnTimerSleep);
        click(R.id.btn10);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10).plusSeconds(1));
        assertEquals(AppConstants.turnOffAppAction, nextServiceIntent().getAction());
        assertEquals("", ((TextView) view(R.id.textviewSleeptimershow)).getText().toString());
    }

    /**
     * Offline, so no tap starts playback. Each tap and play press raise both counters by one, and
     * the fifth wraps them to 0: 1, 2, 3, 4, 0, 1.
     */
    @Test
    public void adCountersCycleThroughFiveTaps() {
        launch();
        goOffline();
        int[] expected = {1, 2, 3, 4, 0, 1};
        for (int count : expected) {
            tap(0);
            click(R.id.btnPlayAndPause);
            assertEquals(count, PrefsHelper.readInt(activity, "numberClick"));
            assertEquals(count, PrefsHelper.readInt(activity, "numberClickPlay"));
        }
    }
}
