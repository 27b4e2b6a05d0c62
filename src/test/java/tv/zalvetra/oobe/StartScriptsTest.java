/*
 * Runs text scripts through ConsoleRunner and asserts on the console state it reports afterwards.
 * Everything the scripts print goes into one in-memory transcript. The tail of that transcript is
 * the message of every assertion, so a failing run shows what the console printed last.
 */
package tv.zalvetra.oobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tv.zalvetra.oobe.launcher.home.HomeActivity;
import tv.zalvetra.stubs.ConsoleRunner;
import tv.zalvetra.stubs.ConsoleServer;

/**
 * The start command's scripts, run on the stand-in console: the whole wizard ends at the home
 * screen, without the cable it joins a Wi-Fi network and goes on, and an offered update is
 * downloaded, checked and applied.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScriptsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty transcript.
     */
    private final ByteArrayOutputStream transcript = new ByteArrayOutputStream();

    @After
    public void tearDown() {
        // The updates directory set by the update test is cleared after every test, so it does not
        // leak into the other scripts.
        System.clearProperty(ConsoleServer.UPDATES_PROPERTY);
    }

    private ConsoleRunner run(String script) throws Exception {
        // Script paths are relative to the working directory the tests run in.
        try (FileReader in = new FileReader("stubs/test/resources/" + script)) {
            return ConsoleRunner.run(in, new PrintStream(transcript, true, "UTF-8"));
        }
    }

    private String tail() {
        String text = transcript.toString();
        // Keeps the last 6000 characters. Math.max covers shorter transcripts: with 2500
        // characters it gives substring(0), which is the whole text.
        return text.substring(Math.max(0, text.length() - 6000));
    }

    @Test
    public void wizardEndsAtTheHomeScreen() throws Exception {
        ConsoleRunner console = run("wizard.txt");
        assertEquals(tail(), HomeActivity.class.getName(), console.topActivity());
        assertTrue(tail(), console.errors().isEmpty());
    }

    @Test
    public void withoutTheCableTheWizardJoinsWifiAndGoesOn() throws Exception {
        ConsoleRunner console = run("wifi.txt");
        assertEquals(tail(), CreateUserPromptActivity.class.getName(), console.topActivity());
        assertTrue(tail(), console.errors().isEmpty());
    }

    @Test
    public void offeredUpdateIsDownloadedCheckedAndApplied() throws Exception {
        System.setProperty(ConsoleServer.UPDATES_PROPERTY, "stubs/test/resources/console-updates");
        // The file is deleted first, so the isFile check below can only pass on a file this run
        // wrote.
        new File("/cache/ouya-update.zip").delete();
        ConsoleRunner console = run("update.txt");
        assertEquals(tail(), Arrays.asList("/cache/ouya-update.zip"), console.console.updater.appliedUpdates());
        // applyUpdate gets the file only once its MD5 matched the updater's.
        assertTrue(tail(), new File("/cache/ouya-update.zip").isFile());
        assertTrue(tail(), console.errors().isEmpty());
    }
}
