/*
 * Robolectric tests of how the game's ad messages, consent answers and slot loading change what is
 * on screen. An ad is found by the text of a TextView ("banner", "middle", "interstitial"), and
 * slot states are read by reflection from EvvoliaAdMob's private fields. ConsentManager.answer is
 * static and shared across tests, so restoreConsent puts back the value captured when the class
 * loaded.
 */
package com.evvolia.Solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvolia.admob.EvvoliaAdMob;
import com.evvolia.sdk.ads.admob.BannerSlot;
import com.evvolia.sdk.consent.ConsentManager;
import com.evvolia.sdk.consent.ConsentState;
import com.evvolia.util.GdprManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends Game {
    /**
     * Captured once, when the class loads, before any test assigns to it.
     */
    private static final ConsentState ALLOWED = ConsentManager.answer;

    @After
    public void restoreConsent() {
        ConsentManager.answer = ALLOWED;
    }

    /** Whether the ad whose word is tag shows in the activity's content. */
    private static boolean shows(Solitaire activity, String tag) {
        return find(activity.findViewById(android.R.id.content), tag);
    }

    private static boolean find(View view, String tag) {
        // The search stops at the first TextView whose text matches. It returns that view's
        // isShown, which is false if the view or any ancestor is not visible, so a hidden match
        // hides a later visible one.
        if (view instanceof TextView && tag.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), tag)) return true;
            }
        }
        return false;
    }

    private static boolean interstitialShows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, so an interstitial still showing behind a newer
        // dialog is not seen.
        return dialog != null && dialog.isShowing()
                && find(dialog.findViewById(android.R.id.content), "interstitial");
    }

    private static BannerSlot.State state(EvvoliaAdMob ads, String slot) throws Exception {
        // slot must be the name of a private BannerSlot field of EvvoliaAdMob, such as "banner" or
        // "middle". Any other name throws NoSuchFieldException.
        Field field = EvvoliaAdMob.class.getDeclaredField(slot);
        field.setAccessible(true);
        return ((BannerSlot) field.get(ads)).getState();
    }

    private static Solitaire startWithConsent() {
        Solitaire activity = start();
        GdprManager.consentRequest();
        // Runs the consent work left queued on the main looper, so the returned activity already
        // has its consent answered.
        idle();
        return activity;
    }

    @Test
    public void adCallsChangeWhatShows() {
        Solitaire activity = startWithConsent();
        send(Solitaire.MSG_SHOWAD, 0, 0);
        assertTrue(shows(activity, "banner"));
        assertFalse(shows(activity, "middle"));
        send(Solitaire.MSG_SHOWMIDAD, 0, 0);
        assertTrue(shows(activity, "middle"));
        assertFalse(shows(activity, "banner"));
        send(Solitaire.MSG_HIDEMIDAD, 0, 0);
        assertTrue(shows(activity, "banner"));
        assertFalse(shows(activity, "middle"));
        send(Solitaire.MSG_HIDEAD, 0, 0);
        assertFalse(shows(activity, "banner"));
        // The banner was hidden just before, yet after MSG_FULLAD it shows again along with the
        // interstitial dialog.
        send(Solitaire.MSG_FULLAD, 0, 0);
        assertTrue(interstitialShows());
        assertTrue(shows(activity, "banner"));
        Solitaire.doAlladOff();
        // Runs whatever doAlladOff left queued on the main looper before the checks.
        idle();
        assertFalse(shows(activity, "banner"));
        assertFalse(shows(activity, "middle"));
    }

    @Test
    public void anAdCallBeforeTheAdsExistIsAppliedWhenTheyAreMade() {
        // The consent request and showmidAd both come before any activity exists. The test expects
        // the middle slot, not the banner, to be showing once start creates the ads.
        GdprManager.consentRequest();
        Solitaire.showmidAd();
        Solitaire activity = start();
        assertTrue(shows(activity, "middle"));
        assertFalse(shows(activity, "banner"));
    }

    @Test
    public void consentEndsTheProcessAndLetsTheSlotsLoad() {
        // Under an answer that cannot request ads, the consent process stays unfinished and the
        // banner asked for meanwhile does not show.
        ConsentManager.answer = new ConsentState(false, false, ConsentState.PrivacyOptions.NOT_REQUIRED);
        Solitaire activity = start();
        Solitaire.showAd();
        idle();
        assertFalse(GdprManager.getConsentProcessEnd());
        assertFalse(shows(activity, "banner"));

        ConsentManager.answer = new ConsentState(true, true, ConsentState.PrivacyOptions.REQUIRED);
        // Once an allowing answer arrives, the earlier showAd request takes effect without being
        // sent again.
        GdprManager.consentRequest();
        idle();
        assertTrue(GdprManager.getConsentProcessEnd());
        assertTrue(GdprManager.getConsentOn());
        assertTrue(shows(activity, "banner"));

        ConsentManager.answer = ALLOWED;
        // After showPrivacyOptions under ALLOWED, consent reads as off but the process still
        // counts as ended.
        GdprManager.showPrivacyOptions();
        idle();
        assertFalse(GdprManager.getConsentOn());
        assertTrue(GdprManager.getConsentProcessEnd());
    }

    @Test
    public void aFailedBannerLoadHoldsReloadsOffForAMinute() throws Exception {
        start();
        EvvoliaAdMob ads = new EvvoliaAdMob(Solitaire.mAct, "app", "", "middle-id", "interstitial-id");
        ads.requestConsent();
        idle();
        // This instance's banner ends in LOAD_FAILED once consent is answered, and a show within
        // the next minute does not start a new load.
        assertEquals(BannerSlot.State.LOAD_FAILED, state(ads, "banner"));
        ads.bannerOnlyView(true);
        assertEquals(BannerSlot.State.LOAD_FAILED, state(ads, "banner"));
        // Moving the Robolectric clock 61 seconds takes it just past the one-minute hold, so the
        // next show starts a new load.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        ads.bannerOnlyView(true);
        assertEquals(BannerSlot.State.LOADING, state(ads, "banner"));
    }

    @Test
    public void theMiddleSlotLoadsOnceWhileTheBannerReloadsOnEveryShow() throws Exception {
        Solitaire activity = startWithConsent();
        activity.myAdmob.admobsView(false, true, false);
        assertEquals(BannerSlot.State.LOADED, state(activity.myAdmob, "middle"));
        // The middle slot stays LOADED after being shown, but each banner show puts the banner
        // back into LOADING.
        activity.myAdmob.bannerOnlyView(true);
        assertEquals(BannerSlot.State.LOADING, state(activity.myAdmob, "banner"));
    }

    @Test
    public void aDismissedInterstitialIsLoadedAgain() {
        startWithConsent();
        Solitaire.doFullAdOn();
        idle();
        Dialog first = ShadowDialog.getLatestDialog();
        // Once dismissed, the next full-screen request must open a different Dialog object, which
        // shows the interstitial was loaded again.
        first.dismiss();
        idle();
        Solitaire.doFullAdOn();
        idle();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(interstitialShows());
    }

    @Test
    public void consentCountsAsEndedWhenTheAdSetupFails() throws Exception {
        Solitaire activity = start();
        activity.myAdmob = null;
        // join makes sure init_admob has finished on its thread before the checks. With myAdmob
        // null, consentRequest is expected to return true, the process to count as ended with
        // consent off, and finishing the activity to reset the ended flag.
        Thread setup = new Thread(activity::init_admob);
        setup.start();
        setup.join();
        assertTrue(GdprManager.consentRequest());
        assertTrue(GdprManager.getConsentProcessEnd());
        assertFalse(GdprManager.getConsentOn());
        activity.finish();
        assertFalse(GdprManager.getConsentProcessEnd());
    }
}
