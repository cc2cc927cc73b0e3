/*
 * All callers share one instance. spendPoints checks and deducts under the lock but calls the
 * notifier after releasing it, and getConfig gives the default only for keys never set.
 */
package cn.waps;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the offer-wall / pop-ad / remote-config SDK, whose service can't be had here. One
 * instance per process. Ads and the offer wall only log what was asked. The points balance starts
 * at 0 (unpaid) and only a test's own call to awardPoints adds to it; spendPoints really spends.
 * The remote config holds only what a test set.
 */
public final class AppConnect {
	private static final String TAG = "AppConnect";
	private static AppConnect instance;

	private final Map<String, String> config = new HashMap<String, String>();
	private int points = 0;
	private boolean popAd = false;

	private AppConnect() {
	}

	public static synchronized AppConnect getInstance(String appId, String channel, Context context) {
		Log.i(TAG, "init " + appId + " " + channel);
		return getInstance(context);
	}

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setCrashReport(boolean enabled) {
		Log.i(TAG, "setCrashReport " + enabled);
	}

	public void initPopAd(Context context) {
		Log.i(TAG, "initPopAd");
	}

	public boolean hasPopAd(Context context) {
		return popAd;
	}

	public void showPopAd(Context context) {
		Log.i(TAG, "showPopAd");
	}

	public void showOffers(Context context) {
		Log.i(TAG, "showOffers");
	}

	public void showMore(Context context) {
		Log.i(TAG, "showMore");
	}

	public void checkUpdate(Context context) {
		Log.i(TAG, "checkUpdate");
	}

	public synchronized String getConfig(String key, String defaultValue) {
		String value = config.get(key);
		return value != null ? value : defaultValue;
	}

	public synchronized String getConfig_Sync(String key) {
		return config.get(key);
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("元宝", balance());
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		boolean spent;
		synchronized (this) {
			spent = amount <= points;
			if (spent) {
				points -= amount;
			}
		}
		if (spent) {
			notifier.getUpdatePoints("元宝", balance());
		} else {
			notifier.getUpdatePointsFailed("not enough points");
		}
	}

	/** A test's own call: the offer wall credits points, as a finished offer would. */
	public synchronized void awardPoints(int amount) {
		points += amount;
	}

	/** A test's own call: what the remote config answers. */
	public synchronized void setConfig(String key, String value) {
		config.put(key, value);
	}

	/** A test's own call: whether a pop ad is ready. */
	public void setPopAd(boolean ready) {
		popAd = ready;
	}

	private synchronized int balance() {
		return points;
	}
}
