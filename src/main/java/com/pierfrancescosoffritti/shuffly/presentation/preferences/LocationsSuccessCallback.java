/*
 * Success handler for the location fetch. It casts the emitted item to a List and passes it to the
 * loader's notifyLocations.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import java.util.List;

import rx.functions.Action1;

final class LocationsSuccessCallback implements Action1 {

    private final ContentLocationLoader loader;

    private LocationsSuccessCallback(ContentLocationLoader loader) {
        this.loader = loader;
    }

    public static Action1 create(ContentLocationLoader loader) {
        return new LocationsSuccessCallback(loader);
    }

    @Override
    public void call(Object o) {
        loader.notifyLocations( ((List) o));
    }
}
