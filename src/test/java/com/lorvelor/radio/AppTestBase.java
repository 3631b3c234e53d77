/*
 * Base for the app's Robolectric tests. Before each test, resetApp starts StationServer, empties
 * the static lists and flags, releases any player left from an earlier test, drops the sleep timer
 * and registers Picasso's provider. Tests then call launch, which builds MainActivity and waits
 * for loading to end, and use the helpers to find views, click, long-press, build stations, cut
 * the network and read backgrounds. stopServer runs after each test so the next resetApp can start
 * the server again.
 */
package com.lorvelor.radio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;

import com.lorvelor.radio.Player.StationPlayer;
import com.lorvelor.radio.constants.AppConstants;
import com.lorvelor.radio.network.StationLoader;
import com.lorvelor.radio.station.Station;
import com.lorvelor.radio.station.StationAdapter;
import com.lorvelor.radio.timer.SleepTimer;
import com.lorvelor.radio.usa.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stations.StationServer;

/**
 * Starts the station server stand-in for each test, clears the app's static state between tests (the app keeps
 * its lists, flags, player and timer in static fields), and launches MainActivity as the phone
 * does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set by launch; tests use it for lifecycle steps such as pause, stop, destroy and recreate.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetApp() throws Exception {
        // Started before anything else so the activity's download in launch has a server to reach.
        StationServer.start();
        MainActivity.favorites.clear();
        MainActivity.history.clear();
        StationLoader.stations.clear();
        StationLoader.gridAdapter = null;
        AppConstants.isFavoritesShown = false;
        AppConstants.isHistoryShown = false;
        // Released and nulled so no playback carries into the next test, and so tests can check
        // that no player was created.
        if (StationPlayer.exoPlayer != null) {
            StationPlayer.exoPlayer.release();
            StationPlayer.exoPlayer = null;
        }
        SleepTimer.timer = null;
        // Robolectric does not create the manifest's providers, and the app's image loading
        // through Picasso needs this one in every test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lorvelor.radio.usa.com.squareup.picasso");
    }

    /** Each test stops the server it started, whatever it left running. */
    @After
    public void stopServer() {
        StationServer.stop();
    }

    /** Launches the screen and waits until the station list has loaded or failed. */
    protected MainActivity launch() {
        // setup takes the activity through create, start and resume, as on a device.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // When the download fails and nothing is stored, the bar never hides, so this returns only
        // after the full wait of runUntil.
        runUntil(() -> activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return activity;
    }

    /** Runs the main looper, with the clock, until the condition holds (10 s of real time at most). */
    protected static void runUntil(BooleanSupplier condition) {
        // Returns quietly when time runs out; the caller's assertions then report the failure.
        // Each round moves the looper clock 50 ms and sleeps 50 ms so work on other threads can
        // post its result.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected void click(int id) {
        view(id).performClick();
        // idle runs the tasks the click posted without moving the clock.
        shadowOf(getMainLooper()).idle();
    }

    protected GridView grid() {
        return view(R.id.gridview);
    }

    /** A long press on a grid cell, as AbsListView delivers it. */
    protected void longPress(int position) {
        // The position also serves as the row id. The looper is not idled here, so callers idle it
        // when they need posted work to have run.
        grid().getOnItemLongClickListener().onItemLongClick(grid(), grid().getChildAt(position), position, position);
    }

    protected StationAdapter adapter() {
        return (StationAdapter) grid().getAdapter();
    }

    protected static Station station(String name, String stream) {
        Station station = new Station();
        station.name = name;
        station.streamUrl = stream;
        // Every built station shares this logo URL; only name and stream differ.
        station.imageUrl = "https://stations.example/images/jazz.png";
        return station;
    }

    /** No connected mobile or wifi network. */
    protected static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are marked disconnected, so neither mobile nor wifi counts as
        // connected.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** The drawable resource a view's background was set from. */
    protected static int background(View view) {
        // Returns the resource id the background drawable was created from, so tests compare it
        // with R.drawable values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
