/*
 * Runs the frame loop for a PuzzleBoardHan board on its own thread. Each pass locks the surface
 * canvas, advances the board in update, paints it in drawFrame and posts the canvas. Touch and
 * resize calls arrive from other threads and lock the same SurfaceHolder, so they cannot change
 * the board partway through a frame. The loop exits at once unless setRunning(true) is called
 * before start, and setRunning(false) stops it after the current pass.
 */
package com.tallanex.puzzleapp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class GameRenderThread extends Thread {
    private boolean running;
    private PuzzleBoardHan game;
    private SurfaceHolder holder;
    private long lastTime;

    public GameRenderThread(PuzzleBoardHan game, SurfaceHolder holder, Handler handler) {
        super();
        this.game = game;
        this.holder = holder;
    }
    private void update() {
        final long currentTime = System.currentTimeMillis();

        // Skips the pass when the wall clock has moved back behind the last recorded time.
        if (lastTime > currentTime) {
            return;
        }

        lastTime = currentTime;

        game.bindTiles();

        // Tile binding runs on every pass. A moveCount of 0 also sorts the tiles, and the state
        // checks below run only when moveCount is -1.
        if (game.moveCount == 0) {
            game.sortTiles();
        }

        if (game.moveCount == -1) {
            if (game.state == PuzzleBoardHan.stateWon) {
                if (game.countdown > 0) {
                    game.shuffleTiles();
                } else {
                    game.countdown = -1;
                    game.state = PuzzleBoardHan.statePlaying;
                }
            }

            // This check runs after the block above, so a board that has just switched to playing
            // and is already solved goes straight to idle with animating set, in the same pass.
            if (game.state == PuzzleBoardHan.statePlaying && game.isSolved()) {
                game.state = PuzzleBoardHan.stateIdle;
                game.animating = true;
            }
        }
    }

    private void drawFrame(Canvas canvas) {
        final Paint textPaint = new Paint();
        textPaint.setAlpha(238);

        // Layers are drawn back to front, so each later call paints over the earlier ones. The
        // success layers are drawn only while animating is set.
        game.drawBackground(canvas, textPaint);
        game.drawTiles(canvas, textPaint);
        game.drawStartButton(canvas, textPaint);
        game.drawExitButton(canvas, textPaint);
        game.drawBoardBitmap(canvas, textPaint);

        if (game.animating) {
            game.drawSuccessBanner(canvas, textPaint);
            game.drawSuccessOverlay(canvas, textPaint);
        }


    }

    public void onSizeChanged(int width, int height) {
        synchronized (holder) {
            game.onSizeChanged(width, height);
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean onTouchEvent(final MotionEvent event) {
        synchronized (holder) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                game.onTouch(event.getX(), event.getY());
            }

            return false;
        }
    }

    @Override
    public void run() {
        while (running) {
            Canvas c = null;

            try {
                // The canvas is locked before the holder monitor is taken. The finally block posts
                // the canvas even if update or drawFrame throws, and it skips the post when no
                // canvas was obtained.
                c = holder.lockCanvas(null);
                // Synchronize
                synchronized (holder) {
                    update();
                    drawFrame(c);
                }
            } finally {
                if (c != null) {
                	// Unlock
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

}
