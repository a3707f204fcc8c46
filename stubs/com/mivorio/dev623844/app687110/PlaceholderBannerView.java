/*
 * Stand-in for the ad network's banner view: a labelled placeholder where a banner would show.
 */
package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

final class PlaceholderBannerView extends TextView
{
    PlaceholderBannerView(Context context)
    {
        super(context);
        setText("Ad banner placeholder");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
