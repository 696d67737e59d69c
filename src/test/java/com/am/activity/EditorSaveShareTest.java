/*
 * Checks saving and sharing the collage, the back key and the options menu. Each test opens the
 * editor in gallery mode and drops the picker launch from the started-activity queue, so the share
 * tests see only what the share button starts. Save and share finish on background tasks, so the
 * tests wait with Ui.idleUntil for a toast or a started activity before asserting.
 */
package com.am.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.hsmobile.minebex.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorSaveShareTest {

	private static MainPhotoCollgeActivity editor() {
		MainPhotoCollgeActivity editor = Ui.editor(2);
		// Without this the gallery-mode picker launch would be the first started activity that a
		// later peek sees.
		shadowOf(editor).clearNextStartedActivities();
		return editor;
	}

	private static String save(MainPhotoCollgeActivity editor) throws Exception {
		ShadowToast.reset();
		// Save sits behind the Share button, so both clicks are needed.
		Ui.click(editor.getWindow().getDecorView(), "Share");
		Ui.click(editor.getWindow().getDecorView(), "Save");
		// The loading dialog must be up while the save runs and gone once its toast appears.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Ui.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void saveWritesTheCollageAndTheInterstitialShowsOnlyOnceLoaded() throws Exception {
		MainPhotoCollgeActivity editor = editor();
		boolean[] drawnOffUiThread = { false };
		((ViewGroup) editor.findViewById(R.id.main_frame)).addView(new View(editor) {
			@Override
			protected void onDraw(Canvas canvas) {
				drawnOffUiThread[0] |= Looper.myLooper() != Looper.getMainLooper();
			}
		});
		Ui.idle();
		assertEquals("Image saved to Sdcard", save(editor));
		assertFalse("the collage is drawn on the UI thread", drawnOffUiThread[0]);
		File[] saved = new File(Environment.getExternalStorageDirectory(), "MineBex").listFiles();
		assertEquals(1, saved.length);
		// The name must be fourteen digits and nothing else before .jpg.
		assertTrue(saved[0].getName().matches("\\d{14}\\.jpg"));
		View frame = editor.findViewById(R.id.main_frame);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), size);
		// The saved JPEG must have the frame's size; the bounds-only decode reads it without
		// loading pixels.
		assertEquals(frame.getWidth(), size.outWidth);
		assertEquals(frame.getHeight(), size.outHeight);
		// No ad has loaded yet, so saving must not show one.
		assertFalse(editor.adShown);

		// Once the listener reports a load, the next save must show the interstitial.
		editor.interstitialAd.adListener.onAdLoaded();
		save(editor);
		assertTrue(editor.adShown);
	}

	@Test
	public void aSaveThatCannotWriteSaysSo() throws Exception {
		// A plain file where the save folder should be makes the write fail, which must give the
		// failure toast.
		new File(Environment.getExternalStorageDirectory(), "MineBex").createNewFile();
		assertEquals("Image can not saved", save(editor()));
	}

	private static void addApp(String packageName, String activity) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = activity;
		// Registers an app that answers a JPEG send intent, so the share code finds it when it
		// asks the package manager.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), info);
	}

	@Test
	public void shareOffersOnlyTheMatchingAppsTheSavedImage() throws Exception {
		addApp("com.facebook.katana", "com.facebook.Share");
		addApp("com.example.social", "com.example.FacebookShare");
		addApp("com.google.android.gm", "com.google.Compose");
		MainPhotoCollgeActivity editor = editor();
		Ui.click(editor.getWindow().getDecorView(), "Share");
		// The chooser is expected to target the first registered app, offer the second as an extra
		// choice and leave out the third.
		Ui.click(editor.getWindow().getDecorView(), "Facebook");
		Ui.idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);

		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		Parcelable[] rest = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals("com.facebook.katana", first.getPackage());
		assertEquals(1, rest.length);
		assertEquals("com.example.social", ((Intent) rest[0]).getPackage());
		File image = new File(Environment.getExternalStorageDirectory(), "MineBex/24042013.jpg");
		// The image goes under a fixed name in the save folder and is sent as a file URI.
		assertEquals(Uri.fromFile(image), first.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(image.length() > 0);
	}

	@Test
	public void shareWithNoMatchingAppAsksToInstallIt() throws Exception {
		addApp("com.google.android.gm", "com.google.Compose");
		MainPhotoCollgeActivity editor = editor();
		Ui.click(editor.getWindow().getDecorView(), "Share");
		// No registered app matches this button, so no chooser starts and a toast asks for the
		// install.
		Ui.click(editor.getWindow().getDecorView(), "Twitter");
		Ui.idleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Install twitter to share your image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesAPanelThenAsksBeforeGoingHome() {
		MainPhotoCollgeActivity editor = editor();
		Ui.click(editor.getWindow().getDecorView(), "Add");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only closes the open Add panel and shows no dialog.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(View.GONE, editor.findViewById(R.id.mainViewFAdd).getVisibility());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		editor.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Back Home", shadowOf(dialog).getTitle());
		// The negative button keeps the editor open; the next back asks again, and the positive
		// button finishes it.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Ui.idle();
		assertFalse(editor.isFinishing());
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void theOptionsMenuIsInflated() {
		MainPhotoCollgeActivity editor = editor();
		// A PopupMenu supplies a real Menu to inflate into without an action bar.
		Menu menu = new PopupMenu(editor, editor.findViewById(R.id.main_frame)).getMenu();
		assertTrue(editor.onCreateOptionsMenu(menu));
		assertEquals(R.id.menu_settings, menu.getItem(0).getItemId());
	}
}
