/*
 * Stands in for a user and the device in the tests. A click finds a button by its exact word and
 * then runs the main looper, so whatever the click posted has run when it returns. A touch builds
 * a multi-finger MotionEvent and dispatches it straight to a view. serveJpeg writes a real JPEG
 * and registers a content provider that serves its path and bytes, as a picker's result would.
 */
package com.am.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helpers: a user's clicks and touches, waiting on the app's tasks, and an image served by URI. */
final class Ui {

	/** Opens the collage editor as the home screen's Camera (1) or Gallery (2) button does. */
	static MainPhotoCollgeActivity editor(int pickMode) {
		// Set before the build so the editor sees the mode as it starts.
		BeginActivity.pickMode = pickMode;
		MainPhotoCollgeActivity editor = Robolectric.buildActivity(MainPhotoCollgeActivity.class).setup().get();
		// Runs the tasks the editor posted during setup.
		idle();
		return editor;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's AsyncTasks run on their threads until done holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Fails with an assertion after 20 seconds rather than hanging.
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// The sleep lets background threads progress; idle then runs what they posted back to
			// the main looper.
			Thread.sleep(20);
			idle();
		}
	}

	/** Clicks the shown button whose word is exactly word. */
	static void click(View root, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// This search ignores case and takes any text containing the word, so only an exact match
		// is clicked below.
		root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(word)) {
				// performClick returns false when no click listener is set, so a button that does
				// nothing fails here.
				assertTrue(view.performClick());
				idle();
				return;
			}
		}
		throw new AssertionError("no button " + word);
	}

	/** One touch event; xy holds each finger's x and y. */
	static void touch(View view, int action, float... xy) {
		// Values come in pairs: four values make two fingers, finger i at (xy[2i], xy[2i+1]).
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids follow the index, so an action whose pointer bits hold index 1 refers to pointer
			// id 1.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// Times, meta and button state, device, edges, source and flags are zero and precision is
		// 1; the coordinates count as the view's own, since the event goes straight to it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** Writes a width x height JPEG and serves it as content://minebex.test/1. */
	static Uri serveJpeg(String name, int width, int height) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The provider reads this static file, so each call replaces the image served under the
		// fixed URI.
		ImageProvider.file = file;
		Robolectric.setupContentProvider(ImageProvider.class, "minebex.test");
		return Uri.parse("content://minebex.test/1");
	}

	/** Serves one image file, as the media store serves a picked photo: its path and its bytes. */
	public static class ImageProvider extends ContentProvider {
		static File file;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The row has one value, so a query must ask for exactly one column, or MatrixCursor
			// rejects the row.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { file.getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) {
			try {
				// Opened read only; a failure is rethrown wrapped in an unchecked exception.
				return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
