/*
 * Read-only content provider that serves APK assets, using the URI path minus its leading slash as
 * the asset name. Both asset-file open calls go through AssetManager.openFd and turn any
 * IOException into a FileNotFoundException with a localized message. query returns a one-row
 * cursor describing the asset, and insert, update and delete change nothing. Every asset is
 * reported as image/jpeg whatever its content.
 */
package com.mivorio.dev623844.app687110;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A content provider that exposes APK assets as files via
 * {@link android.content.ContentResolver#openAssetFileDescriptor}.
 */
public class FileAssetProvider extends ContentProvider
{
    /**
     * Set in onCreate, which the platform calls before any other provider method.
     */
    private AssetManager assetManager;

    private static String errorMessage(Uri uri)
    {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        // All assets are reported as JPEG images.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public boolean onCreate()
    {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException
    {
        // A URI with the path /images/a.jpg opens the asset images/a.jpg. openFd fails for assets
        // stored compressed in the APK, and that failure surfaces here as a FileNotFoundException.
        String fileName = uri.getPath().substring(1);
        if (fileName != null)
        {
            try
            {
                return assetManager.openFd(fileName);
            }
            catch (IOException e)
            {
                throw new FileNotFoundException(errorMessage(uri));
            }
        }

        throw new FileNotFoundException(errorMessage(uri));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
    {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException
    {
        // Same lookup as openAssetFile; the MIME filter and the options do not affect it.
        String fileName = uri.getPath().substring(1);
        if (fileName != null)
        {
            try
            {
                return assetManager.openFd(fileName);
            }
            catch (IOException e)
            {
                throw new FileNotFoundException(errorMessage(uri));
            }
        }

        throw new FileNotFoundException(errorMessage(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        String fileName = uri.getPath().substring(1);
        // Zero means unknown: a failed open and an empty asset both leave the length at 0.
        long length = 0;
        if (fileName != null)
        {
            try
            {
                // The asset is opened only to read its length and is then closed.
                AssetFileDescriptor fileDescriptor = assetManager.openFd(fileName);
                if (fileDescriptor != null)
                {
                    length = fileDescriptor.getLength();
                    try
                    {
                        fileDescriptor.close();
                    }
                    catch (IOException e)
                    {
                        // Ignore exceptions on close.  We got what we needed anyway.
                    }
                }
            }
            catch (IOException e)
            {
                length = 0;
            }
        }

        String[] columns;
        // The size column is dropped when the length is 0. The cursor then has three columns
        // instead of four, and the values must follow the same order.
        if (length == 0)
        {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }
        else
        {
            columns = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        }

        MatrixCursor matrixCursor = new MatrixCursor(columns);
        Object[] values;
        if (length == 0)
        {
            // The data column holds the last path segment, the same as the display name.
            values = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        }
        else
        {
            values = new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        }

        matrixCursor.addRow(values);
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
