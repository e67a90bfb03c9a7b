/*
 * Runs a 4x4 sliding-tile puzzle. It cuts one scaled picture into a grid of Tile2 objects, turns
 * touches into slides of a row or column run toward the empty cell, and draws the background,
 * tiles, buttons and banner. A slide only gives the tiles their targets and sets moveCount. The
 * tiles array is reordered later, when sortTiles moves each tile to its target cell and puts
 * moveCount back to -1, which lets the next touch through. onSizeChanged must run before drawing,
 * because it sets the board origin and the scaled background.
 */
package com.tallanex.puzzleapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

public class PuzzleBoardGong {
	static int stateIdle = 0, stateWon = 1, statePlaying = 2, statePaused = 3;
	public int screenWidth, screenHeight;
	public int boardX, boardY;
	public int state = stateIdle;
	public int tileSize = 250, columns = 4, rows = 4;
	/**
	 * -1 means no slide is pending. slideTiles sets this to the number of tiles it moved, and
	 * sortTiles resets it. onTouch ignores tile touches while it is not -1.
	 */
	public int moveCount = -1;
	public Tile2[][] tiles = new Tile2[columns][rows];
	public Tile2[][] sortedTiles = new Tile2[columns][rows];
	private int lastDirection = 0;
	public int countdown = -1;
	public boolean animating = false;
	private Context context;
	private Bitmap boardBitmap, successBitmap, tileBitmap, backgroundBitmap, scaledBackground;
	private StartButton startButton;
	private ExitButton exitButton;
    private CPpmove moveIndicator;
	
