/*
 * Holds a list of bitmaps, each with a centre, scale and turn, and draws them in list order so
 * later ones lie on top. A down touch hit-tests from the top of the list, moves the hit image to
 * the end and records where the finger is. Until the next down, one finger drags the selected
 * image and two fingers scale and turn it. The static current field lets code without a reference
 * ask whether a point lies on an image.
 */
package com.am.CustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.am.activity.MainPhotoCollgeActivity;
import com.hsmobile.minebex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker canvas over the photo. It keeps the images added to it and draws them; a touch on
 * one selects it, one finger drags it and two fingers scale and turn it. A touch on no image is
 * not taken, so it goes on to the views below.
 */
public class PhotoSortrView2 extends ViewGroup {

	// The canvas of the editor most recently created, for the static queries.
	private static PhotoSortrView2 current;

	/**
	 * Order matters: index 0 is drawn first and so lies at the bottom.
	 */
	private final List<Sticker> images = new ArrayList<Sticker>();
	private Sticker selected;
	/**
	 * Pointer state from the previous event; distance and angle are only set once a second finger
	 * comes down.
	 */
	private float lastX, lastY, lastDistance, lastAngle;

	public PhotoSortrView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A ViewGroup skips onDraw unless this flag is cleared.
		setWillNotDraw(false);
		current = this;
	}

	/** Adds the bitmap in the middle, its width that fraction of the canvas width. */
	public void addImage(Context context, Bitmap bitmap, double widthFraction) {
		// Scale maps the bitmap's own width to the fraction of the canvas: on a 320-wide canvas,
		// 0.15 and a 96-wide bitmap give 48 / 96 = 0.5. The size is read now, so before layout
		// both centre and scale come out zero, and a zero-scale image is never hit since its
		// matrix cannot be inverted.
		images.add(new Sticker(bitmap, getWidth() / 2f, getHeight() / 2f,
				(float) (getWidth() * widthFraction / bitmap.getWidth())));
		invalidate();
	}

	public void deleteSelected() {
		// With nothing selected, remove(null) finds nothing, as no null is ever added, so a tap
		// that missed followed by a delete keeps every image.
		images.remove(selected);
		selected = null;
		invalidate();
	}

	public static boolean isPointOnImage(float x, float y) {
		return current != null && current.imageAt(x, y) != null;
	}

	public static boolean isDeleteButtonVisible() {
		View deleteButton = current.getRootView().findViewById(R.id.main_bt_delete_ticker);
		return deleteButton != null && deleteButton.getVisibility() == VISIBLE;
	}

	private Sticker imageAt(float x, float y) {
		// Walks from the end so the topmost of overlapping images wins.
		for (int i = images.size() - 1; i >= 0; i--) {
			if (images.get(i).contains(x, y)) {
				return images.get(i);
			}
		}
		return null;
	}

	/**
	 * There are no child views to place; the images are drawn, not laid out.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Sticker image : images) {
			canvas.drawBitmap(image.bitmap, image.matrix(), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false on a miss refuses the whole gesture, so its later events go to the
			// views below.
			selected = imageAt(event.getX(), event.getY());
			if (selected == null) {
				return false;
			}
			// The touched image comes to the front.
			images.remove(selected);
			images.add(selected);
			lastX = event.getX();
			lastY = event.getY();
			MainPhotoCollgeActivity.showDeleteButton();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			lastAngle = angle(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it is.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			break;
		case MotionEvent.ACTION_MOVE:
			if (selected == null) {
				return false;
			}
			if (event.getPointerCount() > 1) {
				float distance = distance(event);
				float angle = angle(event);
				// Two fingers on one spot give zero distance, which would make the next ratio
				// infinite, so the scale is kept. Fingers 10 apart that spread to 40 multiply the
				// scale by 40 / 10 = 4.
				if (lastDistance > 0) {
					selected.scale *= distance / lastDistance;
				}
				// Where atan2 wraps past ±180 the angle jumps by 360, which turns the image a
				// whole turn and so looks the same.
				selected.angle += angle - lastAngle;
				lastDistance = distance;
				lastAngle = angle;
			} else {
				selected.x += event.getX() - lastX;
				selected.y += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Needs at least two pointers and reads only pointers 0 and 1, so a third finger has no
	 * effect.
	 */
	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static float angle(MotionEvent event) {
		// Degrees of the line from finger 0 to finger 1, clockwise on screen since y grows
		// downward.
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}

	/** One image on the canvas: its centre, scale and turn. */
	private static class Sticker {
		final Bitmap bitmap;
		float x, y, scale, angle;

		Sticker(Bitmap bitmap, float x, float y, float scale) {
			this.bitmap = bitmap;
			this.x = x;
			this.y = y;
			this.scale = scale;
		}

		Matrix matrix() {
			Matrix matrix = new Matrix();
			// The bitmap's centre goes to the origin first, so scaling and turning happen about
			// the centre before the move to (x, y); in another order the image would turn about
			// its corner.
			matrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
			matrix.postScale(scale, scale);
			matrix.postRotate(angle);
			matrix.postTranslate(x, y);
			return matrix;
		}

		boolean contains(float px, float py) {
			Matrix inverse = new Matrix();
			// Maps the touch back into bitmap pixels: a 100x50 bitmap at scale 2, no turn, centred
			// at (160, 160) sends (250, 160) to x = 90 / 2 + 50 = 95, inside, and (270, 160) to
			// 105, outside.
			if (!matrix().invert(inverse)) {
				return false;
			}
			float[] point = { px, py };
			inverse.mapPoints(point);
			return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
		}
	}
}
