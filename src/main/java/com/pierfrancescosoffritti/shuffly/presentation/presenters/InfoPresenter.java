/*
 * Loads one YouTube video or channel by id as soon as it is constructed. It then pushes the
 * description, the best available thumbnail and a list of formatted statistics to an InfoView, and
 * it handles one configurable action button. The constructor picks loadVideo or loadChannel from
 * the content type. Each fetch runs on the io scheduler, and its result or error arrives on the
 * Android main thread at showVideo/showChannel or at the matching error handler. A row is added
 * only for fields the API returned as non-null, so the list can be shorter than the maximum or
 * even empty. The action type chooses between adding the channel to the MediaLibrary, toggling the
 * video in its video list, or opening it in a YouTube app or browser.
 */
package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.api.services.youtube.model.ThumbnailDetails;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.Channel;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.youtube.VideoFetcher;
import com.pierfrancescosoffritti.shuffly.events.Listeners;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.dataInfo.InfoItem;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoPresenter extends Listeners {

    public interface InfoView {
        void showInfos(List<InfoItem> infos);

        void showTitle(String title);
        void showThumbnail(String url);

        void setFavorite(boolean favorite);
        void showError();

        void showChannelAdded();

        void markFavorite();

        void startActivity(Intent browserIntent);
    }

    /**
     * Id of the video or channel, used for the fetch, as the MediaLibrary entry and inside both
     * YouTube URIs.
     */
    private final String contentId;
    /**
     * 0 means video and any other value means channel; the favourite toggle checks it again.
     */
    private final int mContentType;
    /**
     * Selects the action-button behaviour: only 2, 3 and 4 are handled, and any other value makes
     * onActionClicked throw.
     */
    private final int mActionType;
    private final InfoView mView;

    /**
     * Fields are assigned before the load starts because the load methods and their callbacks read
     * contentId and mView.
     */
    public InfoPresenter(InfoView view, int contentType, int actionType, String contentId) {
        this.mContentType = contentType;
        this.mActionType = actionType;
        this.mView = view;
        this.contentId = contentId;

        // content type 0 is a video, any other a channel
        if(this.mContentType == 0)
            loadVideo();
        else
            loadChannel();
    }


    /**
     * Returns the URL of the first size present, in the order maxres, high, medium, default,
     * standard, or null if none is present. For example, with only medium and default set it
     * returns the medium URL. A null details object throws NullPointerException on the first
     * getter.
     */
    private String pickThumbnail(ThumbnailDetails details) {
        if (details.getMaxres() != null) {
            return details.getMaxres().getUrl();
        } else {
            if (details.getHigh() != null) {
                return details.getHigh().getUrl();
            } else {
                if (details.getMedium() != null) {
                    return details.getMedium().getUrl();
                } else {
                    if (details.getDefault() != null) {
                        return details.getDefault().getUrl();
                    } else {
                        if (details.getStandard() != null) {
                            return details.getStandard().getUrl();
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds up to six rows in a fixed order (published date, channel name, views, likes,
     * dislikes, comments) and skips any row whose value is null. Dates are formatted in the
     * default locale's date style from the millisecond value. Counts use the default locale's
     * grouping, so 1234567 views shows as 1,234,567 in an English locale.
     */
    private List<InfoItem> videoInfos(Video item) {

        DateFormat formatter = DateFormat.getDateInstance();
        NumberFormat decimalFormat = NumberFormat.getInstance();

        List<InfoItem> videoInfos = new ArrayList<>();
        if (item.getSnippet().getPublishedAt() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_today_24dp, R.string.published_on, formatter.format(new Date(item.getSnippet().getPublishedAt().getValue()))));
        }
        if (item.getSnippet().getChannelTitle() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_account_card_details_24dp, R.string.channel_name, item.getSnippet().getChannelTitle()));
        }

        if (item.getStatistics().getViewCount() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_visibility_24dp, R.string.views, decimalFormat.format(item.getStatistics().getViewCount())));
        }
        if (item.getStatistics().getLikeCount() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_thumb_up_24dp, R.string.likes, decimalFormat.format(item.getStatistics().getLikeCount())));
        }
        if (item.getStatistics().getDislikeCount() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_thumb_down_24dp, R.string.dislikes, decimalFormat.format(item.getStatistics().getDislikeCount())));
        }
        if (item.getStatistics().getCommentCount() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_comments_24dp, R.string.comments, decimalFormat.format(item.getStatistics().getCommentCount())));
        }

        return videoInfos;
    }

    /**
     * Follows the same pattern as videoInfos, with up to five rows: published date, views,
     * comments, subscribers and video count.
     */
    private List<InfoItem> channelInfos(Channel channel) {
        DateFormat formatter = DateFormat.getDateInstance();
        NumberFormat decimalFormat = NumberFormat.getInstance();

        List<InfoItem> videoInfos = new ArrayList<>();
        if (channel.getSnippet().getPublishedAt() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_today_24dp, R.string.published_on, formatter.format(new Date(channel.getSnippet().getPublishedAt().getValue()))));
        }

        if (channel.getStatistics().getViewCount() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_visibility_24dp, R.string.views, decimalFormat.format(channel.getStatistics().getViewCount())));
        }
        if (channel.getStatistics().getCommentCount() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_comments_24dp, R.string.comments, decimalFormat.format(channel.getStatistics().getCommentCount())));
        }
        if (channel.getStatistics().getSubscriberCount() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_people_36dp, R.string.subscribers, decimalFormat.format(channel.getStatistics().getSubscriberCount())));
        }
        if (channel.getStatistics().getVideoCount() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_camera_36dp, R.string.video_count, decimalFormat.format(channel.getStatistics().getVideoCount())));
        }

        return videoInfos;
    }

    /**
     * Prints the failure and puts the view into its generic error state; no retry is started.
     */
    private void showVideoError(Throwable error) {
        error.printStackTrace();
        mView.showError();
    }

    /**
     * The title slot receives the snippet description, and the thumbnail URL passed on may be null
     * when no size is present.
     */
    private void showVideo(Video video) {
        mView.showTitle(video.getSnippet().getDescription());
        mView.showThumbnail(pickThumbnail(video.getSnippet().getThumbnails()));

        List<InfoItem> infos = videoInfos(video);
        mView.showInfos(infos);
    }

    private void showChannel(Channel channel) {
        mView.showTitle(channel.getSnippet().getDescription());
        mView.showThumbnail(pickThumbnail(channel.getSnippet().getThumbnails()));

        List<InfoItem> infos = channelInfos(channel);
        mView.showInfos(infos);
    }

    private void showChannelError(Throwable error) {
        error.printStackTrace();
        mView.showError();
    }

    /**
     * The fetch runs on the io scheduler and its result is observed on the main thread, so
     * showChannel and showChannelError touch the view only from the UI thread.
     */
    private void loadChannel() {
        VideoFetcher.fetchVideoStats(contentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(channel -> showChannel(channel), error -> showChannelError(error));
    }

    private void loadVideo() {
        VideoFetcher.fetchVideoFull(contentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(video -> showVideo(video), error -> showVideoError(error));
    }

    /**
     * Acts only for action type 2, marking the view when contentId is already in the MediaLibrary
     * video list. It never clears the mark, so the non-favourite look depends on the view's own
     * default.
     */
    public void refreshFavoriteStatus() {
        // action type 2 toggles the video as favourite
        if(mActionType == 2) {
            if(MediaLibrary.getInstance().getVideoList().contains(contentId)) {
                mView.markFavorite();
            }
        }
    }

    /**
     * Performs the configured action and then reports the resulting favourite flag to the view;
     * only the toggle case can produce true. In the toggle, the contains check decides the
     * direction: the first click adds the id and reports true, the next removes it and reports
     * false.
     */
    public void onActionClicked() {
        boolean isFavorite;

        // 3: add channel, 2: toggle favourite video, 4: open in YouTube
        if(mActionType == 3) {
            // The analytics event is logged and the confirmation shown on every click, whether or
            // not the id was already in the channels collection.
            MediaLibrary.getInstance().getChannels().add(contentId);
            AnalyticsTracker.getInstance().logEvent("newChannelAdded");
            mView.showChannelAdded();
            isFavorite = false;
        } else if(mActionType == 2) {
            // Favourite toggling applies only to videos, so a channel presenter configured with
            // action 2 fails here.
            if(mContentType != 0)
                throw new IllegalStateException("contentType != InfoActivity.CONTENT_TYPE_VIDEO");

            if(!MediaLibrary.getInstance().getVideoList().contains(contentId)) {
                MediaLibrary.getInstance().getVideoList().add(contentId);
                isFavorite = true;
            } else {
                MediaLibrary.getInstance().getVideoList().remove(contentId);
                isFavorite = false;
            }
        } else if(mActionType == 4) {
            // Tries the YouTube app URI first. If the view's startActivity throws
            // ActivityNotFoundException, the same id is opened through the web watch URL instead.
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + contentId));
                mView.startActivity(browserIntent);
            } catch (ActivityNotFoundException ex) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + contentId));
                mView.startActivity(browserIntent);
            }
            isFavorite = false;
        } else {
            throw new IllegalStateException("unknown actionType");
        }

        mView.setFavorite(isFavorite);
    }
}
