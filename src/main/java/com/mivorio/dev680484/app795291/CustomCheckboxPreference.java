package com.mivorio.dev680484.app795291;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Checkbox preference whose title may wrap onto several lines instead of being cut to one.
 */
public class CustomCheckboxPreference extends CheckBoxPreference
{
	public CustomCheckboxPreference(final Context context) {
		super(context);
	}

	public CustomCheckboxPreference(final Context context, final AttributeSet set) {
		super(context, set);
	}

	public CustomCheckboxPreference(final Context context, final AttributeSet set, final int n) {
		super(context, set, n);
	}

	public CustomCheckboxPreference(final Context context, final AttributeSet set, final int n, final int n2) {
		super(context, set, n, n2);
	}

	@Override
	public final void onBindViewHolder(final PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		final TextView textView = (TextView)holder.findViewById(android.R.id.title);
		// If the layout has no title view, the title is left as it is.
		if (textView != null) {
			textView.setSingleLine(false);
		}
	}
}
