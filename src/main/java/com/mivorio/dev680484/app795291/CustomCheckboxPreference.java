/*
 * A CheckBoxPreference whose title can wrap onto several lines. After the standard binding it
 * finds the title TextView in the row and turns off single-line mode. The four constructors pass
 * straight through to the matching super constructors.
 */
package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference
{
	public CustomCheckboxPreference(final Context context) {
		super(context);
	}

	public CustomCheckboxPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomCheckboxPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomCheckboxPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public final void onBindViewHolder(final PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		// The lookup is null when the row layout has no view with this id; the check then leaves
		// the row as bound.
		final TextView textView = (TextView)holder.findViewById(android.R.id.title);
		if (textView != null) {
			textView.setSingleLine(false);
		}
	}
}
