package com.mivorio.dev623844.app687110;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads one asset for an image view at the view's layout size, or at the largest texture size
 * when the view has none.
 */
public class ThumbnailRequest extends SimpleTarget<Bitmap>
{
    private final ImageView view;
    private final String assetPath;
    final String cacheKey;

    public ThumbnailRequest(ImageView view, String assetPath)
    {
        // The size is read from the layout params once, here. A size set on the view later is not
        // seen.
        this(view, assetPath, view.getLayoutParams());
    }

    private ThumbnailRequest(ImageView view, String assetPath, ViewGroup.LayoutParams params)
    {
        // A width or height of zero, MATCH_PARENT or WRAP_CONTENT (both negative) falls back to
        // the texture size.
        this(view, assetPath,
                params != null && params.width > 0 ? params.width : MaxTextureSize.width,
                params != null && params.height > 0 ? params.height : MaxTextureSize.height);
    }

    private ThumbnailRequest(ImageView view, String assetPath, int width, int height)
    {
        super(width, height);
        this.view = view;
        this.assetPath = assetPath;
        // For example, a.jpg at 300 by 200 gives "a.jpg@300x200". The same asset at another size
        // gets its own key.
        cacheKey = assetPath + "@" + width + "x" + height;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation)
    {
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
        // Cached before the tag check, so even a view reused for another asset leaves the result
        // for next time.
        ImageCache.getInstance(view.getContext()).put(cacheKey, drawable);
        // The view may have been recycled for another asset meanwhile; its tag names the one it
        // expects.
        if(assetPath.equals(view.getTag()))
        {
            view.setImageDrawable(drawable);
        }
    }
}
