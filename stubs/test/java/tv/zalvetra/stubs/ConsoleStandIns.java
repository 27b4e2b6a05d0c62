// Stand-in for the console itself, as far as the app reaches outside its own package: registers the
// store, user and system updater service stand-ins, the updater preferences, download and settings
// providers, the network devices, the launcher's agreements screen and the network server with
// Robolectric.
package tv.zalvetra.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PatternMatcher;
import android.provider.Settings;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystemProperties;

import tv.zalvetra.console.api.StoreConnection;
import tv.zalvetra.console.api.UserConnection;

/**
 * Puts the console's outside pieces in place for the app under Robolectric. In a test:
 *
 * <pre>
 * ConsoleStandIns console = ConsoleStandIns.install(RuntimeEnvironment.getApplication());
 * // then start the app's activities; idle the main looper (shadowOf(getMainLooper()).idle()) so
 * // that service connections and replies arrive.
 * console.user.addVoucher("CODE", 5.0, "USD");   // only a test's own call makes a voucher paid
 * console.accounts.confirm("a@example.com");     // the person follows the confirmation mail's link
 * console.updater.appliedUpdates();              // files passed to applyUpdate
 * console.network.cable(false);                 // the Ethernet cable is pulled
 * </pre>
 *
 * What it binds, under the names the code uses:
 * <ul>
 * <li>tv.zalvetra / tv.zalvetra.console.service.store.StoreService: {@link StoreServiceStandIn}</li>
 * <li>tv.zalvetra / tv.zalvetra.console.service.user.UserService: {@link UserServiceStandIn}</li>
 * <li>tv.zalvetra / tv.zalvetra.systemupdater.SystemUpdaterService: {@link SystemUpdaterStandIn}</li>
 * <li>content://tv.zalvetra.systemupdater: {@link UpdaterPreferencesProvider}</li>
 * <li>content://tv.zalvetra.app.download: {@link DownloadProvider}</li>
 * <li>content://tv.zalvetra.settings: {@link SettingsProvider} (the debug mode)</li>
 * <li>ACTION_VIEW ouya://launcher/manage/account/agreements: {@link AgreementsScreen} (resolvable
 * through the package manager; a test that does not run {@link ConsoleRunner} starts it itself from
 * the intent the app started)</li>
 * <li>{@link ConsoleServer} on port 80 (System property console.server.port), for the hosts
 * console-services.example and server.example when the JVM runs with
 * -Djdk.net.hosts.file=stubs/test/resources/hosts, answering while {@link ConsoleNetwork} has a
 * link (the cable starts in)</li>
 * </ul>
 * It also marks the device as not yet provisioned (setup runs), gives the firmware version 1.0.0
 * (ro.ouya.version), and makes sure /cache, the console's
 * cache partition that the update code writes to, exists. Install once per test: it drops the
 * StoreConnection and UserConnection singletons left by an earlier test, so that they bind again.
 */
public final class ConsoleStandIns {
    /** The version of the marketplace terms the servers require. */
    static final int MARKETPLACE_VERSION = 2;
    /** The console's firmware version (system property ro.ouya.version). */
    static final String FIRMWARE_VERSION = "1.0.0";

    public final ConsoleAccounts accounts;
    public final StoreServiceStandIn store;
    public final UserServiceStandIn user;
    public final SystemUpdaterStandIn updater;
    public final UpdaterPreferencesProvider preferences;
    public final DownloadProvider downloads;
    public final ConsoleNetwork network;

    private ConsoleStandIns(Application app) {
        network = new ConsoleNetwork(app);
        accounts = new ConsoleAccounts(app);
        store = new StoreServiceStandIn(app, accounts, MARKETPLACE_VERSION, serverConfig());
        user = new UserServiceStandIn(accounts);
        updater = new SystemUpdaterStandIn();
        preferences = Robolectric.setupContentProvider(UpdaterPreferencesProvider.class, UpdaterPreferencesProvider.AUTHORITY);
        downloads = Robolectric.setupContentProvider(DownloadProvider.class, DownloadProvider.AUTHORITY);
        Robolectric.setupContentProvider(SettingsProvider.class, SettingsProvider.AUTHORITY);
    }

    public static ConsoleStandIns install(Application app) {
        new File("/cache").mkdirs();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        ShadowSystemProperties.override("ro.ouya.version", FIRMWARE_VERSION);
        StoreConnection.getInstance(app).finalize();
        UserConnection.getInstance(app).finalize();

        ConsoleStandIns console = new ConsoleStandIns(app);
        ShadowApplication shadowApp = shadowOf(app);
        bind(shadowApp, "tv.zalvetra.console.service.store.StoreService", console.store);
        bind(shadowApp, "tv.zalvetra.console.service.user.UserService", console.user);
        bind(shadowApp, "tv.zalvetra.systemupdater.SystemUpdaterService", console.updater);

        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName agreements = new ComponentName(app.getPackageName(), AgreementsScreen.class.getName());
        pm.addActivityIfNotPresent(agreements);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("ouya");
        filter.addDataAuthority("launcher", null);
        filter.addDataPath("/manage/account/agreements", PatternMatcher.PATTERN_LITERAL);
        pm.addIntentFilterForActivity(agreements, filter);
        return console;
    }

    private static void bind(ShadowApplication app, String className, android.os.IBinder binder) {
        Intent intent = new Intent().setClassName("tv.zalvetra", className);
        app.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /** The server console config: the update texts come from ConsoleServer. */
    static String serverConfig() {
        try {
            return new JSONObject().put("UPDATE_TEXT_URL", ConsoleServer.url("/update_strings.txt")).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
