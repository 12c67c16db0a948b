/*
 * Wraps a WebView inside a RelativeLayout, and the constructor creates that WebView and adds it.
 * onLayout records the bounds on every layout; on the first one it sets ready and wakes one thread
 * waiting on lock. callJs turns a name into a javascript: URL on the WebView and logs failures
 * when debug is set.
 */
package ru.quavatia.adlib;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * The BegunAdView defines the view used for Begun Ad WebView.
 */
public final class BegunAdView extends RelativeLayout
{
    private WebView webView;
    private final Object lock = new Object();
    private int layoutLeft, layoutTop, layoutRight, layoutBottom;

    public boolean debug;
    public boolean ready;

    private void log(final String message)
    {
        // Messages are written under the fixed tag only when debug is true; otherwise log does
        // nothing.
        if(debug)
            Log.d("BEGUN_AD", message);
    }

    /////////////////////
    // RelativeLayout
    /////////////////////

    @Override protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        super.onLayout(changed, l, t, r, b);

        // The bounds are stored on every layout pass, not just the first, so they always hold the
        // latest position.
        layoutLeft = l;
        layoutTop = t;
        layoutRight = r;
        layoutBottom = b;

        // wake up whoever waits for the first layout
        if(ready == false)
        {
            // ready becomes true before the notify, so any check of ready made after the wake-up
            // sees true.
            ready = true;

            synchronized(lock)
            {
                // notify wakes at most one thread waiting on lock; any other waiters stay blocked.
                lock.notify();
            }
        }
    }

    @Override protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    /////////////////////
    // Call JS
    /////////////////////

    public final void callJs(final String call)
    {
        // The call is logged even when it is empty, before the length check skips it.
        log("_call_js_: " + call);

        // call js
        if(call.length() > 0)
        {
            // For example, callJs("show") loads javascript:BegunM.show(). The call string is
            // inserted as given, so it must be a bare function name without parentheses.
            try
            {
                // load this url to Js: window.BegunM
                webView.loadUrl("javascript:BegunM." + call + "()");
            }
            catch(Exception exc)
            {
                // errors are only logged
                log("api error: " + exc.getMessage());
            }
        }
    }

    protected BegunAdView(final Context context)
    {
        super(context);
        // The WebView is created before addView and before any callJs, so callJs always finds it
        // set on views built through this constructor.
        webView = new WebView(context);
        addView(webView);
    }
}
