package com.pierfrancescosoffritti.shuffly.presentation.presenters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.a.b.a.a.al;
import com.google.a.b.a.a.an;
import com.google.a.b.a.a.b_2;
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

/**
 * Presenter for the info screen of one video or one channel. Loading starts in the constructor, so
 * the view must already accept calls when it is built.
 */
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

    private final String contentId;
    private final int mContentType;
    private final int mActionType;
    private final InfoView mView;

    /**
     * contentType picks the loader, and actionType picks what onActionClicked does. contentId is
     * passed unchanged to the fetcher, the library lists and the YouTube links.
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
     * Returns the url of the first non-null thumbnail, checked in the fixed order f, e, h, a, i.
     * It returns null only when all five are null, and showThumbnail then receives that null.
     */
    private String pickThumbnail(al details) {
        if (details.f() != null) {
            return details.f().a();
        } else {
            if (details.e() != null) {
                return details.e().a();
            } else {
                if (details.h() != null) {
                    return details.h().a();
                } else {
                    if (details.a() != null) {
                        return details.a().a();
                    } else {
                        if (details.i() != null) {
                            return details.i().a();
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a row only for fields that are present, so the list can be empty. Rows keep a fixed
     * order: date, channel name, views, likes, dislikes, comments. The date value goes to new
     * Date(long) as epoch milliseconds. Both formatters use the device's default locale, so
     * 1234567 views shows as "1,234,567" under a US locale.
     */
    private List<InfoItem> videoInfos(an item) {

        DateFormat formatter = DateFormat.getDateInstance();
        NumberFormat decimalFormat = NumberFormat.getInstance();

        List<InfoItem> videoInfos = new ArrayList<>();
        if (item.e().f() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_today_24dp, R.string.published_on, formatter.format(new Date(item.e().f().a()))));
        }
        if (item.e().a() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_account_card_details_24dp, R.string.channel_name, item.e().a()));
        }

        if (item.f().h() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_visibility_24dp, R.string.views, decimalFormat.format(item.f().h())));
        }
        if (item.f().f() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_thumb_up_24dp, R.string.likes, decimalFormat.format(item.f().f())));
        }
        if (item.f().e() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_thumb_down_24dp, R.string.dislikes, decimalFormat.format(item.f().e())));
        }
        if (item.f().a() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_comments_24dp, R.string.comments, decimalFormat.format(item.f().a())));
        }

        return videoInfos;
    }

    /**
     * Follows the same rules as videoInfos, with the rows in order: date, views, comments,
     * subscribers, video count.
     */
    private List<InfoItem> channelInfos(b_2 channel) {
        DateFormat formatter = DateFormat.getDateInstance();
        NumberFormat decimalFormat = NumberFormat.getInstance();

        List<InfoItem> videoInfos = new ArrayList<>();
        if (channel.e().e() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_today_24dp, R.string.published_on, formatter.format(new Date(channel.e().e().a()))));
        }

        if (channel.f().h() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_visibility_24dp, R.string.views, decimalFormat.format(channel.f().h())));
        }
        if (channel.f().a() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_comments_24dp, R.string.comments, decimalFormat.format(channel.f().a())));
        }
        if (channel.f().e() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_people_36dp, R.string.subscribers, decimalFormat.format(channel.f().e())));
        }
        if (channel.f().f() != null) {
            videoInfos.add(new InfoItem(R.drawable.ic_camera_36dp, R.string.video_count, decimalFormat.format(channel.f().f())));
        }

        return videoInfos;
    }

    /**
     * The error is only printed, and the view gets no detail about what failed.
     */
    private void showVideoError(Throwable error) {
        error.printStackTrace();
        mView.showError();
    }

    private void showVideo(an video) {
        mView.showTitle(video.e().e());
        mView.showThumbnail(pickThumbnail(video.e().h()));

        List<InfoItem> infos = videoInfos(video);
        mView.showInfos(infos);
    }

    private void showChannel(b_2 channel) {
        mView.showTitle(channel.e().a());
        mView.showThumbnail(pickThumbnail(channel.e().f()));

        List<InfoItem> infos = channelInfos(channel);
        mView.showInfos(infos);
    }

    private void showChannelError(Throwable error) {
        error.printStackTrace();
        mView.showError();
    }

    private void loadChannel() {
        VideoFetcher.fetchVideoStats(contentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> showChannel((b_2) o), o -> showChannelError((Throwable) o));
    }

    private void loadVideo() {
        VideoFetcher.fetchVideoFull(contentId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> showVideo((an) o), o -> showVideoError((Throwable) o));
    }

    /**
     * Only ever calls markFavorite. It does nothing for other action types or when contentId is
     * not in the video list.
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
     * Every known action ends in setFavorite. Only adding a video that was not yet in the list
     * passes true, so adding a channel or opening YouTube always reports false. Any action type
     * other than 2, 3 or 4 throws.
     */
    public void onActionClicked() {
        boolean isFavorite;

        // 3: add channel, 2: toggle favourite video, 4: open in YouTube
        if(mActionType == 3) {
            MediaLibrary.getInstance().getChannels().add(contentId);
            AnalyticsTracker.getInstance().logEvent("newChannelAdded");
            mView.showChannelAdded();
            isFavorite = false;
        } else if(mActionType == 2) {
            // The favourite toggle is valid only for videos.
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
            // Tries the YouTube app scheme first and falls back to the web url. The fallback runs
            // only if the view's startActivity lets ActivityNotFoundException propagate.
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
