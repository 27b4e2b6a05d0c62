// Stand-in for the console's settings provider (content://tv.zalvetra.settings/values/NAME): it
// serves the one value the app reads, isDebug, as a row (name, value) whose value is the debug mode
// given by the System property console.debug.mode (0 = off, 1 = staging, 2 = local, 3 = mirror).
package tv.zalvetra.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class SettingsProvider extends ContentProvider {
    public static final String AUTHORITY = "tv.zalvetra.settings";
    public static final String DEBUG_MODE_PROPERTY = "console.debug.mode";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor values = new MatrixCursor(new String[] {"name", "value"});
        if ("isDebug".equals(uri.getLastPathSegment())) {
            values.addRow(new Object[] {"isDebug", Integer.getInteger(DEBUG_MODE_PROPERTY, 0)});
        }
        return values;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the console's settings are read-only here");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the console's settings are read-only here");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the console's settings are read-only here");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
