/*
 * Runnable that asks the remote service for one mod, passing the uuid as the query text, and
 * routes the reply through ModRequestCallback.
 */
package tv.zalvetra.console.api.content;

import android.os.RemoteException;
import android.util.Log;

class ModRequestTask implements Runnable {
   final String uuid;
   final ResultListener listener;
   final ContentService service;

   ModRequestTask(ContentService service, String uuid, ResultListener listener) {
      this.service = service;
      this.uuid = uuid;
      this.listener = listener;
   }

   @Override
   public void run() {
      try {
         // Needs remoteService set; ContentService runs this only when bound or from the queue
         // after connection.
         this.service.remoteService.searchModsByQueryPage(null, this.uuid, new ModRequestCallback(this), 2);
      } catch (RemoteException e) {
         Log.e(ContentService.TAG, "Unable to request mod", e);
         // A failed binder call reports code 3 directly on the calling thread, not through the
         // handler.
         this.listener.onError(3, "Couldn\'t make request");
      }

   }
}
