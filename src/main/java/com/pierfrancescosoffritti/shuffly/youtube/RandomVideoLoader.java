package com.pierfrancescosoffritti.shuffly.youtube;

import rx.Subscriber;

import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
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
	private List<String> extractPlaylistVideoIds(com.google.api.services.youtube.YouTube.PlaylistItems.List request) throws IOException {
		PlaylistItemListResponse response = request.execute();
		nextPageToken = response.getNextPageToken();
		List<PlaylistItem> playlistItems = response.getItems();
		List<String> videoIds = new ArrayList<>();

		for (PlaylistItem playlistItem : playlistItems) {
			videoIds.add(playlistItem.getSnippet()
					.getResourceId().getVideoId()); // video id
		}
		return videoIds;
	}

	private List<String[]> searchVideos(String videoId) throws IOException {
		com.google.api.services.youtube.YouTube.Search.List searchCall = ServiceFactory.buildClient().search().list("snippet");
		searchCall.setFields("items(id/videoId, snippet/title)");
		searchCall.setKey("YOUR_API_KEY")
				.setType("video")
				.setRelatedToVideoId(videoId)
				.setRegionCode(LocationManager.getInstance().getCountry())
				.setMaxResults(LocationManager.getInstance().getPageSize());

		SearchListResponse searchResponse = searchCall.execute();
		return toVideoPairs(searchResponse.getItems());
	}

	/**
	 * Each array is {id, title}: index 0 is the video id and index 1 the title.
	 */
	private List<String[]> toVideoPairs(List<SearchResult> video) {
		List<String[]> videoInfo = new ArrayList<>();
		for (SearchResult currentVideo : video) {
			videoInfo.add(new String[]{currentVideo.getId().getVideoId(), currentVideo.getSnippet().getTitle()}); //id, title
		}
		return videoInfo;
	}

	void loadRandomVideos(final Subscriber<List<String[]>> callback) {
		try {
			//////////////////////////////////////////////////////////////////////////////////
			// 					PHASE1: get videoids from the playlist
			//////////////////////////////////////////////////////////////////////////////////
			com.google.api.services.youtube.YouTube.PlaylistItems.List playlistItemRequest = ServiceFactory.buildAuthorizedClient().playlistItems().list("snippet");
			playlistItemRequest.setFields("items/snippet(resourceId/videoId), nextPageToken")
					.setKey("YOUR_API_KEY")
					.setMaxResults(LocationManager.getInstance().getPageSize())
					.setPlaylistId(playlistId);

			List<String> videoIds = new ArrayList<>();
			// At most two pages are read, starting from the token left by the previous call, so
			// repeated loads continue down the playlist; a null token stops the loop early.
			for (int i = 0; i < 2; i++) {
				// The token must be set before each request, because extractPlaylistVideoIds then
				// moves it to the next page.
				playlistItemRequest.setPageToken(nextPageToken);
				videoIds.addAll(extractPlaylistVideoIds(playlistItemRequest));
				if (nextPageToken == null)
					break;
			}

			// An empty playlist yields one empty list, then callback.onCompleted().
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
				// results delivered before callback.onError.
				callback.onNext(searchVideos(videoId));
			}

			callback.onCompleted();
		} catch (Exception e) {
			AuthHelper.getInstance().reportError(e);
			callback.onError(e);
		}
	}

	@Override
	public Observable<List<String[]>> observe() {
		return Observable.create(RandomVideoLoadTask.create(this));
	}
}
