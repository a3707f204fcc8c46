package com.mivorio.dev623844.app687110;

import android.app.Activity;
import android.content.Intent;

final class WallpaperHelper
{
    private WallpaperHelper()
    {
    }

    /**
     * Whether the "set as" chooser is taken even where the wallpaper could be set directly.
     */
    static boolean prefersChooser()
    {
        // Always false: the direct way is used wherever it exists.
        return false;
    }

    static boolean hasFallback()
    {
        // Always true, so launchFallback is always available.
        return true;
    }

    /**
     * Offers the system's wallpaper pickers when no app takes the photo.
     */
    static void launchFallback(Activity activity)
    {
        // ACTION_SET_WALLPAPER lists the system's wallpaper pickers. The chooser lets the user
        // pick one.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
