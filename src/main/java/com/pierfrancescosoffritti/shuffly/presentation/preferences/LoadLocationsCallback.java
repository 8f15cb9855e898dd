/*
 * Action0 that, when run, starts loadLocations on the ContentLocationLoader it was created for.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import rx.functions.Action0;

final class LoadLocationsCallback implements Action0 {

    private final ContentLocationLoader loader;

    private LoadLocationsCallback(ContentLocationLoader loader) {
        this.loader = loader;
    }

    public static Action0 create(ContentLocationLoader loader) {
        return new LoadLocationsCallback(loader);
    }

    @Override
    public void call() {
        loader.loadLocations();
    }
}
