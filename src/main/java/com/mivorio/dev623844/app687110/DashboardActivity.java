/*
 * Base activity for dashboard screens, where subclasses choose whether the action bar is hidden
 * and whether a content banner is shown. onCreate either hides the action bar or finds this
 * class's position in the dashboard class-name list, then sets up the banner and refreshes ads.
 * The options menu adds an always-visible share item that starts a share intent. Every other item
 * goes to MenuActionHandler and then to the superclass.
 */
package com.mivorio.dev623844.app687110;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An abstract activity that provides the following features:
 *  - An optional content banner ad
 */
public abstract class DashboardActivity extends MivorioRecyclerActivity
{
    /**
     * Position of this class in the dashboard name list; -1 when it was not found or not looked
     * up.
     */
    int dashboardIndex = -1;

    private ImageView backgroundImage;

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean showContentAd();

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(shouldHideActionBar())
        {
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null)
            {
                actionBar.hide();
            }
        }
        else if(dashboardIndex == -1)
        {
            String[] dashboardNames = getDashboardClassNames();
            String name = getClass().getName();
            // Listed names are relative to the application package, so with package a.b the entry
            // Home matches only the class a.b.Home.
            String activityName = getPackageName() + ".";
            boolean found = false;
            for(int i = 0, n = dashboardNames.length; i < n; i++)
            {
                if(name.equals(activityName + dashboardNames[i]))
                {
                    dashboardIndex = i;
                    found = true;
                    break;
                }
            }

            if(!found)
            {
                dashboardIndex = -1;
            }
        }

        if(showContentAd())
        {
            // When showContentAd returns true the layout must contain contentAdLayout.
            LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
            AdManager.setupBanner(this, contentAdLayout, AdSettings.BannerType.CONTENT);
        }

        // Runs whether or not a banner was set up.
        AdManager.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater = getMenuInflater();
        if(menuInflater != null)
        {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if(item != null)
        {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(backgroundImage != null)
        {
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);

            backgroundImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if(itemId != R.id.share)
        {
            // The superclass only sees the items that MenuActionHandler does not handle.
            return MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
        }
        else
        {
            Intent share = DeviceCapabilities.createShareIntent(this);
            startActivity(share);
            return true;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
