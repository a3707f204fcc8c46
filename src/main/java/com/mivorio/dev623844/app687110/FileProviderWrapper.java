package com.mivorio.dev623844.app687110;

import android.support.v4.content.FileProvider;

/**
 * A basic wrapper for the {@link android.support.v4.content.FileProvider} content provider.
 */
public class FileProviderWrapper extends FileProvider
{
}
