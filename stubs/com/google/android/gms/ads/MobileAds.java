// Stand-in for the ad SDK: its start-up, which completes at once and tells the listener so.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		// Passes an empty status before initialize returns; the SDK starts up in the background
		// and later reports each adapter's state.
		listener.onInitializationComplete(new InitializationStatus());
	}
}
