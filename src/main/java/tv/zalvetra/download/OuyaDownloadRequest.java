/*
 * Builds the ContentValues row for a download from a request's fields, choosing the package_name
 * content by priority. The setter overrides only delegate to the base class and keep its fluent
 * return. OuyaDownloadManager.enqueue then adds the timestamp and control flag before it inserts
 * the row.
 */
package tv.zalvetra.download;

import android.content.ContentValues;
import android.net.Uri;

public class OuyaDownloadRequest extends DownloadRequest {

    public OuyaDownloadRequest(Uri uri, Priority priority) {
        super(uri, priority);
    }

    /**
     * Add a description to the download request
     */
    @Override
    public DownloadRequest setDescription(CharSequence description) {
        return super.setDescription(description);
    }

    /**
     * Add a title for the ui to display.
     */
    @Override
    public DownloadRequest setTitle(CharSequence title) {
        return super.setTitle(title);
    }

    /**
     * Set if this download will be shown by downloads application.
     *
     * @param visibleInUi set to true if it will be visible in the download ui
     */
    @Override
    public DownloadRequest setVisibleInUi(boolean visibleInUi) {
        return super.setVisibleInUi(visibleInUi);
    }

    /**
     * Where to store the downloaded file.
     */
    @Override
    public DownloadRequest setDestinationUri(Uri destinationUri) {
        return super.setDestinationUri(destinationUri);
    }

    @Override
    public DownloadRequest setVisibility(int visibility) {
        return super.setVisibility(visibility);
    }

    @Override
    ContentValues toContentValues() {

        ContentValues contentValues = new ContentValues();

        // OTAUpdate and Application store packageName and version. System, CommunityContent and
        // Other store the source uri string as package_name instead, so uri must be non-null for
        // those three.
        switch (priority) {
            case OTAUpdate:
                contentValues.put("package_name", packageName);
                contentValues.put("download_version", version);
                break;
            case System:
                contentValues.put("package_name", uri.toString());
                break;
            case Application:
                contentValues.put("package_name", packageName);
                contentValues.put("download_version", version);
                break;
            case CommunityContent:
            case Other:
                contentValues.put("package_name", uri.toString());

                break;
        }

        // Both columns get the priority number; for example, Application stores 80 in
        // download_priority and in package_type.
        contentValues.put("download_priority", priority.getValue());
        contentValues.put("package_type", priority.getValue());

        contentValues.put("ouya_title", title);
        contentValues.put("ouya_description", description);
        contentValues.put("ouya_visibility", visibility);
        // Stored as 1 or 0.
        contentValues.put("ouya_is_visible_in_downloads_ui", visibleInUi ? 1 : 0);


        // Records the calling process's uid with the row.
        contentValues.put("other_uid", android.os.Process.myUid());
        // Without a destination, the column is left out of the row instead of being set to null.
        if (destinationUri != null) {
            contentValues.put("destination_uri", destinationUri.toString());
        }
        return contentValues;
    }
}
