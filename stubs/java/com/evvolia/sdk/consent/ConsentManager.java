/*
 * Stand-in for the consent SDK that EvvoliaAdMob uses, which no registry serves. No form is shown:
 * each request reports the answer below on the main thread until close().
 */
package com.evvolia.sdk.consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class ConsentManager {
    /** What every request reports: the process ended and ads may be requested, unless a test sets another answer. */
    public static ConsentState answer =
            new ConsentState(true, true, ConsentState.PrivacyOptions.NOT_REQUIRED);

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Consumer<ConsentState> listener;
    private boolean closed;

    public ConsentManager(Activity activity, boolean debugGeography, Consumer<ConsentState> listener) {
        this.listener = listener;
    }

    public void requestConsent() { report(); }

    public void showPrivacyOptions() { report(); }

    public void close() {
        closed = true;
        main.removeCallbacksAndMessages(null);
    }

    private void report() {
        ConsentState state = answer;
        main.post(() -> {
            if (!closed) listener.accept(state);
        });
    }
}
