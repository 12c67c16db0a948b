// Stand-in for the Heyzap SDK's internal ClickableToast: a view shown in its own window through
// the WindowManager, which the project's Heyzap overlay extends.
package com.heyzap.internal;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class ClickableToast extends FrameLayout {
    public ClickableToast(Context context) {
        super(context);
        ResourceIds.context = context.getApplicationContext();
    }

    public void inflateLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public WindowManager.LayoutParams getWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        return params;
    }

    public void show() {
        windowManager().addView(this, getWindowParams());
    }

    public void hide() {
        if (getParent() != null) {
            windowManager().removeView(this);
        }
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
