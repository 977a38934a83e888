/*
 * Tests that the game's link messages start the expected VIEW or chooser intents, and that toasts
 * and the agreement dialogs behave as the player sees them. Each message is sent the way the
 * native side sends it and the main looper is run. The next started intent is then taken from the
 * shadow activity, which removes it, so each check uses up exactly one started intent.
 */
package com.evvolia.Solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LinksTest extends Game {

    private static String nextPage(Solitaire activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started, so a link that was not opened shows up as a null
        // page instead of an exception.
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void helpOpensTheRulesOfTheCurrentLanguage() {
        Solitaire activity = start();
        // The default locale is global to the JVM, so it is restored in finally even when an
        // assertion fails.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.FRANCE);
            send(Solitaire.MSG_HELP, 0, 0);
            assertEquals("http://fr.wikipedia.org/wiki/Solitaire_(patience)", nextPage(activity));
            // For Dutch the test expects the English Klondike article, not a Dutch page.
            Locale.setDefault(new Locale("nl"));
            send(Solitaire.MSG_HELP, 0, 0);
            assertEquals("http://en.wikipedia.org/wiki/Klondike_(solitaire)", nextPage(activity));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void opensTheLinkedPages() {
        Solitaire activity = start();
        send(activity.MSG_FACEBOOK_LINK, 0, 0);
        assertEquals("https://www.facebook.com/examplegames", nextPage(activity));
        send(activity.MSG_REVIEW, 0, 0);
        assertEquals("market://details?id=com.evvolia.Solitaire", nextPage(activity));
        send(Solitaire.MSG_CASINO, 0, 0);
        assertEquals("market://details?id=com.evvolia.casinoking", nextPage(activity));

        send(Solitaire.MSG_YOUTUBE_LINK, 0, 0);
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.youtube.com/user/examplegames", youtube.getDataString());
        // Robolectric resolves no YouTube app here, so the intent is left without a package and
        // goes to whatever activity handles the URL.
        assertNull("no YouTube app: the browser opens it", youtube.getPackage());

        // The developer page opens only when an activity resolves it.
        send(activity.MSG_GMOBIRIXLINK, 0, 0);
        assertNull(nextPage(activity));
        Intent developerPage = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registering a resolver for this exact action and URI lets the game find an activity for
        // the developer page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(developerPage, store);
        // MSG_RECOMMAND is expected to open the same developer page once it resolves.
        send(activity.MSG_RECOMMAND, 0, 0);
        assertEquals(developerPage.getDataString(), nextPage(activity));
    }

    @Test
    public void moreGamesOpensTheStorePageTheGameAsksFor() {
        Solitaire activity = start();
        // The package name the game sends is placed straight into a market details URI.
        NetworkJNI.doGameCall("com.evvolia.holdemking");
        idle();
        assertEquals("market://details?id=com.evvolia.holdemking", nextPage(activity));
    }

    @Test
    public void shareOffersTheStoreLink() {
        Solitaire activity = start();
        send(Solitaire.MSG_SHARELINK, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is read from the intent wrapped inside the chooser. It is two line
        // breaks, the store URL, then one more line break.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\n\nhttps://play.google.com/store/apps/details?id=com.evvolia.Solitaire\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNewToastReplacesTheLast() {
        start();
        NetworkJNI.doMsgToast("first");
        idle();
        Toast first = ShadowToast.getLatestToast();
        NetworkJNI.doMsgToast("second");
        idle();
        assertEquals("second", ShadowToast.getTextOfLatestToast());
        // The first toast must be cancelled, not just covered by the second one.
        assertTrue(shadowOf(first).isCancelled());
    }

    @Test
    public void asksForTheAgreementsUntilAgreed() {
        Solitaire activity = start();
        // A fresh start shows the terms dialog first. Confirming it leads straight to the
        // personal-data dialog.
        AlertDialog use = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(use.isShowing());
        assertEquals(activity.getString(R.string.agree_title), shadowOf(use).getTitle());
        use.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog person = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.agreeperon_title), shadowOf(person).getTitle());
        person.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The agreement flags are still set in this test's preferences, so a second start opens no
        // dialog and the latest dialog is still the dismissed personal-data one.
        start();
        assertSame(person, ShadowDialog.getLatestDialog());
        assertFalse(person.isShowing());
    }
}
