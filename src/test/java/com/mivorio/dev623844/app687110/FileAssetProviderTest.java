/*
 * Checks, through the app's ContentResolver, how the asset provider serves a packaged asset under
 * a content URI made by appending its asset path to AUTHORITY. The first test compares the
 * provider's opened length and query columns with the length the AssetManager reports for the same
 * file. The second expects a FileNotFoundException on open, yet still a query row, but without a
 * size.
 */
package com.mivorio.dev623844.app687110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest
{
    /**
     * Prefix of every tested URI; the rest is the asset path, so
     * "Gallery109118/gallery_0/field.jpg" names that file in the APK assets.
     */
    private static final String AUTHORITY = "content://com.mivorio.dev623844.app687110.provider.FileAssetProvider/";

    @Test
    public void opensDescribesAndTypesAsset() throws Exception
    {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(AUTHORITY + "Gallery109118/gallery_0/field.jpg");
        // The reference length is read straight from the assets, so the test holds for whatever
        // file is packaged.
        long length = RuntimeEnvironment.getApplication().getAssets().openFd("Gallery109118/gallery_0/field.jpg").getLength();

        AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
        assertEquals(length, descriptor.getLength());
        descriptor.close();

        // With an all-null projection and selection, the single row must still carry display name,
        // size and MIME type.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("field.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void missingAssetIsNotFoundAndHasNoSize() throws Exception
    {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(AUTHORITY + "Gallery109118/gallery_0/missing.jpg");
        try
        {
            resolver.openAssetFileDescriptor(uri, "r");
            throw new AssertionError("opened a missing asset");
        }
        catch(FileNotFoundException e)
        {
            assertEquals("Unable to open " + uri, e.getMessage());
        }

        Cursor cursor = resolver.query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // getColumnIndex gives -1 for an absent column, so a missing asset's row leaves out size
        // entirely while the name still comes from the last path segment.
        assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
    }
}
