/*
 * Checks the first three calls the game makes to the native side at start: the network country, a
 * country code, then a language code. It also checks that the window keeps the screen on and that
 * the version message is answered.
 */
package com.evvolia.Solitaire;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Game {

    @Test
    public void tellsTheGameItsNetworkCountryAndKeepsTheScreenOn() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Each case gives the ISO code set on the telephony shadow, then the nation and the
        // country code the game is expected to send.
        String[][] cases = {{"kr", "kr", "1"}, {"jp", "jp", "2"}, {"", "zz", "0"}};
        for (String[] c : cases) {
            // @Before runs once per test, not once per loop pass, so each case clears the log
            // itself.
            clearCalls();
            shadowOf(telephony).setNetworkCountryIso(c[0]);
            Solitaire activity = start();
            assertEquals(asList("doneGooPlayNation " + c[1], "doneCountryCode " + c[2]),
                    calls().subList(0, 2));
            assertNotEquals(0, activity.getWindow().getAttributes().flags
                    & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Test
    public void tellsTheGameItsLanguage() throws Exception {
        Locale before = Locale.getDefault();
        Object[][] cases = {{Locale.JAPAN, 2}, {Locale.SIMPLIFIED_CHINESE, 9},
                {Locale.TRADITIONAL_CHINESE, 3}, {new Locale("id", "ID"), 12}, {new Locale("nl"), 0}};
        try {
            for (Object[] c : cases) {
                clearCalls();
                Locale.setDefault((Locale) c[0]);
                start();
                // The locale string is the assertion message, so a failure names the case that
                // broke.
                assertEquals(c[0].toString(), "doneLangageCode " + c[1], calls().get(2));
            }
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void answersTheVersion() throws Exception {
        start();
        // Clearing after start leaves only the reply to MSG_VER in the log.
        clearCalls();
        send(Solitaire.MSG_VER, 0, 0);
        assertEquals(singletonList("doneVerCode 261105000"), calls());
    }
}
