package com.pierfrancescosoffritti.shuffly.events;

import a.c_2;

public class PlaylistEvents {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static PlaylistEvents instance = new PlaylistEvents();
    public static PlaylistEvents getInstance() { return instance; }

    private final a.h.c<PlaylistEvent, PlaylistEvent> subject;

    private PlaylistEvents() {
        subject = new a.h.b_2<>(a.h.a_2.c());
    }

    public void post(PlaylistEvent event) {
        subject.b(event);
    }

    public c_2<PlaylistEvent> getEvents() {
        return subject;
    }

    public static class PlaylistCreated extends PlaylistEvent { }
    public static class PlaylistRenamed extends PlaylistEvent { }
    public static class PlaylistDeleted extends PlaylistEvent { }
    /**
     * Stores the caller's array itself, not a copy, so later changes by either side are seen by
     * every listener.
     */
    public static class PlaylistSongs extends PlaylistEvent {
        private final String[] songs;

        public PlaylistSongs(String[] songs) {
            this.songs = songs;
        }

        public String[] getSongs() {
            return songs;
        }
    }
    public static abstract class PlaylistEvent { }
}
