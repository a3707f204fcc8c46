/*
 * Names the banner kinds AdManager.setupBanner takes; CONTENT is the only one.
 */
package com.mivorio.dev623844.app687110;

final class AdSettings
{
    private AdSettings()
    {
    }

    enum BannerType
    {
        CONTENT
    }
}
