/*
 * Drives the main radio screen. onCreate binds the views and refills the favourites and history
 * lists from storage, then loads the station grid and restores the playing and sleep timer state.
 * After that it wires the listeners and the volume bar, and requests the banner and interstitial
 * ads. Typing in the search field filters StationLoader's grid adapter. Favourites, history and
 * the station list are written back under "favorite", "history" and "data" both in onStop and on
 * every back press. Leaving the screen with back needs a second press within two seconds.
 */
package com.lorvelor.radio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.lorvelor.radio.Player.StationPlayer;
import com.lorvelor.radio.network.StationGridController;
import com.lorvelor.radio.network.StationLoader;
import com.lorvelor.radio.listeners.CloseMenuListener;
import com.lorvelor.radio.listeners.FavoritesTabListener;
import com.lorvelor.radio.listeners.GridItemClickListener;
import com.lorvelor.radio.listeners.HistoryTabListener;
import com.lorvelor.radio.listeners.ItemLongClickListener;
import com.lorvelor.radio.listeners.MainMenuListener;
import com.lorvelor.radio.listeners.PlayPauseListener;
import com.lorvelor.radio.listeners.PrivacyPolicyClickListener;
import com.lorvelor.radio.listeners.RateAppListener;
import com.lorvelor.radio.listeners.ShareClickListener;
import com.lorvelor.radio.listeners.Sleep10Listener;
import com.lorvelor.radio.listeners.Sleep30Listener;
import com.lorvelor.radio.listeners.Sleep60Listener;
import com.lorvelor.radio.listeners.Sleep90Listener;
import com.lorvelor.radio.listeners.SleepTimerClickListener;
import com.lorvelor.radio.listeners.SleepTimerMenuListener;
import com.lorvelor.radio.prefs.PrefsHelper;
import com.lorvelor.radio.prefs.StationListReader;
import com.lorvelor.radio.prefs.StationListWriter;
import com.lorvelor.radio.station.GridColumnsUpdater;
import com.lorvelor.radio.station.Station;
import com.lorvelor.radio.timer.SleepTimer;
import com.lorvelor.radio.usa.R;

import java.util.ArrayList;

