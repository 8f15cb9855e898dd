/*
 * Adapts NavigationHeaderController to an Rx Action1 for avatar loading. It captures the tablet
 * flag and two weak view references when the load starts, and call() forwards them with the loaded
 * image to onAvatarLoaded.
 */
package com.pierfrancescosoffritti.shuffly.presentation.drawer;

import android.graphics.Bitmap;
import android.view.View;

import java.lang.ref.WeakReference;

final class AvatarLoadCallback implements rx.functions.Action1 {

    private final NavigationHeaderController owner;

    private final boolean isTablet;
    private final WeakReference<View> rootReference;
    private final WeakReference<View> headerReference;

    private AvatarLoadCallback(NavigationHeaderController owner, boolean isTablet, WeakReference<View> rootReference, WeakReference<View> headerReference) {
        this.owner = owner;
        this.isTablet = isTablet;
        this.rootReference = rootReference;
        this.headerReference = headerReference;
    }

    public static rx.functions.Action1 create(NavigationHeaderController owner, boolean isTablet, WeakReference<View> rootReference, WeakReference<View> headerReference) {
        return new AvatarLoadCallback(owner, isTablet, rootReference, headerReference);
    }

    @Override
    public void call(Object bitmap) {
        // The raw Action1 hands over an Object, so the cast assumes the emitter supplies a Bitmap;
        // anything else throws ClassCastException.
        owner.onAvatarLoaded(isTablet, rootReference, headerReference, (Bitmap) bitmap);
    }
}
