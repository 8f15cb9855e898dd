package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.aw;

import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RegionMostPopularFetch extends PagedFetch {

    private final String regionCode;

    public RegionMostPopularFetch(String regionCode) {
        super();
        this.regionCode = regionCode;
    }

    /**
     * One page per run: the stored token picks the page and is replaced by the next one, so
     * repeated runs walk the list. After the last page the token is null and the next run restarts
     * at the first page; resetPageToken does that early.
     */
    final void fetchMostPopular(Subscriber<? super List<String[]>> callback) {
        try {
            com.google.a.b.a.a_2.g.b_2 request = ServiceFactory.getService().m().b("snippet");
            request.a("items(id,snippet/title), nextPageToken")
                    .b("YOUR_API_KEY")
                    .i(regionCode)
                    .c("mostPopular")
                    .h(LocationManager.getInstance().getCountry2())
                    .a(LocationManager.getInstance().getTimeout());

            fetchPage(request, callback);
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            callback.onCompleted();
        }
    }

    private void fetchPage(com.google.a.b.a.a_2.g.b_2 request, Subscriber<? super List<String[]>> callback) throws IOException {
        request.g(nextPageToken);

        aw response = request.e();
        // Updated only after the request succeeds, so a failed run leaves the same page to be
        // retried.
        nextPageToken = response.e();

        List<String[]> videoIds = new ArrayList<>(response.a().size());

        for(int i = 0; i < response.a().size(); i++)
            videoIds.add(new String[] {response.a().get(i).a(), response.a().get(i).e().i()});

        callback.onNext(videoIds);
    }

    @Override
    public Observable<List<String[]>> observe() {
        return Observable.create(RegionMostPopularFetchCallback.create(this));
    }
}
