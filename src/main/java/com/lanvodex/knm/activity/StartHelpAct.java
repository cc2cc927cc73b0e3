/*
 * Four-page swipeable help screen. onCreate inflates the same page layout four times into a
 * ViewFlipper, sets each page's help image, and lights the first dot. Touches pass through
 * dispatchTouchEvent into a GestureDetector, which calls onFling. A leftward fling of more than
 * 100 pixels shows the next page, or on the last page opens MainAct and finishes. A rightward
 * fling shows the previous page unless the first is showing. The in-animations for both directions
 * carry listeners that redraw the dots when they end.
 */
package com.lanvodex.knm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.lanvodex.knm.FfyActivity;
import com.lanvodex.knm.R;
import com.lanvodex.knm.util.DisplayScale;

import java.io.IOException;

public class StartHelpAct extends FfyActivity implements
GestureDetector.OnGestureListener {

	/**
	 * Public so HelpAnimationListener can read the displayed child index.
	 */
	public ViewFlipper flipper;

	private LayoutInflater inflater;

	private GestureDetector gestureDetector;

	/**
	 * The next animations serve forward flips and the prev animations backward ones. Only the
	 * in-animations get listeners, so the dots update when the incoming page finishes.
	 */
	private Animation nextInAnim;
	private Animation nextOutAnim;
	private Animation prevInAnim;
	private Animation prevOutAnim;

	private ImageView helpImage;

	private ImageView helpImageTwo;
	private ImageView backButton;

	/**
	 * Points helpImage and helpImageTwo at the given page. helpImage therefore always refers to
	 * the newest page, and onCreate sets its bitmap right after each call.
	 */
	private void bindPage(View layout) {
		helpImage = (ImageView) layout.findViewById(R.id.help_image);
		helpImageTwo = (ImageView) layout.findViewById(R.id.help_image_two);
		// The back button is looked up on the activity, not the page, so each call rebinds the
		// same view and sets its image and listener again.
		backButton = (ImageView) this.findViewById(R.id.help_back);
		try {
			backButton.setImageBitmap(BitmapFactory.decodeStream(this
					.getAssets().open("img/shop/back.png")));
		} catch (IOException e) {
			e.printStackTrace();
		}
		backButton.setOnClickListener(new HelpCloseListener(this));
	}

	/**
	 * Feeds every touch to the gesture detector before normal dispatch, so flings are seen even
	 * when a child view handles the touch. The detector's result does not change the return value.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		this.gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Page indicator dots, filled in onCreate and read by the animation listeners.
	 */
	ImageView[] dots;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		DisplayScale.applyMetrics(480, dm);
		
		setContentView(R.layout.start_help_act);

		// One dot per page. The flip listeners index this array by the displayed child, so
		// the page count must not exceed 4.
		dots = new ImageView[4];
		dots[0] = (ImageView) findViewById(R.id.s_dian1);
		dots[1] = (ImageView) findViewById(R.id.s_dian2);
		dots[2] = (ImageView) findViewById(R.id.s_dian3);
		dots[3] = (ImageView) findViewById(R.id.s_dian4);

		try {
			dotOnBitmap = BitmapFactory.decodeStream(getAssets().open(
					"img/help/dian_on.png"));
			dotOffBitmap = BitmapFactory.decodeStream(getAssets().open(
					"img/help/dian_off.png"));

		} catch (IOException e) {
			e.printStackTrace();
		}

		this.nextInAnim = AnimationUtils.loadAnimation(this,
				R.anim.next_in_anim);
		this.nextInAnim.setAnimationListener(new HelpAnimationListener(this));
		this.nextOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.next_out_anim);
		this.prevInAnim = AnimationUtils.loadAnimation(this,
				R.anim.prev_in_anim);
		this.prevInAnim.setAnimationListener(new HelpPrevAnimationListener(this));
		this.prevOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.prev_out_anim);

		// The activity itself is the gesture listener, so onFling below receives the detected
		// flings.
		this.gestureDetector = new GestureDetector(this);
		this.flipper = (ViewFlipper) findViewById(R.id.help_flipper);
		this.inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);


		try {
			// Each page is added to the flipper before bindPage runs, and its image is set right
			// after.
			View layout1 = this.inflater.inflate(R.layout.help_act_one, null);
			this.flipper.addView(layout1);
			bindPage(layout1);
			helpImage.setImageBitmap(BitmapFactory.decodeStream(this
					.getAssets().open("img/help/help1.png")));

			View layout2 = this.inflater.inflate(R.layout.help_act_one, null);
			this.flipper.addView(layout2);
			bindPage(layout2);
			helpImage.setImageBitmap(BitmapFactory.decodeStream(this
					.getAssets().open("img/help/help2.png")));

			View layout3 = this.inflater.inflate(R.layout.help_act_one, null);
			this.flipper.addView(layout3);
			bindPage(layout3);
			helpImage.setImageBitmap(BitmapFactory.decodeStream(this
					.getAssets().open("img/help/help3.png")));

			View layout4 = this.inflater.inflate(R.layout.help_act_one, null);
			this.flipper.addView(layout4);
			bindPage(layout4);
			helpImage.setImageBitmap(BitmapFactory.decodeStream(this
					.getAssets().open("img/help/help4.png")));

		} catch (IOException e) {
			e.printStackTrace();
		}
		flipper.setDisplayedChild(0);
		// Lights the first page's dot (and the others off), as the flip listeners do after a flip.
		new HelpAnimationListener(this).onAnimationEnd(null);
	}

	Bitmap dotOnBitmap;
	Bitmap dotOffBitmap;

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	/**
	 * Only the x distance between the down and up events counts; velocity is ignored. For example,
	 * down at x 300 and up at 150 gives 150 > 100, a forward flip. Down at 150 and up at 300 gives
	 * -150 < -100, a backward flip. A 60-pixel move does nothing and returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 移动超过多少像素算一个拖屏
		final int minFlingDistance = 100;
		// Anything thrown during the check or the flip is logged, and the fling is reported as not
		// handled.
		try {
			if (e1.getX() - e2.getX() > minFlingDistance) {
				// On the last page, a forward fling leaves the help screen for MainAct instead of
				// wrapping around.
				if (this.flipper.getCurrentView().equals(
						this.flipper.getChildAt(flipper.getChildCount() - 1))) {
					startActivity(new Intent(this, MainAct.class));
					this.finish();
				} else {
					this.flipper.setInAnimation(this.nextInAnim);
					this.flipper.setOutAnimation(this.nextOutAnim);
					this.flipper.showNext();
				}
				return true;
			} else if (e1.getX() - e2.getX() < -minFlingDistance) {
				// On the first page, a backward fling is consumed but changes nothing.
				if (!this.flipper.getCurrentView().equals(
						this.flipper.getChildAt(0))) {
					this.flipper.setInAnimation(this.prevInAnim);
					this.flipper.setOutAnimation(this.prevOutAnim);
					this.flipper.showPrevious();
				}
				return true;
			}
		} catch (Throwable t) {
			t.printStackTrace();

		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	/**
	 * The remaining gesture callbacks do nothing; only flings change pages.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
