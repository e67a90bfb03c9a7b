/*
 * Same piece logic as Cell, driven by a KeyframeQueue2 and a PuzzleBoardGong board. The
 * constructor cuts and bevels a square from the sheet, or leaves bitmap null for the empty slot,
 * which never draws or hit-tests. moveTo and the four slides set a target slot and queue timed
 * offsets read from neighbours in the grid. animate fades alpha toward 0xEE, replays the queue and
 * lowers board.moveCount once the queue empties. The queue holds ten frames, two slides' worth,
 * and offer reports false beyond that.
 */
package com.tallanex.puzzleapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class Tile2
{
	/**
	 * Grid of tiles indexed [col][row]; the slide methods read target offsets from it.
	 */
	private Tile2[][] grid;
	
	private Bitmap bitmap;
	/**
	 * row and col stay as constructed: they choose the source square and are what getPosition
	 * returns.
	 */
	private int row, col, baseX, baseY, animX, animY;
	private int alpha;
	private KeyframeQueue2 keyframes;
	/**
	 * -1 in both means no target; isMoving checks this.
	 */
	private int gridX = -1, gridY = -1;
	private int size;

	public Tile2(Tile2[][] grid, Bitmap bitmapsheet, int col, int row, int baseX, int baseY, int animX, int animY, int size, boolean visible, Paint paint)
	{
		this.grid = grid;
		this.alpha = 255;
		this.col = col;
		this.row = row;
		this.baseX = baseX;
		this.baseY = baseY;
		this.animX = animX;
		this.animY = animY;
		this.size = size;	
		
		keyframes = new KeyframeQueue2(this, 10);
		
		if(visible)
		{
			bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(bitmapsheet, new Rect(//这里是对原始图像进行切割 ,  用于 Tiles 的显示
				col * size, row * size, col * size + size, row * size + size), 
				new Rect(0, 0, size, size), paint);
			// A white top/left and gray bottom/right line bevel the tile; the caller's paint is
			// left gray.
			paint.setColor(Color.WHITE);
			canvas.drawLine(0, 0, size, 0, paint);
			canvas.drawLine(0, 0, 0, size, paint);
			paint.setColor(Color.GRAY);
			canvas.drawLine(0, size-1, size, size-1, paint);
			canvas.drawLine(size-1, 0, size-1, size, paint);
		}
		else
			bitmap = null;
	}
	
	public Point getPosition()
	{
		return new Point(col, row);
	}
	
	public void setAlpha(int value)
	{
		this.alpha = value;
	}
	
	public void setOffset(int x, int y)
	{
		animX = x;
		animY = y;
	}
	
	public void draw(Canvas canvas, Paint paint)
	{
		if(bitmap != null){
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, baseX + animX, baseY + animY, paint);
		}
	}
	
	public void animate(PuzzleBoardGong board)
	{
		// Alpha climbs 8 per call and caps at 0xEE: a tile dimmed to 0x33 is back after 24 calls,
		// and the initial 255 drops to 0xEE on the first call.
		if(alpha < 0xEE)
			alpha += 0x8;
		if(alpha > 0xEE)
			alpha = 0xEE;
		
		// The offset holds the head frame's position until that frame's time passes.
		// moveCount drops once, on the update that empties the queue.
		if(keyframes.size() > 0)
		{
			Keyframe2 keyframe = keyframes.peek();
			animX = keyframe.x;
			animY = keyframe.y;
			if(System.currentTimeMillis() >= keyframe.time)
				keyframes.poll();
			if(keyframes.size() == 0)
				board.moveCount--;
		}
	}

	/**
	 * The grid cell (tx, ty) measured from the base: tx scales the x range and ty the y range.
	 * Both ranges are half-open, and empty tiles never match.
	 */
	public boolean hitTest(int tx, int ty, float x, float y)
	{
		// E.g. baseY 50, size 100, ty 2: y hits from 250 up to, but not including, 350.
		boolean hitX = baseX + (size * tx) <= x && baseX + (size * (tx+1)) > x;
		boolean hitY = baseY + (size * ty) <= y && baseY + (size * (ty+1)) > y;
		boolean visible = bitmap != null;
		return hitX && hitY && visible;
	}	
	
	public void setOrigin(int baseX, int baseY)
	{
		this.baseX = baseX;
		this.baseY = baseY;
	}

	public boolean isEmpty()
	{
		return bitmap == null;
	}
	
	public void moveTo(int toCol, int toRow)
	{
		// Makes isMoving true until clearTarget; one frame, 250 ms ahead, jumps to the current
		// offset of the tile at the target slot.
		gridX = toCol;
		gridY = toRow;
		long now = System.currentTimeMillis();
		keyframes.offer(now + 250, grid[toCol][toRow].animX, grid[toCol][toRow].animY);
	}
	
	public boolean isMoving()
	{
		return gridX != -1 && gridY != -1;
	}
	
	public void clearTarget()
	{
		gridX = -1;
		gridY = -1;
	}

	//위 아래 왼쪽 오른쪽의 동작을 정의
	
	public void slideLeft(int x, int y)
	{
		int step = 0;
		gridX = x - 1;
		gridY = y;
		long now = System.currentTimeMillis();
		int offX = grid[x][y].animX;
		// Dimmed here; animate fades it back up.
		setAlpha(0x33);
		// Per-frame moves are 32, 48, 56, 60 and 62 as f halves and step accumulates, over five
		// frames 50 ms apart; if the left slot's offset is 100 lower, offsets run -32, -80, then
		// -100 for the last three after clamping.
		int f = 32;
		for(int i = 0; i < 5; i++)
		{
			now += 50;
			step += f;
			offX -= step;
			f = f>>1;
			if(offX < grid[x - 1][y].animX)
				offX = grid[x - 1][y].animX;
			keyframes.offer(now, offX, grid[x][y].animY);
		}
	}
	
	public Point targetPoint()
	{
		return new Point(gridX, gridY);
	}
	
	public void slideRight(int x, int y)
	{
		int step = 0;
		// Mirror of slideLeft toward column x+1, clamped at that slot's offset.
		gridX = x + 1;
		gridY = y;
		long now = System.currentTimeMillis();
		int offX = grid[x][y].animX;
		setAlpha(0x33);
		int f = 32;
		for(int i = 0; i < 5; i++)
		{
			now += 50;
			step += f;
			offX += step;
			f = f>>1;
			if(offX > grid[x + 1][y].animX)
				offX = grid[x + 1][y].animX;
			keyframes.offer(now, offX, grid[x][y].animY);
		}
	}
	
	public void slideUp(int x, int y)
	{
		int step = 0;
		// Same schedule on y toward row y-1; the x offset stays that of grid[x][y].
		gridX = x;
		gridY = y - 1;
		long now = System.currentTimeMillis();
		int offY = grid[x][y].animY;
		setAlpha(0x33);
		int f = 32;
		for(int i = 0; i < 5; i++)
		{
			now += 50;
			step += f;
			offY -= step;
			f = f>>1;
			if(offY < grid[x][y - 1].animY)
				offY = grid[x][y - 1].animY;
			keyframes.offer(now, grid[x][y].animX, offY);
		}
	}
	
	public void slideDown(int x, int y)
	{
		int step = 0;
		gridX = x;
		// Downward version, clamped at the offset of row y+1.
		gridY = y + 1;
		long now = System.currentTimeMillis();
		int offY = grid[x][y].animY;
		setAlpha(0x33);
		int f = 32;
		for(int i = 0; i < 5; i++)
		{
			now += 50;
			step += f;
			offY += step;
			f = f>>1;
			if(offY > grid[x][y + 1].animY)
				offY = grid[x][y + 1].animY;
			keyframes.offer(now, grid[x][y].animX, offY);
		}
	}
}
