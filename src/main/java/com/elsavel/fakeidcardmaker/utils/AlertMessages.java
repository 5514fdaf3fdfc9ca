/*
 * Shows simple message dialogs on the given context, each with an OK button that only dismisses
 * it.
 */
package com.elsavel.fakeidcardmaker.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessages {

    Context context;

    public AlertMessages(Context context) {
        this.context = context;
    }

    public void showCustomMessage(String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }
}
