package com.mivorio.dev623844.app687110;

/**
 * When InterstitialHelperBase runs the action that waits on an interstitial.
 */
final class ActionTiming
{
    /**
     * Only the distinct values matter. Each one names a single moment.
     */
    static final int BEFORE_SHOW = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_CLOSE = 2;
    static final int ON_CLOSE_OR_FAILURE = 3;

    private ActionTiming()
    {
    }
}
