/*
 * A whale sprite that sinks briefly and then sprays after a touch or a collect. update bobs it
 * using a per-frame cooldown counter and draws the looping whale animation. While spawnStep is
 * zero or more, update also draws the spray animation and each tick pulls up to 15 particles from
 * the shared pool into randomly chosen lanes.
 */
package ru.cylaren.Pingvin.wallpaper;

import java.util.ArrayList;

import ru.cylaren.GameEngine.FixedMath;

/** Bobbing whale that shows a spray and spawns particles when triggered. */
public final class SeaSprite extends Sprite
{
	int animOffset = 0; // animation offset
	/**
	 * spawnStep is -1 when no spray is running; otherwise it counts spray ticks. cooldown counts
	 * frames since the last trigger.
	 */
	int spawnStep = -1;
	int cooldown = 0;

	public SeaSprite(WallpaperScene host, int xPos, int yPos)
	{
		super();
        // Grid coordinates are shifted by 11 bits into fixed point, so the whale is 5x5 units. It
        // is inserted into the scene's physics index so that touch queries can find it.
        posX = xPos << 11;
        posY = yPos << 11;
		height = 5 << 11;
		width = 5 << 11;
		this.body = host.physics.insert(posX, posY, width, height, this);
    }

    @Override
    public final boolean onTouch(WallpaperScene host)
    {
        // A touch triggers the whale only once cooldown*2048/10 has reached FixedMath.scale.
        // Triggering restarts both the spray and the sink motion.
        if (((cooldown << 11) / 10) >= FixedMath.scale) {
            cooldown = 0;
            spawnStep = 0;
            return true;
        }
        return false;
    }

    @Override
    public final void update(WallpaperScene host)
    {
        // A successful collect triggers the same way a touch does, but without the cooldown check.
        if (tryCollect()) {
            spawnStep = 0;
            cooldown = 0;
        }
        int yPos = posY;
        {
            int reload = (cooldown << 11) / 10;
            // While the reload ratio is below scale, the whale is drawn lower by half of
            // toFixed(reload) and cooldown increases by one. After that, cooldown stops changing
            // until the next trigger.
            if (reload < FixedMath.scale) {
                yPos -= FixedMath.toFixed(reload) / 2;
                ++cooldown;
                if (reload > FixedMath.scale) {
                    cooldown = 0;
                }
            }
        }
        // 600/2048 of a frame per tick advances the animation about one frame every 3.4 ticks. The
        // offset wraps at frameCount<<11; for example, 4 frames wrap at 8192.
        animOffset += 600; // speed
        animOffset %= host.whaleTexture.frameIndices.length << 11;
        host.frameIndex = (animOffset >> 11);
        host.blendMode = 8;
        host.drawSprite(posX, yPos, 0, width, height, host.whaleTexture);
        if (spawnStep < 0)
        	return;
        ++spawnStep;
        {
			// Each spray frame is shown for three ticks. Once frame reaches the spray frame count,
			// spawnStep returns to -1.
			int frame = spawnStep / 3;
			if (frame < host.whaleSprayTexture.frameIndices.length * 1)
			{
				// spawn spray particles from the free pool
				{
					for (int i = 0; i < 15; i++) {
						ParticleSystem particles = host.particles;
						// poolCount indexes the next free particle. Taking one nulls its slot and
						// advances the count, and handing it back reverses both steps.
						if (particles.poolCount < particles.particlePool.length) {
							Particle particle = particles.particlePool[particles.poolCount];
							particles.particlePool[particles.poolCount] = null;
							particles.poolCount++;
							int layerIndex = particles.random.nextInt(particles.lanes.length);
							ArrayList<Particle> layer = particles.lanes[layerIndex].particles;
							// The insertion index can be anything from 0 to size, so the particle
							// may go at either end of the lane.
							int index = particles.random.nextInt(layer.size() + 1);
							layer.add(index, particle);
							// pick a level between the neighbours in the layer
							int upper;
							// The new y is chosen strictly between the neighbours' y values. The
							// lane head is bounded by 25600 and the tail by 0. For example,
							// neighbours at 5000 and 2000 give a y in 2001..5000.
							if (index > 0) {
								upper = layer.get(index - 1).y;
							} else {
								upper = 25600;
							}
							int lower;
							if (index < layer.size() - 1) {
								lower = layer.get(index + 1).y;
							} else {
								lower = 0;
							}
							int gap = upper - lower;
							if (gap > 0) {
								lower = lower + particles.random.nextInt(gap) + 1;
							} else {
								lower++;
							}
							particle.y = lower;
							// The particle is kept only if its y is below upper and the gap is at
							// least 1280. Otherwise it is taken out of the lane and returned to
							// the pool, so the lane stays ordered and no particles are lost.
							if (particle.y < upper && gap >= 1280) {
								particle.speed = 0;
								particle.layer = particles.random.nextInt(10);
								particle.life = particles.random.nextInt(25600);
							} else {
								// no room: return the particle to the pool
								layer.remove(index);
								particles.poolCount--;
								particles.particlePool[particles.poolCount] = particle;
							}
						}
		            }
				}
				// the spray is smaller than the whale. subtract some from each dimension
				int dim = (width * 6) / 10;
		        host.frameIndex = (frame % host.whaleSprayTexture.frameIndices.length);
		        host.blendMode = 13;
		        // The spray is 60% of the whale's width. It sits 2/13 of the width to the left and
		        // height/24 lower, measured from the whale's resting posY rather than the sunk
		        // yPos.
		        int iXOff = -(width  * 2) / 13;
		        int iYOff = (height / 24);
        		host.drawSprite(posX+iXOff, posY+iYOff, 0, dim, dim, host.whaleSprayTexture);
			}
			else
			{
				spawnStep = -1; // the spray is done, stop doing it
			}
		}
	}
}
