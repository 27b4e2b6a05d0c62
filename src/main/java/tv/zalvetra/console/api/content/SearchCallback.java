/*
 * Receives a search's results or error from the remote service and reposts each via the owning
 * service's main-thread handler to the search task's listener.
 */
package tv.zalvetra.console.api.content;

import java.util.List;

import tv.zalvetra.console.internal.SearchListenerStub;

class SearchCallback extends SearchListenerStub {
   final SearchTask task;

   SearchCallback(SearchTask task) {
      this.task = task;
   }

   @Override
   public void onResults(List<OuyaMod> foundMods, int totalResults) {
      this.task.owner.handler.post(new SearchResultPost(this, foundMods, totalResults));
   }

   @Override
   public void onError(int code, String message) {
      this.task.owner.handler.post(new SearchErrorPost(this, code, message));
   }
}
