package com.heyzap.sdk.overlay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Intercepts every navigation from the ad html. It returns true, so the web view never loads the
 * url itself.
 */
final class AdWebViewClient extends WebViewClient{
    final InterstitialOverlay owner;

    AdWebViewClient(InterstitialOverlay interstitialOverlay) {
        this.owner = interstitialOverlay;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	if(url.contains("Heyzap.close")){
            // Close request from the ad's html.
    		this.owner.hide();
    	} else if(url.contains("Heyzap.installHeyzap")){
            // Install button in the ad's html.
	        this.owner.hide();
	  		InstallHelper.prepare();
	  		InstallHelper.start(owner.controller);
	    } else if(url.contains("Heyzap.clickAd")){
            // Click anywhere else in the ad.
            owner.controller.click(false);
            owner.hide();
         } else if(url.contains("Heyzap.clickManualAdUrl=")){
        	 // Form: "Heyzap.clickManualAdUrl=" + click tracking url + ":::" + ad url
        	 int start = url.indexOf("Heyzap.clickManualAdUrl=") + 24;
        	 int sep = url.indexOf(":::");
        	 String clickUrl = url.substring(start, sep);
        	 String adUrl = url.substring(sep+3);
        	 this.owner.controller.clickManualUrl(clickUrl, adUrl, false);
        	 this.owner.hide();
       	}
        return true;
    }
}
