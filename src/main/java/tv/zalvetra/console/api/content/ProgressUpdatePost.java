/*
 * Carries one poll status from 0 to 100 to a single progress listener as onProgress, posted by the
 * poller to run on the main thread.
 */
package tv.zalvetra.console.api.content;

class ProgressUpdatePost implements Runnable {
   final ProgressPoller poller;
   final ProgressListener listener;
   final OuyaMod mod;
   final int progress;

   ProgressUpdatePost(ProgressPoller poller, ProgressListener listener, OuyaMod mod, int progress) {
      this.poller = poller;
      this.listener = listener;
      this.mod = mod;
      this.progress = progress;
   }

   @Override
   public void run() {
      this.listener.onProgress(this.mod, this.progress);
   }
}
