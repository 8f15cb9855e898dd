/*
 * Fills the five view fields of an AddChannelsFragment from its inflated view and clears them
 * again. ButterKnife.bind returns this object in onCreateView, and unbind runs in onDestroyView.
 * Every lookup is required, so a layout missing one of the ids fails at bind time with the field
 * name in the message.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

import android.view.View;

import butterknife.Unbinder;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.utils.widget.EmptyRecyclerView;

public class AddChannelsFragment_ViewBinding<T extends AddChannelsFragment> implements Unbinder {

    protected T target;

    public AddChannelsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rootView = butterknife.internal.Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
        target.progress = butterknife.internal.Utils.findRequiredView(source, R.id.progress_circle, "field 'progress'");
        target.emptyList = butterknife.internal.Utils.findRequiredView(source, R.id.empty_list, "field 'emptyList'");
        target.addChannel = butterknife.internal.Utils.findRequiredView(source, R.id.add_channel, "field 'addChannel'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.recyclerView = null;
        target.progress = null;
        target.emptyList = null;
        target.addChannel = null;

        this.target = null;
    }
}
