/*
 * Binds a layout's title and its like, dislike, favourite, share and info buttons to three
 * presenters, and renders what those presenters push back. Clicks go through onClick to
 * RatingPresenter, which later calls methods such as setRating, setFavourite and resetRating.
 * These compare the request with the cached liked, disliked and favourited flags, so icons are
 * swapped, and on API 23+ animated, only when the state actually changes. Enabling and dimming of
 * the like/dislike pair and of the info button run through ValueAnimators, whose small listener
 * classes call back into the package-private animate methods. The constructor needs every
 * looked-up id to exist in the layout, and startPresenters starts the presenters after it.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.design.widget.Snackbar;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.dataInfo.InfoActivity;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PurchasePresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingPresenter;
import com.pierfrancescosoffritti.shuffly.utils.AnalyticsTracker;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;

/**
 * Displays the video controls: the video title and the like, dislike,
 * favourite, share and info buttons.
 */
public class VideoControlsView implements View.OnClickListener, PurchasePresenter.PurchaseView, RatingCountPresenter.RatingCountView, RatingPresenter.RatingView {

    // presenters
    private final PurchasePresenter viewPresenter;
    /**
     * Receives every onClick except share, and also supplies the current video id that shareVideo
     * puts into the shared link.
     */
    private final RatingPresenter controlsPresenter;
    /**
     * Built last in the constructor, after the pro/free padding has been applied, and refreshed
     * immediately there rather than waiting for startPresenters.
     */
    private final RatingCountPresenter statePresenter;

    // main views
    private final View titleContainer;
    /**
     * Both containers take the primary colour in showPrimaryColors; titleContainer also anchors
     * the Snackbar and is a shared element when InfoActivity opens.
     */
    private final View controlsButtons;

    // title view
    private final TextView titleView;

    // controls elements
    private final ImageView likeButton, dislikeButton, favouriteButton, shareButton, infoButton;

    // cached states (vote: 0 like, 1 dislike, 2 no vote, 3 not ratable)
    int voteState = 2;
    /**
     * These record which icon each button currently shows, so setRating, setFavourite and
     * resetRating can skip resource swaps and animations when nothing changes.
     */
    private boolean liked = false, disliked = false, favourited = false;

    /**
     * Serves as the Context for resources, preferences and intents, and as the host that starts
     * the info and share activities.
     */
    private final AppCompatActivity activity;

    /**
     * All views are looked up in the given root; findViewById returns null for an id the layout
     * lacks, and the setOnClickListener calls below would then throw.
     */
    public VideoControlsView(AppCompatActivity activity, View view){
        this.activity = activity;

        titleContainer = view.findViewById(R.id.video_title_container);
        controlsButtons = view.findViewById(R.id.video_controls_buttons);

        titleView = (TextView) view.findViewById(R.id.video_title);

        likeButton = (ImageView) view.findViewById(R.id.like_button);
        dislikeButton = (ImageView) view.findViewById(R.id.dislike_button);
        favouriteButton = (ImageView) view.findViewById(R.id.favourites_button);
        shareButton = (ImageView) view.findViewById(R.id.share_button);
        infoButton = (ImageView) view.findViewById(R.id.video_info);

        // All five buttons share this instance as their listener; onClick tells them apart by view
        // id.
        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);

        // These two presenters are only constructed here; startPresenters starts them later.
        controlsPresenter = new RatingPresenter(this);
        viewPresenter = new PurchasePresenter(this);

        // like buttons start disabled
        view.post(DisableLikeButtonsTask.create(this));
        // info button starts disabled
        view.post(DisableInfoButtonTask.create(this));

        // When the preference is absent it reads as false, so the buttons get the
        // showFreeVersion padding.
        if(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("IS_USER_PRO_KEY", false))
            showProVersion();
        else
            showFreeVersion();

