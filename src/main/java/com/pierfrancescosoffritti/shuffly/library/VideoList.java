/*
 * Ordered list of Track entries of one list type, kept in memory and in storage, with every change
 * published through changes. Loaded and added tracks go out as MutableHolder and removed ones as
 * ReadOnlyHolder, each carrying the array from toStringArray. The constructor starts an
 * asynchronous load of the stored tracks of its type, and the list type also decides whether
 * duplicates are refused and whether the size is capped.
 */
package com.pierfrancescosoffritti.shuffly.library;

import android.util.Log;

import com.pierfrancescosoffritti.shuffly.util.holder.ValueHolders;
import com.pierfrancescosoffritti.shuffly.db.model.Track;
import com.pierfrancescosoffritti.shuffly.db.model.VideoListItemProperties;
import com.raizlabs.android.dbflow.e.a.o;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class VideoList {

    private final rx.subjects.PublishSubject<ValueHolders.ValueHolder<String[]>> changes = rx.subjects.PublishSubject.create();
    private final List<Track> videos;
    private final int listType;

    public VideoList(int listType) {
        this.listType = listType;
        videos = new ArrayList<>();
        // The callback appends each returned Track and emits it, so tracks that finish loading
        // late come after any added before the load completed.
        o.a(new com.raizlabs.android.dbflow.e.a.a.b_2[0])
                .a(Track.class)
                .a(VideoListItemProperties.type.a(listType))
                .d()
                .a(new com.raizlabs.android.dbflow.f.b.a.f.b_2<Track>() {
                    @Override
                    public void a(com.raizlabs.android.dbflow.f.b.a.f databaseWrapper, com.raizlabs.android.dbflow.e.a.f<Track> queryResult) {
                        List<Track> videos = queryResult.a();
                        if(videos != null) {
                            for(Track v : videos) {
                                VideoList.this.videos.add(v);
                                changes.onNext(new ValueHolders.MutableHolder<>(v.toStringArray()));
                            }
                        }
                    }
                }).b();
    }

    public void clear() {
        // Each track is reported as removed before the in-memory list is emptied.
        for(Track v : videos) {
            changes.onNext(new ValueHolders.ReadOnlyHolder<>(v.toStringArray()));
        }
        videos.clear();
        o.a()
                .a(Track.class)
                .a(VideoListItemProperties.type.a(listType))
                .d().b();
    }

    public void add(String videoId) {
        // Null or empty ids are logged and ignored.
        if(videoId == null || videoId.isEmpty()) {
            Log.e("VideoList","can't add video, videoID == null || videoId.isEmpty");
            return;
        }

        // a list of type 0 holds each video only once
        if(listType == 0) {
            for (Track v : videos) {
                if (v.getId().equals(videoId))
                    return;
            }
        }

        final Track video = new Track(listType, videoId);
        videos.add(video);
        video.d().g_();
        // The add is emitted before the cap check, so a 101st track is first reported as added,
        // then the oldest one at index 0 is removed and reported, leaving 100.
        changes.onNext(new ValueHolders.MutableHolder<>(video.toStringArray()));

        // a list of type 1 keeps at most 100 videos, dropping the oldest
        if(listType == 1 && videos.size() > 100)
            remove(videos.get(0).getId());
    }

    public void updateVideo(String videoId, String title, String imgUrl) {
        // Every track with this id is updated, which matters in a type 1 list, where the same
        // video can appear more than once.
        for(Track v : videos) {
            if (v.getId().equals(videoId)) {
                v.setTitle(title);
                v.setUrl(imgUrl);
                v.d().g_();
            }
        }
    }

    public rx.Observable<String[]> getTracks() {
        // Copies the arrays into a new list first, so the returned Observable does not see later
        // changes to videos.
        List<String[]> l = new ArrayList<>(videos.size());
        for (int i = 0; i < videos.size(); i++) {
            l.add(videos.get(i).toStringArray());
        }
        return rx.Observable.from(l);
    }

    public void remove(String videoId) {
        Track video = null;
        // Only the first match is removed, and nothing is emitted when no track has this id.
        for(int i=0; i<videos.size(); i++) {
            if(videos.get(i).getId().equals(videoId)) {
                video = videos.remove(i);
                video.d().c();
                break;
            }
        }
        if(video != null)
            changes.onNext(new ValueHolders.ReadOnlyHolder<>(video.toStringArray()));
    }

    public rx.Observable<ValueHolders.ValueHolder<String[]>> getUpdates() {
        // Subscribers get only the changes made after they subscribe; getTracks gives the current
        // contents.
        return changes;
    }

    public boolean contains(String videoId) {
        for (Track v : videos) {
            if (v.getId().equals(videoId))
                return true;
        }
        return false;
    }

    public int size() {
        return videos.size();
    }
}
