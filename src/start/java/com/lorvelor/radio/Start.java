/*
 * Runs the app's main screen under Robolectric outside a test suite. main runs the single launch
 * test through JUnitCore. launch starts StationServer, registers Picasso's provider, builds
 * MainActivity and alternates looper time with real sleeps until the list and logos have appeared.
 * It then prints the title, each cell's name and logo state, and whether the progress bar shows.
 * The server is stopped in finally so a failure does not leave it running.
 */
package com.lorvelor.radio;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvelor.radio.usa.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stations.StationServer;

/**
 * The start: does the phone's part under Robolectric, the app's host here. With the station server
 * stand-in up, it launches MainActivity, runs the main looper until the station list has loaded,
 * and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * The exit code is 0 only when the test passed, and each failure's trace is printed first so
     * the cause is visible on the console.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        StationServer.start();
        try {
            // Robolectric creates no content provider of the manifest; Picasso.get() needs this one.
            Robolectric.setupContentProvider(PicassoProvider.class, "com.lorvelor.radio.usa.com.squareup.picasso");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ProgressBar progressBar = activity.findViewById(R.id.progressBar);
            GridView grid = activity.findViewById(R.id.gridview);
            // At most 200 rounds, each advancing the looper clock 50 ms and sleeping 50 ms of real
            // time, so about 10 s of real time. Waiting stops once the bar is hidden and every
            // visible logo has loaded; after the last round whatever is on screen is printed
            // anyway.
            for (int i = 0; i < 200 && (progressBar.getVisibility() == View.VISIBLE || !logosLoaded(grid)); i++) {
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            System.out.println("Title: " + ((TextView) activity.findViewById(R.id.txNameRadio)).getText());
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                System.out.println("Station: " + ((TextView) cell.findViewById(R.id.txt_name_station)).getText()
                        + (logoLoaded(cell) ? " (logo loaded)" : " (logo not loaded)"));
            }
            System.out.println("Progress bar: " + (progressBar.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        } finally {
            StationServer.stop();
        }
    }

    private static boolean logosLoaded(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!logoLoaded(grid.getChildAt(i))) {
                return false;
            }
        }
        // An empty grid counts as not loaded, so the wait goes on until cells exist.
        return grid.getChildCount() > 0;
    }

    /** Picasso shows a loaded image as its own drawable; the placeholder is a plain one. */
    static boolean logoLoaded(View cell) {
        ImageView logo = cell.findViewById(R.id.img_logo);
        // Before any image is set the drawable is null, which counts as not loaded.
        return logo.getDrawable() != null && logo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }
}
