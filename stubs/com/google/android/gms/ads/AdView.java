package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView: an empty view that reaches no network.
 * loadAd fails with 1 (invalid request) without a size or ad unit id, else reports a load.
 */
public class AdView extends View {
	private static final String LOGTAG = "AdView";
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener = new AdListener() {};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adSize == null || adUnitId == null || adUnitId.isEmpty()) {
			adListener.onAdFailedToLoad(1);
		} else {
			adListener.onAdLoaded();
		}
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
