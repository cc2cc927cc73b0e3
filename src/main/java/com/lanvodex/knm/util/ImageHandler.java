/*
 * Receives a downloaded bitmap and sets it on the ImageView only if the bitmap is non-null and the
 * view's entry in ImageLoader.viewTags still equals this URL. A view that has since been given
 * another URL ignores the stale result.
 */
package com.lanvodex.knm.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler
{
	final ImageLoader loader;
	final ImageView view;
	final String url;

	ImageHandler(ImageLoader imageLoader, ImageView imageView, String url)
	{
		super();
		loader = imageLoader;
		view = imageView;
		this.url = url;
	}

	@Override
	public void handleMessage(Message message)
	{
		String tag = (String) ImageLoader.viewTags.get(view);
		if (tag != null && tag.equals(url))
		{
			if (message.obj != null)
			{
				view.setImageBitmap((Bitmap) message.obj);
			}
		}
	}
}
