/*
 * Tests the share flow and the friend picker under Robolectric. entry starts WXEntryActivity with
 * a share type and takes the intent it hands on, which compose opens as UpdateWb. publish clicks
 * the publish button and polls the main looper until UpdateWb finishes. Posts and friends live in
 * static lists that setUp empties before each test, so one test never sees what another added.
 * Images are written as blank PNGs so that a loaded image can be recognized by its width.
 */
package com.tencent.weibo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvodex.knm.data2.PuzzleData;
import com.lanvodex.knm.view.ContactAdapter;
import com.lanvodex.knm.view.SideBarView;
import com.lanvodex.knm.wxapi.WXEntryActivity;
import com.tencent.weibo.a.b_2;
import com.tencent.weibo.a.d;
import com.weibo.sdk.android.activity.Friend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Share entry, posting to Tencent Weibo, the friend picker; the friend sort rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
	/**
	 * 13 characters, so the counter shows 140 - 13 = 127 when the screen opens with it.
	 */
	private static final String SHOP_TEXT = "2013年最新最好玩的大作";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		d.posts.clear();
		b_2.friends.clear();
	}

	/** The intent WXEntryActivity hands on for a share of this type. */
	private static Intent entry(String type) {
		WXEntryActivity e = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		// WXEntryActivity must finish at once after handing on.
		assertTrue(e.isFinishing());
		return shadowOf(e).getNextStartedActivity();
	}

	private static UpdateWb compose(String type) {
		return Robolectric.buildActivity(UpdateWb.class, entry(type)).setup().get();
	}

	/** Runs the main looper until done holds, for at most 10 s. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		// Idles the main looper between checks so posted work, such as toasts and adapter updates,
		// gets to run. Fails after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static File png(File f, int width, int height) throws Exception {
		f.getParentFile().mkdirs();
		// A black RGB image of the given size. Only its size matters to the tests.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", f);
		return f;
	}

	private static int width(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	private static void publish(UpdateWb wb) throws InterruptedException {
		// UpdateWb finishes after a failed publish as well as a successful one, so this also waits
		// on failure.
		wb.findViewById(R.id.publish_button).performClick();
		until(wb::isFinishing);
	}

	@Test
	public void entryHandsOnSessionAndSource() {
		// Shop hands on src weibo and help hands on src help. Both carry an a_2 under the oauth
		// extra.
		for (String[] typeSrc : new String[][] { { "shop", "weibo" }, { "help", "help" } }) {
			Intent next = entry(typeSrc[0]);
			assertEquals(UpdateWb.class.getName(), next.getComponent().getClassName());
			assertTrue(next.getSerializableExtra("oauth") instanceof com.tencent.weibo.f.a_2);
			assertEquals(typeSrc[1], next.getStringExtra("src"));
		}
	}

	@Test
	public void composeAndPublish() throws Exception {
		UpdateWb shop = compose("shop");
		assertEquals(SHOP_TEXT, shop.contentEdit.getText().toString());
		assertEquals("127", shop.countText.getText().toString()); // 140 - 13 on opening
		// Shop posts the text with no image path.
		publish(shop);
		assertTrue(ShadowToast.showedToast("发布微博成功"));
		assertArrayEquals(new String[] { SHOP_TEXT, null }, d.posts.get(0));
		until(() -> ShadowToast.showedToast("获得: 5元宝")); // posted once gameData is written
		try (ObjectInputStream in = new ObjectInputStream(shop.openFileInput("gameData"))) {
			// The share award of 5 is saved: 505.
			assertEquals(505, ((PuzzleData) in.readObject()).hints);
		}

		File shot = png(new File(shop.getFilesDir(), "share.png"), 8, 6); // as the help button saves it
		UpdateWb help = compose("help");
		publish(help);
		// Help posts a fixed text with the screenshot path from the files dir.
		assertArrayEquals(new String[] { "大家快来看看这个是什么？", shot.getAbsolutePath() }, d.posts.get(1));
		assertTrue(shot.delete());

		UpdateWb wb = compose("shop");
		// Each typed character lowers the counter: 127 - 1 = 126.
		wb.contentEdit.append("!");
		assertEquals("126", wb.countText.getText().toString());
		// Clear empties the text and resets the count to the full 140.
		wb.findViewById(R.id.clear_layout).performClick();
		assertEquals("", wb.contentEdit.getText().toString());
		assertEquals("140", wb.countText.getText().toString());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File pic = png(new File(Environment.getExternalStorageDirectory().getPath(), "DCIM/pick.png"), 9, 7);
		wb.imageView.performClick();
		IntentForResult chooser = shadowOf(wb).getNextStartedActivityForResult();
		assertEquals(3, chooser.requestCode);
		shadowOf(wb).receiveResult(chooser.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("file:///sdcard/DCIM/pick.png")));
		assertEquals(pic.getPath(), wb.imagePath);
		// Width 9 proves the picked file is shown, not the default picture.
		assertEquals(9, width(wb.imageView));
		// Clicking with a picture set asks to remove it. Yes clears the path and puts default_img
		// back.
		wb.imageView.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", wb.imagePath);
		assertSame(wb.getResources().getDrawable(R.drawable.default_img).getConstantState(),
				wb.imageView.getDrawable().getConstantState());

		// Empty text: publish fails with a failure toast, and no post is added.
		publish(wb);
		assertEquals("发布微博失败", ShadowToast.getTextOfLatestToast());
		assertEquals(2, d.posts.size());
	}

	@Test
	public void pickFriendFromTwoPages() throws Exception {
		// The avatar file sits at face/50 inside the folder that is passed as each friend's head
		// URL.
		String head = "file:" + png(new File(tmp.getRoot(), "face/50"), 13, 13).getParent();
		// The first 30 friends: bob00..bob14 and mike15..mike29.
		for (int i = 0; i < 30; i++) {
			b_2.friends.add(new String[] { String.format(i < 15 ? "bob%02d" : "mike%02d", i), head });
		}
		for (String nick : new String[] { "3D", "张三", "alice" }) {
			b_2.friends.add(new String[] { nick, head }); // on the second page
		}
		UpdateWb wb = compose("shop");
		wb.findViewById(R.id.at_button).performClick();
		IntentForResult pick = shadowOf(wb).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		AtmeAct atme = Robolectric.buildActivity(AtmeAct.class, pick.intent).setup().get();
		until(() -> atme.adapter != null);

		ListView list = atme.findViewById(R.id.contactList);
		// All 33 friends from both pages in one list: alice first under A, 张三 under Z, and 3D
		// under # last.
		assertEquals(33, list.getCount());
		assertEquals("alice", ((Friend) list.getItemAtPosition(0)).name);
		assertEquals("张三", ((Friend) list.getItemAtPosition(31)).name);
		assertEquals("3D", ((Friend) list.getItemAtPosition(32)).name);

		SideBarView bar = atme.findViewById(R.id.contact_sidebar);
		// The middle of row 12 of the sidebar's letter rows, which the test takes as M.
		float y = bar.getHeight() * 12.5f / SideBarView.LETTERS.length; // the 'M' row
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// alice at 0 and bob00..bob14 at 1..15 put mike15 at 16.
		assertEquals(16, list.getFirstVisiblePosition()); // mike15, the first of M
		View first = list.getChildAt(0), second = list.getChildAt(1);
		TextView header = first.findViewById(R.id.nameView);
		// Only the first friend of a section shows its letter header.
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals("M", header.getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.nameView).getVisibility());
		ImageView avatar = first.findViewById(R.id.avatarView);
		// The avatar loads later. Width 13 shows that the face file was used.
		until(() -> width(avatar) == 13);

		// Picking returns RESULT_OK. Fed back to UpdateWb, the result appends @nick and a space to
		// the text.
		list.performItemClick(first, 16, 16);
		assertEquals(Activity.RESULT_OK, shadowOf(atme).getResultCode());
		shadowOf(wb).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(atme).getResultIntent());
		assertEquals(SHOP_TEXT + "@mike15 ", wb.contentEdit.getText().toString());
	}

	/** An adapter over friends with these nicks, as AtmeActHandler makes it. */
	private static ContactAdapter adapter(String... nicks) {
		List<Friend> friends = new ArrayList<Friend>();
		for (String nick : nicks) {
			Friend f = new Friend();
			f.setName(nick);
			friends.add(f);
		}
		return new ContactAdapter(LayoutInflater.from(RuntimeEnvironment.getApplication()), friends,
				RuntimeEnvironment.getApplication());
	}

	/**
	 * Gives sortLetter:name for each friend in adapter order, separated by spaces.
	 */
	private static String order(ContactAdapter adapter) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Friend f = (Friend) adapter.getItem(i);
			s.append(f.sortLetter).append(':').append(f.name).append(' ');
		}
		return s.toString().trim();
	}

	@Test
	public void chineseAndLatinNicksSortTogetherByPinyinOfEveryCharacter() {
		// 三 comes before 飞 in Unicode, but ZHANGFEI before ZHANGSAN; case does not count.
		assertEquals("A:alice B:Bob L:李四 M:mike Z:张飞 Z:张三",
				order(adapter("张三", "mike", "张飞", "李四", "Bob", "alice")));
	}

	@Test
	public void nicksNotStartingWithALetterGoToHashLast() {
		// # comes after every letter section, and within it '3' sorts before '_'.
		assertEquals("Z:zoe #:3D #:_x", order(adapter("_x", "zoe", "3D")));
	}

	@Test
	public void eachSectionStartsAtItsFirstFriend() {
		ContactAdapter adapter = adapter("mike", "3D", "amy", "李四", "alice");
		// The sorted order is alice 0, amy 1, 李四 2, mike 3, 3D 4, and each letter maps to its
		// first friend.
		assertEquals(0, adapter.getPositionForSection('A'));
		assertEquals(2, adapter.getPositionForSection('L'));
		assertEquals(3, adapter.getPositionForSection('M'));
		assertEquals(4, adapter.getPositionForSection('#'));
		assertEquals(0, adapter.getPositionForSection('B')); // no such friend: the top
	}
}
