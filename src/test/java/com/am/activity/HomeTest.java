/*
 * Checks the splash screen, the home screen and the screens home opens. The splash is left to run
 * until it starts the next activity. Home's buttons are clicked by their words and the class of
 * the started intent is read back; an image result fed to home must open the editor with the
 * file's path.
 */
package com.am.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.hsmobile.hsexitapp.MoreAppActivity;
import com.hsmobile.minebex.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static Class<?> next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Null when nothing was started; the read also removes the intent, so the next call sees
		// the next start.
		return intent == null ? null : shadowOf(intent).getIntentClass();
	}

	private static BeginActivity home() {
		return Robolectric.buildActivity(BeginActivity.class).setup().get();
	}

	@Test
	public void splashShowsItsImagesThenOpensHomeAndFinishes() throws Exception {
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(View.VISIBLE, splash.findViewById(R.id.hello_image).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.hello_title).getVisibility());
		// The ad view must be the first child in the ad area.
		assertTrue(((LinearLayout) splash.findViewById(R.id.adViewArea)).getChildAt(0) instanceof AdView);

		// Home starts only after the timed reveal, so the decorations are checked once the start
		// is seen.
		Ui.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		for (int id : new int[] { R.id.hello_hoa, R.id.hello_sao1, R.id.hello_sao2, R.id.hello_sao3, R.id.hello_title }) {
			assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
		}
		Intent home = shadowOf(splash).getNextStartedActivity();
		assertEquals(BeginActivity.class, shadowOf(home).getIntentClass());
		assertTrue(splash.isFinishing());
		// Builds home from the very intent the splash started, to check that it opens.
		BeginActivity shown = Robolectric.buildActivity(BeginActivity.class, home).setup().get();
		assertTrue(shown.findViewById(R.id.begin_bt_about).isShown());
	}

	@Test
	public void homeSetsFontsAndALoadedAdHidesTheStartAppBanner() {
		BeginActivity home = home();
		for (int id : new int[] { R.id.begin_bt_about, R.id.begin_bt_moreapp }) {
			ShadowTypeface font = Shadow.extract(((Button) home.findViewById(id)).getTypeface());
			assertEquals("fonts/Cookies.ttf", font.getFontDescription().getFamilyName());
		}
		AdView admob = (AdView) ((LinearLayout) home.findViewById(R.id.adViewArea)).getChildAt(0);
		// The ad listener is not set at once; it is expected only after seven seconds of main
		// looper time.
		assertEquals(null, admob.adListener);

		shadowOf(home.getMainLooper()).idleFor(Duration.ofSeconds(7));
		admob.adListener.onAdLoaded();
		// A loaded ad must hide the startAppBanner view.
		assertEquals(View.GONE, home.findViewById(R.id.startAppBanner).getVisibility());
	}

	@Test
	public void eachHomeButtonOpensItsScreen() {
		BeginActivity home = home();
		View root = home.getWindow().getDecorView();
		Ui.click(root, "Camera");
		assertEquals(MainPhotoCollgeActivity.class, next(home));
		// The button also stores the pick mode in a static field, which Ui.editor sets the same
		// way.
		assertEquals(1, BeginActivity.pickMode);
		Ui.click(root, "Gallery");
		assertEquals(MainPhotoCollgeActivity.class, next(home));
		assertEquals(2, BeginActivity.pickMode);
		Ui.click(root, "About");
		assertEquals(AboutActivity.class, next(home));
		Ui.click(root, "More apps");
		assertEquals(MoreAppActivity.class, next(home));
		// Building the opened screen checks that it sets up without throwing.
		Robolectric.buildActivity(MoreAppActivity.class).setup();
	}

	@Test
	public void backClosesAbout() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.onBackPressed();
		assertTrue(about.isFinishing());
	}

	@Test
	public void backOnHomeLeavesTheApp() {
		BeginActivity home = home();
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void aPickedImageOpensTheEditorWithItsPath() throws Exception {
		Uri uri = Ui.serveJpeg("p.jpg", 40, 30);
		BeginActivity home = home();
		home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
		// The provider answers the path query with the served file's path, which home must store
		// before opening the editor.
		assertEquals(Ui.ImageProvider.file.getPath(), BeginActivity.selectedImagePath);
		assertEquals(MainPhotoCollgeActivity.class, next(home));
		assertTrue(home.isFinishing());
	}
}
