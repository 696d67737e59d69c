/*
 * Picks a decode subsample factor and plays the system click sounds through the audio service.
 */
package com.am.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;

public class ImageUtils {

	/**
	 * The power of two to subsample by, so that the picture whose size the bounds pass put in
	 * options decodes no smaller than reqWidth x reqHeight.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Doubles while the next step still covers both sides: 4000x3000 for 1000x600 passes at 2
		// (2000, 1500) and at 4 (1000, 750) but not at 8 (500), giving 4; 800x500 fails at once,
		// giving 1.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	public static void onButtonClick(Context context) {
		playClick(context, AudioManager.FX_KEY_CLICK);
	}

	public static void onStickerClick(Context context) {
		playClick(context, AudioManager.FX_KEYPRESS_STANDARD);
	}

	private static void playClick(Context context, int effect) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.playSoundEffect(effect);
	}
}
