// Stand-in for the maker's fragment helper com.pierfrancescosoffritti.common.Analytics, which is not
// served: adds a fragment to a container under a tag, and finds it again by that tag.
package com.pierfrancescosoffritti.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class Analytics {

    /** Adds (does not replace) the fragment, tagged with its class name, and returns it. */
    public static Fragment addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        fragmentManager.beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commit();
        return fragment;
    }

    /** The fragment added under the tag (null: the tag addFragment gave the fallback's class), else the fallback. */
    public static Fragment findFragment(FragmentManager fragmentManager, Fragment fallback, String tag) {
        Fragment found = fragmentManager.findFragmentByTag(tag != null ? tag : fallback.getClass().getName());
        return found != null ? found : fallback;
    }
}
