/*
 * Maps Track objects to rows of the `VideoListItem` table and back. Writes fill ContentValues or
 * numbered statement parameters in the column order type, videoId, videoTitle, videoThumbnailURL,
 * date, and reads pull the same fields from a Cursor by column name. The pair (type, videoId) is
 * the primary key, and primaryKeyCondition builds its filter for existsInDatabase. Each override
 * with an untyped model casts it to Track and delegates to the typed method.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.b.c;
import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.e.a.p;
import com.raizlabs.android.dbflow.f.b.f;
import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.h;
import com.raizlabs.android.dbflow.f.i;

import java.util.Date;

public final class VideoListItemAdapter extends i {
  private final c dateConverter;

  public VideoListItemAdapter(com.raizlabs.android.dbflow.config.c holder, b_2 db) {
    super(db);
    dateConverter = (c) holder.getTypeConverterForClass(Date.class);
  }

  /**
   * Equality on both columns of the composite primary key, so it matches at most one row.
   */
  public final e primaryKeyCondition(Track song) {
    e clause = e.h();
    clause.a(VideoListItemProperties.type.a(song.type));
    clause.a(VideoListItemProperties.videoId.a(song.id));
    return clause;
  }

  @Override public final Class<Track> a() {
    return Track.class;
  }

  /**
   * A null id is written as SQL NULL, a null title or url as "emptyTitle" or "emptyUrl", and a
   * null date as 0. loadFromCursor does not undo this, so a Track saved with title null reloads
   * with title "emptyTitle".
   */
  public final void bindToContentValues(ContentValues values, Track model) {
    values.put(VideoListItemProperties.type.e(), model.type);
    if (model.id != null) {
      values.put(VideoListItemProperties.videoId.e(), model.id);
    } else {
      values.putNull(VideoListItemProperties.videoId.e());
    }
    if (model.title != null) {
      values.put(VideoListItemProperties.videoTitle.e(), model.title);
    } else {
      values.put(VideoListItemProperties.videoTitle.e(), "emptyTitle");
    }
    if (model.url != null) {
      values.put(VideoListItemProperties.videoThumbnailURL.e(), model.url);
    } else {
      values.put(VideoListItemProperties.videoThumbnailURL.e(),"emptyUrl");
    }
    // If the Date or its converted Long is null, 0L is stored instead.
    Long date = model.date != null ? dateConverter.a(model.date) : null;
    if (date != null) {
      values.put(VideoListItemProperties.date.e(), date);
    } else {
      values.put(VideoListItemProperties.date.e(), 0L);
    }
  }

  @Override
  public void a(ContentValues values, h model) {
    putValues(values, (Track) model);
  }

  /**
   * An index of -1 (column absent from the projection) or an SQL NULL gives 0 for type and null
   * for the other fields. Every field is assigned, so a reused Track keeps no stale values.
   */
  public final void loadFromCursor(Cursor cursor, Track model) {
    int index_type = cursor.getColumnIndex("type");
    if (index_type != -1 && !cursor.isNull(index_type)) {
      model.type =  cursor.getInt(index_type);
    } else {
      model.type = 0;
    }
    int index_videoId = cursor.getColumnIndex("videoId");
    if (index_videoId != -1 && !cursor.isNull(index_videoId)) {
      model.id = cursor.getString(index_videoId);
    } else {
      model.id = null;
    }
    int index_videoTitle = cursor.getColumnIndex("videoTitle");
    if (index_videoTitle != -1 && !cursor.isNull(index_videoTitle)) {
      model.title = cursor.getString(index_videoTitle);
    } else {
      model.title = null;
    }
    int index_videoThumbnailURL = cursor.getColumnIndex("videoThumbnailURL");
    if (index_videoThumbnailURL != -1 && !cursor.isNull(index_videoThumbnailURL)) {
      model.url = cursor.getString(index_videoThumbnailURL);
    } else {
      model.url = null;
    }
    int index_date = cursor.getColumnIndex("date");
    if (index_date != -1 && !cursor.isNull(index_date)) {
      // A 0 written for a missing date is still converted here; only SQL NULL yields null.
      model.date = dateConverter.a(cursor.getLong(index_date));
    } else {
      model.date = null;
    }
  }

  @Override
  public void a(Cursor cursor, h model) {
    loadFromCursor(cursor, (Track) model);
  }

  /**
   * Indices are 1-based, offset by start and ordered like the INSERT string: with start 0, type
   * binds to 1 and date to 5. Reordering those columns means changing these indices.
   */
  public final void bindToStatement(f statement, Track model, int start) {
    statement.a(start + 1, model.type);
    if (model.id != null) {
      statement.a(start + 2, model.id);
    } else {
      statement.a(start + 2);
    }
    if (model.title != null) {
      statement.a(start + 3, model.title);
    } else {
      statement.a(start + 3, "emptyTitle");
    }
    if (model.url != null) {
      statement.a(start + 4, model.url);
    } else {
      statement.a(start + 4, "emptyUrl");
    }
    Long date = model.date != null ? dateConverter.a(model.date) : null;
    if (date != null) {
      statement.a(start + 5, date);
    } else {
      statement.a(start + 5, 0);
    }
  }

  @Override
  public void a(f statement, h model, int start) {
    bindToStatement(statement, (Track) model, start);
  }

  /**
   * Queries Track with this model's primary-key condition through the wrapper and returns true
   * when the long result is above zero.
   */
  public final boolean existsInDatabase(Track model, g wrapper) {
    return new p(l.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0]))
        .a(Track.class).a(new n[]{primaryKeyCondition(model)}).a(wrapper) > 0L;
  }

  @Override
  public boolean a(h model, g wrapper) {
    return existsInDatabase((Track) model, wrapper);
  }

  @Override
  public final String b() {
    return "`VideoListItem`";
  }

  public final void putValues(ContentValues values, Track model) {
    bindToContentValues(values, model);
  }

  @Override
  public e c(h model) {
    return primaryKeyCondition((Track) model);
  }

  @Override
  public final String c() {
    // bindToStatement fills these five placeholders in exactly this column order.
    return "INSERT INTO `VideoListItem`(`type`,`videoId`,`videoTitle`,`videoThumbnailURL`,`date`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String d() {
    // IF NOT EXISTS makes repeated execution harmless; the INTEGER date column matches the one
    // named in Migrations.
    return "CREATE TABLE IF NOT EXISTS `VideoListItem`(`type` INTEGER,`videoId` TEXT,`videoTitle` TEXT,`videoThumbnailURL` TEXT,`date` INTEGER, PRIMARY KEY(`type`,`videoId`));";
  }

  public final Track newModel() {
    return new Track();
  }

  @Override
  public h f() {
    return newModel();
  }
}
