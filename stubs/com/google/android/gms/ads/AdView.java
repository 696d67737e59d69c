// Stand-in for the AdMob SDK's banner view (the ad network can't be had here): an empty view of the banner's
// size. A load brings no ad; the listener is kept, so a test may fire it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdListener adListener;
	AdSize size = AdSize.BANNER;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	/** Sets the ad unit id: there is no ad network to send it to. */
	public void setAdUnitId(String adUnitId) {
	}

	/** Loads an ad: there is no ad network, so nothing arrives. */
	public void loadAd(AdRequest request) {
	}

	/**
	 * The listener is only stored, so callbacks fire only when a test calls them.
	 */
	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
				resolveSize((int) (size.height * density), heightMeasureSpec));
	}
}
