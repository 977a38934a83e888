/*
 * Stand-in for the ad SDK that EvvoliaAdMob uses, which no registry serves. It reaches no ad
 * network: its slots show plain placeholders.
 */
package com.evvolia.sdk.ads.admob;

import android.app.Activity;
import android.widget.FrameLayout;

import com.evvolia.sdk.consent.ConsentState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class AdMobManager {
    private final Activity activity;
    private final Consumer<AdMobState> listener;
    private final List<BannerSlot> banners = new ArrayList<>();
    private final List<FullscreenAd> fullscreens = new ArrayList<>();
    private boolean initialized;
    private boolean closed;

    public AdMobManager(Activity activity, AdMobConfig config, Consumer<AdMobState> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onConsentStateChanged(ConsentState state) {
        if (closed) return;
        initialized |= state.canRequestAds;
        listener.accept(new AdMobState(state.canRequestAds, initialized));
    }

    public BannerSlot createBanner(FrameLayout container, BannerSize size, String adId, String tag,
                                   Consumer<BannerEvent> listener, Consumer<BannerEvent.Paid> paid) {
        BannerSlot slot = new BannerSlot(container, size.format, adId, tag, listener);
        banners.add(slot);
        return slot;
    }

    public FullscreenAd createFullscreen(FullscreenEvent.Format format, String adId, String tag,
                                         Consumer<FullscreenEvent> listener,
                                         FullscreenEvent.Transactions transactions) {
        FullscreenAd ad = new FullscreenAd(activity, format, adId, tag, listener);
        fullscreens.add(ad);
        return ad;
    }

    public void close() {
        closed = true;
        for (BannerSlot slot : banners) slot.close();
        for (FullscreenAd ad : fullscreens) ad.close();
    }
}
