package com.lanvodex.knm.surface;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Plays short asset sounds through one SoundPool, with at most 5 streams at once. Volume is either
 * full or muted.
 */
public final class SoundManager {
	private float volumeLeft;
	private float volumeRight;
	private Context context;
	private SoundPool soundPool;
	/**
	 * playingStreams maps a sound id to its last stream id, or -1 if it has never played.
	 * loadedSounds maps an asset path to its sound id.
	 */
	private HashMap playingStreams;
	private HashMap loadedSounds;

	public SoundManager(Context context1) {
		context = context1;
		playingStreams = new HashMap();
		soundPool = new SoundPool(5, 1, 5);
		loadedSounds = new HashMap();
		volumeLeft = 1.0F;
		volumeRight = 1.0F;
	}

	private void setAllPaused(boolean flag) {
		for (Iterator iterator = playingStreams.entrySet().iterator(); iterator
				.hasNext();)
			if (flag) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator
						.next();
				Integer integer1 = (Integer) playingStreams.get(entry.getKey());
				if (integer1 != null && integer1.intValue() != -1)
					soundPool.pause(integer1.intValue());
			} else {
				java.util.Map.Entry entry1 = (java.util.Map.Entry) iterator
						.next();
				Integer integer = (Integer) playingStreams.get(entry1.getKey());
				if (integer != null && integer.intValue() != -1)
					soundPool.resume(integer.intValue());
			}

	}

	/**
	 * Returns -1 when the asset cannot be opened or loaded. The failure is only logged.
	 */
	private int loadSound(String s) {
		int i = -1;
		try {
			AssetFileDescriptor assetfiledescriptor = context.getAssets()
					.openFd(s);
			i = soundPool.load(assetfiledescriptor, 0);
			assetfiledescriptor.close();
		} catch (Exception exception) {
			Log.e("Cocos2dxSound", (new StringBuilder("error: "))
					.append(exception.getMessage()).toString(), exception);
		}
		return i;
	}

	public final int getOrLoadSoundId(String s) {
		int i = -1;
		if (loadedSounds.get(s) != null) {
			i = ((Integer) loadedSounds.get(s)).intValue();
		} else {
			int j = loadSound(s);
			// Failed loads are not cached, so a later call for the same path tries again.
			if (j != -1) {
				playingStreams.put(j, Integer.valueOf(-1));
				loadedSounds.put(s, j);
				i = j;
			}
		}
		return i;
	}

	public final void pauseAll() {
		setAllPaused(true);
	}

	/**
	 * The new volume applies to later plays and to the streams recorded so far.
	 */
	public final void setVolumeEnabled(boolean flag) {
		float f;
		if (flag)
			f = 1.0F;
		else
			f = 0.0F;
		volumeRight = f;
		volumeLeft = f;
		java.util.Map.Entry entry;
		for (Iterator iterator = playingStreams.entrySet().iterator(); iterator
				.hasNext(); soundPool.setVolume(
				((Integer) entry.getValue()).intValue(), volumeLeft,
				volumeRight))
			entry = (java.util.Map.Entry) iterator.next();

	}

	public final void resumeAll() {
		setAllPaused(false);
	}

	public final void playSound(String s) {
		Integer integer = (Integer) loadedSounds.get(s);
		if (integer != null) {
			// Replaying a sound stops its previous stream first.
			if (playingStreams.get(integer) != Integer.valueOf(-1))
				soundPool.stop(((Integer) playingStreams.get(integer))
						.intValue());
			int i = soundPool.play(integer.intValue(), volumeLeft, volumeRight,
					1, 0, 1.0F);
			// Records the new stream so that pauseAll, resumeAll and the next replay can reach it.
			playingStreams.put(integer, Integer.valueOf(i));
		}
	}
}
