package tv.zalvetra.console.api.content;

import java.util.List;

/**
 * Hands the results and the total result count of the search to the listener.
 */
class SearchResultPost implements Runnable {
   final SearchCallback parent;
   final List<OuyaMod> results;
   final int count;

   SearchResultPost(SearchCallback parent, List<OuyaMod> results, int count) {
      this.parent = parent;
      this.results = results;
      this.count = count;
   }

   @Override
   public void run() {
      this.parent.task.listener.onResults(this.results, this.count);
   }
}
