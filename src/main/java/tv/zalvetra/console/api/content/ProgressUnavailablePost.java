/*
 * Delivers a negative poll status to one progress listener as onUnavailable, through the
 * main-thread handler.
 */
package tv.zalvetra.console.api.content;

class ProgressUnavailablePost implements Runnable {
   final ProgressPoller poller;
   final ProgressListener listener;
   final OuyaMod mod;

   ProgressUnavailablePost(ProgressPoller poller, ProgressListener listener, OuyaMod mod) {
      this.poller = poller;
      this.listener = listener;
      this.mod = mod;
   }

   @Override
   public void run() {
      this.listener.onUnavailable(this.mod);
   }
}
