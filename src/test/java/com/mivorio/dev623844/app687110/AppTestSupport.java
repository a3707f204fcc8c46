package com.mivorio.dev623844.app687110;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

final class AppTestSupport
{
    /**
     * Opens the view's context menu by a long press, as a person would, and picks an item of it.
     */
    static void chooseContextItem(View view, int position)
    {
        view.performLongClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The media store as a device gives it to an app that targets API 28: it takes a file by its
     * path. Robolectric's own refuses the path column.
     */
    static void useLegacyMediaStore()
    {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider()
        {
            private int lastId;

            @Override
            public boolean onCreate()
            {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
            {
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
