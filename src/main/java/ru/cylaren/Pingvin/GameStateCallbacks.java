/*
 * Bridges engine lifecycle and frame callbacks to the activity. Start loads resources and resumes
 * music, and each frame is delegated to the level overlay. Stop pauses music and may schedule a
 * reload that halts stepping.
 */
package ru.cylaren.Pingvin;

import ru.cylaren.GameEngine.EngineContext;
import ru.cylaren.GameEngine.GameEngineView;
import ru.cylaren.GameEngine.GameLogic;

final class GameStateCallbacks extends GameLogic {
	final PingvinActivity activity;

	GameStateCallbacks(final PingvinActivity activity, final GameEngineView view) {
		super(view);
		this.activity = activity;
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onStart() {
		activity.gameState.loadResources();
		activity.refreshOverlay(false);
		// Precondition: levelOverlay must exist by start. Here, update and onStop use it
		// without a null check.
		activity.levelOverlay.resumeMusic();
	}

	@Override
	public final int update(final EngineContext engine, final float ratio) {
		return activity.levelOverlay.updateFrame(engine, ratio);
	}

	@Override
	public final void onStop() {
		activity.levelOverlay.pauseMusic();

		// A reload is scheduled only during play (screen 4) with no results shown (bestHeight -1).
		if (activity.levelOverlay.currentScreen == 4) {
			if (activity.levelOverlay.bestHeight == -1) {
				activity.levelOverlay.goToScreen(7);
				activity.reloadPending = true;
			}
		}
	}

	@Override
	public final boolean skipStep(final float timeDelta) {
		// While a reload is pending the game state is frozen: warnings, resetOffset and the cycle
		// do not advance, and true goes back to the engine.
		if (!activity.reloadPending) {
			activity.gameState.updateWarnings();
			activity.gameState.resetOffset += timeDelta;
			activity.gameState.advanceCycle();
		}
		return activity.reloadPending;
	}

	@Override
	public final void updateTilt(final float x, final float y, final float z) {
		// Tilt goes into static fields on PingvinActivity, so it is shared by every instance
		// rather than tied to this activity.
		PingvinActivity.gravityX = x;
		PingvinActivity.gravityY = y;
		PingvinActivity.gravityZ = z;
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void onViewSizeChanged(final int width, final int height) {
		super.onViewSizeChanged(width, height);
		// Only this callback tolerates a null levelOverlay.
		if (activity.levelOverlay != null) {
			activity.levelOverlay.reset();
		}
	}

	@Override
	public final void onSurfaceChanged(final int width, final int height) {
	}
}
