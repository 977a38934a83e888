/*
 * Tests the sign-in flow, the leaderboard, achievement and analytics messages, and the activity
 * lifecycle, checking results through the static methods of the playgames classes. signedOut
 * clears any sign-in before each test. A sign-in screen is answered by taking the intent the game
 * started from the shadow activity and feeding a result back to it, so that the helper's
 * onActivityResult runs.
 */
package com.evvolia.Solitaire;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;

import playgames.Analytics;
import playgames.PlayGames;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest extends Game {

    @Before
    public void signedOut() {
        PlayGames.signOut();
    }

    /** Answers the sign-in screen that the game started with the given result. */
    private static void answerSignIn(Solitaire activity, int result) {
        // Fails unless the next started activity is the sign-in screen, and uses it up.
        // receiveResult sends the result back with the request code that intent was started with,
        // which must be RC_SIGN_IN for the helper to act on it.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayGames.ACTION_SIGN_IN, started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, result, null);
        idle();
    }

    private static boolean waitDialogShows() {
        // Only the latest dialog is looked at, so a dialog opened after the wait dialog hides it
        // from this check.
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void signsInAndOut() {
        Solitaire activity = start();
        send(activity.MSG_GOOLOGIN, 0, 0);
        answerSignIn(activity, Activity.RESULT_OK);
        assertTrue(activity.mGooglePlayHelper.m_bConnected);
        assertTrue(activity.mGooglePlayHelper.isSignedIn());
        send(activity.MSG_GOOLOGOUT, 0, 0);
        assertFalse(activity.mGooglePlayHelper.isSignedIn());

        activity.showWaitDialog();
        idle();
        assertTrue(waitDialogShows());
        // MSG_DISCONNECT must close a wait dialog that is open even when no sign-in is in
        // progress.
        send(activity.MSG_DISCONNECT, 0, 0);
        assertFalse(waitDialogShows());
    }

    @Test
    public void screensWaitForTheSignIn() {
        Solitaire activity = start();
        // While signed out, asking for achievements shows the wait dialog and starts sign-in, not
        // the achievements screen.
        send(Solitaire.MSG_ACHIEVEMENTS_VIEW, 0, 0);
        assertTrue(waitDialogShows());
        answerSignIn(activity, Activity.RESULT_OK);
        assertFalse(waitDialogShows());
        IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayGames.ACTION_ACHIEVEMENTS, screen.intent.getAction());
        assertEquals(activity.RE_ACHIEVEMENTS, screen.requestCode);
        // The stored screen is cleared once it has been used, so a later sign-in result will not
        // open it again.
        assertEquals(0, activity.mGooglePlayHelper.mSigninNextAction[0]);

        // Now that the player is signed in, the leaderboard screen opens directly, with no wait
        // dialog.
        send(Solitaire.MSG_LEADERBOARD_VIEW, 0, 0);
        screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlayGames.ACTION_LEADERBOARDS, screen.intent.getAction());
        assertEquals(activity.RE_LEADERBOARD, screen.requestCode);
        assertFalse(waitDialogShows());
    }

    @Test
    public void aFailedSignInClosesTheDialogAndSaysSo() {
        Solitaire activity = start();
        send(Solitaire.MSG_LEADERBOARD_VIEW, 0, 0);
        // A cancelled sign-in opens neither screen, and the stored leaderboard request is dropped.
        answerSignIn(activity, Activity.RESULT_CANCELED);
        assertFalse(waitDialogShows());
        assertFalse(activity.mGooglePlayHelper.m_bConnected);
        assertEquals(activity.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void scoresReachTheirLeaderboards() {
        Solitaire activity = start();
        send(activity.MSG_GOOLOGIN, 0, 0);
        answerSignIn(activity, Activity.RESULT_OK);
        // arg1 carries the score. Each message goes to its own leaderboard, whose id comes from a
        // string resource.
        send(Solitaire.MSG_LEADERRECORD_CLASSICBESTPOINT, 1200, 0);
        send(Solitaire.MSG_LEADERRECORD_STAGETOTALSTAR, 35, 0);
        // The Int entry point is expected to reach the same handling as doJniMessage.
        NetworkJNI.doJniMessageInt(Solitaire.MSG_LEADERRECORD_MULTIPOINT, 400, 0);
        idle();
        assertEquals(Long.valueOf(1200), PlayGames.bestScore(activity.getString(R.string.leaderboard_classic_best_scores)));
        assertEquals(Long.valueOf(35), PlayGames.bestScore(activity.getString(R.string.leaderboard_stage_total_stars)));
        assertEquals(Long.valueOf(400), PlayGames.bestScore(activity.getString(R.string.leaderboard_multiplayer_win)));
    }

    @Test
    public void achievementsUnlockByTheirIndex() {
        Solitaire activity = start();
        // While signed out, the unlock does not reach PlayGames.
        send(Solitaire.MSG_ACHIEVEMENTS_RECODE, 7, 0);
        assertFalse("signed out", PlayGames.isUnlocked(activity.getString(R.string.achievement_classic_mode_3_minutes_clear)));
        send(activity.MSG_GOOLOGIN, 0, 0);
        answerSignIn(activity, Activity.RESULT_OK);
        send(Solitaire.MSG_ACHIEVEMENTS_RECODE, 0, 0);
        send(Solitaire.MSG_ACHIEVEMENTS_RECODE, 7, 0);
        // arg1 is an index into the order of all below. 0 and 7 unlock the first and the last, and
        // 8 lies past the end, so it is expected to unlock none of these.
        send(Solitaire.MSG_ACHIEVEMENTS_RECODE, 8, 0);
        int[] all = {R.string.achievement_get_3_stars, R.string.achievement_get_30_stars,
                R.string.achievement_get_300_stars, R.string.achievement_get_1200_stars,
                R.string.achievement_multiplayer_10_win, R.string.achievement_multiplayer_100_win,
                R.string.achievement_classic_mode_1_minutes_clear,
                R.string.achievement_classic_mode_3_minutes_clear};
        List<Integer> unlocked = new ArrayList<>();
        for (int i = 0; i < all.length; i++) {
            if (PlayGames.isUnlocked(activity.getString(all[i]))) unlocked.add(i);
        }
        assertEquals(asList(0, 7), unlocked);
    }

    @Test
    public void analyticsReceivesScreensAndEvents() {
        start();
        // Cleared after start so the comparison sees only the two calls below.
        Analytics.hits().clear();
        NetworkJNI.doAnalytics_ScreenName("Menu");
        NetworkJNI.doAnalytics_Event("game", "clear", "classic");
        // No idle is run, so both hits are expected to be recorded at once, in the order the calls
        // were made.
        assertEquals(asList("screen Menu", "event game clear classic"), Analytics.hits());
    }

    @Test
    public void theLifecycleReachesTheHelperAndTheAds() {
        ActivityController<Solitaire> controller = Robolectric.buildActivity(Solitaire.class).setup();
        Solitaire activity = controller.get();
        // The sign-in is made directly in PlayGames, bypassing the helper. Only the pause and
        // resume that follow, through onResume, bring m_bConnected up to date.
        PlayGames.signIn();
        controller.pause().resume();
        assertTrue("a held sign-in is taken up", activity.mGooglePlayHelper.m_bConnected);

        activity.showWaitDialog();
        idle();
        // Stopping the activity must close a wait dialog that is still open.
        controller.pause().stop();
        idle();
        assertFalse(waitDialogShows());

        // Counted before destroy so the test can expect exactly two fewer children afterwards.
        int views = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
        controller.destroy();
        assertEquals("the two ad containers are gone", views - 2,
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertNull(activity.myAdmob);
    }
}
