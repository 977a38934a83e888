/*
 * Asserts nothing: it starts whichever activity the manifest marks as the launcher and prints the
 * native game's logged calls and the visible view tree for a person to read. The latest dialog is
 * printed too if it is showing.
 */
package com.evvolia.Solitaire;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game as Android's launcher does, and prints what the native game received and what
 * shows on screen. Run it with: mvn -B -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame extends Game {
    @Test
    public void startFromTheLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no MAIN/LAUNCHER activity,
        // and the next line would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing launch makes the activity's getIntent return the launcher intent, as a real
        // start would.
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        idle();

        System.out.println("Started " + main.getName());
        System.out.println("The native game received:");
        for (String line : calls()) System.out.println("  " + line);
        System.out.println("On screen:");
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("In a dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped along with its whole subtree, so visible
        // children of a hidden parent are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
