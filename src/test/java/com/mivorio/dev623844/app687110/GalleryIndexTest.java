/*
 * Drives the gallery index activity under Robolectric on a laid-out list of three rows. It checks
 * that each thumbnail gets a bitmap, that a tap starts the photo viewer at the tapped position,
 * and that the context menu's share and wallpaper items act on the row they were opened from. Rows
 * 0 and 2 map to barn.jpg and harvest.jpg, as the context-menu tests below expect.
 */
package com.mivorio.dev623844.app687110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest
{
    @Test
    public void thumbnailsLoadFromAssets() throws Exception
    {
        RecyclerView recycler = AppTestSupport.laidOut(Robolectric.setupActivity(Gallery109118.class));
        assertEquals(3, recycler.getChildCount());
        for(int i = 0; i < 3; i++)
        {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // Thumbnails arrive asynchronously, so the loop polls up to 200 times, each time
            // sleeping 25 ms and then running queued main-looper tasks: about 5 seconds in all
            // before the assertion fails.
            for(int tries = 0; tries < 200 && thumbnail.getDrawable() == null; tries++)
            {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void tapOpensViewerAtPhoto()
    {
        Gallery109118 activity = Robolectric.setupActivity(Gallery109118.class);
        AppTestSupport.laidOut(activity).getChildAt(1).performClick();
        // getNextStartedActivity takes the intent the click started, which must name the viewer
        // and carry the tapped position 1 under index_position.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery109118_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void contextShareSendsAssetProviderUri()
    {
        Gallery109118 activity = Robolectric.setupActivity(Gallery109118.class);
        // Context item 1 on row 2 shares; the started intent is a chooser, so the ACTION_SEND
        // intent is read from its EXTRA_INTENT.
        AppTestSupport.chooseContextItem(AppTestSupport.laidOut(activity).getChildAt(2), 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev623844.app687110.provider.FileAssetProvider/Gallery109118/gallery_0/harvest.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void contextWallpaperAsksPermissionThenSavesAndOffersPhoto() throws Exception
    {
        // Set before the activity starts; context item 0 on row 0 then asks for permission, and
        // once it is granted barn.jpg must be saved and offered.
        AppTestSupport.useLegacyMediaStore();
        Gallery109118 activity = Robolectric.setupActivity(Gallery109118.class);
        AppTestSupport.chooseContextItem(AppTestSupport.laidOut(activity).getChildAt(0), 0);
        AppTestSupport.grantAndExpectWallpaperOffer(activity, "barn.jpg");
    }
}
