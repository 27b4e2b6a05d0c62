/*
 * Provides file helpers: finding the storage root, hashing a file with MD5, deleting a tree, and
 * extracting a zip archive. The storage path is computed once and cached in a static field. When
 * the console API reports an OUYA device, the path comes from a platform class looked up by
 * reflection, with /sdcard as the fallback. On other devices it is the external storage directory.
 * The other helpers share no state.
 */
package tv.zalvetra.console.common;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import tv.zalvetra.console.api.ConsoleApi;

public final class FileUtils {
    /**
     * Cached result of getStorageDirectory, null until the first call computes it.
     */
    private static String storageDir = null;

    public static String getStorageDirectory() {
        if (null == storageDir) {
            if (ConsoleApi.getInstance().isOuyaDevice()) {
                try {
                    // Reflection resolves the class and method at run time, so a device without
                    // them lands in one of the catch blocks below instead of failing to load this
                    // class.
                    final Class<?> clazz = Class.forName("android.os.OuyaEnvironment");
                    final Method method = clazz.getMethod("getInternalStorageDirectory");
                    // The receiver is null because the looked-up method is static.
                    final File file = (File)method.invoke(null);
                    storageDir = file.getAbsolutePath();
                }
                catch (final ClassNotFoundException ex) {
                    Log.e("FileUtils", "ClassNotFoundException", ex);
                }
                catch (final NoSuchMethodException ex) {
                    Log.e("FileUtils", "NoSuchMethodException", ex);
                }
                catch (final InvocationTargetException ex) {
                    Log.e("FileUtils", "InvocationTargetException", ex);
                }
                catch (final IllegalAccessException ex) {
                    Log.e("FileUtils", "IllegalAccessException", ex);
                }

                // After any of the caught failures storageDir is still null, so the fixed path is
                // used instead.
                if (storageDir == null) {
                    Log.w("FileUtils", "Falling back to internal directory of /sdcard");
                    storageDir = "/sdcard";
                }
            }
            else {
                // Non-OUYA devices use the platform's external storage root; this is cached too,
                // so later calls keep returning the first answer.
                storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        return storageDir;
    }

    /**
     * Streams the file through MD5 in 1 KB chunks and returns the digest as 32 lowercase hex
     * digits. The finally block closes the stream even when reading or digest creation throws.
     */
    public static String computeMd5(File targetFile) throws IOException, NoSuchAlgorithmException {
        final InputStream fis = new FileInputStream(targetFile);

        try {
            final MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] buffer = new byte[1024];
            int numRead = 0;

            // read returns -1 at end of file and at least one byte otherwise for this non-empty
            // buffer, so the > 0 test ends the loop exactly at end of input.
            while ((numRead = fis.read(buffer)) > 0) {
                md.update(buffer, 0, numRead);
            }

            // BigInteger with signum 1 reads the 16 digest bytes as a positive number, but
            // toString(16) drops leading zeros. The %32s padding, with spaces replaced by '0',
            // puts them back. For example, a digest whose first byte is 0x0f prints as 31 digits
            // starting with f and is padded to 0f followed by the rest.
            final byte[] mdbytes = md.digest();

            //convert the byte to hex format
            return String.format("%32s", new BigInteger(1, mdbytes).toString(16)).replace(' ', '0');
        }
        finally {
            fis.close();
        }
    }

    /**
     * Deletes a file, or deletes a directory after removing everything beneath it depth first,
     * since File.delete only removes empty directories. Failures are logged, not thrown, so a
     * partial delete leaves the remaining entries in place.
     */
    public static void deleteRecursive(final File fileOrDirectory) {
        // listFiles() returns null when the directory cannot be listed; the delete below then
        // fails and is logged.
        final File[] children = fileOrDirectory.listFiles();
        if (fileOrDirectory.isDirectory() && children != null) {
            for (final File child : children) {
                deleteRecursive(child);
            }
        }

        if (!fileOrDirectory.delete()) {
            Log.w("FileUtils", "Unable to delete: " + fileOrDirectory);
        }
    }

    /**
     * Extracts the zip file archive into the directory targetDirectory; when desiredName is
     * non-null only the entry with that exact name is written. Returns false on any IOException.
     */
    public static boolean unzip(final File targetDirectory, final File archive, final String desiredName) {
        Log.d("FileUtils", "Unzipping " + archive + " to " + targetDirectory);
        ZipInputStream zipfile = null;
        try {
            zipfile = new ZipInputStream(new BufferedInputStream(new FileInputStream(archive)));

            // One copy buffer is reused for every entry written.
            final byte[] data = new byte[1024];

            ZipEntry ze;
            while ((ze = zipfile.getNextEntry()) != null) {
                final String unzipName = ze.getName();
                // The other entries are still read past by getNextEntry. If several entries share
                // the desired name, each is written in turn and the later one overwrites the
                // earlier.
                if (desiredName != null && !desiredName.equals(unzipName)) {
                    continue;
                }

                final File file = new File(targetDirectory, unzipName);

                // Skip entries whose path would leave the target directory
                if (!file.getCanonicalPath().startsWith(targetDirectory.getCanonicalPath() + File.separator)) {
                    // Requiring the separator after the target path also rejects a sibling
                    // directory whose name starts with the target's name, as in target2 beside
                    // target, and an entry resolving to the target directory itself.
                    Log.w("FileUtils", "Skipping entry outside target directory: " + unzipName);
                    continue;
                }

                if (ze.isDirectory()) {
                    Log.d("FileUtils", "Creating directory " + file);

                    // The mkdirs result is not checked; a directory that cannot be created shows
                    // up later when a file inside it fails to open.
                    file.mkdirs();
                } else {
                    try {
                        // A file entry may arrive without a separate entry for its directory, so
                        // its parent path is created before each write.
                        file.getParentFile().mkdirs();

                        final FileOutputStream fos = new FileOutputStream(file);

                        int bytesRead;
                        try {
                            // zipfile.read returns -1 at the end of the current entry rather than
                            // of the whole archive, so this loop copies exactly one entry.
                            while ((bytesRead = zipfile.read(data)) != -1) {
                                fos.write(data, 0, bytesRead);
                            }
                        } finally {
                            fos.close();
                        }
                    }
                    catch (final FileNotFoundException ex) {
                        // A file that cannot be opened is logged and skipped, extraction goes on
                        // with the next entry, and the method can still return true.
                        Log.e("FileUtils", "Unable to open " + file, ex);
                    }
                }

                zipfile.closeEntry();
            }

            zipfile.close();

            return true;
        }
        catch (final IOException ex) {
            // Any IOException ends extraction, including a missing archive, a corrupt entry or a
            // write error, and files already written stay on disk.
            ex.printStackTrace();
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (final IOException ignore) {
                }
            }

            return false;
        }
    }
}
