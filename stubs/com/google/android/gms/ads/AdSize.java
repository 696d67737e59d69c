// Stand-in for the AdMob SDK's banner size (the ad network can't be had here); BANNER is the standard 320x50 banner.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
