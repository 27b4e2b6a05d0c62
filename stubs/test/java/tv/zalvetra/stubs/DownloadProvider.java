// Stand-in for the console's download provider (content://tv.zalvetra.app.download/downloads):
// rows in an in-memory SQLite table with the columns of DownloadsContract.PROJECTION. Each insert
// starts a thread that fetches the URL into the row's destination_uri file, moving control from 1
// (queued) to 2 (running, with ouya_total_size and ouya_bytes_so_far) and then 4 (done) or 6
// (failed); a row marked deleted stops its fetch.
package tv.zalvetra.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.zalvetra.download.DownloadsContract;

public class DownloadProvider extends ContentProvider {
    public static final String AUTHORITY = "tv.zalvetra.app.download";
    static final String TAG = "DownloadStandIn";
    static final int QUEUED = 1;
    static final int RUNNING = 2;
    static final int DONE = 4;
    static final int FAILED = 6;

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder sql = new StringBuilder("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : DownloadsContract.PROJECTION) {
            if (!column.equals("_id")) {
                sql.append(", ").append(column);
                if (column.equals("mark_deleted") || column.startsWith("ouya_bytes") || column.equals("ouya_total_size")) {
                    sql.append(" DEFAULT 0");
                }
            }
        }
        db.execSQL(sql.append(")").toString());
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Where w = new Where(uri, selection, selectionArgs);
        try (Cursor c = db.query("downloads", projection, w.selection, w.args, null, null, sortOrder)) {
            return UpdaterPreferencesProvider.copy(c);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final long id;
        synchronized (this) {
            id = db.insert("downloads", null, values);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(id);
            }
        }, "download-" + id).start();
        return ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Where w = new Where(uri, selection, selectionArgs);
        return db.update("downloads", values, w.selection, w.args);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Where w = new Where(uri, selection, selectionArgs);
        return db.delete("downloads", w.selection, w.args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The row a .../downloads/ID URI names, combined with the caller's selection. */
    static final class Where {
        final String selection;
        final String[] args;

        Where(Uri uri, String selection, String[] selectionArgs) {
            if (uri.getPathSegments().size() > 1) {
                this.selection = "_id = ?" + (selection == null ? "" : " AND (" + selection + ")");
                int n = selectionArgs == null ? 0 : selectionArgs.length;
                this.args = new String[n + 1];
                this.args[0] = uri.getLastPathSegment();
                for (int i = 0; i < n; i++) {
                    this.args[i + 1] = selectionArgs[i];
                }
            } else {
                this.selection = selection;
                this.args = selectionArgs;
            }
        }
    }

    private synchronized String[] row(long id) {
        try (Cursor c = db.query("downloads", new String[] {"package_name", "source_uri", "destination_uri", "mark_deleted"},
                "_id = ?", new String[] {Long.toString(id)}, null, null, null)) {
            if (!c.moveToNext()) {
                return null;
            }
            return new String[] {c.getString(0), c.getString(1), c.getString(2), Long.toString(c.getLong(3))};
        }
    }

    private synchronized void set(long id, ContentValues values) {
        db.update("downloads", values, "_id = ?", new String[] {Long.toString(id)});
    }

    private void setState(long id, int control, int status) {
        ContentValues v = new ContentValues();
        v.put("control", control);
        v.put("ouya_staus_code", status);
        set(id, v);
    }

    private boolean deleted(long id) {
        String[] r = row(id);
        return r == null || !"0".equals(r[3]);
    }

    /** Fetches the row's URL (kept in package_name for system downloads) into its destination. */
    void fetch(long id) {
        String[] r = row(id);
        if (r == null) {
            return;
        }
        String source = r[1] != null ? r[1] : r[0];
        if (source == null || r[2] == null) {
            setState(id, FAILED, 0);
            return;
        }
        File file = new File(Uri.parse(r[2]).getPath());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                setState(id, FAILED, status);
                return;
            }
            ContentValues running = new ContentValues();
            running.put("control", RUNNING);
            running.put("ouya_total_size", conn.getContentLengthLong());
            running.put("ouya_bytes_so_far", 0);
            set(id, running);
            long soFar = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (deleted(id)) {
                        return;
                    }
                    out.write(buf, 0, n);
                    soFar += n;
                    ContentValues progress = new ContentValues();
                    progress.put("ouya_bytes_so_far", soFar);
                    set(id, progress);
                }
            }
            ContentValues done = new ContentValues();
            done.put("control", DONE);
            done.put("ouya_staus_code", status);
            done.put("ouya_local_filename", file.getPath());
            set(id, done);
        } catch (IOException e) {
            Log.e(TAG, "download " + id + " of " + source + " failed", e);
            setState(id, FAILED, 0);
        }
    }
}
