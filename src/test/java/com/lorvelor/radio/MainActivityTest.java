/*
 * Tests the main screen's visible behaviour against the four stations StationServer lists: Jazz
 * Lounge, Classic Rock FM, Morning News and Country Roads, in that order. Each test launches
 * through AppTestBase, then clicks, long-presses, types or moves the clock and checks views,
 * toasts, started intents and the lists stored through PrefsHelper and StationListReader. Tests
 * that seed MainActivity.history or favorites write the static lists directly, since the base
 * clears them before each test.
 */
package com.lorvelor.radio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvelor.radio.network.StationLoader;
import com.lorvelor.radio.prefs.PrefsHelper;
import com.lorvelor.radio.prefs.StationListReader;
import com.lorvelor.radio.prefs.StationListWriter;
import com.lorvelor.radio.station.Station;
import com.lorvelor.radio.timer.SleepTimer;
import com.lorvelor.radio.usa.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivityTest extends AppTestBase {

    /**
     * The title view shows the playing station, the search hint or a tab name with its count.
     */
    private String title() {
        return ((TextView) view(R.id.txNameRadio)).getText().toString();
    }

    /**
     * After launch the action bar is hidden, volume keys drive the music stream, the search box is
     * closed and the grid holds all four stations in four columns.
     */
    @Test
    public void startShowsTheScreenWithTheStations() {
        launch();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        assertEquals(View.GONE, view(R.id.edtSearchStations).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.buttonSearch).getVisibility());
        assertEquals("Search by name", title());
        assertEquals(4, adapter().getCount());
        assertEquals(4, grid().getNumColumns());
    }

    /**
     * The land qualifier switches to the landscape layout, which has seven columns in place of
     * four.
     */
    @Test
    @Config(qualifiers = "land")
    public void gridHasSevenColumnsInLandscape() {
        launch();
        assertEquals(7, grid().getNumColumns());
    }

    /**
     * Even with no station chosen, the press counts toward the "numberClickPlay" counter, which
     * goes from 0 to 1.
     */
    @Test
    public void playPauseWithoutStationAsksForOne() {
        launch();
        click(R.id.btnPlayAndPause);
        assertEquals("Select a radio station", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PrefsHelper.readInt(activity, "numberClickPlay"));
    }

    /**
     * The first long press on Jazz Lounge stores it under "favorite", matched here by stream URL;
     * a second press on the same cell removes it and leaves the stored list empty.
     */
    @Test
    public void longPressTogglesAFavourite() {
        launch();
        Station jazz = (Station) adapter().getItem(0);
        longPress(0);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(jazz.streamUrl, StationListReader.loadStations(activity, "favorite").get(0).streamUrl);

        longPress(0);
        assertEquals("Removed from  your favorites", ShadowToast.getTextOfLatestToast());
        assertTrue(StationListReader.loadStations(activity, "favorite").isEmpty());
    }

    /**
     * An empty favourites tab hides the grid and shows the empty notice, and the menu button
     * brings the grid back. Long-pressing cell 1 adds Classic Rock FM. An empty history tab hides
     * the grid again, and favourites then lists the one station. Removing it inside the tab sets
     * the title to "Favorite (0)" and empties the adapter.
     */
    @Test
    public void favouritesTabShowsFavouritesAndLongPressRemovesThem() {
        launch();
        click(R.id.btnFavourite);
        assertEquals("Favourites(0)", title());
        assertEquals(View.VISIBLE, view(R.id.linearNoFavorite).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        click(R.id.buttonMenu);
        assertEquals(View.VISIBLE, grid().getVisibility());

        longPress(1);
        click(R.id.btnHistory);
        assertEquals(View.GONE, grid().getVisibility());
        click(R.id.btnFavourite);
        assertEquals("Favourites(1)", title());
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals("Classic Rock FM", ((Station) adapter().getItem(0)).name);
        longPress(0);
        assertEquals("Favorite (0)", title());
        assertEquals(0, adapter().getCount());
    }

    /**
     * With history empty the tab shows its notice; the menu button hides the notice and restores
     * the search title.
     */
    @Test
    public void historyTabShowsHistoryAndMenuGoesBackToTheFullList() {
        launch();
        click(R.id.btnHistory);
        assertEquals("History(0)", title());
        assertEquals(View.VISIBLE, view(R.id.linearNoHistory).getVisibility());
        click(R.id.buttonMenu);
        assertEquals("Search by name", title());
        assertEquals(View.GONE, view(R.id.linearNoHistory).getVisibility());

        // History is seeded in memory and the playing name is set in prefs, so the history tab
        // counts 1 and going back to the full list shows "Morning News" as the title in place of
        // the search hint.
        MainActivity.history.add(StationLoader.stations.get(2));
        PrefsHelper.saveString(activity, "nameplaying", "Morning News");
        click(R.id.btnFavourite);
        assertEquals(View.GONE, grid().getVisibility());
        click(R.id.btnHistory);
        assertEquals("History(1)", title());
        assertEquals(View.VISIBLE, grid().getVisibility());
        assertEquals(1, adapter().getCount());
        click(R.id.buttonMenu);
        assertEquals("Morning News", title());
        assertEquals(4, adapter().getCount());
    }

    @Test
    public void menuOpensTheTopMenuAndCloseHidesIt() {
        launch();
        click(R.id.buttonMenu);
        assertEquals(View.VISIBLE, view(R.id.linearMenuTop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.viewBackgroundRateApp).getVisibility());
        click(R.id.buttonCloseMenu);
        assertEquals(View.GONE, view(R.id.linearMenuTop).getVisibility());
        assertEquals(View.GONE, view(R.id.viewBackgroundRateApp).getVisibility());
    }

    /**
     * Typing filters at once, with no click. " ROCK " matches one station, so matching ignores
     * case and surrounding spaces. "ou" matches two: Jazz Lounge and Country Roads. Closing the
     * search empties the box and shows all four again.
     */
    @Test
    public void searchFiltersByNameAndCloseShowsAllAgain() {
        launch();
        EditText search = view(R.id.edtSearchStations);
        click(R.id.relativeSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(View.GONE, view(R.id.txNameRadio).getVisibility());
        search.setText(" ROCK ");
        assertEquals(1, adapter().getCount());
        assertEquals("Classic Rock FM", ((Station) adapter().getItem(0)).name);
        search.setText("ou");
        assertEquals(2, adapter().getCount());

        click(R.id.buttonCloseSearch);
        assertEquals(View.GONE, search.getVisibility());
        assertEquals("", search.getText().toString());
        assertEquals(4, adapter().getCount());
        click(R.id.buttonSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    /**
     * 90 minutes less 1 s reads 01:29:5x. Choosing 10 minutes replaces that timer, and 2 s later
     * it reads 00:09:5x, with about 600000 - 2000 = 598000 ms saved under "UntilFinished" (within
     * 1500 ms). Only the chosen button gets the selected background, and OK closes the panel and
     * marks the timer icon selected.
     */
    @Test
    public void sleepTimerPanelStartsResetsAndCloses() {
        launch();
        TextView countdown = view(R.id.textviewSleeptimershow);
        click(R.id.btnTimerSleep);
        assertEquals(View.VISIBLE, view(R.id.lnsleeptimer).getVisibility());
        click(R.id.btn90);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(countdown.getText().toString().startsWith("01:29:5"));
        click(R.id.btn10);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(countdown.getText().toString().startsWith("00:09:5"));
        assertEquals(598000, PrefsHelper.readLong(activity, "UntilFinished"), 1500);
        assertEquals(R.drawable.background_button_timer_slected, background(view(R.id.btn10)));
        assertEquals(R.drawable.background_button_timer_unslected, background(view(R.id.btn90)));
        click(R.id.btnOktimer);
        assertEquals(View.GONE, view(R.id.lnsleeptimer).getVisibility());
        assertEquals(R.drawable.icon_button_sleep_timer_select, background(view(R.id.btnTimerSleep)));

        // Reset drops the timer, clears the countdown and unselects the buttons; tapping the
        // dimmed background closes the panel and marks the icon unselected.
        click(R.id.btnTimerSleep);
        click(R.id.btnResettimer);
        assertNull(SleepTimer.timer);
        assertEquals("", countdown.getText().toString());
        assertEquals(R.drawable.background_button_timer_unslected, background(view(R.id.btn10)));
        click(R.id.viewBackgroundRateApp);
        assertEquals(View.GONE, view(R.id.lnsleeptimer).getVisibility());
        assertEquals(R.drawable.icon_button_sleep_timer_unselect, background(view(R.id.btnTimerSleep)));
    }

    /**
     * No only hides the panel and starts nothing; Yes hides it and opens a VIEW intent on the
     * store's market URI.
     */
    @Test
    public void ratePanelNoHidesItAndYesOpensTheStore() {
        launch();
        click(R.id.btnRateApp);
        assertEquals(View.VISIBLE, view(R.id.linerRateApplication).getVisibility());
        click(R.id.btnNoRateApp);
        assertEquals(View.GONE, view(R.id.linerRateApplication).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.btnRateApp);
        click(R.id.btnYesRateApp);
        assertEquals(View.GONE, view(R.id.linerRateApplication).getVisibility());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lorvelor.radio.usa", store.getDataString());
    }

    /**
     * Sharing closes the top menu and starts a chooser wrapping a text/plain send whose text ends
     * with the store link.
     */
    @Test
    public void shareOpensTheChooserWithTheStoreLink() {
        launch();
        click(R.id.buttonMenu);
        click(R.id.linearShareApp);
        assertEquals(View.GONE, view(R.id.linearMenuTop).getVisibility());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.lorvelor.radio.usa"));
    }

    /**
     * The dialog shows the privacy_policy string, and its positive Close button is tinted with
     * colorPrimary.
     */
    @Test
    public void privacyPolicyShowsTheDialog() {
        launch();
        click(R.id.linearPolicy);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.privacy_policy), shadowOf(dialog).getMessage().toString());
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getColor(R.color.colorPrimary),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
    }

    /**
     * The bar's range is the music stream's maximum and its start is the current volume; setting
     * progress 3 sets the stream volume to 3 with no looper run.
     */
    @Test
    public void volumeBarFollowsAndSetsTheMusicStream() {
        launch();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar volume = view(R.id.seekBarControlVolume);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
        volume.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Long-pressing cell 3 favourites Country Roads, and history gets Classic Rock FM. Pause, stop
     * and destroy store all four stations under "data". After the in-memory lists are cleared, a
     * fresh launch reads both lists back from prefs.
     */
    @Test
    public void listsAreKeptAcrossARestart() {
        launch();
        longPress(3);
        MainActivity.history.add(StationLoader.stations.get(1));
        controller.pause().stop().destroy();
        assertEquals(4, StationListReader.loadStations(activity, "data").size());

        MainActivity.favorites.clear();
        MainActivity.history.clear();
        launch();
        assertEquals("Country Roads", MainActivity.favorites.get(0).name);
        assertEquals("Classic Rock FM", MainActivity.history.get(0).name);
    }

    /**
     * The stored favourites are emptied after the long press, yet after the first back press one
     * is stored again, so back writes the in-memory list out. A second press after 2.1 s only
     * repeats the toast; a third at once finishes the activity.
     */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        launch();
        longPress(0);
        StationListWriter.saveStations(activity, "favorite", new ArrayList<>());
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StationListReader.loadStations(activity, "favorite").size());
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Recreating the activity keeps the title from "nameplaying", keeps the timer icon selected
     * and keeps the countdown running.
     */
    @Test
    public void recreatedScreenRestoresTitleAndTimer() {
        launch();
        PrefsHelper.saveString(activity, "nameplaying", "Jazz Lounge");
        click(R.id.btnTimerSleep);
        click(R.id.btn30);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        controller.recreate();
        activity = controller.get();
        assertEquals("Jazz Lounge", title());
        assertEquals(R.drawable.icon_button_sleep_timer_select, background(view(R.id.btnTimerSleep)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) view(R.id.textviewSleeptimershow)).getText().toString().startsWith("00:27:5"));
    }

    /**
     * With no favourites stored, launching leaves the list already in memory in place.
     */
    @Test
    public void storedListsRestoreOnlyWhenPresent() {
        MainActivity.favorites.addAll(Arrays.asList(station("Kept", "https://stations.example/streams/jazz.wav")));
        launch();
        assertEquals("Kept", MainActivity.favorites.get(0).name);
    }
}
