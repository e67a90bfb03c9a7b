/*
 * Runs a 5 by 5 sliding-tile puzzle: it builds a grid of cells cut from one picture with the
 * bottom-right cell left blank as the gap, moves cells on touch or at random, and draws the board,
 * buttons and banners. A touch or shuffle step calls slideTiles, which asks each affected cell to
 * start a slide and records how many in moveCount; once the animation is over, commitTiles
 * rewrites the grid so every cell sits at the index it moved to and sets moveCount back to -1.
 * resize must run before the first drawBackground, since the scaled background only exists
 * afterwards, and it also re-centres the grid. state, moveCount and the tiles array are public and
 * shared with the code that drives the frame loop.
 */
package com.tallanex.puzzleapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

public class PuzzleGame {
	
	// variable 
	public int rows;
	public int columns;
	/**
	 * Indexed [column][row]; an entry is whatever cell currently occupies that board position, not
	 * the cell whose picture belongs there.
	 */
	public Cell[][] tiles;
	/**
	 * Scratch grid used only while commitTiles or resetPositions build the new arrangement.
	 */
	public Cell[][] nextTiles;
	private Context context;
	public int tileSize;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	/**
	 * -1 means no slide is in progress; otherwise it is the count of cells given a slide by the
	 * latest slideTiles call.
	 */
	public int moveCount;
	/**
	 * Direction of the previous shuffle step: 0 slides within the gap's row, 1 within its column.
	 */
	private int lastShuffleDirection;
	/**
	 * Random steps still to run; restart sets it to 20 and each shuffle call lowers it by one.
	 */
	public int shuffleCount;
	public boolean hasWon;
	public int state;
	
	// bitmap
	private Bitmap shadowBitmap;
	private Bitmap successBitmap;
	private Bitmap backgroundSource;
	private Bitmap scaledBackground;
	private Bitmap tileBitmap;
	
	// button
	private StartButton restartButton;
	private ExitButton exitButton;
	private CPpmove computerMoveButton;
	

	// state game
	
