// Stand-in for the AdMob SDK's interstitial ad (the ad network can't be had here). A load brings no ad;
// the listener is kept, so a test may fire it; showing has nothing to show.
package com.google.android.gms.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class e {
	public AdListener adListener;

	public e(Context context) {
	}

	/** Sets the ad unit id: there is no ad network to send it to. */
	public void a(String adUnitId) {
	}

	public void a(AdListener listener) {
		adListener = listener;
	}

	/** Loads an ad: there is no ad network, so nothing arrives. */
	public void a(AdRequest request) {
	}

	/** Shows the loaded ad: none ever loads here. */
	public void a() {
	}
}
