/*
 * Drives the navigation drawer header and menu from three presenters. It shows the account name
 * and avatar, sign-in progress, the pro-version menu entry and primary colours, and it toggles the
 * header between the main menu and the user menu. The header view arrives after construction
 * through setHeaderView. Several view callbacks throw IllegalStateException until then, so
 * setHeaderView must come before those presenters report. Avatar loading runs through
 * PaletteImageLoader with weak references and returns through AvatarLoadCallback to
 * onAvatarLoaded.
 */
package com.pierfrancescosoffritti.shuffly.presentation.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.PurchasePresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.RatingCountPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.SplashPresenter;
import com.pierfrancescosoffritti.shuffly.utils.PaletteImageLoader;
import com.pierfrancescosoffritti.shuffly.utils.widget.ProgressViewLayout;

import java.lang.ref.WeakReference;

public class NavigationHeaderController implements View.OnClickListener, PurchasePresenter.PurchaseView, RatingCountPresenter.RatingCountView, SplashPresenter.SplashView {

    private Activity activity;

    /**
     * Null until setHeaderView. While it is null, showAccount, showMainScreen, showPlayer,
     * showLoading, onClick and toggleHeader throw.
     */
    private View header;
    private RatingCountPresenter profilePresenter;
    private SplashPresenter syncPresenter;
    private PurchasePresenter loginPresenter;
    /**
     * False shows the main and secondary menu groups; true shows the user group with login and
     * logout instead.
     */
    private boolean headerExpanded;

    /**
     * Can be replaced through setNavigationView; menu and colour updates target whichever view is
     * current.
     */
    private NavigationView navigationView;

