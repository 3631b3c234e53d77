/*
 * Hides the top menu and its backdrop, then offers a plain-text share through the system chooser.
 * The text recommends the app and ends with a Play Store link built from this package's name, so
 * each build links to its own listing.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.usa.R;

public class ShareClickListener implements View.OnClickListener
{
    private final Context       context;
    private LinearLayout        topMenu;
    private View                backgroundView;

    public ShareClickListener(MainActivity context)
    {
        this.context = context;
        this.topMenu = (LinearLayout) context.findViewById(R.id.linearMenuTop);
        this.backgroundView = context.findViewById(R.id.viewBackgroundRateApp);
    }

    @Override
    public void onClick(View arg0)
    {
        // Any exception thrown while hiding the views, building the intent or starting the chooser
        // is caught, and the click then ends with no further effect.
        try
        {
            backgroundView.setVisibility(View.GONE);
            topMenu.setVisibility(View.GONE);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Subject line for share targets that read one, such as mail apps.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Radio");
            String shareText = "\nLet me recommend you this application, you can listen all radio of the world\n\n";
            shareText = shareText + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            context.startActivity(Intent.createChooser(sendIntent, "Choose one"));
        }
        catch (Exception e)
        {

        }

    }

}
