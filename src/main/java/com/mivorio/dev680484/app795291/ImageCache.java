package com.mivorio.dev680484.app795291;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Decoded photos by asset path, shared by the whole app and limited to an eighth of its memory
 * class.
 */
public final class ImageCache
{
	private static ImageCache instance;
	private final LruCache<String, BitmapDrawable> cache;

	private ImageCache(final int maxBytes)
	{
		cache = new LruCache<String, BitmapDrawable>(maxBytes)
		{
			@Override
			protected int sizeOf(final String path, final BitmapDrawable drawable)
			{
				return drawable.getBitmap().getByteCount();
			}
		};
	}

	public static synchronized ImageCache getInstance(final Context context)
	{
		if (instance == null) {
			final ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			instance = new ImageCache(activityManager.getMemoryClass() * 1024 * 1024 / 8);
		}
		return instance;
	}

	/**
	 * Returns the cached drawable, or null after starting the task that decodes it and hands it
	 * to its view.
	 */
	public BitmapDrawable getBitmap(final String path, final ImageLoadTask task)
	{
		final BitmapDrawable drawable = cache.get(path);
		if (drawable == null) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
		}
		return drawable;
	}

	void put(final String path, final BitmapDrawable drawable)
	{
		cache.put(path, drawable);
	}
}
