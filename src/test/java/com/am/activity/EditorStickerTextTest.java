/*
 * Checks stickers and text on the sticker canvas: a category fills the grid, a tap adds its
 * sticker, and gestures on the frame move, scale and delete it. Placement is read through
 * PhotoSortrView2.isPointOnImage at offsets from the canvas centre, using the widths the editor
 * gives images. Text tests type into the edit box, watch the preview follow, restyle it and check
 * how wide it lands on the canvas.
 */
package com.am.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.am.CustomView.PhotoSortrView2;
import com.hsmobile.minebex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class EditorStickerTextTest {

	/** What the sticker canvas draws. */
	private static String drawn(View canvasView) {
		// The shadow canvas keeps a text description of its draws, so the bitmap's resource name
		// can be searched for.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
		canvasView.draw(canvas);
		return shadowOf(canvas).getDescription();
	}

	@Test
	public void aCategoryFillsTheGridAndATapAddsItsStickerThatMovesAndDeletes() {
		MainPhotoCollgeActivity editor = Ui.editor(2);
		View root = editor.getWindow().getDecorView();
		Ui.click(root, "Stickers");
		Ui.click(root, "Hat");
		GridView grid = editor.findViewById(R.id.gridview);
		assertEquals(25, grid.getAdapter().getCount());
		// The chosen category's button turns black while the other stays another colour.
		assertEquals(Color.BLACK, ((ColorDrawable) editor.findViewById(R.id.ticker_Hat).getBackground()).getColor());
		assertNotEquals(Color.BLACK, ((ColorDrawable) editor.findViewById(R.id.ticker_emo).getBackground()).getColor());

		// Tapping grid position 2 adds that sticker at the canvas centre.
		grid.performItemClick(null, 2, 2);
		View canvasView = editor.findViewById(R.id.mainCustomView);
		assertTrue(drawn(canvasView).contains("drawable/hat3"));
		Ui.click(root, "Done");
		assertEquals(View.GONE, editor.findViewById(R.id.mainViewFStickers).getVisibility());

		// The sticker is 0.15 of the canvas wide, in its middle.
		View frame = editor.findViewById(R.id.main_frame);
		float x = canvasView.getWidth() / 2f, y = canvasView.getHeight() / 2f;
		Ui.touch(frame, MotionEvent.ACTION_DOWN, x, y);
		Ui.touch(frame, MotionEvent.ACTION_MOVE, x + 60, y + 20);
		Ui.touch(frame, MotionEvent.ACTION_UP, x + 60, y + 20);
		// After a drag of (60, 20) the old centre is off the sticker and the new one on it, which
		// holds while the sticker's half width is under 60.
		assertFalse(PhotoSortrView2.isPointOnImage(x, y));
		assertTrue(PhotoSortrView2.isPointOnImage(x + 60, y + 20));

		// A tap on empty canvas clears the selection, so the delete that follows must remove
		// nothing.
		Ui.touch(frame, MotionEvent.ACTION_DOWN, 10, 10);
		Ui.touch(frame, MotionEvent.ACTION_UP, 10, 10);
		editor.findViewById(R.id.main_bt_delete_ticker).performClick();
		assertTrue(PhotoSortrView2.isPointOnImage(x + 60, y + 20));

		// Tapping the sticker selects it again, and delete then removes it.
		Ui.touch(frame, MotionEvent.ACTION_DOWN, x + 60, y + 20);
		Ui.touch(frame, MotionEvent.ACTION_UP, x + 60, y + 20);
		editor.findViewById(R.id.main_bt_delete_ticker).performClick();
		assertFalse(PhotoSortrView2.isPointOnImage(x + 60, y + 20));
	}

	@Test
	public void twoFingersScaleASticker() {
		MainPhotoCollgeActivity editor = Ui.editor(2);
		View root = editor.getWindow().getDecorView();
		Ui.click(root, "Stickers");
		((GridView) editor.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		View canvasView = editor.findViewById(R.id.mainCustomView);
		float x = canvasView.getWidth() / 2f, y = canvasView.getHeight() / 2f;
		// Before the pinch, the point 40 right of centre lies beyond the sticker's half width.
		assertFalse(PhotoSortrView2.isPointOnImage(x + 40, y));

		View frame = editor.findViewById(R.id.main_frame);
		Ui.touch(frame, MotionEvent.ACTION_DOWN, x, y);
		// Fingers 10 apart spreading to 40 multiply the scale by 4, which must bring that point
		// onto the sticker.
		Ui.touch(frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 10, y);
		Ui.touch(frame, MotionEvent.ACTION_MOVE, x, y, x + 40, y);
		assertTrue(PhotoSortrView2.isPointOnImage(x + 40, y));
	}

	/**
	 * Opens the text panel, types and checks that the preview mirrors the text once the looper
	 * runs; callers click Done themselves.
	 */
	private static TextView typeAndDone(MainPhotoCollgeActivity editor, String text) {
		View root = editor.getWindow().getDecorView();
		Ui.click(root, "Add");
		Ui.click(root, "Text");
		((EditText) editor.findViewById(R.id.main_edittext)).setText(text);
		Ui.idle();
		TextView preview = editor.findViewById(R.id.main_tv_text);
		assertEquals(text, preview.getText().toString());
		return preview;
	}

	@Test
	public void textIsMirroredRestyledAndAddedWiderWhenLong() {
		MainPhotoCollgeActivity editor = Ui.editor(2);
		View root = editor.getWindow().getDecorView();
		TextView preview = typeAndDone(editor, "Hi");
		Ui.click(root, "Wedding");
		ShadowTypeface font = Shadow.extract(preview.getTypeface());
		assertEquals("fonts/Wedding.ttf", font.getFontDescription().getFamilyName());
		Ui.click(root, "Navy");
		assertEquals(Color.parseColor("#000080"), preview.getCurrentTextColor());
		Ui.click(root, "Done");
		View canvasView = editor.findViewById(R.id.mainCustomView);
		float x = canvasView.getWidth() / 2f, y = canvasView.getHeight() / 2f;
		// A short text is 0.4 of the canvas wide, a long one 0.6.
		assertTrue(PhotoSortrView2.isPointOnImage(x + canvasView.getWidth() * 0.15f, y));
		assertFalse(PhotoSortrView2.isPointOnImage(x + canvasView.getWidth() * 0.25f, y));

		typeAndDone(editor, "A longer text");
		Ui.click(root, "Done");
		// The longer text is added as a second image 0.6 wide, reaching 0.3 on either side, so
		// 0.25 now lands on it.
		assertTrue(PhotoSortrView2.isPointOnImage(x + canvasView.getWidth() * 0.25f, y));
	}

	@Test
	public void emptyTextAddsNothing() {
		MainPhotoCollgeActivity editor = Ui.editor(2);
		// The preview stays empty, and Done must then add no image, so the centre stays clear.
		typeAndDone(editor, "");
		Ui.click(editor.getWindow().getDecorView(), "Done");
		View canvasView = editor.findViewById(R.id.mainCustomView);
		assertFalse(PhotoSortrView2.isPointOnImage(canvasView.getWidth() / 2f, canvasView.getHeight() / 2f));
	}
}
