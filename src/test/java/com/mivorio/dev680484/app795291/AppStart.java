/*
 * Prints every non-empty text the start screen shows and finds the gallery entry by its title. It
 * then taps that entry and prints the opened gallery's title and how many cell views its grid
 * holds.
 */
package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as a launcher would: the manifest's MAIN/LAUNCHER activity, then
 * its gallery entry. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		final Activity start = AppTestSupport.launcher();
		System.out.println("Started " + start.getClass().getSimpleName() + " \"" + start.getTitle() + "\"");
		// Stays null if no text matches, and then performClick throws NullPointerException, which
		// fails the test.
		View galleryEntry = null;
		for (final TextView text : texts(start.getWindow().getDecorView())) {
			if (text.length() > 0) {
				System.out.println("  shows: " + text.getText());
			}
			// The entry is found by comparing its text with the gallery's activity title string.
			if (text.getText().toString().equals(start.getString(R.string.Gallery150548_activity_title))) {
				galleryEntry = text;
			}
		}
		galleryEntry.performClick();
		// startNext builds the gallery from the intent the click left recorded as started.
		final Activity gallery = AppTestSupport.startNext(start);
		final RecyclerView grid = (RecyclerView)gallery.findViewById(R.id.recycler);
		// getChildCount counts the cell views laid out, not the adapter's items.
		System.out.println("Opened " + gallery.getClass().getSimpleName() + " \"" + gallery.getTitle() + "\" with "
				+ grid.getChildCount() + " photo cells");
	}

	/**
	 * Collects every TextView under the view in depth-first child order; a view that is neither a
	 * TextView nor a ViewGroup adds nothing.
	 */
	static java.util.List<TextView> texts(final View view)
	{
		final java.util.List<TextView> found = new java.util.ArrayList<TextView>();
		if (view instanceof TextView) {
			found.add((TextView)view);
		}
		else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				found.addAll(texts(((ViewGroup)view).getChildAt(i)));
			}
		}
		return found;
	}
}
