/*
 * Robolectric tests for custom views and library setup: AspectRatioImageView measuring,
 * ColumnGridLayoutManager span scaling, the dashboard's DetachingRecyclerView and
 * MaxTextureSizeLinearLayout, CustomCheckboxPreference title wrapping and Glide's decode format.
 * Most tests start MainActivity first, to have a themed context and its layout.
 */
package com.mivorio.dev623844.app687110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest
{
    /**
     * Each call builds a new view holding a 200x100 bitmap, so the drawable's aspect is 2:1, and
     * measures it under a 400x400 AT_MOST limit. The view joins parent before measuring, so that
     * in the ratio case the captionBox id can name that parent.
     */
    private static int[] measure(Activity activity, AttributeSet attrs, ViewGroup parent)
    {
        AspectRatioImageView view = new AspectRatioImageView(activity, attrs);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        parent.addView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void aspectRatioImageViewKeepsDrawableAspectWithinRatioView()
    {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        FrameLayout parent = new FrameLayout(activity);
        parent.setId(R.id.captionBox);
        parent.setLayoutParams(new ViewGroup.LayoutParams(600, 600));

        AttributeSet both = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "width|height").build();
        // With both sides adjusted, the 2:1 drawable fits the 400 limit at 400 wide and 200 high.
        assertEquals(400, measure(activity, both, parent)[0]);
        assertEquals(200, measure(activity, both, parent)[1]);

        AttributeSet height = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "height").build();
        // The test expects 800 wide, beyond the 400 AT_MOST limit: 400 times the drawable's 2:1
        // aspect.
        assertEquals(800, measure(activity, height, parent)[0]);

        AttributeSet ratio = Robolectric.buildAttributeSet().addAttribute(R.attr.adjust, "width|height")
                .addAttribute(R.attr.ratioView, "@id/captionBox").addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.heightRatio, "0.25").build();
        // The bounds come from the 600x600 parent that ratioView names: 600 × 0.5 = 300 wide and
        // 600 × 0.25 = 150 high, which keeps the 2:1 aspect.
        int[] size = measure(activity, ratio, parent);
        assertEquals(300, size[0]);
        assertEquals(150, size[1]);
    }

    @Test
    public void columnGridPicksSpanNearestReferenceColumnOnceLaidOut()
    {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(layoutManager);
        // The reference column is the smallest screen width over two spans.
        int column = ScreenMetrics.getReferenceWidth(activity) / 2;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(recycler, new ViewGroup.LayoutParams(column * 4, 100));
        // No layout pass has run yet, so the count is still the requested two.
        assertEquals(2, layoutManager.getSpanCount());
        // Idling the main looper runs the pending layout; a width of four reference columns then
        // yields four spans.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(column * 4, recycler.getWidth());
        assertEquals(4, layoutManager.getSpanCount());

        // Attached again, the count is worked out from the requested two spans, not from four.
        ViewGroup content = (ViewGroup) recycler.getParent();
        content.removeView(recycler);
        content.addView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, layoutManager.getSpanCount());
    }

    @Test
    public void dashboardRecyclerDropsAdapterWhenDetachedAndRootDrawsOnce()
    {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        DetachingRecyclerView recycler = (DetachingRecyclerView) activity.findViewById(R.id.recycler);
        MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) recycler.getParent();
        // The root draws until its first frame; after one draw into a 10x10 canvas, the assertions
        // expect willNotDraw to be set.
        assertFalse(root.willNotDraw());
        root.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertTrue(root.willNotDraw());

        // Once the recycler is taken off its parent, it must hold no adapter.
        root.removeView(recycler);
        assertNull(recycler.getAdapter());
    }

    /**
     * A one-preference screen whose title is too long for one line, for
     * checkboxPreferenceTitleWraps.
     */
    public static class CheckboxScreen extends PreferenceFragmentCompat
    {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            CustomCheckboxPreference preference = new CustomCheckboxPreference(getPreferenceManager().getContext());
            preference.setTitle("A title long enough that it has to wrap onto a second line");
            screen.addPreference(preference);
            setPreferenceScreen(screen);
        }
    }

    @Test
    public void checkboxPreferenceTitleWraps()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // commitNow attaches the fragment at once; idling the looper then lets the list bind its
        // row before getChildAt.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CheckboxScreen()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((CheckboxScreen) activity.getSupportFragmentManager().getFragments().get(0)).getListView();
        TextView title = (TextView) list.getChildAt(0).findViewById(android.R.id.title);
        assertEquals("A title long enough that it has to wrap onto a second line", title.getText().toString());
        // The text check proves the row is this preference; isSingleLine being false is what lets
        // the title wrap.
        assertFalse(title.isSingleLine());
    }

    @Test
    public void glideDecodesAtFullColour() throws Exception
    {
        // getDecodeFormat is not public, so reflection is used to read the format the app's Glide
        // setup chose.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
    }
}
