/*
 * Fills the given RandomAccessFile on a background thread by appending 50 MB zero-filled blocks
 * until it is at least 200 MB long, then closes it; an IOException is logged and stops the fill
 * early.
 */
package tv.zalvetra.console.common;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

final class ReserveSpaceTask extends AsyncTask<Void, Void, Void> {
    final RandomAccessFile file;
    ReserveSpaceTask(RandomAccessFile file) {
        this.file = file;
    }
    @Override
    protected Void doInBackground(Void... params) {
        Log.d("SystemUpdateUtils", "Starting file build");
        byte[] buf = new byte[52428800];
        try {
            // Length is checked before each write, so an empty file takes four 52428800-byte
            // writes to reach 209715200 bytes, and a file already that long gets none.
            while (file.length() < /* 200 megs */200L*1024*1024) {
                file.write(buf);
            }
        } catch (IOException ex) {
            Log.e("SystemUpdateUtils", "Unable to reserve enough space for system updates.", ex);
        } finally {
            try {
                file.close();
            } catch (IOException ignore) {
            }
        }
        Log.d("SystemUpdateUtils", "Ending file build");
        return null;
    }
}
