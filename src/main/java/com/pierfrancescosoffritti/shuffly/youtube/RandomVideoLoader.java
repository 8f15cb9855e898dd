package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Subscriber;

import com.google.a.b.a.a.ab;
import com.google.a.b.a.a.ad;
import com.google.a.b.a.a.ah;
import com.google.a.b.a.a.ai;
import com.pierfrancescosoffritti.shuffly.network.ServiceFactory;
import com.pierfrancescosoffritti.shuffly.network.location.LocationManager;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.PagedFetch;
import rx.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

//region Implementation notes
	/* In order to load random videos from the user playlist we need 2 kinds of calls to Google
	* The first call is to get a number of video ids from the playlist
	* The second call is to search videos related to ids picked at random from the previous ones
	*/
	//endregion
public class RandomVideoLoader extends PagedFetch {

	private final String playlistId;

	public RandomVideoLoader(String playlistId) {
		this.playlistId = playlistId;
	}

	/**
	 * As a side effect, this stores the response's page token in nextPageToken, which the paging
	 * loop reads.
	 */
	private List<String> extractPlaylistVideoIds(com.google.a.b.a.a_2.d.a_3 request) throws IOException {
		ad response = request.e();
		nextPageToken = response.e();
		List<ab> playlistItems = response.a();
		List<String> videoIds = new ArrayList<>();

		for (ab playlistItem : playlistItems) {
			videoIds.add(playlistItem.a()
					.a().e()); // video id
		}
		return videoIds;
	}

	private List<String[]> searchVideos(String videoId) throws IOException {
		com.google.a.b.a.a_2.e.a_3 searchCall = ServiceFactory.buildClient().k().a("snippet");
		searchCall.a("items(id/videoId, snippet/title)");
		searchCall.b("YOUR_API_KEY")
				.i("video")
				.h(videoId)
				.g(LocationManager.getInstance().getCountry2())
				.a(LocationManager.getInstance().getTimeout());

		ah searchResponse = searchCall.e();
		return toVideoPairs(searchResponse.a());
	}

	/**
	 * Each array is {id, title}: index 0 is the video id and index 1 the title.
	 */
	private List<String[]> toVideoPairs(List<ai> video) {
		List<String[]> videoInfo = new ArrayList<>();
		for (ai currentVideo : video) {
			videoInfo.add(new String[]{currentVideo.a().e(), currentVideo.e().e()}); //id, title
		}
		return videoInfo;
	}

	void loadRandomVideos(final Subscriber<List<String[]>> callback) {
		try {
			//////////////////////////////////////////////////////////////////////////////////
			// 					PHASE1: get videoids from the playlist
			//////////////////////////////////////////////////////////////////////////////////
			com.google.a.b.a.a_2.d.a_3 playlistItemRequest = ServiceFactory.buildAuthorizedClient().j().a("snippet");
			playlistItemRequest.a("items/snippet(resourceId/videoId)")
					.b("YOUR_API_KEY")
					.a(LocationManager.getInstance().getTimeout())
					.f(playlistId);

			List<String> videoIds = new ArrayList<>();
			// At most two pages are read, starting from the token left by the previous call, so
			// repeated loads continue down the playlist; a null token stops the loop early.
			for (int i = 0; i < 2; i++) {
				// The token must be set before each request, because extractPlaylistVideoIds then
				// moves it to the next page.
				playlistItemRequest.c(nextPageToken);
				videoIds.addAll(extractPlaylistVideoIds(playlistItemRequest));
				if (nextPageToken == null)
					break;
			}

			// An empty playlist yields one empty list, then callback.b() in finally.
			if (videoIds.isEmpty()) {
				callback.onNext(new ArrayList<String[]>());
				return;
			}

			//////////////////////////////////////////////////////////////////////////////////
			// 			PHASE2: search videos related to random video ids (see implementation notes)
			//////////////////////////////////////////////////////////////////////////////////

			Random random = new Random();

			// There are at most 10 searches: 25 ids give 10 and 4 ids give 4. Ids are drawn with
			// replacement, so one may be searched twice.
			int numberOfVideos = (videoIds.size() > 10) ? 10 : videoIds.size();
			for (int i = 0; i < numberOfVideos; i++) {
				String videoId = videoIds.get(random.nextInt(videoIds.size()));
				// Each search result is delivered on its own, so a failure midway leaves earlier
				// results delivered before callback.a.
				callback.onNext(searchVideos(videoId));
			}

		} catch (Exception e) {
			AuthHelper.getInstance().reportError(e);
			callback.onError(e);
		} finally {
			callback.onCompleted();
		}
	}

	@Override
	public Observable<List<String[]>> observe() {
		return Observable.create(RandomVideoLoadTask.create(this));
	}
}
