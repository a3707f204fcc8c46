/*
 * Tests the interstitial base class through a subclass with fixed timing and ad availability,
 * checking when a queued action runs relative to show, close and failure. It then checks the
 * shared static pause-tracking fields against local pause broadcasts. Last, it checks that an
 * AudioItem survives being parcelled inside an Intent. Show, close and failure are driven by
 * direct calls, so no ad is loaded.
 */
package com.mivorio.dev623844.app687110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest
{
    /** An interstitial whose timing and ad availability the test chooses. */
    private static final class ChosenInterstitial extends InterstitialHelperBase
    {
        /**
         * getState returns this as the ActionTiming value, while available answers every readiness
         * query and showAd.
         */
        final int state;
        final boolean available;

        ChosenInterstitial(int state, boolean available)
        {
            this.state = state;
            this.available = available;
        }

        @Override
        protected boolean showAd(Activity activity)
        {
            return available;
        }

        @Override
        protected boolean isReady()
        {
            return available;
        }

        @Override
        protected int getState()
        {
            return state;
        }

        @Override
        protected boolean isLoaded()
        {
            return available;
        }

        @Override
        protected boolean isAvailable()
        {
            return available;
        }

        @Override
        protected void load()
        {
        }
    }

    /** Shows an ad of the given timing, then reports closes or failures; returns the run counts. */
    private static String runs(int state, boolean available, boolean close)
    {
        ChosenInterstitial ad = new ChosenInterstitial(state, available);
        // A one-element array lets the lambda increment a counter it captures.
        int[] count = {0};
        StringBuilder runs = new StringBuilder();
        // show reports whether an ad was shown, which here must equal available.
        assertEquals(available, ad.show(() -> count[0]++));
        runs.append(count[0]);
        // Two closes or two failures are sent, so the string also shows whether a second event
        // runs the action again.
        for(int i = 0; i < 2; i++)
        {
            if(close)
            {
                ad.onAdClosed();
            }
            else
            {
                ad.onAdFailed();
            }
            runs.append(count[0]);
        }
        return runs.toString();
    }

    @Test
    public void pendingActionRunsOnceAtItsTiming()
    {
        // Each string holds the count after show, after the first event and after the second;
        // "011" means not run at show, run once on the first close, and not rerun by the second.
        assertEquals("111", runs(ActionTiming.BEFORE_SHOW, true, true));
        assertEquals("111", runs(ActionTiming.BEFORE_SHOW, false, true));
        assertEquals("111", runs(ActionTiming.AFTER_SHOW, true, true));
        assertEquals("011", runs(ActionTiming.ON_CLOSE, true, true));
        // ON_CLOSE ignores failures, so with failures only the action never runs, while
        // ON_CLOSE_OR_FAILURE runs it on the first failure.
        assertEquals("000", runs(ActionTiming.ON_CLOSE, true, false));
        assertEquals("011", runs(ActionTiming.ON_CLOSE_OR_FAILURE, true, true));
        assertEquals("011", runs(ActionTiming.ON_CLOSE_OR_FAILURE, true, false));
        // With no ad available, even ON_CLOSE runs the action at show, so a caller never waits for
        // a close that cannot come.
        assertEquals("111", runs(ActionTiming.ON_CLOSE, false, true));
    }

    @Test
    public void pauseBroadcastIsTakenOnlyWhileAwaited()
    {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // Built from an empty parcel, so the item needs no fields set up.
        AudioItem item = AudioItem.CREATOR.createFromParcel(Parcel.obtain());
        // These shared statics are set directly to give the broadcasts a known starting point.
        InterstitialHelperBase.pausedAudioItem = item;
        InterstitialHelperBase.audioPausedPending = false;
        Intent paused = new Intent("").putExtra("", AudioService.PlaybackState.Paused.name());

        // With nothing awaited, a paused broadcast must leave the stored item untouched.
        broadcasts.sendBroadcastSync(paused);
        assertSame(item, InterstitialHelperBase.pausedAudioItem);

        InterstitialHelperBase.audioPausedPending = true;
        // A broadcast with a different action is not taken even while awaited, so the flag stays
        // set.
        broadcasts.sendBroadcastSync(new Intent("other").putExtra("", AudioService.PlaybackState.Paused.name()));
        assertTrue(InterstitialHelperBase.audioPausedPending);
        // The awaited broadcast clears the flag and replaces the stored item with another
        // instance.
        broadcasts.sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.audioPausedPending);
        assertNotSame(item, InterstitialHelperBase.pausedAudioItem);
    }

    @Test
    public void audioItemSurvivesParcel()
    {
        Intent intent = new Intent().putExtra("item", AudioItem.CREATOR.createFromParcel(Parcel.obtain()));
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Extras are unparcelled with a class loader; setting the app's loader lets
        // getParcelableExtra resolve the AudioItem class.
        copy.setExtrasClassLoader(AudioItem.class.getClassLoader());
        assertNotNull((AudioItem) copy.getParcelableExtra("item"));
    }
}
