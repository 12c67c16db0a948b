/*
 * Plays short effects through a four-stream SoundPool and music through MediaPlayers, each cached
 * by resource id so repeated loads return the same object. The public volume, pitch and looping
 * fields set the parameters of the next play call only. The first play while enabled also starts a
 * silent looping stream. Looping streams go into a four-slot table that stopAll walks to stop
 * them; setEnabled(false) calls stopAll, which also clears started, so the silent stream starts
 * again on the next enabled play.
 */
package ru.cylaren.GameEngine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.SparseArray;

/**
 * Минималистичное управления звуком
 */
public final class SoundManager {
	private SoundPool soundPool;
	private SparseArray<SoundSample> sounds;
	private SparseArray<MediaPlayer> players;
	private Context context;
	private float masterVolume = 0.0f;  
	private boolean enabled = true;
	private boolean started = false;
	/**
	 * Stream ids of looping sounds; -1 marks a free slot, and when all four are taken trackStream
	 * records nothing, so stopAll cannot reach that stream.
	 */
	private int[] activeStreams; 

	public SoundManager(Context context) {  
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		sounds = new SparseArray<SoundSample>();
		players = new SparseArray<MediaPlayer>();

		activeStreams = new int[4];
		for (int i = 0; i < activeStreams.length; ++i)
			activeStreams[i] = -1;

		this.context = context;

		AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// The int volume is widened to float first, so the next division is fractional; volume 7
		// of maximum 15 gives about 0.47.
		masterVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		masterVolume = masterVolume / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

	}

	public final SoundSample loadSound(int resourceId) {
		SoundSample sample = sounds.get(resourceId);
		
		if (sample == null) {
			sample = new SoundSample();
			sample.soundId = soundPool.load(context, resourceId, 1);

			sounds.put(resourceId, sample);
		}

		return sample;
	}

	public float volume = 1.0f; 
	public float pitch = 1.0f;
	public boolean looping = false;

	/**
	 * volume, pitch and looping apply to one call only and are reset even when sound is
	 * disabled, in which case -1 is returned.
	 */
	public final synchronized int play(SoundSample sample) {
		int stream = -1;
		if (enabled) {
			if (!started) {
				started = true;
				// silent looping stream, played once on the first sound
				trackStream(soundPool.play(sample.soundId, 0.0f, 0.0f, 1, -1, 1.0f));
			}

			// A loop count of -1 makes SoundPool repeat until stopped, so only those streams are
			// tracked.
			stream = soundPool.play(sample.soundId, volume, volume, 1, looping ? -1 : 0, pitch);

			if (looping) {
				trackStream(stream);
			}
		}

		// Reset parameters for the next sound
		looping = false;
		volume = 1.0f;
		pitch = 1.0f;  
		return stream;
	}

	public final void stopStream(int stream) {
		soundPool.stop(stream);

		// Clears only the first matching slot, which is enough because a stream id is tracked at
		// most once per play.
		for (int i = 0; i < activeStreams.length; i++) {
			if (activeStreams[i] == stream) {
				activeStreams[i] = -1;
				break;
			}
		}
	}

	public final MediaPlayer loadMusic(int resourceId) {
		MediaPlayer mediaPlayer = players.get(resourceId); 
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(context, resourceId);
			players.put(resourceId, mediaPlayer);
		}

		return mediaPlayer;
	}

	public final void stopMusic() {
		for (int i = 0; i < players.size(); ++i) {			
			MediaPlayer player = players.valueAt(i);
			if (player != null && player.isPlaying()) {
				player.stop();
			}
		}
	}

	public final void release() {
		soundPool.release();
		for (int i = 0; i < players.size(); ++i) {
			if (players.valueAt(i) != null) players.valueAt(i).release();
		}
		players.clear();
	}

	public final void stopAll() {
		// Clearing started lets the next enabled play create a new silent looping stream in place
		// of the one stopped here.
		started = false;
		for (int i = activeStreams.length - 1; i >= 0; --i) {
			if (activeStreams[i] < 0)
				continue;
			stopStream(activeStreams[i]);
		}
	}

	public final synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!this.enabled)
			stopAll();
	}

	private void trackStream(int stream) {
		// Add to first free position
		for (int i = 0; i < activeStreams.length; ++i) {
			if (activeStreams[i] < 0)  {
				activeStreams[i] = stream;
				break;
			}
		}
	}

}
