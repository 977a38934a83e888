/*
 * Stand-in for the ad SDK that EvvoliaAdMob uses, which no registry serves. A loaded slot shows a
 * plain coloured placeholder with its tag as its word; a load ends on the main thread, and fails
 * when the ad unit id is empty.
 */
package com.evvolia.sdk.ads.admob;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class BannerSlot {
    public enum State { IDLE, LOADING, LOADED, LOAD_FAILED }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout container;
    private final TextView placeholder;
    private final BannerEvent.Format format;
    private final String adId;
    private final Consumer<BannerEvent> listener;
    private State state = State.IDLE;
    private boolean visible;
    private boolean closed;

    BannerSlot(FrameLayout container, BannerEvent.Format format, String adId, String tag,
               Consumer<BannerEvent> listener) {
        this.container = container;
        this.format = format;
        this.adId = adId;
        this.listener = listener;
        placeholder = new TextView(container.getContext());
        placeholder.setText(tag);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(format == BannerEvent.Format.BANNER ? 0xFF1565C0 : 0xFF2E7D32);
        placeholder.setVisibility(View.GONE);
        container.addView(placeholder, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public void load() {
        if (closed) return;
        state = State.LOADING;
        update();
        main.post(() -> {
            boolean loaded = adId != null && !adId.isEmpty();
            state = loaded ? State.LOADED : State.LOAD_FAILED;
            update();
            listener.accept(new BannerEvent(format,
                    loaded ? BannerEvent.Kind.LOADED : BannerEvent.Kind.LOAD_FAILED, adId,
                    loaded ? null : new BannerEvent.Failure(1, "Ad unit id is empty")));
        });
    }

    public State getState() {
        return state;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        update();
    }

    public void relayout(int widthDp, int heightDp) {
        float density = placeholder.getResources().getDisplayMetrics().density;
        int width = Math.round(widthDp * density);
        int height = Math.round(heightDp * density);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) placeholder.getLayoutParams();
        if (lp.width == width && lp.height == height) return;
        lp.width = width;
        lp.height = height;
        placeholder.setLayoutParams(lp);
    }

    private void update() {
        placeholder.setVisibility(visible && state == State.LOADED ? View.VISIBLE : View.GONE);
    }

    void close() {
        closed = true;
        main.removeCallbacksAndMessages(null);
        container.removeView(placeholder);
    }
}
