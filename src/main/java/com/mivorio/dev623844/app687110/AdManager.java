package com.mivorio.dev623844.app687110;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.LinearLayout;

/**
 * The app's side of the ads: the content banners and the interstitial shown between screens.
 */
final class AdManager
{
    private static InterstitialHelperBase interstitial;

    private AdManager()
    {
    }

    static void init(Context context)
    {
        // Keeps the application context, so the static helper never holds an activity.
        InterstitialHelperBase.appContext = context.getApplicationContext();
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver is registered before the first load, in the same step that sets the
        // helper's statics.
        InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));

        // The interstitial is made and loaded once per process. showInterstitial, refresh and
        // onInterstitialFinished all need init to have run first.
        interstitial = new PlaceholderInterstitial();
        interstitial.load();
    }

    static void setupBanner(Activity activity, LinearLayout layout, AdSettings.BannerType type)
    {
        // Cleared first, so setting up again leaves exactly one banner view.
        layout.removeAllViews();
        layout.addView(new PlaceholderBannerView(activity));
    }

    /**
     * Runs the action as the interstitial's timing says; while an ad shows, the audio it pauses is
     * awaited.
     */
    static void showInterstitial(Activity activity, Runnable action)
    {
        if(interstitial.show(action))
        {
            // Set only when show accepts the action, and before showAd, so the audio pause the ad
            // causes is expected.
            InterstitialHelperBase.audioPausedPending = true;
            interstitial.showAd(activity);
        }
    }

    static void refresh()
    {
        if(!interstitial.isLoaded())
        {
            interstitial.load();
        }
    }

    static void onInterstitialFinished()
    {
        // Reloads every time, so the next screen change has an ad ready.
        interstitial.load();
    }
}
