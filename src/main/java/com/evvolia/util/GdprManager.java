package com.evvolia.util;

import android.app.Activity;

import com.evvolia.Solitaire.Solitaire;
import com.evvolia.admob.EvvoliaAdMob;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Static bridge between the game's consent calls and the current ads host.
 */
public class GdprManager {
    private static volatile boolean requested;
    private static volatile boolean unavailable;
    /**
     * Owner of the unavailable state. It is held weakly, and the owner check
     * keeps the state from applying to any other activity.
     */
    private static volatile WeakReference<Activity> unavailableOwner =
            new WeakReference<>(null);
    private static volatile WeakReference<EvvoliaAdMob> current =
            new WeakReference<>(null);

    /**
     * Clears any unavailable state. If consent was requested before a host existed, the request is
     * forwarded to the new host.
     */
    public void init(EvvoliaAdMob ads) {
        unavailable = false;
        unavailableOwner = new WeakReference<>(null);
        current = new WeakReference<>(ads);
        if (requested && ads != null) ads.requestConsent();
    }

    /** Forgets the given ads host if it is the current one. */
    public static void release(EvvoliaAdMob ads) {
        // Only the current host is cleared, so a late release from an older host keeps a newer one
        // in place.
        if (current.get() == ads) {
            current = new WeakReference<>(null);
        }
    }

    /** Marks ads as unavailable for the given game activity without retaining it. */
    public static void markUnavailable(Activity owner) {
        // Has no effect while a host is present or when owner is not the game activity.
        if (current.get() == null && isGameOwner(owner)) {
            unavailableOwner = new WeakReference<>(owner);
            unavailable = true;
        }
    }

    private static boolean isGameOwner(Activity owner) {
        return owner != null
                && owner == Solitaire.mAct
                && owner == Cocos2dxHelper.getActivity()
                && !owner.isFinishing() && !owner.isDestroyed();
    }

    /** Starts the consent request and reports whether the consent process has ended. */
    public static boolean consentRequest() {
        // Remembered so that a host set up later through init still receives the request.
        requested = true;
        EvvoliaAdMob ads = current.get();
        if (ads == null) return unavailable && isGameOwner(unavailableOwner.get());
        ads.requestConsent();
        return ads.isConsentEnded();
    }

    /** Without an ads host, the process counts as ended only while the unavailable owner is still the game activity. */
    public static boolean getConsentProcessEnd() {
        EvvoliaAdMob ads = current.get();
        if (ads == null) return unavailable && isGameOwner(unavailableOwner.get());
        return ads.isConsentEnded();
    }

    public static boolean getConsentOn() {
        EvvoliaAdMob ads = current.get();
        // Without a host, privacy options count as not required.
        return ads != null && ads.isPrivacyRequired();
    }

    public static void showPrivacyOptions() {
        EvvoliaAdMob ads = current.get();
        if (ads != null) ads.showPrivacyOptions();
    }
}
