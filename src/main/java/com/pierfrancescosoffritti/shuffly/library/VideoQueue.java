/*
 * Pool of videos waiting to play, each a String[] identified by its element 0, from which pollNext
 * picks one at random. enqueue skips videos already in the pool and emits on changes only when the
 * pool goes from empty to filled, while polling an empty pool asks the content loader for more.
 * The last polled video is kept as current and announced through PlaylistEvents.
 */
package com.pierfrancescosoffritti.shuffly.library;

import android.util.Log;

import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoQueue {

    private final List<String[]> queue;
    private rx.subjects.PublishSubject<VideoQueue> changes;
    private String[] current;

    public VideoQueue() {
        this.changes = rx.subjects.PublishSubject.create();
        queue = new ArrayList<>();
    }

    private boolean containsVideo(String[] video) {
        // Identity is element 0 only; the other elements are ignored.
        for(String[] v : queue) {
            if(v[0].equals(video[0]))
                return true;
        }
        return false;
    }

    // an empty queue also triggers loading more content
    private boolean isQueueEmpty() {
        if(queue.size() == 0) {
            MediaLibrary.getInstance().getContentStore().load();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Also forgets the current video, so getCurrentVideoInfo returns null until the next successful poll.
     */
    public void clear() {
        queue.clear();
        current = null;
    }

    public void enqueue(List<String[]> videoIds) {
        final List<String[]> duplicates = new ArrayList<>();
        for(String[] id : videoIds) {
            if (containsVideo(id))
                duplicates.add(id);
        }
        // The duplicates are removed from the caller's own list, so the list passed in is changed.
        videoIds.removeAll(duplicates);
        // Checked before addAll so the emit marks only the step from empty to filled; an empty
        // input on an empty queue still emits.
        final boolean wasEmpty = queue.size() == 0;

        queue.addAll(videoIds);
        if(wasEmpty)
            changes.onNext(VideoQueue.this);

        Log.d(getClass().getSimpleName(), "size: " + queue.size());
    }

    public String[] pollNext() {
        final String[] item;

        if(isQueueEmpty()) {
            // On an empty queue the caller gets a two-element array of nulls, and current keeps
            // its previous value.
            item = new String[2];
        } else {
            // With three entries, nextInt(3) yields 0, 1 or 2, each equally likely, and the chosen
            // entry leaves the queue.
            int i = new Random().nextInt(queue.size());
            item = queue.get(i);
            queue.remove(i);

            current = item;
            PlaylistEvents.getInstance().post(new PlaylistEvents.PlaylistSongs(current));
        }
        return item;
    }

    public int size() {
        return queue.size();
    }

    public rx.Observable<VideoQueue> getChanges() {
        return changes;
    }

    public String[] getCurrentVideoInfo() {
        return current;
    }
}
