/*
 * Loads the region list and hands it to a listener as (name, code) pairs. The constructor enqueues
 * a LoadLocationsCallback on NetworkQueue. When that runs, loadLocations fetches on the io
 * scheduler and delivers on the main thread to LocationsSuccessCallback, which calls
 * notifyLocations. Errors go to ErrorLogger, and dispose is inherited from Listeners.
 */
package com.pierfrancescosoffritti.shuffly.presentation.preferences;

import android.support.v4.util.Pair;

import com.google.api.services.youtube.model.I18nRegion;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.network.NetworkQueue;
import com.pierfrancescosoffritti.shuffly.youtube.ChannelListFetcher;

import java.util.ArrayList;
import java.util.List;

public class ContentLocationLoader extends Listeners {

    private final ContentLocationListener listener;

    public ContentLocationLoader(ContentLocationListener contentLocationListener) {
        this.listener = contentLocationListener;

        subscribeToBus();
    }

    /**
     * Each element is cast to I18nRegion and becomes (snippet name, snippet gl). The input order
     * is kept, and a non-region element would throw ClassCastException.
     */
    void notifyLocations(List locationsList) {
        List<Pair<String, String>> list = new ArrayList<>(locationsList.size());

        for(int i = 0; i < locationsList.size(); i++)
            list.add( Pair.create( ((I18nRegion)locationsList.get(i)).getSnippet().getName(), ((I18nRegion)locationsList.get(i)).getSnippet().getGl() ) );

        listener.onLocationsLoaded(list);
    }

    private void subscribeToBus() {
        NetworkQueue.getInstance().enqueue(LoadLocationsCallback.create(this));
    }

    final void loadLocations() {
        ChannelListFetcher.fetchChannelSnippets()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(LocationsSuccessCallback.create(this), ErrorLogger.getInstance());
    }

    public interface ContentLocationListener {
        void onLocationsLoaded(List<Pair<String, String>> channelsList);
    }
}
