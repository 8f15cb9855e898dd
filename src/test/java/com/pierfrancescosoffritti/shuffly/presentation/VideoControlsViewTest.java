/*
 * Tests the controls under the player. The rating buttons are checked against the ratings the
 * local server keeps for the local token, read back by rating. The heart is checked against the
 * media library's video list, and the info and share buttons by the intents they start. Rating
 * tests sign in through AuthHelper and wait for it to report success before launching. v05shuffly
 * is the server's video with ratings turned off: one test steers away from it and another seeks it
 * out.
 */
package com.pierfrancescosoffritti.shuffly.presentation;

import android.content.Intent;
import android.widget.TextView;

import com.pierfrancescosoffritti.oauth.OAuthAuthenticator;
import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.auth.AuthHelper;
import com.pierfrancescosoffritti.shuffly.library.MediaLibrary;
import com.pierfrancescosoffritti.shuffly.presentation.dataInfo.InfoActivity;
import com.pierfrancescosoffritti.shuffly.presentation.mainActivity.MainScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoControlsViewTest {

    @Rule
    public MainScreen screen = new MainScreen();

    @Test
    public void likeDislikeAndATapOnTheGivenVoteRateTheVideoForTheSignedInAccount() {
        // signed in on an earlier start
        AuthHelper.getInstance().queueActions();
        screen.waitFor(() -> AuthHelper.getInstance().isSignedIn());
        screen.launch();
        // the owner of v05shuffly turned its ratings off
        if ("v05shuffly".equals(screen.player().getVideoId())) {
            screen.click(R.id.shuffle_button);
            screen.waitFor(() -> !"v05shuffly".equals(screen.player().getVideoId()));
        }
        String video = screen.player().getVideoId();
        // The like button is first used once it is enabled. Each later wait also needs the tapped
        // button enabled again, so one vote's request is over before the next tap.
        screen.waitFor(() -> screen.view(R.id.like_button).isEnabled());

        screen.click(R.id.like_button);
        screen.waitFor(() -> "like".equals(rating(video)) && screen.view(R.id.like_button).isEnabled());
        screen.click(R.id.dislike_button);
        screen.waitFor(() -> "dislike".equals(rating(video)) && screen.view(R.id.dislike_button).isEnabled());
        // A second tap on the vote already given clears it, so the server's rating goes from
        // dislike back to none.
        screen.click(R.id.dislike_button);
        screen.waitFor(() -> "none".equals(rating(video)) && screen.view(R.id.dislike_button).isEnabled());
    }

    @Test
    public void aVideoWhoseOwnerTurnedRatingsOffTakesNoVoteAndSaysSo() {
        AuthHelper.getInstance().queueActions();
        screen.waitFor(() -> AuthHelper.getInstance().isSignedIn());
        screen.launch();
        // Shuffles until the player cues v05shuffly, at most 60 taps. Each round waits for a new
        // id so no tap is spent on the same video; after 60 the assert below fails.
        for (int taps = 0; taps < 60 && !"v05shuffly".equals(screen.player().getVideoId()); taps++) {
            String shown = screen.player().getVideoId();
            screen.click(R.id.shuffle_button);
            screen.waitFor(() -> !shown.equals(screen.player().getVideoId()));
        }
        assertEquals("v05shuffly", screen.player().getVideoId());

        screen.click(R.id.like_button);
        screen.waitFor(() -> MainScreen.findText(screen.activity.getWindow().getDecorView(), "Ratings are disabled for this video") != null);
        // The refusal leaves no vote on the server, and the button is usable again.
        assertEquals("none", rating("v05shuffly"));
        assertTrue(screen.view(R.id.like_button).isEnabled());
    }

    private String rating(String video) {
        return screen.server.rating(OAuthAuthenticator.LOCAL_TOKEN, video);
    }

    @Test
    public void theHeartAddsTheVideoToTheFavouritesAndTakesItOut() {
        screen.launch();
        String video = screen.player().getVideoId();
        assertFalse(MediaLibrary.getInstance().getVideoList().contains(video));

        screen.click(R.id.favourites_button);
        // The heart changes the list at once, so no wait is needed between tap and check.
        assertTrue(MediaLibrary.getInstance().getVideoList().contains(video));
        screen.click(R.id.favourites_button);
        assertFalse(MediaLibrary.getInstance().getVideoList().contains(video));
    }

    @Test
    public void infoOpensTheInfoScreenOfTheCuedVideo() {
        screen.launch();
        screen.waitFor(() -> screen.view(R.id.video_info).isEnabled());
        screen.click(R.id.video_info);

        // Robolectric records the started intent instead of opening the screen; its extras must
        // carry the cued id and the queue's current title.
        Intent info = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(screen.player().getVideoId(), info.getStringExtra("ID"));
        assertEquals(MediaLibrary.getInstance().getQueue().getCurrentVideoInfo()[1], info.getStringExtra("TITLE"));
    }

    @Test
    public void shareOffersTheWatchLinkOfTheCuedVideo() {
        screen.launch();
        screen.click(R.id.share_button);

        Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent as EXTRA_INTENT, and its text must end with the watch
        // address of the cued video.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.youtube.com/watch?v=" + screen.player().getVideoId()));
    }
}
