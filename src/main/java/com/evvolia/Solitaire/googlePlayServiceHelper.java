/*
 * Wraps the playgames sign-in, leaderboard, achievement and analytics calls for the activity held
 * in Solitaire.mAct. A caller that needs a screen while signed out stores it in
 * mSigninNextAction[0] and then calls startSignInIntent. onActivityResult then closes the wait
 * dialog, records the outcome in m_bConnected and, on success, opens the stored screen. Score and
 * achievement calls go through only while PlayGames reports a sign-in, and onResume brings
 * m_bConnected back in line with it.
 */
package com.evvolia.Solitaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import playgames.Analytics;
import playgames.PlayGames;

/**
 * Play Games sign-in, leaderboards and achievements, and analytics, for the current game activity
 * Solitaire.mAct.
 */
public class googlePlayServiceHelper {

	/**
	 * onActivityResult acts only on this request code. Results for the screens opened with
	 * RE_ACHIEVEMENTS or RE_LEADERBOARD return from it at once.
	 */
	static final int RC_SIGN_IN = 9001;

	/** Main-thread handler for work that must run on the UI thread, such as goEvvoliaYouTube. */
	public static Handler handler;

	/**
	 * Kept by this class rather than read from PlayGames. It is set only by a sign-in result,
	 * signOut and onResume, so it can differ from isSignedIn between those calls.
	 */
	public boolean m_bConnected = false;

	/**
	 * The MSG_* view that waits for sign-in at index 0. It is carried out and cleared when the
	 * sign-in result arrives.
	 */
	public byte[] mSigninNextAction = new byte[4];

	public static void init(boolean debug) {
		// Bound to the main looper, so work posted here runs on the UI thread whichever thread
		// calls init.
		handler = new Handler(Looper.getMainLooper());
	}

	public void startSignInIntent() {
		Solitaire.mAct.startActivityForResult(PlayGames.signInIntent(), RC_SIGN_IN);
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (requestCode != RC_SIGN_IN) {
			return;
		}
		Solitaire.mAct.dissmissWaitDialog();
		// The stored screen is read and cleared before the result is checked. A cancelled or
		// failed sign-in therefore drops it as well, and a later sign-in does not reopen it.
		byte nextAction = mSigninNextAction[0];
		mSigninNextAction[0] = 0;

		if (responseCode != Activity.RESULT_OK) {
			m_bConnected = false;
			Toast.makeText(Solitaire.mAct, R.string.sign_in_failed, Toast.LENGTH_LONG).show();
			return;
		}
		// Any value other than the two view messages, including 0, opens no screen after signing
		// in.
		PlayGames.signIn();
		m_bConnected = true;
		if (nextAction == Solitaire.MSG_ACHIEVEMENTS_VIEW) {
			showAchievement();
		} else if (nextAction == Solitaire.MSG_LEADERBOARD_VIEW) {
			showLeaderboard();
		}
	}

	public void signOut() {
		PlayGames.signOut();
		m_bConnected = false;
	}

	public boolean isSignedIn() {
		return PlayGames.isSignedIn();
	}

	public void showAchievement() {
		Solitaire.mAct.startActivityForResult(PlayGames.achievementsIntent(),
				Solitaire.mAct.RE_ACHIEVEMENTS);
	}

	public void showLeaderboard() {
		Solitaire.mAct.startActivityForResult(PlayGames.leaderboardsIntent(),
				Solitaire.mAct.RE_LEADERBOARD);
	}

	public void submitLeaderboard(String leaderboardId, int score) {
		// While signed out the score is dropped and not kept for a later sign-in.
		if (isSignedIn()) {
			PlayGames.submitScore(leaderboardId, score);
		}
	}

	public void unlockAchievement(String achievementId) {
		if (isSignedIn()) {
			PlayGames.unlock(achievementId);
		}
	}

	public void setAnalytics(String screenName) {
		Analytics.screenView(screenName);
	}

	public void setAnalyticsEvent(String category, String action, String label) {
		Analytics.event(category, action, label);
	}

	/** Takes up a sign-in that the service still holds, or drops one that it no longer does. */
	public void onResume() {
		m_bConnected = isSignedIn();
	}

	public void onPause() {
	}
}
