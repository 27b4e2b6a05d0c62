/*
 * Ends the finished-download path: the refreshed mod goes to the progress listener. On a lookup
 * error, expiry is cleared, min players is set to max, and the original mod is still reported as
 * loaded.
 */
package tv.zalvetra.console.api.content;

class ModDownloadCallback extends SingleResultListener {
   final ModDownloadTask task;

   ModDownloadCallback(ModDownloadTask task) {
      this.task = task;
   }

   @Override
   public void onModLoaded(OuyaMod mod) {
      this.task.listener.onModLoaded(mod);
   }

   @Override
   public void onError(int code, String message) {
      this.task.mod.setExpiry((Long)null);
      Integer max = this.task.mod.getMaxPlayers();
      this.task.mod.setPlayerRange(max, max);
      this.task.listener.onModLoaded(this.task.mod);
   }
}
