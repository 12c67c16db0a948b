/*
 * Runs the Pingvin live wallpaper. Android callbacks for surface size, visibility, touches and
 * commands are turned into shared engine state: screen size, orientation, raw scroll, a frame
 * counter and queued taps. SceneCallbacks, registered as the game logic, calls drawFrame once per
 * frame. drawFrame eases the raw scroll into a camera target, hit-tests the first pointer against
 * the physics index and then updates and draws every scene layer in a fixed order. onCreate must
 * run first because it builds the engine, the callbacks and the scene that every other method
 * uses.
 */
package ru.cylaren.Pingvin.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import ru.cylaren.GameEngine.AtlasData;
import ru.cylaren.GameEngine.EngineContext;
import ru.cylaren.GameEngine.GameEngineView;
import ru.cylaren.GameEngine.WallpaperEngine;
import ru.cylaren.GameEngine.Widget;
import ru.cylaren.Pingvin.App;

/**
 * Live-wallpaper glue for the Pingvin scene.
 *
 * <p>Owns the {@link GameEngineView}, forwards Android's live-wallpaper
 * callbacks into it, registers {@link SceneCallbacks} as the game logic and
 * drives the {@link WallpaperScene} every frame.
 */
final class PingvinEngine extends WallpaperEngine {

    // ── Collaborators (initialised in onCreate) ──────────────────────────────
    public volatile       int       screenWidth  = 480;
    /**
     * Screen size in pixels. onSurfaceChanged overwrites it, and ScrollListener divides drag
     * distances by it, so the defaults only matter before the first surface change.
     */
    public volatile       int       screenHeight = 800;
    final PingvaService          service;
    Context                      context;
    GestureDetector              gestureDetector;
    ScrollListener               scrollListener;
               SceneCallbacks                callbacks;
    GameEngineView               gameEngine;
    Widget                frameState;

    // ── Touch / GL state ─────────────────────────────────────────────────────
    volatile int   renderTextureId      = 0;
    volatile int   shaderProgram = 0;
    boolean        preview       = false;
    volatile boolean portrait    = true;

    // ── Scroll (raw input → smoothed parallax) ───────────────────────────────
    volatile float scrollX       = 0f;
    volatile float scrollY       = 0f;
    float          lowerLimit    = 0.125f;
    float          upperLimit    = 0.875f;
    /**
     * smoothX and smoothY trail scrollX and scrollY, which ScrollListener writes, by easing toward
     * them in drawFrame; they are the values that actually move the camera.
     */
    float          smoothX       = 0f;
    float          smoothY       = 0f;

    // ── Frame scheduling ─────────────────────────────────────────────────────
    volatile int   frameCounter  = 1;
    int            pauseCount    = 0;
    int   idleFrames;

    // ── The scene (update + render) ──────────────────────────────────────────
    WallpaperScene    world;

    // ── Timing ───────────────────────────────────────────────────────────────
    long startTime = SystemClock.uptimeMillis();

