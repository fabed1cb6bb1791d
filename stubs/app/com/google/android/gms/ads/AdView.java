/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (stubs/, see README): an ad
 * service is not rebuilt here, and this stand-in serves no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view that stays empty: loadAd calls no listener. */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void destroy() {
	}
}
