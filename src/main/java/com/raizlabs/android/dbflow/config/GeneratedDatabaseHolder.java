/*
 * Fills its registries in the constructor, so each instance is complete once built. The
 * ShufflyDatabase instance is constructed with this holder only after the Date converter is
 * already registered.
 */
package com.raizlabs.android.dbflow.config;

import com.pierfrancescosoffritti.shuffly.db.ShufflyDatabase;

import java.util.Date;

/**
 * The app's database holder, under the name FlowManager.init loads: the Date converter first, since
 * VideoListItemAdapter asks for it, then the database definition.
 */
public final class GeneratedDatabaseHolder extends c {

    public GeneratedDatabaseHolder() {
        putTypeConverter(Date.class, new com.raizlabs.android.dbflow.b.c());
        putDatabase(new ShufflyDatabase(this));
    }
}
