package com.igexin.sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.b.a.a.b.n;

/** Stand-in for the push SDK's service (the SDK is served by no registry): hands intents to l, records what l asks. */
public class SdkMainService extends Service {
	static final List<String> ACTIONS = Arrays.asList("com.gexin.action.bind", "com.gexin.action.unbind",
			"com.igexin.sdk.action.INSTALL", "com.igexin.sdk.action.mmssms", "com.igexin.sdk.action.execute");
	static final String CONNECTIVITY = "android.net.conn.CONNECTIVITY_CHANGE";
	private static SdkMainService instance;

	/** What l asked of the service, in order: "report 10080 appid/...", "bind id", "unbind id", ... */
	final List<String> asked = new ArrayList<String>();
	Context b;
	Store y;
	private Handler handler;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onStartCommand(intent, 0, 0);
		}
	};

	public static SdkMainService t() {
		return instance;
	}

	public static Handler e() {
		return instance != null ? instance.handler : null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		b = getApplicationContext();
		y = new Store(this);
		handler = new l();
		IntentFilter packages = new IntentFilter();
		packages.addAction(Intent.ACTION_PACKAGE_ADDED);
		packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packages.addDataScheme("package");
		registerReceiver(receiver, packages, RECEIVER_EXPORTED);
		IntentFilter others = new IntentFilter(CONNECTIVITY);
		others.addAction(getPackageName());
		for (String action : ACTIONS) {
			others.addAction(action);
		}
		registerReceiver(receiver, others, RECEIVER_EXPORTED);
		handler.sendEmptyMessage(11003);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			int what = 11000;
			if (CONNECTIVITY.equals(action)) {
				what = 11002;
			} else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)
					|| ACTIONS.contains(action) || getPackageName().equals(action)) {
				what = 11001;
			}
			handler.sendMessage(Message.obtain(handler, what, intent));
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		y.close();
		instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** A start intent of the service's own: a task to execute, or just a start. */
	void a(Intent intent, boolean fromAlarm) {
		asked.add("start " + intent.getStringExtra("action") + " " + intent.getStringExtra("taskid"));
	}

	void a(n report, String actionId) {
		asked.add("report " + actionId + " " + report);
	}

	/** Whether pkg's app is started through a PendingIntent; the stand-in never does. */
	boolean c(String pkg) {
		return false;
	}

	/** The app id bound to pkg, or null. */
	String j(String pkg) {
		Cursor cursor = y.a("table_appinfo", new String[] { "pkgname" }, new String[] { pkg }, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("appid")) : null;
		} finally {
			cursor.close();
		}
	}

	void h(String appId) {
		asked.add("bind " + appId);
	}

	void i(String appId) {
		asked.add("unbind " + appId);
	}

	/** A notification was clicked: its next action. */
	void a(String groupId, String msgId, String nextActionId, String json) throws java.io.UnsupportedEncodingException {
		asked.add("click " + groupId + " " + msgId + " " + nextActionId + " " + json);
	}

	/** The service's store: table_message2 (records by key) and table_appinfo (the bound apps). */
	static class Store extends SQLiteOpenHelper {
		Store(Context context) {
			super(context, "gexin.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE table_message2 (key TEXT PRIMARY KEY, info TEXT, appid TEXT, messageid TEXT,"
					+ " taskid TEXT, createtime TEXT)");
			db.execSQL("CREATE TABLE table_appinfo (appid TEXT PRIMARY KEY, pkgname TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		/** The rows of table whose columns keys hold values. */
		Cursor a(String table, String[] keys, String[] values, String[] columns, String orderBy) {
			return getReadableDatabase().query(table, columns, where(keys), values, null, null, orderBy);
		}

		long a(String table, ContentValues values) {
			return getWritableDatabase().insert(table, null, values);
		}

		int a(String table, String[] keys, String[] values) {
			return getWritableDatabase().delete(table, where(keys), values);
		}

		private static String where(String[] keys) {
			StringBuilder where = new StringBuilder();
			for (String key : keys) {
				where.append(where.length() == 0 ? "" : " AND ").append(key).append("=?");
			}
			return where.toString();
		}
	}
}
