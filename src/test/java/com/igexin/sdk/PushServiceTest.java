/*
 * Robolectric tests of SdkMainService's broadcast handling. Each test builds the service fresh and
 * seeds rows with send or fires intents with broadcast. It then checks the strings the service
 * recorded in asked, the rows left behind, and what the shadow application records as started. A
 * broadcast is delivered only when the main looper runs, so broadcast always idles it before
 * anything is asserted.
 */
package com.igexin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
	private Application app;
	private SdkMainService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(SdkMainService.class).create().get();
	}

	/**
	 * pairs alternates column and value, e.g. ("key", "K", "info", "I") gives two columns. An odd
	 * count throws ArrayIndexOutOfBoundsException on the last key.
	 */
	private void send(String table, String... pairs) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put(pairs[i], pairs[i + 1]);
		}
		service.y.a(table, row);
	}

	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void installOfAwaitedAppIsReportedForgottenAndLaunched() throws Exception {
		ComponentName main = new ComponentName("x.y", "x.y.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// The package manager must know a launcher activity for x.y, or there is nothing for the
		// service to launch after the install.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		send("table_message2", "key", "APPINSTALL_x.y", "info", "{\"is_autostart\":\"true\"}", "appid", "A1",
				"messageid", "M1", "taskid", "T1");
		broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x.y")));
		assertTrue(service.asked.contains("report 10080 A1/knm-push-key/M1/T1/17258000"));
		assertTrue(service.asked.contains("report 10090 A1/knm-push-key/M1/T1/17258000"));
		// Querying by the seeded key checks that handling the install removed that row.
		Cursor left = service.y.a("table_message2", new String[] { "key" }, new String[] { "APPINSTALL_x.y" }, null, null);
		assertEquals(0, left.getCount());
		left.close();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}

	@Test
	public void executeTaskRunsOnce() {
		Intent task = new Intent("com.igexin.sdk.action.execute").putExtra("taskid", "T9").putExtra("messageid", "M9")
				.putExtra("appid", "A9").putExtra("pkgname", app.getPackageName()).putExtra("jsonobjstr", "{}");
		broadcast(task);
		// Robolectric only records a started service, so the recorded intent is handed to
		// onStartCommand by hand and the looper idled.
		Intent run = shadowOf(app).getNextStartedService();
		service.onStartCommand(run, 0, 1);
		ShadowLooper.idleMainLooper();
		assertTrue(service.asked.contains("start com.igexin.sdk.action.execute T9"));
		// A second identical broadcast must start no service, so the same task id runs once.
		broadcast(task);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void removedBoundAppIsUnbound() {
		send("table_appinfo", "appid", "A3", "pkgname", "x.z");
		// A removal of a package with no seeded row must record no unbind at all. Only the package
		// matching table_appinfo's pkgname records "unbind" with its appid.
		broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:x.w")));
		assertFalse(service.asked.toString().contains("unbind"));
		broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:x.z")));
		assertTrue(service.asked.contains("unbind A3"));
	}

	@Test
	public void appReceiverLogsThePushAction() {
		// The action name is built from the app's own package name. The test checks the first log
		// line under the receiver's tag.
		broadcast(new Intent("com.igexin.sdk.action." + app.getPackageName()).putExtra("action", 10001));
		assertEquals("onReceive() action=10001", ShadowLog.getLogsForTag("GexinSdkDemo").get(0).msg);
	}
}
