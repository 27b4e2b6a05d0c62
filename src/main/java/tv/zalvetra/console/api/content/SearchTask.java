/*
 * Runnable that runs one paged search on the remote service and routes the reply through
 * SearchCallback.
 */
package tv.zalvetra.console.api.content;

import android.os.RemoteException;
import android.util.Log;

class SearchTask implements Runnable {
   ContentService owner;
   ResultListener listener;
   String query;
   SearchOrder sortOrder;
   int offset;
   int limit;

   SearchTask(ContentService owner, String query, SearchOrder sortOrder, int offset, int limit, ResultListener listener) {
      this.owner = owner;
      this.query = query;
      this.sortOrder = sortOrder;
      this.offset = offset;
      this.limit = limit;
      this.listener = listener;
   }

   @Override
   public void run() {
      try {
         SearchOrder order = this.sortOrder;
         // A null order falls back to Rating, which is sent as the string Rating.
         if(order == null) {
            order = SearchOrder.Rating;
         }

         // offset and limit pass through unchecked; remoteService must be set, which runWhenReady
         // ensures.
         this.owner.remoteService.searchModsWithLimit(null, order.toString(), this.query, this.offset, this.limit, new SearchCallback(this), 2);
      } catch (RemoteException e) {
         // Unlike the mod lookup, this failure is posted to the main thread, so the listener hears
         // about it there.
         this.owner.handler.post(new SearchFailurePost(this));
         Log.e(ContentService.TAG, "Unable to search", e);
      }

   }
}
