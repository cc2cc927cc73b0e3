/*
 * Drives the app's menu activities in Robolectric on a landscape 800x480 screen and checks their
 * effects. It covers the files copied at app start, the help pager dots, main-menu navigation,
 * settings flags and their effect on game sound volume, the ranking rows and the info screen. Ad
 * behaviour is switched through the shared AppConnect instance's setConfig and setPopAd and read
 * back from log lines. The @After method therefore clears that config and the points balance after
 * every test. Helpers at the end assert the next started activity, compare drawables with asset
 * images pixel for pixel, and poll with real sleeps.
 */
package com.lanvodex.knm.activity;

import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.lanvodex.knm.R;
import com.lanvodex.knm.app.AppBase;
import com.lanvodex.knm.data2.PuzzleData;
import com.lanvodex.knm.surface.GamePanel;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** App start and the menu screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = MenusTest.PlayVolume.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenusTest {

	/** Records the volume of the last sound played. */
	@Implements(SoundPool.class)
	public static class PlayVolume extends ShadowSoundPool {
		/**
		 * Static because Robolectric creates the shadow instances. gameSoundVolume clears it
		 * before playing, so a play that never reaches _play makes that helper fail when it
		 * unboxes null.
		 */
		static Float last;
		@Implementation
		protected int _play(int id, float left, float right, int prio, int loop, float rate, int piid) {
			// Only the left-channel volume is kept; the tests treat it as the game's volume.
			last = left;
			return super._play(id, left, right, prio, loop, rate, piid);
		}
	}

	private final AppBase app = (AppBase) RuntimeEnvironment.getApplication();
	/**
	 * The same AppConnect instance serves every test, which is why its settings must be undone
	 * after each one.
	 */
	private final AppConnect ad = AppConnect.getInstance(app);

	@After
	public void resetStandIn() {
		ad.setConfig("showad", null);
		ad.setConfig("ver", null);
		ad.setPopAd(false);
		// Awarding the negated balance brings points back to zero; a balance of 30 gets -30.
		ad.awardPoints(-balance());
	}

	@Test
	public void appStartCopiesDatabaseMakesStorageFolderAndCopiesShareImage() throws Exception {
		assertTrue(new File(AppBase.dbPath).isFile());
		assertArrayEquals(asset("img/help/help2.png"),
				Files.readAllBytes(new File(app.getFilesDir(), "share1.png").toPath()));
		String path = AppBase.dbPath;
		AppBase.dbPath = path.replace("knm.db", "menus-test.db"); // same folder, not the shared file
		File db = new File(AppBase.dbPath);
		try {
			// Deleting first makes the next onCreate find no database, so it must copy one from
			// the assets.
			db.delete();
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File storage = new File(DisplayScale.storagePath());
			// Checked before onCreate so that the folder's creation is attributable to it.
			assertFalse(storage.exists());
			app.onCreate();
			assertArrayEquals(asset("db/knm.db"), Files.readAllBytes(db.toPath()));
			assertTrue(storage.isDirectory());
			// One byte is written and onCreate runs again to prove an existing database file is
			// kept, not replaced by the asset.
			Files.write(db.toPath(), new byte[] {1});
			app.onCreate();
			assertArrayEquals(new byte[] {1}, Files.readAllBytes(db.toPath()));
		} finally {
			db.delete();
			AppBase.dbPath = path;
		}
	}

	@Test
	public void helpPagerFlingsBothWaysWithDotsThenOpensMainAndBackCloses() {
		StartHelpAct help = Robolectric.buildActivity(StartHelpAct.class).setup().get();
		assertEquals(4, help.flipper.getChildCount());
		assertLit(help, 0);
		fling(help, 600, 200);
		assertEquals(1, help.flipper.getDisplayedChild());
		assertLit(help, 1);
		fling(help, 200, 600);
		assertEquals(0, help.flipper.getDisplayedChild());
		assertLit(help, 0);
		fling(help, 200, 600); // nothing before page 1
		assertEquals(0, help.flipper.getDisplayedChild());
		for (int page = 1; page < 4; page++) {
			fling(help, 600, 200);
			assertLit(help, page);
		}
		// Reaching the last page starts nothing yet. One more forward fling opens MainAct and
		// finishes the help screen.
		assertNull(shadowOf(help).getNextStartedActivity());
		fling(help, 600, 200);
		assertStarted(help, MainAct.class);
		assertTrue(help.isFinishing());

		StartHelpAct again = Robolectric.buildActivity(StartHelpAct.class).setup().get();
		again.findViewById(R.id.help_back).performClick();
		assertTrue(again.isFinishing());
	}

	// Main menu buttons, with showad on
	@Test
	public void mainMenuButtonsOpenTheirScreens() {
		ad.setConfig("showad", "true");
		ad.setConfig("ver", "99");
		MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
		// Each button must be laid out entirely inside the window, not just attached.
		for (View b : new View[] {main.startButton, main.shopButton, main.settingButton, main.offersButton}) {
			assertOnScreen(b);
		}
		// Polls, because the update check is logged only after real time passes.
		waitFor(() -> logged("AppConnect", "checkUpdate"));

		main.offersButton.performClick();
		assertTrue(logged("AppConnect", "showOffers"));
		main.shopButton.performClick();
		assertEquals("shop", assertStarted(main, WXEntryActivity.class).getStringExtra("type"));
		main.settingButton.performClick();
		assertStarted(main, SettingAct.class);
		main.findViewById(R.id.main_help_button).performClick();
		assertStarted(main, StartHelpAct.class);
		main.findViewById(R.id.main_imperial_button).performClick();
		assertStarted(main, EmperorAct.class);
		main.findViewById(R.id.main_user_button).performClick();
		assertStarted(main, UserAct.class);
		// The other buttons leave the menu open; only the start button finishes it.
		assertFalse(main.isFinishing());
		main.startButton.performClick();
		assertStarted(main, Kaonimei.class);
		assertTrue(main.isFinishing());
	}

	// Return home from the game, with showad on
	@Test
	public void returnHomeShowsPopAdOnceAndAwardsOfferWallPoints() throws Exception {
		ad.setConfig("showad", "true");
		ad.setPopAd(true);
		ad.awardPoints(30);
		ActivityController<MainAct> home = Robolectric.buildActivity(MainAct.class,
				new Intent(app, MainAct.class).putExtra("gohome", "showad")).setup();
		// The 30 points awarded before launch must be spent down to 0 and shown in a toast. The
		// saved game then holds 530 hints.
		waitFor(() -> count("AppConnect", "showPopAd") == 1 && balance() == 0
				&& "获得: 30元宝".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(530, savedGame().hints);
		// A pause and resume must neither show the pop ad again nor add hints a second time.
		home.pause().resume();
		pause(200);
		assertEquals(1, count("AppConnect", "showPopAd"));
		assertEquals(530, savedGame().hints);
	}

	// showad off: no offers button, no pop ad, settings' "more" hidden
	@Test
	public void showadOffHidesOffersMoreAndPopAd() {
		ad.setPopAd(true);
		MainAct main = Robolectric.buildActivity(MainAct.class,
				new Intent(app, MainAct.class).putExtra("gohome", "showad")).setup().get();
		// With showad unset the offers button is never attached to a parent, while the shop button
		// is.
		assertNull(main.offersButton.getParent());
		assertNotNull(main.shopButton.getParent());
		// Waits real time so that a pop ad requested off the main thread would have been logged.
		pause(200);
		assertEquals(0, count("AppConnect", "showPopAd"));
		SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.setting_more_button).getVisibility());
	}

	// Main menu backgrounds: saved completion in landscape, port in portrait
	@Test
	public void mainBackgroundFollowsSavedCompletionAndOrientation() throws Exception {
		assertTrue(sameImage(mainBackground(), "img/main/bg1.png")); // no save
		saveGame(false);
		assertTrue(sameImage(mainBackground(), "img/main/bg1.png"));
		saveGame(true);
		Drawable done = mainBackground();
		assertTrue(sameImage(done, "img/main/bg2.png") && !sameImage(done, "img/main/bg1.png"));
		// The new qualifiers apply to the next activity built; the saved game is still complete.
		RuntimeEnvironment.setQualifiers("w480dp-h800dp-port-mdpi");
		assertTrue(sameImage(mainBackground(), "img/main/port.png"));
	}

	@Test
	public void settingsToggleAndSaveFlagsMoreFeedbackBack() throws Exception {
		ad.setConfig("showad", "true");
		SettingAct settings = Robolectric.buildActivity(SettingAct.class).setup().get();
		View music = settings.findViewById(R.id.setting_music_button);
		View sound = settings.findViewById(R.id.setting_sound_button);
		View more = settings.findViewById(R.id.setting_more_button);
		assertTrue(sameImage(music.getBackground(), "img/setting/music.png"));
		assertTrue(sameImage(sound.getBackground(), "img/setting/sound.png"));
		music.performClick();
		assertTrue(sameImage(music.getBackground(), "img/setting/music_off.png"));
		sound.performClick();
		assertTrue(sameImage(sound.getBackground(), "img/setting/sound_off.png"));
		// Both flags live in the "soundFlag" preferences file, and one click each turns them
		// false.
		SharedPreferences flags = app.getSharedPreferences("soundFlag", 0);
		assertFalse(flags.getBoolean("musicFlag", true));
		assertFalse(flags.getBoolean("soundFlag", true));
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		assertTrue(logged("AppConnect", "showMore"));
		settings.findViewById(R.id.setting_feedback_button).performClick();
		assertTrue(logged("GFAgent", "feedback"));
		settings.findViewById(R.id.sb_back).performClick();
		assertTrue(settings.isFinishing());
	}

	// Saved flags come back in a new settings screen, and "soundFlag" mutes a game built afterwards
	@Test
	public void settingsFlagsRoundTripAndSoundFlagMutesTheGame() {
		// With no saved flags a new game plays at full volume 1.
		assertEquals(1f, gameSoundVolume(), 0f);
		SettingAct first = Robolectric.buildActivity(SettingAct.class).setup().get();
		first.findViewById(R.id.setting_sound_button).performClick();
		first.findViewById(R.id.setting_music_button).performClick();
		assertEquals(0f, gameSoundVolume(), 0f);
		SettingAct second = Robolectric.buildActivity(SettingAct.class).setup().get();
		assertTrue(sameImage(second.findViewById(R.id.setting_sound_button).getBackground(), "img/setting/sound_off.png"));
		assertTrue(sameImage(second.findViewById(R.id.setting_music_button).getBackground(), "img/setting/music_off.png"));
		second.findViewById(R.id.setting_sound_button).performClick();
		// Music is still off here, yet volume is back to 1, so only the sound flag mutes game
		// sounds.
		assertEquals(1f, gameSoundVolume(), 0f);
	}

	@Test
	public void rankingShowsSixRowsWithThreeBadgesAndBackCloses() {
		EmperorAct ranking = Robolectric.buildActivity(EmperorAct.class).setup().get();
		ViewGroup rows = ranking.findViewById(R.id.emperor_al);
		assertEquals(1 + 6 * 4, rows.getChildCount()); // back image, then rank, name, score, line a row
		String[] badges = {"zhuangyuan", "bangyan", "tanhuan"};
		String[] names = {"张三", "李四", "王二麻子", "狗蹭子", "山蛋子", "葛六炮"};
		for (int i = 0; i < 6; i++) {
			// Row i begins at child 1 + 4*i. For the fourth row (i = 3) the rank is child 13 and
			// the name child 14.
			TextView rank = (TextView) rows.getChildAt(1 + 4 * i);
			if (i < 3) {
				// The first three ranks show badge images instead of numbers.
				assertTrue(sameImage(rank.getBackground(), "img/huangbang/" + badges[i] + ".png"));
			} else {
				assertEquals("" + (i + 1), rank.getText().toString());
			}
			assertEquals(names[i], ((TextView) rows.getChildAt(2 + 4 * i)).getText().toString());
		}
		assertOnScreen(ranking.findViewById(R.id.emperorIv_1));
		ranking.findViewById(R.id.emperorIv_1).performClick();
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void infoClosesAndItsActionOpensTheShop() {
		UserAct info = Robolectric.buildActivity(UserAct.class).setup().get();
		info.findViewById(R.id.info_close).performClick();
		assertTrue(info.isFinishing());
		// Closing starts no other screen, unlike the action button below.
		assertNull(shadowOf(info).getNextStartedActivity());
		UserAct shop = Robolectric.buildActivity(UserAct.class).setup().get();
		shop.findViewById(R.id.info_action).performClick();
		assertEquals("shop", assertStarted(shop, WXEntryActivity.class).getStringExtra("type"));
		assertTrue(shop.isFinishing());
	}

	/**
	 * A fling through the activity's touch dispatch. Robolectric's ViewAnimator shadow flips without
	 * animating: start the in-animation as the device does and let the clock end it.
	 */
	private static void fling(StartHelpAct help, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		int before = help.flipper.getDisplayedChild();
		for (int i = 0; i < 4; i++) {
			int action = i == 0 ? ACTION_DOWN : i < 3 ? ACTION_MOVE : ACTION_UP;
			// x moves in thirds from fromX to toX at y 240. fling(help, 600, 200) sends 600,
			// 466.67, 333.33 and 200, ten milliseconds apart, a leftward swipe that shows the next
			// page.
			MotionEvent e = MotionEvent.obtain(t, t + 10 * i, action, fromX + (toX - fromX) * i / 3, 240, 0);
			help.dispatchTouchEvent(e);
			e.recycle();
		}
		// The in-animation starts only when the page changed, so the dots are repainted only after
		// a real flip.
		if (help.flipper.getDisplayedChild() != before) {
			help.flipper.getCurrentView().startAnimation(help.flipper.getInAnimation());
		}
		// Advancing one second of clock lets the started animation finish and fire its end
		// callback.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static void assertLit(StartHelpAct help, int page) {
		for (int i = 0; i < 4; i++) {
			Bitmap dot = ((BitmapDrawable) help.dots[i].getBackground()).getBitmap();
			// assertSame compares identity, so each dot must wrap one of the activity's two bitmap
			// objects, not a copy.
			assertSame("dot " + i, i == page ? help.dotOnBitmap : help.dotOffBitmap, dot);
		}
	}

	/** Laid out whole inside the window. */
	private static void assertOnScreen(View v) {
		Rect r = new Rect();
		// A visible rect equal to the view's own size means no part is clipped. Width > 0 rules
		// out an empty view.
		assertTrue(v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight() && r.width() > 0);
	}

	private static Intent assertStarted(Activity from, Class<?> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Consumes the next recorded start. If nothing was started, next is null and this fails
		// with NullPointerException.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	private Drawable mainBackground() {
		return Robolectric.buildActivity(MainAct.class).setup().get()
				.findViewById(R.id.main_menu_layout).getBackground();
	}

	private boolean sameImage(Drawable d, String asset) {
		try (InputStream in = app.getAssets().open(asset)) {
			// sameAs compares dimensions, config and pixels. A drawable that is not a
			// BitmapDrawable fails the cast and is rethrown as AssertionError.
			return ((BitmapDrawable) d).getBitmap().sameAs(BitmapFactory.decodeStream(in));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private byte[] asset(String name) throws Exception {
		try (InputStream in = app.getAssets().open(name)) {
			return in.readAllBytes();
		}
	}

	/** The volume a game built now plays its "right" sound at. */
	private float gameSoundVolume() {
		// A new GamePanel is built on each call, so it reads the sound flags saved at that moment.
		GamePanel game = new GamePanel(800, 480, null, app);
		PlayVolume.last = null;
		game.getSoundManager().playSound((String) game.soundPaths.get("right"));
		return PlayVolume.last;
	}

	private void saveGame(boolean complete) throws Exception {
		PuzzleData data = new PuzzleData();
		data.complete = complete;
		// Mode 0 is MODE_PRIVATE, which overwrites any earlier gameData file.
		try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("gameData", 0))) {
			out.writeObject(data);
		}
	}

	private PuzzleData savedGame() throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("gameData"))) {
			return (PuzzleData) in.readObject();
		}
	}

	private int balance() {
		// Stays -1 unless getPoints calls the notifier back before it returns.
		int[] points = {-1};
		ad.getPoints(new UpdatePointsNotifier() {
			public void getUpdatePoints(String name, int n) { points[0] = n; }
			public void getUpdatePointsFailed(String s) { }
		});
		return points[0];
	}

	private static boolean logged(String tag, String msg) {
		return count(tag, msg) > 0;
	}

	private static long count(String tag, String msg) {
		// Only messages exactly equal to msg are counted.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
	}

	/** Real time for other threads, then the main looper idles. */
	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		ShadowLooper.idleMainLooper();
	}

	/** Until the condition holds, at most five seconds. */
	private static void waitFor(BooleanSupplier condition) {
		// 500 polls of 10 ms give the five-second limit; the condition is checked before the first
		// sleep.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			pause(10);
		}
	}
}
