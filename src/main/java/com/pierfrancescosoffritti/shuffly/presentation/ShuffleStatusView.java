/*
 * Drives the "shuffling on" and "from" panel inside a given root view, serving as the view for a
 * playback presenter, a purchase presenter and a rating-count presenter. The constructor finds the
 * widgets, sets them all to alpha 0 and sizes the icons for pro or free from the stored
 * IS_USER_PRO_KEY flag. It then starts the playback presenter and refreshes the rating-count one.
 * Presenter callbacks update text, icons, colors and icon sizes, and onTick fades every widget in.
 * The owner must call destroy() so that all three presenters unsubscribe.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PlaybackPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PurchasePresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ContentType;
import com.pierfrancescosoffritti.shuffly.utils.PaletteImageLoader;

import java.lang.ref.WeakReference;

public class ShuffleStatusView implements PurchasePresenter.PurchaseView, RatingCountPresenter.RatingCountView, PlaybackPresenter.PlaybackView {

    private final TextView shufflingOnTextView;
    private final TextView fromTextView;

    private final ImageView shufflingOnImageView;
    private final TextView shufflingOnContentView;

    private final ImageView fromImageView;
    private final TextView fromContentView;

    /**
     * Each presenter holds this object as its view; destroy() is what unsubscribes all three.
     */
    private final PlaybackPresenter statusSubscriber;
    private final PurchasePresenter progressListener;
    private final RatingCountPresenter eventListener;

    /**
     * Collapses the drawer whenever a new event is shown.
     */
    private final SlidableFragment.SlidableDrawerListener slidingControl;

    /**
     * The root view's context, used for resources, preferences and image loading and returned by
     * getContext().
     */
    private final Context context;

    public ShuffleStatusView(View rootView, SlidableFragment.SlidableDrawerListener slidingControl) {
        context = rootView.getContext();
        this.slidingControl = slidingControl;

        shufflingOnTextView = (TextView) rootView.findViewById(R.id.shuffling_on_text_view);
        fromTextView = (TextView) rootView.findViewById(R.id.from_text_view);
        shufflingOnImageView = (ImageView) rootView.findViewById(R.id.shuffling_on_image_view);
        shufflingOnContentView = (TextView) rootView.findViewById(R.id.shuffling_on_content_text_view);
        fromImageView = (ImageView) rootView.findViewById(R.id.from_image_view);
        fromContentView = (TextView) rootView.findViewById(R.id.from_content_text_view);

        statusSubscriber = new PlaybackPresenter(this);
        progressListener = new PurchasePresenter(this);

        // Everything starts invisible and stays so until onTick animates it in, so nothing shows
        // before the first tick.
        shufflingOnTextView.setAlpha(0);
        fromTextView.setAlpha(0);

        shufflingOnImageView.setAlpha(0f);
        shufflingOnContentView.setAlpha(0);

        fromImageView.setAlpha(0f);
        fromContentView.setAlpha(0);

        // The icon layout is chosen from the saved flag before any presenter runs; a later
        // showProVersion or showFreeVersion call resizes the icons again.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isUserPro = sharedPreferences.getBoolean("IS_USER_PRO_KEY", false);

        if(isUserPro)
            showProVersion();
        else
            showFreeVersion();

        statusSubscriber.start();

        eventListener = new RatingCountPresenter(this);
        eventListener.refresh();
    }

    @Override
    public void showPrimaryColors(int backgroundColor, int rippleColor) {
        // MULTIPLY blends the background color into both icons: a white icon pixel takes that
        // color and a black one stays black.
        fromImageView.setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
        shufflingOnImageView.setColorFilter(backgroundColor, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void showEvent(String content, Object iconIdentifier, ContentType contentType) {
        // Every event collapses the drawer before the content is updated.
        slidingControl.setDrawerState(SlidableFragment.COLLAPSED);

        shufflingOnContentView.setText(content);

        // the icon is either a drawable resource id or an image url
        if(iconIdentifier instanceof Integer) {
            shufflingOnImageView.setImageResource((Integer)iconIdentifier);
        } else if(iconIdentifier instanceof String) {
            // Weak references let the context and image view be freed if the load outlives them;
            // the same shuffly drawable is passed for both drawable arguments, and an identifier
            // of any other type leaves the old image in place.
            PaletteImageLoader.loadImage(new WeakReference<>(context),
                    (String)iconIdentifier,
                    R.drawable.ic_shuffly_36dp_no_padding,
                    R.drawable.ic_shuffly_36dp_no_padding,
                    new WeakReference<>(shufflingOnImageView), null);
        }

        // A content type with no case here leaves the "from" text and icon as they were.
        switch(contentType) {
            case YOUTUBE:
                fromContentView.setText(context.getString(R.string.youtube));
                fromImageView.setImageResource(R.drawable.ic_youtube);
                break;
            case CATEGORY:
                fromContentView.setText(context.getString(R.string.categories));
                fromImageView.setImageResource(R.drawable.ic_categories);
                break;
            case CHANNELS:
                fromContentView.setText(context.getString(R.string.channels));
                fromImageView.setImageResource(R.drawable.ic_account_card_details_24dp);
                break;
        }
    }

    @Override
    public void showAccentColor(int accentColor) {
        shufflingOnTextView.setTextColor(accentColor);
        fromTextView.setTextColor(accentColor);
    }

    @Override
    public void onTick() {
        // Once the views reach alpha 1, further ticks leave them fully visible.
        shufflingOnImageView.animate().alpha(1f);
        shufflingOnContentView.animate().alpha(1f);

        fromImageView.animate().alpha(1f);
        fromContentView.animate().alpha(1f);

        shufflingOnTextView.animate().alpha(1f);
        fromTextView.animate().alpha(1f);
    }

    /**
     * The presenters stop only when this is called.
     */
    public void destroy() {
        statusSubscriber.unsubscribe();
        progressListener.unsubscribe();
        eventListener.unsubscribe();
    }

    @Override
    public void showProVersion() {
        // Pro layout: 72dp icons with vertical_margin padding on every side and no margins.
        int smallPadding = context.getResources().getDimensionPixelSize(R.dimen.vertical_margin);
        fromImageView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
        shufflingOnImageView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);

        int imageDimen = context.getResources().getDimensionPixelSize(R.dimen._72dp);

        // The casts require both icons to sit directly in a RelativeLayout; setLayoutParams
        // applies the changed size and margins.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fromImageView.getLayoutParams();
        params.height = imageDimen;
        params.width = imageDimen;
        params.setMargins(0, 0, 0, 0);
        fromImageView.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) shufflingOnImageView.getLayoutParams();
        params.height = imageDimen;
        params.width = imageDimen;
        params.setMargins(0, 0, 0, 0);
        shufflingOnImageView.setLayoutParams(params);
    }

    @Override
    public void showFreeVersion() {
        // Free layout: unpadded 40dp icons with a 4dp margin above and below, replacing what
        // showProVersion sets.
        int smallPadding = 0;
        fromImageView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
        shufflingOnImageView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);

        int imageDimen = context.getResources().getDimensionPixelSize(R.dimen._40dp);
        int margin = context.getResources().getDimensionPixelSize(R.dimen._4dp);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fromImageView.getLayoutParams();
        params.height = imageDimen;
        params.width = imageDimen;
        params.setMargins(0, margin, 0, margin);
        fromImageView.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) shufflingOnImageView.getLayoutParams();
        params.height = imageDimen;
        params.width = imageDimen;
        params.setMargins(0, margin, 0, margin);
        shufflingOnImageView.setLayoutParams(params);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
