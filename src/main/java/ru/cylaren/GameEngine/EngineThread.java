/*
 * Runs the engine loop on its own thread until stopRequested is set. Each pass drains the pooled
 * input queue into the shared Widget pointer state, applies any pending surface size, and then,
 * only when a frame buffer is available, may step physics over bodies inside a camera-based box,
 * renders, and waits for the next frame. Active bodies are kept as two sorted id lists that
 * alternate through bufferIndex, and engine.trackedCount holds the previous list's length between
 * frames. GameLogic sees onStart, then updateTilt, skipStep and onFrameEnd once per frame, and
 * finally onStop.
 */
package ru.cylaren.GameEngine;

import java.util.Arrays;

/**
 * Фоновый поток движка — наследуется от Thread.
 * Выполняет: обработку очереди ввода, вызовы GameLogic, физику, рендер и ожидание кадра.
 */
final class EngineThread extends Thread {
	final GameEngineView engine;
	float frameSeconds = 1.0f / 30;
	volatile boolean stopRequested = false;
	public DoubleBuffer batches = new DoubleBuffer();
	/**
	 * Two id buffers, one for the current frame and one for the previous, each capped at 128
	 * tracked bodies.
	 */
	private int[][] collisionIds = new int[2][128];
	float[] bodyBounds = new float[4];
	int bufferIndex = 0;
	/**
	 * Body ids in the same order as the current sorted list, with -1 where no object exists;
	 * passed to getStates.
	 */
	private int[] objectStates = new int[128];
	/**
	 * Four floats per tracked body, so 512 covers 128 bodies.
	 */
	private float[] stateBuffer = new float[512];
	boolean skipPhysics;

	public EngineThread(GameEngineView engine,boolean _skipPhysics) {
		this.engine = engine;
		skipPhysics = _skipPhysics;
	}

	public final void requestStop() {
		stopRequested = true;
	}

