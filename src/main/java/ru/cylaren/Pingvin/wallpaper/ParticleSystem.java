/*
 * Simulates ten lanes of particles and draws each surviving particle as a quad in the same pass.
 * Fresh particles, with life above 21760, lose 25 life per call and slow by a per-id amount. Older
 * particles lose 60 per call and are dropped at 255 or below. Removed particles are stored back
 * into particlePool.
 */
package ru.cylaren.Pingvin.wallpaper;

import java.util.ArrayList;
import java.util.Random;

import ru.cylaren.GameEngine.AnimationTrack;
import ru.cylaren.GameEngine.Widget;

public final class ParticleSystem 
{	
	Particle[] particlePool;
	int poolCount;
	ParticleLane[] lanes;
	
	Random random;
	
    ParticleSystem()
    {
    	random = new Random();
		particlePool = new Particle[256]; 
		poolCount = 0;
		lanes = new ParticleLane[10];
		// Resetting the shared counter makes the 256 pooled particles take ids 0 to 255.
		Particle.nextId = 0;
		
		for (int i = 0; i < particlePool.length; i++)
			particlePool[i] = new Particle();
		
		for (int i = 0; i < lanes.length; i++)
		{
			lanes[i] = new ParticleLane();
		}		
    }
		
	/**
	 * Adjust state of all particles, and render it on screen
	 */
	public final void renderParticles(Widget renderer, AnimationTrack track, boolean portrait)
	{				

		for (int u = 0; u < lanes.length; u++)
		{		

			ArrayList<Particle> p = lanes[u].particles;
			int pc = p.size();

			// Walking backwards lets p.remove(i) run without skipping the entries still to be
			// visited.
			for (int i = pc - 1; i >= 0; i--)
			{
				Particle pi = p.get(i);
				
				Particle particleFar = null;
				// merge into the previous particle if it is still fresh and close
				if (i > 0 && (particleFar = p.get(i-1)).life > 21760
					&& particleFar.y - pi.y < 512)
				{
					// For example, merging a particle with life 24000 adds 3000 to its neighbour,
					// and the total is capped at 25600.
					particleFar.life += pi.life / 8;
					if (particleFar.life > 25600)
						particleFar.life = 25600;
					p.remove(i);
					poolCount--;
					particlePool[poolCount] = pi;
					continue;
				}
								
				if (pi.life > 21760)
				{
					pi.life -= 25;
					int g = 1;
					// g is 1, 2 or 3 depending on id mod 3, so particles in one lane slow at
					// different rates.
					g += (pi.id % 3);
					pi.speed -= g;
					pi.y += pi.speed / 2;
					if (pi.y < 0)
					{
						p.remove(i);
						poolCount--;
						particlePool[poolCount] = pi;
						continue;
					}
					
					// do not overlap particle lower
					if (i < p.size() - 1)
					{
						Particle pii = p.get(i + 1);
						// Clamping to the next particle in the list keeps this one from moving
						// below it.
						if (pi.y < pii.y)
							pi.y = pii.y;
					}
				}
				else
				{
					pi.life -= 60;
					if (pi.life <= 255)
					{
						p.remove(i);
						poolCount--;
						particlePool[poolCount] = pi;
						continue;
					}
				}
				
				// render
				renderer.layerId = 17;				
		    	renderer.glyphIndex = pi.id % track.frameIndices.length; // horde of different particles
		    	// Scale follows life, so 21760 gives about 0.046. Landscape doubles the second
		    	// extent.
		    	float zs = pi.life * 2.1e-06f;
		    	// With life 21760, speed 0 and portrait, zs is about 0.0457 and zt is about
		    	// 0.0297.
		    	float zt = (0.65f * zs - pi.speed * 7.5e-06f) * (portrait ? 1 : 2);
				// The x position is the lane in tenths plus the layer in hundredths, and the y
				// factor is 1/25500.
				renderer.drawQuad(u * 0.1f + pi.layer * 0.01f, 3.9215687e-05f * pi.y, zs, zt, track);								
			}
		}
	}
}
