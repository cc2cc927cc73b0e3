/*
 * Loads network images into ImageViews using a soft-reference cache and a pool of five threads.
 * display records the URL as the view's latest request, uses a cached bitmap if one is still held,
 * and otherwise shows the placeholder and queues a DownloadTask. That task downloads through
 * loadBitmap, caches the result and posts it to an ImageHandler, which applies it only if the view
 * still wants that URL. roundCorners makes a rounded copy of a bitmap.
 */
package com.lanvodex.knm.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader 
{
	/**
	 * Weak keys let views be garbage-collected. Each entry holds the last URL requested for that
	 * view, which ImageHandler checks before applying a result.
	 */
	static Map viewTags = Collections.synchronizedMap(new WeakHashMap());
	/**
	 * Values are SoftReferences, so an entry can outlive its bitmap. It is written from pool
	 * threads in loadBitmap and read in display, so it is synchronized.
	 */
	static Map cache = Collections.synchronizedMap(new HashMap());
	private Bitmap placeholder = null;
	/**
	 * Shared by all instances: at most five downloads run at once and the rest wait in the queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	
	
	public ImageLoader()
	{
		super();
	}
	
	public ImageLoader(Bitmap placeholder)
	{
		super();
		this.placeholder = placeholder;
	}
	
	public void display(String url, ImageView imageView)
	{
		Bitmap image = placeholder;
		viewTags.put(imageView, url);
		Bitmap cachedBitmap = null;
		// The soft reference may already be cleared, so a present key can still yield null and
		// lead to a new download.
		if (cache.containsKey(url))
		{
			cachedBitmap = (Bitmap) ((SoftReference) cache.get(url)).get();
		}
		if (cachedBitmap != null)
		{
			imageView.setImageBitmap(cachedBitmap);
		}
		else
		{
			// With the no-argument constructor the placeholder is null, which leaves the view
			// blank until the download arrives.
			imageView.setImageBitmap(image);
			ImageHandler handler = new ImageHandler(this, imageView, url);
			DownloadTask doit = new DownloadTask(this, url, handler);
			executor.execute(doit);
		}
	}
	
	/**
	 * Paints an opaque rounded rectangle the size of the source, then draws the source with SRC_IN
	 * so only pixels inside the rounded shape are kept. The gray fill itself never shows, and
	 * radius is used for both corner axes.
	 */
	public static Bitmap roundCorners(Bitmap source, int radius)
	{
		Bitmap resultBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), 
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect(0, 0, source.getWidth(), source.getHeight());
		final Rect dst = src;
		final RectF rectF = new RectF(dst);
		final float roundPx = radius;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, src, dst, paint);
		return resultBitmap;
	}
	
	static Bitmap downloadBitmap(String url)
	{
		// Makes up to three attempts, each with 2-second connect and read timeouts and a
		// one-second sleep after a failure; after the third failure the trace is printed and null
		// is returned. A stream that decodes to null still counts as success and ends the loop.
		int retry = 0;
		Bitmap bmp = null;
		do
		{
			try
			{
				final URLConnection connection = new URL(url).openConnection();
				connection.setConnectTimeout(2000);
				connection.setReadTimeout(2000);
				InputStream in = connection.getInputStream();
				bmp = BitmapFactory.decodeStream(in);
				in.close();
				break;
			}
			catch (IOException ex)
			{
				retry++;
				if (retry < 3)
				{
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException iex)
					{}
				}
				else
				{
					ex.printStackTrace();
				}
			}
		}
		while (retry < 3);
		return bmp;
	}

	static Bitmap loadBitmap(String url, int width, int height)
	{
		Bitmap bmp = downloadBitmap(url);
		// optional resize
		if (width > 0 && height > 0)
		{
			bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
		}
		// The result is cached under its URL even when it is null.
		cache.put(url, new SoftReference(bmp));
		return bmp;
	}
}
