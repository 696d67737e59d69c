/*
 * Drives the collage editor through its photo sources and gestures under Robolectric. A shadowed
 * camera answers for the device's camera in every test of the class. The gallery tests serve a
 * JPEG through Ui's provider, feed the picker's result back to the activity, then read the shown
 * bitmap and the photo view's image matrix. The last test checks the subsample arithmetic on its
 * own.
 */
package com.am.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.am.util.ImageUtils;
import com.hsmobile.minebex.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;

/**
 * The config installs the camera shadow for every test in this class, not only the capture ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditorPhotoTest.CameraTakingAPicture.class)
public class EditorPhotoTest {

	/**
	 * The device's camera, handing the picture callback a real 1280x960 JPEG. Like a device, it
	 * refuses a preview size it does not offer and takes a picture only while previewing.
	 */
	@Implements(Camera.class)
	public static class CameraTakingAPicture extends ShadowCamera {
		@RealObject
		Camera camera;

		@Implementation
		protected void setParameters(Camera.Parameters parameters) {
			// Code that sets a preview size not taken from the supported list fails here.
			if (!parameters.getSupportedPreviewSizes().contains(parameters.getPreviewSize())) {
				throw new RuntimeException("setParameters failed");
			}
			super.setParameters(parameters);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			// A picture only comes while previewing, so the activity must start the preview before
			// Capture can work.
			if (!isPreviewing()) {
				throw new RuntimeException("takePicture failed");
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The JPEG is encoded from a blank bitmap, since only its size matters; the shutter
			// and raw callbacks are never called and only the jpeg one gets the bytes.
			Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), camera);
		}
	}

	private static Bitmap photo(Activity editor) {
		// The photo view must hold a BitmapDrawable, or the cast fails.
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.main_image_avata)).getDrawable()).getBitmap();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryShowsThePickedPhotoSubsampledAndACancelKeepsIt() throws Exception {
		Uri uri = Ui.serveJpeg("big.jpg", 2000, 1200);
		MainPhotoCollgeActivity editor = Ui.editor(2);
		// Gallery mode opens the picker at once, with request code 1.
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		assertEquals(1, pick.requestCode);

		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		Bitmap shown = photo(editor);
		View view = editor.findViewById(R.id.main_image_avata);
		assertEquals(View.VISIBLE, view.getVisibility());
		// A factor of 4 turns 2000 into 500; the next assert requires that this is still no
		// smaller than the view on either side.
		assertEquals(2000 / 4, shown.getWidth());
		assertTrue(shown.getWidth() >= view.getWidth() && shown.getHeight() >= view.getHeight());

		// A cancelled pick carries no data and must leave the very same bitmap object in place.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertSame(shown, photo(editor));
	}

	@Test
	public void cameraCaptureWritesTheJpegAndShowsItScaledToTheFrame() {
		// The capture writes into this folder, so it is created first.
		new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
		MainPhotoCollgeActivity editor = Ui.editor(1);
		SurfaceView surface = editor.findViewById(R.id.main_surfaceView1);
		// The test fires the surface callbacks itself, at 320x255, so the activity can open the
		// preview.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
			callback.surfaceChanged(surface.getHolder(), 0, 320, 255);
		}
		View frame = editor.findViewById(R.id.main_frame);
		// The frame's size is read before the capture, and the shown bitmap is expected to be
		// scaled to exactly that size.
		int width = frame.getWidth(), height = frame.getHeight();
		Ui.click(editor.getWindow().getDecorView(), "Capture");

		File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/camera_test.jpg");
		assertEquals(1280, BitmapFactory.decodeFile(picture.getPath()).getWidth());
		assertEquals(width, photo(editor).getWidth());
		assertEquals(height, photo(editor).getHeight());
		// After a capture the preview is hidden and the tool bar is shown.
		assertEquals(View.GONE, surface.getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.mainViewF_Tool).getVisibility());
	}

	@Test
	public void withNoCameraCaptureOpensThePicker() {
		MainPhotoCollgeActivity editor = Ui.editor(1);
		// No surface callbacks are fired here, so no preview runs, and Capture is expected to fall
		// back to the picker.
		Ui.click(editor.getWindow().getDecorView(), "Capture");
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(editor).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void frameButtonTogglesTheStripAndAThumbPutsItsFrameOverThePhoto() {
		MainPhotoCollgeActivity editor = Ui.editor(2);
		View strip = editor.findViewById(R.id.main_viewFlliper_Horizon);
		Ui.click(editor.getWindow().getDecorView(), "Frame");
		assertEquals(View.VISIBLE, strip.getVisibility());

		// The list's child 0 is its row of thumbnails.
		ViewGroup thumbs = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.main_list_Horizon)).getChildAt(0);
		assertEquals(49, thumbs.getChildCount());
		// The tenth thumbnail is expected to set that frame drawable as the frame view's
		// background.
		thumbs.getChildAt(9).performClick();
		View frameImage = editor.findViewById(R.id.main_image_frame);
		assertEquals(R.drawable.nframe8, shadowOf(frameImage.getBackground()).getCreatedFromResId());

		Ui.click(editor.getWindow().getDecorView(), "Frame");
		assertEquals(View.GONE, strip.getVisibility());
	}

	@Test
	public void oneFingerMovesThePhotoAndTwoFingersScaleIt() throws Exception {
		Uri uri = Ui.serveJpeg("small.jpg", 400, 300);
		MainPhotoCollgeActivity editor = Ui.editor(2);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		View frame = editor.findViewById(R.id.main_frame);
		ImageView photo = editor.findViewById(R.id.main_image_avata);
		float[] values = new float[9];

		// A drag of (30, 40) must move the photo matrix's translation by exactly that much.
		Ui.touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
		Ui.touch(frame, MotionEvent.ACTION_MOVE, 130, 140);
		Ui.touch(frame, MotionEvent.ACTION_UP, 130, 140);
		photo.getImageMatrix().getValues(values);
		assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(40f, values[Matrix.MTRANS_Y], 0.01f);

		Ui.touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
		// The second finger lands 100 to the right; spreading the fingers to 200 apart should
		// double the scale.
		Ui.touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
		Ui.touch(frame, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
		photo.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);

		// A drag on the text layer starts from the new photo's place, not the last one's.
		View text = editor.findViewById(R.id.main_image_text);
		Ui.touch(text, MotionEvent.ACTION_DOWN, 100, 100);
		Ui.touch(text, MotionEvent.ACTION_MOVE, 130, 140);
		Ui.touch(text, MotionEvent.ACTION_UP, 130, 140);
		// The photo is picked again before the next drag, so a 10-pixel drag must leave a
		// translation of exactly 10 on the fresh photo's matrix.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Ui.touch(text, MotionEvent.ACTION_DOWN, 100, 100);
		Ui.touch(text, MotionEvent.ACTION_MOVE, 110, 110);
		photo.getImageMatrix().getValues(values);
		assertEquals(10f, values[Matrix.MTRANS_X], 0.01f);
	}

	@Test
	public void sampleSizeKeepsTheDecodedPictureNoSmallerThanTheBox() {
		BitmapFactory.Options large = new BitmapFactory.Options();
		large.outWidth = 4000;
		large.outHeight = 3000;
		// An image already smaller than the box is never subsampled, which is why the second case
		// gives 1.
		assertEquals(4, ImageUtils.calculateInSampleSize(large, 1000, 600));
		BitmapFactory.Options small = new BitmapFactory.Options();
		small.outWidth = 800;
		small.outHeight = 500;
		assertEquals(1, ImageUtils.calculateInSampleSize(small, 1000, 600));
	}
}
