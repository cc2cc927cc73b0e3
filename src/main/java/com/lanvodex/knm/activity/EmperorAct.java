/*
 * Shows a ranking screen. onCreate configures DisplayScale, inflates emperor_layout, loads the
 * back image from assets, attaches EmperorBackListener, and then passes a fixed list of name and
 * score pairs to populateItems. populateItems places each row's views at absolute, scaled
 * coordinates.
 */
package com.lanvodex.knm.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvodex.knm.FfyActivity;
import com.lanvodex.knm.R;
import com.lanvodex.knm.data.StringPair;
import com.lanvodex.knm.util.DisplayScale;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmperorAct extends FfyActivity {

	private ImageView backButton;

	/**
	 * Each entry i adds four views to emperor_al: rank, nickname, score and a divider. Rows are 35
	 * scaled units apart and start at y 35, so i = 2 sits at y 105 and its divider at y 130.
	 */
	private void populateItems(List<StringPair> list) {
		AbsoluteLayout layout = (AbsoluteLayout) this
				.findViewById(R.id.emperor_al);
		// 3 top emperors
		String[] fileName = new String[] { "img/huangbang/zhuangyuan.png",
				"img/huangbang/bangyan.png", "img/huangbang/tanhuan.png" };
		// find common resources
		Bitmap lineBitmap = null;
		// If space.png cannot be opened, lineBitmap stays null and the dividers are still added
		// without an image.
		try {
			lineBitmap = BitmapFactory.decodeStream(getAssets().open(
					"img/huangbang/space.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < list.size(); i++) {

			TextView rankTv = new TextView(this);
			// The first three ranks show the matching image from fileName, indexed by i, and have
			// no text.
			if (i < 3) {
				try {
					rankTv.setBackgroundDrawable(new BitmapDrawable(
							getResources(),
							BitmapFactory.decodeStream(getAssets().open(
									fileName[i]))));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Later ranks show their 1-based number as text, so i = 3 shows "4".
				rankTv.setText("" + (i + 1));
			}

			// Text sizes are the scaled value times 0.8, and the same factor is used for all three
			// text views.
			rankTv.setTextSize(DisplayScale.scale(16) * 0.8f);
			rankTv.setGravity(Gravity.CENTER_HORIZONTAL);
			rankTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
			rankTv.setTextColor(getResources().getColor(R.color.title_white));
			layout
					.addView(rankTv, new AbsoluteLayout.LayoutParams(DisplayScale
							.scale(44), DisplayScale.scale(22), DisplayScale
							.scale(20), DisplayScale.scale(35 + 35 * i)));

			TextView nickTv = new TextView(this);
			nickTv.setText(list.get(i).getFirst());
			nickTv.setTextSize(DisplayScale.scale(12) * 0.8f);
			nickTv.setTextColor(getResources().getColor(R.color.title_white));
			layout
					.addView(nickTv, new AbsoluteLayout.LayoutParams(DisplayScale
							.scale(200), DisplayScale.scale(22), DisplayScale
							.scale(80), DisplayScale.scale(35 + 35 * i)));

			TextView scoreTv = new TextView(this);
			scoreTv.setText(list.get(i).getSecond());
			scoreTv.setTextSize(DisplayScale.scale(15) * 0.8f);
			scoreTv.getPaint().setFakeBoldText(true);
			scoreTv.setGravity(Gravity.CENTER_VERTICAL);
			scoreTv.setTextColor(getResources().getColor(R.color.title_white));
			layout.addView(scoreTv, new AbsoluteLayout.LayoutParams(DisplayScale
					.scale(120), DisplayScale.scale(22), DisplayScale
					.scale(310), DisplayScale.scale(35 + 35 * i)));

			ImageView lineIv = new ImageView(this);
			lineIv.setImageBitmap(lineBitmap);
			// The 2-unit divider sits at 60 + 35*i, that is 25 units below its row's top and 10
			// above the next row.
			layout.addView(lineIv, new AbsoluteLayout.LayoutParams(DisplayScale
					.scale(370), DisplayScale.scale(2),
					DisplayScale.scale(22), DisplayScale.scale(60 + 35 * i)));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DisplayScale is configured here, before setContentView, and so before any scale call in
		// populateItems.
		DisplayScale.applyMetrics(480, getResources().getDisplayMetrics());
		/* Retrieve our view and set it. */
		setContentView(R.layout.emperor_layout);
		/* Get some common views. */
		backButton = (ImageView) findViewById(R.id.emperorIv_1);
		/* try to load the back image and set it. */
		try {
			Bitmap backBitmap = BitmapFactory.decodeStream(getAssets().open(
					"img/shop/back.png"));
			backButton.setImageBitmap(backBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		backButton.setOnClickListener(new EmperorBackListener(this));
		// 测试用的固定显示数据
		List<StringPair> list = new ArrayList<StringPair>();
		// With six entries, ranks 1 to 3 use images and ranks 4 to 6 show numbers.
		list.add(new StringPair("张三", "666666"));
		list.add(new StringPair("李四", "66666"));
		list.add(new StringPair("王二麻子", "6666"));
		list.add(new StringPair("狗蹭子", "666"));
		list.add(new StringPair("山蛋子", "66"));
		list.add(new StringPair("葛六炮", "6"));
		populateItems(list);
	}

}
