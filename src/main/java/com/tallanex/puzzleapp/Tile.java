/*
 * Represents one square of the puzzle: the constructor copies its piece of the sprite sheet and
 * adds bevelled edges, and draw paints it at origin plus offset. A slide request records the grid
 * index the tile is heading to and queues timed positions in its KeyframeQueue. animate, called
 * once per frame, fades the tile back toward full opacity, applies the oldest queued position and
 * drops it once its time has passed. A tile without an image is the gap: it never draws and never
 * reports a hit.
 */
package com.tallanex.puzzleapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class Tile {
	
	/**
	 * Set low (51) when a slide starts and raised again by animate.
	 */
	private int alpha;
    private int offsetX;
    private int offsetY;
    private int originX;
    private int originY;
    private int size;
    /**
     * Holds at most 10 frames, which is room for two five-frame slides.
     */
    private KeyframeQueue keyframes;
    private Bitmap image;
    /**
     * Board index the tile's picture belongs to; getPosition reports it and it never changes.
     */
    private int homeCol;
    private int homeRow;
    /**
     * Grid index the tile is sliding to, or -1 for both when idle.
     */
    private int destCol = -1;
    private int destRow = -1;
    /**
     * Read by the slide methods for the pixel offsets of the current cell and its neighbour.
     */
    private Tile[][] grid;
    
    /**
     * offsetX and offsetY are the tile's pixel position within the board and are added to the
     * board origin when drawing.
     */
    public Tile(Tile[][] initialGrid, Bitmap sprites, int homeCol, int homeRow, int originX, int originY,
            int offsetX, int offsetY, int sideLength, boolean shouldContainImage, Paint paint)
    {
        grid = initialGrid;
        alpha = 255;
        this.homeCol = homeCol;
        this.homeRow = homeRow;
        this.originX = originX;
        this.originY = originY;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        size = sideLength;

        keyframes = new KeyframeQueue(this, 10);

        if (shouldContainImage)
        {
            image = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            // Source square is the tile's home cell in the sprite sheet: home (1, 2) with side 220
            // copies the region from (220, 440) to (440, 660).
            Rect src = new Rect(homeCol * sideLength, homeRow * sideLength, homeCol * sideLength
                    + sideLength, homeRow * sideLength + sideLength);
            Rect dest = new Rect(0, 0, sideLength, sideLength);
            canvas.drawBitmap(sprites, src, dest, paint);

            // White on the top and left edges and gray on the bottom and right give a raised look;
            // the colour change stays on the caller's Paint.
            paint.setColor(Color.WHITE);
            canvas.drawLine(0, 0, sideLength, 0, paint);

            canvas.drawLine(0, 0, 0, sideLength, paint);

            paint.setColor(Color.GRAY);
            canvas.drawLine(0, sideLength - 1, sideLength, sideLength - 1, paint);

            canvas.drawLine(sideLength - 1, 0, sideLength - 1, sideLength, paint);
        }
        else
        {
            image = null;
        }
    }

    public Point getPosition()
    {
        return new Point(homeCol, homeRow);
    }
    public void setAlpha(int alpha)
    {
        this.alpha = alpha;
    }

    public void setOffset(int offsetX, int offsetY)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * A tile with no image draws nothing, leaving the gap blank.
     */
    public void draw(Canvas canvas, Paint paint)
    {
        if (image != null)
        {
            paint.setAlpha(alpha);
            canvas.drawBitmap(image, originX + offsetX, originY + offsetY, paint);
        }
    }
    public void setOrigin(int x, int y)
    {
        originX = x;
        originY = y;
    }

    /**
     * Alpha rises by 8 per call and stops at 238; from 51 it gets there after 24 calls, since 51 +
     * 8 * 23 = 235 and the next step is clamped.
     */
    public void animate(PuzzleBoardHan board)
    {
        if (alpha < 238)
        {
            alpha += 8;
        }
        if (alpha > 238)
        {
            alpha = 238;
        }
        if (keyframes.size() > 0)
        {
            Keyframe f = keyframes.peek();
            // The tile jumps to the oldest frame's position at once and holds it until that
            // frame's time has passed.
            offsetX = f.posX;
            offsetY = f.posY;
            if (System.currentTimeMillis() >= f.time)
            {
                keyframes.pop();
            }
            // Checked only when a frame was queued on entry, so the board's moveCount drops once
            // per tile each time its queue runs empty.
            if (keyframes.size() == 0)
            {
                board.moveCount--;
            }
        }
    }

    
    public boolean hitTest(int tx, int ty, float testX, float testY)
    {
        // Half-open ranges: with origin 90 and size 220, column 1 covers x from 310 up to but not
        // including 530.
        boolean hitX = originX + (size * tx) <= testX && originX + (size * (tx + 1)) > testX;
        boolean hitY = originY + (size * ty) <= testY && originY + (size * (ty + 1)) > testY;
        boolean imageSet = image != null;

        return hitX && hitY && imageSet;
    }

    public boolean isEmpty()
    {

        return image == null;
    }

    public boolean isMoving()
    {
        return destCol != -1 && destRow != -1;
    }

    /**
     * Queues one frame 250 ms ahead at the target cell's current offset, with no easing.
     */
    public void moveTo(int xn, int yn)
    {
        destCol = xn;
        destRow = yn;

        long time = System.currentTimeMillis();

        keyframes.push(time + 250, grid[xn][yn].offsetX, grid[xn][yn].offsetY);
    }

    public void clearTarget()
    {
        destCol = -1;
        destRow = -1;
    }

    /**
     * Queues five frames 50 ms apart whose step shrinks each time, clamped at the left neighbour's
     * offset. From offset 440 with the neighbour at 220 the frames are 408, 360, 304, 244 and then
     * 220 after clamping, so the last one lands exactly on the neighbour.
     */
    public void slideLeft(int x, int y)
    {
        int moveTotal = 0;

        destCol = x - 1;
        destRow = y;

        long time = System.currentTimeMillis();
        int movePos = grid[x][y].offsetX;

        setAlpha(51);

        // Halving 32 by shifting gives steps of 32, 16, 8, 4 and 2, which add up to running totals
        // of 32, 48, 56, 60 and 62 pixels.
        int moveDist = 32;

        for (int tick = 0; tick < 5; tick++)
        {
            time += 50;
            moveTotal += moveDist;
            movePos -= moveTotal;

            // Without the clamp the fifth frame would overshoot, as in the example where 182 is
            // replaced by 220.
            if (movePos < grid[x - 1][y].offsetX)
            {
                movePos = grid[x - 1][y].offsetX;
            }

            keyframes.push(time, movePos, grid[x][y].offsetY);

            moveDist = moveDist >> 1;

        }

    }

    public Point targetPoint()
    {
        return new Point(destCol, destRow);
    }

    /**
     * Mirror of slideLeft toward column x + 1; positions grow and are capped at the right
     * neighbour's offset.
     */
    public void slideRight(int x, int y)
    {
        int moveTotal = 0;

        destCol = x + 1;
        destRow = y;

        long time = System.currentTimeMillis();
        int movePos = grid[x][y].offsetX;

        setAlpha(51);

        int moveDist = 32;

        for (int tick = 0; tick < 5; tick++)
        {
            time += 50;
            moveTotal += moveDist;
            movePos += moveTotal;

            if (movePos > grid[x + 1][y].offsetX)
            {
                movePos = grid[x + 1][y].offsetX;
            }

            keyframes.push(time, movePos, grid[x][y].offsetY);

            moveDist = moveDist >> 1;

        }

    }

    /**
     * Same easing as slideLeft but on the vertical offset, capped at the offset of the cell above;
     * the horizontal offset stays fixed.
     */
    public void slideUp(int x, int y)
    {
        int moveTotal = 0;

        destCol = x;
        destRow = y - 1;

        long time = System.currentTimeMillis();
        int movePos = grid[x][y].offsetY;

        setAlpha(51);

        int moveDist = 32;

        for (int tick = 0; tick < 5; tick++)
        {
            time += 50;
            moveTotal += moveDist;
            movePos -= moveTotal;

            if (movePos < grid[x][y - 1].offsetY)
            {
                movePos = grid[x][y - 1].offsetY;
            }

            keyframes.push(time, grid[x][y].offsetX, movePos);

            moveDist = moveDist >> 1;

        }

    }

    /**
     * Vertical mirror of slideUp toward row y + 1, capped at the offset of the cell below.
     */
    public void slideDown(int x, int y)
    {
        int moveTotal = 0;

        destCol = x;
        destRow = y + 1;

        long time = System.currentTimeMillis();
        int movePos = grid[x][y].offsetY;

        setAlpha(51);

        int moveDist = 32;

        for (int tick = 0; tick < 5; tick++)
        {
            time += 50;
            moveTotal += moveDist;
            movePos += moveTotal;

            if (movePos > grid[x][y + 1].offsetY)
            {
                movePos = grid[x][y + 1].offsetY;
            }

            keyframes.push(time, grid[x][y].offsetX, movePos);

            moveDist = moveDist >> 1;

        }

    }


}
