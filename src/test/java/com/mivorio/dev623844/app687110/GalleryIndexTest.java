package com.mivorio.dev623844.app687110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest
{
    private static RecyclerView laidOut(Gallery109118 activity)
    {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        return recycler;
    }

    @Test
    public void thumbnailsLoadFromAssets() throws Exception
    {
        RecyclerView recycler = laidOut(Robolectric.setupActivity(Gallery109118.class));
        assertEquals(3, recycler.getChildCount());
        for(int i = 0; i < 3; i++)
        {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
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
        laidOut(activity).getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery109118_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index_position", -1));
    }

    @Test
    public void contextShareSendsAssetProviderUri()
    {
        Gallery109118 activity = Robolectric.setupActivity(Gallery109118.class);
        AppTestSupport.chooseContextItem(laidOut(activity).getChildAt(2), 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev623844.app687110.provider.FileAssetProvider/Gallery109118/gallery_0/harvest.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void contextWallpaperAsksPermissionThenSavesAndOffersPhoto()
    {
        AppTestSupport.useLegacyMediaStore();
        Gallery109118 activity = Robolectric.setupActivity(Gallery109118.class);
        AppTestSupport.chooseContextItem(laidOut(activity).getChildAt(0), 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity(); // the permission dialog

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Farming Wallpaper/wallpaper.jpg");
        assertTrue(saved.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());
    }
}
