/*
 * Wraps a context to show short toasts centred on screen, with no offset, instead of at the
 * default position.
 */
package com.lorvelor.radio;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.show();
    }

}
