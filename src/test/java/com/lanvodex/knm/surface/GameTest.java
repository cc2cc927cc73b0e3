/*
 * Drives the game screen end to end under Robolectric. Each test builds a Kaonimei activity with
 * start, sends taps to the Kaochang view as down/up pairs at a widget's rectangle, and reads state
 * back from GamePanel, much of it through ReflectionHelpers. Yuanbao changes reach the counter
 * only as frames are drawn, so settle keeps drawing onto an 800x480 bitmap until the counter's
 * pending lists are empty, then reads the count. Work on other threads, such as saves, awards and
 * the game thread, is waited for by polling with await or by joining the save threads.
 */
package com.lanvodex.knm.surface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanvodex.knm.activity.Kaonimei;
import com.lanvodex.knm.activity.MainAct;
import com.lanvodex.knm.app.AppBase;
import com.lanvodex.knm.data2.PuzzleData;
import com.lanvodex.knm.db.QuestionDatabase;
import com.lanvodex.knm.model.ItemInfo;
import com.lanvodex.knm.util.DisplayScale;
import com.lanvodex.knm.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game screen played from Kaonimei on a landscape 800x480 screen, touches sent
 * to the Kaochang view at the widgets' places. The test stands in for the host: it calls
 * surfaceCreated where the game thread must run, and draws the frames (YuanbaoView applies a
 * pending change only while drawing, ItemRevealAnimation and Bubble count drawn frames).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * start replaces this and tearDown destroys it, so a test that starts a second activity must
	 * destroy the first one itself, as saveRoundTrip does.
	 */
	private ActivityController<Kaonimei> controller;
	private Kaonimei act;
	/**
	 * Taken from the activity on each start. GamePanel holds the board, counter, popup and history
	 * that the tests read.
	 */
	private Kaochang view;
	private GamePanel game;
	/**
	 * Drawn into by settle, finishEffect and save. At 800x480 with the mdpi landscape qualifiers,
	 * one dp is one pixel, so widget rectangles map straight onto it.
	 */
	private Bitmap frame;
	private Canvas canvas;

	/**
	 * Runs after every test, failed ones too. controller is still null when a test failed before
	 * start.
	 */
	@After
	public void tearDown() {
		if (controller != null) controller.pause().stop().destroy(); // joins the game thread
	}

	// ---- the game jobs, one each ----

	@Test
	public void j4_freshGameOpensAClueAndTakesTheRightAnswer() throws Exception {
		start(true);
		int count = QuestionDatabase.getInstance(act).countQuestions();
		// A fresh game picks one question in 1..count and records it as the only history entry.
		assertTrue(game.currentQuestion >= 1 && game.currentQuestion <= count);
		assertEquals(Arrays.asList(game.currentQuestion), game.history);
		save("game.png");
		// A 28-cost cell is used with its surprise cleared, so opening it only charges the cost
		// and sets off no effect.
		GridCell cell = cellCosting(28);
		cell.surpriseId = null;
		tap(cell.openedBounds);
		assertTrue(cell.isOpened());
		// The label is the question tag at the index that 28 has in DisplayScale's default cost
		// list, so the tag follows the cost, not the cell's place.
		assertEquals(question().getTags()[DisplayScale.defaultValues().indexOf(28)], cell.label);
		// A fresh game holds 200 yuanbao. Opening the cell charged 28, so the count is 172 once
		// the change has rolled in.
		assertEquals(200 - 28, settle());

		type(question().getPinyin());
		assertEquals(question().getPinyin(), tiles());
		// A right answer replaces the typed pinyin with the answer text and opens the normal
		// popup, not the end-of-game one.
		tap(submit());
		assertEquals(question().getAnswer(), tiles());
		assertTrue(game.getPopup().showing);
		assertFalse(game.getPopup().isOver);
		assertFalse((Boolean) ReflectionHelpers.getField(game.getPopup(), "useAltImage")); // "30"
		save("game_popup.png");
	}

	@Test
	public void j5_nextButtonAndHomeKeyRewardAndLoadANewQuestion() throws Exception {
		// No surface, so the test's own draws drive every frame.
		start(false);
		solve();
		int asked = game.currentQuestion;
		ShareOverlay popup = game.getPopup();
		Rect next = new Rect(popup.shareButtons[0].normalRect);
		int x = popup.destRect.left + 5, y = popup.destRect.top + 5; // frame, off the button
		// Dragging from the popup frame moves the whole popup, buttons included, by the drag's
		// 30,20, so the button is checked at its new place.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 30, y + 20);
		touch(MotionEvent.ACTION_UP, x + 30, y + 20);
		next.offset(30, 20);
		assertEquals(next, popup.shareButtons[0].normalRect);

		// Next closes the popup, adds a new question to history and resets the board and the
		// tiles: one blank tile per pinyin letter and one tile button per blank.
		tap(next);
		assertFalse(popup.showing);
		assertEquals(2, game.history.size());
		assertNotEquals(asked, (int) game.currentQuestion);
		for (GridCell c : game.board.cells) assertFalse(c.isOpened());
		assertEquals(question().getPinyin().length(), blankTiles());
		assertEquals(blankTiles(), tileButtons().length);
		// The first right answer paid 30: 200 + 30.
		assertEquals(230, settle());

		solve();
		// Home while the popup shows also pays before finishing: a third question enters history
		// and 230 + 30 = 260.
		act.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		assertTrue(act.isFinishing());
		assertFalse(popup.showing);
		assertEquals(3, game.history.size());
		assertEquals(260, settle());

		game.board.reload(question(), null, null); // null values and surprises: generated ones
		// Every generated cost comes from DisplayScale's default list.
		for (GridCell c : game.board.cells) assertTrue(DisplayScale.defaultValues().contains(c.cost));
	}

	@Test
	public void j6_menuPardonHelpAndShop() throws Exception {
		// With external storage mounted, help writes its screenshot there as well as in the files
		// dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(DisplayScale.storagePath()).mkdirs(); // made at app start when mounted
		start(true);
		GameThread thread = act.getRenderThread();

		// Help pauses the game thread, saves share.png in both places and starts WXEntryActivity
		// with type help.
		tap(menu(0)); // help
		assertTrue(thread.paused);
		assertTrue(new File(DisplayScale.storagePath(), "share.png").length() > 0);
		assertTrue(new File(act.getFilesDir(), "share.png").length() > 0);
		assertWx("help");
		comeBack();

		tap(menu(2)); // shop
		assertTrue(thread.paused);
		assertWx("shop");
		((AppBase) act.getApplication()).awardPoints(7, false); // earned meanwhile
		comeBack();
		// Coming back must restart drawing: the thread is alive, running and not paused, and its
		// frame counter moves.
		assertTrue(thread.isAlive() && thread.isRunning() && !thread.paused);
		int frames = ReflectionHelpers.getField(game, "frameCounter");
		await("the game thread draws again",
				() -> (int) ReflectionHelpers.getField(game, "frameCounter") != frames);
		// The award made while away reaches the live counter: 200 + 7.
		await("the award reaches the live counter", () -> settle() == 207);

		// A pardon shows the popup with the answer filled in and charges 100: 207 - 100.
		tap(menu(1)); // pardon
		assertTrue(game.getPopup().showing);
		assertEquals(question().getAnswer(), tiles());
		assertEquals(107, settle());
	}

	@Test
	public void j7_homeButtonAndBackDialogGoToMainAct() throws Exception {
		start(false);
		// Back asks for confirmation. Its positive button, once the main looper has run, starts
		// MainAct and finishes the activity.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertMainAct();

		// assertMainAct consumed the first start, so this checks that the on-screen home button
		// makes its own MainAct start.
		tap(game.homeDstRect);
		assertMainAct();
	}

	@Test
	public void j8_awardsGoToTheSavedGameOrTheLiveCounter() throws Exception {
		// No game is running yet, so awards go to the saved gameData file.
		AppBase app = (AppBase) RuntimeEnvironment.getApplication();
		app.awardPoints(20, false);
		await("a new save of 500 + 20", () -> savedHints() == 520);
		await("the toast, posted after the save", () -> {
			ShadowLooper.idleMainLooper();
			return "获得: 20元宝".equals(ShadowToast.getTextOfLatestToast());
		});
		for (int i = 0; i < 7; i++) app.awardPoints(1, false); // close together: none is lost
		await("the saved game gets 7", () -> savedHints() == 527);

		// A new game reads the save, so it opens with 527.
		start(true);
		assertEquals(527, game.counter.yuanbaoCount);
		// While a game is live, an award goes to its counter and the saved file stays at 527.
		app.awardPoints(5, false);
		await("the live counter gets 5", () -> settle() == 532);
		assertEquals(527, readSave().hints);
	}

	@Test
	public void backFromShop_anAwardDrawnBeforeTheSaveIsReadIsKept() throws Exception {
		AppBase app = (AppBase) RuntimeEnvironment.getApplication();
		app.awardPoints(45, false);
		await("a new save of 500 + 45", () -> savedHints() == 545);
		start(true);
		tap(menu(2)); // shop: pauses and saves 545
		app.awardPoints(4, false); // earned there: pending on the live counter
		List<?> pending = ReflectionHelpers.getField(game.counter, "pendingDeltas");
		await("the award is pending", () -> !pending.isEmpty());
		// Pause and resume start save and load threads. joinSaves lets them end before the frame
		// is drawn, so the order is fixed.
		controller.pause().resume();
		joinSaves();
		assertEquals(549, settle()); // a frame before surfaceCreated's read
		// surfaceCreated reads the save of 545 back. The 4 that already rolled in must survive
		// that read, so the count stays 549.
		view.surfaceCreated(view.getHolder());
		joinSaves();
		assertEquals(549, settle());
	}

	// ---- the rules these rest on ----

	@Test
	public void tooFewYuanbao_cellAndPardonComplainAndChargeNothing() throws Exception {
		start(false);
		GridCell cell = cellCosting(28);
		cell.surpriseId = null;
		// This is one short of the cell's 28: the tap is refused with a money complaint and the
		// cell stays closed.
		game.counter.yuanbaoCount = 27;
		tap(cell.openedBounds);
		assertFalse(cell.isOpened());
		assertBubble("moneyTexts");

		game.counter.yuanbaoCount = 100;
		// Cleared so that the next check sees a bubble from the pardon, not the one left by the
		// cell.
		game.getCharacterView().bubble = null;
		// At 100 the pardon is refused as well, and the balance is left untouched.
		tap(menu(1));
		assertFalse(game.getPopup().showing);
		assertBubble("moneyTexts");
		assertEquals(100, settle());
	}

	@Test
	public void surprises_doubleRefundRefundAllAndOpenAll() throws Exception {
		start(false);
		GridCell[] cells = game.board.cells;
		// A fixed start, so the running totals below are exact.
		game.counter.yuanbaoCount = 500;
		open(cells[0], 8, 2); // refunds its own cost
		tap(cells[9].openedBounds);
		assertFalse("touches wait for the animation", cells[9].isOpened());
		finishEffect();
		// 500 - 8 + 8, because surprise 2 gave back the cell's own cost.
		assertEquals(500, settle());
		open(cells[1], 10, null);
		open(cells[2], 12, 3); // refunds every opened cell: 8 + 10 + 12
		finishEffect();
		// 500 - 10 - 12 + 30 = 508.
		assertEquals(508, settle());
		open(cells[3], 3, 1); // doubles the next reward
		finishEffect();
		assertTrue(game.board.doubleRewardActive);
		open(cells[4], 16, 4); // opens all, for nothing
		finishEffect();
		await("all cells open", () -> Arrays.stream(cells).allMatch(GridCell::isOpened));
		// 508 - 3 - 16 = 489. The cells opened by surprise 4 cost nothing.
		assertEquals(489, settle());
		List<Integer> items = new ArrayList<>();
		for (Object item : game.getSurpriseBar().items) items.add(((CountSprite) item).value);
		// The surprise bar lists the surprises in the order they were found.
		assertEquals(Arrays.asList(2, 3, 1, 4), items);

		solve();
		assertTrue((Boolean) ReflectionHelpers.getField(game.getPopup(), "useAltImage")); // "60"
		tap(game.getPopup().shareButtons[0].normalRect);
		// The doubled reward is 60, so 489 + 60 = 549, and the double is used up.
		assertEquals(549, settle());
		assertFalse(game.board.doubleRewardActive);
	}

	@Test
	public void answerEntry_keysBackspaceTileWrongAndCaseInsensitiveRight() throws Exception {
		start(false);
		String answer = question().getPinyin();
		int last = answer.length() - 1;
		type(answer);
		// ← removes the last letter.
		tap(key("←"));
		assertEquals(answer.substring(0, last), tiles());
		type(answer.substring(last));
		// Tapping a filled tile clears it. tiles() skips blanks, so the string loses its first
		// letter, and the next key fills that blank.
		tap(tile(0));
		assertEquals(answer.substring(1), tiles());
		// A letter sure to differ from the answer's first.
		char wrong = answer.charAt(0) == 'A' ? 'B' : 'A';
		type(String.valueOf(wrong));
		assertEquals(wrong + answer.substring(1), tiles());

		AnswerBoard board = game.getAnswerBoard();
		// A wrong submit keeps the popup shut, shows a think bubble and makes the letters blink.
		tap(submit());
		assertFalse(game.getPopup().showing);
		assertBubble("thinkTexts");
		await("the letters blink", () -> board.textColor == board.blinkColor);

		tap(tile(0));
		// A lower-case letter entered straight on the board still counts as right.
		board.inputLetter(answer.substring(0, 1).toLowerCase());
		tap(submit());
		assertTrue(game.getPopup().showing);
		assertEquals(question().getAnswer(), tiles());
	}

	@Test
	public void lastQuestion_showsOverThenGives200AndStartsOver() throws Exception {
		start(false);
		int count = QuestionDatabase.getInstance(act).countQuestions();
		// Marks every question as asked, with the current one last, so solving it ends the list.
		game.history.clear();
		for (int id = 1; id <= count; id++) if (id != game.currentQuestion) game.history.add(id);
		game.history.add(game.currentQuestion);
		solve();
		// The popup is the end-of-game one, while the game still counts as started.
		assertTrue(game.getPopup().isOver);
		assertTrue(game.started);

		tap(game.getPopup().shareButtons[0].normalRect);
		// The end pays 200: 200 + 200.
		assertEquals(400, settle());
		assertTrue(game.history.size() <= 1); // restarted
		assertEquals(question().getPinyin().length(), blankTiles());
		solve();
		// After the restart, a normal popup shows again.
		assertFalse(game.getPopup().isOver);
	}

	@Test
	public void saveRoundTrip_pauseSavesAndANewGameRestoresIt() throws Exception {
		start(false);
		GridCell[] cells = game.board.cells;
		open(cells[3], 8, null);
		open(cells[5], 10, 2);
		finishEffect();
		open(cells[7], 3, 1);
		finishEffect();
		// 200 - 8 - 10 + 10 - 3 = 189, with the double reward armed.
		int yuanbao = settle();
		int asked = game.currentQuestion;
		boolean[] opened = openFlags();
		Integer[] surprises = new Integer[10];
		int[] costs = new int[10];
		for (int i = 0; i < 10; i++) {
			surprises[i] = cells[i].surpriseId;
			costs[i] = cells[i].cost;
		}

		// Pausing writes gameData on another thread. The poll waits until the file holds exactly
		// this state.
		controller.pause();
		await("gameData saved", () -> {
			PuzzleData save = readSave();
			return save != null && save.score == asked && save.hints == yuanbao && save.revealed[7];
		});
		// Nulled so that tearDown does not destroy it a second time if the next start fails.
		controller.stop().destroy();
		controller = null;

		start(false);
		assertEquals(asked, (int) game.currentQuestion);
		assertEquals(Arrays.asList(asked), game.history);
		assertArrayEquals(opened, openFlags());
		for (int i = 1; i < 10; i++) { // cell 0 never gets a surprise (DisplayScale keys 1..10)
			assertEquals(surprises[i], game.board.cells[i].surpriseId);
			assertEquals(costs[i], game.board.cells[i].cost);
		}
		// The bar is rebuilt from the save in the order found: 2, then 1.
		assertEquals(2, ((CountSprite) game.getSurpriseBar().items.get(0)).value);
		assertEquals(1, ((CountSprite) game.getSurpriseBar().items.get(1)).value);
		assertEquals(yuanbao, settle());
		assertTrue(game.board.doubleRewardActive);
	}

	// ---- host's part, touches and frames ----

	private void start(boolean surface) {
		// setup runs create, start and resume. Without surfaceCreated no game thread draws, so
		// frames are left to the test.
		controller = Robolectric.buildActivity(Kaonimei.class).setup();
		act = controller.get();
		view = act.getSurfaceView();
		game = view.engine;
		frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(frame);
		if (surface) view.surfaceCreated(view.getHolder());
	}

	/** The activity comes back to the front: resumed and its surface created again. */
	private void comeBack() {
		controller.pause().resume();
		view.surfaceCreated(view.getHolder());
	}

	/** Draws frames until every pending yuanbao change has rolled in; gives the count. */
	private int settle() {
		List<?> pending = ReflectionHelpers.getField(game.counter, "pendingDeltas");
		List<?> rollers = ReflectionHelpers.getField(game.counter, "rollers");
		// Gives up after 10 s and returns whatever count is shown, so a stuck change fails at the
		// caller's assertion, not here.
		long end = System.currentTimeMillis() + 10000;
		do {
			game.draw(canvas);
			sleep(30);
		} while ((!pending.isEmpty() || !rollers.isEmpty()) && System.currentTimeMillis() < end);
		return game.counter.yuanbaoCount;
	}

	private void finishEffect() {
		// At most 101 frames. An effect still running after that fails the assertion.
		for (int i = 0; i <= 100 && game.getSurpriseBar().effect != null; i++) game.draw(canvas);
		assertNull(game.getSurpriseBar().effect);
	}

	private void open(GridCell cell, int cost, Integer surprise) {
		// Cost and surprise are set before the tap so that the charge and the effect are known.
		// The balance must cover the cost, or the cell stays shut and the assertion fails.
		cell.cost = cost;
		cell.surpriseId = surprise;
		tap(cell.openedBounds);
		assertTrue(cell.isOpened());
	}

	private void solve() {
		type(question().getPinyin());
		tap(submit());
		assertTrue(game.getPopup().showing);
	}

	private void type(String letters) {
		for (char c : letters.toCharArray()) tap(key(String.valueOf(c)));
	}

	private void tap(Rect r) {
		// Down and up at the same centre with no move between make a tap, not a drag.
		touch(MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
		touch(MotionEvent.ACTION_UP, r.centerX(), r.centerY());
	}

	private void touch(int action, int x, int y) {
		// Down time and event time are 0 with no meta state. The event is recycled after dispatch,
		// which has already handled it.
		MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Gives where the key's up image is drawn. Labels are single letters, plus ← for backspace.
	 */
	private Rect key(String label) {
		for (KeyButton k : (KeyButton[]) ReflectionHelpers.getField(
				ReflectionHelpers.getField(game, "keyboard"), "keys"))
			if (k.label.equals(label)) return k.upDst;
		throw new AssertionError("no key " + label);
	}

	private AnswerTile[] tileButtons() {
		return ReflectionHelpers.getField(game.getAnswerBoard(), "tiles");
	}

	private Rect tile(int i) {
		return tileButtons()[i].normalBounds;
	}

	/**
	 * Blank tiles add nothing, so this is the entered letters in order with the gaps closed.
	 */
	private String tiles() {
		StringBuilder s = new StringBuilder();
		for (AnswerTile t : tileButtons()) s.append(t.label);
		return s.toString();
	}

	private int blankTiles() {
		int n = 0;
		for (AnswerTile t : tileButtons()) if (t.label.isEmpty()) n++;
		return n;
	}

	private Rect submit() {
		return ReflectionHelpers.getField(game.getAnswerBoard(), "submitRect");
	}

	/** 0 help, 1 pardon (shujuan), 2 shop. */
	private Rect menu(int i) {
		MenuButton[] buttons = ReflectionHelpers.getField(ReflectionHelpers.getField(game, "menuPanel"), "buttons");
		return buttons[i].normalDstRect;
	}

	/**
	 * The first cell with this cost. Fails when the generated board has none.
	 */
	private GridCell cellCosting(int cost) {
		for (GridCell c : game.board.cells) if (c.cost == cost) return c;
		throw new AssertionError("no cell costs " + cost);
	}

	private boolean[] openFlags() {
		boolean[] flags = new boolean[10];
		for (int i = 0; i < 10; i++) flags[i] = game.board.cells[i].isOpened();
		return flags;
	}

	/**
	 * Looks the question up anew on each call, so after Next it gives the new one.
	 */
	private ItemInfo question() {
		return QuestionDatabase.getInstance(act).getQuestion(game.currentQuestion);
	}

	/**
	 * texts names the character view's array field that the bubble's text must come from, such as
	 * moneyTexts or thinkTexts.
	 */
	private void assertBubble(String texts) {
		Bubble bubble = game.getCharacterView().bubble;
		assertNotNull(bubble);
		String[] expected = ReflectionHelpers.getField(game.getCharacterView(), texts);
		assertTrue(Arrays.asList(expected).contains((String) ReflectionHelpers.getField(bubble, "text")));
	}

	private void assertWx(String type) {
		// getNextStartedActivity consumes the intent, so each check reads the next start in order.
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(type, started.getStringExtra("type"));
	}

	private void assertMainAct() {
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(MainAct.class.getName(), started.getComponent().getClassName());
		assertEquals("showad", started.getStringExtra("gohome"));
		assertTrue(act.isFinishing());
	}

	private PuzzleData readSave() {
		try (ObjectInputStream in = new ObjectInputStream(
				RuntimeEnvironment.getApplication().openFileInput("gameData"))) {
			return (PuzzleData) in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	/** The saved yuanbao, or -1 while there is no complete save to read. */
	private int savedHints() {
		PuzzleData save = readSave();
		return save == null ? -1 : save.hints;
	}

	/** Waits for the game's save and load threads to end. */
	private static void joinSaves() throws InterruptedException {
		// Only threads alive at this moment are joined. Ones started afterwards are not waited
		// for.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof SaveThread || t instanceof SaveDataThread) t.join();
	}

	private static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			// Fails with the awaited message after 5 s of polling every 20 ms.
			assertTrue(what, System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interruption fails the test instead of being swallowed.
			throw new AssertionError(e);
		}
	}

	private void save(String name) throws Exception {
		for (int i = 0; i < 3; i++) game.draw(canvas);
		// The PNG goes under the screens.dir property, or under screens relative to the working
		// directory when that is unset.
		File png = new File(System.getProperty("screens.dir", "screens"), name);
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
