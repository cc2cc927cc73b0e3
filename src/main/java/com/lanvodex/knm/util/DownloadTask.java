/*
 * Runnable run on the ImageLoader pool. It loads a bitmap for one URL and posts it, possibly null,
 * to the given handler as the message object. width and height are fixed at 0, so loadBitmap never
 * resizes.
 */
package com.lanvodex.knm.util;

import android.os.Handler;
import android.os.Message;

final class DownloadTask implements Runnable
{
	final ImageLoader loader;
	final String url;
	final int width;
	final int height;
	final Handler handler;

	DownloadTask(ImageLoader imageLoader, String url, Handler imageHandler)
	{
		super();
		loader = imageLoader;
		this.url = url;
		width = 0;
		height = 0;
		handler = imageHandler;
	}

	@Override
	public void run()
	{
		final Message m = Message.obtain();
		m.obj = ImageLoader.loadBitmap(url, width, height);
		handler.sendMessage(m);
	}
}
