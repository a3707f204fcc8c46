/*
 * A LinearLayout that, on its first hardware-accelerated draw, stores the canvas's maximum bitmap
 * width and height in the static MaxTextureSize fields for other code to read.
 */
package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw by default, so drawing must be enabled for the measurement to
		// happen.
		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	// Records the canvas' maximum bitmap size once, then stops drawing.
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Software canvases and pre-API-14 devices leave MaxTextureSize unchanged.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (canvas.isHardwareAccelerated()))
		{

			MaxTextureSize.width = canvas.getMaximumBitmapWidth();
			MaxTextureSize.height = canvas.getMaximumBitmapHeight();
		}

		setWillNotDraw(true);
	}
}
