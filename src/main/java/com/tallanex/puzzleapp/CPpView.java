package com.tallanex.puzzleapp;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface of the 3x3 puzzle: it makes the board, its handler and the render thread, and hands
 * touches to the thread.
 */
public class CPpView extends SurfaceView implements SurfaceHolder.Callback {
	final PuzzleBoardHan board;
	final ViewHandler handler;
	GameRenderThread thread;

	public CPpView(Context context) {
		super(context);
		board = new PuzzleBoardHan(context);
		handler = new ViewHandler(this);
		thread = new GameRenderThread(board, getHolder(), handler);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A thread starts only once, so a surface that comes back gets a new one.
		if (thread.getState() != Thread.State.NEW) {
			thread = new GameRenderThread(board, holder, handler);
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
