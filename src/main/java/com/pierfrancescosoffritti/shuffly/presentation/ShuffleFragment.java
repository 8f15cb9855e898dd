/*
 * Builds the shuffle screen in onCreateView and tears it down in onDestroyView. bindViews fills
 * SlidableFragment's panel fields; then the player holder, video controls, status view, tab pager
 * and MainPresenter are built on the inflated view. The player holder reports full screen through
 * setFullScreenMode, MainPresenter opens or closes the panel through the MainView methods, and the
 * host activity calls the public full-screen and landscape methods. SlidableDrawerListener is met
 * by the inherited setDrawerState. The Channels tab's button follows both the drawer state and the
 * selected page through updateFab.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.events.PlaylistEvents;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.CategoriesFragment;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.ChannelsFragment;
import com.pierfrancescosoffritti.shuffly.presentation.contentSelectionViews.YouTubeFragment;
import com.pierfrancescosoffritti.shuffly.presentation.contentadapters.TabsPagerAdapter;
import com.pierfrancescosoffritti.shuffly.presentation.presenters.MainPresenter;
import com.pierfrancescosoffritti.shuffly.presentation.videoPlayer.VideoPlayerBase;
import com.pierfrancescosoffritti.shuffly.presentation.videoPlayer.YouTubePlayerHolder;

/**
 * The shuffle screen: the player, the video controls, and the sliding panel with the shuffle status
 * (collapsed) and the YouTube, Categories and Channels tabs (expanded). Full-screen changes of the
 * player go to the host's ShuffleFragmentListener.
 */
public class ShuffleFragment extends SlidableFragment implements VideoPlayerBase.ActivityHost, SlidableFragment.SlidableDrawerListener, MainPresenter.MainView {

    /**
     * Index of the Channels tab: the adapter gets YouTube at 0, Categories at 1 and Channels at 2,
     * so a change to the tab order must change this value.
     */
    private static final int CHANNELS_PAGE = 2;

    /**
     * Null unless the host implements the interface, and cleared in onDetach, so every use checks
     * it.
     */
    private ShuffleFragmentListener listener;

    private YouTubePlayerHolder playerHolder;
    private VideoControlsView videoControlsView;
    private ShuffleStatusView shuffleStatusView;
    private MainPresenter mainPresenter;

    private View controlsView;

    public ShuffleFragment() {}

    public static ShuffleFragment newInstance() {
        return new ShuffleFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ShuffleFragmentListener)
            listener = (ShuffleFragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shuffle, container, false);
        // Must come before viewPager, tabLayout and the panel views are used, since bindViews sets
        // them; it also reapplies the stored drawer state.
        bindViews(view);

        controlsView = view.findViewById(R.id.video_controls);

        // Given this as its ActivityHost, so full-screen changes come back to setFullScreenMode.
        playerHolder = new YouTubePlayerHolder(this, view);

        videoControlsView = new VideoControlsView((AppCompatActivity) getActivity(), view);
        videoControlsView.startPresenters();

        shuffleStatusView = new ShuffleStatusView(view, this);

        viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(),
                new Pair<Fragment, String>(YouTubeFragment.newInstance(), getString(R.string.youtube)),
                new Pair<Fragment, String>(CategoriesFragment.newInstance(), getString(R.string.categories)),
                new Pair<Fragment, String>(ChannelsFragment.newInstance(), getString(R.string.channels))));
        // Switching pages reruns updateFab, so leaving the Channels tab hides its button even
        // while the panel stays expanded.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateFab();
            }
        });
        // Called after the adapter is set, so the tabs take the titles of the three pairs.
        tabLayout.setupWithViewPager(viewPager);

        // The lambda reads mainPresenter only when clicked, so it is fine that the presenter is
        // created two lines later.
        view.findViewById(R.id.shuffle_button).setOnClickListener(v -> mainPresenter.resetPreferences());

        mainPresenter = new MainPresenter(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is notified first, then each helper built on the view is released;
        // unbindViews comes last.
        mainPresenter.notifyListeners();
        shuffleStatusView.destroy();
        videoControlsView.release();
        playerHolder.release();
        unbindViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    // the Channels tab shows its button only while the panel is expanded on its page
    private void updateFab() {
        // For example, EXPANDED on page 2 shows the button, while COLLAPSED on page 2, or EXPANDED
        // on page 0, hides it.
        boolean show = getDrawerState() == EXPANDED && viewPager.getCurrentItem() == CHANNELS_PAGE;
        // The Channels fragment is searched among the child fragments; if it does not exist yet,
        // nothing happens.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof ChannelsFragment) {
                if (show)
                    ((ChannelsFragment) fragment).showFab();
                else
                    ((ChannelsFragment) fragment).hideFab();
            }
        }
    }

    @Override
    protected void onDrawerStateChanged(int state) {
        // setDrawerState calls this after it changes the views, so every open or close updates the
        // button.
        updateFab();
    }

    //----------------------------------------------------------------------------------------------
    // VideoPlayerBase.ActivityHost
    //----------------------------------------------------------------------------------------------

    /** In full screen only the player is shown. */
    @Override
    public void setFullScreenMode(boolean enabled) {
        int visibility = enabled ? View.GONE : View.VISIBLE;
        controlsView.setVisibility(visibility);
        // Full screen hides both panel views. Leaving full screen reapplies the current state,
        // which shows only the matching view and reruns updateFab.
        if (enabled) {
            collapsedView.setVisibility(View.GONE);
            expandedView.setVisibility(View.GONE);
        } else
            setDrawerState(getDrawerState());

        // The host hears every change, in both directions.
        if (listener != null)
            listener.onDrawerModeChanged(enabled);
    }

    //----------------------------------------------------------------------------------------------
    // Calls from the activity and its layout strategies
    //----------------------------------------------------------------------------------------------

    /** True while the player is in full screen; back (exitFullScreen) leaves it. */
    public boolean isFullScreen() {
        // False before onCreateView has built the holder.
        return playerHolder != null && playerHolder.isFullScreen();
    }

    /** Leaves full screen. */
    public void exitFullScreen() {
        if (playerHolder != null)
            playerHolder.exitFullScreen();
    }

    /** Enters full screen (a phone turned to landscape). */
    public void enterFullScreen() {
        if (playerHolder != null)
            playerHolder.enterFullScreen();
    }

    /** Pauses the player. */
    public void stopVideo() {
        PlaylistEvents.getInstance().post(new PlaylistEvents.PlaylistDeleted());
    }

    /** Tablets in landscape have room for the expanded panel beside the player. */
    public void onLandscape() {
        setDrawerState(EXPANDED);
    }

    //----------------------------------------------------------------------------------------------
    // MainPresenter.MainView
    //----------------------------------------------------------------------------------------------

    /** Back online: the panel collapses so the player shows. */
    @Override
    public void showPlayer() {
        // Collapsing also reruns updateFab, which hides the Channels button.
        setDrawerState(COLLAPSED);
    }

    /** Offline: the panel expands to the lists. */
    @Override
    public void showList() {
        setDrawerState(EXPANDED);
    }

    /** The player is ready: the video controls show (full screen hides them). */
    @Override
    public void showRatingOptions() {
        // In full screen the controls stay GONE, as setFullScreenMode left them.
        if (!playerHolder.isFullScreen())
            controlsView.setVisibility(View.VISIBLE);
    }

    /**
     * The host (MainActivity) is told when the player enters or leaves full screen.
     */
    public interface ShuffleFragmentListener {
        void onDrawerModeChanged(boolean fullScreen);
    }
}
