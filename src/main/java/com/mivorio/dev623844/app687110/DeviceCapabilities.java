package com.mivorio.dev623844.app687110;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class DeviceCapabilities
{
    private DeviceCapabilities()
    {
    }

    /**
     * WallpaperManager came with API 5.
     */
    static boolean isWallpaperUnsupported()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * A chooser that shares the app's name and its store link as plain text.
     */
    static Intent createShareIntent(Activity activity)
    {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The link follows the package name, e.g. "…details?id=com.mivorio.dev623844.app687110".
        intent.putExtra(Intent.EXTRA_TEXT, appName + ": https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Wrapped in a chooser, so the user picks the target app each time.
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }
}
