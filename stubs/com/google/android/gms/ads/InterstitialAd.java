// Stand-in for the ad SDK: an interstitial. Loading reports it loaded at once, and showing it
// reports it closed at once; nothing is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener = new AdListener();

	public InterstitialAd(Context context) {
	}

	/**
	 * Ignores the id, which the SDK needs set before any load.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// The callback runs on the caller's thread inside loadAd; the SDK delivers it later on the
		// main thread.
		listener.onAdLoaded();
	}

	public void show() {
		listener.onAdClosed();
	}
}
