/*
 * Defines the downloads provider's content URI, the columns every query reads, and a table from
 * common download column names to this provider's own names. DefaultDownloadQuery passes
 * PROJECTION to the provider, and OuyaDownloadRequest writes rows using these column names.
 */
package tv.zalvetra.download;

import android.net.Uri;

import java.util.HashMap;

public class DownloadsContract {
    private static final String TAG = DownloadsContract.class.getSimpleName();

    public static final Uri CONTENT_URI = Uri.parse("content://tv.zalvetra.app.download/downloads");

    /**
     * This order sets the column indexes in the returned cursors, so adding or reordering entries
     * shifts reads done by index.
     */
    public static final String[] PROJECTION = new String[]{
            "_id",
            "download_version",
            "download_priority",
            "package_type",
            "package_name",
            "time_added_at",
            "download_id",
            "control",
            "notification_package",
            "other_uid",
            "destination_uri",
            "source_uri",
            "mark_deleted",
            "num_retries",
            "last_retried_at",
            "queue_order_hint",
            "ouya_title",
            "ouya_description",
            "ouya_media_type",
            "ouya_total_size",
            "ouya_local_filename",
            "ouya_bytes_so_far",
            "ouya_last_modified_timestamp",
            "ouya_staus_code",
            "ouya_visibility",
            "ouya_is_visible_in_downloads_ui",
            "ouya_reason"
    };

    /**
     * A raw-typed map from generic names to provider columns. Several generic names share one
     * target: local_filename and _data both map to ouya_local_filename, so a lookup by either name
     * reaches the same column.
     */
    public static final HashMap COLUMN_MAP = new HashMap<String, String>();

    static {
        // map common download column names to the provider's columns
        COLUMN_MAP.put("title", "ouya_title");
        COLUMN_MAP.put("description", "ouya_description");
        COLUMN_MAP.put("uri", "source_uri");
        COLUMN_MAP.put("local_uri", "destination_uri");
        COLUMN_MAP.put("status", "ouya_staus_code");
        COLUMN_MAP.put("visibility", "ouya_visibility");
        COLUMN_MAP.put("is_visible_in_downloads_ui", "ouya_is_visible_in_downloads_ui");
        COLUMN_MAP.put("local_filename", "ouya_local_filename");
        COLUMN_MAP.put("_data", "ouya_local_filename");
        COLUMN_MAP.put("bytes_so_far", "ouya_bytes_so_far");
        COLUMN_MAP.put("current_bytes", "ouya_bytes_so_far");
        COLUMN_MAP.put("total_size", "ouya_total_size");
        COLUMN_MAP.put("total_bytes", "ouya_total_size");
        COLUMN_MAP.put("last_modified_timestamp", "ouya_last_modified_timestamp");
        COLUMN_MAP.put("lastmod", "ouya_last_modified_timestamp");
        COLUMN_MAP.put("media_type", "ouya_media_type");
        COLUMN_MAP.put("mimetype", "ouya_media_type");

    }
}
