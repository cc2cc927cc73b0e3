/*
 * Info screen. onCreate applies 480-based scaling, loads the info layout and wires the close and
 * action images to their listeners. It paints the title with a vertical two-color gradient, gives
 * the picture view a rounded-corner background and loads the close icon.
 */
package com.lanvodex.knm.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvodex.knm.FfyActivity;
import com.lanvodex.knm.R;
import com.lanvodex.knm.util.DisplayScale;
import com.lanvodex.knm.util.ImageLoader;

import java.io.IOException;

public class UserAct extends FfyActivity {

	/**
	 * Title gradient colors, first at the top (y 0) and second at the bottom (y 35).
	 */
	private int[] gradientColors = new int[] { Color.rgb(196, 252, 2),
			Color.rgb(252, 55, 67) };
	
	private ImageView backgroundView;

	private ImageView backButton;
	private ImageView actionButton;
	private TextView titleText;
	private TextView infoText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		DisplayScale.applyMetrics(480, dm);

		setContentView(R.layout.info_layout);
		backButton = (ImageView) this.findViewById(R.id.info_close);
		backButton.setOnClickListener(new UserCloseListener(this));
		
		titleText = (TextView) this.findViewById(R.id.info_title);

		// The gradient runs from y 0 to y 35 in the text's paint coordinates. CLAMP holds the end
		// colors beyond that range, so any part of the text below 35 pixels is drawn in the second
		// color.
		Shader shader = new LinearGradient(0, 0, 0, 35, this.gradientColors[0],
				this.gradientColors[1], Shader.TileMode.CLAMP);
		titleText.getPaint().setShader(shader);
		
		actionButton = (ImageView) this.findViewById(R.id.info_action);
		actionButton.setOnClickListener(new ShopClickListener(this));
		backgroundView = (ImageView) this.findViewById(R.id.info_image);
		
		// Loaded in its own try, so a missing bg3.png does not stop the close icon below from
		// loading.
		try {
			backgroundView.setBackgroundDrawable(new BitmapDrawable(this
					.getResources(), ImageLoader
					.roundCorners((BitmapFactory.decodeStream(this.getAssets()
							.open("img/shop/bg3.png"))), 30)));
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.infoText = (TextView) this.findViewById(R.id.info_text);
		

		try {
			backButton.setImageBitmap(BitmapFactory.decodeStream(this
					.getAssets().open("img/shop/back.png")));

		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
