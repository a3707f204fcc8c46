/*
 * Measures an ImageView from its drawable's intrinsic aspect ratio, optionally capping the space
 * available by a fraction of a named ancestor's size. The constructor reads the adjust flags, the
 * ancestor id and the two ratios once from XML attributes. onMeasure takes the content space from
 * the measure specs and shrinks it to the ancestor's scaled size when one is set. It then turns
 * one or both dimensions into EXACTLY specs derived from the drawable before passing them to
 * ImageView.
 */
package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * A sub-class of {@link ImageView} that scales itself based on the size of its {@link Drawable}
 * and optionally aspect ratios of other views in the hierarchy.
 */
public class AspectRatioImageView extends ImageView
{

    private final boolean adjustWidth;
    private final boolean adjustHeight;
    /**
     * Id of the ancestor to measure against, or -1 when the attribute is absent.
     */
    private final int ratioViewId;
    /**
     * Fractions of the ancestor's width and height; both default to 1.0, and with both at 1.0 the
     * ancestor is never looked up.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // Bit 1 of "adjust" enables width adjustment and bit 2 height, so 3 enables both and 0
        // leaves the view as a plain ImageView.
        int adjust = a.getInt(R.styleable.AspectRatioImageView_adjust, 0);
        adjustWidth = ((adjust & 1) == 1);
        adjustHeight = ((adjust & 2) == 2);
        ratioViewId = a.getResourceId(R.styleable.AspectRatioImageView_ratioView, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // Content space left inside the padding; this is negative when the padding exceeds the
        // spec size.
        double reqWidth = widthSize - paddingWidth;
        double reqHeight = heightSize - paddingHeight;

        if(ratioViewId != -1 && (widthRatio != 1.0 || heightRatio != 1.0))
        {
            ViewParent parent = getParent();

            // Walks up the ancestors and stops at the first one with the matching id; with no
            // match the request stays as the specs gave it.
            while (parent != null)
            {
                if (((View) parent).getId() == ratioViewId)
                {
                    ViewGroup.LayoutParams params = ((View) parent).getLayoutParams();
                    if (params != null)
                    {
                        // A positive layout width is a fixed size, while MATCH_PARENT and
                        // WRAP_CONTENT are negative, so those fall back to the ancestor's last
                        // measured width. For example, a 1000 px ancestor, widthRatio 0.5 and 20
                        // px of padding give 480.
                        double viewWidth = params.width > 0 ? params.width : ((View) parent).getMeasuredWidth();
                        viewWidth = viewWidth * widthRatio - paddingWidth;
                        double viewHeight = params.height > 0 ? params.height : ((View) parent).getMeasuredHeight();
                        viewHeight = viewHeight * heightRatio - paddingHeight;
                        // Only ever shrinks the request, and a scaled size that is not positive is
                        // ignored.
                        if(viewWidth > 0 && reqWidth > viewWidth)
                        {
                            reqWidth = viewWidth;
                        }
                        if(viewHeight > 0 && reqHeight > viewHeight)
                        {
                            reqHeight = viewHeight;
                        }
                    }

                    break;
                }
                parent = parent.getParent();
            }
        }

        Drawable d = getDrawable();
        if (d != null)
        {
            if (adjustWidth && adjustHeight)
            {
                double w = d.getIntrinsicWidth();
                double h = d.getIntrinsicHeight();
                // Drawables with no intrinsic size report -1, so measuring falls back to plain
                // ImageView.
                if(w <= 0.0 || h <= 0.0)
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // Scales the drawable to fit both limits. With 400 by 300 available and a 200 by
                // 100 drawable the factors are 2 and 3, and the smaller one wins, giving 400 by
                // 200 plus padding. Math.abs keeps a negative request from flipping the sign.
                double ratio = Math.min(Math.abs(reqWidth / w), Math.abs(reqHeight / h));
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (w * ratio + 0.5) + paddingWidth), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(((int) (h * ratio + 0.5) + paddingHeight), MeasureSpec.EXACTLY));
            }
            else if (adjustWidth)
            {
                double w = d.getIntrinsicWidth();
                if(w <= 0.0)
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }

                double h = d.getIntrinsicHeight();
                // Keeps the width spec and derives the height from the available width. Adding 0.5
                // before the int cast rounds the result, so a 200 by 100 drawable in 401 px gets
                // 200.5, which rounds to 201, plus padding.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) (h * reqWidth / w + 0.5) + paddingHeight), MeasureSpec.EXACTLY));
            }
            else if (adjustHeight)
            {
                double h = d.getIntrinsicHeight();
                if(h <= 0.0)
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                double w = d.getIntrinsicWidth();
                // Mirror of the width-only case: the height spec is kept and the width is derived
                // from the available height.
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) (w * reqHeight / h + 0.5) + paddingWidth), MeasureSpec.EXACTLY), heightMeasureSpec);
            }
            else
            {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
