/*
 * Positions itself like the exit button, at a movable origin plus a fixed offset used for both
 * drawing and hit-testing, and adds a pressed flag that picks which of two decoded images is
 * drawn.
 */
package com.tallanex.puzzleapp;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The boards' start button: its image at origin + (x, y), dimmed while not enabled, and its
 * active image once pressed.
 */
class StartButton {
	private final Bitmap image, activeImage;
	private final int x, y;
	private int originX, originY;
	private boolean active = false;

	StartButton(int x, int y, int originX, int originY, Resources resources) {
		this.x = x;
		this.y = y;
		this.originX = originX;
		this.originY = originY;
		this.image = BitmapFactory.decodeResource(resources, R.drawable.start_button);
		this.activeImage = BitmapFactory.decodeResource(resources, R.drawable.start_button_active);
	}

	public void setOrigin(int originX, int originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * The hit box always uses the plain image's size, whichever image is drawn, as a half-open
	 * rectangle.
	 */
	public boolean contains(float px, float py) {
		int left = originX + x, top = originY + y;
		return px >= left && px < left + image.getWidth() && py >= top
				&& py < top + image.getHeight();
	}

	/**
	 * enabled only sets the passed paint's alpha, 255 or 85, and that alpha stays on the paint
	 * after the call.
	 */
	public void draw(Canvas canvas, Paint paint, int state, boolean enabled) {
		paint.setAlpha(enabled ? 255 : 85);
		canvas.drawBitmap(active ? activeImage : image, originX + x, originY + y, paint);
	}
}
