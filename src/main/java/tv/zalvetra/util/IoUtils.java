/*
 * Small I/O helpers for closing streams without throwing and for reading a whole file as UTF-8
 * text.
 */
package tv.zalvetra.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class IoUtils {
    private static final String TAG = IoUtils.class.getSimpleName();

    private IoUtils() {
    }

    /**
     * A null argument is ignored, and an IOException from close is logged, not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();

            } catch (IOException e) {
                Log.e(TAG, "Caught exception: " + e.getClass().getSimpleName(), e);
            }
        }
    }

    /**
     * Reads in 8192-char chunks until read returns -1. On an IOException, including a missing
     * file, it returns the text read so far, which may be empty.
     */
    public static String readFile(File file) {
        BufferedReader in = null;
        StringBuilder out = new StringBuilder();
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            char[] buffer = new char[8192];
            int read;
            while ((read = in.read(buffer, 0, buffer.length)) > 0) {
                out.append(buffer, 0, read);
            }

        } catch (IOException e) {
            // return whatever was read so far
        } finally {
            closeQuietly(in);
        }
        return out.toString();
    }
}
