package com.pierfrancescosoffritti.shuffly.youtube.fetch;

import rx.Observable;
import rx.Subscriber;

import com.google.a.b.a.a.aw;

import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MostPopularFetch extends PagedFetch {

    public MostPopularFetch() {
        super();
    }

    /**
     * Pages through to the end in a single run and delivers each page separately. It leaves the
     * token null, so the next run starts again from the first page.
     */
    final void fetchMostPopular(Subscriber<? super List<String[]>> callback) {
        try {
            com.google.a.b.a.a_2.g.b_2 request = ServiceFactory.getService().m().b("snippet");
            request.a("items(id, snippet/title), nextPageToken")
                    .b("YOUR_API_KEY")
                    .c("mostPopular")
                    .h(LocationManager.getInstance().getCountry2())
                    .a(LocationManager.getInstance().getTimeout());

            fetchPage(request, callback);
            while (nextPageToken != null)
                fetchPage(request, callback);

        } catch (Exception e) {
            // Pages delivered before a failure stay delivered. The token still points at the page
            // that failed, so the next run retries it.
            callback.onError(e);
        } finally {
            callback.onCompleted();
        }
    }

    private void fetchPage(com.google.a.b.a.a_2.g.b_2 request, Subscriber<? super List<String[]>> callback) throws IOException {
        request.g(nextPageToken);

        aw response = request.e();
        nextPageToken = response.e();

        List<String[]> videoIds = new ArrayList<>(response.a().size());

        for (int i = 0; i < response.a().size(); i++)
            videoIds.add(new String[]{response.a().get(i).a(), response.a().get(i).e().i()});

        callback.onNext(videoIds);
    }

    @Override
    public Observable<List<String[]>> observe() {
        return Observable.create(MostPopularFetchCallback.create(this));
    }
}
