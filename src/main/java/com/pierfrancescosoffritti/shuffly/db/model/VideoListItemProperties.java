/*
 * Static column descriptors, one per `VideoListItem` column, each bound to Track.class under the
 * exact column name used in the adapter's SQL. The adapter builds its key condition from type and
 * videoId and its ContentValues keys from all five.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import com.raizlabs.android.dbflow.e.a.a.c;
import com.raizlabs.android.dbflow.e.a.a.d;

import java.util.Date;

public final class VideoListItemProperties {
  public static final com.raizlabs.android.dbflow.d.a_2.a_3 allColumns = new com.raizlabs.android.dbflow.d.a_2.a_3() {};

  public static final c type = new c(Track.class, "type");

  public static final d<String> videoId = new d<String>(Track.class, "videoId");

  public static final d<String> videoTitle = new d<String>(Track.class, "videoTitle");

  public static final d<String> videoThumbnailURL = new d<String>(Track.class, "videoThumbnailURL");

  public static final d<Date> date = new d<Date>(Track.class, "date");
}
