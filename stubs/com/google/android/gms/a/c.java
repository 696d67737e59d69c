// Stand-in for the AdMob SDK's banner view (the ad network can't be had here): an empty view of the banner's
// size. A load brings no ad; the listener is kept, so a test may fire it.
package com.google.android.gms.a;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class c extends View {
	public AdListener adListener;
	a_2 size = a_2.a;

	public c(Context context) {
		super(context);
	}

	/** Sets the banner size. */
	public void a(a_2 size) {
		this.size = size;
	}

	/** Sets the ad unit id: there is no ad network to send it to. */
	public void b(String adUnitId) {
	}

	/** Loads an ad: there is no ad network, so nothing arrives. */
	public void a(AdRequest request) {
	}

	public void a(AdListener listener) {
		adListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
				resolveSize((int) (size.height * density), heightMeasureSpec));
	}
}
