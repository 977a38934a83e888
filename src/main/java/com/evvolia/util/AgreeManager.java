/*
 * Shows at most one blocking agreement dialog per call: the terms of use first, then personal
 * data. Each agreement is remembered as a boolean in the private "agree" preferences. Confirming a
 * dialog stores its flag and calls init again, which moves on to the next unanswered agreement.
 * The chain ends once both flags are true, and from then on init shows nothing.
 */
package com.evvolia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.evvolia.Solitaire.R;

/**
 * Asks the player to agree to the terms of use, then to the use of personal data, and remembers
 * each agreement so that later starts ask no more.
 */
public class AgreeManager {
    private static final String PREFS = "agree";
    private static final String AGREED_USE = "agreed_use";
    private static final String AGREED_PERSON = "agreed_person";

    public void init(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A flag that was never written reads as false, so a fresh install asks for both
        // agreements. The personal-data dialog never comes before the terms flag is set.
        if (!prefs.getBoolean(AGREED_USE, false)) {
            ask(activity, prefs, AGREED_USE, R.layout.agreed_use, R.string.agree_title,
                    R.string.agree_cotent, R.string.agree_confirm);
        } else if (!prefs.getBoolean(AGREED_PERSON, false)) {
            ask(activity, prefs, AGREED_PERSON, R.layout.agreed_person, R.string.agreeperon_title,
                    R.string.agreeperon_cotent, R.string.agreeperon_confirm);
        }
    }

    /** Shows one agreement; agreeing to it remembers it and goes on to the next one. */
    private void ask(Activity activity, SharedPreferences prefs, String key, int layout,
                     int title, int content, int confirm) {
        View view = activity.getLayoutInflater().inflate(layout, null);
        ((TextView) view.findViewById(R.id.agreeText)).setText(content);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(confirm, (dialog, which) -> {
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so the init call below already sees this flag and moves on to the
                    // next dialog.
                    prefs.edit().putBoolean(key, true).apply();
                    init(activity);
                })
                .show();
    }
}
