package com.mivorio.dev623844.app687110;

/**
 * Told of a tapped grid item; the value is the item's adapter position.
 */
public interface ColorCallback
{
    void onColor(int color);
}