	@Override
	public final void run() {
		setName("EngineThread " + getId());
		engine.spriteRenderer.taskQueue.clear();
		batches.allocate();
		engine.gameLogic.onStart();

		int targetFps = 30;
		int fpsTarget = 30;
		int trackedCount = 0;

		while (!stopRequested) {
			InputEvent event;
			// The head is only peeked while it is handled, then polled and returned to eventPool
			// so input handlers can reuse it.
			while ((event = engine.eventQueue.peek()) != null) {
				if (event.type == InputEvent.TOUCH_DRAGGED) {
					// Палец сдвинут: запоминаем позицию и снимаем признак нажатия
					final GameLogic logic = engine.gameLogic;
					final Widget pointers = logic.engine.state.pointers;
					final float x = logic.toGameX(event.touchX);
					final float y = logic.toGameY(event.touchY);
					final int id = event.pointerId;
					pointers.xTargets[id] = x;
					pointers.yTargets[id] = y;
					// This bit marks the pointer as moved; TOUCH_UP reads it to tell a tap from a
					// drag.
					pointers.adjustFlags |= 1 << id;
					pointers.flags &= ~(1 << id);
				} else if (event.type == InputEvent.TOUCH_DOWN) {
					final GameLogic logic = engine.gameLogic;
					final Widget pointers = logic.engine.state.pointers;
					final float x = logic.toGameX(event.touchX);
					final float y = logic.toGameY(event.touchY);
					final int id = event.pointerId;
					pointers.xs[id] = x;
					pointers.ys[id] = y;
					pointers.flags |= 1 << id;
				} else if (event.type == InputEvent.TOUCH_UP) {
					// Палец отпущен: касание без перемещения отмечается как тап
					final GameLogic logic = engine.gameLogic;
					final Widget pointers = logic.engine.state.pointers;
					// Both results are discarded; the up position is not stored.
					logic.toGameX(event.touchX);
					logic.toGameY(event.touchY);
					final int id = event.pointerId;
					// Sets bit id when the pointer did not move and clears it otherwise, leaving
					// other bits. For example, adjustFlags 1 with id 1 sets bit 1.
					pointers.stateFlags = (~pointers.adjustFlags & (1 << id)) | (pointers.stateFlags & ~(1 << id));
					pointers.adjustFlags &= ~(1 << id);
					pointers.flags = ~(1 << id) & pointers.flags;
				} else if (event.type == InputEvent.KEY_BACK_PRESSED)
					engine.gameLogic.onBackPressed();
				engine.eventQueue.poll();
				engine.eventPool.offer(event);
			}
			// Surface sizes are copied only here, between frames.
			if (engine.sizeChanged) {
				engine.sizeChanged = false;
				engine.renderWidth = engine.surfaceWidth;
				engine.renderHeight = engine.surfaceHeight;
				engine.physicsWorld.view.setAspect(engine.renderWidth, engine.renderHeight);
				engine.gameLogic.onViewSizeChanged(engine.renderWidth, engine.renderHeight);
			}
			engine.gameLogic.updateTilt(engine.tiltX, engine.tiltY, engine.tiltZ);

			// Берём свободный буфер кадра; без него кадр пропускается
			final Renderer2 world = engine.physicsWorld;
			world.batch = batches.current();
			boolean shouldDraw;
			// With no free batch, nothing is simulated or drawn this pass, and the loop starts
			// again without waiting.
			if (world.batch != null && world.batch.particles != null) {
				world.batch.count = 0;
				world.quadPool = world.batch.particles;
				world.batch.pivotX = world.pivotX;
				world.batch.pivotY = world.pivotY;
				// The first quad is reserved as scratchQuad, so the batch count starts at 1.
				world.scratchQuad = (Particle2) world.quadPool[world.batch.count++];
				shouldDraw = true;
			} else {
				shouldDraw = false;
			}

			if (shouldDraw) {

				boolean skipStep = engine.gameLogic.skipStep(frameSeconds);

				// targetFps is used as a frame length in milliseconds, for example 30 gives 0.03
				// s.
				frameSeconds = targetFps/1000.0f;

				// Once the last frame ran more than 1.25 times the target, the measured delta
				// clamped to 10..35 ms is used. For example, with a target of 30 and a delta of
				// 50, 5000 > 3750, so 35 ms gives 0.035 s.
				if (100 * engine.frameDelta > 125 * targetFps) {
					long _delta = engine.frameDelta;
					if (_delta > 35) _delta = 35;
					if (_delta < 10) _delta = 10;
					frameSeconds = _delta/1000.0f;
				}

				// Physics is skipped when skipStep returns true or when the view has no surface.
				if (!skipStep && !skipPhysics) {

					// Flipping keeps the previous frame's list intact in the other slot for the
					// merge.
					bufferIndex = (bufferIndex + 1) % 2;

					// AABB-выборка тел в активной области
					final float polymer = GameEngineView.aabbCastFactor.value;
					final float deltaX = engine.physicsWorld.pivotX * engine.physicsWorld.view.viewWidth;
					final float deltaY = engine.physicsWorld.pivotY * engine.physicsWorld.view.viewHeight;
					// With the default factor of 1.5, the box is far wider than the view, reaching
					// 30 view-widths on each side in X and 1.5 to 2.25 view-heights in Y.
					bodyBounds[0] = engine.physicsWorld.view.camX + (-deltaX * polymer * 20);
					bodyBounds[1] = engine.physicsWorld.view.camY + (-deltaY * polymer * 3) / 2;
					bodyBounds[2] = engine.physicsWorld.view.camX + ((engine.physicsWorld.view.viewWidth - deltaX) * polymer * 20);
					bodyBounds[3] = engine.physicsWorld.view.camY + ((engine.physicsWorld.view.viewHeight - deltaY) * polymer);

					trackedCount = engine.physicsWorld.physics.aabbCast(bodyBounds,-1, 0,
							collisionIds[bufferIndex], collisionIds[bufferIndex].length);

					// aabbCast may report more hits than fit, so the count is clamped to the
					// buffer.
					if (trackedCount > collisionIds[bufferIndex].length)
						trackedCount = collisionIds[bufferIndex].length;
					// The merge below needs both lists ascending; the previous list was sorted
					// last frame.
					Arrays.sort(collisionIds[bufferIndex], 0, trackedCount);

					int i = 0, j = 0;
					int oldBufferIndex = 1 - bufferIndex;

					while (i < trackedCount || j < engine.trackedCount) {
						// The sentinel exceeds every gameObjects index, so an exhausted list never
						// wins a comparison.
						final int nextActiveIndex = i < trackedCount ? collisionIds[bufferIndex][i] : 10000000;
						final int nextInactiveIndex = j < engine.trackedCount ? collisionIds[oldBufferIndex][j] : 10000000;

						// For example, with an old list of [3,5] and a new one of [5,7], 3 gets
						// endStep, 5 stays, and 7 gets beginStep.
						if (nextActiveIndex < nextInactiveIndex) {
							final GameObject gameObject = engine.gameObjects[nextActiveIndex];

							// Object becomes active - sync to engine
							if (gameObject != null) {
								gameObject.beginStep();
								// objectStates[i] stays aligned with entry i of the new list.
								objectStates[i] = gameObject.body.bodyId;
							}
							else {
								objectStates[i] = -1;
							}
							i++;
						} else if (nextInactiveIndex < nextActiveIndex) {
							final GameObject gameObject = engine.gameObjects[nextInactiveIndex];

							// Object becomes inactive
							if (gameObject!= null) {
								gameObject.endStep();
							}
							j++;
						} else {
							// Object stays active
							final GameObject gameObject = engine.gameObjects[nextActiveIndex];

							objectStates[i] = gameObject != null ? gameObject.body.bodyId : -1;
							i++;
							j++;
						}
					}

					engine.physicsWorld.physics.step(frameSeconds, 6, 2);

					if (engine.collisionListener != null) {
						// Up to 64 pairs, two gameObjects indexes each, fit the 128-int buffer.
						final int collisionCount = engine.physicsWorld.physics.getCollisionPairs(
								engine.collisionPairBuffer, 64);
						final GameObject[] gameObjects = engine.gameObjects;

						for (int k = 0; k < collisionCount; k++) {
							final GameObject objA = gameObjects[engine.collisionPairBuffer[k * 2]];
							final GameObject objB = gameObjects[engine.collisionPairBuffer[k * 2 + 1]];
							assert(objA != null);
							assert(objB != null);
							engine.collisionListener.onCollision(objA, objB);
						}
					}


					// stateBuffer is filled in objectStates order, so entry k sits at offset k*4.
					engine.physicsWorld.physics.getStates(objectStates, trackedCount, stateBuffer);

					for (int k = 0; k < trackedCount; k++) {
						final GameObject gameObject = engine.gameObjects[collisionIds[bufferIndex][k]];
						if (gameObject != null) {
							// Sync visual state from physics
							final BodyInstance body = gameObject.body;
							// Static bodies and entries without a body id keep their own values; a
							// fourth value of 0 hides the body.
							if (body.bodyId != -1&&!body.isStatic) {
								final int offset = k * 4;
								body.x = stateBuffer[offset];
								body.y = stateBuffer[offset + 1];
								body.angle = stateBuffer[offset + 2];
								body.hidden = stateBuffer[offset + 3] == 0;
							}

							// Every non-null tracked object is updated, static ones included.
							gameObject.update(frameSeconds);
						}
					}

					engine.physicsWorld.view.update(frameSeconds);
					// This becomes the previous count for the next frame's merge.
					engine.trackedCount = trackedCount;
				}

				// Render runs even when physics is skipped and returns the frame length to use
				// next; a change resets accumulatedTime so old surplus is not carried over.
				fpsTarget = engine.physicsWorld.render(frameSeconds, engine.gameObjects, collisionIds[bufferIndex], trackedCount);
				if (targetFps != fpsTarget) {
					engine.accumulatedTime = 0;
					targetFps = fpsTarget;
				}


				// Blocks until the frame time passes or notifyThread wakes the thread.
				engine.waitForFrame(targetFps);

				// Once stop is requested, buffers are not swapped and no render is requested.
				if(!stopRequested) {
					batches.swap();
					if (engine.surfaceView != null)
						engine.surfaceView.requestRender();
					engine.gameLogic.onFrameEnd();
				}
			}
		}
		// Runs on this thread after the loop exits.
		engine.gameLogic.onStop();
	}
}
