/*
 * Same frame loop as GameRenderThread, but driving a PuzzleBoardGong. A dedicated thread
 * repeatedly locks the canvas, updates the board and draws it. Touch and resize calls from the UI
 * thread synchronize on the same SurfaceHolder, so board fields are never read and written at the
 * same time. run returns immediately unless setRunning(true) comes before start, and
 * setRunning(false) ends the loop after the frame in progress.
 */
package com.tallanex.puzzleapp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class GameRenderThread2 extends Thread {

    private boolean running;
    private PuzzleBoardGong game;
    private SurfaceHolder holder;
    private long lastTime;

    public GameRenderThread2(PuzzleBoardGong game, SurfaceHolder holder, Handler handler) {
        super();

        this.game = game;
        this.holder = holder;
    }
    private void update() {
        final long currentTime = System.currentTimeMillis();

        // A clock reading earlier than the previous pass makes the whole update a no-op for that
        // pass.
        if (lastTime > currentTime) {
            return;
        }

        lastTime = currentTime;

        game.bindTiles();

        // sortTiles runs on any pass where moveCount is 0. Only a moveCount of -1 lets the won,
        // playing and idle transitions below happen.
        if (game.moveCount == 0) {
            game.sortTiles();
        }

        if (game.moveCount == -1) {
            // While won with countdown above 0, tiles shuffle each pass; otherwise countdown
            // becomes -1 and play starts.
            if (game.state == PuzzleBoardGong.stateWon) {
                if (game.countdown > 0) {
                    game.shuffleTiles();
                } else {
                    game.countdown = -1;
                    game.state = PuzzleBoardGong.statePlaying;
                }
            }

            // Placed after the won check so that a switch to playing and an immediate solved check
            // can both happen in one pass.
            if (game.state == PuzzleBoardGong.statePlaying && game.isSolved()) {
                game.state = PuzzleBoardGong.stateIdle;
                game.animating = true;
            }
        }
    }

    private void drawFrame(Canvas canvas) {
        final Paint textPaint = new Paint();
        textPaint.setAlpha(238);

        // Each frame gets a fresh Paint at alpha 238 out of 255. Later draw calls cover earlier
        // ones, and the two success layers are added only when animating is true.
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
                c = holder.lockCanvas(null);

                synchronized (holder) {
                    update();
                    drawFrame(c);
                }
            } finally {
                // Runs in finally, so the locked canvas is posted even when drawing throws, but
                // only if lockCanvas returned one.
                if (c != null) {
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

}
