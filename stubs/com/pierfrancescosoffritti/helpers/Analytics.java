// Stand-in for the maker's fragment helper com.pierfrancescosoffritti.helpers.Analytics, which is not
// served: adds a fragment to a container under a tag, and removes the fragment with a tag.
package com.pierfrancescosoffritti.helpers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class Analytics {

    /** Adds (does not replace) the fragment under the tag. */
    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(containerId, fragment, tag).commit();
    }

    /** Removes the fragment added under the tag, if there is one. */
    public static void removeFragment(FragmentManager fragmentManager, String tag) {
        fragmentManager.executePendingTransactions();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null)
            fragmentManager.beginTransaction().remove(fragment).commit();
    }
}
