/*
 * Shows the privacy policy text from resources in an alert dialog, after hiding the top menu and
 * its backdrop view; the dialog's only button, Close, dismisses it.
 */
package com.lorvelor.radio.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.usa.R;

public class PrivacyPolicyClickListener implements View.OnClickListener
{
	private final Context		context;
	private LinearLayout		topMenu;
	private View			backgroundView;

	public PrivacyPolicyClickListener(MainActivity context)
	{
		this.context = context;
		this.topMenu = (LinearLayout) context.findViewById(R.id.linearMenuTop);
		this.backgroundView = context.findViewById(R.id.viewBackgroundRateApp);
	}

	@Override
	public void onClick(View arg0)
	{
		// Both views are hidden first so the menu does not stay open behind the dialog or after it
		// closes.
		backgroundView.setVisibility(View.GONE);
		topMenu.setVisibility(View.GONE);

		@SuppressWarnings("deprecation")
		AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("Privacy Policy").setMessage(R.string.privacy_policy).setPositiveButton("Close", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialogInterface, int i)
			{
				// Do nothing.
			}
		}).show();
		// getButton is called only after show(), because AlertDialog creates its buttons when it
		// is shown; the Close label is then tinted with the primary color.
		Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
		positiveButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));

	}
}
