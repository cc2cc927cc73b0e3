package com.lanvodex.knm.surface;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 音效
 * 
 */
public final class SoundPlayer {
	private SoundPool soundPool;
	private HashMap soundIds;
	private HashMap streamIds;
	private float leftVolume;
	private float rightVolume;
	private Context context;
	/**
	 * -1 marks an id that refers to no loaded sound or stream.
	 */
	private final int nullSoundId = -1;
	private final int nullStreamId = -1;

	public SoundPlayer(Context context){
		this.context = context;
		soundIds = new HashMap();
		// At most 5 sounds play at once, on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
		streamIds = new HashMap();
		leftVolume = 0.5f;
		rightVolume = 0.5f;
	}


}
