/*
 * Shows one static intro page whose layout, title, description, image and background color all
 * come in as resource ids. newInstance stores the ids in the arguments bundle, onCreate copies
 * them into fields, and onCreateView inflates the chosen layout, binds its views and fills them.
 * Title and description are parsed as HTML. ShufflyIntro also reads the background color id
 * through getBackgroundColor to tint its bars.
 */
package com.pierfrancescosoffritti.shuffly.presentation.intro;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pierfrancescosoffritti.shuffly.R;

public class AppDescriptionFragment extends Fragment implements BackgroundColorProvider {

    private Unbinder unbinder;

    @BindView(R.id.root_layout) View rootView;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.image) ImageView image;

    /**
     * Resource ids copied from the arguments in onCreate. A key absent from the bundle reads as 0.
     */
    int layoutRes, titleRes, descriptionRes, imageRes, backgroundColor;

    public AppDescriptionFragment() {}

    /**
     * Writes the ids under fixed keys. onCreate(Bundle) reads them back under the same keys, so renaming
     * a key on one side breaks the other.
     */
    public static AppDescriptionFragment newInstance(int layoutRes, int titleRes, int descriptionRes, int imageRes, int backgroundColor) {
        final AppDescriptionFragment appDescriptionFragment = new AppDescriptionFragment();

        final Bundle bundle = new Bundle();
        bundle.putInt("LAYOUT", layoutRes);
        bundle.putInt("TITLE", titleRes);
        bundle.putInt("DESCRIPTION", descriptionRes);
        bundle.putInt("IMAGE", imageRes);
        bundle.putInt("BACKGROUND_COLOR", backgroundColor);
        appDescriptionFragment.setArguments(bundle);

        return appDescriptionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout read in onCreate(Bundle) must contain root_layout, title, description and image for
        // the binding.
        final View rootView = inflater.inflate(layoutRes, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Uses the same bottom-padding rule as AddChannelsFragment. Without a navigation bar, or
        // below KitKat, the fixed no-nav-bar padding replaces the layout's own.
        if(!hasNavigationBar(getResources()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            this.rootView.setPadding(this.rootView.getPaddingLeft(), this.rootView.getPaddingTop(), this.rootView.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.intro_screen_padding_bottom_no_nav_bar));
        // ContextCompat.getColor turns the stored resource id into a color value. The raw id stays
        // in the field for getBackgroundColor.
        this.rootView.setBackgroundColor(android.support.v4.content.ContextCompat.getColor(getContext(), backgroundColor));

        final Spanned titleSpanned;
        final Spanned descriptionSpanned;

        // The flags overload of Html.fromHtml exists only from API 24. The legacy mode matches
        // the older single-argument call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           titleSpanned = Html.fromHtml(getString(titleRes), Html.FROM_HTML_MODE_LEGACY);
           descriptionSpanned = Html.fromHtml(getString(descriptionRes), Html.FROM_HTML_MODE_LEGACY);
        } else {
            titleSpanned = Html.fromHtml(getString(titleRes));
            descriptionSpanned = Html.fromHtml(getString(descriptionRes));
        }

        title.setText(titleSpanned);
        description.setText(descriptionSpanned);
        image.setImageResource(imageRes);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance. An instance built with the empty constructor
        // alone has none, and getArguments() returns null here.
        layoutRes = getArguments().getInt("LAYOUT");
        titleRes = getArguments().getInt("TITLE");
        descriptionRes = getArguments().getInt("DESCRIPTION");
        imageRes = getArguments().getInt("IMAGE");
        backgroundColor = getArguments().getInt("BACKGROUND_COLOR");
    }

    /**
     * An id of 0 means the platform has no such flag, and the answer is then false.
     */
    public boolean hasNavigationBar(Resources resources) {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound views. The binding throws if it is unbound a second time.
        unbinder.unbind();
    }
}
