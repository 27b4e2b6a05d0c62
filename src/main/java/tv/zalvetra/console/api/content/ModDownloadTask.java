/*
 * Posted by the poller once a mod's status passes 100. On the main thread it refreshes the mod
 * through the service and reports back via ModDownloadCallback.
 */
package tv.zalvetra.console.api.content;

class ModDownloadTask implements Runnable {
   final ProgressPoller poller;
   final OuyaMod mod;
   final ProgressListener listener;

   ModDownloadTask(ProgressPoller poller, OuyaMod mod, ProgressListener listener) {
      this.poller = poller;
      this.mod = mod;
      this.listener = listener;
   }

   @Override
   public void run() {
      ModDownloadCallback callback = new ModDownloadCallback(this);
      this.poller.service.refreshMod(this.mod, callback);
   }
}
