package com.mivorio.dev623844.app687110;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher
{
    private ActivityLauncher()
    {
    }

    /**
     * Starts the activity when the interstitial lets it: before, after or instead of the ad.
     */
    static void start(final Activity activity, final Intent intent)
    {
        // The intent is captured in the action, so the start can run later, once the interstitial
        // allows it.
        AdManager.showInterstitial(activity, () -> activity.startActivity(intent));
    }
}
