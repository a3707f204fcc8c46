package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;

/**
 * The process' cache of decoded photos, keyed by asset path and target size; a miss loads the
 * asset through Glide.
 */
public final class ImageCache
{
    private static ImageCache instance;

    private final Context appContext;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(Context context)
    {
        appContext = context.getApplicationContext();
        // An eighth of the heap, counted in bytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8))
        {
            @Override
            protected int sizeOf(String key, BitmapDrawable value)
            {
                Bitmap bitmap = value.getBitmap();
                // Counts the bytes of pixel data, matching the byte budget. A 200 by 100 ARGB_8888
                // bitmap has 800-byte rows, so it counts 80000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * Synchronized, so two threads cannot make two caches. Only the first caller's context is
     * kept.
     */
    public static synchronized ImageCache getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * The cached drawable, or null after the load into req has started.
     */
    public BitmapDrawable getDrawable(String assetPath, ThumbnailRequest req)
    {
        // The key includes the target size, so one asset at two sizes takes two entries.
        BitmapDrawable drawable = cache.get(req.cacheKey);
        if(drawable == null)
        {
            // On a miss, req puts the result in this cache when it arrives. It shows the result
            // only if its view still waits for it.
            Glide.with(appContext).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap().into(req);
        }
        return drawable;
    }

    void put(String key, BitmapDrawable drawable)
    {
        cache.put(key, drawable);
    }
}
