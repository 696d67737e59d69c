/*
 * Shows the about screen from the activity_about layout with a StartAppAd slider; pressing back
 * finishes the activity before the default back handling runs.
 */
package com.am.activity;

import android.app.Activity;
import android.os.Bundle;

import com.hsmobile.minebex.R;
import com.startapp.android.publish.StartAppAd;

public class AboutActivity extends Activity {

	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		StartAppAd.showSlider(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
