/*
 * Drives the plugin through the calls a Unity host would make, printing banner placement and
 * visibility after each show or hide. ShadowLog.stream also echoes the log lines, including Unity
 * callbacks, to standard output. Unit, size and placement come from the adUnitId, size and atTop
 * properties, defaulting to test-unit, BANNER and bottom.
 */
package com.dalrano;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowLog.stream = System.out;
		AdMobPlugin.setCallbackHandlerName("AdMobHandler");
		// Boolean.getBoolean is true only when atTop equals "true", ignoring case.
		AdMobPlugin.createBannerView(activity, System.getProperty("adUnitId", "test-unit"),
				System.getProperty("size", "BANNER"), Boolean.getBoolean("atTop"));
		AdMobPlugin.showBannerView();
		print(activity);
		AdMobPlugin.hideBannerView();
		print(activity);
		AdMobPlugin.showBannerView();
		print(activity);
		AdMobPlugin.onPause();
		AdMobPlugin.onResume();
		AdMobPlugin.onDestroy();
	}

	private static void print(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		// Only TOP gravity prints top; any other value prints bottom.
		boolean top = ((FrameLayout.LayoutParams) layout.getLayoutParams()).gravity == Gravity.TOP;
		System.out.println("banner: " + (top ? "top" : "bottom") + (layout.getChildAt(0).isShown() ? ", visible" : ", invisible"));
	}
}
