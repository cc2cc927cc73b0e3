/*
 * Main menu activity. onCreate scales and places image buttons on an absolute layout, picks a
 * background from the orientation and the saved "gameData" file, and starts an update check
 * thread. Clicks go through onClick to other activities or to the AppConnect offers wall. onResume
 * shows a pop ad only when the activity was started with gohome = "showad": a PopAdThread posts to
 * popAdHandler, and the intent is then cleared so the ad fires once. Every resume also asks
 * AppConnect for the points total.
 */
package com.lanvodex.knm.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import cn.waps.AppConnect;

import com.lanvodex.knm.FfyActivity;
import com.lanvodex.knm.R;
import com.lanvodex.knm.data2.PuzzleData;
import com.lanvodex.knm.util.DisplayScale;
import com.lanvodex.knm.wxapi.WXEntryActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

public class MainAct extends FfyActivity implements View.OnClickListener {

	/**
	 * Returns the installed package's versionCode, or 1 if the package lookup throws.
	 * UpdateCheckThread compares the remote "ver" value against this.
	 */
	public final int getVersionCode() {
		int version = 1;
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			version = pInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public Button offersButton;
	public Button shopButton;
	public Button settingButton;
	public Button startButton;

	/**
	 * Routes clicks by view id. Most cases build an intent that is started at the end, leaving the
	 * menu underneath. The game button instead finishes the menu so it is not left on the back
	 * stack. The offers case opens the offers wall without an intent, and an id with no case does
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent nextIntent = null;
		switch (v.getId()) {
		case R.id.main_open_offers:
			AppConnect.getInstance(this).showOffers(this);
			break;
		case R.id.main_help_button:
			nextIntent = new Intent(this, StartHelpAct.class);
			break;
		case R.id.main_imperial_button:
			nextIntent = new Intent(this, EmperorAct.class);
			break;
		case R.id.main_setting_button:
			nextIntent = new Intent(this, SettingAct.class);
			break;
		case R.id.main_user_button:
			nextIntent = new Intent(this, UserAct.class);
			break;
		case R.id.main_kaonimei_button:
			startActivity(new Intent(this, Kaonimei.class));
			finish();
			return;
		// The shop opens WXEntryActivity with a "type" extra of "shop" in its bundle.
		case R.id.main_shop_button:
			nextIntent = new Intent(this, WXEntryActivity.class);
			Bundle b = new Bundle();
			b.putString("type", "shop");
			nextIntent.putExtras(b);
			break;
		}
		if (nextIntent != null) {
			startActivity(nextIntent);
		}
	}

	/**
	 * Absolute layout from the main layout; it holds the buttons and carries the background image.
	 */
	private AbsoluteLayout buttonLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Applied before any DisplayScale.scale call below. Each activity applies its own value on
		// creation: 535 here and in the game, 480 in the others.
		DisplayScale.applyMetrics(535, dm);
		
		setContentView(R.layout.main);
		
		// Runs before the other AppConnect calls in this method, which pass only the context.
		AppConnect.getInstance("YOUR_WAPS_APP_ID", "eoe", this);
		
		AppConnect.getInstance(this).setCrashReport(true);
		AppConnect.getInstance(this).initPopAd(this);
		

		buttonLayout = (AbsoluteLayout) this.findViewById(R.id.main_menu_layout);

		// The buttons are made in code, not in the layout, so they can be placed at scaled
		// absolute coordinates.
		offersButton = new Button(this);
		offersButton.setId(R.id.main_open_offers);

		settingButton = new Button(this);
		settingButton.setId(R.id.main_setting_button);

		shopButton = new Button(this);
		shopButton.setId(R.id.main_shop_button);

		startButton = new Button(this);
		startButton.setId(R.id.main_kaonimei_button);

		// If any asset fails to open, the IOException skips the rest of this block, including the
		// later addView calls and the background.
		try {
			offersButton.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), BitmapFactory.decodeStream(this.getAssets()
					.open("img/main/tuijian.png"))));

			shopButton.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), BitmapFactory.decodeStream(this.getAssets()
					.open("img/main/shop.png"))));

			settingButton.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), (BitmapFactory.decodeStream(this.getAssets()
					.open("img/main/setting.png")))));

			startButton.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), BitmapFactory.decodeStream(this.getAssets()
					.open("img/main/start.png"))));

			// The offers button is added only when the "showad" config equals "true". Otherwise it
			// still exists and gets a listener, but it is never on screen.
			if(AppConnect.getInstance(this).getConfig("showad", "").equals("true")){
				// The arguments are width, height, x and y in 535-based units. For example, the
				// offers button is 65 by 45 at (335, 240) before scaling.
				buttonLayout.addView(offersButton, new AbsoluteLayout.LayoutParams(
						DisplayScale.scale(65), DisplayScale.scale(45), DisplayScale.scale(335),
						DisplayScale.scale(240)));
			
			}
			buttonLayout.addView(shopButton, new AbsoluteLayout.LayoutParams(
					DisplayScale.scale(65), DisplayScale.scale(45), DisplayScale.scale(240),
					DisplayScale.scale(240)));
			buttonLayout.addView(settingButton, new AbsoluteLayout.LayoutParams(
					DisplayScale.scale(65), DisplayScale.scale(45), DisplayScale.scale(430),
					DisplayScale.scale(240)));
			// The start button is larger, 180 by 90 at (275, 140), and sits above the row of small
			// buttons at y 240.
			buttonLayout.addView(startButton, new AbsoluteLayout.LayoutParams(
					DisplayScale.scale(180), DisplayScale.scale(90), DisplayScale.scale(275),
					DisplayScale.scale(140)));
			
			// Landscape shows bg2 only when the saved puzzle is marked complete. It shows bg1 when
			// there is no save file, the file is unreadable, or the puzzle is incomplete. Portrait
			// always uses port.png.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				FileInputStream inFile = null;
				PuzzleData gameData = null;
				try {
					// A FileNotFoundException leaves inFile null, which leads to the bg1 branch
					// below.
					inFile = this.openFileInput("gameData");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (inFile != null) {
					try {
						ObjectInputStream ois = new ObjectInputStream(inFile);
						// A failed read leaves gameData null, so the check below falls back to
						// bg1.
						gameData = (PuzzleData) ois.readObject();
						ois.close();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (gameData != null && gameData.complete) {
						buttonLayout.setBackgroundDrawable(new BitmapDrawable(
								this.getResources(), BitmapFactory
										.decodeStream(this.getAssets().open(
												"img/main/bg2.png"))));
					} else {
						buttonLayout.setBackgroundDrawable(new BitmapDrawable(
								this.getResources(), BitmapFactory
										.decodeStream(this.getAssets().open(
												"img/main/bg1.png"))));
					}
				} else {
					buttonLayout.setBackgroundDrawable(new BitmapDrawable(this
							.getResources(), BitmapFactory.decodeStream(this
							.getAssets().open("img/main/bg1.png"))));
				}
			} else {
				buttonLayout.setBackgroundDrawable(new BitmapDrawable(this
						.getResources(), BitmapFactory.decodeStream(this
						.getAssets().open("img/main/port.png"))));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The listeners are set outside the try, so the buttons respond even if their images
		// failed to load.
		offersButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);

		// UpdateCheckThread does its config lookup off the UI thread.
		new UpdateCheckThread(this).start();
	}

	/**
	 * Created during activity construction on the main thread, so the handler is bound to that
	 * looper. PopAdThread's message is therefore handled there, and showPopAd runs on the UI
	 * thread.
	 */
	final Handler popAdHandler = new PopAdHandler(this);
	
	@Override
	protected void onResume() {
		super.onResume();
		// Concatenating with "" turns a missing extra into the string "null", so equals never
		// meets a null.
		String gohome = "" + this.getIntent().getStringExtra("gohome");
		if (gohome.equals("showad")) {
			boolean hasAd = AppConnect.getInstance(this).hasPopAd(this);
			boolean showAd = (AppConnect.getInstance(this).getConfig("showad", "")).equals("true");
			// An ad shows only when AppConnect reports a pop ad and the "showad" config is "true".
			if(hasAd && showAd){
				new PopAdThread(this).start();
			}
			// Replacing the intent drops gohome, so a later resume, such as returning from
			// settings, does not show the ad again.
			this.setIntent(new Intent());
		}
		// Runs on every resume; PointsUpdateListener awards any nonzero total.
		AppConnect.getInstance(this).getPoints(new PointsUpdateListener(this));
	}

}
