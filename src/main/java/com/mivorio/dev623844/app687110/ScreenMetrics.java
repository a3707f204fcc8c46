/*
 * Converts the configuration's smallest width from dp to pixels for column scaling, and tells
 * whether the platform has that value.
 */
package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

final class ScreenMetrics
{
    private ScreenMetrics()
    {
    }

    /**
     * smallestScreenWidthDp, the reference width, exists from API 13.
     */
    static boolean supportsColumnScaling(Context context)
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
    }

    /**
     * The smallest screen width, in pixels.
     */
    static int getReferenceWidth(Context context)
    {
        Resources resources = context.getResources();
        // Adding 0.5 before the cast rounds to nearest: 411 dp at density 2.625 is 1078.875, plus
        // 0.5 truncates to 1079 rather than 1078.
        return (int) (resources.getConfiguration().smallestScreenWidthDp * resources.getDisplayMetrics().density + 0.5f);
    }
}
