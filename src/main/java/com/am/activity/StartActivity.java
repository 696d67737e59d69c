/*
 * Plays an animated splash screen and then opens BeginActivity. It hides six images, then runs a
 * chain of AsyncTasks in this order: Image, Hoa, Sao1, Sao2, Sao3, Title. Each task's onPreExecute
 * reveals and animates one image, its doInBackground sleeps, and its onPostExecute starts the next
 * task. The sleeps add up to 1000+1000+1000+1500+1500+1500 = 7500 ms before BeginActivity opens.
 * An AdMob banner is requested at once in onCreate, and the back key ends the whole process.
 */
package com.am.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.hsmobile.minebex.R;

public class StartActivity extends Activity {
	/**
	 * All six are looked up in onCreate before the first task starts, and each task then reads
	 * just one of them.
	 */
	ImageView helloImage;
	ImageView helloTitle;
	ImageView helloHoa;
	ImageView helloSao1;
	ImageView helloSao2;
	ImageView helloSao3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_hello);
		
		helloImage = (ImageView) findViewById(R.id.hello_image);
		helloTitle = (ImageView) findViewById(R.id.hello_title);
		helloHoa = (ImageView) findViewById(R.id.hello_hoa);
		helloSao1 = (ImageView) findViewById(R.id.hello_sao1);
		helloSao2 = (ImageView) findViewById(R.id.hello_sao2);
		helloSao3 = (ImageView) findViewById(R.id.hello_sao3);
		// Hidden at first so that each image appears only when its task's onPreExecute makes it
		// visible.
		helloImage.setVisibility(View.GONE);
		helloTitle.setVisibility(View.GONE);
		helloHoa.setVisibility(View.GONE);
		helloSao1.setVisibility(View.GONE);
		helloSao2.setVisibility(View.GONE);
		helloSao3.setVisibility(View.GONE);
		
		(new ImageAnimTask()).execute();
		
		// for Ad
		adContainer = (LinearLayout) findViewById(R.id.adViewArea);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.ADMOBID));
		
		adContainer.addView(adView);
		adContainer.setGravity(Gravity.CENTER);
		adContainer.bringToFront();
		
		// Unlike BeginActivity, this screen requests its ad immediately; emulator requests are
		// marked as test requests.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) // All emulators
				.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")  // An example device ID
				.build();
		adView.loadAd(adRequest);

	}

	/**
	 * Second link in the chain: it slides the Hoa image in from the bottom and waits 1000 ms.
	 */
	private class HoaAnimTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the UI thread before doInBackground, so the image is shown and
			// its animation is started before the sleep begins.
			helloHoa.setVisibility(View.VISIBLE);
			Animation animationSlideInBottom = AnimationUtils.loadAnimation(StartActivity.this, R.anim.slide_in_bottom2);
			helloHoa.startAnimation(animationSlideInBottom);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				// Sleeping on the worker thread keeps the UI thread free to run the animation. If
				// the thread is interrupted, the trace is printed and the task returns early, so
				// the next step starts sooner.
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			return null;
		}

		// This is in the UI thread, so we can mess with the UI
		@Override
		protected void onPostExecute(Void result) {
			// Starting the next task here, after the sleep, keeps the steps strictly in order,
			// each one beginning only when the previous wait has ended.
			super.onPostExecute(result);
			
			(new Sao1AnimTask()).execute();
		}
	}

	/**
	 * Third link: it reveals Sao1 with the same bottom slide and waits 1000 ms before Sao2.
	 */
	private class Sao1AnimTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			helloSao1.setVisibility(View.VISIBLE);
			Animation animationSlideInBottom = AnimationUtils.loadAnimation(StartActivity.this, R.anim.slide_in_bottom2);
			helloSao1.startAnimation(animationSlideInBottom);
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			return null;
		}

		// This is in the UI thread, so we can mess with the UI
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			(new Sao2AnimTask()).execute();
		}
	}
	/**
	 * Fourth link: it reveals Sao2 and waits 1500 ms before Sao3.
	 */
	private class Sao2AnimTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			helloSao2.setVisibility(View.VISIBLE);
			Animation animationSlideInBottom = AnimationUtils.loadAnimation(StartActivity.this, R.anim.slide_in_bottom2);
			helloSao2.startAnimation(animationSlideInBottom);
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			return null;
		}

		// This is in the UI thread, so we can mess with the UI
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			(new Sao3AnimTask()).execute();
		}
	}
	/**
	 * Fifth link: it reveals Sao3 and waits 1500 ms before the title.
	 */
	private class Sao3AnimTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			helloSao3.setVisibility(View.VISIBLE);
			Animation animationSlideInBottom = AnimationUtils.loadAnimation(StartActivity.this, R.anim.slide_in_bottom2);
			helloSao3.startAnimation(animationSlideInBottom);
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			return null;
		}

		// This is in the UI thread, so we can mess with the UI
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			(new TitleAnimTask()).execute();
		}
	}
	/**
	 * Last link: the title uses the slide_in_bottom1000 animation instead of slide_in_bottom2, and
	 * a 1500 ms wait follows before the menu opens.
	 */
	private class TitleAnimTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			helloTitle.setVisibility(View.VISIBLE);
			Animation animationSlideInBottom = AnimationUtils.loadAnimation(StartActivity.this, R.anim.slide_in_bottom1000);
			helloTitle.startAnimation(animationSlideInBottom);
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			return null;
		}

		// This is in the UI thread, so we can mess with the UI
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Reached only after the whole chain has run. Calling finish takes the splash off the
			// back stack, so back from BeginActivity does not return to it.
			Intent intent = new Intent(StartActivity.this, BeginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * First link, started from onCreate: the main image slides in from the top and is held for
	 * 1000 ms before Hoa.
	 */
	private class ImageAnimTask extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			helloImage.setVisibility(View.VISIBLE);
			Animation animationSlideInTop = AnimationUtils.loadAnimation(StartActivity.this, R.anim.slide_in_top1000);
			helloImage.startAnimation(animationSlideInTop);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			return null;
		}

		// This is in the UI thread, so we can mess with the UI
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			(new HoaAnimTask()).execute();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// During the splash, back does not finish the activity but calls System.exit(0), which
		// ends the whole process and with it any task still running; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			return true;
		}																									
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Set in onCreate; the container holds the AdView that is created in code.
	 */
	AdView adView;
	LinearLayout adContainer;
}
