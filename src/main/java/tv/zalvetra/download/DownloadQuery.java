package tv.zalvetra.download;

import android.content.Context;
import android.database.Cursor;

/**
 * Query for one or more downloads
 * The records can be limited by setting ids.
 */
public abstract class DownloadQuery {

    /**
     * Limit the query to the provided IDs
     */
    public DownloadQuery setIds(long... ids) {
        // The array is kept, not copied, and DefaultDownloadQuery clears the high bit of its
        // entries in place, so callers see their own array change after query.
        this.ids = ids;
        return this;
    }

    /**
     * Query the download provider with the filters that have been added.
     */
    abstract Cursor query(Context context);

    /**
     * Null means no filter of that kind; controlFlags becomes an OR clause on the control column.
     */
    protected long ids[] = null;
    protected int controlFlags[] = null;
    protected boolean literal = false;
}
