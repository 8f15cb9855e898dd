/*
 * Registers the app's DBFlow database: the constructor adds four model adapters, two container
 * adapters and one migration. The three overrides report the name "Shuffly", version 2 and
 * Migrations as the associated class.
 */
package com.pierfrancescosoffritti.shuffly.db;

import com.pierfrancescosoffritti.shuffly.db.model.ChannelModelAdapter;
import com.pierfrancescosoffritti.shuffly.db.model.ChannelQueryAdapter;
import com.pierfrancescosoffritti.shuffly.db.model.PlaylistAdapter;
import com.pierfrancescosoffritti.shuffly.db.model.PlaylistPageAdapter;
import com.pierfrancescosoffritti.shuffly.db.model.PlaylistRelationAdapter;
import com.pierfrancescosoffritti.shuffly.db.model.Track;
import com.pierfrancescosoffritti.shuffly.db.model.VideoListItemAdapter;
import com.pierfrancescosoffritti.shuffly.prefs.Migrations;

/**
 * The database definition. Its key is Migrations.class, as MainActivity asks. Version 2 added the
 * `date` column of VideoListItem (Migrations.AddDateColumnMigration).
 */
public final class ShufflyDatabase extends com.raizlabs.android.dbflow.config.b_2 {

    public static final String NAME = "Shuffly";
    public static final int VERSION = 2;

    /**
     * Every adapter gets the same holder and this database. Adapters and the migration are added
     * only here, so a new table needs a line in this constructor.
     */
    public ShufflyDatabase(com.raizlabs.android.dbflow.config.c holder) {
        addModelAdapter(new ChannelModelAdapter(holder, this));
        addModelAdapter(new PlaylistAdapter(holder, this));
        addModelAdapter(new PlaylistPageAdapter(holder, this));
        addModelAdapter(new VideoListItemAdapter(holder, this));
        addContainerAdapter(new ChannelQueryAdapter(holder, this));
        addContainerAdapter(new PlaylistRelationAdapter(holder, this));
        // Keyed by 2, the same number as VERSION, and built with Track.class as the table it
        // changes.
        addMigration(2, new Migrations.AddDateColumnMigration(Track.class));
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return Migrations.class;
    }

    @Override
    public String getDatabaseName() {
        return NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }
}
