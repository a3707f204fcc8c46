package com.mivorio.dev623844.app687110;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

final class AppTestSupport
{
    static RecyclerView laidOut(Activity activity)
    {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // A spec of 0 is UNSPECIFIED with size 0 in both directions. The fixed 1080 by 1920 bounds
        // then place the children.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        // Children exist only after layout, so getChildAt works on the returned recycler.
        return recycler;
    }

    /**
     * After a wallpaper action without the storage permission: the permission is asked; once it is
     * granted, the photo is saved to the Pictures folder and offered to the "set as" chooser.
     */
    static void grantAndExpectWallpaperOffer(Activity activity, String photo) throws IOException
    {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The first permission asked for must be storage write.
        assertEquals(permissions[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the request as a started activity. Taking it off makes the next one
        // the chooser.
        shadowOf(activity).getNextStartedActivity(); // the permission dialog

        // Granted in the shadow first, so a permission check inside the callback passes.
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Farming Wallpaper/wallpaper.jpg");
        // The same length as the asset means the file was copied byte for byte, not re-encoded.
        assertEquals(activity.getAssets().openFd("Gallery109118/gallery_0/" + photo).getLength(), saved.length());
        // The started activity is a chooser. The attach intent it carries is its EXTRA_INTENT.
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The photo is shared by content URI, not by file path.
        assertEquals("content", attach.getData().getScheme());
    }

    /**
     * Opens the view's context menu by a long press, as a person would, and picks an item of it.
     */
    static void chooseContextItem(View view, int position)
    {
        view.performLongClick();
        // Robolectric shows the context menu as an AlertDialog holding a list.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // position serves as both the position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The media store as a device gives it to an app that targets API 28: it takes a file by its
     * path. Robolectric's own refuses the path column.
     */
    static void useLegacyMediaStore()
    {
        // Registered under the "media" authority in place of Robolectric's own provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider()
        {
            // Ids count up from 1 for each provider, so every insert gets a new row URI.
            private int lastId;

            @Override
            public boolean onCreate()
            {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
            {
                // An empty cursor with the asked columns, so no file is ever found already stored.
                return new MatrixCursor(projection);
            }

            @Override
            public Uri insert(Uri uri, ContentValues values)
            {
                return ContentUris.withAppendedId(uri, ++lastId);
            }

            @Override
            public String getType(Uri uri)
            {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] selectionArgs)
            {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
            {
                return 0;
            }
        });
    }
}
