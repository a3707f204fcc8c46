package com.mivorio.dev623844.app687110;

/**
 * The largest bitmap the canvas takes; MaxTextureSizeLinearLayout records the real one.
 */
final class MaxTextureSize
{
    /**
     * These are the defaults until measured. ThumbnailRequest falls back to them for a view
     * without a size.
     */
    static int width = 2048;
    static int height = 2048;

    private MaxTextureSize()
    {
    }
}
