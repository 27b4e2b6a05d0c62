/*
 * Turns a query's filters into a selection on the downloads provider and reads back the shared
 * projection. The id clause and the control-flag clause are each an OR list, and the two are
 * joined with AND.
 */
package tv.zalvetra.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import tv.zalvetra.util.QueryBuilder;

public class DefaultDownloadQuery extends DownloadQuery {

    private boolean byDownloadId = false;

    @Override
    Cursor query(Context context) {

        Uri resolverUri = DownloadsContract.CONTENT_URI;
        List<String> clauses = new ArrayList<String>();

        if (ids != null) {
            if (byDownloadId) {
                clauses.add(OuyaDownloadManager.buildIdClause(ids, "download_id"));
            } else {
                // Caller ids carry the high bit, so it is cleared in place in the query's ids
                // array before matching _id. For example, one id whose low bits are 5 becomes
                // ((_id = '5')).
                for (int idx = 0; idx < ids.length; idx++) {
                    ids[idx] = OuyaDownloadManager.clearHighBit(ids[idx]);
                }
                clauses.add(OuyaDownloadManager.buildIdClause(ids, "_id"));
            }
        }

        if (controlFlags != null) {
            clauses.add(QueryBuilder.buildIntClause(controlFlags, "control", true));
        }

        ContentResolver resolver = context.getContentResolver();
        // With no filters the selection is null, so every row is returned.
        String selection = clauses.size() > 0 ? OuyaDownloadManager.joinClauses(" AND ", clauses) : null;
        return resolver.query(resolverUri, DownloadsContract.PROJECTION, selection, null, null);
    }
}
