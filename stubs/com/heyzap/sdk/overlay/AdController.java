// Stand-in for the Heyzap SDK's ad controller. There is no ad server here: a fetch finds no ad, so
// the state stays NONE and the overlay shows nothing, unless a test's own call to serve() has
// given it an ad (then a fetch loads that html).
package com.heyzap.sdk.overlay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdController {
    public static String defaultTag = "default";
    private static volatile String servedHtml;

    public String initialHtml = "<html><body></body></html>";
    private final List<StateListener> listeners = new ArrayList<StateListener>();
    private AdState state = AdState.NONE;
    private String html;

    public static void serve(String html) {
        servedHtml = html;
    }

    public void fetch(boolean force) {
        if (servedHtml != null) {
            html = servedHtml;
            state = AdState.LOADED;
            for (StateListener listener : listeners) {
                listener.onStateChanged(state);
            }
        }
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public AdState getState() {
        return state;
    }

    public String getHtml() {
        return html;
    }

    public void attach(Context context) {
    }

    public String getOrientation() {
        return null;
    }

    public boolean isClickLocked() {
        return false;
    }

    public void click(boolean confirmed) {
    }

    public void clickManualUrl(String clickUrl, String adUrl, boolean confirmed) {
    }

    public boolean isCustomSize() {
        return false;
    }

    public int getCustomWidth() {
        return 0;
    }

    public int getCustomHeight() {
        return 0;
    }

    public boolean hasCloseButton() {
        return true;
    }

    public boolean hasCornerButton() {
        return true;
    }

    public int getBackgroundColor() {
        return 0x99000000;
    }

    public boolean isDismissOnRotate() {
        return true;
    }

    public void onShown() {
    }

    public void onFailure() {
    }
}
