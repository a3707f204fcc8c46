/*
 * Declares playback states as an enum; Paused is its only constant.
 */
package com.mivorio.dev623844.app687110;

final class AudioService
{
    private AudioService()
    {
    }

    enum PlaybackState
    {
        Paused
    }
}
