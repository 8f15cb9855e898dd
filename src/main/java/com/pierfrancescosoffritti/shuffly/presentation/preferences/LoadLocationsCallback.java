package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import a.c.a_2;

/**
 * Queued callback that starts the location fetch on the loader.
 */
final class LoadLocationsCallback implements a_2 {

    private final ContentLocationLoader loader;

    private LoadLocationsCallback(ContentLocationLoader loader) {
        this.loader = loader;
    }

    public static a_2 create(ContentLocationLoader loader) {
        return new LoadLocationsCallback(loader);
    }

    @Override
    public void a() {
        loader.loadLocations();
    }
}
