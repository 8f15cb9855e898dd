// Stand-in for a support-v4 Fragment that hosts framework preferences (android.preference), the
// base of the app's settings fragments. Support 28 has no such class and the library the app used
// is not served. Only the members the app calls, under the names it calls them by.
package android.support.v4.f;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Fragment showing a preference screen, inflated from XML, in a ListView. The preferences read and
 * write the default shared preferences.
 */
public abstract class a_2 extends Fragment {

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity(), 100);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setId(android.R.id.list);
        if (preferenceScreen != null)
            preferenceScreen.bind(listView);
        return listView;
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }

    /** addPreferencesFromResource: inflates the preferences of an XML resource into the screen. */
    public void b(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, preferenceScreen);
        if (listView != null)
            preferenceScreen.bind(listView);
    }

    /** findPreference: the preference with the given key, or null. */
    public Preference a(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    /** getPreferenceScreen. */
    public PreferenceScreen b() {
        return preferenceScreen;
    }

    /** getPreferenceManager. */
    public PreferenceManager a() {
        return preferenceManager;
    }
}
