// Stand-in for the Facebook SDK 3.x (WebDialog): the requests dialog completes at once with no
// error, as if the request was sent.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public final class WebDialog {
    private static int requestCounter = 0;
    private final OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static final class RequestsDialogBuilder {
        private OnCompleteListener listener;

        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
        }

        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }

    private WebDialog(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            Bundle values = new Bundle();
            // Each show answers with the next id counting up from 1, shared by all dialogs, never
            // one that a server issued.
            values.putString("request", Integer.toString(++requestCounter));
            listener.onComplete(values, null);
        }
    }
}
