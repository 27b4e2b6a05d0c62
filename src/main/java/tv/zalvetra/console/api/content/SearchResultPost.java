package tv.zalvetra.console.api.content;

import java.util.List;

/**
 * Here position holds the total result count from the search.
 */
class SearchResultPost implements Runnable {
   final SearchCallback parent;
   final List<OuyaMod> results;
   final int position;

   SearchResultPost(SearchCallback parent, List<OuyaMod> results, int position) {
      this.parent = parent;
      this.results = results;
      this.position = position;
   }

   @Override
   public void run() {
      this.parent.task.listener.onResults(this.results, this.position);
   }
}