	static int STATE_NEW = 0;
	static int STATE_PLAYING = 1;
	static int STATE_WAITING = 2;
	static int STATE_SOLVED = 3;
	/**
	 * Sets fixed board dimensions and builds every cell and button; offsetX and offsetY are still
	 * 0 here, so cells and buttons get a zero origin until resize supplies the real one.
	 */
	public PuzzleGame(Context context)
	{
		state = STATE_NEW;
		tileSize = 220;
		columns = 5;
		rows = 5;
		moveCount = -1;
		tiles = new Cell[columns][rows];
		nextTiles = new Cell[columns][rows];
		lastShuffleDirection = 0;
		shuffleCount = -1;
		hasWon = false;
		
		this.context = context;
		
		// Small 450 by 450 copy of the whole picture, drawn beside the board by drawShadow.
		shadowBitmap = Bitmap.createScaledBitmap(loadResource(R.drawable.jong), columns * 90, rows * 90, false);
		successBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.success), 200,100, false);
		// Scaled to 1100 by 1100 so that each 220-pixel square maps to exactly one cell.
		tileBitmap =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.jong), tileSize * columns, tileSize * rows, false);
		backgroundSource = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.background);
		  // Buttons sit below the grid: x = 220 + 450 = 670, with y = 5 * 220 plus 50, 150 or 200,
		  // giving 1150, 1250 and 1300.
		  restartButton = new StartButton(1 * tileSize + 450, rows * tileSize + 50, offsetX, offsetY,
	                this.context.getResources());
		  
		  exitButton = new ExitButton(1 * tileSize + 450, rows * tileSize + 200, offsetX, offsetY,
	                this.context.getResources());
		  computerMoveButton = new CPpmove(1 * tileSize + 450, rows * tileSize + 150, offsetX, offsetY,
	                this.context.getResources());
		  
		  // One Paint is shared by all cells during construction.
		  Paint paint = new Paint();
		  for (int x = 0; x < columns; x++)
	        {
	            for (int y = 0; y < rows; y++)
	            {
	                int xs = x * tileSize;
	                int ys = y * tileSize;
	                // Only the bottom-right cell is built without a picture; it is the single gap
	                // the sliding rules depend on.
	                if (x == columns - 1 && y == rows - 1)
	                {	                	
	                    tiles[x][y] = new Cell(tiles, tileBitmap, x, y, offsetX, offsetY, xs,
	                    		ys, tileSize, false, paint);	                    
	                }
	                else
	                {
	                    tiles[x][y] = new Cell(tiles, tileBitmap, x, y, offsetX, offsetY, xs, ys,
	                            tileSize, true, paint);
	                }
	            }
	        }
		 
	}
	private Bitmap loadResource(int resource)
    {
        return BitmapFactory.decodeResource(context.getResources(), resource);
    }
	/**
	 * Moves the cells between the touched cell and the gap one step toward the gap, then sends the
	 * gap to the touched position. It looks for the gap both in the touched row (c) and in the
	 * touched column (r); if neither holds it, nothing moves and moveCount is left unchanged.
	 */
	private void slideTiles(int col, int row)
    {
        int c = -1;
        int r = -1;
        int seq = 0;

        // find column in tiles that is empty
        for (int x = 0; x < columns; x++)
        {
            if (tiles[x][row].isEmpty())
            {
                c = x;
            }
        }

        // find row in tiles that is empty
        for (int y = 0; y < rows; y++)
        {
            if (tiles[col][y].isEmpty())
            {
                r = y;
            }
        }

        // if row or column is -1 then there is no space
        if (c > -1 || r > -1)
        {
            // we have a x or y shift
            if (c > -1)
            {
                int endX;
                int startX;

                // Only the cells strictly past the gap up to the touched column move. Example: gap
                // at c = 1, touch at col = 4 gives startX = 2 and endX = 4, so cells 2, 3 and 4
                // slide left. With the gap at c = 3 and touch at col = 0 the range is 0 to 2,
                // sliding right.
                if (c < col)
                {
                    endX = col;
                }
                else
                {
                    endX = c - 1;
                }

                if (c > col)
                {
                    startX = col;
                }
                else
                {
                    startX = c + 1;
                }

                for (int x = startX; x <= endX; x++)
                {
                    seq++;

                    if (c < col)
                    {
                        tiles[x][row].slideLeft(x, row);
                    }

                    if (c > col)
                    {
                        tiles[x][row].slideRight(x, row);
                    }
                }

                // The gap is counted too, so the example with cells 2 to 4 ends with seq = 4.
                seq++;
                tiles[c][row].slideTo(col, row);
            }

            // Same scheme along the column, with slideUp when the gap lies above the touched row
            // and slideDown when it lies below.
            if (r > -1)
            {
                int endY;
                int startY;

                if (r < row)
                {
                    endY = row;
                }
                else
                {
                    endY = r - 1;
                }

                if (r > row)
                {
                    startY = row;
                }
                else
                {
                    startY = r + 1;
                }

                for (int y = startY; y <= endY; y++)
                {
                    seq++;

                    if (r < row)
                    {
                        tiles[col][y].slideUp(col, y);
                    }

                    if (r > row)
                    {
                        tiles[col][y].slideDown(col, y);
                    }
                }

                seq++;
                tiles[col][r].slideTo(col, row);
            }
            // Any value other than -1 blocks further touches in onTouch until commitTiles resets
            // it.
            moveCount = seq;
            

        }
    }
	private void clearNextTiles() {
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                nextTiles[x][y] = null;               
            }
        }
    }
	/**
	 * Each cell is handed the game so it can act on shared state such as moveCount.
	 */
	public void updateTiles() {
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                tiles[x][y].update(this);
            }
        }
    }
	/**
	 * Board touches count only in STATE_WAITING, but the restart and exit buttons are checked in
	 * every state.
	 */
	public void onTouch(float x, float y) {
        if (state == STATE_WAITING) {

            int touchX = -1;

            int touchY = -1;

            // attempt to touch something
            for (int xx = 0; xx < columns; xx++) {
                for (int yy = 0; yy < rows; yy++) {
                    if (tiles[xx][yy].contains(xx, yy, x, y)) {
                        // While a slide is still running, touches on cells are only logged, so the
                        // grid is never changed mid-animation.
                        if (moveCount == -1) {
                            tiles[xx][yy].setAlpha(51);
                            // found a tile lets slide
                            touchX = xx;
                            touchY = yy;
                        } else {
                            Log.i("warning", String.valueOf(moveCount));
                        }
                    } else {
                        // Every cell that was not touched gets its alpha set back to 238.
                        tiles[xx][yy].setAlpha(238);
                    }
                }
            }

            // slide the tiles
            if (touchX > -1 && touchY > -1) {
                slideTiles(touchX, touchY);
            }
        }
        // Restart puts every cell back at its home index and arms 20 shuffle steps; state becomes
        // STATE_PLAYING.
        if (restartButton.contains(x, y)) {
            state = STATE_PLAYING;
            resetPositions();
            shuffleCount = 20;
            restartButton.setActive(true);
            hasWon = false;
        }
        if(exitButton.contains(x,y))
        {
        	// Exit ends the whole process, and only outside STATE_PLAYING.
        	if(state != STATE_PLAYING)
        	{
        		System.exit(0);
        	}
        }
    }
	public void resize(int width, int height) {
        this.width = width;
        this.height = height;
       
        // Centres the 1100-pixel grid horizontally; for example a width of 1280 gives (1280 -
        // 1100) / 2 = 90.
        offsetX = Math.round((width - (tileSize * columns)) / 2);
        offsetY = 20;
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                tiles[x][y].setBasePosition(offsetX, offsetY);
            }
        }
        // The background is stretched to the exact view size, ignoring its aspect ratio.
        scaledBackground = Bitmap.createScaledBitmap(backgroundSource, width, height, false);
        restartButton.setOrigin(offsetX, offsetY);
        exitButton.setOrigin(offsetX, offsetY);
    }
	public void drawBackground(Canvas canvas, Paint paint) {
       
        paint.setAlpha(255);
        canvas.drawBitmap(scaledBackground, 0, 0, paint);
    }
	/**
	 * First pass: a moving cell is placed at its target index and any other cell stays where it
	 * is. The targets and the still cells must together cover every board position exactly once,
	 * or nextTiles keeps a null entry that is then copied into tiles.
	 */
	public void commitTiles() {
        clearNextTiles();
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                if (tiles[x][y].isMoving()) {
                    Point t = tiles[x][y].getTarget();
                    nextTiles[t.x][t.y] = tiles[x][y];
                } else {
                    nextTiles[x][y] = tiles[x][y];
                }
            }
        }

        // Copying happens only after nextTiles is complete, so no cell is read from a position
        // already overwritten.
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                tiles[x][y] = nextTiles[x][y];
            }
        }

        // Targets are cleared last so isMoving is false for every cell before the next slide.
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                tiles[x][y].clearTarget();
            }
        }

        moveCount = -1;
    }
	public void drawTiles(Canvas canvas, Paint paint) {
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                tiles[x][y].draw(canvas, paint);
            }
        }
    }

    /**
     * Sends each cell back to the index given by getPosition and sets its pixel offset to match; a
     * cell whose position is (2, 3) gets offset (440, 660).
     */
    public void resetPositions() {
        clearNextTiles();

        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                Point p = tiles[x][y].getPosition();
                int xs = p.x * tileSize;
                int ys = p.y * tileSize;
                nextTiles[p.x][p.y] = tiles[x][y];
                nextTiles[p.x][p.y].setOffset(xs, ys);
            }
        }

        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                tiles[x][y] = nextTiles[x][y];
            }
        }
    }
    /**
     * Draws the small preview picture to the lower right of the grid, at offsetX + 1200 and
     * offsetY + 1130.
     */
    public void drawShadow(Canvas canvas, Paint paint) {
        paint.setAlpha(255);
        // The emboss filter remains set on the caller's Paint after this call and affects anything
        // drawn with it later.
        paint.setMaskFilter(new EmbossMaskFilter(new float[] { 2f, 2f, 2f }, 0.5f, 6, 5));
        canvas.drawBitmap(shadowBitmap, offsetX + (columns * tileSize) + 100, offsetY + (rows * tileSize)
                + 30, paint);
    }
    /**
     * Centres the 200 by 100 banner; for example a 1080-wide view puts it at x = 440.
     */
    public void drawSuccess(Canvas canvas, Paint paint) {
        paint.setAlpha(255);
        canvas.drawBitmap(successBitmap, (width - 200) / 2, (height - 100) / 2, paint);
    }
    /**
     * True only when every cell sits at the board index its getPosition reports; one misplaced
     * cell makes it false.
     */
    public boolean isSolved() {
        boolean s = true;

        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                Point p = tiles[x][y].getPosition();
                if (x != p.x || y != p.y) {
                    s = false;
                }
            }
        }
        return s;
    }
    /**
     * Performs one random step that is always a legal slide: the gap is located, and the step
     * moves cells in either the gap's row or its column.
     */
    public void shuffle()
    {
        int ex = -1;
        int ey = -1;
        for (int x = 0; x < columns; x++)
        {
            for (int y = 0; y < rows; y++)
            {
                if (tiles[x][y].isEmpty())
                {
                    ey = y;
                    ex = x;
                }
            }
        }
        // lastShuffleDirection starts at 0, so the first call loops until random yields 1; after
        // that dir starts at 0 and differs from the stored 1 at once, so directions strictly
        // alternate 1, 0, 1, 0.
        int dir = 0;
        // keep going until we have another direction
        while (dir == lastShuffleDirection)
        {
            dir = (int) (Math.random() * 2.0);
        }
        lastShuffleDirection = dir;
        int rx;
        int ry;
        // pick again while rx is the gap's column or ry its row
        do
        {
            rx = (int) (Math.random() * columns);
        }
        while (rx == ex);
        do
        {
            ry = (int) (Math.random() * rows);
        }
        while (ry == ey);
        // Direction 0 touches a cell in the gap's row and direction 1 one in the gap's column, so
        // slideTiles always finds the gap and moves at least one cell.
        if (dir == 0)
        {
            slideTiles(rx, ey);
        }
        else
        {
            slideTiles(ex, ry);
        }
        // The caller keeps calling shuffle while this stays above 0.
        shuffleCount--;

    }
    public void drawRestartButton(Canvas canvas, Paint paint) {
        // The last argument makes the button active whenever the game is not in STATE_PLAYING.
        restartButton.draw(canvas, paint, state, state != STATE_PLAYING);
    }
    public void drawExitButton(Canvas canvas, Paint paint) {
        exitButton.draw(canvas, paint, state != STATE_PLAYING);
    }
    public void drawWinBanner(Canvas canvas, Paint paint) {
        paint.setAlpha(255);
        canvas.drawBitmap(successBitmap, (width - 200) / 2, (height - 100) / 2, paint);
    }
}
