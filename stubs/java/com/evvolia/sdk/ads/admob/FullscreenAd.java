/*
 * Stand-in for the ad SDK that EvvoliaAdMob uses, which no registry serves. A loaded ad shows as a
 * plain full-screen dialog with its tag as its word, closed by a tap or Back.
 */
package com.evvolia.sdk.ads.admob;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

public final class FullscreenAd {
    public enum Result { SHOWN, NOT_READY, EXPIRED }

    private final Activity activity;
    private final FullscreenEvent.Format format;
    private final String adId;
    private final String tag;
    private final Consumer<FullscreenEvent> listener;
    private boolean ready;
    private boolean closed;
    private Dialog dialog;

    FullscreenAd(Activity activity, FullscreenEvent.Format format, String adId, String tag,
                 Consumer<FullscreenEvent> listener) {
        this.activity = activity;
        this.format = format;
        this.adId = adId;
        this.tag = tag;
        this.listener = listener;
    }

    public void load() {
        ready = !closed;
    }

    public Result show() {
        if (!ready) return Result.NOT_READY;
        ready = false;
        TextView view = new TextView(activity);
        view.setText(tag);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF6A1B9A);
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> report(FullscreenEvent.Kind.DISMISSED));
        dialog.show();
        report(FullscreenEvent.Kind.SHOWED);
        return Result.SHOWN;
    }

    private void report(FullscreenEvent.Kind kind) {
        if (!closed) listener.accept(new FullscreenEvent(format, kind, adId));
    }

    void close() {
        closed = true;
        ready = false;
        if (dialog != null) dialog.dismiss();
    }
}
