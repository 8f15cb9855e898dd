/*
 * Binds PreferencesActivity's fields with ButterKnife. The constructor looks each view up in
 * source, and findRequiredViewAsType throws if an id is missing or has another type. unbind can
 * succeed only once.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.pierfrancescosoffritti.shuffly.R;

/**
 * Binds the three views by id onto the activity's fields. unbind() clears them again.
 */
public class PreferencesActivity_ViewBinding<T extends PreferencesActivity> implements Unbinder {
    protected T target;

    public PreferencesActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tabLayout = null;
        target.viewPager = null;

        this.target = null;

    }
}
