/*
 * Opens the sleep timer panel over the dimmed background and wires its OK and reset buttons. OK
 * closes the panel and sets the timer button's icon by whether SleepTimer.timer holds a countdown.
 * Reset cancels any countdown, clears the remaining-time text and unselects the four duration
 * buttons. Sleep10Listener and its siblings select buttons with the same ids.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.timer.SleepTimer;
import com.lorvelor.radio.usa.R;

public class SleepTimerMenuListener implements View.OnClickListener {
    private final Context context;
    private LinearLayout sleepTimerLayout;
    private View rateAppBackground;
    private Button okButton, resetButton, timerButton;
    private Button button10, button30, button60, button90;
    private TextView timerText;

    public SleepTimerMenuListener(MainActivity paramActivity) {
        context = paramActivity;
        sleepTimerLayout = (LinearLayout) paramActivity.findViewById(R.id.lnsleeptimer);
        rateAppBackground = paramActivity.findViewById(R.id.viewBackgroundRateApp);
        okButton = (Button) paramActivity.findViewById(R.id.btnOktimer);
        resetButton = (Button) paramActivity.findViewById(R.id.btnResettimer);
        button10 = (Button) paramActivity.findViewById(R.id.btn10);
        button30 = (Button) paramActivity.findViewById(R.id.btn30);
        button60 = (Button) paramActivity.findViewById(R.id.btn60);
        button90 = (Button) paramActivity.findViewById(R.id.btn90);
        timerText = (TextView) paramActivity.findViewById(R.id.textviewSleeptimershow);
        timerButton = (Button) paramActivity.findViewById(R.id.btnTimerSleep);
    }

    @Override
    public void onClick(View arg0) {
        sleepTimerLayout.setVisibility(View.VISIBLE);
        rateAppBackground.setVisibility(View.VISIBLE);
        // These handlers are attached again on every opening. A View keeps one click listener, so
        // each new one replaces the last rather than adding to it.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sleepTimerLayout.setVisibility(View.GONE);
                rateAppBackground.setVisibility(View.GONE);

                // The field stays non-null from a duration choice until reset clears it, so the
                // selected icon marks a countdown that was started and not reset.
                if (SleepTimer.timer != null) {
                    timerButton.setBackgroundResource(R.drawable.icon_button_sleep_timer_select);
                } else {
                    timerButton.setBackgroundResource(R.drawable.icon_button_sleep_timer_unselect);
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The null check lets reset run safely when no countdown was ever started.
                if (SleepTimer.timer != null) {
                    SleepTimer.timer.cancel();
                    SleepTimer.timer = null;
                }
                // The empty text matches what the countdown's finish step leaves behind.
                timerText.setText("");
                button10.setBackgroundResource(R.drawable.background_button_timer_unslected);
                button30.setBackgroundResource(R.drawable.background_button_timer_unslected);
                button60.setBackgroundResource(R.drawable.background_button_timer_unslected);
                button90.setBackgroundResource(R.drawable.background_button_timer_unslected);
            }
        });
    }
}
