/*
 * Background setup step for LauncherApplication. It creates the SoundManager instance with the
 * application context, then loads two property files in order. Any exception skips the remaining
 * steps and is only logged.
 */
package tv.zalvetra.oobe;

import android.util.Log;

import tv.zalvetra.console.sound.SoundManager;

class LoadPropertiesRunnable implements Runnable {
        final LauncherApplication application;

        LoadPropertiesRunnable(LauncherApplication application) {
            this.application = application;
        }

        @Override
        public void run() {
            try {
                SoundManager.getInstance(application.getApplicationContext());
                application.loadPropertiesFile("build_number.properties");
                application.loadPropertiesFile("ouya.properties");
            } catch (Exception e) {
                Log.e("OUYALauncher", "OUYA properties not loaded", e);
            }
        }
    }
