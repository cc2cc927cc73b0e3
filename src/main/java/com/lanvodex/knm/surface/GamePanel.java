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

/**
 * Main game screen. It restores a saved game or starts a new one, lays out the widgets around the
 * board, and sends each touch gesture to one widget.
 */
public final class GamePanel extends ScreenScale {
	private List drawables;
	private int frameCounter;
	private UiElement activeArea;

	private Paint paint;

	private Bitmap background;
	private Rect backgroundSrcRect;
	private Rect backgroundDstRect;

	private Bitmap homeIcon;
	private Rect homeSrcRect;
	Rect homeDstRect;

	CellGridPanel board;
	private AnswerBoard hud;
	private MenuPanel infoBar;
	private KeyboardView coinBar;
	private CharacterView cardPanel;
	private SurpriseBar surpriseBar;
	YuanbaoView counter;
	private ShareOverlay popup;
	private UiElement homeButton;

	ArrayList history;
	PuzzleData saveData;

	public Integer currentQuestion;

	public SurfaceHolder holder;
	Context context;

	public static int screenWidth;
	public static int screenHeight;
	private SoundManager soundManager;
	public HashMap soundPaths;
	public boolean started;

	public GamePanel(int screenWidth, int screenHeight,
			SurfaceHolder surfaceholder, Context context1) {
		// The background source is 800x480 and is stretched to the screen through scaleX and
		// scaleY.
		backgroundSrcRect = new Rect(0, 0, 800, 480);
		backgroundDstRect = new Rect((int) (0.0F * ScreenScale.scaleX),
				(int) (0.0F * ScreenScale.scaleY),
				(int) (800.0F * ScreenScale.scaleX),
				(int) (480.0F * ScreenScale.scaleY));
		started = false;
		// These fields are static, so every GamePanel sees the size passed to the most recent
		// constructor.
		GamePanel.screenWidth = screenWidth;
		GamePanel.screenHeight = screenHeight;
		drawables = new ArrayList();
		context = context1;
		holder = surfaceholder;
		initSounds();
		SharedPreferences sharedpreferences = context1.getSharedPreferences(
				"soundFlag", 0);
		// Sound is on when no setting has been stored.
		boolean flag = sharedpreferences.getBoolean("soundFlag", true);
		soundManager.setVolumeEnabled(flag);
		FileInputStream fileinputstream = null;
		try {
			fileinputstream = context.openFileInput("gameData");
		} catch (FileNotFoundException filenotfoundexception) {
			filenotfoundexception.printStackTrace();
		}
		// If the save file is missing or readObject fails, history stays null and the block below
		// starts a fresh game.
		if (fileinputstream != null)
			try {
				saveData = (PuzzleData) (new ObjectInputStream(fileinputstream))
						.readObject();
				fileinputstream.close();
				currentQuestion = saveData.score;
				started = saveData.complete;
				history = saveData.getAnswers();
			} catch (ClassNotFoundException classnotfoundexception) {
				classnotfoundexception.printStackTrace();
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
		if (history == null) {
			// Random question id in 1..count. With count 300 this is 1 + floor(r * 300), so an id
			// from 1 to 300.
			currentQuestion = Integer.valueOf((int) (1.0D + Math.random()
					* (double) QuestionDatabase.getInstance(context)
							.countQuestions()));
			history = new ArrayList();
			history.add(currentQuestion);
			GFAgent.onEvent(context, "第0题");
		}
		loadBitmaps();
		int i = homeIcon.getWidth();
		int j = homeIcon.getHeight();
		homeSrcRect = new Rect(0, 0, i, j);
		// Pins the home icon to the top-right corner, scaled by scaleX and scaleY.
		homeDstRect = new Rect(screenWidth
				- (int) (ScreenScale.scaleX * (float) homeIcon.getWidth()), 0,
				(int) ((float) screenWidth), (int) (ScreenScale.scaleY * (float) homeIcon
						.getHeight()));
		homeButton = new HomeButton(this, homeDstRect.left, homeDstRect.top,
				homeDstRect.right, homeDstRect.bottom);
		paint = new Paint();
		paint.setColor(0xff000000);
		paint.setAntiAlias(true);
		ItemInfo iteminfo = QuestionDatabase.getInstance(context).getQuestion(
				currentQuestion.intValue());
		// Without a save, the board gets freshly generated values from DisplayScale. With a save,
		// it gets the stored letters, map and opened flags.
		board = new CellGridPanel(
				iteminfo,
				context,
				this,
				saveData == null ? DisplayScale.shuffledValues() : saveData
						.getLetters(),
				saveData == null ? DisplayScale.generateValues() : saveData
						.toMap(), saveData == null ? null : saveData.revealed);
		// A doubled reward armed before the save (SaveThread stores it as solved) still applies.
		board.doubleRewardActive = saveData != null && saveData.solved;
		hud = new AnswerBoard(board.x, board.height, iteminfo, context, this);
		// Each widget is positioned from the bounds of one created before it, so the construction
		// order matters.
		infoBar = new MenuPanel(hud.width + (int) (ScreenScale.scaleX * 10F),
				hud.y + (int) (ScreenScale.scaleX * 15F), context, this);
		coinBar = new KeyboardView(board.x, hud.height
				+ (int) (ScreenScale.scaleY * 10F), this, context);
		cardPanel = new CharacterView(coinBar.width
				+ (int) (ScreenScale.scaleY * 10F), coinBar.y, board.width,
				context);
		surpriseBar = new SurpriseBar(
				context,
				board.titleBounds.right
						+ (int) (ScreenScale.scaleX * 10F),
				board.titleBounds.top
						+ (int) (ScreenScale.scaleY * 10F),
				saveData != null ? saveData.order : null);
		counter = new YuanbaoView(homeDstRect.left, board.titleBounds.top
				+ (int) (ScreenScale.scaleY * 20F), context,
				saveData != null && saveData.hints != 0 ? saveData.hints : 200);
		counter.setTarget(history.size());
		popup = new ShareOverlay(context, this);
		// This order is the draw order. It is also the hit-test order in onTouchEvent, where the
		// last matching element wins.
		drawables.add(board);
		drawables.add(hud);
		drawables.add(infoBar);
		drawables.add(coinBar);
		drawables.add(cardPanel);
		drawables.add(surpriseBar);
		drawables.add(homeButton);
		drawables.add(counter);
		frameCounter = 0;
	}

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

	private void loadBitmaps() {
		try {
			background = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/bg.png"));
			homeIcon = BitmapFactory.decodeStream(context.getAssets().open(
					"img/game/gohome.png"));
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}

	/**
	 * Draws a new id in 1..counter.displayedCount. An id already in history triggers a recursive
	 * redraw, which completes the switch itself, unless every question was already asked.
	 */
	public final void nextQuestion() {
		currentQuestion = Integer.valueOf((int) (1.0D + Math.random()
				* (double) counter.displayedCount));
		if (history == null)
			history = new ArrayList();
		if (history.indexOf(currentQuestion) != -1
				&& history.size() < counter.displayedCount) {
			// Already asked: draw again and let that call finish the switch.
			nextQuestion();
			return;
		}
		history.add(currentQuestion);
		// Once history holds more entries than there are questions, it restarts empty and 200 is
		// added to the counter. history.size() is then 0 for setTarget.
		if (history.size() > QuestionDatabase.getInstance(context)
				.countQuestions()) {
			history.clear();
			counter.addDelta(200);
		} else
			board.chargeReward();
		ItemInfo iteminfo = QuestionDatabase.getInstance(context).getQuestion(
				currentQuestion.intValue());
		board.reload(iteminfo, DisplayScale.generateValues(),
				DisplayScale.shuffledValues());
		surpriseBar.items.clear();
		counter.setTarget(history.size());
		hud.setQuestion(iteminfo);
		// history.size() - 1 is the number of questions answered before this one. For example, 11
		// entries log the event "第10题".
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
			GFAgent.onEvent(context, (new StringBuilder("第"))
					.append(history.size() - 1).append("题").toString());
			break;
		}
	}

	public final synchronized void draw(Canvas canvas) {
		// After about 300 frames without a touch, bubble 0 is shown. onTouchEvent resets the frame
		// counter.
		if (frameCounter++ > 300) {
			cardPanel.showBubble(0);
			frameCounter = 0;
		}
		try {
			if (background.isRecycled() || background == null)
				loadBitmaps();
			canvas.drawBitmap(background, backgroundSrcRect, backgroundDstRect,
					paint);
			canvas.drawBitmap(homeIcon, homeSrcRect, homeDstRect, paint);
			UiElement uielement;
			for (Iterator iterator = drawables.iterator(); iterator.hasNext(); uielement
					.draw(canvas, paint))
				uielement = (UiElement) iterator.next();

			if (popup.updated)
				popup.draw(canvas, paint);
		} catch (Exception exception) {
			Log.e("Exception", (new StringBuilder()).append(
					exception.getMessage()).toString());
		} catch (Error error) {
			Log.e("Error",
					(new StringBuilder()).append(error.getMessage()).toString());
		}
	}

	public final void onTouchEvent(MotionEvent motionevent) {
		// While a surprise effect plays, touches are dropped. An open popup takes every touch for
		// itself.
		if (surpriseBar.effect == null)
			if (popup.updated)
				popup.onTouch(motionevent);
			else {
				frameCounter = 0;
				int i = (int) motionevent.getX();
				int j = (int) motionevent.getY();
				// The target is chosen only on ACTION_DOWN and kept until ACTION_UP, so moves
				// outside its bounds still reach it. Here width and height act as the right and
				// bottom edges.
				if (activeArea == null && motionevent.getAction() == 0) {
					UiElement uielement;
					for (Iterator iterator = drawables.iterator(); iterator
							.hasNext(); ) {
						uielement = (UiElement) iterator.next();
						if (i > uielement.x && i < uielement.width
								&& j > uielement.y && j < uielement.height)
							activeArea = uielement;
					}

				}
				if (activeArea != null)
					activeArea.onTouch(motionevent);
				if (motionevent.getAction() == 1)
					activeArea = null;
			}
	}

	public final CellGridPanel getBoard() {
		return board;
	}

	public final AnswerBoard getHud() {
		return hud;
	}

	public final CharacterView getCardPanel() {
		return cardPanel;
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
	 * The save runs on its own thread and reads panel fields without locking.
	 */
	public final void saveGame() {
		(new SaveThread(this)).start();
	}

	public final SoundManager getSoundManager() {
		return soundManager;
	}

	public final void shareScreenshot() {
		String s = DisplayScale.storagePath();
		// If storagePath returns an empty string, only a toast is shown and nothing is written.
		if (!s.equals("")) {
			Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight,
					android.graphics.Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// Renders the current frame off-screen. It is then written as JPEG at quality 90,
			// named share.png, both to external storage and to the app's files dir.
			draw(canvas);
			try {
				FileOutputStream fileoutputstream = new FileOutputStream(
						(new StringBuilder(String.valueOf(s))).append(
								File.separator).append("share.png").toString());
				FileOutputStream fileoutputstream1 = new FileOutputStream(
						(new StringBuilder(
								String.valueOf(context.getFilesDir()
										.getAbsoluteFile()))).append(
								File.separator).append("share.png").toString());
				bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG,
						90, fileoutputstream);
				bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG,
						90, fileoutputstream1);
				fileoutputstream.flush();
				fileoutputstream1.flush();
				fileoutputstream1.close();
				fileoutputstream.close();
			} catch (FileNotFoundException filenotfoundexception) {
				Log.e("Panel", "FileNotFoundException", filenotfoundexception);
			} catch (IOException ioexception) {
				Log.e("Panel", "IOEception", ioexception);
			}
		} else
			Toast.makeText(context, "未发现SD卡", 0).show();
	}
}
