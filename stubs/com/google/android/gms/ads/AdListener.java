// Stand-in for the ad SDK: an interstitial's listener. Each callback does nothing unless overridden.
package com.google.android.gms.ads;

public class AdListener {
	/** The ad has loaded. */
	public void onAdLoaded() {
	}

	/** The ad was closed. */
	public void onAdClosed() {
	}

	/** The ad failed to load, with an error code. */
	public void onAdFailedToLoad(int errorCode) {
	}
}
