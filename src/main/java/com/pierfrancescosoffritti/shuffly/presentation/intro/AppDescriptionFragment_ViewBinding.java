/*
 * Sets and clears the four bound views of an AppDescriptionFragment. The lookups run against
 * whatever layout id the fragment was given, so every layout passed to newInstance needs
 * root_layout, title, description and image. title and description must be TextViews and image an
 * ImageView, or the typed lookups fail.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pierfrancescosoffritti.shuffly.R;

public class AppDescriptionFragment_ViewBinding<T extends AppDescriptionFragment> implements Unbinder {

    protected T target;

    public AppDescriptionFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rootView = butterknife.internal.Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
        target.title = butterknife.internal.Utils.findRequiredViewAsType(source,  R.id.title, "field 'title'", TextView.class);
        target.description = butterknife.internal.Utils.findRequiredViewAsType(source,  R.id.description, "field 'description'", TextView.class);
        target.image = butterknife.internal.Utils.findRequiredViewAsType(source,  R.id.image, "field 'image'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.title = null;
        target.description = null;
        target.image = null;

        this.target = null;
    }
}
