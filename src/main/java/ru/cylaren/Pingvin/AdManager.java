/*
 * Manages the game's third-party ads: activity.initialSkinIndex selects one banner SDK and
 * activity.initialLayoutIndex selects one interstitial SDK. The constructor builds bottom-left
 * layout params on the activity. Unless the engine reports ads disabled, it also creates and
 * preloads the chosen banner and interstitial. attachBanner and detachBanner then move that banner
 * between view groups, tracking its parent in adContainer, and showInterstitial displays the
 * interstitial for the same layout index. destroyAds releases the SDK objects.
 */
package ru.cylaren.Pingvin;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.greystripe.sdk.GSFullscreenAd;
import com.inneractive.api.ads.InneractiveAd;
import com.inneractive.api.ads.InneractiveAdListener;
import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.sec.android.ad.AdHubInterstitial;
import com.sec.android.ad.AdHubView;
import com.sec.android.ad.info.AdSize;

public final class AdManager implements
	AdListener,
	InneractiveAdListener {

	AdHubInterstitial				adHubInterstitial;
	volatile InneractiveAd			inneractiveAd;
	GSFullscreenAd					greystripeAd;
	private InterstitialAd			interstitialAd;
	private AdView					adMobBanner;
	private volatile MobclixAdView	mobclixBanner;
	private MobclixFullScreenAdView	mobclixFullScreenAd;
	AdHubView						adHubBanner;
	/**
	 * Parent currently holding the banner, or null when detached; attachBanner removes the banner
	 * from it before adding it to the new layout.
	 */
	volatile ViewGroup				adContainer;
	volatile boolean				inneractiveAdLoaded;

	final PingvinActivity activity;
	
	AdManager(final PingvinActivity activity) {
		this.activity = activity;
		
        this.inneractiveAd = null;
        this.inneractiveAdLoaded = false;
        this.adContainer = null;
        this.mobclixBanner = null;
        this.mobclixFullScreenAd = null;
        
		// Built first because attachBanner adds every banner with these params, which pin it to
		// the parent's bottom-left corner.
		activity.contentLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		activity.contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		activity.contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		// With ads disabled nothing below runs, so every ad field stays null, getAdHeight returns
		// -1 and attachBanner has nothing to add.
		if (!App.instance.engine.isAdsDisabled()) {
			// Skin index 7, 0, 1 and 2 each build one SDK's banner; 5, 6 and any other value build
			// none.
			if (activity.initialSkinIndex == 7) { // AdHub
				if (adHubBanner == null) {
					adHubBanner = new AdHubView(activity, "YOUR_ADHUB_BANNER_ID", AdSize.BANNER);
					adHubBanner.startAd();
				}
			} else if (activity.initialSkinIndex == 0) { // InnerActive
				if (inneractiveAd == null) {
					inneractiveAd = new InneractiveAd(
							activity,
							"YOUR_INNERACTIVE_APP_ID",
							InneractiveAd.IaAdType.Banner,
							120);
					// The Inneractive banner is given a 320 by 50 size and center-left alignment.
					inneractiveAd.setOptionalAdHeight(50);
					inneractiveAd.setOptionalAdWidth(320);
					inneractiveAd.setAdAlignment(InneractiveAd.IaAdAlignment.CENTER_LEFT);
				}
			} else if (activity.initialSkinIndex == 5) {
			} else if (activity.initialSkinIndex == 1) { // Mobclix
				if (this.mobclixBanner == null) {
					Mobclix.a(activity);
					this.mobclixBanner = new MobclixMMABannerXLAdView(activity);
				}
			} else if (activity.initialSkinIndex == 6) {
			} else if (activity.initialSkinIndex == 2) { // AdMob
				// Exceptions are swallowed. If the view constructor throws, adMobBanner stays null
				// and every later AdMob branch is skipped; if loadAd throws, the unloaded view is
				// still kept.
				try {
					this.adMobBanner = new AdView(activity,
							com.google.ads.AdSize.SMART_BANNER,
							"YOUR_ADMOB_PUBLISHER_ID");
					AdRequest request = new AdRequest();
					this.adMobBanner.loadAd(request);
				} catch (Exception ex) {
				}
			}

			final ViewGroup layout = activity.mainLayout;

			// Layout indexes 6 and 1 create their SDK object (1 also calls c()), and 2 creates and
			// fetches. Index 4 preloads the "game_launch" placement and 5 caches "game_launch"
			// through the activity's Chartboost instance; other values preload nothing.
			if (!App.instance.engine.isAdsDisabled()) {
				if (activity.initialLayoutIndex == 6) { // AdHub
					if (adHubInterstitial == null) {
						adHubInterstitial = new AdHubInterstitial(activity, "YOUR_ADHUB_INTERSTITIAL_ID");
					}
				} else if (activity.initialLayoutIndex == 2) {
					if (greystripeAd == null) {
						greystripeAd = new GSFullscreenAd(activity, "YOUR_GREYSTRIPE_APP_ID");
					}
					greystripeAd.fetch();
				} else if (activity.initialLayoutIndex == 4) {
					final PHPublisherContentRequest request = new PHPublisherContentRequest(activity, "game_launch");
					request.preload();
				} else if (activity.initialLayoutIndex == 8) {
				} else if (activity.initialLayoutIndex == 7) {
				} else if (activity.initialLayoutIndex == 1) { // Mobclix
					if (mobclixFullScreenAd == null) {
						mobclixFullScreenAd = new MobclixFullScreenAdView(activity);
					}
					mobclixFullScreenAd.c();
				} else if (activity.initialLayoutIndex == 5) { // Chartboost
					activity.chartboost.cacheInterstitial("game_launch");
				}
			}
		}
	}

	/**
	 * Height of the selected banner view in pixels, or -1 when the skin has no banner or its field
	 * is null; a view not yet laid out reports 0.
	 */
	public final int getAdHeight() {
		if (activity.initialSkinIndex == 7) { // AdHub
			if (adHubBanner != null) {
				return adHubBanner.getHeight();
			}
		} else if (activity.initialSkinIndex == 0) { // InnerActive
			if (inneractiveAd != null) {
				return inneractiveAd.getHeight();
			}
		} else if (activity.initialSkinIndex == 5) {
		} else if (activity.initialSkinIndex == 1) { // Mobclix
			if (mobclixBanner != null) {
				return mobclixBanner.getHeight();
			}
		} else if (activity.initialSkinIndex == 6) {
		} else if (activity.initialSkinIndex == 2) { // AdMob
			if (adMobBanner != null) {
				return adMobBanner.getHeight();
			}
		}

		return -1;
	}

	@Override
	public final void onDismissScreen(final Ad ad) {
	}

	@Override
	public final void onFailedToReceiveAd(final Ad ad, final ErrorCode errorCode) {
	}

	@Override
	public final void onLeaveApplication(final Ad ad) {
	}

	@Override
	public final void onPresentScreen(final Ad ad) {
	}

	@Override
	public final void onReceiveAd(final Ad ad) {
		if (ad == interstitialAd) {
			inneractiveAdLoaded = true;
		}
	}

	/**
	 * Inneractive callbacks take no action; this object is handed to that SDK only as the
	 * interstitial listener in showInterstitial.
	 */
	@Override
	public final void onIaAdClicked() {
	}

	@Override
	public final void onIaAdExpand() {
	}

	@Override
	public final void onIaAdExpandClosed() {
	}

	@Override
	public final void onIaAdFailed() {
	}

	@Override
	public final void onIaAdReceived() {
	}

	@Override
	public final void onIaAdResize() {
	}

	@Override
	public final void onIaAdResizeClosed() {
	}

	@Override
	public final void onIaDefaultAdReceived() {
	}

	@Override
	public final void onIaDismissScreen() {
	}

	/**
	 * Shows the interstitial for activity.initialLayoutIndex unless ads are disabled. layout is
	 * used only by index 0, and adName only by 4, as the placement, and 5, as the Chartboost
	 * location. Since the constructor caches only "game_launch", index 5 shows nothing for other
	 * names. Indexes 2, 1 and 5 stay silent when no ad is ready, and 4 sends a new request on each
	 * call.
	 */
	public final void showInterstitial(final ViewGroup layout, final String adName) {
		if (!App.instance.engine.isAdsDisabled()) {
			if (activity.initialLayoutIndex == 6) { // AdHub
				if (adHubInterstitial != null) {
					adHubInterstitial.startAd();
				}
			} else if (activity.initialLayoutIndex == 2) {
				if (greystripeAd != null && greystripeAd.isAdReady()) {
					greystripeAd.display();
				}
			} else if (activity.initialLayoutIndex == 4) {
				final PHPublisherContentRequest request = new PHPublisherContentRequest(activity, adName);
				request.send();
			} else if (activity.initialLayoutIndex == 0) { // InnerActive
				InneractiveAd.displayInterstitialAd(
						activity,
						layout, 
						"YOUR_INNERACTIVE_APP_ID", this);
			} else if (activity.initialLayoutIndex == 8) {
			} else if (activity.initialLayoutIndex == 7) {
			} else if (activity.initialLayoutIndex == 1) { // Mobclix
				if (mobclixFullScreenAd != null && mobclixFullScreenAd.a()) {
					mobclixFullScreenAd.d();
				}
			} else if (activity.initialLayoutIndex == 3) { // HeyZap
				com.heyzap.sdk.overlay.InterstitialOverlay.showWithTag(activity);
			} else if (activity.initialLayoutIndex == 5) { // Chartboost
				if (activity.chartboost.hasCachedInterstitial(adName)) {
					activity.chartboost.showInterstitial(adName);
				}
			}
		}
	}

	/**
	 * Moves the selected banner into layout. Its old parent must drop it first, because Android's
	 * addView throws IllegalStateException for a view that already has a parent; attaching to the
	 * same layout again therefore removes and re-adds it. Does nothing when ads are disabled or
	 * the banner is null, leaving adContainer as it was.
	 */
	public final void attachBanner(final ViewGroup layout) {
		if (!App.instance.engine.isAdsDisabled()) {
			if (activity.initialSkinIndex == 7) { // AdHub
				if (adHubBanner != null) {
					if (adContainer != null) {
						adContainer.removeView(adHubBanner);
					}
					layout.addView(adHubBanner, activity.contentLayoutParams);
					adContainer = layout;
				}
			} else if (activity.initialSkinIndex == 0) { // InnerActive
				if (inneractiveAd != null) {
					if (adContainer != null) {
						adContainer.removeView(inneractiveAd);
					}
					layout.addView(inneractiveAd, activity.contentLayoutParams);
					adContainer = layout;
				}
			} else if (activity.initialSkinIndex == 5) {
			} else if (activity.initialSkinIndex == 1) { // Mobclix
				if (mobclixBanner != null) {
					if (adContainer != null) {
						mobclixBanner.l();
						adContainer.removeView(mobclixBanner);
					}
					adContainer = layout;
					layout.addView(mobclixBanner, activity.contentLayoutParams);
				}
			} else if (activity.initialSkinIndex == 6) {
			} else if (activity.initialSkinIndex == 2) { // AdMob
				if (adMobBanner != null) {
					if (adContainer != null) {
						adContainer.removeView(adMobBanner);
					}
					adContainer = layout;
					layout.addView(adMobBanner, activity.contentLayoutParams);
				}
			}
		}
	}

	/**
	 * Removes the banner from adContainer and clears the field, so a second call does nothing.
	 * Unlike attachBanner it has no ads-disabled check; with ads disabled the banner fields are
	 * null anyway.
	 */
	public final void detachBanner() {
		if (activity.initialSkinIndex == 7) { // AdHub
			if (adHubBanner != null) {
				if (adContainer != null) {
					adContainer.removeView(adHubBanner);
					adContainer = null;
				}
			}
		} else if (activity.initialSkinIndex == 0) { // InnerActive
			if (inneractiveAd != null) {
				if (adContainer != null) {
					adContainer.removeView(inneractiveAd);
					adContainer = null;
				}
			}
		} else if (activity.initialSkinIndex == 5) {
		} else if (activity.initialSkinIndex == 1) { // Mobclix
			if (mobclixBanner != null) {
				if (adContainer != null) {
					mobclixBanner.l();
					adContainer.removeView(mobclixBanner);
					adContainer = null;
				}
			}
		} else if (activity.initialSkinIndex == 6) {
		} else if (activity.initialSkinIndex == 2) { // AdMob
			if (adMobBanner != null) {
				if (adContainer != null) {
					adContainer.removeView(adMobBanner);
					adContainer = null;
				}
			}
		}
	}

	/**
	 * Calls n() on the Mobclix banner and cleanUp() on the Inneractive banner, nulling both so
	 * getAdHeight then returns -1 for those skins. It drops the Mobclix full-screen reference and
	 * destroys the AdMob banner. No view is removed here, so detach the banner first.
	 */
	public final void destroyAds() {
		if (mobclixBanner != null) {
			mobclixBanner.n();
			mobclixBanner = null;
		}

		if (mobclixFullScreenAd != null) {
			mobclixFullScreenAd = null;
		}

		if (inneractiveAd != null) {
			inneractiveAd.cleanUp();
			inneractiveAd = null;
		}

		if (adMobBanner != null) {
			adMobBanner.destroy();
		}
	}
}
