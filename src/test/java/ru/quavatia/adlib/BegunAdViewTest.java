/*
 * Builds a BegunAdView on a Robolectric activity, measures it and lays it out at exactly 320 by 50
 * pixels, and expects its ready field to be set by then. It then expects callJs("show") to load
 * the URL javascript:BegunM.show() into the WebView that the view holds as its first child.
 */
package ru.quavatia.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Begun ad view lays out and hands a call on to the script of its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BegunAdViewTest {

    @Test
    public void layoutMarksItReadyAndCallJsReachesTheWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BegunAdView view = new BegunAdView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 50);
        assertTrue(view.ready);

        view.callJs("show");
        // The cast assumes child 0 is the WebView, and Robolectric's shadow reports the last URL
        // given to loadUrl.
        assertEquals("javascript:BegunM.show()", shadowOf((WebView) view.getChildAt(0)).getLastLoadedUrl());
    }
}
