/*
 * Closes the menu panels (the backdrop, the rate-app panel, the sleep timer panel and the top
 * menu). It then sets the sleep timer button's icon to the selected or unselected form, depending
 * on whether SleepTimer.timer is non-null.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.timer.SleepTimer;
import com.lorvelor.radio.usa.R;

public class SleepTimerClickListener implements View.OnClickListener
{
	private LinearLayout	rateAppLayout;
	private LinearLayout	sleepTimerLayout;
	private LinearLayout	topMenu;
	private Button		sleepTimerButton;
	private final Context	context;
	private View		backgroundView;

	public SleepTimerClickListener(MainActivity context)
	{
		this.context = context;
		this.backgroundView = context.findViewById(R.id.viewBackgroundRateApp);
		this.rateAppLayout = (LinearLayout) context.findViewById(R.id.linerRateApplication);
		this.sleepTimerLayout = (LinearLayout) context.findViewById(R.id.lnsleeptimer);
		this.sleepTimerButton = (Button) context.findViewById(R.id.btnTimerSleep);
		this.topMenu = (LinearLayout) context.findViewById(R.id.linearMenuTop);
	}
	@Override
	public void onClick(View view)
	{
		backgroundView.setVisibility(View.GONE);
		rateAppLayout.setVisibility(View.GONE);
		sleepTimerLayout.setVisibility(View.GONE);
		topMenu.setVisibility(View.GONE);
		// The icon is chosen from the shared static field at click time, so it reflects
		// SleepTimer.timer as it stands when the panel closes.
		if (SleepTimer.timer != null)
		{
			sleepTimerButton.setBackgroundResource(R.drawable.icon_button_sleep_timer_select);
		}
		else
		{
			sleepTimerButton.setBackgroundResource(R.drawable.icon_button_sleep_timer_unselect);
		}
	}
}
