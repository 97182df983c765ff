/*
 * Shows one banner ad for a Unity game on Android. Static methods called from the game all act on
 * one lazily created instance. That instance holds the activity, the ad view, its container
 * layout, the placement flag and the name of the Unity object that gets load callbacks.
 * createBannerView must run first, because it stores the activity that the other methods post work
 * to; it builds or replaces the view and starts a load. showBannerView adds the container the
 * first time and later only toggles visibility, as hideBannerView does.
 */
package com.dalrano;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

public class AdMobPlugin {
	private static final String LOGTAG = "AdMobPlugin";
	public static final String VERSION = "1.0";
	private Activity activity;
	private AdView adView;
	private String callbackHandlerName;
	/**
	 * bannerLoaded means the container has been added to the activity, not that an ad has loaded;
	 * it decides whether showBannerView adds the container or only reveals the view.
	 */
	private boolean bannerLoaded, positionAtTop;
	private static AdMobPlugin instance;
	private LinearLayout layout;
	
	private static void addBanner() {
		// Set before posting, so a second showBannerView call made before the posted task runs
		// takes the visibility branch and does not add the layout twice.
		instance().bannerLoaded = true;
		instance().activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (instance().adView == null) {
            		Log.e(LOGTAG, "AdView is null. Aborting showBannerView.");
            		return;
				}
				
				LinearLayout linearLayout = instance().layout;
				
				FrameLayout.LayoutParams rootFrame = new FrameLayout.LayoutParams(
    					LayoutParams.MATCH_PARENT,
    					LayoutParams.WRAP_CONTENT);
    			rootFrame.gravity = instance().positionAtTop ? Gravity.TOP : Gravity.BOTTOM;
				
				// The container is added to the activity's content as an extra layer over the
				// existing views, pinned to the top or bottom edge, and the ad view then fills it.
				instance().activity.addContentView(linearLayout, rootFrame);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				linearLayout.addView(instance().adView, params);
				instance().adView.setVisibility(View.VISIBLE);
			}
		});	
	}
	
	/**
	 * Maps the plugin's size strings to ad sizes; any other string, null included, is logged and
	 * yields null, which createBannerView passes on to setAdSize.
	 */
	private static AdSize adSizeFromSize(String size) {
		AdSize result = null;
		if ("BANNER".equals(size)) {
			result = AdSize.BANNER;
		} else if ("SMART_BANNER".equals(size)) {
			result = AdSize.SMART_BANNER;
		} else {
			Log.w(LOGTAG, String.format("Unexpected ad size string: %s", size));
		}
		return result;
	}
	
	public static void createBannerView(final Activity ctxt, String adUnitId, String size, boolean atTop) {
		instance().activity = ctxt;
		instance().bannerLoaded = false;
		// A fresh container on each call; an older one is reached below through the old view's
		// parent.
		instance().layout = new LinearLayout(instance().activity);
		instance().positionAtTop = atTop;
		
		// A view takes its size and unit id once, so a later call replaces it.
		final AdView oldView = instance().adView;
		if (oldView != null) {
			instance().adView = null;
			instance().activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The old view's parent is its container, whose parent is the content frame;
					// removing the container takes it off the screen before the view is destroyed.
					if (oldView.getParent() != null) {
						View oldLayout = (View) oldView.getParent();
						((ViewGroup) oldLayout.getParent()).removeView(oldLayout);
					}
					oldView.destroy();
				}
			});
		}
		if(instance().adView == null) {
			instance().adView = new AdView(ctxt);
			instance().adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The handler name is read when the event fires, so setCallbackHandlerName may
					// be called after creation; a failure sends the error code as text, for
					// example "3".
					UnityPlayer.UnitySendMessage(instance().callbackHandlerName, "onAdLoaded", "");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					UnityPlayer.UnitySendMessage(instance().callbackHandlerName, "onAdFailedToLoad", String.valueOf(errorCode));
				}
			});
		}
		
		AdSize adSize = adSizeFromSize(size);
		instance().adView.setAdSize(adSize);
		
		instance().adView.setAdUnitId(adUnitId);
		
		instance().activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().build();
				instance().adView.loadAd(adRequest);				
			}
		});	
	}
	
	public static void hideBannerView() {
		AdMobPlugin plugin = instance();
	    // With no activity there is no UI thread to post to, so the method returns early.
	    if (plugin.activity == null) {
	        Log.e(LOGTAG, "Activity is null. Call createBannerView before hideBannerView.");
	        return;
	    }

	    plugin.activity.runOnUiThread(new Runnable() {
	        @Override 
	        public void run() {
	            if (instance().adView == null) {
	                Log.e(LOGTAG, "AdView is null. Aborting hideBannerView.");
	                return;
	            }
	            // INVISIBLE keeps the banner's space in the layout, unlike GONE.
	            instance().adView.setVisibility(View.INVISIBLE);
	        }
	    });
	}
	
	public static AdMobPlugin instance() {
		if (instance == null) {
			instance = new AdMobPlugin();
		}
		return instance;
	}
	
	/**
	 * This method and the two after it expect createBannerView to have run, since they use the
	 * activity and the view directly.
	 */
	public static void onDestroy() {
		instance().activity.runOnUiThread(new Runnable() {
			@Override 
			public void run() {
				instance().adView.destroy();
			}
		});
	}
	
	public static void onPause() {
		instance().activity.runOnUiThread(new Runnable() {
			@Override 
			public void run() {
				instance().adView.pause();
			}
		});
	}
	
	public static void onResume() {
		instance().activity.runOnUiThread(new Runnable() {
			@Override 
			public void run() {
				instance().adView.resume();
			}
		});
	}

	public static void setCallbackHandlerName(String name) {
		instance().callbackHandlerName = name;
	}

	public static void showBannerView() {
		Log.d(LOGTAG, "called showBannerView in Java code");
		
		final AdMobPlugin plugin = instance();
		if (plugin.activity == null) {
			Log.e(LOGTAG, "Activity is null. Call createBannerView before showBannerView.");
			return;
		}
		
		// The first show adds the container; later shows only reveal a hidden view.
		if(!plugin.bannerLoaded) {
			addBanner();
		} else {
			plugin.activity.runOnUiThread(new Runnable() {
				@Override 
				public void run() {
					instance().adView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
}
