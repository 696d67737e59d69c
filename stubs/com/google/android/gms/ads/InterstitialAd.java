// Stand-in for the AdMob SDK's interstitial ad (the ad network can't be had here). A load brings no ad;
// the listener is kept, so a test may fire it; showing has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public AdListener adListener;

	/**
	 * The context is dropped, unlike the AdMob SDK, which keeps it to load and show ads.
	 */
	public InterstitialAd(Context context) {
	}

	/** Sets the ad unit id: there is no ad network to send it to. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	/** Loads an ad: there is no ad network, so nothing arrives. */
	public void loadAd(AdRequest request) {
	}

	/** Shows the loaded ad: none ever loads here. */
	public void show() {
	}
}
