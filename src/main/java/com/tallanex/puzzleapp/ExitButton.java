/*
 * Draws the exit image at its origin plus a fixed offset and hit-tests touches against that same
 * rectangle, so setOrigin moves the drawing and the hit area together.
 */
package com.tallanex.puzzleapp;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The boards' exit button: its image at origin + (x, y), dimmed while not enabled.
 */
class ExitButton {
	private final Bitmap image;
	private final int x, y;
	private int originX, originY;

	ExitButton(int x, int y, int originX, int originY, Resources resources) {
		this.x = x;
		this.y = y;
		this.originX = originX;
		this.originY = originY;
		this.image = BitmapFactory.decodeResource(resources, R.drawable.exit_button);
	}

	public void setOrigin(int originX, int originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public boolean contains(float px, float py) {
		// Half-open box: left and top edges count, right and bottom do not; with origin (100, 0),
		// x 20 and a 60-pixel-wide image, px 120 to just under 180 hits.
		int left = originX + x, top = originY + y;
		return px >= left && px < left + image.getWidth() && py >= top
				&& py < top + image.getHeight();
	}

	public void draw(Canvas canvas, Paint paint, boolean enabled) {
		paint.setAlpha(enabled ? 255 : 85);
		canvas.drawBitmap(image, originX + x, originY + y, paint);
	}
}
