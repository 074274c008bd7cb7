/*
 * Builds one viewer page from its arguments bundle. newInstance stores the path, title, caption
 * and caption visibility there and hands the cache over directly. onCreateView fills in the texts,
 * applies the stored visibility without animation, and asks ImageCache for the photo.
 * setCaptionsVisible writes the bundle first and touches the panel only while a view exists, so it
 * can be called when the page has none.
 */
package com.mivorio.dev680484.app795291;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption over it. A long press on the
 * photo opens the viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment
{
	private static final String ARG_PATH = "path";
	private static final String ARG_TITLE = "title";
	private static final String ARG_CAPTION = "caption";
	/**
	 * Kept in the arguments, so a page that the fragment manager restores shows the last state.
	 */
	private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

	/**
	 * Kept outside the arguments because a Bundle cannot hold an ImageCache, so a recreated
	 * fragment starts with null here.
	 */
	private ImageCache cache;
	/**
	 * Null while the page has no view; it is set in onCreateView and cleared in onDestroyView.
	 */
	private View captionPanel;

	public static PhotoViewerFragment newInstance(final String path, final String title, final String caption,
	                                              final boolean captionsVisible, final ImageCache cache)
	{
		final PhotoViewerFragment fragment = new PhotoViewerFragment();
		final Bundle args = new Bundle();
		args.putString(ARG_PATH, path);
		args.putString(ARG_TITLE, title);
		args.putString(ARG_CAPTION, caption);
		args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.cache = cache;
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final Bundle args = getArguments();
		final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
		((TextView)view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
		((TextView)view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
		captionPanel = view.findViewById(R.id.caption_panel);
		// No fade on creation: the panel just shows the saved state.
		setCaptionsVisible(args.getBoolean(ARG_CAPTIONS_VISIBLE), false);

		final ImageView photo = (ImageView)view.findViewById(R.id.photo);
		// Long presses on the photo open the activity's context menu.
		registerForContextMenu(photo);
		// A restored page has lost the cache it was created with.
		if (cache == null) {
			cache = ImageCache.getInstance(getActivity());
		}
		final String path = args.getString(ARG_PATH);
		// The tag is set before getBitmap, which can start the ImageLoadTask right away; that task
		// shows its result only if the tag still equals this path.
		photo.setTag(path);
		final BitmapDrawable drawable = cache.getBitmap(path, new ImageLoadTask(photo, path));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			// On a cache hit no task runs, and the tag is cleared the same way ImageLoadTask
			// clears it after showing a photo.
			photo.setTag(null);
		}
		return view;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Drops the old panel, so setCaptionsVisible stops at its null check instead of changing a
		// detached view.
		captionPanel = null;
	}

	public void setCaptionsVisible(final boolean visible, final boolean animate)
	{
		// Stored even when there is no view, so the next onCreateView applies it.
		getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
		if (captionPanel == null) {
			return;
		}
		captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (animate) {
			final AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			// config_shortAnimTime is the platform's short animation length in milliseconds.
			fade.setDuration(captionPanel.getResources().getInteger(android.R.integer.config_shortAnimTime));
			captionPanel.startAnimation(fade);
		}
	}
}
