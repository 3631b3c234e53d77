/*
 * Hides the top menu panel and the dimmed background view that MainMenuListener shows when neither
 * tab is open. Both views are looked up once in the constructor and reused on every click.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.usa.R;

public class CloseMenuListener implements View.OnClickListener {

    private final Context context;
    private LinearLayout menuTopLayout;
    private View rateAppBackground;

    public CloseMenuListener(MainActivity paramActivity) {
        this.context = paramActivity;
        menuTopLayout = (LinearLayout) paramActivity.findViewById(R.id.linearMenuTop);
        rateAppBackground = paramActivity.findViewById(R.id.viewBackgroundRateApp);
    }

    @Override
    public void onClick(View arg0) {
        menuTopLayout.setVisibility(View.GONE);
        rateAppBackground.setVisibility(View.GONE);
    }
}
