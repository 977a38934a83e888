/*
 * Hosts a top banner, a medium-rectangle slot and an interstitial for the game activity, and
 * routes consent results into the ad manager. The constructor must run on the main thread; it adds
 * two zero-sized containers at the top centre of the content view, builds the ad objects and hooks
 * root layout changes to measure(). Public calls go through onMain, which drops work unless this
 * instance still owns the live game activity. No ad loads until onAds first reports that ads may
 * load. destroy() releases everything in order on the main thread.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evvolia.Solitaire.Solitaire;
import com.evvolia.sdk.ads.admob.AdMobConfig;
import com.evvolia.sdk.ads.admob.AdMobManager;
import com.evvolia.sdk.ads.admob.AdMobState;
import com.evvolia.sdk.ads.admob.BannerEvent;
import com.evvolia.sdk.ads.admob.BannerSize;
import com.evvolia.sdk.ads.admob.BannerSlot;
import com.evvolia.sdk.ads.admob.FullscreenAd;
import com.evvolia.sdk.ads.admob.FullscreenEvent;
import com.evvolia.sdk.consent.ConsentManager;
import com.evvolia.sdk.consent.ConsentState;

import org.cocos2dx.lib.Cocos2dxHelper;

public final class EvvoliaAdMob {
    /**
     * Receives paid and reward events for the interstitial; paid events are traced and rewards are
     * ignored.
     */
    private static final class Receipts implements FullscreenEvent.Transactions {
        @Override
        public void onPaid(FullscreenEvent.Paid event) {
            trace(event.format + " PAID ad=" + event.adId
                    + " response=" + event.responseId
                    + " micros=" + event.valueMicros
                    + " precision=" + event.precision);
        }

        @Override
        public void onReward(FullscreenEvent.Reward event) {}
    }

    private static void trace(String value) {}

    private static void onBannerPaid(BannerEvent.Paid event) {
        trace(event.format + " PAID ad=" + event.adId
                + " response=" + event.responseId
                + " micros=" + event.valueMicros
                + " precision=" + event.precision);
    }

    private final Activity owner;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout root;
    private final View.OnLayoutChangeListener layout;
    private FrameLayout bannerContainer;
    private FrameLayout middleContainer;
    private AdMobManager ads;
    private BannerSlot banner;
    private BannerSlot middle;
    private FullscreenAd interstitial;
    private ConsentManager consent;
    /**
     * Last canLoadAds value from the manager; every load path checks it.
     */
    private boolean allowed;
    /**
     * Limits the middle slot to one extra load from middleVisible per instance.
     */
    private boolean middleRetryUsed;
    /**
     * elapsedRealtime in milliseconds before which showing the banner does not reload it; it
     * starts at 0, so the first show may load.
     */
    private long bannerRetryAt;
    /**
     * These flags are volatile because the public getters may be called off the main thread.
     */
    private volatile boolean privacyRequired;
    private volatile boolean consentEnded;
    private volatile boolean closed;

    public EvvoliaAdMob(Activity activity, String appId,
                        String bannerAdId, String middleAdId, String interstitialAdId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Create Solitaire ads on the main thread");
        }
        owner = activity;
        root = activity.findViewById(android.R.id.content);
        // Re-measures on each root layout change, but only while this instance still owns the game
        // activity.
        layout = (v, l, t, r, b, ol, ot, orr, ob) -> {
            if (!closed && Solitaire.mAct == owner
                    && Cocos2dxHelper.getActivity() == owner
                    && !owner.isFinishing() && !owner.isDestroyed()) {
                measure();
            }
        };
        try {
            bannerContainer = container(activity);
            middleContainer = container(activity);
            ads = new AdMobManager(activity, new AdMobConfig(appId,
                    AdMobConfig.Tag.UNSPECIFIED, AdMobConfig.Tag.UNSPECIFIED,
                    AdMobConfig.ContentRating.UNSPECIFIED), this::onAds);
            banner = ads.createBanner(bannerContainer, BannerSize.adaptive(1),
                    bannerAdId, "banner", this::onBanner, EvvoliaAdMob::onBannerPaid);
            middle = ads.createBanner(middleContainer, BannerSize.mrec(),
                    middleAdId, "middle", this::onBanner, EvvoliaAdMob::onBannerPaid);
            interstitial = ads.createFullscreen(FullscreenEvent.Format.INTERSTITIAL,
                    interstitialAdId, "interstitial", this::onFullscreen, new Receipts());
            consent = new ConsentManager(activity, false, this::onConsent);
            root.addOnLayoutChangeListener(layout);
            measure();
        } catch (RuntimeException | Error failure) {
            destroy();
            throw failure;
        }
    }

    /**
     * Containers start at 0x0 and get their real size from measure(); clipping keeps a larger ad
     * view inside the measured box.
     */
    private FrameLayout container(Activity activity) {
        FrameLayout result = new FrameLayout(activity);
        result.setClipChildren(true);
        result.setClipToPadding(true);
        root.addView(result, new FrameLayout.LayoutParams(
                0, 0, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return result;
    }

    /**
     * Ownership needs all of these: not closed, owner is the activity both Solitaire and
     * Cocos2dxHelper point at, and it is neither finishing nor destroyed.
     */
    private boolean ownsActivity() {
        return !closed && Solitaire.mAct == owner
                && Cocos2dxHelper.getActivity() == owner
                && !owner.isFinishing() && !owner.isDestroyed();
    }

    /**
     * Ownership is checked again when posted work runs, because the activity may change or
     * destroy() may run between posting and running.
     */
    private void onMain(Runnable work) {
        if (!ownsActivity()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            main.post(() -> {
                if (ownsActivity()) work.run();
            });
        }
    }

    public void requestConsent() { onMain(() -> consent.requestConsent()); }
    public void showPrivacyOptions() { onMain(() -> consent.showPrivacyOptions()); }
    public boolean isConsentEnded() { return ownsActivity() && consentEnded; }
    public boolean isPrivacyRequired() { return ownsActivity() && privacyRequired; }

    private void onConsent(ConsentState state) {
        if (!ownsActivity()) return;
        // The |= makes consentEnded sticky; only destroy() resets it.
        consentEnded |= state.processEnded || state.canRequestAds;
        privacyRequired = state.privacyOptions == ConsentState.PrivacyOptions.REQUIRED;
        ads.onConsentStateChanged(state);
        trace("consent ended=" + state.processEnded
                + " allowed=" + state.canRequestAds
                + " privacy=" + state.privacyOptions);
    }

    private void onAds(AdMobState state) {
        if (!ownsActivity()) return;
        // initial is true only when loading goes from not allowed to allowed, so loads fire again
        // if permission is lost and regained.
        boolean initial = !allowed && state.canLoadAds;
        allowed = state.canLoadAds;
        trace("ads allowed=" + allowed + " initialization=" + state.initialization);
        if (initial) {
            measure();
            banner.load();
            middle.load();
            interstitial.load();
        }
    }

    private void onBanner(BannerEvent event) {
        trace(event.format + " " + event.kind + " ad=" + event.adId
                + (event.failure == null ? "" : " error=" + event.failure.code
                + " message=" + event.failure.message));
        if (!ownsActivity()) return;
        // Only top banner failures set the back-off; the middle slot is limited by middleRetryUsed
        // instead.
        if (event.format == BannerEvent.Format.BANNER
                && event.kind == BannerEvent.Kind.LOAD_FAILED) {
            // Hold off banner reloads for a minute after a failed load.
            bannerRetryAt = SystemClock.elapsedRealtime() + 60_000;
        }
    }

    private void onFullscreen(FullscreenEvent event) {
        trace(event.format + " " + event.kind + " ad=" + event.adId
                + (event.failure == null ? "" : " error=" + event.failure.code
                + " message=" + event.failure.message));
        if (!ownsActivity() || !allowed) return;
        // Reloading after a dismissal or failed show gives the next show call a fresh ad.
        if (event.kind == FullscreenEvent.Kind.DISMISSED
                || event.kind == FullscreenEvent.Kind.SHOW_FAILED) {
            interstitial.load();
        }
    }

    private void measure() {
        // The slot checks let the layout listener or a manager callback return early if the slots
        // are not yet assigned.
        if (!ownsActivity() || banner == null || middle == null) return;
        float density = root.getResources().getDisplayMetrics().density;
        int availableWidth = Math.max(0, root.getWidth()
                - root.getPaddingLeft() - root.getPaddingRight());
        float availableHeight = Math.max(0, root.getHeight()
                - root.getPaddingTop() - root.getPaddingBottom());
        // The banner takes 260/2560 of the usable height.
        int bannerHeight = (int) (availableHeight * (260.0f / 2560.0f));
        int bannerWidthDp = (int) (availableWidth / density);
        int middleWidthDp = Math.min(bannerWidthDp, 300);
        int middleHeightDp = Math.min((int) (availableHeight / density), 250);

        resize(bannerContainer, availableWidth, bannerHeight);
        resize(middleContainer, Math.round(middleWidthDp * density),
                Math.round(middleHeightDp * density));
        banner.relayout(bannerWidthDp, (int) (bannerHeight / density));
        middle.relayout(middleWidthDp, middleHeightDp);
    }

    private static void resize(FrameLayout view, int width, int height) {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        // Layout params are only set when the size changes. setLayoutParams requests another
        // layout, so always setting them would loop back through the layout listener.
        if (lp.width == width && lp.height == height) return;
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Showing the banner hides the middle slot; hiding the banner leaves the middle slot as it is.
     */
    public void bannerOnlyView(boolean visible) {
        onMain(() -> {
            bannerVisible(visible);
            if (visible) middle.setVisible(false);
        });
    }

    private void bannerVisible(boolean visible) {
        // Each show reloads the banner once loading is allowed and the failure back-off has
        // passed.
        if (visible && allowed
                && (SystemClock.elapsedRealtime() >= bannerRetryAt)) {
            banner.load();
        }
        banner.setVisible(visible);
    }

    private void middleVisible(boolean visible) {
        // The middle slot reloads only from IDLE and at most once.
        if (visible && allowed && middle.getState() == BannerSlot.State.IDLE
                && !middleRetryUsed) {
            middleRetryUsed = true;
            middle.load();
        }
        middle.setVisible(visible);
    }

    public void middleOnlyView(boolean visible) {
        onMain(() -> {
            middleVisible(visible);
            if (visible) banner.setVisible(false);
        });
    }

    /**
     * The interstitial parameter shadows the field, so the ad object is reached through
     * this.interstitial.
     */
    public void admobsView(boolean top, boolean bottom, boolean interstitial) {
        onMain(() -> {
            middleVisible(bottom);
            bannerVisible(top);
            if (interstitial) {
                FullscreenAd.Result result = this.interstitial.show();
                trace("INTERSTITIAL show=" + result);
                // A NOT_READY or EXPIRED result starts a load so that a later call can show an ad.
                if (allowed
                        && (result == FullscreenAd.Result.NOT_READY
                        || result == FullscreenAd.Result.EXPIRED)) {
                    this.interstitial.load();
                }
            }
        });
    }

    /**
     * Re-measures on resume in case the root changed size while paused.
     */
    public void resume() { onMain(this::measure); }
    public void pause() {}

    public void destroy() {
        // Setting closed first makes ownsActivity false, so queued or late work does nothing, and
        // repeated calls return at once.
        if (closed) return;
        closed = true;
        privacyRequired = false;
        consentEnded = false;
        // Pending work is cleared before release is posted, so release itself is not removed.
        main.removeCallbacksAndMessages(null);
        // The nested finally blocks make each release step run even if an earlier close throws.
        Runnable release = () -> {
            try {
                if (consent != null) consent.close();
            } finally {
                try {
                    if (ads != null) ads.close();
                } finally {
                    if (root != null) {
                        root.removeOnLayoutChangeListener(layout);
                        if (bannerContainer != null) root.removeView(bannerContainer);
                        if (middleContainer != null) root.removeView(middleContainer);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) release.run();
        else main.post(release);
    }
}
