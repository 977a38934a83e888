/*
 * Stand-in for Google's analytics service, which no registry serves here. Written from what
 * googlePlayServiceHelper needs: it keeps each hit, as "screen NAME" or "event CATEGORY ACTION
 * LABEL", instead of sending it.
 */
package playgames;

import java.util.ArrayList;
import java.util.List;

public final class Analytics {
    private static final List<String> hits = new ArrayList<>();

    private Analytics() {}

    public static void screenView(String screenName) { hits.add("screen " + screenName); }

    public static void event(String category, String action, String label) {
        hits.add("event " + category + " " + action + " " + label);
    }

    public static List<String> hits() { return hits; }
}
