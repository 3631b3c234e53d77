/*
 * Starts a 30-minute sleep countdown and marks the 30 button as the selected duration. Any
 * countdown already held in the single static SleepTimer.timer field is cancelled first. The
 * remaining time then ticks into the shared timer text view.
 */
package com.lorvelor.radio.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvelor.radio.MainActivity;
import com.lorvelor.radio.timer.SleepTimer;
import com.lorvelor.radio.usa.R;

public class Sleep30Listener implements View.OnClickListener {

    private final Context context;
    private TextView timerText;
    private Button button10, button30, button60, button90;

    public Sleep30Listener(MainActivity paramActivity) {
        this.context = paramActivity;
        timerText = (TextView) paramActivity.findViewById(R.id.textviewSleeptimershow);
        button10 = (Button) paramActivity.findViewById(R.id.btn10);
        button30 = (Button) paramActivity.findViewById(R.id.btn30);
        button60 = (Button) paramActivity.findViewById(R.id.btn60);
        button90 = (Button) paramActivity.findViewById(R.id.btn90);
    }

    @Override
    public void onClick(View v) {
        // SleepTimer.startTimer only overwrites the field, so without this cancel the old
        // countdown would keep running and still fire its finish action.
        if (SleepTimer.timer != null) {
            SleepTimer.timer.cancel();
            SleepTimer.timer = null;
        }
        SleepTimer.startTimer(context, 30, timerText);
        // Only the 30 button gets the selected background and the other three are reset, so the
        // highlight always follows the latest choice.
        button10.setBackgroundResource(R.drawable.background_button_timer_unslected);
        button30.setBackgroundResource(R.drawable.background_button_timer_slected);
        button60.setBackgroundResource(R.drawable.background_button_timer_unslected);
        button90.setBackgroundResource(R.drawable.background_button_timer_unslected);
    }
}
