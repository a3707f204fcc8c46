/*
 * Checkbox preference whose title can wrap over several lines. Each constructor forwards to the
 * matching superclass constructor, and onBindViewHolder lets the standard binding run before
 * turning off single-line mode on the holder's title view.
 */
package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A subclass of {@link android.support.v7.preference.CheckBoxPreference} that allows title text to wrap and display
 * multiple lines.
 */
public class CustomCheckboxPreference extends CheckBoxPreference
{
    public CustomCheckboxPreference(Context context)
    {
        super(context);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder)
    {
        // Runs the standard binding first so that the title view is bound before its line mode
        // changes.
        super.onBindViewHolder(holder);

        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        // A layout without android.R.id.title is left as bound.
        if (titleView != null) {
            titleView.setSingleLine(false);
        }
    }
}
