/*
 * Shows the rate-app panel and the dimmed background view when its click fires. Both views are
 * looked up once in the constructor. The background view is shared with the top menu and the sleep
 * timer panel.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.usa.R;

public class RateAppListener implements View.OnClickListener {
    private final Context context;
    private LinearLayout rateAppLayout;
    private View rateAppBackground;

    public RateAppListener(MainActivity paramActivity) {
        this.context = paramActivity;
        this.rateAppLayout = (LinearLayout) paramActivity.findViewById(R.id.linerRateApplication);
        this.rateAppBackground = paramActivity.findViewById(R.id.viewBackgroundRateApp);
    }

    @Override
    public void onClick(View paramView) {
        this.rateAppLayout.setVisibility(View.VISIBLE);
        this.rateAppBackground.setVisibility(View.VISIBLE);
    }
}
