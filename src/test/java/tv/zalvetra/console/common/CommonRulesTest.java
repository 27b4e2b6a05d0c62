/*
 * Robolectric tests of the update check, validation of update files, local and server config, the
 * firmware version override and the download manager. Updater takes the part of the system updater
 * service: any bind to its component returns it, and each listener it gets receives the test's
 * JSON at once as the update message. check runs the forced update check on a worker thread and
 * idles the main looper while that thread waits, then returns the StatusFlags or rethrows the
 * worker's exception. tearDown clears the System properties and files the tests may set, since
 * both outlive a single test.
 */
package tv.zalvetra.console.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import android.widget.ProgressBar;

import java.io.*;
import java.util.zip.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import tv.zalvetra.download.*;
import tv.zalvetra.oobe.R;
import tv.zalvetra.oobe.ui.DownloadMonitorTask;
import tv.zalvetra.stubs.ConsoleServer;
import tv.zalvetra.stubs.ConsoleStandIns;
import tv.zalvetra.systemupdater.*;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Updater updater = new Updater();

    /** Answers with the test's JSON at once, before the check starts waiting. */
    static final class Updater extends SystemUpdaterServiceStub {
        /**
         * volatile because check sets it on the test thread, while the listener call that reads it
         * runs on another thread.
         */
        volatile String json;
        /**
         * Returning itself lets the bind hand this object over as the service's IBinder.
         */
        public IBinder asBinder() { return this; }
        /**
         * Always refuses, so no test starts an install.
         */
        public boolean applyUpdate(String file) { return false; }
        public void registerUpdateListener(boolean setup, boolean force, UpdateInformationListener cb) throws RemoteException {
            cb.onUpdateMessage(json);
        }
    }

    @Before
    public void setUp() {
        ConsoleStandIns.install(app); // firmware 1.0.0
        Intent i = new Intent().setClassName("tv.zalvetra", "tv.zalvetra.systemupdater.SystemUpdaterService");
        // Any bindService for this component is answered with the Updater, so
        // SystemUpdaterConnection reaches it without an installed service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, i.getComponent(), updater);
    }

    @After
    public void tearDown() {
        // System properties stay for the whole process, so every key a test may set is cleared,
        // including the one that should never be set.
        for (String p : new String[] {"DEBUG", "FORCE_OTA", "SAFE_ZONE", "NOT_A_CONFIG_KEY", "OVERRIDE_OUYA_VERSION"}) System.clearProperty(p);
        String dir = FileUtils.getStorageDirectory();
        for (String f : new String[] {"/cache/ouya-update.zip", "/cache/ouya-update.zip.partial",
                dir + "/ouya_config.properties", dir + "/ouya_config.server.json"}) new File(f).delete();
    }

    /** The forced check of the wizard's UpdateCheckTask, off the main thread. */
    private StatusFlags check(String json) throws Exception {
        updater.json = json;
        // One slot carries either the StatusFlags or the thrown exception back from the worker to
        // the test thread.
        final Object[] out = new Object[1];
        Thread t = new Thread(() -> {
            try { out[0] = SystemUpdateUtils.checkForUpdate(app, false, true, R.string.update_download_description, R.string.update_download_title, new UpdateResultWaiter()); }
            catch (Exception e) { out[0] = e; }
        });
        t.start();
        // Up to 1000 rounds of 10 ms, about 10 seconds; the main looper is idled only while the
        // worker is in WAITING, so callbacks posted there can run and wake it.
        for (int i = 0; i < 1000 && t.isAlive(); i++) {
            if (t.getState() == Thread.State.WAITING) shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A worker still alive after the loop means the check never returned.
        assertFalse("check hangs", t.isAlive());
        if (out[0] instanceof Exception) throw (Exception) out[0];
        return (StatusFlags) out[0];
    }

    private static String entry(String filename, String extra) {
        // extra is appended as it stands, so it must begin with a comma, as in ,"device":"x"; an
        // empty extra gives an entry with only filename, url and md5sum.
        return "{\"filename\":\"" + filename + "\",\"url\":\"" + "http://server.example/u" + "\",\"md5sum\":\"0\"" + extra + "}";
    }

    private String pref(String column) {
        // Reads one column of the first preferences row, or null when there is no row.
        try (Cursor c = app.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {column}, null, null, null)) {
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    @Test
    public void lastNewerEntryForThisDeviceIsDownloaded() throws Exception {
        // The 3.0.0 entry names another device and 1.0.0 is not newer than the installed 1.0.0;
        // 1.5.0 and 1.2.0 both qualify, and the later one in the list, 1.2.0 for this device, is
        // expected to win over the higher version.
        check("{\"result\":[" + entry("p-1.5.0-a", "") + "," + entry("p-1.2.0-b", ",\"device\":\"" + Build.DEVICE + "\"")
                + "," + entry("p-3.0.0-c", ",\"device\":\"other\"") + "," + entry("p-1.0.0-d", "") + "]}");
        assertEquals("p-1.2.0-b", pref("downloading_version"));
    }

    @Test
    public void forcedCheckTakesRequiredUptoEntryOnlyBelowThatVersion() throws Exception {
        // requiredUpto 1.0.0 equals the installed version, so nothing is downloaded; at 1.0.1 the
        // installed 1.0.0 is below it, so a download starts and is_required_update is stored as 1.
        assertNull(check("{\"result\":[" + entry("p-1.1.0-a", ",\"requiredUpto\":\"1.0.0\"") + "]}").downloadId);
        assertNull(pref("download_id"));
        assertNotNull(check("{\"result\":[" + entry("p-1.1.0-a", ",\"requiredUpto\":\"1.0.1\"") + "]}").downloadId);
        assertEquals("1", pref("is_required_update"));
    }

    @Test
    public void bindEndsWhenTheServiceConnectsBeforeTheWait() throws Exception {
        Context connectsAtOnce = new ContextWrapper(app) {
            @Override
            public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                // The connection is delivered inside bindService, before bind can start waiting,
                // so bind has to notice it and must not wait for a callback that has already come.
                conn.onServiceConnected(service.getComponent(), updater);
                return true;
            }
        };
        Thread t = new Thread(() -> { try { new SystemUpdaterConnection(connectsAtOnce).bind(); } catch (InterruptedException ignored) { } });
        t.start();
        // The 5 s join bounds the test; a thread still alive afterwards means bind is stuck.
        t.join(5000);
        assertFalse("bind hangs", t.isAlive());
    }

    @Test
    public void incrementalUpdateFailingItsPatchCheckIsOfferedAgainForInstall() throws Exception {
        // An update zip whose updater script asserts a patch check on one system file, the marker
        // of an incremental update.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream("/cache/ouya-update.zip"))) {
            zip.putNextEntry(new ZipEntry("META-INF/com/google/android/updater-script"));
            zip.write("assert(apply_patch_check(\"/system/app/Game_Hub-2.apk\", \"a1\", \"b2\"));\n".getBytes());
        }
        ContentValues cv = new ContentValues();
        cv.put("is_incremental", 1);
        cv.put("downloading_version", "p-1.1.0-a");
        app.getContentResolver().insert(SystemUpdaterUris.preferencesUri, cv);
        assertFalse(SystemUpdateUtils.isIncrementalUpdateApplicable(app)); // no applypatch here: no file can be patched
        // The stored failure details name the file whose patch check failed.
        assertTrue(pref("i_validation_failure_details").contains("/system/app/Game_Hub-2.apk"));
        // A later check for the same version should report the download finished, so the file
        // already present is offered for install rather than fetched again.
        assertTrue(check("{\"result\":[" + entry("p-1.1.0-a", "") + "]}").downloadFinished);
    }

    @Test
    public void waitingUpdateIsReportedWithoutAskingOnlyUnderForceOta() throws Exception {
        write(new File("/cache/ouya-update.zip"), "update bytes");
        StatusFlags flags = check("{\"error\":[" + entry("p-2.0.0-a", "") + "]}"); // no "result": no update
        // With an update file present but no result list, the check reports neither a finished
        // download nor a new one.
        assertTrue(!flags.downloadFinished && flags.downloadId == null);
        System.setProperty("FORCE_OTA", "1");
        // Under FORCE_OTA even a null answer reports the waiting file as finished.
        assertTrue(check(null).downloadFinished);
    }

    @Test
    public void partialUpdateBecomesTheUpdateOnlyWithTheServersMd5() throws Exception {
        File partial = new File("/cache/ouya-update.zip.partial"), update = new File("/cache/ouya-update.zip");
        write(partial, "update bytes");
        ContentValues cv = new ContentValues();
        cv.put("download_md5", "0123456789abcdef0123456789abcdef");
        app.getContentResolver().insert(SystemUpdaterUris.preferencesUri, cv);
        // The stored MD5 does not match the partial file, so validation fails and the partial file
        // is not renamed.
        assertFalse(SystemUpdateUtils.validateDownloadedUpdate(app));
        assertTrue(partial.exists() && !update.exists());
        cv.put("download_md5", "f0e87bad7bb2617234c4e112f1e75a59"); // MD5 of "update bytes"
        app.getContentResolver().update(SystemUpdaterUris.preferencesUri, cv, null, null);
        assertTrue(SystemUpdateUtils.validateDownloadedUpdate(app));
        // With the matching MD5 the partial file is renamed to the final update file.
        assertTrue(!partial.exists() && update.exists());
        assertFalse(SystemUpdateUtils.validateDownloadedUpdate(app)); // a bare final file passes only under FORCE_OTA
    }

    @Test
    public void configFileSetsOnlyConfigKeysAndServerValuesWin() throws Exception {
        File dir = new File(FileUtils.getStorageDirectory());
        assertTrue(dir.isDirectory() || dir.mkdirs());
        // DEBUG=1 here is overridden by the server file's "0", SAFE_ZONE=1 holds, and the unknown
        // key is never copied into the System properties.
        write(new File(dir, "ouya_config.properties"), "SAFE_ZONE=1\nDEBUG=1\nNOT_A_CONFIG_KEY=1\n");
        write(new File(dir, "ouya_config.server.json"), "{\"DEBUG\":\"0\"}");
        SystemConfig.reload();
        assertTrue(SystemConfig.isSafeZone());
        assertNull(System.getProperty("NOT_A_CONFIG_KEY"));
        assertFalse(SystemConfig.isDebug());
    }

    @Test
    public void firmwareVersionOverrideHoldsOnlyInDebug() {
        System.setProperty("OVERRIDE_OUYA_VERSION", "2.1.0-dev");
        // Without DEBUG the override is ignored and the installed 1.0.0 is reported.
        assertEquals("1.0.0", SystemConfig.getOuyaVersion());
        System.setProperty("DEBUG", "1");
        // With DEBUG the override applies, and the firmware version prints as v2.1.0, without the
        // -dev suffix.
        assertEquals("v2.1.0", SystemUpdateUtils.getCurrentFirmwareVersion().toString());
    }

    @Test
    public void downloadIdsCarryTheHighBitAndRemovalMarksRowsDeleted() {
        OuyaDownloadManager manager = new OuyaDownloadManager(app);
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) ids[i] = manager.enqueue(manager.createRequest(Uri.parse("http://server.example/" + i), Priority.System).setTitle("t").setDescription("d"));
        // Ids handed out have the top bit set, so they are negative; the row's _id is the id with
        // that bit masked off by & Long.MAX_VALUE.
        assertTrue(ids[0] < 0 && ids[1] < 0);
        try (Cursor c = manager.query(manager.createQuery().setIds(ids[1]))) {
            assertTrue(c.moveToNext());
            assertEquals(ids[1] & Long.MAX_VALUE, c.getLong(c.getColumnIndex("_id")));
            assertFalse(c.moveToNext());
        }
        // Removing both ids returns 2, and removing the first again still returns 1, so rows stay
        // in the table with mark_deleted set to 1 and are counted again.
        assertEquals(2, manager.removeDownloads(ids));
        assertEquals(1, manager.removeDownloads(ids[0]));
        try (Cursor c = manager.query(manager.createQuery())) {
            while (c.moveToNext()) assertEquals(1, c.getInt(c.getColumnIndex("mark_deleted")));
        }
    }

    @Test
    public void downloadWithNoSizeYetIsFollowedToItsEnd() throws Exception {
        OuyaDownloadManager manager = new OuyaDownloadManager(app);
        long id = manager.enqueue(manager.createRequest(Uri.parse(ConsoleServer.url("/no-such-file")), Priority.System).setTitle("t").setDescription("d"));
        Uri row = ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id & Long.MAX_VALUE);
        // Up to 500 rounds of 10 ms wait for the row to reach control 6 before the test writes its
        // own state.
        for (int i = 0; i < 500 && !"6".equals(column(row, "control")); i++) Thread.sleep(10); // the stand-in's fetch has failed
        ContentValues state = new ContentValues();
        state.put("control", 2); // running, no size known yet
        state.put("ouya_total_size", 0);
        app.getContentResolver().update(row, state, null, null);
        final Boolean[] result = new Boolean[1];
        // The monitor starts while the total size is 0; the new state is written only after 1.5 s,
        // so the task must keep polling a row with no size and not give up early.
        new DownloadMonitorTask(app, new ProgressBar(app), id, val -> result[0] = val).execute();
        Thread.sleep(1500);
        state.put("control", 4);
        app.getContentResolver().update(row, state, null, null);
        // The monitor's result is delivered on the main looper, which is idled in each round of up
        // to 500 rounds of 10 ms.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, result[0]);
    }

    private String column(Uri row, String column) {
        // Reads one column of the given download row, or null when the row is missing.
        try (Cursor c = app.getContentResolver().query(row, new String[] {column}, null, null, null)) {
            return c.moveToNext() ? c.getString(0) : null;
        }
    }

    private static void write(File f, String text) throws IOException {
        // Replaces the file's content with text, encoded in the platform's default charset.
        try (FileWriter w = new FileWriter(f)) { w.write(text); }
    }
}
