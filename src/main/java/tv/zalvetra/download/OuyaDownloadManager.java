package tv.zalvetra.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import tv.zalvetra.console.common.SystemConfig;
import tv.zalvetra.util.QueryBuilder;

/**
 * OuyaDownloadManager talks to the download content provider. All communication is done by creating a
 * DownloadRequest through createRequest(), which is populated and enqueued for download via
 * enqueue(). To get updates on the progress
 * of one or more downloads use createQuery(), populate with the ids of interest, then call
 * query(). Remove a download by calling
 * removeDownloads().
 */
public class OuyaDownloadManager extends DownloadManagerBase {

    static {
        // The flag is false until the listener is registered, then it takes the current value;
        // later changes arrive through DebugFlagListener.
        debugLogging = false;
        SystemConfig.addListener(new DebugFlagListener());
        debugLogging = SystemConfig.isDebug();
    }


    /**
     * Create a manager with an Android context.
     *
     * @param context reference to context to access the download provider
     */
    public OuyaDownloadManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends a request to enqueue a download
     *
     * @return ID assigned to the download of type long. Can be used to query or remove
     * the download.
     */
    @Override
    public long enqueue(DownloadRequest request) {
        // add the timestamp and the run control flag
        ContentValues values = request.toContentValues();
        // The request's own values get the time added and control 1; these two are always
        // overwritten here, whatever toContentValues put.
        values.put("time_added_at", System.currentTimeMillis());
        values.put("control", 1);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(DownloadsContract.CONTENT_URI, values);
        // The provider returns the row URI with the new _id as its last segment. If insert returns
        // null, this line throws.
        String downloadId = uri.getLastPathSegment();
        // Callers get the row id with the top bit set, e.g. row 5 becomes 0x8000000000000005,
        // which is negative as a long. removeDownloads and queries clear the bit again.
        long flaggedId = setHighBit(Long.parseLong(downloadId));
        // broadcast download queued message.
        Intent downloadQueued = new Intent("tv.zalvetra.download.ACTION_DOWNLOAD_QUEUED");
        // The broadcast carries the same flagged id that is returned, so listeners can match it
        // with later calls.
        downloadQueued.putExtra("extra_download_id", flaggedId);
        downloadQueued.putExtra("extra_package_name", request.packageName);
        context.sendBroadcast(downloadQueued);
        return flaggedId;
    }

    /**
     * Send a request to remove one or more downloads.
     *
     * @param downloadIds one or more download ids. They can be obtained by calling enqueue
     *                    with a download request.
     * @return number of downloads removed.
     */
    @Override
    public int removeDownloads(long... downloadIds) {

        if (debugLogging) {
            Log.d("AppDownloadManager", "Removing download(s)");
        }

        // check that at least one id was provided
        if (downloadIds == null || downloadIds.length == 0) {
            // Throws for null and also for an empty array.
            throw new IllegalArgumentException("input param 'downloadIds' can't be null");
        }

        long[] strippedIds = new long[downloadIds.length];
        // selArgs is filled but never passed on; the ids go into the clause as literal text.
        String[] selArgs = new String[strippedIds.length];

        for (int idx = 0; idx < downloadIds.length; idx++) {
            strippedIds[idx] = clearHighBit(downloadIds[idx]);
            selArgs[idx] = Long.toString(strippedIds[idx]);
        }

        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();

        // Rows are only marked deleted, not deleted, so removal is an update and the count is the
        // number of rows updated.
        values.put("mark_deleted", 1);

        int numRemoved = 0;

        // One id goes to the single-row URI; several ids share one OR clause on _id.
        if (downloadIds.length == 1) {
            Uri resourceUri = ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, strippedIds[0]);
            numRemoved = resolver.update(resourceUri, values, null, null);
        } else {
            String where = buildIdClause(strippedIds, "_id");
            numRemoved = resolver.update(DownloadsContract.CONTENT_URI, values, where, null);
        }
        return numRemoved;
    }

    /**
     * Query for one or more downloads. Queries can be filtered. See the DownloadQuery
     * class for details.
     *
     * @return Content provider cursor referencing the matching downloads.
     */
    @Override
    public Cursor query(DownloadQuery params) {
        return params.query(context);
    }

    /**
     * Use createRequest to prepare to enqueue a download.
     *
     * @param uri      source uri of the download
     * @param priority priority of the request
     * @return A request populated with the priority. Additional options can be added.
     */
    @Override
    public DownloadRequest createRequest(Uri uri, Priority priority) {
        return new OuyaDownloadRequest(uri, priority);
    }

    /**
     * Use createQuery to prepare to query for one or more download requests.
     *
     * @return - a DownloadQuery object. Filters can be added.
     */
    @Override
    public DownloadQuery createQuery() {
        return new DefaultDownloadQuery();
    }


    static String buildIdClause(long[] ids, String idColumnName) {
        return QueryBuilder.buildLongClause(ids, idColumnName, true);
    }

    static String joinClauses(String separator, Iterable clauses) {
        return QueryBuilder.joinClauses(separator, clauses);
    }

    // ids handed out to callers carry the high bit; the provider rows use the id without it
    static long clearHighBit(long id) {
        return id & 0x7fffffffffffffffL;
    }

    public static long setHighBit(long id) {
        return id | 0x8000000000000000L;
    }

    static boolean debugLogging;
}
