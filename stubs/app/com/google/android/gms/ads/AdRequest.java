/*
 * Stand-in for the Google Mobile Ads SDK class of the same name (stubs/, see README): an ad
 * service is not rebuilt here, and this stand-in serves no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
