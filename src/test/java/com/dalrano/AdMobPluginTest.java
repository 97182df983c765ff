/*
 * Checks the banner plugin under Robolectric against a real activity's content frame. Each test
 * starts from a fresh activity, drives the static plugin calls, then inspects the last child of
 * the content view and the log lines written by AdView (INFO for lifecycle calls), by AdMobPlugin
 * (ERROR and WARN for misuse) and under the Unity tag (INFO for callbacks).
 */
package com.dalrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdMobPluginTest {
	private Activity activity;
	private ViewGroup content;

	@Before
	public void setUp() throws Exception {
		// The plugin keeps a static instance, so it is nulled before each test; otherwise a banner
		// from one test would carry into the next. getDeclaredField throws if the field is
		// renamed.
		Field instance = AdMobPlugin.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// setup() takes the activity through create, start and resume, so its content frame exists
		// before any banner is added.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
	}

	/**
	 * Returns the messages logged under one tag at one priority, in the order they were written.
	 */
	private static List<String> logs(String tag, int type) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.type == type).map(l -> l.msg).toList();
	}

	/**
	 * Assumes the banner's container is the last child added to the content frame. Asserts its
	 * gravity, that it holds exactly one view, and that this view is a visible AdView, then
	 * returns it for identity checks.
	 */
	private AdView shownAd(int gravity) {
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		assertEquals(gravity, ((FrameLayout.LayoutParams) layout.getLayoutParams()).gravity);
		assertEquals(1, layout.getChildCount());
		AdView ad = (AdView) layout.getChildAt(0);
		assertEquals(View.VISIBLE, ad.getVisibility());
		return ad;
	}

	@Test
	public void createAndShowTwiceFromGameThreadPinsOneBannerToBottom() throws Exception {
		AdMobPlugin.createBannerView(activity, "unit", "BANNER", false);
		// Shows twice from a second thread, as a game thread would. Idling the main looper
		// afterwards runs anything posted, after which the last container must hold one visible ad
		// at the bottom.
		Thread game = new Thread(() -> { AdMobPlugin.showBannerView(); AdMobPlugin.showBannerView(); });
		game.start();
		game.join();
		ShadowLooper.idleMainLooper();
		shownAd(Gravity.BOTTOM);
	}

	@Test
	public void createAgainReplacesBanner() {
		AdMobPlugin.createBannerView(activity, "unit", "BANNER", false);
		AdMobPlugin.showBannerView();
		// Recreating with SMART_BANNER at the top must destroy the first AdView (the single
		// destroy log) and leave exactly one container, now top-aligned.
		AdMobPlugin.createBannerView(activity, "unit", "SMART_BANNER", true);
		AdMobPlugin.showBannerView();
		shownAd(Gravity.TOP);
		assertEquals(1, content.getChildCount());
		assertEquals(List.of("destroy"), logs("AdView", Log.INFO));
	}

	@Test
	public void hideThenShowTogglesVisibilityWithoutAddingAgain() {
		AdMobPlugin.createBannerView(activity, "unit", "SMART_BANNER", false);
		AdMobPlugin.showBannerView();
		AdView ad = shownAd(Gravity.BOTTOM);
		AdMobPlugin.hideBannerView();
		// Hide only makes the ad invisible. The next show must reuse the same AdView in its bottom
		// container.
		assertEquals(View.INVISIBLE, ad.getVisibility());
		AdMobPlugin.showBannerView();
		assertSame(ad, shownAd(Gravity.BOTTOM));
	}

	@Test
	public void lifecycleReachesAdView() {
		AdMobPlugin.createBannerView(activity, "unit", "BANNER", false);
		AdMobPlugin.onPause();
		AdMobPlugin.onResume();
		AdMobPlugin.onDestroy();
		assertEquals(List.of("pause", "resume", "destroy"), logs("AdView", Log.INFO));
	}

	@Test
	public void showAndHideBeforeCreateLogErrorAndChangeNothing() {
		AdMobPlugin.showBannerView();
		AdMobPlugin.hideBannerView();
		// Each call made before any banner exists must log one error and add no view.
		assertEquals(2, logs("AdMobPlugin", Log.ERROR).size());
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void loadResultReachesHandlerAndUnknownSizeFails() {
		AdMobPlugin.setCallbackHandlerName("Ads");
		AdMobPlugin.createBannerView(activity, "unit", "BANNER", false);
		// LEADERBOARD is not an accepted size, so one warning carries the raw string. Its load
		// fails with code 1, which AdView here reports when no size is set.
		AdMobPlugin.createBannerView(activity, "unit", "LEADERBOARD", false);
		assertEquals(List.of("Unexpected ad size string: LEADERBOARD"), logs("AdMobPlugin", Log.WARN));
		// Results arrive as messages to the handler object named above: the BANNER load succeeds
		// and the LEADERBOARD load fails.
		assertEquals(List.of("Ads.onAdLoaded()", "Ads.onAdFailedToLoad(1)"), logs("Unity", Log.INFO));
	}
}
