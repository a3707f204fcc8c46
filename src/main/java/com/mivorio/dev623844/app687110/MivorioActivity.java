package com.mivorio.dev623844.app687110;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of every screen: theme, content layout, title, up button, feature check and ads.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
    /**
     * Static, so an instance holds no reference to an activity.
     */
    public static class FeatureChecker
    {
        /**
         * The feature "none" needs nothing and is enabled; the app has no store to unlock any
         * other feature.
         */
        public boolean isEnabled(Context context, String feature)
        {
            return "none".equals(feature);
        }
    }

    public abstract String[] getActivityClasses();
    protected abstract String getActivityType();
    protected abstract String getActivityTitle();
    protected abstract boolean isFeatureEnabled();
    protected abstract void setContentLayout();

    protected boolean isMainScreen()
    {
        return false;
    }

    protected boolean isContentActivity()
    {
        return false;
    }

    protected int getThemeStyle()
    {
        // The app has no background images.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void refreshAds()
    {
        AdManager.refresh();
    }

    protected void setupBanners()
    {
        refreshAds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Must come before super.onCreate, which builds the window with the current theme.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        // Subclass code after super.onCreate can find its views, because the layout is set here.
        setContentLayout();
        setTitle(getActivityTitle());

        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar gives null here.
        if(actionBar != null)
        {
            // Only screens below the main one get an up button.
            actionBar.setDisplayHomeAsUpEnabled(!isMainScreen());
        }

        // The check comes after setup, so onCreate still completes before the screen finishes.
        if(!isFeatureEnabled())
        {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up button is tried first. Every other item goes to the framework.
        return MenuActionHandler.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
