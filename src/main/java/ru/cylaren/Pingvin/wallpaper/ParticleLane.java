/*
 * Holds one lane's ordered list of live particles for ParticleSystem.
 */
package ru.cylaren.Pingvin.wallpaper;

import java.util.ArrayList;

final class ParticleLane
{
	public ArrayList<Particle> particles;
	
	ParticleLane()
	{
		particles = new ArrayList<Particle>();
	}
}
