/*
 * Fills in the dashboard's hooks: its entries come from the activity_000_classes array, its title
 * is the app name, and isMainScreen returning true makes MivorioActivity.onCreate turn the up
 * button off.
 */
package com.mivorio.dev623844.app687110;

/**
 * The launcher: the dashboard of the app's screens.
 */
public class MainActivity extends DashboardActivity
{
    private static MivorioActivity.FeatureChecker featureChecker = new MivorioActivity.FeatureChecker();

    @Override
    protected boolean shouldHideActionBar()
    {
        return false;
    }

    @Override
    protected boolean showContentAd()
    {
        return true;
    }

    @Override
    protected boolean isMainScreen()
    {
        return true;
    }

    @Override
    public String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType()
    {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle()
    {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isFeatureEnabled()
    {
        // The shared checker enables the feature "none", so this returns true and
        // MivorioActivity.onCreate does not finish the dashboard.
        return featureChecker.isEnabled(this, "none");
    }
}
