/*
 * Model for a track identified by id, with a numeric type, a title, a url and, for type 1, a date.
 * toStringArray flattens it into strings: three for type 0, and four for type 1, with the date as
 * epoch milliseconds. Any other type throws IllegalStateException. Equality and hashing use only
 * id.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

import java.util.Date;

public class Track extends com.raizlabs.android.dbflow.f.b_2 {

    String id;

    int type;

    String title;

    String url;

    Date date;

    public Track() {}

    public Track(int type, String id) {
        this.type = type;
        this.id = id;
        // only tracks of type 1 carry a date
        if(type == 1)
            date = new Date();
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] toStringArray() {

        // The emptyTitle and emptyUrl placeholders become null by overwriting the fields
        // themselves, so the change remains after the call returns.
        if(title != null && title.equals("emptyTitle"))
            title = null;
        if(url != null && url.equals("emptyUrl"))
            url = null;

        if(type == 0)
            return new String[]{id, title, url};
        else if(type == 1) {

            // A type 1 track without a date, such as one built with the no-argument constructor,
            // gets the epoch, making its fourth entry "0". A date one second after the epoch would
            // give "1000".
            if(date == null)
                date = new Date(0);

            return new String[]{id, title, url, ""+date.getTime()};
        } else
            throw new IllegalStateException("wrong type or no date");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Track track = (Track) o;

        return id.equals(track.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
