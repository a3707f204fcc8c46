/*
 * Grid layout manager that rescales its span count to the attached RecyclerView's width, so each
 * column stays close to the width the requested count would have on a reference screen. The first
 * count passed to setSpanCount is kept in columns as the base. Attaching to a window stores a weak
 * reference to the view and recomputes from that base, and when the view has no width yet a
 * one-shot layout listener repeats the computation after layout. Detaching clears the reference,
 * after which computeSpanCount returns its argument unchanged.
 */
package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * A subclass of {@link android.support.v7.widget.GridLayoutManager} that adjusts its span count
 * to the width of the attached {@link RecyclerView}.
 */
public class ColumnGridLayoutManager extends GridLayoutManager
{
    protected int columns;
    /**
     * Weak so that the manager does not keep a detached view alive.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    protected final int computeSpanCount(int initialSpanCount)
    {
        RecyclerView view = recyclerRef.get();
        if(view != null)
        {
            if(view.getWidth() == 0)
            {
                // Width has yet to be set; need to do later.
                view.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(view));
            }
            else
            {
                Context context = view.getContext();
                if(ScreenMetrics.supportsColumnScaling(context))
                {
                    int width = view.getWidth();
                    int referenceWidth = ScreenMetrics.getReferenceWidth(context);
                    // Target column width. With a 1080 reference, 3 requested and a 1440 px view,
                    // 3 spans give 480 (diff 120) and 4 give 360 (diff 0). 5 then give 288 (diff
                    // 72), worse than the last, so the loop stops and returns 4.
                    int columnWidth = (referenceWidth / initialSpanCount);
                    int bestSpanCount = initialSpanCount;
                    int bestSpanCountDiff = Integer.MAX_VALUE;
                    int lastSpanCountDiff = Integer.MAX_VALUE;
                    // Tries at most nine counts from the requested one upward, so the result is
                    // never below it, and stops once the difference starts growing.
                    for(int i = 0; i < 9; i++)
                    {
                        int spanCount = initialSpanCount + i;
                        int spanCountDiff = Math.abs((width / spanCount) - columnWidth);
                        if(spanCountDiff < bestSpanCountDiff)
                        {
                            bestSpanCount = spanCount;
                            bestSpanCountDiff = spanCountDiff;
                            lastSpanCountDiff = spanCountDiff;
                        }
                        else if(spanCountDiff > lastSpanCountDiff)
                        {
                            break;
                        }
                        else
                        {
                            lastSpanCountDiff = spanCountDiff;
                        }
                    }

                    return bestSpanCount;
                }
            }
        }

        return initialSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view)
    {
        super.onAttachedToWindow(view);
        recyclerRef = new WeakReference<>(view);
        setSpanCount(computeSpanCount(columns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view,
                                     RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount)
    {
        super.setSpanCount(spanCount);
        // Keeps the first count, the one requested, so later recomputations start from it and not
        // from an adjusted count.
        if(columns == 0)
        {
            columns = spanCount;
        }
    }

    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView)
        {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout()
        {
            // Removes itself before recomputing so that it runs only once; the removal method was
            // renamed in Jelly Bean.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else
            {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            ((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(columns));
        }
    }
}
