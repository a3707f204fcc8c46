package com.mivorio.dev623844.app687110;

import android.app.Activity;
import android.view.MenuItem;

final class MenuActionHandler
{
    private MenuActionHandler()
    {
    }

    /**
     * The up button finishes the screen; any other item is left to the caller.
     */
    static boolean handleOptionsItem(Activity activity, MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            // Finishes instead of starting a parent, so the screen below on the stack shows again.
            activity.finish();
            return true;
        }
        // false lets the activity hand the item to its superclass.
        return false;
    }

    /**
     * Position of the activity in its getActivityClasses(), matched as package name plus "." plus
     * the listed name, or -1 when not listed.
     */
    static int getMenuIndex(MivorioActivity activity)
    {
        String[] names = activity.getActivityClasses();
        String name = activity.getClass().getName();
        for(int i = 0; i < names.length; i++)
        {
            // This is an exact match. For example, Gallery109118 listed first matches
            // com.mivorio.dev623844.app687110.Gallery109118 at 0.
            if(name.equals(activity.getPackageName() + "." + names[i]))
            {
                return i;
            }
        }
        return -1;
    }
}
