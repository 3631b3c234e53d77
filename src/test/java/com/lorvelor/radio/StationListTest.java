/*
 * Tests how the station list reaches the grid: downloaded from StationServer, read back from the
 * list stored under "data" when the download fails or the phone is offline, and written under
 * "data" when the activity stops. storeData seeds that list before launch, and stopping the server
 * first makes the download fail. The last test checks a cell's name, its logo loaded through
 * Picasso and its favourite heart.
 */
package com.lorvelor.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lorvelor.radio.network.StationLoader;
import com.lorvelor.radio.prefs.StationListReader;
import com.lorvelor.radio.prefs.StationListWriter;
import com.lorvelor.radio.station.Station;
import com.lorvelor.radio.usa.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stations.StationServer;

public class StationListTest extends AppTestBase {

    /**
     * Written through the application context because no activity exists before launch.
     */
    private void storeData(Station... stations) {
        StationListWriter.saveStations(RuntimeEnvironment.getApplication(), "data", new ArrayList<>(Arrays.asList(stations)));
    }

    /**
     * Stations keep the server's order, with Morning News third and its own logo URL, and stopping
     * the activity stores the list under "data".
     */
    @Test
    public void downloadedListFillsTheGridAndIsStoredOnStop() {
        launch();
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertEquals(4, adapter().getCount());
        Station news = (Station) adapter().getItem(2);
        assertEquals("Morning News", news.name);
        assertEquals("https://stations.example/streams/news.wav", news.streamUrl);
        assertEquals("https://stations.example/images/def.jpg", news.imageUrl);
        assertEquals("Country Roads", ((Station) adapter().getItem(3)).name);

        controller.pause().stop();
        assertEquals("Country Roads", StationListReader.loadStations(activity, "data").get(3).name);
    }

    /**
     * With the server stopped the download fails, so the one stored station fills the grid and the
     * bar hides.
     */
    @Test
    public void failedDownloadFallsBackToTheStoredList() {
        StationServer.stop();
        storeData(station("Stored FM", "https://stations.example/streams/jazz.wav"));
        launch();
        assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
        assertEquals(1, adapter().getCount());
        assertEquals("Stored FM", ((Station) adapter().getItem(0)).name);
    }

    /**
     * With nothing to fall back on, the bar stays visible and no adapter is set, so launch waits
     * out its full time.
     */
    @Test
    public void failedDownloadWithNothingStoredKeepsTheProgressBar() {
        StationServer.stop();
        launch();
        assertEquals(View.VISIBLE, view(R.id.progressBar).getVisibility());
        assertNull(grid().getAdapter());
    }

    /**
     * The stored list fills the grid, but StationLoader.stations stays empty, so it goes only to
     * the adapter.
     */
    @Test
    public void offlineShowsTheStoredListAndTheToast() {
        goOffline();
        storeData(station("Stored FM", "https://stations.example/streams/jazz.wav"));
        launch();
        assertEquals("Check your conection and retry application!", ShadowToast.getTextOfLatestToast());
        assertEquals("Stored FM", ((Station) adapter().getItem(0)).name);
        assertTrue(StationLoader.stations.isEmpty());
    }

    @Test
    public void offlineWithNothingStoredShowsOnlyTheToast() {
        goOffline();
        launch();
        assertEquals("Check your conection and retry application!", ShadowToast.getTextOfLatestToast());
        assertNull(grid().getAdapter());
    }

    /**
     * Classic Rock FM is stored as a favourite before launch, so only its cell shows the heart.
     * The wait ends once that cell's logo has loaded, and the other cell keeps the plain
     * background.
     */
    @Test
    public void cellShowsNameLogoAndHeart() {
        StationListWriter.saveStations(RuntimeEnvironment.getApplication(), "favorite",
                new ArrayList<>(Arrays.asList(station("Classic Rock FM", "https://stations.example/streams/rock.wav"))));
        launch();
        runUntil(() -> Start.logoLoaded(grid().getChildAt(1)));
        View rock = grid().getChildAt(1);
        View jazz = grid().getChildAt(0);
        assertEquals("Classic Rock FM", ((TextView) rock.findViewById(R.id.txt_name_station)).getText().toString());
        assertTrue(Start.logoLoaded(rock));
        assertEquals(View.VISIBLE, rock.findViewById(R.id.imgHeartFavorite).getVisibility());
        assertEquals(View.GONE, jazz.findViewById(R.id.imgHeartFavorite).getVisibility());
        assertEquals(R.drawable.background_gridview_item, background(jazz));
    }
}
