/*
 * Feeds station tiles to the grid. It keeps the full list from construction in allStations and the
 * shown list in stations, and filter rebuilds stations from allStations. Each tile shows a name
 * and logo, a heart when its stream URL is among the favourites, and a selected background for the
 * stream saved as "urlplaying" while a player exists.
 */
package com.lorvelor.radio.station;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelor.radio.Player.StationPlayer;
import com.lorvelor.radio.prefs.PrefsHelper;
import com.lorvelor.radio.prefs.StationListReader;
import com.lorvelor.radio.usa.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StationAdapter extends BaseAdapter
{
	/**
	 * The list that getCount, getItem and getView read; positions the grid reports index this
	 * list.
	 */
	private ArrayList<Station>	stations			= new ArrayList<Station>();
	/**
	 * Never changed after construction, so each filter starts from the full list and successive
	 * filters do not narrow one another.
	 */
	private ArrayList<Station>	allStations			= new ArrayList<Station>();
	private ArrayList<Station>	favorites			= new ArrayList<Station>();
	/**
	 * Scratch flag for the favourite scan in getView; it is set back to false after a match so the
	 * next row starts clear.
	 */
	private boolean		favoriteFound		= false;
	private Context		context;
	private LayoutInflater	inflater;
	private TextView		titleView;

	public StationAdapter(Context context, ArrayList<Station> initialStations)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		stations.clear();
		stations.addAll(initialStations);
		allStations.addAll(initialStations);
		// Favourites stored under "favorite" are loaded once here; setFavorites replaces them
		// later.
		if (StationListReader.loadStations(this.context, "favorite") != null)
		{
			favorites.clear();
			favorites.addAll(StationListReader.loadStations(this.context, "favorite"));
		}
	}

	@Override
	public int getCount()
	{
		return stations.size();
	}

	@Override
	public Object getItem(int position)
	{
		return stations.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Rows keep their ViewHolder in the view tag, so the three child lookups run only when a
		// row is first inflated.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_of_gridview, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_name_station);
			holder.logoView = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.favoriteView = (ImageView) convertView.findViewById(R.id.imgHeartFavorite);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Station station = stations.get(position);
		holder.nameView.setText(station.name);
		// Each row sets the heart's visibility in every branch, since a recycled view may still
		// show the previous row's state.
		if (favorites.size() != 0)
		{
			for (int i = 0; i < favorites.size(); i++)
			{
				// Favorites are matched by stream URL, which TextUtils.equals also takes as null.
				if (TextUtils.equals(station.streamUrl, favorites.get(i).streamUrl))
				{
					favoriteFound = true;
					break;
				}
			}
			if (!favoriteFound)
			{
				holder.favoriteView.setVisibility(View.GONE);
			}
			else
			{
				holder.favoriteView.setVisibility(View.VISIBLE);
				favoriteFound = false;
			}
		}
		else
		{
			holder.favoriteView.setVisibility(View.GONE);
		}

		// Only the row whose stream equals the saved "urlplaying" can get the selected background,
		// and only while StationPlayer.exoPlayer is non-null. Other rows get the plain one.
		if (PrefsHelper.readString(context, "urlplaying") != null)
		{
			if (PrefsHelper.readString(context, "urlplaying").equals(station.streamUrl))
			{
				if (StationPlayer.exoPlayer != null)
				{
					convertView.setBackgroundResource(R.drawable.background_gridview_selected_item);
				}
			}
			else
			{
				convertView.setBackgroundResource(R.drawable.background_gridview_item);
			}
		}
		else
		{
			convertView.setBackgroundResource(R.drawable.background_gridview_item);
		}

		// An empty URL or the literal text "null" hides the logo. Any other value is loaded by
		// Picasso, which shows the loading drawable while it waits and again if the load fails.
		if (!station.imageUrl.equals(""))
		{
			if (station.imageUrl.equals("null"))
			{
				holder.logoView.setVisibility(View.GONE);
			}
			else
			{
				holder.logoView.setVisibility(View.VISIBLE);
				Picasso.get().load(station.imageUrl).placeholder(R.drawable.loading).error(R.drawable.loading).into(holder.logoView);

			}
		}
		else
		{
			holder.logoView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A null list is ignored, and the current favourites are kept.
	 */
	public void setFavorites(ArrayList<Station> favorites)
	{
		if (favorites != null)
		{
			this.favorites.clear();
			this.favorites.addAll(favorites);
			notifyDataSetChanged();
		}
	}

	public void filter(String charText)
	{
		// Matching is a case-insensitive substring test on the trimmed name; the query is
		// lowercased but not trimmed. For example, "rock" matches "Classic Rock", and an empty
		// query shows every station again.
		charText = charText.toLowerCase();
		stations.clear();
		if (charText.isEmpty())
		{
			stations.addAll(allStations);
		}
		else
		{
			ArrayList<Station> newList = new ArrayList<Station>();
			for (Station item : allStations)
			{
				if (item.name.toLowerCase().trim().contains(charText))
				{
					newList.add(item);
				}
			}
			stations.addAll(newList);
		}
		notifyDataSetChanged();
	}

	class ViewHolder
	{
		TextView	nameView;
		ImageView	logoView;
		ImageView	favoriteView;
	}
}
