/*
 * Runs one game screen. The constructor restores the last session from the private file gameData,
 * or starts a random question when there is none. It then builds every widget, placing each one
 * from the bounds of widgets built before it, and collects them in drawables. draw paints the
 * background, the home icon, each drawable in list order and then the share popup. onTouchEvent
 * hands each gesture to the element hit on ACTION_DOWN. nextQuestion advances the puzzle and
 * resets the widgets, and saveGame hands the state to SaveThread, which writes the file this
 * constructor reads.
 */
package com.lanvodex.knm.surface;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.gfan.sdk.statitistics.GFAgent;
import com.lanvodex.knm.data2.PuzzleData;
import com.lanvodex.knm.db.QuestionDatabase;
import com.lanvodex.knm.model.ItemInfo;
import com.lanvodex.knm.util.DisplayScale;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class GamePanel extends ScreenScale {
	/**
	 * Elements drawn in insertion order and hit-tested by onTouchEvent; where bounds overlap, the
	 * later entry wins.
	 */
	private List drawables;
	/**
	 * Counts draw calls since the last touch or idle bubble; see draw.
	 */
	private int frameCounter;
	/**
	 * Element that receives every event of the current gesture; set on ACTION_DOWN and cleared on
	 * ACTION_UP.
	 */
	private UiElement activeArea;

	private Paint paint;

	private Bitmap background;
	private Rect backgroundSrcRect;
	private Rect backgroundDstRect;

	private Bitmap homeIcon;
	private Rect homeSrcRect;
	Rect homeDstRect;

	CellGridPanel board;
	private AnswerBoard answerBoard;
	private MenuPanel menuPanel;
	private KeyboardView keyboard;
	private CharacterView characterView;
	private SurpriseBar surpriseBar;
	YuanbaoView counter;
	private ShareOverlay popup;
	private UiElement homeButton;

	/**
	 * Question ids already asked. Its size drives the counter target and the milestone events, and
	 * SaveThread stores it.
	 */
	ArrayList history;
	PuzzleData saveData;

	public Integer currentQuestion;

	public SurfaceHolder holder;
	Context context;

	/**
	 * Static, so they are shared by all instances and set by each constructor; shareScreenshot
	 * uses them as the bitmap size.
	 */
	public static int screenWidth;
	public static int screenHeight;
	private SoundManager soundManager;
	public HashMap soundPaths;
	public boolean started;

	public GamePanel(int screenWidth, int screenHeight,
			SurfaceHolder holder, Context context) {
		// The 800x480 background source is stretched to the scaled screen area.
		backgroundSrcRect = new Rect(0, 0, 800, 480);
		backgroundDstRect = new Rect(0, 0, ScreenScale.scaleWidth(800),
				ScreenScale.scaleHeight(480));
		started = false;
		GamePanel.screenWidth = screenWidth;
		GamePanel.screenHeight = screenHeight;
		drawables = new ArrayList();
		this.context = context;
		this.holder = holder;
		initSounds();
		// A missing soundFlag preference means sound is on; initSounds must already have created
		// soundManager.
		SharedPreferences prefs = context.getSharedPreferences(
				"soundFlag", Context.MODE_PRIVATE);
		soundManager.setVolumeEnabled(prefs.getBoolean("soundFlag", true));
		FileInputStream saveIn = null;
		// On a first run the file is absent, so the trace is printed and saveData stays null.
		try {
			saveIn = context.openFileInput("gameData");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If reading fails after the file opens, history stays null, so the fresh-game branch
		// below still runs.
		if (saveIn != null)
			try {
				saveData = (PuzzleData) (new ObjectInputStream(saveIn))
						.readObject();
				saveIn.close();
				currentQuestion = saveData.score;
				started = saveData.complete;
				history = saveData.getAnswers();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		if (history == null) {
			// Picks a random id in 1..countQuestions: with 500 questions and Math.random() at
			// 0.25, (int)(1 + 125.0) gives 126.
			currentQuestion = Integer.valueOf((int) (1.0D + Math.random()
					* QuestionDatabase.getInstance(context)
							.countQuestions()));
			history = new ArrayList();
			history.add(currentQuestion);
			// Logs the statistics event for question 0 on a fresh game.
			GFAgent.onEvent(context, "第0题");
		}
		loadBitmaps();
		// The home icon sits in the top-right corner at its scaled size; HomeButton uses
		// homeDstRect both as its bounds and as its hit area.
		homeSrcRect = new Rect(0, 0, homeIcon.getWidth(), homeIcon.getHeight());
		homeDstRect = new Rect(screenWidth
				- ScreenScale.scaleWidth(homeIcon.getWidth()), 0,
				screenWidth, ScreenScale.scaleHeight(homeIcon.getHeight()));
		homeButton = new HomeButton(this, homeDstRect.left, homeDstRect.top,
				homeDstRect.right, homeDstRect.bottom);
		paint = new Paint();
		paint.setColor(0xff000000);
		paint.setAntiAlias(true);
		ItemInfo question = QuestionDatabase.getInstance(context).getQuestion(
				currentQuestion.intValue());
		// Without a save the board gets freshly generated values; with one it gets the saved
		// letters, map and revealed flags.
		board = new CellGridPanel(
				question,
				context,
				this,
				saveData == null ? DisplayScale.shuffledValues() : saveData
						.getLetters(),
				saveData == null ? DisplayScale.generateValues() : saveData
						.toMap(), saveData == null ? null : saveData.revealed);
		// A doubled reward armed before the save (SaveThread stores it as solved) still applies.
		board.doubleRewardActive = saveData != null && saveData.solved;
		// Each widget below takes its position from widgets built before it, so this order must be
		// kept.
		answerBoard = new AnswerBoard(board.x, board.height, question, context, this);
		menuPanel = new MenuPanel(answerBoard.width + ScreenScale.scaleWidth(10),
				answerBoard.y + ScreenScale.scaleWidth(15), context, this);
		keyboard = new KeyboardView(board.x, answerBoard.height
				+ ScreenScale.scaleHeight(10), this, context);
		characterView = new CharacterView(keyboard.width
				+ ScreenScale.scaleHeight(10), keyboard.y, board.width,
				context);
		surpriseBar = new SurpriseBar(
				context,
				board.titleBounds.right
						+ ScreenScale.scaleWidth(10),
				board.titleBounds.top
						+ ScreenScale.scaleHeight(10),
				saveData != null ? saveData.order : null);
		// A saved count of 0 is treated as absent: hints 0 restarts the counter at 200.
		counter = new YuanbaoView(homeDstRect.left, board.titleBounds.top
				+ ScreenScale.scaleHeight(20), context,
				saveData != null && saveData.hints != 0 ? saveData.hints : 200);
		counter.setTarget(history.size());
		popup = new ShareOverlay(context, this);
		// List order is the draw order, with later entries on top, and also the hit-test priority.
		drawables.add(board);
		drawables.add(answerBoard);
		drawables.add(menuPanel);
		drawables.add(keyboard);
		drawables.add(characterView);
		drawables.add(surpriseBar);
		drawables.add(homeButton);
		drawables.add(counter);
		frameCounter = 0;
	}

	/**
	 * Preloads all six clips, because SoundManager.playSound only plays paths that are already
	 * loaded.
	 */
	private void initSounds() {
		soundManager = new SoundManager(context);
		soundPaths = new HashMap();
		soundPaths.put("open", "audio/open.mp3");
		soundPaths.put("key", "audio/cancel.mp3");
		soundPaths.put("right", "audio/right.mp3");
		soundPaths.put("wrong", "audio/wrong.mp3");
		soundPaths.put("coin", "audio/coin.mp3");
		soundPaths.put("surprise", "audio/surprise.mp3");
		for (Iterator iterator = soundPaths.entrySet().iterator(); iterator
				.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			soundManager.getOrLoadSoundId((String) entry.getValue());
		}
	}

	/**
	 * An IOException on the background leaves homeIcon unloaded too. draw calls this method again
	 * when the background has been recycled.
	 */
	private void loadBitmaps() {
		try {
			background = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/bg.png"));
			homeIcon = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/gohome.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws a new id in 1..counter.displayedCount. An id already in history triggers a recursive
	 * redraw, which completes the switch itself, unless every question was already asked.
	 */
	public final void nextQuestion() {
		currentQuestion = Integer.valueOf((int) (1.0D + Math.random()
				* counter.displayedCount));
		if (history == null)
			history = new ArrayList();
		// Once history.size() reaches displayedCount, a repeated id is accepted and recorded
		// again.
		if (history.indexOf(currentQuestion) != -1
				&& history.size() < counter.displayedCount) {
			// Already asked: draw again and let that call finish the switch.
			nextQuestion();
			return;
		}
		history.add(currentQuestion);
		// After more ids are recorded than the database holds, history restarts empty and 200
		// yuanbao are added instead of charging the board reward. With 500 questions, the 501st id
		// clears the list, so setTarget receives 0.
		if (history.size() > QuestionDatabase.getInstance(context)
				.countQuestions()) {
			history.clear();
			counter.addDelta(200);
		} else
			board.chargeReward();
		ItemInfo question = QuestionDatabase.getInstance(context).getQuestion(
				currentQuestion.intValue());
		// The board gets fresh values, and the previous question's surprise items are dropped.
		board.reload(question, DisplayScale.generateValues(),
				DisplayScale.shuffledValues());
		surpriseBar.items.clear();
		counter.setTarget(history.size());
		answerBoard.setQuestion(question);
		// Milestones count the questions before the current one: a history of 11 entries logs the
		// event for 10.
		switch (history.size() - 1) {
		default:
			break;

		case 1:
		case 10:
		case 20:
		case 50:
		case 100:
		case 200:
		case 300:
		case 400:
		case 500:
			GFAgent.onEvent(context, "第" + (history.size() - 1) + "题");
			break;
		}
	}

	public final synchronized void draw(Canvas canvas) {
		// The post-increment compares the old value, so after 301 quiet frames the 302nd draw
		// shows bubble 0 and restarts the count.
		if (frameCounter++ > 300) {
			characterView.showBubble(0);
			frameCounter = 0;
		}
		// Any Exception or Error while drawing is logged and the rest of the frame is skipped, so
		// nothing thrown here leaves this method.
		try {
			if (background.isRecycled() || background == null)
				loadBitmaps();
			canvas.drawBitmap(background, backgroundSrcRect, backgroundDstRect,
					paint);
			canvas.drawBitmap(homeIcon, homeSrcRect, homeDstRect, paint);
			for (Object element : drawables)
				((UiElement) element).draw(canvas, paint);
			// The popup is drawn last, over everything else.
			if (popup.showing)
				popup.draw(canvas, paint);
		} catch (Exception exception) {
			Log.e("Exception", String.valueOf(exception.getMessage()));
		} catch (Error error) {
			Log.e("Error", String.valueOf(error.getMessage()));
		}
	}

	public final void onTouchEvent(MotionEvent event) {
		// While a surprise animation is running every touch is dropped, and a showing popup takes
		// all touches.
		if (surpriseBar.effect == null)
			if (popup.showing)
				popup.onTouch(event);
			else {
				frameCounter = 0;
				int touchX = (int) event.getX();
				int touchY = (int) event.getY();
				// Only a new gesture picks a target. The loop has no break, so the last matching
				// element wins. width and height are compared as right and bottom edges, and
				// touches exactly on an edge are excluded.
				if (activeArea == null && event.getAction() == MotionEvent.ACTION_DOWN) {
					UiElement element;
					for (Iterator iterator = drawables.iterator(); iterator
							.hasNext(); ) {
						element = (UiElement) iterator.next();
						if (touchX > element.x && touchX < element.width
								&& touchY > element.y && touchY < element.height)
							activeArea = element;
					}

				}
				// Moves and the release go to the element chosen on down, even after the finger
				// leaves it.
				if (activeArea != null)
					activeArea.onTouch(event);
				if (event.getAction() == MotionEvent.ACTION_UP)
					activeArea = null;
			}
	}

	public final CellGridPanel getBoard() {
		return board;
	}

	public final AnswerBoard getAnswerBoard() {
		return answerBoard;
	}

	public final CharacterView getCharacterView() {
		return characterView;
	}

	public final SurpriseBar getSurpriseBar() {
		return surpriseBar;
	}

	public final YuanbaoView getCounter() {
		return counter;
	}

	public final ShareOverlay getPopup() {
		return popup;
	}

	/**
	 * Returns at once; the file is written on SaveThread's own thread.
	 */
	public final void saveGame() {
		(new SaveThread(this)).start();
	}

	public final SoundManager getSoundManager() {
		return soundManager;
	}

	public final void shareScreenshot() {
		String storageDir = DisplayScale.storagePath();
		// When storagePath returns an empty string, only a toast is shown.
		if (!storageDir.equals("")) {
			// Renders a full frame offscreen through the normal draw. It is then written as JPEG
			// at quality 90 to share.png, both in that directory and in the app's files directory.
			Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
					android.graphics.Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			draw(canvas);
			try {
				FileOutputStream externalOut = new FileOutputStream(
						storageDir + File.separator + "share.png");
				FileOutputStream internalOut = new FileOutputStream(
						context.getFilesDir().getAbsoluteFile() + File.separator
								+ "share.png");
				bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG,
						90, externalOut);
				bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG,
						90, internalOut);
				externalOut.flush();
				internalOut.flush();
				internalOut.close();
				externalOut.close();
			} catch (FileNotFoundException e) {
				Log.e("Panel", "FileNotFoundException", e);
			} catch (IOException e) {
				Log.e("Panel", "IOException", e);
			}
		} else
			Toast.makeText(context, "未发现SD卡", Toast.LENGTH_SHORT).show();
	}
}
