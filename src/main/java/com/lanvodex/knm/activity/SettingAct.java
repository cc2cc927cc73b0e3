/*
 * onCreate loads the music and sound flags, defaulting to on, and binds the layout's buttons to
 * their listener classes. It then paints each button from an asset image. The toggle listeners
 * flip the flag fields, call updateMusicIcon or updateSoundIcon, and commit the new value. The
 * more button is visible only when AppConnect's "showad" config is "true".
 */
package com.lanvodex.knm.activity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;

import cn.waps.AppConnect;

import com.lanvodex.knm.FfyActivity;
import com.lanvodex.knm.R;
import com.lanvodex.knm.util.DisplayScale;
import com.lanvodex.knm.util.ImageLoader;

import java.io.IOException;

/**
 * Settings screen. The music and sound flags are kept in SharedPreferences and toggled by
 * listeners that use prefs, isMusic and isSound directly.
 */
public class SettingAct extends FfyActivity {

	/**
	 * Preferences file named "soundFlag"; it holds both the musicFlag and soundFlag keys.
	 */
	SharedPreferences prefs;
	/**
	 * Current flags, read in onCreate with a default of true. Only the toggle listeners change
	 * them, and they also persist them.
	 */
	boolean isMusic;
	boolean isSound;

	private Button moreButton;
	private Button feedbackButton;
	private Button updateButton;
	private Button soundButton;
	private Button musicButton;

	private ImageView backImage;
	private ImageView messageImage;

	/**
	 * Sets the music button background to music.png or music_off.png. A missing asset is only
	 * logged and the old image stays. musicButton must already be bound, which onCreate does
	 * before calling this.
	 */
	final void updateMusicIcon(boolean isMusicOn) {
		try {
			if (isMusicOn) {
				musicButton.setBackgroundDrawable(new BitmapDrawable(this
						.getResources(), BitmapFactory.decodeStream(this
						.getAssets().open("img/setting/music.png"))));
			} else {
				musicButton.setBackgroundDrawable(new BitmapDrawable(this
						.getResources(), BitmapFactory.decodeStream(this
						.getAssets().open("img/setting/music_off.png"))));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as updateMusicIcon, for the sound button with sound.png or sound_off.png.
	 */
	final void updateSoundIcon(boolean isSoundOn) {
		try {
			if (isSoundOn) {
				soundButton.setBackgroundDrawable(new BitmapDrawable(this
						.getResources(), BitmapFactory.decodeStream(this
						.getAssets().open("img/setting/sound.png"))));
			} else {
				soundButton.setBackgroundDrawable(new BitmapDrawable(this
						.getResources(), BitmapFactory.decodeStream(this
						.getAssets().open("img/setting/sound_off.png"))));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// This screen scales against a 480 base, unlike the 535 used by the main menu.
		DisplayScale.applyMetrics(480, dm);

		setContentView(R.layout.setting);
		AppConnect.getInstance("YOUR_WAPS_APP_ID", "eoe", this);

		prefs = this.getSharedPreferences("soundFlag", MODE_PRIVATE);
		isMusic = prefs.getBoolean("musicFlag", true);
		isSound = prefs.getBoolean("soundFlag", true);

		ImageView titleBackground = (ImageView) this
				.findViewById(R.id.setting_frame);
		try {
			// The frame background is bg3.png with its corners rounded by 30.
			titleBackground.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), ImageLoader.roundCorners((BitmapFactory.decodeStream(this
					.getAssets().open("img/shop/bg3.png"))), 30)));
		} catch (IOException e) {
			e.printStackTrace();
		}

		backImage = (ImageView) this.findViewById(R.id.sb_back);
		backImage.setOnClickListener(new SettingBackListener(this));

		updateButton = (Button) this.findViewById(R.id.setting_update_button);
		moreButton = (Button) this.findViewById(R.id.setting_more_button);
		moreButton.setOnClickListener(new MoreClickListener(this));
		// INVISIBLE keeps the button's space in the layout, so the other buttons do not shift when
		// it is hidden.
		if(AppConnect.getInstance(this).getConfig("showad", "").equals("true")){
			moreButton.setVisibility(Button.VISIBLE);
		}else{
			moreButton.setVisibility(Button.INVISIBLE);
		}
		feedbackButton = (Button) this
				.findViewById(R.id.setting_feedback_button);
		feedbackButton.setOnClickListener(new FeedbackClickListener(this));
		messageImage = (ImageView) this
				.findViewById(R.id.setting_message_image);

		musicButton = (Button) this.findViewById(R.id.setting_music_button);
		musicButton.setOnClickListener(new MusicToggleListener(this));
		soundButton = (Button) this.findViewById(R.id.setting_sound_button);
		soundButton.setOnClickListener(new SoundToggleListener(this));

		// One IOException skips everything after it in this block. For example, a missing more.png
		// also skips the feedback, message, music, sound and back images.
		try {
			updateButton.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), BitmapFactory.decodeStream(this
					.getAssets().open("img/setting/update.png"))));
			moreButton.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), BitmapFactory.decodeStream(this
					.getAssets().open("img/setting/more.png"))));
			feedbackButton.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), BitmapFactory.decodeStream(this
					.getAssets().open("img/setting/yijian.png"))));
			messageImage.setImageBitmap(BitmapFactory.decodeStream(this
					.getAssets().open("img/setting/msg.png")));
			// Shows the flags just loaded; these two calls catch their own IOExceptions.
			this.updateMusicIcon(isMusic);
			this.updateSoundIcon(isSound);
			backImage.setImageBitmap(BitmapFactory.decodeStream(this.getAssets()
					.open("img/shop/back.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
