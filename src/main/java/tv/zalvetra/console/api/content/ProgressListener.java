/*
 * Receives one mod's progress, completion or unavailability from the poller.
 */
package tv.zalvetra.console.api.content;

public interface ProgressListener {
   void onProgress(OuyaMod mod, int progress);

   void onModLoaded(OuyaMod mod);

   void onUnavailable(OuyaMod mod);
}
