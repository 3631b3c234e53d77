/*
 * Handles a tap on a station in the grid. It counts taps toward a fullscreen ad, releases the
 * current player, and starts the tapped station's stream when the network is up. It then saves the
 * station's stream, name and image under preference keys and moves the station to the end of the
 * shared MainActivity.history list. The final notifyDataSetChanged lets StationAdapter redraw its
 * rows against the newly saved "urlplaying" key.
 */
package com.lorvelor.radio.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvelor.radio.FullscreenAdLoader;
import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.Player.StationPlayer;
import com.lorvelor.radio.ToastHelper;
import com.lorvelor.radio.constants.AppConstants;
import com.lorvelor.radio.network.NetworkChecker;
import com.lorvelor.radio.station.Station;
import com.lorvelor.radio.station.StationAdapter;
import com.lorvelor.radio.prefs.PrefsHelper;
import com.lorvelor.radio.usa.R;

public class GridItemClickListener implements AdapterView.OnItemClickListener
{

	/**
	 * Copy of the tap counter stored under "numberClick"; the preference, not this field, carries
	 * the count from one tap to the next.
	 */
	private int		clickCount;
	final MainActivity	activity;
	private GridView		gridView;
	private TextView		nameTextView;
	private Button		playButton;
	/**
	 * Set when the tapped station's stream is already in history; it is reset on each tap because
	 * the field outlives a single call.
	 */
	private boolean		alreadyInRecent	= false;
	public Station		selectedStation;

	public GridItemClickListener(MainActivity activity)
	{
		this.activity = activity;
		this.gridView = (GridView) this.activity.findViewById(R.id.gridview);
		this.nameTextView = (TextView) activity.findViewById(R.id.txNameRadio);
		this.playButton = (Button) activity.findViewById(R.id.btnPlayAndPause);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// The stored counter cycles from 0 to 4. A stored 1 shows an ad and advances to 2. Values
		// 0, 2 and 3 just advance. A value of 4 or more shows an ad and resets to 0. Starting from
		// 0, the taps read 0, 1, 2, 3, 4, so ads appear on the second and fifth tap of each cycle.
		clickCount = PrefsHelper.readInt(activity, "numberClick");
		if (clickCount < 4)
		{
			if (clickCount == 1)
			{
				new FullscreenAdLoader(activity);
				PrefsHelper.saveInt(activity, "numberClick", clickCount + 1);
			}
			else
			{
				PrefsHelper.saveInt(activity, "numberClick", clickCount + 1);
			}
		}
		else
		{
			new FullscreenAdLoader(activity);
			PrefsHelper.saveInt(activity, "numberClick", 0);
		}
		playButton.setBackgroundResource(R.drawable.icon_play);
		// The position indexes the adapter's current list, which may be filtered, so the station
		// is read from the adapter.
		selectedStation = (Station) adapterView.getAdapter().getItem(position);
		alreadyInRecent = false;
		// The old player is released before a new StationPlayer is built, so the previous stream's
		// resources are freed first.
		if (StationPlayer.exoPlayer != null)
		{
			StationPlayer.exoPlayer.release();
		}
		if (selectedStation != null)
		{
			if (selectedStation.streamUrl != null)
			{
				NetworkChecker checker = new NetworkChecker(activity);
				if (checker.isNetworkAvailable())
				{
					StationPlayer streamer = new StationPlayer(activity);
					streamer.playStream(selectedStation.streamUrl);
				}
				else
				{
					ToastHelper toastHelper = new ToastHelper(activity);
					toastHelper.showToast("Check your conection and retry application!");
				}
				// Saved even when the network check failed, so the grid still marks this station
				// as the one chosen.
				PrefsHelper.saveString(activity, "urlplaying", selectedStation.streamUrl);
			}
			if (selectedStation.name != null)
			{
				// The title view is left alone while the favourites or history tab is shown. The
				// name is still saved.
				if (!AppConstants.isFavoritesShown && !AppConstants.isHistoryShown)
				{
					nameTextView.setText(selectedStation.name);
				}
				PrefsHelper.saveString(activity, "nameplaying", selectedStation.name);
			}
			if (selectedStation.imageUrl != null)
			{
				PrefsHelper.saveString(activity, "imageplaying", selectedStation.imageUrl);
			}
			// History keeps the most recent station at the end. A station whose stream is already
			// listed is removed and appended again. A new station is appended, and once the list
			// holds 12 or more, index 0 (the oldest) is dropped first. For example, with 12
			// entries and a new stream, index 0 goes and the size stays 12.
			if (MainActivity.history != null)
			{
				if (MainActivity.history.size() < 12)
				{
					if (MainActivity.history.size() == 0)
					{
						MainActivity.history.add(selectedStation);
					}
					else
					{
						for (int i = 0; i < MainActivity.history.size(); i++)
						{

							// TextUtils.equals also takes a station without a streamUrl.
							if (TextUtils.equals(MainActivity.history.get(i).streamUrl, selectedStation.streamUrl))
							{
								alreadyInRecent = true;
								MainActivity.history.remove(i);
								MainActivity.history.add(selectedStation);
							}

						}
						if (!alreadyInRecent)
						{
							MainActivity.history.add(selectedStation);
						}
					}
				}

				else if (MainActivity.history.size() >= 12)
				{
					for (int i = 0; i < MainActivity.history.size(); i++)
					{
						if (TextUtils.equals(MainActivity.history.get(i).streamUrl, selectedStation.streamUrl))
						{
							alreadyInRecent = true;
							MainActivity.history.remove(i);
							MainActivity.history.add(selectedStation);
						}
					}
					if (!alreadyInRecent)
					{
						MainActivity.history.remove(0);
						MainActivity.history.add(selectedStation);
					}
				}
			}
		}
		((StationAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}
}