        // refresh runs at construction time, while start for this presenter waits for
        // startPresenters.
        statePresenter = new RatingCountPresenter(this);
        statePresenter.refresh();
    }


    /** Start the presenters. */
    public void startPresenters() {
        // Starts the rating, purchase and rating-count presenters in that order; the constructor
        // starts none of them.
        controlsPresenter.start();
        viewPresenter.start();
        statePresenter.start();
    }


    /** Unsubscribe the presenters; the view is not used after this. */
    public void release() {
        // Calls notifyListeners on the same three presenters, in the same order as
        // startPresenters.
        controlsPresenter.notifyListeners();
        viewPresenter.notifyListeners();
        statePresenter.notifyListeners();
    }


    //----------------------------------------------------------------------------------------------
    // MVP view methods implementations
    //----------------------------------------------------------------------------------------------

    @Override
    public Context getContext() {
        // Presenters get the hosting activity as their Context.
        return activity;
    }

    @Override
    public void showProVersion() {
        // Only the vertical padding changes, and only on like, dislike, favourite and share; the
        // info button keeps its padding. The value comes from R.dimen.horizontal_margin.
        int dp8_px = activity.getResources().getDimensionPixelSize(R.dimen.horizontal_margin);
        likeButton.setPadding(0, dp8_px, 0, dp8_px);
        dislikeButton.setPadding(0, dp8_px, 0, dp8_px);
        favouriteButton.setPadding(0, dp8_px, 0, dp8_px);
        shareButton.setPadding(0, dp8_px, 0, dp8_px);
    }

    @Override
    public void showFreeVersion() {
        // Pads the same four buttons as showProVersion, using R.dimen._8dp instead; whichever of
        // the two methods runs last decides the padding.
        int dp1_px = activity.getResources().getDimensionPixelSize(R.dimen._8dp);
        likeButton.setPadding(0, dp1_px, 0, dp1_px);
        dislikeButton.setPadding(0, dp1_px, 0, dp1_px);
        favouriteButton.setPadding(0, dp1_px, 0, dp1_px);
        shareButton.setPadding(0, dp1_px, 0, dp1_px);
    }

    @Override
    public void setRating(int vote, boolean animate) {
        int like_iconID, dislike_iconID, notLiked_iconID, notDisliked_iconID;

        // API 23+ gets animated vector drawables so the newly set icon can be started below; older
        // versions get static icons.
        if(VERSION.SDK_INT >= VERSION_CODES.M) {
            like_iconID = R.drawable.avd_thumb_up_36dp;
            dislike_iconID = R.drawable.avd_thumb_down_36dp;
            notLiked_iconID = R.drawable.avd_thumb_up_border_36dp;
            notDisliked_iconID = R.drawable.avd_thumb_down_border_36dp;
        } else {
            like_iconID = R.drawable.ic_thumb_up_36dp;
            dislike_iconID = R.drawable.ic_thumb_down_36dp;
            notLiked_iconID = R.drawable.ic_thumb_up_border_36dp;
            notDisliked_iconID = R.drawable.ic_thumb_down_border_36dp;
        }

        // These hold the flags' values from before the switch; comparing them with the updated
        // flags afterwards shows which button changed.
        boolean likeChanged = liked;
        boolean dislikeChanged = disliked;
        // Stored for onClick, which reads 0 and 1 to choose between removing and adding a rating.
        // A vote outside 0–3 is stored but matches no case, so the icons stay as they are.
        voteState = vote;

        // Each case swaps an icon only where the flag differs from the target, then updates that
        // flag. Example: liked=false, disliked=true, vote 0: like gets the filled icon, dislike
        // gets the outlined one, and both flags flip.
        switch (vote) {
            case 0:
                if(!liked) {
                    likeButton.setImageResource(like_iconID);
                    liked = true;
                }

                if(disliked) {
                    dislikeButton.setImageResource(notDisliked_iconID);
                    disliked = false;
                }
                break;

            case 1:
                if(liked) {
                    likeButton.setImageResource(notLiked_iconID);
                    liked = false;
                }

                if(!disliked) {
                    dislikeButton.setImageResource(dislike_iconID);
                    disliked = true;
                }
                break;

            case 2:
                if(liked) {
                    likeButton.setImageResource(notLiked_iconID);
                    liked = false;
                }

                if(disliked) {
                    dislikeButton.setImageResource(notDisliked_iconID);
                    disliked = false;
                }
                break;

            // Clears both icons exactly as case 2 does; only the stored voteState differs.
            case 3:
                if(liked) {
                    likeButton.setImageResource(notLiked_iconID);
                    liked = false;
                }

                if(disliked) {
                    dislikeButton.setImageResource(notDisliked_iconID);
                    disliked = false;
                }
                break;
        }

        // Starts the newly set drawable only on buttons whose flag flipped; the cast depends on
        // the avd resources chosen above for API 23+.
        if(VERSION.SDK_INT >= VERSION_CODES.M) {
            if (likeChanged != liked)
                ((Animatable) likeButton.getDrawable()).start();

            if (dislikeChanged != disliked)
                ((Animatable) dislikeButton.getDrawable()).start();
        }

        // Here animate decides whether the buttons can be used: true enables and brightens the
        // like/dislike pair, false disables and dims it.
        if(animate)
            showPlayingControls();
        else
            hidePlayingControls();
    }

    @Override
    public void showPrimaryColors(int primaryColor, int primaryColorDark) {
        // The title bar and the button bar get the same background colour.
        controlsButtons.setBackgroundColor(primaryColor);
        titleContainer.setBackgroundColor(primaryColor);
    }

    @Override
    public void showArtist(final String artist) {
        // A two-step cross-fade of 200 ms each: the title fades out, its text is replaced only
        // when that fade ends, then a new animation fades it back in, so the new text never
        // appears mid-fade.
        AlphaAnimation animOut = new AlphaAnimation(1.0f, 0.0f);
        animOut.setDuration(200);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                titleView.setText(artist);
                AlphaAnimation animIn = new AlphaAnimation(0.0f, 1.0f);
                animIn.setDuration(200);
                titleView.startAnimation(animIn);
            }
        });
        titleView.startAnimation(animOut);
    }

    @Override
    public void showVideoDetails(String ID, String title) {
        Intent intent = new Intent();
        intent.setClass(activity, InfoActivity.class);

        intent.putExtra("ACTION_TYPE", 2);
        intent.putExtra("ID", ID);
        intent.putExtra("TITLE", title);

        // titleContainer and titleView become shared elements under transition names read from
        // string resources; the started screen needs views with the same names for them to animate
        // across.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                new Pair<View, String>(titleContainer, activity.getString(R.string.transition_name_title_container)),
                new Pair<View, String>(titleView, activity.getString(R.string.transition_name_title)));

        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    @Override
    public void setFavourite(boolean favourite) {
        int fav_iconID, notFav_iconID;

        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            fav_iconID = R.drawable.avd_favorite_36dp;
            notFav_iconID = R.drawable.avd_favorite_border_36dp;
        } else {
            fav_iconID = R.drawable.ic_favorite_36dp;
            notFav_iconID = R.drawable.ic_favorite_border_36dp;
        }

        // Holds the old value, which is compared after the update to decide whether to start the
        // animated icon.
        boolean favChanged = favourited;

        // The icon changes only on a real transition; repeated calls with the same value leave the
        // button untouched.
        if(favourite && !favourited)
            favouriteButton.setImageResource(fav_iconID);

        if(!favourite && favourited)
            favouriteButton.setImageResource(notFav_iconID);

        favourited = favourite;

        if (VERSION.SDK_INT >= VERSION_CODES.M && favChanged != favourited)
            ((Animatable) favouriteButton.getDrawable()).start();
    }

    @Override
    public void showAccentColor(int accentColor) {
        // nothing
    }

    @Override
    public void showMessage(int resourceID) {
        // Every message appears as a long Snackbar tinted with R.color.red and attached to the
        // title container.
        SnackbarHelper.makeSnackbar(titleContainer, resourceID, R.color.red, Snackbar.LENGTH_LONG);
    }

    @Override
    public void resetRating() {
        int notLiked_iconID, notDisliked_iconID, notFav_iconID;

        if(VERSION.SDK_INT >= VERSION_CODES.M) {
            notLiked_iconID = R.drawable.avd_thumb_up_border_36dp;
            notDisliked_iconID = R.drawable.avd_thumb_down_border_36dp;
            notFav_iconID = R.drawable.avd_favorite_border_36dp;
        } else {
            notLiked_iconID = R.drawable.ic_thumb_up_border_36dp;
            notDisliked_iconID = R.drawable.ic_thumb_down_border_36dp;
            notFav_iconID = R.drawable.ic_favorite_border_36dp;
        }

        // Unlike setRating with vote 2, this also clears the favourite and does not change whether
        // the like/dislike buttons are enabled.
        voteState = 2;

        if(liked)
            likeButton.setImageResource(notLiked_iconID);

        if(disliked)
            dislikeButton.setImageResource(notDisliked_iconID);

        if(favourited)
            favouriteButton.setImageResource(notFav_iconID);

        // The old flags are still true at this point, so only buttons that showed a filled icon
        // animate; the flags are cleared afterwards, which is why that line must stay last.
        if(VERSION.SDK_INT >= VERSION_CODES.M) {
            if (liked) ((Animatable) likeButton.getDrawable()).start();
            if (disliked) ((Animatable) dislikeButton.getDrawable()).start();
            if (favourited) ((Animatable) favouriteButton.getDrawable()).start();
        }

        liked = disliked = favourited = false;
    }

    @Override
    public void hidePlayingControls() {
        // Runs only while either button is still enabled, so repeated calls don't restart the dim.
        // The alpha is set to 0.3 at once, then the animator's updates move it from 1 down to 0.3
        // over 300 ms with deceleration.
        if(likeButton.isEnabled() || dislikeButton.isEnabled()) {
            likeButton.setClickable(false);
            dislikeButton.setClickable(false);

            likeButton.setEnabled(false);
            dislikeButton.setEnabled(false);

            likeButton.setAlpha(0.3F);
            dislikeButton.setAlpha(0.3F);

            ValueAnimator anim = ValueAnimator.ofFloat(1, 0.3F);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(300);
            anim.addUpdateListener(DimLikeButtonsListener.create(this));
            anim.start();
        }
    }

    @Override
    public void showPlayingControls() {
        // Runs if either button is disabled. The animation starts from the like button's current
        // alpha and applies each value to both buttons, so a half-dimmed pair continues from where
        // it is.
        if(!likeButton.isEnabled() || !dislikeButton.isEnabled()) {
            likeButton.setClickable(true);
            dislikeButton.setClickable(true);

            likeButton.setEnabled(true);
            dislikeButton.setEnabled(true);

            ValueAnimator anim = ValueAnimator.ofFloat(likeButton.getAlpha(), 1);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(300);
            anim.addUpdateListener(RestoreLikeButtonsListener.create(this));
            anim.start();
        }
    }

    @Override
    public void showVideoControls(){
        // Works like showPlayingControls, but for the info button alone, starting from that
        // button's current alpha.
        if(!infoButton.isEnabled()){
            infoButton.setClickable(true);
            infoButton.setEnabled(true);

            ValueAnimator anim = ValueAnimator.ofFloat(infoButton.getAlpha(), 1);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(300);
            anim.addUpdateListener(RestoreInfoButtonListener.create(this));
            anim.start();
        }
    }

    @Override
    public void hideVideoControls(){
        // The enabled check makes repeated calls do nothing; the DisableInfoButtonTask posted in
        // the constructor dims the button through this path.
        if(infoButton.isEnabled()) {
            infoButton.setClickable(false);
            infoButton.setEnabled(false);

            infoButton.setAlpha(0.3F);

            ValueAnimator anim = ValueAnimator.ofFloat(1, 0.3F);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(300);
            anim.addUpdateListener(DimInfoButtonListener.create(this));
            anim.start();
        }
    }


    //----------------------------------------------------------------------------------------------
    // click handling
    //----------------------------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Like and dislike act as toggles through voteState: pressing the button that matches the
        // cached vote removes the rating, otherwise it sets that vote. Example: with voteState 0,
        // like calls removeRating; with voteState 1, 2 or 3, like calls likeVideo. Ids not listed
        // are ignored.
        switch (view.getId()){
            case R.id.video_info:
                controlsPresenter.showInfo();
                break;

            case R.id.like_button:
                if(voteState == 0)
                    controlsPresenter.removeRating();
                else
                    controlsPresenter.likeVideo();
                break;

            case R.id.dislike_button:
                if(voteState == 1)
                    controlsPresenter.removeRating();
                else
                    controlsPresenter.dislikeVideo();
                break;

            case R.id.favourites_button:
                controlsPresenter.toggleFavourite();
                break;

            case R.id.share_button:
                shareVideo();
                break;
        }
    }

    //----------------------------------------------------------------------------------------------
    // animations
    //----------------------------------------------------------------------------------------------

    void animateInfoButtonAlpha(ValueAnimator valueAnimator){
        // Called on each frame by DimInfoButtonListener; the cast holds because the animator was
        // built with ofFloat.
        infoButton.setAlpha((float) valueAnimator.getAnimatedValue());
    }

    /**
     * Called on each frame by RestoreInfoButtonListener, with the same body as
     * animateInfoButtonAlpha.
     */
    void animateInfoButtonFade(ValueAnimator valueAnimator){
        infoButton.setAlpha((float) valueAnimator.getAnimatedValue());
    }

    /**
     * Called by RestoreLikeButtonsListener; both buttons always get the same alpha value.
     */
    final void animateLikeDislikeAlpha(ValueAnimator valueAnimator){
        likeButton.setAlpha((float) valueAnimator.getAnimatedValue());
        dislikeButton.setAlpha((float) valueAnimator.getAnimatedValue());
    }

    /**
     * Called on each frame by DimLikeButtonsListener while hidePlayingControls dims the pair.
     */
    final void animateLikeDislikeFade(ValueAnimator valueAnimator){
        likeButton.setAlpha((float) valueAnimator.getAnimatedValue());
        dislikeButton.setAlpha((float) valueAnimator.getAnimatedValue());
    }


    //----------------------------------------------------------------------------------------------
    // utility methods
    //----------------------------------------------------------------------------------------------

    private void shareVideo(){
        // A plain-text share through the system chooser; the text is the shared_with_shuffly
        // string, a blank line, and a watch URL built from the presenter's current video id.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.shared_with_shuffly));

        sharingIntent.putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.shared_with_shuffly) +
                        "\n\n" + "https://www.youtube.com/watch?v=" + controlsPresenter.getCurrentVideoId());

        activity.startActivity(Intent.createChooser(sharingIntent, activity.getString(R.string.share_video)));

        // The share is logged as soon as the chooser has been launched, whether or not the user
        // completes it.
        AnalyticsTracker.getInstance().logShare();
    }
}
