/*
 * loadAd calls the listener at once, with no network load as in the SDK; lifecycle calls only log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/** Stand-in for the Google Mobile Ads SDK's AdView: an empty view, no network, code 1 if unset. */
public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		if (this.adSize != null) throw new IllegalStateException("Ad size is set once");
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		if (this.adUnitId != null) throw new IllegalStateException("Ad unit id is set once");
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
		Log.i("AdView", "pause");
	}

	public void resume() {
		Log.i("AdView", "resume");
	}

	public void destroy() {
		Log.i("AdView", "destroy");
	}
}
