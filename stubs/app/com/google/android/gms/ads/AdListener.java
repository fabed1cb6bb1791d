/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (stubs/, see README): an ad
 * service is not rebuilt here, and this stand-in serves no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}
}
