// Stand-in for the system updater's preferences provider (content://tv.zalvetra.systemupdater/
// preferences/): one row of update state in an in-memory SQLite table, so the booleans the app puts
// are kept as 1/0 and read back with getInt.
package tv.zalvetra.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class UpdaterPreferencesProvider extends ContentProvider {
    public static final String AUTHORITY = "tv.zalvetra.systemupdater";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE preferences (update_id INTEGER PRIMARY KEY, download_id INTEGER,"
                + " downloading_version TEXT, waiting_version TEXT, download_url TEXT, download_md5 TEXT,"
                + " is_required_update INTEGER, is_incremental INTEGER, is_applying_update INTEGER,"
                + " i_validation_failure_details TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try (Cursor c = db.query("preferences", projection, null, null, null, null, null)) {
            return copy(c);
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("preferences", null, values);
        return Uri.withAppendedPath(uri, Long.toString(id));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("preferences", values, null, null);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("preferences", null, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A copy that outlives the lock, so reader threads never share the database cursor. */
    static Cursor copy(Cursor c) {
        MatrixCursor m = new MatrixCursor(c.getColumnNames());
        while (c.moveToNext()) {
            Object[] row = new Object[c.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                switch (c.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        row[i] = c.getLong(i);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        row[i] = c.getDouble(i);
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        row[i] = c.getString(i);
                        break;
                    case Cursor.FIELD_TYPE_BLOB:
                        row[i] = c.getBlob(i);
                        break;
                    default:
                        row[i] = null;
                }
            }
            m.addRow(row);
        }
        return m;
    }
}
