/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (stubs/, see README): an ad
 * service is not rebuilt here, and this stand-in serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: isLoaded answers false and show does nothing. */
public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