/**
 * Main Screen App
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Static, so the list outlives a recreated activity in the same process. bindViews clears and
     * refills it from the "favorite" store, and onStop and onBackPressed write it back.
     */
    public static ArrayList<Station> favorites = new ArrayList<Station>();
    public static ArrayList<Station> history = new ArrayList<Station>();
    /**
     * True while the search field is showing. The search layout click checks it so a second tap
     * neither reopens search nor attaches another watcher.
     */
    private boolean searchVisible;

    private View rateBackground;
    private LinearLayout shareLayout;
    public InterstitialAd interstitialAd;
    private AdView adView;
    private Button menuButton,
            searchButton,
            closeSearchButton,
            playPauseButton,
            favouriteButton,
            rateAppButton,
            noRateButton,
            yesRateButton, button10,button30,button60,button90,
            sleepTimerButton, historyButton,closeMenuButton;
    private EditText searchEdit;
    private TextView nameText, sleepTimerText;
    private LinearLayout rateLayout;
    private LinearLayout policyLayout;


    private GridView stationGrid;
    private RelativeLayout searchLayout;
    private SeekBar volumeSeekBar = null;
    private AudioManager audioManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // call comes first. The bar is then hidden through the support action bar.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        // Makes the hardware volume keys act on the music stream, which is the same stream the
        // volume seek bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_main);
        // Must run before everything that follows, because hideSearch, restorePlayingState,
        // setListeners and setupVolume all use the fields that bindViews assigns.
        bindViews();
        // Puts the top bar in its non-search state at start, whatever visibility the layout
        // declares.
        hideSearch();
        new StationGridController(this).loadStations();
        new GridColumnsUpdater(this).updateColumns();
        restorePlayingState();
        setListeners();
        setupVolume();
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest1);

    }


    /**
     * Swaps the title and search button for the edit field and close button. It does not attach
     * the text watcher itself; both callers follow it with addSearchWatcher.
     */
    public void showSearch() {
        searchVisible = true;
        searchButton.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);
        closeSearchButton.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the search edittext
     */
    public void hideSearch() {
        // Exact inverse of showSearch. It leaves the field's text alone; the close button clears
        // the text separately.
        searchVisible = false;
        searchButton.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        closeSearchButton.setVisibility(View.GONE);
        searchEdit.setVisibility(View.GONE);
    }

    /**
     * Links the java variables to the xml components
     */
    public void bindViews() {
        button10=(Button)findViewById(R.id.btn10);
        button30=(Button)findViewById(R.id.btn30);
        button60=(Button)findViewById(R.id.btn60);
        button90=(Button) findViewById(R.id.btn90);
        sleepTimerButton = (Button) findViewById(R.id.btnTimerSleep);
        menuButton = (Button) findViewById(R.id.buttonMenu);
        searchButton = (Button) findViewById(R.id.buttonSearch);
        closeSearchButton = (Button) findViewById(R.id.buttonCloseSearch);
        searchEdit = (EditText) findViewById(R.id.edtSearchStations);
        nameText = (TextView) findViewById(R.id.txNameRadio);
        sleepTimerText = (TextView) findViewById(R.id.textviewSleeptimershow);
        stationGrid = (GridView) findViewById(R.id.gridview);
        searchLayout = (RelativeLayout) findViewById(R.id.relativeSearch);
        playPauseButton = (Button) findViewById(R.id.btnPlayAndPause);
        volumeSeekBar = (SeekBar) findViewById(R.id.seekBarControlVolume);
        favouriteButton = (Button) findViewById(R.id.btnFavourite);
        rateAppButton = (Button) findViewById(R.id.btnRateApp);
        rateBackground = findViewById(R.id.viewBackgroundRateApp);
        noRateButton = (Button) findViewById(R.id.btnNoRateApp);
        yesRateButton = (Button) findViewById(R.id.btnYesRateApp);
        historyButton = (Button) findViewById(R.id.btnHistory);
        rateLayout = (LinearLayout) findViewById(R.id.linerRateApplication);
        closeMenuButton=(Button)findViewById(R.id.buttonCloseMenu);
        policyLayout=(LinearLayout) findViewById(R.id.linearPolicy);
        shareLayout=(LinearLayout)findViewById(R.id.linearShareApp);

        // The store is read twice, once for the null check and once for the copy. A null result
        // leaves the in-memory list unchanged. clear then addAll keeps the same list object, so
        // every holder of the static reference sees the refreshed entries.
        if (StationListReader.loadStations(this, "favorite") != null) {
            favorites.clear();
            favorites.addAll(StationListReader.loadStations(this, "favorite"));
        }
        // Same pattern as favourites, using the "history" key.
        if (StationListReader.loadStations(this, "history") != null) {
            history.clear();
            history.addAll(StationListReader.loadStations(this, "history"));
        }
    }

    /**
     * Sets all the OnClickListeners
     */
    public void setListeners() {


        stationGrid.setOnItemClickListener(new GridItemClickListener(this));
        playPauseButton.setOnClickListener(new PlayPauseListener(this));
        stationGrid.setOnItemLongClickListener(new ItemLongClickListener(this));
        favouriteButton.setOnClickListener(new FavoritesTabListener(this));
        menuButton.setOnClickListener(new MainMenuListener(this));
        rateAppButton.setOnClickListener(new RateAppListener(this));
        rateBackground.setOnClickListener(new SleepTimerClickListener(this));
        button10.setOnClickListener(new Sleep10Listener(this));
        button30.setOnClickListener(new Sleep30Listener(this));
        button60.setOnClickListener(new Sleep60Listener(this));
        button90.setOnClickListener(new Sleep90Listener(this));
        sleepTimerButton.setOnClickListener(new SleepTimerMenuListener(this));
        closeMenuButton.setOnClickListener(new CloseMenuListener(this));
        historyButton.setOnClickListener(new HistoryTabListener(this));
        policyLayout.setOnClickListener(new PrivacyPolicyClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        // Declining only closes the rating prompt by hiding both its dimmed background and its
        // panel.
        noRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateBackground.setVisibility(View.GONE);
                rateLayout.setVisibility(View.GONE);
            }
        });


        yesRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateBackground.setVisibility(View.GONE);
                rateLayout.setVisibility(View.GONE);
                // Opens this app's store page through a market URI built from the running package
                // name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
        });


        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts when search is hidden, so repeated taps on the layout do not stack
                // watchers or toggle the keyboard closed again.
                if (!searchVisible) {
                    showSearch();
                    InputMethodManager imm = (InputMethodManager) getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput with SHOW_FORCED brings the keyboard up straight away for
                    // the field that has just become visible.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    addSearchWatcher();
                }
            }
        });
        // Unlike the layout click, this handler shows search without checking searchVisible.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                addSearchWatcher();
            }
        });
        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearch();
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the edit field's window token. The text is then
                // cleared, which passes an empty query to the adapter filter through any watcher
                // already attached.
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                searchEdit.setText("");
            }
        });
    }

    /**
     * Requests focus so the keyboard types into the search field. Each call attaches one more
     * TextWatcher, and none is ever removed.
     */
    public void addSearchWatcher() {
        searchEdit.requestFocus();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is skipped until stations exist and the shared adapter has been
                // created, so text typed before loading finishes filters nothing.
                if (StationLoader.stations.size() > 0 && StationLoader.gridAdapter != null) {
                    // Normalises the query by lowercasing and trimming the whole field. For
                    // example, "  Jazz FM " is sent to the filter as "jazz fm".
                    String query = searchEdit.getText().toString().toLowerCase().trim();

                    StationLoader.gridAdapter.filter(query);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Restores the screen after the activity is recreated while the static player and timer live
     * on.
     */
    private void restorePlayingState() {
        // "nameplaying" holds the last station's name. The pause icon is shown only if a player
        // exists and is set to play.
        if (PrefsHelper.readString(this, "nameplaying") != null) {
            nameText.setText(PrefsHelper.readString(this, "nameplaying"));
            if (StationPlayer.exoPlayer != null && StationPlayer.exoPlayer.getPlayWhenReady()) {
                playPauseButton.setBackgroundResource(R.drawable.icon_pause);
            }
        }
        // A running timer would still hold the sleep text view of the previous activity. It is
        // cancelled and, when a remaining time is stored, restarted against this screen's view.
        if (SleepTimer.timer != null) {
            SleepTimer.timer.cancel();
            SleepTimer.timer = null;
            if (PrefsHelper.readLong(this, "UntilFinished") != 0) {
                // Converts the stored remaining milliseconds to minutes with integer division. For
                // example, 150000 ms becomes 150000 / 60000 = 2, so leftover seconds are dropped.
                // A remainder under one minute gives 0.
                SleepTimer.startTimer(this, PrefsHelper.readLong(this, "UntilFinished") / (60 * 1000), sleepTimerText);
                sleepTimerButton.setBackgroundResource(R.drawable.icon_button_sleep_timer_select);
            }
        }
    }

    /**
     * Sets up the volume seekbar
     */
    private void setupVolume() {
        // The seek bar range is 0 to the stream's maximum index, so progress maps one to one onto
        // the volume level. Any exception is printed and swallowed, leaving the bar unconnected.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setMax(maxVolume);
            // Progress is set before the listener is attached, so the initial value is not written
            // back as a volume change.
            volumeSeekBar.setProgress(currentVolume);

            volumeSeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar arg0) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar arg0) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                            // Flag 0 changes the volume without showing the system volume panel.
                            // Programmatic progress changes also land here, since the user flag is
                            // ignored.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    progress, 0);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The writes happen before super.onStop, so the lists are stored each time the screen stops
     * being visible.
     */
    @Override
    protected void onStop() {
        // Favourites and history are saved even when empty, so a removed last entry stays removed.
        // An empty station list is not written, so the stored "data" copy is left unchanged.
        if (favorites != null) {
            StationListWriter.saveStations(this, "favorite", favorites);
        }
        if (StationLoader.stations != null && StationLoader.stations.size() != 0) {
            StationListWriter.saveStations(this, "data", StationLoader.stations);
        }
        if (history != null) {
            StationListWriter.saveStations(this, "history", history);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later. A press while it is
     * true finishes the activity.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // The same three writes as onStop run on every back press, including the first one that
        // only shows the toast.
        if (favorites != null) {
            StationListWriter.saveStations(this, "favorite", favorites);
        }
        if (StationLoader.stations != null && StationLoader.stations.size() != 0) {
            StationListWriter.saveStations(this, "data", StationLoader.stations);
        }
        if (history != null) {
            StationListWriter.saveStations(this, "history", history);
        }

        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // For example, a press at 0 s shows the toast, and a second press at 1.5 s exits. A
            // press at 2.5 s counts as a first press again, because the reset has already run.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            // The default back handling finishes the activity.
            super.onBackPressed();
        }

    }

}
