/*
 * Wraps a SoundPool that plays up to five streams at once. loadedSounds maps an asset path to its
 * sound id, and playingStreams maps each sound id to the stream it last played, or -1 until it has
 * played. Volume is all-or-nothing on both channels; it applies to tracked streams and to later
 * plays. pauseAll and resumeAll act on every tracked stream except the -1 markers.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

public final class SoundManager {
	private float volumeLeft;
	private float volumeRight;
	private Context context;
	private SoundPool soundPool;
	private HashMap playingStreams;
	private HashMap loadedSounds;

	public SoundManager(Context context) {
		this.context = context;
		playingStreams = new HashMap();
		soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
		loadedSounds = new HashMap();
		volumeLeft = 1.0F;
		volumeRight = 1.0F;
	}

	private void setAllPaused(boolean pause) {
		for (Iterator iterator = playingStreams.entrySet().iterator(); iterator
				.hasNext();)
			if (pause) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator
						.next();
				Integer streamId = (Integer) entry.getValue();
				if (streamId != null && streamId.intValue() != -1)
					soundPool.pause(streamId.intValue());
			} else {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator
						.next();
				Integer streamId = (Integer) entry.getValue();
				if (streamId != null && streamId.intValue() != -1)
					soundPool.resume(streamId.intValue());
			}

	}

	/**
	 * Returns -1 when the asset cannot be opened or loaded, and logs the error.
	 */
	private int loadSound(String path) {
		int soundId = -1;
		try {
			AssetFileDescriptor fd = context.getAssets().openFd(path);
			soundId = soundPool.load(fd, 0);
			fd.close();
		} catch (Exception exception) {
			Log.e("Cocos2dxSound", "error: " + exception.getMessage(), exception);
		}
		return soundId;
	}

	public final int getOrLoadSoundId(String path) {
		int soundId = -1;
		if (loadedSounds.get(path) != null) {
			soundId = ((Integer) loadedSounds.get(path)).intValue();
		} else {
			int loadedId = loadSound(path);
			// Failed loads are not cached, so the next call for that path tries again.
			if (loadedId != -1) {
				playingStreams.put(loadedId, Integer.valueOf(-1));
				loadedSounds.put(path, loadedId);
				soundId = loadedId;
			}
		}
		return soundId;
	}

	public final void pauseAll() {
		setAllPaused(true);
	}

	public final void setVolumeEnabled(boolean enabled) {
		float volume;
		if (enabled)
			volume = 1.0F;
		else
			volume = 0.0F;
		volumeRight = volume;
		volumeLeft = volume;
		for (Object entry : playingStreams.entrySet())
			soundPool.setVolume(((Integer) ((java.util.Map.Entry) entry).getValue()).intValue(),
					volumeLeft, volumeRight);
	}

	public final void resumeAll() {
		setAllPaused(false);
	}

	public final void playSound(String path) {
		// Paths that were never loaded are ignored.
		Integer soundId = (Integer) loadedSounds.get(path);
		if (soundId != null) {
			// -1 lies in the Integer cache, so this identity test matches the marker stored by
			// getOrLoadSoundId. Otherwise the sound's previous stream is stopped, which keeps one
			// tracked stream per sound.
			if (playingStreams.get(soundId) != Integer.valueOf(-1))
				soundPool.stop(((Integer) playingStreams.get(soundId))
						.intValue());
			// Priority 1, no loop, normal rate; the new stream id replaces the old one.
			int streamId = soundPool.play(soundId.intValue(), volumeLeft, volumeRight,
					1, 0, 1.0F);
			playingStreams.put(soundId, Integer.valueOf(streamId));
		}
	}
}
