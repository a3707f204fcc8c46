/*
 * Robolectric tests of the dashboard flow: MainActivity's single Gallery entry, its content banner
 * and share chooser, the entry tap that starts Gallery109118, the up button on screens below the
 * main one, menu indexes for listed and unlisted screens, and the feature check.
 */
package com.mivorio.dev623844.app687110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest
{
    @Test
    public void launchShowsEntriesBannerAndShare()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // laidOut measures the recycler and lays it out at 1080x1920, so its first child exists.
        RecyclerView recycler = AppTestSupport.laidOut(activity);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("Gallery", ((TextView) recycler.getChildAt(0)).getText().toString());
        // AdManager.setupBanner empties the layout and adds one placeholder, hence exactly one
        // child.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());

        // The PopupMenu only supplies an empty Menu for the activity to inflate its options into.
        Menu menu = new PopupMenu(activity, recycler).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the store link, with the app's package as id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev623844.app687110"));
    }

    @Test
    public void entryTapOpensGallery()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AppTestSupport.laidOut(activity).getChildAt(0).performClick();
        // The click goes through ActivityLauncher.start, so the start seen here is the action
        // handed to the interstitial.
        assertEquals(Gallery109118.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upFinishesScreensBelowTheMainOne()
    {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // MainActivity.isMainScreen is true, so onCreate clears the up flag.
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        Gallery109118 gallery = Robolectric.setupActivity(Gallery109118.class);
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        Menu menu = new PopupMenu(gallery, gallery.recyclerView).getMenu();
        // MenuActionHandler leaves an item other than home to the caller, super returns false, and
        // the screen stays open.
        assertFalse(gallery.onOptionsItemSelected(menu.add(0, R.id.captions, 0, "other")));
        assertFalse(gallery.isFinishing());
        // home makes MenuActionHandler finish the screen and report the item handled.
        assertTrue(gallery.onOptionsItemSelected(menu.add(0, android.R.id.home, 0, "up")));
        assertTrue(gallery.isFinishing());
    }

    /** A dashboard that dashboard_classes does not list. */
    public static class UnlistedDashboard extends MainActivity
    {
    }

    @Test
    public void listedScreensAreFoundAndOthersGiveMinusOne()
    {
        // Gallery109118 and MainActivity each come first in their lists, so both indexes are 0.
        assertEquals(0, Robolectric.setupActivity(Gallery109118.class).contentIndex);
        assertEquals(0, Robolectric.setupActivity(MainActivity.class).dashboardIndex);
        UnlistedDashboard unlisted = Robolectric.setupActivity(UnlistedDashboard.class);
        assertEquals(-1, unlisted.dashboardIndex);
        // getMenuIndex compares against the package plus a listed name; the nested class name,
        // with its "$", matches no entry, which gives -1.
        assertEquals(-1, MenuActionHandler.getMenuIndex(unlisted));
    }

    @Test
    public void onlyTheFeatureNoneIsEnabled()
    {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The feature check in onCreate passed, since MainActivity asks for "none".
        assertFalse(activity.isFinishing());
        assertTrue(new MivorioActivity.FeatureChecker().isEnabled(activity, "none"));
        // Any other name is refused, as isEnabled matches "none" alone.
        assertFalse(new MivorioActivity.FeatureChecker().isEnabled(activity, "premium"));
    }
}
