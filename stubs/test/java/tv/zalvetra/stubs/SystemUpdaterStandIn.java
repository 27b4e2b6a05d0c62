// Stand-in for the console's system updater service (tv.zalvetra /
// tv.zalvetra.systemupdater.SystemUpdaterService, binder descriptor
// tv.zalvetra.systemupdater.ISystemUpdaterService). A check answers with the update files found in
// the folder the console.updates.dir setting names, served by ConsoleServer; applying an update
// only records the file (the real service reboots to install it).
package tv.zalvetra.stubs;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.systemupdater.SystemUpdaterServiceStub;
import tv.zalvetra.systemupdater.UpdateInformationListener;

public class SystemUpdaterStandIn extends SystemUpdaterServiceStub {
    static final String TAG = "UpdaterStandIn";

    private final List<String> applied = new ArrayList<String>();

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The answer goes out after the call has returned, through the main looper. */
    @Override
    public void registerUpdateListener(boolean setupMode, boolean forceCheck, final UpdateInformationListener callback) {
        final String updates = updateList();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onUpdateMessage(updates);
                } catch (RemoteException e) {
                    Log.e(TAG, "update listener gone", e);
                }
            }
        });
    }

    /** Records the file; true when it exists. */
    @Override
    public synchronized boolean applyUpdate(String updateFile) {
        applied.add(updateFile);
        boolean exists = new File(updateFile).isFile();
        Log.i(TAG, "applyUpdate(" + updateFile + ") -> " + exists);
        return exists;
    }

    /** The files passed to applyUpdate, in order. */
    public synchronized List<String> appliedUpdates() {
        return new ArrayList<String>(applied);
    }

    /** {"result":[{"filename","url","md5sum"}...]} for the files in the updates folder. */
    static String updateList() {
        JSONArray result = new JSONArray();
        File dir = ConsoleServer.updatesDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (!f.isFile()) {
                    continue;
                }
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("filename", f.getName());
                    entry.put("url", ConsoleServer.url("/updates/" + f.getName()));
                    entry.put("md5sum", md5(f));
                    result.put(entry);
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "cannot offer " + f, e);
                }
            }
        }
        try {
            return new JSONObject().put("result", result).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(File f) throws IOException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
