/*
 * Keeps system-update state in the record behind SystemUpdaterUris.preferencesUri and drives the
 * update lifecycle from it. A check binds SystemUpdaterConnection, waits for the JSON result and
 * picks a candidate entry. The download for that entry is enqueued to the partial package file in
 * /cache, with its id, URL, MD5 and flags stored. Validation later matches the partial file's MD5
 * against the stored value and renames it to the final package. For incremental packages, each
 * patch check in the updater-script is run through applypatch. Reads and writes of download id and
 * URL are serialized on the class lock, and reserveSpace holds a 200 MB placeholder file that
 * startDownload deletes before enqueueing.
 */
package tv.zalvetra.console.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.console.api.ConsoleApi;
import tv.zalvetra.download.DownloadManagerBase;
import tv.zalvetra.download.DownloadRequest;
import tv.zalvetra.download.Priority;

public final class SystemUpdateUtils {

    /**
     * Returns the first row's download_id, or null when the query gives no cursor, no row, or a
     * null column. The class lock is reentrant, so callers already holding it (clearDownloadInfo,
     * startDownload's caller) can call this safely.
     */
    public static Long getDownloadId(Context context) {
        synchronized(SystemUpdateUtils.class) {
            Cursor c = context.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {"download_id"}, 
                    null, null, null, null);
            try {
                if (c != null && c.moveToNext() && !c.isNull(0)) {
                    return c.getLong(0);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return null;
        }        
    }

    /**
     * Same lookup as getDownloadId for download_md5; a null result makes validateDownloadedUpdate
     * fail, since no expected checksum is known.
     */
    public static String getDownloadMd5(Context context) {
        synchronized(SystemUpdateUtils.class) {
            Cursor c = context.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {"download_md5"}, 
                    null, null, null, null);
            try {
                if (c != null && c.moveToNext() && !c.isNull(0)) {
                    return c.getString(0);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return null;
        }
    }

    /**
     * Reports the stored failure message only while the final package file still exists. If the
     * package is gone, waiting_version is cleared and null is returned, but
     * i_validation_failure_details itself stays stored. Unlike the download lookups, this does not
     * take the class lock.
     */
    public static String getValidationFailure(Context context) {
        String ret = null;

        Cursor c = context.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {"i_validation_failure_details"}, 
                null, null, null, null);
        try {
            if (c != null && c.moveToNext() && !c.isNull(0)) {
                ret = c.getString(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        if (ret != null) {
            File f = new File("/cache/ouya-update.zip");
            if (!f.exists()) {
                // Clear the waiting version as we no longer have a downloaded update
                ContentValues cv = new ContentValues();
                cv.putNull("waiting_version");
                saveUpdateValues(context, cv);
                ret = null;
            }
        }

        return ret;
    }

    /**
     * Removes the download from the download manager when one is known, then nulls the five
     * download columns. It uses a plain update rather than saveUpdateValues, so nothing is
     * inserted when no row exists. Flags such as is_required_update, is_incremental and the
     * failure details are left as they were.
     */
    public static void clearDownloadInfo(Context context) {
        if (ConsoleApi.getInstance().canManageSystemUpdates()) {
            Log.d("SystemUpdateUtils", "Clearing download information");

            synchronized(SystemUpdateUtils.class) {
                // Delete the download if it is known
                Long id = getDownloadId(context);
                // An id of 0 is treated the same as no stored download.
                if (id != null && id != 0) {
                    final DownloadManagerBase manager = (DownloadManagerBase) context.getApplicationContext()
                            .getSystemService("ouya_app_download_manager");
                    manager.removeDownloads(new long[] {id});
                }

                // Clear the database for the download values
                ContentValues cv = new ContentValues();
                cv.putNull("download_id");
                cv.putNull("downloading_version");
                cv.putNull("waiting_version");
                cv.putNull("download_url");
                cv.putNull("download_md5");
                context.getContentResolver().update(SystemUpdaterUris.preferencesUri, cv, null, null);
            }
        }
    }

    /**
     * Deletes every row of the record instead of nulling columns, so the next saveUpdateValues
     * call inserts a fresh row.
     */
    public static void clearAllUpdateInfo(Context context) {
        if (ConsoleApi.getInstance().canManageSystemUpdates()) {
            Log.d("SystemUpdateUtils", "Clearing all update information");

            synchronized(SystemUpdateUtils.class) {
                // Delete the download if it is known
                Long id = getDownloadId(context);
                if (id != null && id != 0) {
                    final DownloadManagerBase manager = (DownloadManagerBase) context.getApplicationContext()
                            .getSystemService("ouya_app_download_manager");
                    manager.removeDownloads(new long[] {id});
                }

                context.getContentResolver().delete(SystemUpdaterUris.preferencesUri, null, null);
            }
        }
    }

    /**
     * Extracts only the updater-script into a scratch directory and scans it for apply_patch_check
     * asserts. Each file named there is tested with canPatch, and the first file that fails stores
     * its message and stops the scan. The outer finally removes the scratch directory on every
     * path, including the early return after a failed unzip. A missing script or a read error
     * returns false without storing any failure detail. A non-incremental record returns true and
     * leaves stored details untouched.
     */
    public static boolean isIncrementalUpdateApplicable(Context context) {
        // Verifies if a downloaded incremental update can be installed
        boolean ret = true;

        if (!isIncremental(context)) {
            // Somehow, this isn't an incremental update, so the install should be allowed
            Log.e("SystemUpdateUtils", "Unable to verify if this incremental update can be applied - it is not incremental");
            return true;
        }
        else {
            try {
                if (!unzipUpdaterScript()) {
                    Log.e("SystemUpdateUtils", "Unable to validate incremental update.");
                    // Store failure information
                    ContentValues cv = new ContentValues();
                    cv.put("i_validation_failure_details", "Unable to unzip incremental update");
                    SystemUpdateUtils.saveUpdateValues(context, cv);
                    return false;
                }

                File script = new File("/cache/__unzipDirectory", "META-INF/com/google/android/updater-script");
                FileInputStream fis = null;
                InputStreamReader reader = null;
                BufferedReader bufferedReader = null;
                try {
                    fis = new FileInputStream(script);
                    reader = new InputStreamReader(fis);
                    bufferedReader = new BufferedReader(reader);

                    // The following row is setup for all assert patch commands.
                    // It extracts the filename and two checksums.
                    Pattern p = Pattern.compile("^assert\\(apply_patch_check\\(\"([[A-Z][a-z][0-9][/\\._-]]+)\", \"([[A-Z][a-z][0-9][/\\.]]+)\", \"([[A-Z][a-z][0-9][/\\.]]+)\"\\)\\);$");

                    // Stops reading after the first file that cannot be patched
                    while (ret) {
                        // The end of the stream exits with ret still true, so a script with no
                        // matching assert lines counts as applicable.
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }

                        line = line.trim();

                        // Do a quick pattern match
                        Matcher m = p.matcher(line);
                        // The pattern is anchored with ^ and $, so each line gives at most one
                        // match. The inner break leaves only this loop, and the outer while(ret)
                        // then stops.
                        while (m.find()) {
                            // break up the line
                            String filename = m.group(1);
                            String checksum1 = m.group(2);
                            String checksum2 = m.group(3);

                            // If neither checksum matches, the update fails
                            if (!canPatch(filename, checksum2) && !canPatch(filename, checksum1)) {
                                String msg = String.format("File %s is modified.  Unable to apply incremental update.", filename);
                                Log.i("SystemUpdateUtils", msg);

                                // Store failure information
                                ContentValues cv = new ContentValues();
                                cv.put("i_validation_failure_details", msg);
                                SystemUpdateUtils.saveUpdateValues(context, cv);

                                ret = false;
                                break;
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    Log.w("SystemUpdateUtils", "Unable to find updater-script in incremental update", e);
                    ret = false;
                } catch (IOException e) {
                    Log.e("SystemUpdateUtils", "Error reading updater-script", e);
                    ret = false;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
            } finally {
                // Cleanup
                cleanUnzipDirectory();
            }
        }

        if (ret) {
            Log.i("SystemUpdateUtils", "Incremental update can be applied");
            // Success! Clear any earlier failure details
            ContentValues cv = new ContentValues();
            cv.putNull("i_validation_failure_details");
            SystemUpdateUtils.saveUpdateValues(context, cv);
        }

        return ret;
    }

    /**
     * Runs "applypatch -c filename checksum" as a child process and blocks until it exits. Only
     * exit code 0 gives true. An IOException, for example when the binary cannot be started, or an
     * interruption is logged and counts as not patchable.
     */
    private static boolean canPatch(String filename, String checksum) {
        Log.d("SystemUpdateUtils", "canPatch(" + filename + ", " + checksum + ")");

        boolean canPatch = false;
        ArrayList<String> commands = new ArrayList<String>();
        commands.add("applypatch");
        commands.add("-c");
        commands.add(filename);
        commands.add(checksum);

        try {
            // Each checksum attempt starts and waits for its own process in turn, so the time
            // grows with the number of assert lines.
            final Process applyPatchProcess = Runtime.getRuntime().exec(commands.toArray(new String[commands.size()]));
            int returnCode = applyPatchProcess.waitFor();

            if (returnCode == 0) {
                canPatch = true;
            }
        } catch (InterruptedException e) {
            Log.e("SystemUpdateUtils", "Unable to determine if patch is applicable", e);
        } catch (IOException e) {
            Log.e("SystemUpdateUtils", "Unable to determine if patch is applicable", e);
        }

        return canPatch;
    }

    /**
     * Succeeds only when the final package exists and the scratch directory can be created. mkdirs
     * also returns false when the directory already exists, so extraction proceeds only from a
     * fresh directory; the caller's cleanup removes it after each run. The result of
     * FileUtils.unzip for the single updater-script entry is returned.
     */
    private static boolean unzipUpdaterScript() {
        boolean ret = false;

        File file = new File("/cache/ouya-update.zip");
        if (file.exists()) {
            File directory = new File("/cache/__unzipDirectory");
            if (!directory.mkdirs()) {
                Log.e("SystemUpdateUtils", "Unable to create unzip directory for incremental validation.");
            }
            else {
                ret = FileUtils.unzip(directory, file, "META-INF/com/google/android/updater-script");
            }
        }
        else {
            Log.w("SystemUpdateUtils", "Cannot unzip incremental update - update file does not exist.");
        }

        return ret;
    }

    private static void cleanUnzipDirectory() {
        FileUtils.deleteRecursive(new File("/cache/__unzipDirectory"));
    }

    /**
     * Returns true only after the partial file's MD5 equals the stored download_md5, any old final
     * package has been deleted, and the partial file has been renamed into place. As a shortcut,
     * it also returns true when the FORCE_OTA Java system property is "1" and only the final file
     * exists. When neither file exists, it returns false after the start log.
     */
    public static boolean validateDownloadedUpdate(Context context) {
        boolean validated = false;

        Log.i("SystemUpdateUtils", "Update validation started");
        File tempFile = new File("/cache/ouya-update.zip.partial");
        File destFile = new File("/cache/ouya-update.zip");
        if (tempFile.exists() || destFile.exists()) {
            // This is System.getProperty, the Java system properties of this process, with "0"
            // used when the property is unset.
            if ((!tempFile.exists() && destFile.exists())) {
                if(System.getProperty("FORCE_OTA","0").equals("1")) {
                    Log.v("SystemUpdateUtils", "Forcing OTA validation due to config.");
                    return true;
                }
                // The partial file has already been moved, so the MD5 check below
                // will fail with a file not found error
                Log.w("SystemUpdateUtils", "Partial update file has already been moved to final location!");
            }
            try {
                String md5 = FileUtils.computeMd5(tempFile);
                if (md5 != null) {
                    String md5Wanted = getDownloadMd5(context);
                    if (md5Wanted == null) {
                        Log.e("SystemUpdateUtils", "Tried to calculate an MD5 when no update was expected");
                    }
                    else if (!md5Wanted.equals(md5)) {
                        Log.e("SystemUpdateUtils", "MD5 check failed. Wanted " + md5Wanted + " got " + md5);
                    }
                    else {
                        // Delete the old update file
                        if (destFile.exists() && !destFile.delete()) {
                            Log.e("SystemUpdateUtils", "Unable to delete previous update file");
                        }
                        else if (!tempFile.renameTo(destFile)) {
                            Log.e("SystemUpdateUtils", "Unable to rename temporary update to correct name");
                        }
                        else {
                            Log.i("SystemUpdateUtils", "Update validation succeeded.");
                            validated = true;
                        }
                    }
                }
                else {
                    Log.e("SystemUpdateUtils", "Unable to calculate MD5 for download.");
                }
            } catch (IOException ex) {
                // This separates a partial file that vanished between the exists check and the
                // read from other read errors.
                if (!tempFile.exists()) {
                    Log.e("SystemUpdateUtils", "MD5 file disappeared right before we could check it.");
                }
                Log.e("SystemUpdateUtils", "Problem checking MD5 of downloaded update.", ex);
            } catch (GeneralSecurityException ex) {
                Log.e("SystemUpdateUtils", "Problem checking MD5 of downloaded update.", ex);
            }
        }

        return validated;
    }

    /**
     * Returns 0L without update permission, and Long.MIN_VALUE when a leftover partial or
     * placeholder file cannot be deleted. Otherwise it returns the id of the enqueued download. If
     * a stored download has the same URL, its id is returned and nothing is enqueued. A stored
     * download with a different URL is removed first. The placeholder from reserveSpace is deleted
     * so its space is free for the new download, which is written to the partial file path.
     */
    public static Long startDownload(Context context, String versionString, String url, String md5, boolean required, boolean incremental, int descriptionResource, int titleResource) {
        if (!ConsoleApi.getInstance().canManageSystemUpdates()) {   
            return 0L;
        }

        // Long.MIN_VALUE serves first as the "no stored id" marker for the query below and later
        // as the failure return value.
        Long ret = Long.MIN_VALUE;
        final DownloadManagerBase manager = (DownloadManagerBase) context.getApplicationContext()
                .getSystemService("ouya_app_download_manager");
        synchronized(SystemUpdateUtils.class) {
            Cursor c = context.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {
                    "download_id", "download_url"
            }, null, null, null, null);
            String origUrl = null;
            try {
                if (c != null && c.moveToNext()) {
                    if (!c.isNull(0)) {
                        ret = c.getLong(0);
                    }
                    origUrl = c.getString(1);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // Trace: stored id 42 with URL A. A call with A returns 42. A call with B removes 42,
            // clears the download columns and enqueues a new request.
            if (ret != Long.MIN_VALUE) {
                if (origUrl != null && origUrl.equals(url)) {
                    // The download is already in progress
                    return ret;
                }
                // clearDownloadInfo re-reads the id and removes it again, then nulls the columns.
                // Its nested synchronized block reenters the lock already held here.
                manager.removeDownloads(new long[] {ret});
                SystemUpdateUtils.clearDownloadInfo(context);
            }
            File tempFile = new File("/cache/ouya-update.zip.partial");
            if (tempFile.exists()) {
                Log.d("SystemUpdateUtils", "Deleting existing partial update file");
                if (!tempFile.delete()) {
                    Log.e("SystemUpdateUtils", "Unable to delete temporary update file");
                    ret = Long.MIN_VALUE;
                    return ret;
                }
            }
            File reservedFile = new File("/cache/ouya-update.zip.reserved_do_not_delete");
            if (reservedFile.exists()) {
                if (!reservedFile.delete()) {
                    Log.e("SystemUpdateUtils", "Unable to delete update placeholder file");
                    ret = Long.MIN_VALUE;
                    return ret;
                }
            }

            final DownloadRequest request = manager.createRequest(Uri.parse(url), Priority.System);
            request.setDescription(context.getText(descriptionResource));
            request.setVisibility(3);
            request.setTitle(context.getText(titleResource));
            request.setVisibleInUi(false);
            request.setDestinationUri(Uri.fromFile(tempFile));

            ret = manager.enqueue(request);

            // saveUpdateValues inserts the row if none exists yet. The value stored as
            // downloading_version is the package filename passed from checkForUpdateInternal,
            // which the validation-failure check compares against.
            ContentValues cv = new ContentValues();
            cv.put("downloading_version", versionString);
            cv.put("download_id", ret);
            cv.put("download_url", url);
            cv.put("download_md5", md5);
            cv.put("is_required_update", required);
            cv.put("is_incremental", incremental);
            saveUpdateValues(context, cv);
        }

        return ret;
    }

    /**
     * Returns false when there is no row or the column is null; otherwise any nonzero stored value
     * counts as incremental.
     */
    public static boolean isIncremental(Context context) {
        boolean ret = false;

        Cursor c = context.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {
                "is_incremental",
        }, null, null, null, null);
        try {
            if (c != null && c.moveToNext() && !c.isNull(0)) {
                ret = c.getInt(0) != 0;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return ret;
    }

    /**
     * Same as checkForUpdateInternal with download start allowed.
     */
    public static StatusFlags checkForUpdate(Context context, boolean includeBeta, boolean force, int descriptionResource, int titleResource, final UpdateResultWaiter waiter) throws RemoteException, InterruptedException, JSONException, IOException {
        return checkForUpdateInternal(context, true, includeBeta, force, descriptionResource, titleResource, waiter);
    }
    /**
     * The CHECKED_UPDATES broadcast is sent in the finally, so it goes out on every return and on
     * every exception. Empty flags mean no update applies, or a forced check found only an
     * optional one. downloadFinished is set for a forced package that is already present, or for a
     * package that already failed validation. Otherwise downloadId holds the existing or newly
     * started download, which stays null when starting is not allowed.
     */
    public static StatusFlags checkForUpdateInternal(Context context, boolean allowDownloadStart, boolean includeBeta, boolean force, int descriptionResource, int titleResource, final UpdateResultWaiter waiter) throws RemoteException, InterruptedException, JSONException {
        try {
            StatusFlags ret;

            Version ourVersion = getCurrentFirmwareVersion();
            // With forced OTA, an existing update package is reported as waiting
            if(System.getProperty("FORCE_OTA","0").equals("1")) {
                File otaPackage = new File("/cache/ouya-update.zip");
                if(otaPackage.exists()) {
                    Log.v("SystemUpdateUtils", "Forcing waiting update due to config.");
                    ret = new StatusFlags();
                    ret.downloadFinished = true;
                    return ret;
                }
            }
            JSONObject bestUpdate = fetchUpdateInfo(context, ourVersion, includeBeta, force, waiter);
            boolean required = false;

            if (bestUpdate == null) {
                return new StatusFlags();
            }

            // The update is required when our version is unknown or compareVersions against
            // requiredUpto is negative. Without requiredUpto the update is never required, and
            // force has no effect at this point.
            if (bestUpdate.has("requiredUpto")) {
                Version requiredUptoVersion = new Version(bestUpdate.getString("requiredUpto"));
                if (ourVersion != null && ourVersion.compareVersions(requiredUptoVersion) >= 0) {
                    required = false;
                }
                else {
                    required = true;
                }

                if (force &&!required) {
                    return new StatusFlags();
                }
            }

            ret = new StatusFlags();
            // getString turns a JSON true into "true", and parseBoolean ignores case, so either
            // form sets incremental; any other value clears it.
            ret.incremental = bestUpdate.has("incremental") && Boolean.parseBoolean(bestUpdate.getString("incremental"));

            // Check whether a downloaded version has previously failed validation
            String validationFailure = getValidationFailure(context);

            // A match here means the same filename was already downloaded (startDownload stores it
            // as downloading_version) and then failed validation.
            if (validationFailure != null) {
                Cursor c = context.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {
                        "downloading_version"
                }, null, null, null, null);
                String downloadVersion = null;
                try {
                    if (c != null && c.moveToNext()) {
                        downloadVersion = c.getString(0);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                String fileToCheck = bestUpdate.getString("filename");
                if (fileToCheck != null && downloadVersion != null) {
                    if (fileToCheck.equals(downloadVersion)) {
                        // We have already downloaded this file, and it did not pass verification.
                        // Mark it as downloaded and allow for install.
                        ret.downloadFinished = true;
                        return ret;
                    }
                }
            }

            // Holding the lock makes reading the stored id and starting a download one step
            // relative to other callers.
            synchronized(SystemUpdateUtils.class) {
                ret.downloadFinished = false;
                ret.downloadId = getDownloadId(context);

                // Any stored id, even one from an older update, prevents a new download, and
                // downloadFinished stays false.
                if (ret.downloadId == null) {
                    if (allowDownloadStart) {
                        ret.downloadId = startDownload(context, bestUpdate.getString("filename"), bestUpdate.getString("url"),
                                bestUpdate.getString("md5sum"), required, ret.incremental, descriptionResource, titleResource);
                    }
                }
            }
            return ret;
        } finally {
            context.sendBroadcast(new Intent("tv.zalvetra.console.CHECKED_UPDATES"));
        }
    }

    /**
     * Drops everything from the first '-' onward before parsing; for example "1.2.3-r1" becomes
     * "1.2.3". Returns null when SystemConfig gives no version.
     */
    public static Version getCurrentFirmwareVersion() {
        String firmwareVersionString = SystemConfig.getOuyaVersion();
        if(firmwareVersionString == null)
        {
            Log.w("SystemUpdateUtils", "Could not determine current firmware version");
            return null;
        }

        // Keep only the part before the first '-'
        int dash = firmwareVersionString.indexOf('-');
        if(dash != -1) {
            firmwareVersionString = firmwareVersionString.substring(0, dash);
        }
        return new Version(firmwareVersionString);
    }

    /**
     * Binds the updater connection with the application context, requests a check and blocks on
     * waiter.getResultValue. The unbind is in a finally. While the bypass file exists, null is
     * returned even though the check already ran. The result must be a JSON object with a "result"
     * array. An entry that throws JSONException is skipped, and a top-level parse error gives
     * null.
     */
    private static JSONObject fetchUpdateInfo(Context context, Version ourVersion, boolean includeBeta, boolean force, final UpdateResultWaiter waiter) throws RemoteException, InterruptedException {
        SystemUpdaterConnection connection = null;
        context = context.getApplicationContext();
        String result;
        try {
            connection = new SystemUpdaterConnection(context);
            connection.bind();
            
            connection.checkForUpdate(includeBeta, force, waiter);
            result = waiter.getResultValue();
        } finally {
            if (connection != null) {
                connection.unbind();
            }
        }

        JSONObject bestInfo = null;
        File bypassCheckFile = new File("/data/local/tmp/_ouya__forget_me_not");
        if (bypassCheckFile.exists()) {
            Log.i("SystemUpdateUtils", "Bypassing update check");
        }
        else if (result == null) {
            Log.e("SystemUpdateUtils", "Result is null");
        }
        else {
            try {
                JSONObject data = new JSONObject(result);
                if (!data.has("result")) {
                    Log.e("SystemUpdateUtils", "No results found in JSON " + data.toString());
                    return null;
                }

                JSONArray updates = data.getJSONArray("result");
                for (int i = 0; i < updates.length(); ++i) {
                    JSONObject info = updates.getJSONObject(i);
                    try {

                        if (!isDeviceMatch(info)) {
                            continue;
                        }
                        if (!isNewerThanCurrent(ourVersion, info)) {
                            continue;
                        }

                        // The last matching entry wins, not the highest version: with entries A
                        // and B both newer and matching, B is returned.
                        bestInfo = info;
                    } catch (JSONException e) {
                        Log.e("SystemUpdateUtils", "Problem parsing update information ; " + info.toString());
                    }
                }
            } catch (JSONException e) {
                Log.e("SystemUpdateUtils", "Error trying to parse update information", e);
                bestInfo = null;
            }
        }
        return bestInfo;
    }

    /**
     * An entry without "device" matches every device; otherwise Build.DEVICE must equal it
     * exactly.
     */
    private static boolean isDeviceMatch(JSONObject info) throws JSONException {
        boolean match = true;
        if(info.has("device")) {
            String target = info.getString("device");
            match = Build.DEVICE.equals(target);
        }
        return match;
    }

    /**
     * The version is the text between the first and second '-' of the filename, so
     * "pkg-2.1.0-ota.zip" gives "2.1.0". The filename therefore needs at least two dashes. When
     * our version is unknown, every entry counts as newer.
     */
    private static boolean isNewerThanCurrent(Version ourVersion, JSONObject info) throws JSONException {
        String name = info.getString("filename");
        int start = name.indexOf('-');
        int end = name.indexOf('-', start + 1);
        String versionString = name.substring(start + 1, end);
        Version v = new Version(versionString);
        boolean ret = true;

        if (ourVersion != null && ourVersion.compareVersions(v) >= 0) {
            ret = false;
        }
        
        return ret;
    }

    /**
     * Stores the ro.runtime.firstboot value, with "X" as the requested default, under update_check
     * in launcher_prefs. apply() writes to disk asynchronously.
     */
    public static void recordFirstBootCheck(final Context context) {
        String ver = SystemSettingsBridge.getSystemProperty("ro.runtime.firstboot", "X");
        SharedPreferences prefs = context.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("update_check", ver).apply();
    }

    /**
     * Does nothing if the final package, partial file or placeholder exists, even when the
     * existing placeholder is shorter than 200 MB. Otherwise it opens the placeholder in "rwd"
     * mode, where content writes are synchronous, hands it to ReserveSpaceTask on the thread pool
     * and returns at once. If the file cannot be opened, no placeholder is made.
     */
    public static void reserveSpace() {
        final File updateFile = new File("/cache/ouya-update.zip");
        final File partialUpdate = new File("/cache/ouya-update.zip.partial");
        final File reservedFile = new File("/cache/ouya-update.zip.reserved_do_not_delete");

        if (updateFile.exists() || partialUpdate.exists()) {
            return;
        }
        else if (!reservedFile.exists()) {
            Log.d("SystemUpdateUtils", "No update files exist.  Creating /cache/ouya-update.zip.reserved_do_not_delete to reserve space.");
            try {
                RandomAccessFile file = new RandomAccessFile(reservedFile, "rwd");
                new ReserveSpaceTask(file).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (FileNotFoundException e) {
                // Ignore
            }
        }
    }

    /**
     * True only when the first row's is_applying_update is nonzero; no cursor or no row gives
     * false.
     */
    public static boolean isApplyingUpdate(Context context) {
        boolean applyingUpdate = false;

        final Cursor cursor = context.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {"is_applying_update"}, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext() && cursor.getInt(0) != 0) {
                applyingUpdate = true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return applyingUpdate;
    }

    /**
     * Stores 1 or 0, creating the record first if none exists.
     */
    public static void setApplyingUpdate(Context context, boolean applying) {
        ContentValues cv = new ContentValues();
        cv.put("is_applying_update", applying ? 1 : 0);
        SystemUpdateUtils.saveUpdateValues(context, cv);
    }

    /**
     * The update uses a null selection, so it changes every row. The insert runs only when no row
     * exists, which is how the first save creates the record.
     */
    private static void saveUpdateValues(Context context, ContentValues cv) {
        if (SystemUpdateUtils.hasUpdateRecord(context)) {
            context.getContentResolver().update(SystemUpdaterUris.preferencesUri, cv, null, null);
        }
        else {
            // Insert a row so that the first update will save
            context.getContentResolver().insert(SystemUpdaterUris.preferencesUri, cv);
        }
    }

    /**
     * Only checks that the query returns at least one row; the update_id value itself is never
     * read.
     */
    public static boolean hasUpdateRecord(final Context context) {
        boolean hasUpdateRecord = false;

        final Cursor cursor = context.getContentResolver().query(SystemUpdaterUris.preferencesUri, new String[] {"update_id"}, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                hasUpdateRecord = true;
            }
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return hasUpdateRecord;
    }
}
