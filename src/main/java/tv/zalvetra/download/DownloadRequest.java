package tv.zalvetra.download;

import android.content.ContentValues;
import android.net.Uri;

/**
 * Contains information about a download. A download request must be populated before
 * being used to enqueue a download.
 */
public abstract class DownloadRequest {

    protected Uri uri = null; // source uri of the download
    /**
     * Defaults to Other, but the constructor overwrites it, so passing null leaves it null and
     * toContentValues will then fail.
     */
    protected Priority priority = Priority.Other;
    protected String version = null; // app version
    protected String packageName = null; // package identifier
    /**
     * Left at 0 and false unless set; both are always written to the provider.
     */
    protected int visibility;
    protected String description = null;
    protected String title = null;
    protected Uri destinationUri = null;
    protected boolean visibleInUi;

    public DownloadRequest(Uri uri, Priority priority) {
        this.uri = uri;
        this.priority = priority;
    }

    /**
     * Add a description to the download request
     */
    public DownloadRequest setDescription(CharSequence description) {
        // Calls toString on the argument, so a null description throws NullPointerException.
        this.description = description.toString();
        return this;
    }

    /**
     * Add a title for the ui to display.
     */
    public DownloadRequest setTitle(CharSequence title) {
        // As with the description, a null title throws here.
        this.title = title.toString();
        return this;
    }

    /**
     * Set if this download will be shown by downloads application.
     *
     * @param visibleInUi set to true if it will be visible in the download ui
     */
    public DownloadRequest setVisibleInUi(boolean visibleInUi) {
        this.visibleInUi = visibleInUi;
        return this;
    }

    /**
     * Where to store the downloaded file.
     */
    public DownloadRequest setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }


    /**
     * Set the visibility of this download.
     */
    public DownloadRequest setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }

    /**
     * Used to construct the request content values.
     */
    abstract ContentValues toContentValues();
}
