/*
 * Holds MediaPlayer playback state for a context; the constructor starts with no player, no
 * current path, not playing, and both channel volumes at half.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 音频
 * 
 */
public final class MusicPlayer {
	private MediaPlayer player;
	private Context context;
	private String currentPath;
	private boolean playing;
	private float leftVolume;
	private float rightVolume;

	public MusicPlayer(Context context){
		this.context = context;
		leftVolume = 0.5f;
		rightVolume = 0.5f;
		player = null;
		playing = false;
		currentPath = null;
	}

}
