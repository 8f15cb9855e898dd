/*
 * Builds a version 1 database by hand, with a video list table that lacks the date column and
 * holds one row. The app then opens and migrates it, a video is added, and the database is
 * reopened. Both rows must survive: the old row reads "0" in the fourth field and the new one a
 * positive number.
 */
package com.pierfrancescosoffritti.shuffly.prefs;

import android.database.sqlite.SQLiteDatabase;

import com.pierfrancescosoffritti.shuffly.db.DbSync;
import com.pierfrancescosoffritti.shuffly.library.VideoList;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MigrationsTest {

    @Test
    public void anOldDatabaseGetsTheDateColumnAndKeepsItsRows() {
        // The database layer is shut first so the file can be created and versioned directly
        // before the app opens it again.
        FlowManager.destroy();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("Shuffly.db"), null);
        old.execSQL("CREATE TABLE `VideoListItem`(`type` INTEGER,`videoId` TEXT,`videoTitle` TEXT,`videoThumbnailURL` TEXT, PRIMARY KEY(`type`,`videoId`))");
        old.execSQL("INSERT INTO `VideoListItem` VALUES (1,'old','emptyTitle','emptyUrl')");
        // Version 1 makes the restart below treat the file as old and run its upgrade.
        old.setVersion(1);
        old.close();
        DbSync.restart();

        VideoList history = new VideoList(1);
        DbSync.settle();
        history.add("new");
        DbSync.restart();

        history = new VideoList(1);
        DbSync.settle();
        List<String[]> tracks = history.getTracks().toList().toBlocking().single();
        assertEquals(2, tracks.size());
        for (String[] track : tracks)
            assertTrue(track[0].equals("old") ? track[3].equals("0") : Long.parseLong(track[3]) > 0);
    }
}
