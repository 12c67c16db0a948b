/*
 * Connects the engine's lifecycle hooks to the Pingvin wallpaper and its scene. onSurfaceChanged
 * creates a half-resolution render target and splits drawing into two passes. onResume compiles
 * the water shader, whose handle drawFrame later attaches to the water quad. onStart loads every
 * texture and spawns the sprites, and a flag on the scene makes that happen at most once. The
 * per-frame hooks forward to PingvinEngine, and tilt readings are copied into the scene.
 */
package ru.cylaren.Pingvin.wallpaper;

import ru.cylaren.GameEngine.EngineContext;
import ru.cylaren.GameEngine.GameEngineView;
import ru.cylaren.GameEngine.GameLogic;

/**
 * Wallpaper hooks the engine calls back.
 *
 * <p><em>onSurfaceChanged</em> \u2014 install the ripple-touch id + animation channel.
 * <em>onResume</em> \u2014 compile the wallpaper-wave shader program.
 * <em>onStart</em> \u2014 load textures and spawn the scene once.
 * <em>onFrameEnd</em>, <em>update</em> \u2014 per-frame hooks.
 * <em>updateTilt</em> \u2014 pass accelerometer readings to the scene.
 */
final class SceneCallbacks extends GameLogic {
    final PingvinEngine wallpaper;
    SceneCallbacks(final PingvinEngine w, final GameEngineView engineView) { super(engineView); wallpaper = w; }
    @Override
    public final void onSurfaceChanged(int width, int height) {
        // The target is half the surface size, for example 540x960 for a 1080x1920 surface. An id
        // of 0 means no target, and drawFrame then skips the water quad.
        wallpaper.renderTextureId = wallpaper.gameEngine.spriteRenderer.addTargetTexture(width / 2, height / 2);
        if (wallpaper.renderTextureId != 0) {
            wallpaper.gameEngine.spriteRenderer.setPass(0, 1, 5, wallpaper.renderTextureId);
            wallpaper.gameEngine.spriteRenderer.setPass(1, 6, 9999, 0);
        }
    }
    @Override
    public final void onResume() {
    	// In the vertex shader, sprite coordinates are mapped to clip space by dividing by
    	// vScreen.xy and subtracting 1. Two bump coordinates are built from that position, scaled
    	// by -vCamera.z/vCamera.w, offset by the camera position wrapped modulo 5, and moved along
    	// fixed velocities multiplied by vScreen.z. In the fragment shader, sTexture is sampled at
    	// both bump coordinates and the samples are summed. Their x and z channels, minus 0.95 and
    	// scaled by 0.02, shift the texture coordinate used to sample sAlphaTexture.
    	wallpaper.shaderProgram = wallpaper.gameEngine.spriteRenderer.addProgram(
    		"uniform mediump vec4 vScreen;\n" +
    		"uniform vec4 vCamera;\n" +
    		"uniform mediump vec4 vSprite;\n" +
    		"attribute vec4 aPosition;\n" +
    		"attribute vec2 aTextureCoord;\n" +
    		"varying vec2 vTextureCoord;\n" +
    		"varying vec2 vNormal1;\n" +
    		"varying vec2 vNormal2;\n" +
    		"void main() {\n" +
    		"  const lowp vec2 BUMP_SCALE1 = vec2(2.4, 5.2);\n" +
    		"  const lowp vec2 BUMP_VELOCITY1 = vec2(0.26, -0.14) * 0.01;\n" +
    		"  const lowp vec2 BUMP_SCALE2 = vec2(1.4, 7.2);\n" +
    		"  const lowp vec2 BUMP_VELOCITY2 = vec2(-0.3, -0.2) * 0.02;\n" +
    		"  vec4 p = aPosition;\n" +
    		"  float px = p.x * vSprite.x + vSprite.z;\n" +
    		"  float py = p.y * vSprite.y + vSprite.w;\n" +
    		"  p.xy = vec2(px, py) / vec2(vScreen.x, vScreen.y) + vec2(-1, -1);\n" +
    		"  vTextureCoord = aTextureCoord;\n" +
    		"  float s = -vCamera.z/vCamera.w;\n" +
    		"  vec2 wt1 = ((p.xy + vec2(0, (1.0 - 2.0*0.17))) * vec2(s, -s)) + mod(vec2(vCamera.x/vScreen.x, -vCamera.y/vScreen.y), 5.0);\n" +
    		"  vNormal1 = BUMP_SCALE1*wt1 + BUMP_VELOCITY1 * vScreen.z;\n" +
    		"  vNormal2 = BUMP_SCALE2*wt1 + BUMP_VELOCITY2 * vScreen.z;\n" +
    		"  gl_Position = p;\n" +
    		"}\n",
    		"precision lowp float;\n" +
    		"varying vec2 vTextureCoord;\n" +
    		"varying vec2 vNormal1;\n" +
    		"varying vec2 vNormal2;\n" +
    		"uniform lowp sampler2D sTexture;\n" +
    		"uniform lowp sampler2D sAlphaTexture;\n" +
    		"void main() {\n" +
    		"  const lowp float WAVE_DISTORTION = 0.02;\n" +
    		"  const lowp float NNN = 0.95;\n" +
    		"  lowp vec4 c1 = texture2D(sTexture, vNormal1)+texture2D(sTexture, vNormal2);\n" +
    		"  lowp vec2 tmp = c1.xz - vec2(NNN, NNN);\n" +
    		"  lowp vec2 refl = vTextureCoord - tmp * WAVE_DISTORTION;\n" +
    		"  lowp vec4 c2 = texture2D(sAlphaTexture, refl);\n" +
    		"  gl_FragColor = c2;\n" +
    		"}\n"
    	);
    }

