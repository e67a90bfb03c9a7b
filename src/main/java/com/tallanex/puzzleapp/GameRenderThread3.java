package com.tallanex.puzzleapp;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/*
 * This game rendering thread which contains code for game controls and render updates(frame by frame)
 */
public class GameRenderThread3 extends Thread {

    // Game loop status
    private boolean running;

    private PuzzleGame game;
    private SurfaceHolder holder;

    private long lastTime;


    public GameRenderThread3(PuzzleGame game, SurfaceHolder holder, Handler handler) {
        super();
        this.game = game;
        this.holder = holder;
    }

    /**
     * Update Game data
     */
    private void update() {
        final long currentTime = System.currentTimeMillis();

        // If the wall clock goes back, the update is skipped until it passes the stored time
        // again. Frames are still drawn.
        if (lastTime > currentTime) {
            return;
        }

        lastTime = currentTime;

        game.updateTiles();

        // moveCount 0 and -1 are handled separately; state changes happen only at -1.
        if (game.moveCount == 0) {
            game.commitTiles();
        }

        if (game.moveCount == -1) {
            if (game.state == PuzzleGame.STATE_PLAYING) {
                // While playing with shuffleCount above 0, the board is shuffled on every pass. At
                // 0 or below, shuffleCount becomes -1 and the board waits for touches.
                if (game.shuffleCount > 0) {
                    game.shuffle();
                } else {
                    game.shuffleCount = -1;
                    game.state = PuzzleGame.STATE_WAITING;
                }
            }

            // This runs after the possible switch to waiting above, so a board already solved goes
            // back to new in the same pass.
            if (game.state == PuzzleGame.STATE_WAITING && game.isSolved()) {
                game.state = PuzzleGame.STATE_NEW;
                game.hasWon = true;
            }
        }
    }

  /*
     * This method draw all elements in game (set all draws as managed from this section to that boardview class)
     */
    private void drawFrame(Canvas canvas) {
        // A new Paint is made every frame, with alpha 238 of 255.
        final Paint textPaint = new Paint();
        textPaint.setAlpha(238);

        // Later draws cover earlier ones; the success overlay and win banner are drawn last.
        game.drawBackground(canvas, textPaint);
        game.drawTiles(canvas, textPaint);
        game.drawRestartButton(canvas, textPaint);
        game.drawExitButton(canvas, textPaint);
        game.drawShadow(canvas, textPaint);

        if (game.hasWon) {
            game.drawSuccess(canvas, textPaint);
            game.drawWinBanner(canvas, textPaint);
        }
    }

    public void onSizeChanged(int width, int height) {
        // Synchronize
        synchronized (holder) {
            game.resize(width, height);
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean onTouchEvent(final MotionEvent event) {
        // Synchronize
        synchronized (holder) {
            // Only ACTION_DOWN reaches the game; every other action is dropped, and false is
            // always returned.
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

                // Synchronize
                synchronized (holder) {
                    update();
                    drawFrame(c);
                }
            } finally {
                // The canvas is unlocked in finally, so the surface is released even if update or
                // draw throws.
                if (c != null) {
                    // Unlock
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

}
