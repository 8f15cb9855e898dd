/*
 * Shows a detail screen for one item: a header with thumbnail, title and expandable description
 * sits above a RecyclerView of info rows, and a floating action button follows the header's bottom
 * edge as the list scrolls. onCreate reads the item from intent extras and builds two presenters,
 * which report back through the view methods (colors, thumbnail, infos, favorite state, errors).
 * It also starts an entry animation from the caller's color. The drag-to-dismiss frame, the back
 * icon and the system back key all go through fadeOutAndRun, which plays the entry animation in
 * reverse and finishes only after the fade ends. Once the thumbnail loads, a Palette built from it
 * picks the status bar color and the back icon tint.
 */
package com.pierfrancescosoffritti.shuffly.presentation.dataInfo;

import android.animation.ArgbEvaluator;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.design.widget.Snackbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.commit451.elasticdragdismisslayout.ElasticDragDismissFrameLayout;
import com.pierfrancescosoffritti.shrinkingimagelayout.ShrinkingImageLayout;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.InfoAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.InfoPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.utils.ColorBrightnessUtils;
import com.pierfrancescosoffritti.shuffly.utils.SnackbarHelper;
import com.pierfrancescosoffritti.shuffly.utils.StatusBarUtils;
import com.pierfrancescosoffritti.shuffly.utils.ThemeColors;
import com.pierfrancescosoffritti.shuffly.utils.widget.ExpandableTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import rx.functions.Action0;

import java.util.ArrayList;
import java.util.List;

public class InfoActivity extends AppCompatActivity implements RatingCountPresenter.RatingCountView, InfoPresenter.InfoView {

    @BindView(R.id.draggable_frame) ElasticDragDismissFrameLayout draggableFrame;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    @BindView(R.id.shrinking_image_layout) ShrinkingImageLayout shrinkingImageLayout;

    @BindView(R.id.navigate_back) ImageView navigateBack;
    @BindView(R.id.fab) FloatingActionButton fab;

    /**
     * Holds the RatingCountPresenter, which also supplies the fallback source color in onCreate;
     * it is refreshed as soon as it is built.
     */
    private RatingCountPresenter infoPresenter;
    /**
     * Built from the intent's content type, action type and ID; fab clicks and the favorite
     * refresh in setupContent go through it.
     */
    private InfoPresenter contentPresenter;

    private LinearLayoutManager layoutManager;

    private ExpandableTextView descriptionView;
    private TextView titleView;

    private View headerView;

    /**
     * Backing list shared with the adapter; showInfos appends to this same object and notifies, so
     * it must not be replaced.
     */
    private List<InfoItem> items;
    private InfoAdapter adapter;

    /**
     * Pixel bounds for the fab's Y translation, set in updateFabPosition after layout: the max
     * puts the fab's centre on the header's bottom edge, and the min on the collapsed image's
     * bottom edge.
     */
    float fabMinTranslation, fabMaxTranslation;

    /**
     * Defaults to 2 when the extra is missing; it picks the fab icon in setupContent and is the
     * only type for which setFavorite changes the icon.
     */
    private int actionType;

    /**
     * Color the entry animation starts from and the exit animation returns to.
     */
    private int sourceColor;

    /**
     * Spinner in the header; it is hidden when the thumbnail loads, fails, or showError runs.
     */
    private View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        ButterKnife.bind(this);

        infoPresenter = new RatingCountPresenter(this);
        infoPresenter.refresh();

