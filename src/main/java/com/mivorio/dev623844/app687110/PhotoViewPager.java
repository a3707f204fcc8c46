package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PhotoViewPager extends ViewPager
{
    /**
     * A view the pager follows on the current page; cleared when another page is selected.
     */
    View trackedTarget;

    public PhotoViewPager(Context context)
    {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
