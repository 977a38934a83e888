/*
 * Stand-in for Google Play Games (sign-in, leaderboards, achievements), which no registry serves
 * here. Written from what googlePlayServiceHelper needs, not from Google's API: it keeps the
 * signed-in state, the best score of each leaderboard and the unlocked achievements in memory, and
 * its screens are intents for activities that this host does not have.
 */
package playgames;

import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PlayGames {
    public static final String ACTION_SIGN_IN = "playgames.SIGN_IN";
    public static final String ACTION_ACHIEVEMENTS = "playgames.ACHIEVEMENTS";
    public static final String ACTION_LEADERBOARDS = "playgames.LEADERBOARDS";

    private static boolean signedIn;
    private static final Map<String, Long> bestScores = new HashMap<>();
    private static final Set<String> unlocked = new HashSet<>();

    private PlayGames() {}

    public static Intent signInIntent() { return new Intent(ACTION_SIGN_IN); }
    public static Intent achievementsIntent() { return new Intent(ACTION_ACHIEVEMENTS); }
    public static Intent leaderboardsIntent() { return new Intent(ACTION_LEADERBOARDS); }

    /** Completes the sign-in that the sign-in screen accepted. */
    public static void signIn() { signedIn = true; }
    public static void signOut() { signedIn = false; }
    public static boolean isSignedIn() { return signedIn; }

    public static void submitScore(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    public static Long bestScore(String leaderboardId) { return bestScores.get(leaderboardId); }

    public static void unlock(String achievementId) { unlocked.add(achievementId); }

    public static boolean isUnlocked(String achievementId) { return unlocked.contains(achievementId); }
}
