// Stand-in for the maker's exit library (it can't be had here): Back tells the listener and lets the
// user leave the app; it keeps nothing to release and takes no results.
package com.hsmobile.hsexitapp;

import android.app.Activity;

public class ExitHelper {
	final Activity activity;
	ExitListener exitListener;

	public ExitHelper(Activity activity, boolean showMoreApps) {
		this.activity = activity;
	}

	public void setExitListener(ExitListener exitListener) {
		this.exitListener = exitListener;
	}

	public void onBackPressed() {
		if (exitListener != null) {
			exitListener.onExit();
		}
		activity.finish();
	}

	public void onDestroy(Activity activity) {
	}

	public void onActivityResult(int requestCode, int resultCode) {
	}
}