    public PingvinEngine(PingvaService service, Context context) {
        super(service);
        this.service = service;
        this.context = context;
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        // super.onCreate comes first so the base engine is set up before the renderer and touch
        // handling are attached to it.
        super.onCreate(surfaceHolder);
        setTouchEventsEnabled(true);
        scrollListener  = new ScrollListener(this);
        gestureDetector = new GestureDetector(context, scrollListener);
        // Starting the raw and smoothed scroll equal at zero means the camera does not drift on
        // the first frames.
        smoothX = smoothY = scrollX = scrollY = 0f;

        // Build the engine with the game's asset + atlas loaders.
        SparseArray<String> typefaceOverrides = new SparseArray<String>();
        AtlasData loader = App.createAtlasLoader(context, typefaceOverrides);
        gameEngine = new GameEngineView(
                context, typefaceOverrides, com.solsavex.penguinjump.res.Raw.class, loader);
        // The callbacks need both this engine and the view, and setGameLogic hooks them in before
        // any frame can be rendered.
        callbacks = new SceneCallbacks( this, gameEngine);
        gameEngine.setGameLogic(callbacks);
        setRenderer(gameEngine.spriteRenderer);
        setRenderModeWhenDirty();
        requestRender();
        gameEngine.state.layer = -1;
        frameCounter = 1;
        pauseCount  = 0;
        preview     = isPreview();

        // Construct the scene; its textures are loaded later in SceneCallbacks.onStart.
        world = new WallpaperScene( this,  gameEngine);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        gameEngine.release(true);
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.onSurfaceChanged(holder, format, width, height);
        // A square surface counts as portrait, which gives drawFrame the taller 15-unit camera
        // height.
        portrait     = width <= height;
        screenWidth  = width;
        screenHeight = height;
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            // On becoming visible the frame counter is raised by 50 before the engine is
            // reactivated. drawFrame then spends 50 frames counting it down with idleFrames capped
            // at 1.
            frameCounter += 50;
            super.onVisibilityChanged(visible);
            gameEngine.activate( context);
        } else {
            // The engine is stopped before the base class hears that the wallpaper is hidden,
            // which is the reverse of the visible order.
            gameEngine.stop(false);
            super.onVisibilityChanged(visible);
        }
    }

    @Override
    public final void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
    }

    @Override
    public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
    }

    @Override
    public final Bundle onCommand(String action, int x, int y, int z, Bundle extra, boolean resultRequested) {
        Bundle result;
        // A wallpaper tap is queued into the engine, the engine thread is woken, and null is
        // returned without passing the tap to the base class; every other command is delegated.
        if (action.equals("android.wallpaper.tap")) {
            gameEngine.injectTap(x, y);
            gameEngine.notifyThread();
            frameCounter++;
            result = null;
        } else {
            if (action.equals("android.home.drop")) {
            }
            result = super.onCommand(action, x, y, z, extra, resultRequested);
        }
        return result;
    }

    /**
     * Per-frame entry: smooths the raw scroll, positions the camera, hit-tests
     * touches, then updates and draws the scene.
     *
     * @return the scene's {@code speed} value.
     */
    public final int drawFrame( EngineContext frame) {
        // The pointer state for this frame is also set as the scene's batch below, so hit-testing
        // and every draw call use the same object.
        this.frameState = frame.pointers;

        // Smooth scroll → parallax.
        smoothX = 0.75f * smoothX + scrollX * 0.25f;
        // Each frame closes a quarter of the remaining gap. For example, a jump of scrollX from 0
        // to 1 gives smoothX values of 0.25, 0.4375, 0.578 and so on.
        smoothY = 0.75f * smoothY + scrollY * 0.25f;

        WallpaperScene scene = world;
        Widget input = this.frameState;
        float offsetX = smoothX;
        float offsetY = smoothY;
        boolean portraitMode = portrait;
        scene.batch = input;
        scene.portrait = portraitMode;

        // Camera view size and target in fixed point (11 fraction bits).
        SmoothTarget camera = scene.center;
        // Sizes use 11 fraction bits, so 2048 is one unit. That makes the view 20 units wide and
        // either 15 units (portrait) or 6 units (landscape) tall.
        camera.width = 40960;
        scene.center.height = scene.portrait ? 30720 : 12288;
        scene.center.zoom = 5;
        // Half the view size is scaled by the eased offset and added to the scene origin. For
        // example, offsetX 0.5 gives 0.5*40960/2 = 10240, which is 5 units right of the origin.
        scene.center.targetX = (int) (offsetX * scene.center.width / 2.0F) + (scene.originX << 11);
        scene.center.targetY = (scene.originY << 11) + (int) (offsetY * scene.center.height / 2.0F);
        scene.center.targetZ = 0;
        scene.center.update(scene);
        // 0.00048828125 is 1/2048, which converts the fixed-point camera position back to float
        // units. The Y value is shifted down by pivotY times the view height.
        scene.host.physicsWorld.view.camZ = -scene.host.physicsWorld.view.dragLimit;
        scene.host.physicsWorld.view.camX = scene.center.posX * 0.00048828125F;
        scene.host.physicsWorld.view.camY = (scene.center.posY - (int) (scene.host.physicsWorld.pivotY * scene.center.height)) * 0.00048828125F;

        // Touch: hit-test the sprites under the first pointer.
        if ((scene.batch.stateFlags & 1) != 0) {
            // Bit 0 of stateFlags marks the first pointer as down. Its 0..1 screen position is
            // re-centred around 0.5 and scaled by the view size into fixed-point world units; for
            // example, xs 0.75 with viewWidth 10 lands 0.25*10*2048 = 5120 (2.5 units) right of
            // the camera centre.
            scene.touchX = scene.center.posX + (int) ((scene.batch.xs[0] - 0.5F) * scene.host.physicsWorld.view.viewWidth * 2048.0F);
            scene.touchY = scene.center.posY + (int) ((scene.batch.ys[0] - 0.5F) * scene.host.physicsWorld.view.viewHeight * 2048.0F);
            String position = scene.touchX + ", " + scene.touchY;
            // query fills scene.hits and returns how many entries it filled. Each entry is treated
            // as a Sprite and receives onTouch.
            int hitCount = scene.physics.query(scene.touchX, scene.touchY, scene.hits);
            for (int i = 0; i < hitCount; i++) {
                ((Sprite) scene.hits[i]).onTouch(scene);
            }
        }

        scene.drawBackdrop();
        scene.bubbles.updateAndDraw(scene);

        // Water strip drawn with the ripple shader.
        if (scene.service.renderTextureId != 0) {
            // The water quad is drawn only when onSurfaceChanged created a render target and the
            // renderer returns a texture for it. Layer 6 matches the 6 passed to the second
            // setPass call there, and styleBits carries the program compiled in onResume.
            scene.batch.overrideTexture = scene.service.gameEngine.spriteRenderer.getTexture(scene.service.renderTextureId);
            if (scene.batch.overrideTexture != null) {
                scene.batch.layerId = 6;
                scene.batch.glyphIndex = 0;
                scene.batch.styleBits = scene.service.shaderProgram;
                scene.batch.drawQuad(0.5F, 0.5F, 1.0F, 1.0F, scene.waterTexture);
            }
        }

        // Contacts are refreshed before any sprite updates. The sprite count is read once, so a
        // sprite added during the loop is first updated on the next frame. The updating flag is
        // raised only for the duration of the loop.
        scene.updateContacts();
        scene.updating = true;
        int size = scene.sprites.size();
        for (int i = 0; i < size; i++) {
            scene.sprites.get(i).update(scene);
        }
        scene.updating = false;
        // flush runs only after every sprite has updated. After it come the swirl, the rain
        // particles and the ripples, drawn in that order on top.
        scene.physics.flush();
        scene.swirl.updateAndDraw(scene);
        scene.particles.renderParticles(scene.batch, scene.rainTexture, scene.portrait);
        scene.drawRipples();

        // While frameCounter is positive, each frame uses one count and caps idleFrames at 1.
        // Taps, scrolls and becoming visible all add to frameCounter.
        if (frameCounter > 0) { frameCounter--; if (1 < idleFrames) idleFrames = 1; }

        // This value is what update hands back to the engine.
        return world.speed;
    }
}