        // A transparent window background means only the frame's animated background color is
        // painted behind the content.
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent_drawable));

        // The name must match the calling screen's shared element so the thumbnail takes part in
        // the activity transition.
        ViewCompat.setTransitionName(shrinkingImageLayout.getImageView(), getString(R.string.transition_name_thumbnail));

        actionType = getIntent().getIntExtra("ACTION_TYPE", 2);
        int dataType = getIntent().getIntExtra("CONTENT_TYPE", 0);
        sourceColor = getIntent().getIntExtra("SOURCE_COLOR", -1);
        // -1 works as the "no color given" marker.
        if(sourceColor == -1)
            sourceColor = infoPresenter.getPrimaryColor(); // default background color if none was provided
        contentPresenter = new InfoPresenter(this, dataType, actionType, getIntent().getStringExtra("ID"));

        // Inflated with the layout as parent only for layout params; setHeader below is what
        // attaches it.
        headerView = getLayoutInflater().inflate(R.layout.info_header, shrinkingImageLayout, false);
        titleView = ButterKnife.findById(headerView, R.id.info_title );
        descriptionView = ButterKnife.findById(headerView, R.id.info_description);
        progressBar = ButterKnife.findById(headerView, R.id.progress_bar);
        descriptionView.set_minLines(6);
        titleView.setText(getIntent().getStringExtra("TITLE"));

        items = new ArrayList<>();
        adapter = new InfoAdapter(this, items);
        layoutManager = new LinearLayoutManager(this);

        shrinkingImageLayout.setHeader(headerView);
        shrinkingImageLayout.attachRecyclerView(recyclerView, layoutManager, adapter);

        // Must run after sourceColor is resolved above, because the color animation starts from
        // it.
        animateIn();

        // Posted so setupContent runs after the first layout, when the view heights that
        // updateFabPosition reads are no longer 0.
        fab.post(this::setupContent);

        float toolbarTextSize = getResources().getDimension(R.dimen.toolbar_text_size);
        // Example: title 60px and toolbar 40px give a delta of 20, so at half drag
        // (inverseProgress 0.5) the title is 0.5 × 20 + 40 = 50px, and the fab scale is 0.95.
        float textSizeDelta = getResources().getDimension(R.dimen.info_title_text_size) - toolbarTextSize;
        draggableFrame.addListener(new com.commit451.elasticdragdismisslayout.ElasticDragDismissListener() {
            @Override
            public void onDrag(float elasticOffset, float elasticOffsetPixels, float rawOffset, float rawOffsetPixels) {
                // At rest rawOffset is 0 and inverseProgress is 1; at a full drag it is 0. Image
                // alpha then goes from (0.8 + 1) / 1.8 = 1 down to 0.8 / 1.8 ≈ 0.44.
                float inverseProgress = Math.abs(1f - rawOffset);

                shrinkingImageLayout.getImageView().setAlpha((0.8f + inverseProgress) / 1.8f); // keeps the image partly visible while dragging
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, inverseProgress * textSizeDelta + toolbarTextSize);
                fab.setScaleX(0.9f + inverseProgress * 0.1f);
                fab.setScaleY(0.9f + inverseProgress * 0.1f);
            }

            @Override
            public void onDragDismissed() {
                // The fade runs first and the finish call is its callback, so the views are gone
                // before the activity closes.
                fadeOutAndRun(this::finishWithTransition);
            }

            void finishWithTransition() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAfterTransition();
                else
                    finish();
            }
        });
        // Only added on Lollipop and later, where window bar colors can be set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            draggableFrame.addListener(new WindowBarColorizer(getWindow()));
    }

    /**
     * The image, fab and back icon share one fade-in that starts after a 300 ms delay and lasts
     * 300 ms. The frame and header background move from sourceColor to the theme primary color
     * over 600 ms, and the title background alpha goes from 0 to 255 over 300 ms.
     */
    private void animateIn(){
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0f, 1f);
        fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInAnimation.setStartOffset(300);
        fadeInAnimation.setDuration(300);

        shrinkingImageLayout.getImageView().startAnimation(fadeInAnimation);
        fab.startAnimation(fadeInAnimation);
        navigateBack.startAnimation(fadeInAnimation);

        // animate the background from the source color to the primary color
        int targetColor = ThemeColors.getInstance().getPrimaryColor();
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), sourceColor, targetColor);
        colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimator.setDuration(600);
        colorAnimator.addUpdateListener(this::setBackgroundColorsFromAnimator);
        colorAnimator.start();

        // fade in the title's background
        Drawable titleBackgroundDrawable = titleView.getBackground();
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(valueAnimator -> fadeInDrawableAlpha(titleBackgroundDrawable, valueAnimator));
        alphaAnimator.start();
    }

    /**
     * Gives fadeOutAndRun a way to reach the framework's back handling; passing onBackPressed
     * itself would start the fade again instead of leaving.
     */
    final void callSuperOnBackPressed() { super.onBackPressed(); }
    /**
     * finishAfterTransition lets the shared thumbnail transition play back on Lollipop and later.
     */
    final void finishActivity() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else
            finish();
    }
    @OnClick(R.id.navigate_back) public void onNavigateBack() { fadeOutAndRun(this::finishActivity); }
    /**
     * The back key and the back icon both fade first; they differ only in the final call.
     */
    @Override public void onBackPressed() { fadeOutAndRun(this::callSuperOnBackPressed); }

    // fades out the header and runs the callback once the fade is over
    private void fadeOutAndRun(Action0 callbackMethod) {
        // fade out image, description and back button
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(300);
        // fillAfter holds the views at alpha 0 from the end of the fade until the listener sets
        // them GONE.
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}
            @Override public void onAnimationEnd(Animation animation) {
                shrinkingImageLayout.getImageView().setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                navigateBack.setVisibility(View.GONE);
                // Runs after the 300 ms fade; the 100 ms title-size and color animations started
                // below have ended by then.
                callbackMethod.call();
            }
            @Override public void onAnimationRepeat(Animation animation) {}
        });
        shrinkingImageLayout.getImageView().startAnimation(fadeOutAnimation);
        descriptionView.startAnimation(fadeOutAnimation);
        navigateBack.startAnimation(fadeOutAnimation);

        fab.hide();

        // fade out the title's background
        Drawable titleBackgroundDrawable = titleView.getBackground();
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(valueAnimator -> fadeOutDrawableAlpha(titleBackgroundDrawable, valueAnimator));
        alphaAnimator.start();

        // animate title
        ValueAnimator textSizeAnimator = ValueAnimator.ofFloat(titleView.getTextSize(), getResources().getDimension(R.dimen.toolbar_text_size));
        // Starts from the current size, which a drag may already have reduced, and reaches the
        // toolbar size in 100 ms.
        textSizeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        textSizeAnimator.setDuration(100);
        textSizeAnimator.addUpdateListener(this::updateTitleSize);
        textSizeAnimator.start();

        // animate background colors
        int targetColor = ThemeColors.getInstance().getPrimaryColor();
        // Same evaluator as the entry animation with the endpoints swapped, so the frame returns
        // to the caller's color.
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), targetColor, sourceColor);
        colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimator.setDuration(100);
        colorAnimator.addUpdateListener(this::setBackgroundColorsFromAnimator);
        colorAnimator.start();

        titleView.setTypeface(null, Typeface.NORMAL);    // reset the title to the normal style
    }

    /**
     * Only fit for ofFloat animators, since the animated value is cast to float.
     */
    final void updateTitleSize(ValueAnimator valueAnimator) { titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) valueAnimator.getAnimatedValue()); }

    /**
     * Shared by the entry and exit color animators; ArgbEvaluator yields an Integer color.
     */
    final void setBackgroundColorsFromAnimator(ValueAnimator colorAnimator) {
        draggableFrame.setBackgroundColor((int) colorAnimator.getAnimatedValue());
        headerView.setBackgroundColor((int) colorAnimator.getAnimatedValue());
    }

    /**
     * Drawable alpha takes 0 to 255, the same range the ofInt animators use.
     */
    static void fadeOutDrawableAlpha(Drawable drawable, ValueAnimator alphaAnimator) { drawable.setAlpha((int) alphaAnimator.getAnimatedValue()); }
    static void fadeInDrawableAlpha(Drawable drawable, ValueAnimator alphaAnimator) { drawable.setAlpha((int) alphaAnimator.getAnimatedValue()); }

    private void onFabClick(View v) { contentPresenter.onActionClicked(); }

    /**
     * Action types 3, 2 and 4 get their own icons, and any other type keeps the layout's icon.
     * refreshFavoriteStatus runs last, so for type 2 setFavorite can replace the icon set here.
     */
    final void setupContent(){
        // the fab icon depends on the requested action type
        if (actionType == 3)
            fab.setImageResource(R.drawable.ic_add_24dp);
        else if (actionType == 2)
            fab.setImageResource(R.drawable.ic_favorite_border_36dp);
        else if(actionType == 4)
            fab.setImageResource(R.drawable.ic_youtube);
        fab.setOnClickListener(this::onFabClick);

        updateFabPosition();

        RecyclerView.OnScrollListener scrollHandler = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // if showing the header
                if (layoutManager.findFirstVisibleItemPosition() == 0 && recyclerView.getChildAt(0) != null) {
                    int firstItemCoord = recyclerView.getChildAt(0).getTop();
                    // Example: fabMaxTranslation 672 and a header top of -300 give 372; a top of
                    // -600 gives 72, which setFabTranslation raises to fabMinTranslation.
                    setFabTranslation(fab, firstItemCoord + fabMaxTranslation);
                }
            }
        };

        recyclerView.addOnScrollListener(scrollHandler);

        contentPresenter.refreshFavoriteStatus();
    }

    private void updateFabPosition(){
        // Example: image 600px, title 100px and fab 56px give 600 + 100 - 28 = 672.
        fabMaxTranslation = shrinkingImageLayout.getImageView().getHeight() + titleView.getHeight() - fab.getHeight() / 2;
        setFabTranslation(fab, fabMaxTranslation);

        fabMinTranslation = shrinkingImageLayout.getImageView().getMinimumHeight() - fab.getHeight() / 2;
    }

    private void setFabTranslation(FloatingActionButton fab, float translation){
        // Only the lower bound is enforced, which keeps the fab from scrolling above the collapsed
        // image.
        float toTranslate = Math.max(fabMinTranslation, translation);
        fab.setTranslationY(toTranslate);
    }

    @Override
    public void showPrimaryColors(int primaryColor, int primaryColorDark) {
        // primaryColor is used as the frame background color and, when the preference is on, as the
        // navigation bar color. primaryColorDark is used as the status bar color.
        draggableFrame.setBackgroundColor(primaryColor);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(primaryColorDark);

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

            // Read on every call; with no stored value it is false and the navigation bar is set
            // to black.
            boolean coloredNavBar = sharedPrefs.getBoolean(getString(R.string.colored_nav_bar_key), false);
            if(coloredNavBar)
                getWindow().setNavigationBarColor(primaryColor);
            else
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    @Override
    public void showAccentColor(int accentColor) {
        // accentColor is applied as the fab's tint color.
        fab.setBackgroundTintList(ColorStateList.valueOf(accentColor));
    }

    @Override
    public void showThumbnail(String thumbnailUrl) {
        Picasso.with(this)
                .load(thumbnailUrl)
                .fit()
                .centerCrop()
                .error(R.drawable.ic_cloud_off_36dp)
                .into(shrinkingImageLayout.getImageView(), new Callback() {
                    @Override
                    public void onSuccess() {    // called if image was loaded successfully
                        // generate palette color from thumbnail
                        Bitmap icon = ((BitmapDrawable)shrinkingImageLayout.getImageView().getDrawable()).getBitmap();
                        // The palette is started before the spinner fades, so the color work
                        // overlaps the fade.
                        applyPalette(icon);

                        progressBar.animate()
                                .alpha(0f)
                                .setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override public void onAnimationStart(Animator animator) { }
                                    // GONE after the 300 ms fade, so the invisible spinner no
                                    // longer takes part in layout.
                                    @Override public void onAnimationEnd(Animator animator) { progressBar.setVisibility(View.GONE); }
                                    @Override public void onAnimationCancel(Animator animator) { }
                                    @Override public void onAnimationRepeat(Animator animator) { }
                                })
                                .setInterpolator(new AccelerateDecelerateInterpolator())
                                .start();
                    }
                    @Override
                    public void onError() { progressBar.setVisibility(View.GONE); }
                });
    }

    @Override
    public void showInfos(List<InfoItem> infoItems) {
        // Appends without clearing, so each call adds its items after any shown before.
        for (InfoItem infoItem : infoItems)
            items.add(infoItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTitle(String title) {
        // Null or empty text hides the description view; the text is still set afterwards.
        if(title == null || title.isEmpty())
            descriptionView.setVisibility(View.GONE);
        descriptionView.setText(title);
    }

    @Override
    public void setFavorite(boolean favorite) {
        // Only action type 2 shows a favorite state; for other types the icon from setupContent
        // stays.
        if(actionType != 2)
            return;

        int avdFavsId;
        int svgFavsId;
        // On Marshmallow and later, animated vector drawables are used and started below; older
        // versions get static icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            avdFavsId = R.drawable.avd_favorite_36dp;
            svgFavsId = R.drawable.avd_favorite_border_36dp;
        }else {
            avdFavsId = R.drawable.ic_favorite_36dp;
            svgFavsId = R.drawable.ic_favorite_border_36dp;
        }

        int drawable;
        if (favorite)
            drawable = avdFavsId;
        else
            drawable = svgFavsId;

        fab.setImageResource(drawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ((AnimatedVectorDrawable) fab.getDrawable()).start();
    }

    @Override
    public void showError() {
        progressBar.setVisibility(View.GONE);
        // -2: indefinite duration
        SnackbarHelper.makeSnackbar(draggableFrame, R.string.not_connected, R.color.red, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void showChannelAdded() {
        // Returns RESULT_FIRST_USER to the caller and closes at once, without the fade-out.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void markFavorite() {
        // Matches the favorite branch of setFavorite but without its action-type check, so it
        // changes the icon for any action type.
        int drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            drawable = R.drawable.avd_favorite_36dp;
        else
            drawable = R.drawable.ic_favorite_36dp;
        fab.setImageResource(drawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            ((AnimatedVectorDrawable) fab.getDrawable()).start();
    }

    private void applyPalette(Bitmap bitmap) {
        // generate palette color from thumbnail
        Palette.from(bitmap).maximumColorCount(3).clearFilters().generate(palette -> applyPaletteColors(bitmap, palette));
    }

    private void applyPaletteColors(Bitmap bitmap, Palette palette){
        boolean darkColor = false;

        // A result of 1 counts as dark and 2 falls back to sampling the bitmap; any other value
        // leaves it counted as light.
        int swatchLightness = ColorBrightnessUtils.getSwatchLightness(palette);
        if(swatchLightness == 2)
            darkColor = ColorBrightnessUtils.isBitmapDark(bitmap, bitmap.getWidth() / 2, 0);
        else if(swatchLightness == 1)
            darkColor = true;

        // on a light image, use the dark navigation back icon
        if(!darkColor)
            navigateBack.setColorFilter(ContextCompat.getColor(this, R.color.dark_icon));

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Starts as the current status bar color, so when no swatch is used the check below
            // skips the animation.
            int targetColor = getWindow().getStatusBarColor();

            Palette.Swatch dominantSwatch = ColorBrightnessUtils.findDominantSwatch(palette);
            // Below Marshmallow a light swatch is skipped, because the status bar icons could not
            // be switched to dark on it.
            if(dominantSwatch != null && (darkColor || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                targetColor = dominantSwatch.getRgb();
                targetColor = ColorBrightnessUtils.adjustLightness(targetColor, darkColor, 0.075f);  // adjust the swatch color's lightness

                // light status bars are possible from M API onwards
                if (!darkColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    StatusBarUtils.setLightStatusBar(shrinkingImageLayout.getImageView());
            }

            // The scrim takes the same target color, so the image overlay matches the status bar
            // it animates toward over 1 s.
            if(targetColor != getWindow().getStatusBarColor()) {
                ((com.pierfrancescosoffritti.shrinkingimagelayout.ScrimImageView)shrinkingImageLayout.getImageView()).setScrimColor(targetColor);

                ValueAnimator colorAnimator = ValueAnimator.ofArgb(getWindow().getStatusBarColor(), targetColor);
                colorAnimator.addUpdateListener(this::updateStatusBarColor);
                colorAnimator.setDuration(1000);
                colorAnimator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
                colorAnimator.start();
            }
        }
    }

    // used by palette
    final void updateStatusBarColor(ValueAnimator valueAnimator){
        // setStatusBarColor exists only from Lollipop on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor((int) valueAnimator.getAnimatedValue());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both presenters are created in onCreate, and both are unsubscribed here.
        contentPresenter.unsubscribe();
        infoPresenter.unsubscribe();
    }
}
