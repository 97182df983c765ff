package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView: an empty view that reaches no network.
 */
public class AdView extends View {
	private static final String LOGTAG = "AdView";
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
		Log.i(LOGTAG, "pause");
	}

	public void resume() {
		Log.i(LOGTAG, "resume");
	}

	public void destroy() {
		Log.i(LOGTAG, "destroy");
	}
}
