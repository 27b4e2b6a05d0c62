/*
 * Runs on the main thread to deliver a mod lookup error, code and message unchanged, to the
 * requesting task's listener.
 */
package tv.zalvetra.console.api.content;

class ModErrorPost implements Runnable {
   final ModRequestCallback parent;
   final int code;
   final String message;

   ModErrorPost(ModRequestCallback parent, int code, String message) {
      this.parent = parent;
      this.code = code;
      this.message = message;
   }

   @Override
   public void run() {
      this.parent.task.listener.onError(this.code, this.message);
   }
}
