package tv.zalvetra.oobe;

import android.app.Activity;
import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import tv.zalvetra.console.common.SystemConfig;
import tv.zalvetra.download.DownloadManagerBase;
import tv.zalvetra.download.OuyaDownloadManager;

/**
 * The application of these setup screens. It owns the one download manager, knows the resumed
 * activity, and loads the bundled properties files into the System properties at start.
 */
public class LauncherApplication extends Application {
    /**
     * Volatile, so a read on another thread sees the activity most recently set.
     */
    private volatile Activity currentActivity;
    private DownloadManagerBase downloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loading runs off the main thread and is not waited for, so SystemConfig.reload below may
        // run before the properties are set.
        new Thread(new LoadPropertiesRunnable(this)).start();
        // Reads the local config file and starts watching it.
        SystemConfig.reload();
    }

    @Override
    public Object getSystemService(String name) {
        if ("ouya_app_download_manager".equals(name)) {
            // The lock makes concurrent first callers share one manager. It is created on the
            // first request.
            synchronized (this) {
                if (downloadManager == null) {
                    downloadManager = new OuyaDownloadManager(this);
                }
                return downloadManager;
            }
        }
        return super.getSystemService(name);
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Copies every key of the asset file into the System properties, where SystemConfig reads
     * them.
     */
    void loadPropertiesFile(String fileName) throws IOException {
        InputStream in = getAssets().open(fileName);
        try {
            Properties properties = new Properties();
            properties.load(in);
            for (String key : properties.stringPropertyNames()) {
                // An existing System property with the same key is overwritten.
                System.setProperty(key, properties.getProperty(key));
            }
        } finally {
            in.close();
        }
    }
}
