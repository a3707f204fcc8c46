/*
 * Drives the photo viewer activity, built with an optional index_position extra, through its
 * pager, options menu and context menu. It checks the starting page and the caption title and
 * text, and that caption toggling persists across recreation. It also checks sharing a copy of the
 * asset that is written to the app's files folder and served by the provider, and the wallpaper
 * flow. Menu items go straight to onOptionsItemSelected on a Menu taken from a PopupMenu, so no
 * action bar is needed.
 */
package com.mivorio.dev623844.app687110;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest
{
    private static ActivityController<Gallery109118_Content> viewerAt(Integer index)
    {
        Intent intent = new Intent();
        // Without the extra the viewer must open at page 0, as the first assertion checks.
        if(index != null)
        {
            intent.putExtra("index_position", index);
        }
        return Robolectric.buildActivity(Gallery109118_Content.class, intent).setup();
    }

    private static View currentPage(Gallery109118_Content activity)
    {
        // Takes the fragment the adapter holds for the pager's current item and returns its view,
        // so assertions reach the visible page.
        return activity.pagerAdapter.fragments.get(activity.pager.getCurrentItem()).get().getView();
    }

    private static Menu optionsMenu(Gallery109118_Content activity)
    {
        // A PopupMenu supplies an empty Menu for onCreateOptionsMenu to fill, giving real items to
        // pass to onOptionsItemSelected.
        Menu menu = new PopupMenu(activity, activity.pager).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void opensAtPageAndCaptionsToggleAndSurviveRecreation()
    {
        assertEquals(0, viewerAt(null).get().pager.getCurrentItem());

        ActivityController<Gallery109118_Content> controller = viewerAt(1);
        Gallery109118_Content activity = controller.get();
        assertEquals(1, activity.pager.getCurrentItem());
        View page = currentPage(activity);
        assertEquals("Field", ((TextView) page.findViewById(R.id.photoTitle)).getText().toString());
        assertEquals("A green field in early summer.", ((TextView) page.findViewById(R.id.photoCaption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.captionBox).getVisibility());

        Menu menu = optionsMenu(activity);
        // The toggle runs three times and ends hidden, so the recreation below checks that a
        // non-default state comes back.
        activity.onOptionsItemSelected(menu.findItem(R.id.captions));
        assertEquals(View.GONE, page.findViewById(R.id.captionBox).getVisibility());
        activity.onOptionsItemSelected(menu.findItem(R.id.captions));
        assertEquals(View.VISIBLE, page.findViewById(R.id.captionBox).getVisibility());
        activity.onOptionsItemSelected(menu.findItem(R.id.captions));

        // recreate destroys and rebuilds the activity; page 1 and the hidden captions must both
        // survive.
        activity = controller.recreate().get();
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals(View.GONE, currentPage(activity).findViewById(R.id.captionBox).getVisibility());
    }

    private static void assertSharedCopy(Gallery109118_Content activity, String photo) throws Exception
    {
        // Each share starts a chooser, and getNextStartedActivity consumes it, so every call
        // checks a fresh share.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev623844.app687110.provider", uri.getAuthority());
        // The URI's last segment names the copy in getFilesDir; the copy must match the asset's
        // openFd length, for example that of harvest.jpg.
        File copy = new File(activity.getFilesDir(), uri.getLastPathSegment());
        assertEquals(activity.getAssets().openFd("Gallery109118/gallery_0/" + photo).getLength(), copy.length());
        // Reading a byte through the resolver shows the URI itself opens, not just that the file
        // exists.
        assertTrue(activity.getContentResolver().openInputStream(uri).read() >= 0);
    }

    @Test
    public void shareFromMenuAndContextMenuSendsProviderCopy() throws Exception
    {
        Gallery109118_Content activity = viewerAt(2).get();
        activity.onOptionsItemSelected(optionsMenu(activity).findItem(R.id.share));
        assertSharedCopy(activity, "harvest.jpg");

        AppTestSupport.chooseContextItem(currentPage(activity).findViewById(R.id.photo), 1);
        assertSharedCopy(activity, "harvest.jpg");

        // With the private folder unwritable the copy fails, and the menu share starts nothing.
        File files = activity.getFilesDir();
        // The folder must be emptied first because File.delete removes only an empty directory.
        for(File f : files.listFiles())
        {
            f.delete();
        }
        // A plain file now sits at the files folder's path, so writing the copy there fails.
        assertTrue(files.delete() && files.createNewFile());
        // The item is still reported as handled, though nothing is started.
        assertTrue(activity.onOptionsItemSelected(optionsMenu(activity).findItem(R.id.share)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperAsksPermissionThenSavesAndOffersPhoto() throws Exception
    {
        // Page 1 is field.jpg, so the wallpaper flow must save and offer that photo.
        AppTestSupport.useLegacyMediaStore();
        Gallery109118_Content activity = viewerAt(1).get();
        activity.onOptionsItemSelected(optionsMenu(activity).findItem(R.id.set_as_wallpaper));
        AppTestSupport.grantAndExpectWallpaperOffer(activity, "field.jpg");
    }
}
