/*
 * Full-window interstitial ad shown as a clickable toast, kept as one lazily created static
 * instance. The constructor inflates the layout and adds a web view, then applies size, buttons,
 * padding, touch handling and background from the controller; RevealRunnable reapplies them when
 * LoadStateListener sees LOADED. show() acts on the controller state: it displays a loaded ad,
 * checks again after showDelay while loading, or fetches and checks again when idle, with a
 * minimum gap after a failure. hide() only starts a shrink-and-fade, and the base class's hide
 * runs afterwards through finishHide.
 */
package com.heyzap.sdk.overlay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.heyzap.internal.ClickableToast;
import com.heyzap.internal.DisplayHelper;
import com.heyzap.internal.Logger;
import com.heyzap.internal.ResourceIds;

public final class InterstitialOverlay extends ClickableToast {
    /**
     * Latest context given to attachContext; show() reads display metrics from it and
     * LoadStateListener casts it to Activity.
     */
    Context context;
	/**
	 * Set by createInstance and not cleared anywhere here; ShowAdRunnable creates it on first use.
	 */
	static volatile InterstitialOverlay instance;

	public static void initialize(Context context) {
	    createInstance(context, null);
    }

    /**
     * Only the first call builds the overlay; later calls ignore their context and options, so
     * options passed after creation have no effect.
     */
    public static void createInstance(Context context, AdOptions options) {
        if (instance == null) {
            instance = new InterstitialOverlay(context, options);
        }
    }

	/**
	 * Set true once ad HTML is in the web view, and reset by LoadStateListener when the state goes
	 * back to NONE.
	 */
	boolean visible = false;
	/**
	 * Zero means no failure recorded; show() clears it on a successful display and compares it
	 * with retryDelay in state NONE.
	 */
	long lastFailureTime  = 0l;
	private long lastShownTime;
	/**
	 * Minimum gap in ms (30 s) after lastFailureTime before show() will fetch again.
	 */
	private long retryDelay = 30000l;
	/**
	 * Delay in ms (2 s) before a RetryShowRunnable runs, posted while loading or after starting a
	 * fetch.
	 */
	private long showDelay = 2000l;
    RelativeLayout adWrapper;
    private FrameLayout webViewWrapper;
    private FrameLayout closeWrapper;
    AdWebView webView;
    public AdController controller;
	
	private InterstitialOverlay(Context context, AdOptions options) {
		// The toast base gets the application context, while the passed context is kept for the
		// Activity casts in sizeAdLayout and elsewhere.
		super(context.getApplicationContext());
		// The controller must exist before attachContext, which forwards the context to it.
		this.controller = new DefaultAdController(context, options);
		attachContext(context);
		
		// Every view looked up below comes from this layout, so it has to be inflated first.
		this.inflateLayout(ResourceIds.lookup("layout", "hz_" + "interstitial_ad_overlay"));
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        FrameLayout fl = (FrameLayout)this.findViewById(ResourceIds.lookup("id", "web_view_wrapper"));
        this.webView = new AdWebView(this, context);
        // Stays hidden until a loaded ad's HTML is set, here or in RevealRunnable.
        this.webView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        fl.addView(this.webView, lp);

        // The web view must exist before this, because sizeAdLayout also sets its JavaScript and
        // clients.
        sizeAdLayout(context);
        updateCloseButton();
        updateCornerButton();
        updatePadding(context);

        bindTouchListener();

        updateBackground();
        
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setBackgroundColor(0);
        // Starts with the controller's initialHtml; the ad's HTML replaces it once the state is
        // LOADED.
        webView.loadDataWithBaseURL(null, controller.initialHtml, "text/html", "utf-8", null);


        // Registered before the state check so a later LOADED change triggers the reveal.
        this.controller.addStateListener(new LoadStateListener(this, controller));

        // An ad already loaded before this overlay existed is shown at once, without waiting for
        // the listener.
        if (controller.getState() == AdState.LOADED) {
        	webView.loadDataWithBaseURL(null, controller.getHtml(), "text/html", "utf-8", null);
        	visible = true;
        	webView.setVisibility(View.VISIBLE);
        }
	}

