/*
 * Robolectric tests for smaller parts: AspectRatioImageView measuring by mode, ratios and ancestor
 * limit, the checkbox preference title wrap, Glide's manifest configuration, and
 * InterstitialHelperBase's callback timing for each CallbackMode. They also cover the audio
 * receiver that MivorioApplication registers, an AudioItem parcel round trip, and
 * DetachingRecyclerView dropping its adapter. tearDown resets the static audioPaused flag that the
 * audio test sets.
 */
package com.mivorio.dev680484.app795291;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.PreferenceViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PartsTest
{
	/**
	 * The test application; the audio test relies on its onCreate having registered the receiver.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown()
	{
		InterstitialHelperBase.audioPaused = false;
	}

	/** Measures a 200 x 100 photo in the given view under the given specs. */
	private static AspectRatioImageView measure(final AspectRatioImageView view, final int widthSpec, final int heightSpec)
	{
		// A 200 x 100 bitmap gives a 2:1 photo, so a width of 300 means a height of 150.
		view.setImageDrawable(new BitmapDrawable(view.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		view.measure(widthSpec, heightSpec);
		return view;
	}

	private AspectRatioImageView imageView(final String mode, final String heightRatio, final String widthRatio)
	{
		// Every view built here names caption_panel as its limiting ancestor, so only views placed
		// inside such an ancestor are capped.
		return new AspectRatioImageView(app, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.aspectMode, mode)
				.addAttribute(R.attr.heightRatio, heightRatio)
				.addAttribute(R.attr.widthRatio, widthRatio)
				.addAttribute(R.attr.parentViewId, "@id/caption_panel")
				.build());
	}

	@Test
	public void aspectRatioImageViewSizesFromItsAttributes()
	{
		final int exactly300 = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
		final int atMost1000 = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
		// The viewer page's photo fits both ways (aspectMode 3 in photo_viewer_page).
		final View page = LayoutInflater.from(app).inflate(R.layout.photo_viewer_page, null);
		// Exact 300 x 300 specs: the width stays 300 and the height comes out 150 for the 2:1
		// photo.
		final AspectRatioImageView photo = measure((AspectRatioImageView)page.findViewById(R.id.photo), exactly300, exactly300);
		assertEquals(300, photo.getMeasuredWidth());
		assertEquals(150, photo.getMeasuredHeight());

		// Mode 1 works the height out from the width: 300 wide gives 150 high, under the 1000
		// limit. Mode 2 works the width out from the height: 300 high gives 600 wide.
		assertEquals(150, measure(imageView("1", "1.0", "1.0"), exactly300, atMost1000).getMeasuredHeight());
		assertEquals(600, measure(imageView("2", "1.0", "1.0"), atMost1000, exactly300).getMeasuredWidth());

		// Half of a 400 px wide ancestor caps the width the height is worked out from.
		final FrameLayout ancestor = new FrameLayout(app);
		ancestor.setId(R.id.caption_panel);
		ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 1000));
		final AspectRatioImageView capped = imageView("1", "1.0", "0.5");
		ancestor.addView(capped);
		// 0.5 of the 400 px ancestor is 200 px, and 200 px at 2:1 gives a height of 100.
		assertEquals(100, measure(capped, exactly300, atMost1000).getMeasuredHeight());

		// An ancestor id missing from an attached view's ancestors leaves the limits as they were.
		final AspectRatioImageView unmatched = imageView("1", "1.0", "0.5");
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(unmatched);
		// No caption_panel above it, so the uncapped 300 px width gives 150.
		assertEquals(150, measure(unmatched, exactly300, atMost1000).getMeasuredHeight());
	}

	@Test
	public void checkboxPreferenceTitleWraps()
	{
		final TextView title = new TextView(app);
		title.setId(android.R.id.title);
		title.setSingleLine(true);
		final FrameLayout item = new FrameLayout(app);
		item.addView(title);
		// onBindViewHolder finds android.R.id.title in the item and turns single-line off.
		new CustomCheckboxPreference(app).onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
		assertFalse(title.isSingleLine());
	}

	@Test
	public void glideReadsTheConfigurationFromTheManifest()
	{
		// Reads a private field by reflection, so the field name must match the Glide library in
		// use.
		assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(Glide.get(app), "decodeFormat"));
	}

	/** A helper whose ad is shown or not as the test says. */
	static final class ScriptedHelper extends InterstitialHelperBase
	{
		/**
		 * mode is returned as getState, shows is the result of tryShow, and runs counts how many
		 * times the callback ran.
		 */
		final int mode;
		final boolean shows;
		int runs;

		ScriptedHelper(final int mode, final boolean shows)
		{
			this.mode = mode;
			this.shows = shows;
			// showAd is called in the constructor, so runs already reflects what happened at show
			// time; the null activity is ignored by the overrides below.
			showAd(null, new Runnable()
			{
				@Override
				public void run()
				{
					runs++;
				}
			});
		}

		@Override protected boolean isEnabledForApp() { return true; }
		@Override protected boolean isEnabledForActivity(final Activity activity) { return true; }
		@Override protected boolean isEnabledForContext(final android.content.Context context) { return true; }
		@Override protected int getState() { return mode; }
		@Override protected boolean tryShow(final Activity activity) { return shows; }
		@Override protected void load() { }
	}

	@Test
	public void interstitialCallbackRunsOnceAtItsModesMoment()
	{
		ScriptedHelper helper = new ScriptedHelper(CallbackMode.IMMEDIATE, true);
		// IMMEDIATE runs once before the ad, and a later dismiss does not run it again.
		helper.onResultDismissed();
		assertEquals(1, helper.runs);
		assertEquals(1, new ScriptedHelper(CallbackMode.AFTER_SHOW, true).runs);
		// AFTER_SHOW runs once the ad shows; ON_DISMISS with no ad shown runs at once.
		assertEquals(1, new ScriptedHelper(CallbackMode.ON_DISMISS, false).runs);

		helper = new ScriptedHelper(CallbackMode.ON_DISMISS, true);
		assertEquals(0, helper.runs);
		// ON_DISMISS ignores a failure, and two dismissals still run the callback only once.
		helper.onResultFailed();
		assertEquals(0, helper.runs);
		helper.onResultDismissed();
		helper.onResultDismissed();
		assertEquals(1, helper.runs);

		helper = new ScriptedHelper(CallbackMode.ON_DISMISS_OR_FAILURE, true);
		assertEquals(0, helper.runs);
		helper.onResultFailed();
		// ON_DISMISS_OR_FAILURE runs on the first failure only.
		helper.onResultFailed();
		assertEquals(1, helper.runs);
	}

	@Test
	public void audioReceiverRegisteredAtStartKeepsAPause()
	{
		final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(app);
		InterstitialHelperBase.audioPaused = true;
		// A broadcast carrying the Paused state name clears audioPaused and leaves pendingAudio
		// null.
		manager.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
		assertFalse(InterstitialHelperBase.audioPaused);
		assertNull(InterstitialHelperBase.pendingAudio);
		try {
			// sendBroadcastSync runs the receiver on this thread, so the receiver's exception
			// reaches the test.
			manager.sendBroadcastSync(new Intent(""));
			fail();
		}
		catch (NullPointerException e) {
			// valueOf(null)
		}
		try {
			// "Stopped" is not a PlaybackState constant, since Paused is the only one, so the
			// state lookup throws.
			manager.sendBroadcastSync(new Intent("").putExtra("", "Stopped"));
			fail();
		}
		catch (IllegalArgumentException e) {
			// no such state
		}

		final Parcel parcel = Parcel.obtain();
		// Reads an AudioItem from an empty parcel, writes it back, rewinds and reads it again; the
		// test passes if both reads succeed.
		AudioItem.CREATOR.createFromParcel(parcel).writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
		parcel.recycle();
	}

	@Test
	public void detachingRecyclerViewDropsItsAdapter() throws Exception
	{
		final DashboardActivity dashboard = (DashboardActivity)AppTestSupport.launcher();
		// The dashboard's grid must be a DetachingRecyclerView.
		assertTrue(dashboard.recyclerView instanceof DetachingRecyclerView);
		assertNotNull(dashboard.recyclerView.getAdapter());
		((ViewGroup)dashboard.recyclerView.getParent()).removeView(dashboard.recyclerView);
		// After the view is removed from its parent, the adapter must be null.
		assertNull(dashboard.recyclerView.getAdapter());
	}
}
