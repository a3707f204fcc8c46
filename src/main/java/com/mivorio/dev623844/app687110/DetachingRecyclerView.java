package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A specialized extension of {@link RecyclerView} that detaches its adapter
 * when its view is detached from a window.
 */
public class DetachingRecyclerView extends RecyclerView
{
    public DetachingRecyclerView(Context context)
    {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow()
    {
        // Passing null with removeAndRecycleExistingViews set to true releases the adapter and
        // recycles the current item views.
        super.onDetachedFromWindow();

        // Drop the adapter once the view leaves the window.
        swapAdapter(null, true);
    }
}