    @Override
    public final void onStart() {
        // runs only once, while the scene is still flagged as uninitialized
        WallpaperScene world = wallpaper.world;
        // The work below runs only while world.initialized is true. The flag is cleared right
        // away, so any later onStart returns immediately.
        if (!world.initialized) return;
        world.initialized = false;
        // Load all the textures up-front.
        world.bubbleTexture = world.host.assetLoader.getTrackByName("skycolor");
        world.penguinTexture = world.host.assetLoader.getTrackByName("pingvin_jump");
        world.logoTexture = world.host.assetLoader.getTrackByName("ice");
        world.logoGlowTexture = world.host.assetLoader.getTrackByName("sfx_ice");
        world.logoShadowTexture = world.host.assetLoader.getTrackByName("sfx_ice_depth");
        world.splashTexture = world.host.assetLoader.getTrackByName("ocean_fx_fish");
        world.waveTexture = world.host.assetLoader.getTrackByName("ocean_fx_fish_r");
        world.swirlTexture = world.host.assetLoader.getTrackByName("snow");
        world.rainTexture = world.host.assetLoader.getTrackByName("rain");
        // wave shimmer/sparkle atlases
        world.sparkleTextures[0] = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave1);
        world.sparkleTextures[1] = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave2);
        world.sparkleTextures[2] = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave3);
        world.sparkleTextures[3] = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave4);
        world.sparkleTextures[4] = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave5);
        world.sparkleTextures[5] = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave6);
        world.sparkleTextures[6] = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave7);
        world.sparkleTextures[7] = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave8);
        world.whaleTexture = world.host.assetLoader.getTrackByName("whale");
        world.whaleSprayTexture = world.host.assetLoader.getTrackByName("whale_spray");
        world.octopusTexture = world.host.assetLoader.getTrackByName("octopus");
        world.rippleTexture = world.host.assetLoader.getTrackByName("ink");
        world.emblemTexture = world.host.assetLoader.getTrackByName("decors");
        world.waterTexture = world.host.assetLoader.getAnimation(com.solsavex.penguinjump.paid.R.xml.wave0);
        // spawn stuff
        for (int i = 0; i < 20; i++) {
            // Emblems get whole-unit grid positions, x in -8..41 and y in -2..17, with a third
            // argument in 21..26.
            int xPos = world.host.random.nextInt(50) - 8;
            int yPos = world.host.random.nextInt(20) - 2;
            Emblem emblem = new Emblem(world, xPos, yPos, world.host.random.nextInt(6) + 21);
            emblem.angle = (world.host.random.nextInt(1) + 30) << 11;
            // The frame is picked from the frames of emblemTexture, so that texture must already
            // be loaded at this point.
            emblem.frame = world.host.random.nextInt(world.emblemTexture.frameIndices.length);
        }
        for (int i = 0; i < 15; i++) {
            // Pulse positions use 10-bit shifts: x is in -2048..59391 and y in -2048..38911. The
            // third argument is nextInt(2048)*2/3 + 1365, which falls in 1365..2729.
            int xPos = world.host.random.nextInt(60 << 10) - (2 << 10);
            int yPos = world.host.random.nextInt(40 << 10) - (2 << 10);
            Pulse item = new Pulse(world, xPos, yPos, (world.host.random.nextInt(2 << 10) * 2) / 3 + 1365);
        }
        for (int i = 0; i < 4; i++) {
            // Four Runners are placed with x in 0..29 and y in 0..14. The single SeaSprite below
            // gets x in 0..19 and y in 0..9.
            Runner plat = new Runner(world, world.host.random.nextInt(30), world.host.random.nextInt(15));
        }
        for (int i = 0; i <= 0; i++) {
            SeaSprite sprite = new SeaSprite(world, world.host.random.nextInt(20), world.host.random.nextInt(10));
        }
    }

    @Override
    public final void onFrameEnd() {
        wallpaper.advanceFrame();
    }

    @Override
    public final int update(EngineContext engineContext, float virtualFps) {
        // The engine receives the scene's speed as returned by drawFrame. The virtualFps argument
        // is not passed on.
        return wallpaper.drawFrame(engineContext);
    }

    @Override
    public final void updateTilt(float xGForce, float yGForce, float zGForce) {
        // The accelerometer values are stored on the scene as they are, with no scaling, for the
        // scene to read on later frames.
        wallpaper.world.accelX = xGForce;
        wallpaper.world.accelY = yGForce;
        wallpaper.world.accelZ = zGForce;
    }
}
