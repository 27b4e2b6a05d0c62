/*
 * Stream helpers: one closes a Closeable and logs an IOException instead of throwing it, and one
 * reads a whole stream as UTF-8 text line by line.
 */
package tv.zalvetra.oobe;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IoUtils {
    private static final String TAG = IoUtils.class.getSimpleName();
    
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null)
                closeable.close();
        } catch (IOException e) {
            Log.e(TAG, "Caught exception: " + e.getClass().getSimpleName(), e);
        }
    }
    
    /**
     * readLine drops line breaks, so the input "a" CRLF "b" gives "ab" without addNewlines and
     * "a\nb\n" with it. After an IOException the text read so far is returned, and the stream is
     * never closed here.
     */
    public static String readText(final InputStream is, final boolean addNewlines) {
        String line = null;
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 4096);
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                if (addNewlines)
                    sb.append('\n');
            }
        } catch (IOException e) {
            Log.e(TAG, "Caught exception: " + e.getClass().getSimpleName(), e);
        }
        return sb.toString();
    }
}
