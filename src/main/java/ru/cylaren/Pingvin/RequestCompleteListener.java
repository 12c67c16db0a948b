/*
 * Handles the close of a Facebook requests dialog by showing completionText as a short toast. The
 * toast appears only when the returned values include a request id; a cancelled or failed dialog,
 * with null values or no id, shows nothing.
 */
package ru.cylaren.Pingvin;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog.OnCompleteListener;

final class RequestCompleteListener implements OnCompleteListener {

    final RequestDialogRunnable owner;
    private final String completionText;

    RequestCompleteListener(RequestDialogRunnable pRunnable, String pCompletionText) {
        owner = pRunnable;
        completionText = pCompletionText;
    }

    @Override
    public final void onComplete(Bundle values, FacebookException error) {
        if (values != null) {
            String requestId = values.getString("request");

            if (requestId != null) {
                Toast.makeText(FacebookHelper.instance.activity.getApplicationContext(),
                        completionText, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
