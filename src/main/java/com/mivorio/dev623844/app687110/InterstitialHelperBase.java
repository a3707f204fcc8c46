/*
 * Base for interstitial ad helpers that run a caller's action at a moment chosen by getState():
 * before the ad, after it, on close, or on close or failure. show stores the action; onAdClosed
 * and onAdFailed, which subclasses call, may run it. Each of these paths reports to
 * AdManager.onInterstitialFinished. Static fields let AudioServiceReceiver record the audio item
 * paused while a pause was pending.
 */
package com.mivorio.dev623844.app687110;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase
{
	public static class AudioServiceReceiver
			extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null && "".equals(intent.getAction())) {
				String state = intent.getStringExtra("");

				switch (AudioService.PlaybackState.valueOf(state)) {
				case Paused:
					// The item is captured only when a pause was requested, and the flag is
					// cleared so later pauses are ignored.
					if (audioPausedPending) {
						pausedAudioItem = intent.getParcelableExtra("");
						audioPausedPending = false;
					}
					break;

				default:
					break;
				}
			}
		}
	}

	private Runnable pendingAction;

	static AudioItem pausedAudioItem;
	static boolean audioPausedPending;
	static AudioServiceReceiver audioReceiver;
	static LocalBroadcastManager localBroadcastManager;
	static Context appContext;

	boolean enabled = true;

	private void runPendingAction()
	{
		if (pendingAction != null) {
			pendingAction.run();
			// Clearing after the run keeps later callbacks from repeating the action.
			pendingAction = null;
		}
	}

	public String getPlacementName()
	{
		return "developer_forgot_about_this_one";
	}
	protected abstract boolean showAd(Activity activity);

	// Runs the pending action before, after or instead of the ad, depending on getState().
	public final boolean show(Runnable onDismissRunnable)
	{
		pendingAction = onDismissRunnable;

		if (getState() == ActionTiming.BEFORE_SHOW) {
			runPendingAction();
			AdManager.onInterstitialFinished();
		}

		boolean show = isAvailable();
		// With BEFORE_SHOW the action has already run and been cleared, so this second
		// runPendingAction does nothing.
		if (!show || getState() == ActionTiming.AFTER_SHOW) {
			runPendingAction();
			AdManager.onInterstitialFinished();
		}

		return show;
	}

	protected abstract boolean isReady();
	protected abstract int getState();

	protected abstract boolean isLoaded();
	protected abstract boolean isAvailable();

	protected abstract void load();
	protected final void onAdClosed()
	{
		if (getState() == ActionTiming.ON_CLOSE || getState() == ActionTiming.ON_CLOSE_OR_FAILURE) {
			runPendingAction();
		}
		AdManager.onInterstitialFinished();
	}

	protected final void onAdFailed()
	{
		if (getState() == ActionTiming.ON_CLOSE_OR_FAILURE) {
			runPendingAction();
		}
		AdManager.onInterstitialFinished();
	}
}
