package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import java.util.List;

import a.c.b_2;

/**
 * Success handler. The emitted object must be a List, which is passed to the loader.
 */
final class LocationsSuccessCallback implements b_2 {

    private final ContentLocationLoader loader;

    private LocationsSuccessCallback(ContentLocationLoader loader) {
        this.loader = loader;
    }

    public static b_2 create(ContentLocationLoader loader) {
        return new LocationsSuccessCallback(loader);
    }

    @Override
    public void a(Object o) {
        loader.notifyLocations( ((List) o));
    }
}
