/*
 * Opens a Facebook requests dialog for the active session with the given message and data. It
 * attaches a RequestCompleteListener that toasts completionText on success. Because it shows a
 * dialog, run must execute on the Android UI thread.
 */
package ru.cylaren.Pingvin;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog.RequestsDialogBuilder;

final class RequestDialogRunnable implements Runnable {

    private final String to;
    private final String message;
    private final String data;
    private final boolean frictionless;
    private final String completionText;

    RequestDialogRunnable(String pTo, String pMessage, String pData, boolean pFrictionless, String pCompletionText) {
        to = pTo;
        message = pMessage;
        data = pData;
        frictionless = pFrictionless;
        completionText = pCompletionText;
    }

    @Override
    public final void run() {
        Bundle parameters = new Bundle();

        // With no recipient, the to parameter is left out entirely.
        if (to != null) {
            parameters.putString("to", to);
        }
        parameters.putString("message", message);
        parameters.putString("data", data);
        // frictionless is sent as the string "1" only when set; otherwise the key is absent.
        if (frictionless) {
            parameters.putString("frictionless", "1");
        }

        RequestsDialogBuilder builder;
        builder = (new RequestsDialogBuilder(FacebookHelper.instance.activity, Session.getActiveSession(), parameters))
                .setOnCompleteListener(new RequestCompleteListener(this, completionText));
        builder.build().show();
    }
}