    /**
     * Example: on a 1080x1920 display with getMaxAdSize 1000, forcedMax is 1058x1882, so realMax =
     * min(min(1000, 1058), min(1000, 1882)) = 1000 and the wrapper is a 1000x1000 square; a custom
     * size replaces both values and skips these caps.
     */
    final void sizeAdLayout(Context context) {
        // Enforce maximum sizes
        int forcedMaxWidth = Math.round(0.98f * ((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
        int forcedMaxHeight = Math.round(0.98f * ((Activity) context).getWindowManager().getDefaultDisplay().getHeight());

        int realMaxWidth = Math.min(DisplayHelper.getMaxAdSize(context), forcedMaxWidth); // Make sure it's not too big
        int realMaxHeight = Math.min(DisplayHelper.getMaxAdSize(context), forcedMaxHeight); // Make sure it's not too big

        int realMax = Math.min(realMaxWidth, realMaxHeight);

        int maxWidth = realMax;
        int maxHeight = realMax;

        // Use the controller's custom dimensions when it asks for them.
        if (controller.isCustomSize()) {
            maxWidth = controller.getCustomWidth();
            maxHeight = controller.getCustomHeight();
        }

        // Runs again on every reveal, each time installing fresh client instances.
        webView.getSettings().setJavaScriptEnabled(true);
        AdWebViewClient hwvc = new AdWebViewClient(this);
        AdWebChromeClient hwcc = new AdWebChromeClient(this);
    	webView.setWebViewClient(hwvc);
        webView.setWebChromeClient(hwcc);
        
        // Cached on first lookup; hide() relies on adWrapper, which the constructor's call to this
        // method sets.
        if (adWrapper == null) {
        	adWrapper = (RelativeLayout) findViewById(ResourceIds.lookup("id", "ad_wrapper"));
        }
        // The cast requires ad_wrapper's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adWrapper.getLayoutParams();
        
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        lp.width = maxWidth;
        lp.height = maxHeight;
        
        adWrapper.setLayoutParams(lp);

    }

    /**
     * The listener is attached only when the button is shown; GONE also removes it from layout.
     */
    final void updateCloseButton() {
        boolean hasButton = this.controller.hasCloseButton();

        if (closeWrapper == null) {
            closeWrapper = (FrameLayout) findViewById(ResourceIds.lookup("id", "close_wrapper"));
        }

        if (hasButton) {
            closeWrapper.setOnClickListener(new CloseClickListener(this));
            closeWrapper.setVisibility(View.VISIBLE);
        } else {
            closeWrapper.setVisibility(View.GONE);
        }
    }

    final void updateCornerButton() {
        boolean hasButton = controller.hasCornerButton();

        // Unlike closeWrapper, the corner view is looked up again on every call.
        ImageView corner = (ImageView) findViewById(ResourceIds.lookup("id", "heyzap_corner"));

        if (hasButton) {
            corner.setOnClickListener(new CornerClickListener(this));
            corner.setVisibility(View.VISIBLE);
        } else {
            corner.setVisibility(View.GONE);
        }
    }

    /**
     * Frame padding is applied when either button is present; with neither, the padding is zero.
     */
    final void updatePadding(Context context) {
    	
    	if (webViewWrapper == null) {
    		webViewWrapper = (FrameLayout) findViewById(ResourceIds.lookup("id", "web_view_wrapper"));
    	}
        if (webViewWrapper != null) {
            int padding;
        	if (this.controller.hasCornerButton() || this.controller.hasCloseButton()) {
                padding = DisplayHelper.getFramePadding(context);
            } else {
                padding = 0;
            }
            webViewWrapper.setPadding(padding, padding, padding, padding);
        }
        
    }

    final void updateBackground() {
        setBackgroundColor(controller.getBackgroundColor());
    }

    /**
     * Called again by RevealRunnable, which replaces the previous listener.
     */
    final void bindTouchListener() {
        webView.setOnTouchListener(new AdTouchListener(this));
    }
	
	/**
	 * Dismisses the overlay on rotation when the controller asks for it.
	 */
	@Override
    protected final void onConfigurationChanged(Configuration newConfig) {
		// hide() starts first, and the base class still receives the configuration change
		// afterwards.
		if(this.controller != null && this.controller.isDismissOnRotate()){
		    this.hide();
		}
        super.onConfigurationChanged(newConfig);
    }

	@Override
	public final WindowManager.LayoutParams getWindowParams(){
        // Fills the screen; clearing FLAG_NOT_FOCUSABLE lets the window take key focus for Back in
        // onKeyDown, and clearing FLAG_NOT_TOUCH_MODAL keeps pointer events, even outside the
        // window, from reaching windows behind it.
        WindowManager.LayoutParams params = super.getWindowParams();
        

        params.gravity =  Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        params.width = FrameLayout.LayoutParams.FILL_PARENT;
        params.height = FrameLayout.LayoutParams.FILL_PARENT;
        params.verticalMargin = 0f;
        params.horizontalMargin = 0f;

        int flags = params.flags;
        flags&= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        flags&= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        flags|= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        flags&= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.flags = flags;
    	
		return params;
    }
	
	/**
	 * ShowAdRunnable calls this on each show request, so the overlay and controller follow the
	 * latest Activity.
	 */
	public final void attachContext(Context context){
		this.context = context;		
		this.controller.attach(context);
	}

	@Override
	public final void hide() {

		AnimationSet as = new AnimationSet(true);
        Animation a1 = new AlphaAnimation(1f, 0f);
        a1.setDuration(150);
        as.addAnimation(a1);
        Animation a2 = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a2.setDuration(150);
        a2.setInterpolator(new AccelerateInterpolator());
        as.addAnimation(a2);
        as.setAnimationListener(new HideAnimationListener(this));
        adWrapper.startAnimation(as);
		
	}

    // Lets the hide animation listener run the base class's hide once the animation ends.
    static void finishHide(InterstitialOverlay overlay) {
        overlay.superHide();
    }

    /**
     * Private bridge that lets the static finishHide reach ClickableToast.hide, which this class
     * overrides.
     */
    private void superHide() {
        super.hide();
    }


    @Override
    public final void show(){
        // The loop exists only for the orientation refetch: continue re-reads the state, and every
        // other path leaves through return.
        while (true) {
    	switch(this.controller.getState()){
    		case LOADED:
    	        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // A square screen counts as portrait.
                String ctxOrientation = metrics.widthPixels > metrics.heightPixels ? "landscape" : "portrait";

    	        // A null ad orientation matches either screen orientation.
    	        if(this.controller.getOrientation() != null && !this.controller.getOrientation().equals(ctxOrientation)) {
    	            // Refetch for the current orientation, then act on the new state.
    	            this.controller.fetch(true);
    	            continue;
                }

    	    	this.lastFailureTime = 0l;
    	    	this.lastShownTime = System.currentTimeMillis();
    			// Guards against a second display and a second onShown, although lastShownTime is
    			// updated either way.
    			if(!this.isShown()){
    				super.show();
    				this.controller.onShown();
    			}
    			break;
    		case LOADING:
    			// Not loaded yet: check again after showDelay instead of blocking.
    			Handler h = new Handler();
    			h.postDelayed(new RetryShowRunnable(this), showDelay);
    			break;
    		case NONE:
    			// Attempt to enforce a minimum time between requests after a failure.
            	if(lastFailureTime > 0l && retryDelay > (System.currentTimeMillis() - lastFailureTime)){
            		Logger.log("Attempted to show too early after failure!");
                	this.controller.onFailure();
                	return;
            	}
                this.controller.fetch(true);
                new Handler().postDelayed(new RetryShowRunnable(this), showDelay);
    			break;
    	}
    	return;
        }
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches that reach the overlay view itself are consumed and do nothing.
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back dismisses the overlay.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		this.hide();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }


    /**
     * Always uses AdController.defaultTag; the context must be an Activity, and the work runs on
     * its UI thread because it creates and shows views.
     */
    public static void showWithTag(Context context) {
        ((Activity) context).runOnUiThread(new ShowAdRunnable(context, AdController.defaultTag));
    }


	
}
