package tv.zalvetra.download;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * All communication with the download provider is done by creating a
 * DownloadRequest through createRequest(), which is populated and enqueued for download via
 * enqueue(). To get updates on the progress
 * of one or more downloads use createQuery(), populate with the ids of interest, then call
 * query(). Remove a download by calling
 * removeDownloads().
 */
public abstract class DownloadManagerBase {
    /**
     * Reference to Android Context. Used to access the content resolver.
     */
    protected Context context;

    /**
     * Constructor which takes a context for later use.
     *
     * @param context Android context
     */
    public DownloadManagerBase(Context context) {
        // Subclasses read this field whenever they reach the content resolver, so it must be a
        // live context for the whole life of the manager.
        this.context = context;
    }

    /**
     * Sends a request to enqueue a download
     *
     * @return ID assigned to the download of type long. Can be used to query or remove
     * the download.
     */
    public abstract long enqueue(DownloadRequest request);

    /**
     * Send a request to remove one or more downloads.
     *
     * @param downloadIds one or more download ids. They can be obtained by calling enqueue
     *                    with a download request.
     * @return number of downloads removed.
     */
    public abstract int removeDownloads(long... downloadIds);

    /**
     * Query for one or more downloads. Queries can be filtered. See the DownloadQuery
     * class for details.
     *
     * @return Cursor pointing to list of current downloads.
     */
    public abstract Cursor query(DownloadQuery params);

    /**
     * Use createRequest to prepare to enqueue a download.
     *
     * @param uri      source uri of the download
     * @param priority priority of the request
     * @return A request populated with the priority. Additional options can be added.
     */
    public abstract DownloadRequest createRequest(Uri uri, Priority priority);

    /**
     * Use createQuery to prepare to query for one or more download requests.
     *
     * @return - a DownloadQuery object. Filters can be added.
     */
    public abstract DownloadQuery createQuery();
}
