/*
 * Sets the station grid's column count from the current screen orientation: 4 columns in portrait
 * and 7 in any other orientation, including landscape and an undefined one.
 */
package com.lorvelor.radio.station;

import android.content.res.Configuration;
import android.widget.GridView;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.usa.R;

public class GridColumnsUpdater
{
		
	final MainActivity	activity;
	private GridView		gridView;
	public GridColumnsUpdater(MainActivity activity)
	{
		this.activity = activity;
		this.gridView = (GridView) this.activity.findViewById(R.id.gridview);
	}
	
	public void updateColumns()
	{
		int orientation = activity.getResources().getConfiguration().orientation;

		if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			gridView.setNumColumns(4);
		}
		else
		{
			gridView.setNumColumns(7);
		}
	}
}
