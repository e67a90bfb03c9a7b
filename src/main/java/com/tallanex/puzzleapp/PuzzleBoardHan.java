/*
 * Runs a 3x3 sliding-tile puzzle of Tile objects cut from one scaled picture. A touch next to the
 * empty cell's row or column gives the tiles targets and sets moveCount, which blocks further
 * touches. sortTiles then rebuilds the tiles grid from those targets and unlocks input.
 * shuffleTiles makes one random slide per call and lowers countdown; snapTiles and isSolved both
 * go by each tile's getPosition. onSizeChanged must run before drawing, because it sets the origin
 * and creates the scaled background.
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

public class PuzzleBoardHan extends CPocketPuzzle {
	static int stateIdle = 0, stateWon = 1, statePlaying = 2, statePaused = 3;
	public int screenWidth, screenHeight;
	public int boardX, boardY;
	public int state = stateIdle;
	public int tileSize = 250, columns = 3, rows = 3;
	/**
	 * Stays -1 while no slide is pending. slideTiles stores the count of moved tiles here and
	 * sortTiles clears it; onTouch skips tile touches until then.
	 */
	public int moveCount = -1;
	public Tile[][] tiles = new Tile[columns][rows];
	public Tile[][] sortedTiles = new Tile[columns][rows];
	private int lastDirection = 0;
	public int countdown = -1;
	public boolean animating = false;
	private Context context;
	private Bitmap boardBitmap, successBitmap, tileBitmap, backgroundBitmap, scaledBackground;
	private StartButton startButton;
	private ExitButton exitButton;
    private CPpmove moveIndicator;
	
	public PuzzleBoardHan(Context context) {
		super();
		this.context = context;
		this.boardBitmap = loadBitmap(R.drawable.han);
		this.boardBitmap = Bitmap.createScaledBitmap(this.boardBitmap,
				this.columns * 120, this.rows * 120, false);
		this.successBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.success);
		this.successBitmap = Bitmap.createScaledBitmap(this.successBitmap,
				200, 100, false);
		this.tileBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.han);
		// The picture is scaled to the full grid, 750x750 px, so the tile at (c,r) shows the 250
		// px square at (c*250, r*250).
		this.tileBitmap = Bitmap.createScaledBitmap(this.tileBitmap, this.tileSize * this.columns,
				this.tileSize * this.rows, false);
		this.backgroundBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.background);
		// The origin is still 0,0 here: start sits at x 250+200 = 450, y 3*250+50 = 800; exit at y
		// 950; the move indicator at y 900. onSizeChanged later moves only start and exit.
		this.startButton = new StartButton(this.boardX
				+ (this.tileSize * 1) + 200, this.boardY
				+ (this.rows * this.tileSize) + 50, this.boardX, this.boardY,
				this.context.getResources());
		this.exitButton = new ExitButton(this.boardX
				+ (this.tileSize * 1) + 200, this.boardY
				+ (this.rows * this.tileSize) + 200, this.boardX, this.boardY,
				this.context.getResources());
		this.moveIndicator = new CPpmove(this.boardX
				+ (this.tileSize * 1) + 200, this.boardY
				+ (this.rows * this.tileSize) + 150, this.boardX, this.boardY,
				this.context.getResources());
		Paint paint = new Paint();
		int x, y;
		
		for (int c = 0; c < this.columns; c++) {
			for (int r = 0; r < this.rows; r++) {
				x = c * this.tileSize;
				y = r * this.tileSize;
				// Only (2,2) gets false as the flag; the other eight cells get true.
				if(c == this.columns - 1 && r == this.rows - 1) {
					this.tiles[c][r] = new Tile(this.tiles, this.tileBitmap, c, r,
							this.boardX, this.boardY, x, y, this.tileSize,
							false, paint);
				} else {
					this.tiles[c][r] = new Tile(this.tiles, this.tileBitmap, c, r,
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
	 * Example with the empty tile at tc=2 and a touch at col=0 in the same row: end is 1 and x
	 * runs 0..1, so those two tiles slideRight, the empty tile moves to column 0, and moveCount
	 * becomes 3. A touch on the empty cell itself triggers both branches with empty loops and
	 * gives 2.
	 */
	private void slideTiles(int col, int row) {
		int tc = -1, tr = -1, moveCount = 0;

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
			int end;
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
		if (this.state == PuzzleBoardHan.statePlaying) {
			int touchX = -1, touchY = -1;

			for (int c = 0; c < this.columns; c++) {
				for (int r = 0; r < this.rows; r++) {
					// A touch while moveCount is not -1 only logs it. Cells not hit go back to
					// alpha 238.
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
		// Checked in any state: start snaps every tile, sets countdown to 10 and enters stateWon.
		// Exit calls System.exit only outside stateWon.
		if (this.startButton.contains(x, y) == true) {
			this.state = PuzzleBoardHan.stateWon;
			this.snapTiles();
			this.countdown = 10;
			this.startButton.setActive(true);
			this.animating = false;
		}

		if (this.exitButton.contains(x, y) == true) {
			if (this.state != PuzzleBoardHan.stateWon) {
				System.exit(0);
			}
		}
	}

	public void onSizeChanged(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;
		// Width 1080 minus 3*250 leaves 330, so boardX is 165. The integer division truncates
		// first.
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
	 * Each moving tile is placed at its targetPoint and each idle tile keeps its cell. Two tiles
	 * aiming at one cell would leave a null that clearTarget then hits.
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
	 * Offsets follow the position: (2,1) gets (500,250). With distinct positions, isSolved is true
	 * afterwards.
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
		 // This filter is left on the passed paint for any later draw.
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
				// Keeps scanning all nine cells; one mismatch is enough to return false.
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
		int direction;
		do {
			// Only 0 or 1 can come out, so the loop always picks the value not used last time.
			direction = (int) (Math.random() * 2);
		} while (direction == this.lastDirection);

		this.lastDirection = direction;

		int rx, ry;
		do {
			// Excluding ex and ey keeps the picked cell off the empty one, so every call moves at
			// least one tile.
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
				this.state != PuzzleBoardHan.stateWon);
	}

	public void drawExitButton(Canvas canvas, Paint paint) {
		// Draw exit button..
		this.exitButton.draw(canvas, paint, this.state != PuzzleBoardHan.stateWon);
	}

	public void drawSuccessOverlay(Canvas canvas, Paint paint) {
		paint.setAlpha(255);
		canvas.drawBitmap(this.successBitmap, (this.screenWidth - 200) / 2,
				(this.screenHeight - 100) / 2, paint);
	}
}
