// Stand-in for the AdMob SDK's banner size (the ad network can't be had here); a is the standard 320x50 banner.
package com.google.android.gms.a;

public class a_2 {
	public static final a_2 a = new a_2(320, 50);

	final int width;
	final int height;

	a_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
