/*
 * Serves as the home menu. It initializes StartAppAd with ids from string resources, shows a
 * slider and puts a Cookies font on the about and more-app buttons. It adds an AdMob banner to
 * adViewArea and requests its ad only after a 7-second timer; once that ad loads, the StartApp
 * banner is hidden. The camera and gallery buttons open MainPhotoCollgeActivity after setting the
 * static pickMode. Back presses, activity results with other request codes, and destruction are
 * passed to ExitHelper.
 */
package com.am.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hsmobile.hsexitapp.ExitHelper;
import com.hsmobile.hsexitapp.ExitListener;
import com.hsmobile.hsexitapp.MoreAppActivity;
import com.hsmobile.minebex.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

public class BeginActivity extends Activity {

	/**
	 * Receives this activity's onResume and onPause calls so StartAppAd follows the activity
	 * lifecycle.
	 */
	private StartAppAd startAppAd = new StartAppAd(BeginActivity.this);
	
	/**
	 * Static, so it outlives this instance; it is set only in onActivityResult, from the
	 * MediaStore DATA column of the returned image, for request code 1.
	 */
	public static String selectedImagePath;
	/**
	 * Stays 0 until a button sets it: 1 from the camera button and 2 from the gallery button.
	 * Being static, it keeps the last value for the life of the process.
	 */
	public static int pickMode = 0;
	
	
	Button aboutButton;
	Button moreAppButton;
	
	Banner startAppBanner;
	
	ExitHelper exitHelper = null;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before any other StartAppAd call in this activity, with the developer and app ids
		// read from string resources.
		StartAppAd.init(this, getString(R.string.startApp_dev), getString(R.string.startApp_App));
		
		setContentView(R.layout.activity_begin);
		
		StartAppAd.showSlider(this);

		
		// Font setting
		aboutButton = (Button) findViewById(R.id.begin_bt_about);
		moreAppButton = (Button) findViewById(R.id.begin_bt_moreapp);
		// Each call loads the asset font again, so the two buttons get separate Typeface objects;
		// a missing asset throws here and onCreate fails.
		aboutButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Cookies.ttf"));
		moreAppButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Cookies.ttf"));
		
		//Ad Setting Part 
		
		context = this;
		// Kept in a field so the AdMob listener can hide this banner once an AdMob ad has loaded.
		startAppBanner = (Banner) findViewById(R.id.startAppBanner); 
		
		adContainer = (LinearLayout) findViewById(R.id.adViewArea);
		// Built in code rather than in the layout; the size and unit id are set here, well before
		// loadAd runs in the timer's onFinish.
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.ADMOBID));
		
		adContainer.addView(adView);
		adContainer.setGravity(Gravity.CENTER);
		// Raises the ad container above its sibling views so the banner is not covered.
		adContainer.bringToFront();
		
		// The AdRequest is built only after 7000 ms. The 1000 ms ticks do nothing. onDestroy
		// cancels a timer that has not finished.
		adTimer = new CountDownTimer(7000, 1000) {
			        public void onTick(long millisUntilFinished) {
			            
			        }
			        public void onFinish() {
			        	// Requests from an emulator are sent as test requests.
			        	AdRequest adRequest = new AdRequest.Builder()
		        				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) // All emulators
		        				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")  // An example device ID
		        				.build();
		        		adView.loadAd(adRequest);

		        	   	// Attached just after loadAd; only onAdLoaded does anything, hiding the
		        	   	// StartApp banner so that just one banner stays on screen.
		        	   	adView.setAdListener(new AdListener(){
		        	   			@Override
		        	   			public void onAdClosed() {
		        	   			    // Code to be executed when the ad is closed.    
		        	   			}
		        	   			@Override
		        	   			public void onAdFailedToLoad(int errorCode) {
		        	   			    // Code to be executed when an ad request fails.
		        	   			}
		        	   			@Override
		        	   			public void onAdLeftApplication() {
		        	   			    // Code to be executed when the user has left the app.
		        	   			}
		        	   			@Override
		        	   			public void onAdOpened() {
		        	   			    // Code to be executed when the ad is opened.
		        	   			}
		        	   			@Override
		        	   			public void onAdLoaded() {
		        	   				startAppBanner.hideBanner();
		        	   			}
		        	   			});
			            
			        }
    		}.start();
    		
		// Exit Helper
		exitHelper = new ExitHelper(this, false);
		exitHelper.setExitListener(new ExitListener() {
			@Override
			public void onExit() {
			}
		});
	}

	@Override
	public void onResume() {
	    super.onResume();

	    startAppAd.onResume();
	}
	
	/**
	 * Sets pickMode to 1 before starting the collage screen; this activity stays on the back
	 * stack.
	 */
	public void begin_camera_onclick(View view) {
		pickMode = 1;
		Intent intent = new Intent(BeginActivity.this, MainPhotoCollgeActivity.class);
		startActivity(intent);

	}
	
	/**
	 * Same as the camera button but sets pickMode to 2; any exception from starting the activity
	 * is ignored.
	 */
	public void begin_gallery_onclick(View view) {
		try{
			pickMode = 2;
			Intent intent = new Intent(BeginActivity.this, MainPhotoCollgeActivity.class);
			startActivity(intent);
		}catch(Exception e) {
			
		}

	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so this activity closes only if ExitHelper closes
		// it.
		exitHelper.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled before super.onDestroy so that its onFinish cannot load an ad
		// into the view of a destroyed activity.
		exitHelper.onDestroy(this);
		adTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
	    super.onPause();

	    startAppAd.onPause();
	}
	public void begin_about_onclick(View view) {
		Intent intent = new Intent(BeginActivity.this, AboutActivity.class);
		startActivity(intent);

	}
	
	public void begin_more_app_onclick(View view) {
		Intent intent = new Intent(BeginActivity.this, MoreAppActivity.class);
		startActivity(intent);
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Request code 1 carries an image picked from MediaStore. A null intent or a result
			// other than OK only logs that the picker was cancelled.
			if(requestCode == 1) {
				if (data!=null && resultCode == RESULT_OK) { 
					Uri  selectedImage = data.getData();
					String[]  filePathColumn = {MediaStore.Images.Media.DATA};
					
					// If the cursor is null or the DATA column is missing, the exception goes to
					// the outer catch; selectedImagePath keeps its old value and no activity is
					// started.
					Cursor imageCursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
					imageCursor.moveToFirst();
					int columnIndex = imageCursor.getColumnIndex(filePathColumn[0]);
					selectedImagePath = imageCursor.getString(columnIndex);
					imageCursor.close();
					
					Intent intent = new Intent(BeginActivity.this, MainPhotoCollgeActivity.class);
					startActivity(intent);
					// Finishing this activity takes it off the back stack, so back from the
					// collage screen does not return to this menu.
					BeginActivity.this.finish();
					
				} else{
	    			Log.d("Status:", "Photopicker canceled");
	    		}
				
			} else{
				// Every other request code goes first to the default handling and then to
				// ExitHelper.
				super.onActivityResult(requestCode, resultCode, data);
				exitHelper.onActivityResult(requestCode, resultCode);
			}
		} catch (Exception e){
			e.toString();
		}
	}
	
	/**
	 * These ad fields are filled in onCreate; adTimer must be non-null by the time onDestroy runs.
	 */
	LinearLayout adContainer;
	AdView adView;
	CountDownTimer adTimer;
}
