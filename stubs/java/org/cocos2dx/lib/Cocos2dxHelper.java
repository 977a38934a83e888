/*
 * Stand-in for the cocos2d-x engine's helper: it only remembers the activity that hosts the engine.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
    private static Activity activity;

    public static void init(Activity activity) {
        Cocos2dxHelper.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }
}
