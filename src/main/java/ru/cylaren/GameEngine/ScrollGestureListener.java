/*
 * Turns scroll gestures into TOUCH_DRAGGED events for pointer ids 0 and 1, taking InputEvents from
 * the engine pool and queuing them for EngineThread; a move is dropped when the pool is empty.
 */
package ru.cylaren.GameEngine;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GameEngineView engine;

	ScrollGestureListener(GameEngineView engine) {
		this.engine = engine;
	}

	@Override
	public final boolean onScroll(final MotionEvent start, final MotionEvent end, final float xMove, final float yMove) {
		final int count = end.getPointerCount();
		for (int i = 0; i < count; i++) {
			final int pid = end.getPointerId(i);
			if (pid<2) {
				final InputEvent event = engine.eventPool.poll();
				if (event != null) {
					event.type = InputEvent.TOUCH_DRAGGED;
					event.touchX = end.getX(i);
					event.touchY = end.getY(i);
					event.pointerId = pid;
					engine.eventQueue.offer(event);
				}
			}
		}
		// Reports the scroll as handled to the detector.
		return true;
	}

	@Override
	public final void onLongPress(final MotionEvent e) {
	}
}