	public PuzzleBoardGong(Context context) {
		super();
		this.context = context;
		// The board picture is shrunk to 120 px per cell (480x480). drawBoardBitmap draws it under
		// the grid.
		this.boardBitmap = loadBitmap(R.drawable.gong);
		this.boardBitmap = Bitmap.createScaledBitmap(this.boardBitmap,
				this.columns * 120, this.rows * 120, false);
		this.successBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.success);
		this.successBitmap = Bitmap.createScaledBitmap(this.successBitmap,
				200, 100, false);
		this.tileBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.gong);
		this.tileBitmap = Bitmap.createScaledBitmap(this.tileBitmap , this.tileSize * this.columns,
				this.tileSize * this.rows, false);
		this.backgroundBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.background);
		// boardX and boardY are still 0 here, so these are fixed points: start at x 0+250+400 =
		// 650, y 4*250+50 = 1050; exit at y 1200; move indicator at y 1150. Only start and exit
		// later get setOrigin.
		this.startButton = new StartButton(this.boardX
				+ (this.tileSize * 1) + 400, this.boardY
				+ (this.rows * this.tileSize) + 50, this.boardX, this.boardY,
				this.context.getResources());
		this.exitButton = new ExitButton(this.boardX
				+ (this.tileSize * 1) + 400, this.boardY
				+ (this.rows * this.tileSize) + 200, this.boardX, this.boardY,
				this.context.getResources());
		this.moveIndicator = new CPpmove(this.boardX
				+ (this.tileSize * 1) + 400, this.boardY
				+ (this.rows * this.tileSize) + 150, this.boardX, this.boardY,
				this.context.getResources());
		Paint paint = new Paint();
		int x, y;
		
		for (int c = 0; c < this.columns; c++) {
			for (int r = 0; r < this.rows; r++) {
				x = c * this.tileSize;
				y = r * this.tileSize;
				// The bottom-right cell (3,3) is the only one built with false as the flag
				// argument; every other cell gets true.
				if(c == this.columns - 1 && r == this.rows - 1) {
					this.tiles[c][r] = new Tile2(this.tiles, this.tileBitmap, c, r,
							this.boardX, this.boardY, x, y, this.tileSize,
							false, paint);
				} else {
					this.tiles[c][r] = new Tile2(this.tiles, this.tileBitmap, c, r,
							this.boardX, this.boardY, x, y, this.tileSize,
							true, paint);
				}
			}
		}
	}

	private Bitmap loadBitmap(int id) {
		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	/**
	 * Slides the tiles between the touched cell and the empty cell. Example in a row: empty at
	 * tc=0 and a touch at col=2 run x from 1 to 2, so tiles 1 and 2 slideLeft, the empty tile
	 * moves to column 2, and moveCount ends at 3. With tc=3 and col=1, x runs 1..2 with
	 * slideRight. Touching the empty cell runs neither loop but matches both branches, so
	 * moveCount ends at 2.
	 */
	private void slideTiles(int col, int row) {
		// The local moveCount shadows the field and is copied to it only when a slide happened. A
		// touch off the empty tile's lines leaves the field at -1.
		int tc = -1, tr = -1, moveCount = 0, end;

		// Check empty x value in our row...
		for (int x = 0; x < this.columns; x++) {
			if (this.tiles[x][row].isEmpty() == true) {
				tc = x;
			}
		}

		// Check for empty y, value in our col...
		for (int y = 0; y < this.rows; y++) {
			if (this.tiles[col][y].isEmpty() == true) {
				tr = y;
			}
		}

		// Only slide when the empty tile shares the row or the column.
		if (tc > -1 || tr > -1) {
			if (tc > -1) {
				end = tc < col ? col : tc - 1;

				for (int x = tc > col ? col : tc + 1; x <= end; x++) {
					moveCount++;
					if (tc < col) {
						this.tiles[x][row].slideLeft(x, row);
					}

					if (tc > col) {
						this.tiles[x][row].slideRight(x, row);
					}
				}
				moveCount++;
				this.tiles[tc][row].moveTo(col, row);
			}

			if (tr > -1) {
				end = tr < row ? row : tr - 1;
				for (int y = tr > row ? row : tr + 1; y <= end; y++) {
					moveCount++;
					if (tr < row) {
						this.tiles[col][y].slideUp(col, y);
					}
					if (tr > row) {
						this.tiles[col][y].slideDown(col, y);
					}
				}
				moveCount++;
				this.tiles[col][tr].moveTo(col, row);
			}
			this.moveCount = moveCount;
		}
	}

	private void clearSorted() {
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				this.sortedTiles[x][y] = null;
			}
		}
	}

	public void bindTiles() {
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				this.tiles[x][y].animate(this);
			}
		}
	}

	public void onTouch(float x, float y) {
		if (this.state == PuzzleBoardGong.statePlaying) {
			int touchX = -1, touchY = -1;

			for (int c = 0; c < this.columns; c++) {
				for (int r = 0; r < this.rows; r++) {
					// The hit cell is dimmed to alpha 51 only while no slide is pending. Every
					// cell that is not hit is reset to 238.
					if (this.tiles[c][r].hitTest(c, r, x, y) == true) {
						if (this.moveCount == -1) {
							this.tiles[c][r].setAlpha(51);
							touchX = c;
							touchY = r;

						} else {
							Log.i("warning", String.valueOf(this.moveCount));
						}
					} else {
						this.tiles[c][r].setAlpha(238);
					}
				}
			}
			if (touchX > -1 && touchY > -1) {
				this.slideTiles(touchX, touchY);
			}
		}

		// The start and exit checks run in any state, not only while playing. Start snaps the
		// tiles to their positions, sets countdown to 10 for shuffleTiles to count down, and sets
		// stateWon.
		if (this.startButton.contains(x, y) == true) {
			this.state = PuzzleBoardGong.stateWon;
			this.snapTiles();
			this.countdown = 10;
			this.startButton.setActive(true);
			this.animating = false;
		}

		if (this.exitButton.contains(x, y) == true) {
			if (this.state != PuzzleBoardGong.stateWon) {
				System.exit(0);
			}
		}
	}

	public void onSizeChanged(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
		// Centers the grid: width 1080 minus 4*250 is 80, and half of that gives boardX 40. The
		// division is on ints, and a screen narrower than 1000 px gives a negative boardX.
		this.boardX = Math.round((width - (this.columns * this.tileSize)) / 2);
		this.boardY = 20;
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				this.tiles[x][y].setOrigin(this.boardX, this.boardY);
			}
		}
		this.scaledBackground = Bitmap.createScaledBitmap(this.backgroundBitmap,
				width, height, false);
		this.startButton.setOrigin(this.boardX, this.boardY);
		this.exitButton.setOrigin(this.boardX, this.boardY);
	}

	public void drawBackground(Canvas canvas, Paint paint) {
		// Draw background..
		paint.setAlpha(255);
		canvas.drawBitmap(this.scaledBackground, 0, 0, paint);
	}

	/**
	 * Commits a slide: each moving tile goes to its targetPoint cell and the rest stay put.
	 * Targets must not collide, or a cell is left null and clearTarget fails on it.
	 */
	public void sortTiles() {
		this.clearSorted();
		Point p;
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				if (this.tiles[x][y].isMoving() == true) {
					p = this.tiles[x][y].targetPoint();
					this.sortedTiles[p.x][p.y] = this.tiles[x][y];
				} else {
					this.sortedTiles[x][y] = this.tiles[x][y];
				}
			}
		}
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				this.tiles[x][y] = this.sortedTiles[x][y];
			}
		}
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				this.tiles[x][y].clearTarget();
			}
		}
		this.moveCount = -1;
	}

	public void drawTiles(Canvas canvas, Paint paint) {
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				this.tiles[x][y].draw(canvas, paint);
			}
		}
	}

	/**
	 * Places each tile at the cell its getPosition reports and sets a matching offset; position
	 * (1,2) gets (250,500). After this, isSolved holds as long as the positions are distinct.
	 */
	public void snapTiles() {
		this.clearSorted();
		Point p;
		int ox, oy;
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				p = this.tiles[x][y].getPosition();
				ox = p.x * this.tileSize;
				oy = p.y * this.tileSize;
				this.sortedTiles[p.x][p.y] = this.tiles[x][y];
				this.sortedTiles[p.x][p.y].setOffset(ox, oy);
			}
		}
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				this.tiles[x][y] = this.sortedTiles[x][y];
			}
		}
	}

	public void drawBoardBitmap(Canvas canvas, Paint paint) {
		paint.setAlpha(255);
		 // The emboss filter stays set on the caller's paint, so later draws with that paint keep
		 // it.
		 MaskFilter mEmboss = new EmbossMaskFilter(new float[] { 2f, 2f, 2f }, 0.5f, 6f, 5f);
		 paint.setMaskFilter(mEmboss);
		 

		canvas.drawBitmap(this.boardBitmap, this.boardX, this.boardY
				+ (this.rows * this.tileSize) + 30, paint);
	}

	public void drawSuccessBanner(Canvas canvas, Paint paint) {
		paint.setAlpha(255);
		canvas.drawBitmap(this.successBitmap, (this.screenWidth - 200) / 2,
				(this.screenHeight - 100) / 2, paint);
	}

	public boolean isSolved() {
		boolean result = true;
		Point p;
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				p = this.tiles[x][y].getPosition();
				// Goes on through all 16 cells; any one mismatch makes result false.
				result = x == p.x && y == p.y ? result : false;
			}
		}
		return result;
	}

	public void shuffleTiles() {
		// Getting the coordinates of empty tile...
		int ex = -1, ey = -1;
		for (int x = 0; x < this.columns; x++) {
			for (int y = 0; y < this.rows; y++) {
				if (this.tiles[x][y].isEmpty() == true) {
					ey = y;
					ex = x;
				}
			}
		}

		// 0 slides along the empty tile's row, 1 along its column; the
		// direction alternates on every call.
		int direction, rx, ry;
		do {
			// Math.random()*2 truncates to 0 or 1, so rejecting lastDirection forces the other
			// value. lastDirection starts at 0, so the first call slides along a column.
			direction = (int) (Math.random() * 2);
		} while (direction == this.lastDirection);

		this.lastDirection = direction;
		do {
			// Choosing a column other than ex, or a row other than ey, keeps the chosen cell off
			// the empty one, so each call slides at least one tile. With only one column or row,
			// these loops would never end.
			rx = (int) (Math.random() * this.columns);
		} while (rx == ex);

		do {
			ry = (int) (Math.random() * this.rows);
		} while (ry == ey);

		if (direction == 0) {
			this.slideTiles(rx, ey);
		} else {
			this.slideTiles(ex, ry);
		}

		this.countdown--;
	}

	public void drawStartButton(Canvas canvas, Paint paint) {
		// Draw start button..
		this.startButton.draw(canvas, paint, this.state,
				this.state != PuzzleBoardGong.stateWon);
	}

	public void drawExitButton(Canvas canvas, Paint paint) {
		// Draw exit button..
		this.exitButton.draw(canvas, paint, this.state != PuzzleBoardGong.stateWon);
	}

	public void drawSuccessOverlay(Canvas canvas, Paint paint) {
		paint.setAlpha(255);
		canvas.drawBitmap(this.successBitmap, (this.screenWidth - 200) / 2,
				(this.screenHeight - 100) / 2, paint);
	}
}
