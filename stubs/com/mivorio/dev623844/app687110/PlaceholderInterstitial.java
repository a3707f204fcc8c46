/*
 * Stand-in for the ad network's interstitial: no ad network is reached from this build, so no ad
 * is ever loaded, available or shown, and every waiting action runs at once.
 */
package com.mivorio.dev623844.app687110;

import android.app.Activity;

final class PlaceholderInterstitial extends InterstitialHelperBase
{
    @Override
    protected boolean showAd(Activity activity)
    {
        return false;
    }

    @Override
    protected boolean isReady()
    {
        return false;
    }

    @Override
    protected int getState()
    {
        return ActionTiming.ON_CLOSE_OR_FAILURE;
    }

    @Override
    protected boolean isLoaded()
    {
        return false;
    }

    @Override
    protected boolean isAvailable()
    {
        return false;
    }

    @Override
    protected void load()
    {
    }
}
