package com.tallanex.puzzleapp;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface of the 5x5 puzzle: it makes the board, its handler and the render thread, and hands
 * touches to the thread.
 */
public class CPpView3 extends SurfaceView implements SurfaceHolder.Callback {
	final PuzzleGame board;
	final ViewHandler3 handler;
	GameRenderThread3 thread;

	public CPpView3(Context context) {
		super(context);
		board = new PuzzleGame(context);
		handler = new ViewHandler3(this);
		thread = new GameRenderThread3(board, getHolder(), handler);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A thread starts only once, so a surface that comes back gets a new one.
		if (thread.getState() != Thread.State.NEW) {
			thread = new GameRenderThread3(board, holder, handler);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// The board makes its background here, so the first size comes before the first frame.
		thread.onSizeChanged(width, height);
		if (thread.getState() == Thread.State.NEW) {
			thread.setRunning(true);
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.setRunning(false);
		boolean retry = true;
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return thread.onTouchEvent(event);
	}
}
