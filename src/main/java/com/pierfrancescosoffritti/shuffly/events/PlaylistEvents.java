/*
 * Process-wide bus for playlist events built on a serialized PublishSubject. post delivers an
 * event only to those subscribed to getEvents at that moment, and nothing is replayed to later
 * subscribers. Created, renamed and deleted events carry no data. PlaylistSongs carries a song
 * array.
 */
package com.pierfrancescosoffritti.shuffly.events;

import rx.Observable;

public class PlaylistEvents {

    private static PlaylistEvents instance = new PlaylistEvents();
    public static PlaylistEvents getInstance() { return instance; }

    private final rx.subjects.Subject<PlaylistEvent, PlaylistEvent> subject;

    private PlaylistEvents() {
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    public void post(PlaylistEvent event) {
        subject.onNext(event);
    }

    public Observable<PlaylistEvent> getEvents() {
        return subject;
    }

    public static class PlaylistCreated extends PlaylistEvent { }
    public static class PlaylistRenamed extends PlaylistEvent { }
    public static class PlaylistDeleted extends PlaylistEvent { }
    public static class PlaylistSongs extends PlaylistEvent {
        private final String[] songs;

        public PlaylistSongs(String[] songs) {
            // The array is stored as passed, not copied, so later changes made by the poster are
            // visible to subscribers.
            this.songs = songs;
        }

        public String[] getSongs() {
            return songs;
        }
    }
    public static abstract class PlaylistEvent { }
}