    public NavigationHeaderController(Activity activity, DrawerLayout drawerLayout, NavigationView navigationView) {
        this.activity = activity;
        this.navigationView = navigationView;

        profilePresenter = new RatingCountPresenter(this);
        // Runs before any header exists, so showPrimaryColors must tolerate a null header.
        profilePresenter.refresh();

        syncPresenter = new SplashPresenter(this);

        loginPresenter = new PurchasePresenter(this);

        // Only the onDrawerClosed callback acts: it collapses an expanded header so the drawer reopens on
        // the main menu.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (header != null && headerExpanded)
                    toggleHeader();
            }

        });
    }

    /**
     * On phones the header root's colour animates from the avatar palette, with the profile
     * primary colour passed for both colour arguments; tablets skip this. The progress circle is
     * hidden only if the header view is still reachable.
     */
    final void onAvatarLoaded(boolean isTablet, WeakReference<View> rootReference,
                        WeakReference<View> headerReference, Bitmap bitmap) {
        if (!isTablet)
            PaletteImageLoader.animateColorFromPalette(rootReference, bitmap, profilePresenter.getPrimaryColor(), profilePresenter.getPrimaryColor());
        if (headerReference.get() != null)
            ((ProgressViewLayout) headerReference.get().findViewById(R.id.progress_circle)).hideProgress();
    }

    @Override
    public void onClick(View v) {
        if (header == null)
            throw new IllegalStateException("header == null");

        // Clicks on any other view are ignored.
        if (v == header)
            toggleHeader();
    }

    private void toggleHeader() {
        if (header == null)
            throw new IllegalStateException("header == null");

        // Expanding turns the arrow to 180 degrees and collapsing turns it to 360.
        header.findViewById(R.id.drawer_header_drop_down_arrow).setRotation(headerExpanded ? 360f : 180f);

        headerExpanded = !headerExpanded;

        navigationView.getMenu().setGroupVisible(R.id.menu_group_main, !headerExpanded);
        navigationView.getMenu().setGroupVisible(R.id.menu_group_secondary, !headerExpanded);
        navigationView.getMenu().setGroupVisible(R.id.menu_group_user, headerExpanded);

        // The sign-in status is republished after the flip; setSignedIn acts only while
        // headerExpanded is true.
        syncPresenter.publishSignInStatus();
    }

    @Override
    public void showPrimaryColors(int primaryColor, int primaryColorDark) {
        // Skipped while no header exists, as during the refresh in the constructor.
        if (header != null) {
            View root = header.findViewById(R.id.drawer_header_root);
            root.setBackgroundColor(primaryColor);
        }

        // Unchecked items keep the view's current default colour, and checked items take
        // primaryColor. Any exception, such as a missing tint list, leaves the colours unchanged.
        try {
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };
            int[] iconColors = new int[] {
                    navigationView.getItemIconTintList().getDefaultColor(),
                    primaryColor
            };
            int[] textColors = new int[] {
                    navigationView.getItemTextColor().getDefaultColor(),
                    primaryColor
            };
            navigationView.setItemIconTintList(new ColorStateList(states, iconColors));
            navigationView.setItemTextColor(new ColorStateList(states, textColors));
        } catch (Exception npe) {
            //DO NOTHING
        }
    }

    @Override
    public void showAccentColor(int accentColor) {
    }

    /**
     * The field is swapped before both calls, so any menu or colour update they make straight away
     * lands on the new view.
     */
    public void setNavigationView(NavigationView navigationView) {
        this.navigationView = navigationView;
        loginPresenter.checkProVersion();
        profilePresenter.refresh();
    }

    /**
     * The header is stored and wired before the refreshes, because callbacks such as
     * showMainScreen throw on a null header.
     */
    public void setHeaderView(View header) {
        this.header = header;
        this.header.setOnClickListener(this);
        profilePresenter.refresh();
        syncPresenter.refresh();
    }

    @Override
    public void showAccount(String name, String googlePlusAvatarURI) {
        if (header == null)
            throw new IllegalStateException("header == null");

        // Weak references keep a pending image load from holding the views alive. The root view
        // goes to the colour animation, and the full header goes to the progress circle lookup.
        WeakReference<ImageView> imageViewReference = new WeakReference<>((ImageView) header.findViewById(R.id.drawer_header_user_image));
        WeakReference<View> headerReference = new WeakReference<>(header.findViewById(R.id.drawer_header_root));
        WeakReference<View> headerRef = new WeakReference<>(header);

        rx.functions.Action1 bitmapAction1 = AvatarLoadCallback.create(this, activity.getResources().getBoolean(R.bool.isTablet), headerReference, headerRef);
        // Both drawable arguments are the default account icon.
        PaletteImageLoader.loadImage(new WeakReference<>((Context) activity), googlePlusAvatarURI, R.drawable.ic_account_circle_white_48dp, R.drawable.ic_account_circle_white_48dp, imageViewReference, bitmapAction1);

        ((TextView) header.findViewById(R.id.drawer_header_text)).setText(name);
    }

    @Override
    public void setSignedIn(boolean signedIn) {
        // While the header is collapsed the user group is hidden, so nothing changes; toggleHeader
        // republishes the status after expanding.
        if(headerExpanded) {
            if (signedIn) {
                navigationView.getMenu().findItem(R.id.menu_item_login).setVisible(false);
                navigationView.getMenu().findItem(R.id.menu_item_logout).setVisible(true);
            } else {
                navigationView.getMenu().findItem(R.id.menu_item_login).setVisible(true);
                navigationView.getMenu().findItem(R.id.menu_item_logout).setVisible(false);
            }
        }
    }

    @Override
    public void showProVersion() {
        // Hides the buy-pro entry; showFreeVersion shows it again.
        navigationView.getMenu().setGroupVisible(R.id.menu_group_buy_pro_version, false);
    }

    @Override
    public void showFreeVersion() {
        navigationView.getMenu().setGroupVisible(R.id.menu_group_buy_pro_version, true);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showMainScreen() {
        // Starts the progress circle with the authenticating text; showPlayer, showLoading and
        // onAvatarLoaded hide the circle again.
        if (header == null)
            throw new IllegalStateException("header == null");

        ((ProgressViewLayout) header.findViewById(R.id.progress_circle)).showProgress();
        ((TextView) header.findViewById(R.id.drawer_header_text))
                .setText(header.getResources().getString(R.string.authenticating));
    }

    @Override
    public void showLoginPrompt() {
        // Collapses an expanded header so the main menu shows again.
        if (header != null && headerExpanded)
            toggleHeader();
    }

    @Override
    public void showPlayer() {
        if (header == null)
            throw new IllegalStateException("header == null");

        ((ProgressViewLayout) header.findViewById(R.id.progress_circle)).hideProgress();
        ((TextView) header.findViewById(R.id.drawer_header_text)).setText(header.getResources().getString(R.string.login));
    }

    @Override
    public void showLoading() {
        if (header == null)
            throw new IllegalStateException("header == null");

        ((ProgressViewLayout) header.findViewById(R.id.progress_circle)).hideProgress();
        ((TextView) header.findViewById(R.id.drawer_header_text)).setText(header.getResources().getString(R.string.login));
        ((ImageView) header.findViewById(R.id.drawer_header_user_image)).setImageResource(R.drawable.ic_account_circle_white_48dp);

        // On phones the profile presenter refreshes again; tablets skip this, just as
        // onAvatarLoaded skips the palette animation.
        if (!activity.getResources().getBoolean(R.bool.isTablet))
            profilePresenter.refresh();
    }

    /**
     * Has each of the three presenters notify its listeners: sync first, then purchase, then
     * profile.
     */
    public void release() {
        syncPresenter.notifyListeners();
        loginPresenter.notifyListeners();
        profilePresenter.notifyListeners();
    }

}
