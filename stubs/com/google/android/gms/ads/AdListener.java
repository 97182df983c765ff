package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's AdListener: hears how an AdView's load went. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
