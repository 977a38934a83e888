/*
 * Base class for the Robolectric tests. It starts Solitaire, runs the main looper until it is
 * empty, and sends messages through NetworkJNI. It also reads the call log file named by the
 * MYGAME_CALLS environment variable. clearCalls empties that file before each test, so calls()
 * returns only the lines written during that test.
 */
package com.evvolia.Solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;

/** What the tests share: starting the game, and reading what the native game stand-in received. */
public abstract class Game {
    /**
     * Read once, when the class loads. If MYGAME_CALLS is unset, Paths.get receives null and
     * throws, so no test class that extends this one can load.
     */
    static final Path CALLS = Paths.get(System.getenv("MYGAME_CALLS"));

    @Before
    public void clearCalls() throws IOException {
        Files.write(CALLS, new byte[0]);
    }

    /** The native game's calls since the test began, one "name value" line each. */
    static List<String> calls() throws IOException {
        return Files.readAllLines(CALLS);
    }

    static Solitaire start() {
        // setup takes the activity through create, start, postCreate, resume and visible. idle
        // then runs anything those steps posted.
        Solitaire activity = Robolectric.buildActivity(Solitaire.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a message the way the native game does, and lets the handler run it. */
    static void send(int what, int arg1, int arg2) {
        // Messages may be handled by posting to the main looper, so idle runs them before the
        // caller checks the result.
        NetworkJNI.doJniMessage(what, arg1, arg2);
        idle();
    }
}
