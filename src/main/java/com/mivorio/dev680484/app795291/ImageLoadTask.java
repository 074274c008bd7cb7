/*
 * Runs off the main thread for ImageCache, which passes itself as the task's only argument.
 * doInBackground opens the asset, decodes it, wraps it and stores it in that cache. onPostExecute,
 * back on the main thread, is the only step that touches the view.
 */
package com.mivorio.dev680484.app795291;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes one asset into the cache, then shows it in the view if the view's tag still names that
 * asset; a view rebound to another path in the meantime is left alone.
 */
public class ImageLoadTask extends AsyncTask<ImageCache, Void, BitmapDrawable>
{
	/**
	 * Weak, so a pending decode does not keep a discarded view alive; once the view is collected,
	 * get() returns null and onPostExecute does nothing.
	 */
	private final WeakReference<ImageView> imageViewRef;
	private final String path;
	/**
	 * Taken from the view in the constructor, so doInBackground never reads the view itself.
	 */
	private final AssetManager assets;
	private final Resources resources;

	public ImageLoadTask(final ImageView imageView, final String path)
	{
		this.imageViewRef = new WeakReference<ImageView>(imageView);
		this.path = path;
		this.assets = imageView.getContext().getAssets();
		this.resources = imageView.getResources();
	}

	@Override
	protected BitmapDrawable doInBackground(final ImageCache... caches)
	{
		InputStream input = null;
		try {
			input = assets.open(path);
			final Bitmap bitmap = BitmapFactory.decodeStream(input);
			// decodeStream returns null for data it cannot decode; nothing is cached then, and
			// onPostExecute skips the view.
			if (bitmap == null) {
				return null;
			}
			final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
			// The photo is cached even if the view is gone by now, so the next getBitmap for this
			// path finds it.
			caches[0].put(path, drawable);
			return drawable;
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		finally {
			// The finally block closes the stream on every path, including the early return for an
			// undecodable image.
			try {
				if (input != null) {
					input.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPostExecute(final BitmapDrawable drawable)
	{
		final ImageView imageView = imageViewRef.get();
		if (drawable != null && imageView != null && path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			// Clearing the tag marks the view as having no load pending, so a later result for the
			// same path no longer matches.
			imageView.setTag(null);
		}
	}
}
