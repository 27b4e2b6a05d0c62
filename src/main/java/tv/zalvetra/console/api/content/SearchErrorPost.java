/*
 * Runs on the main thread to pass a search error, code and message as received, to the search
 * task's listener.
 */
package tv.zalvetra.console.api.content;

class SearchErrorPost implements Runnable {
   final SearchCallback parent;
   final int code;
   final String message;

   SearchErrorPost(SearchCallback parent, int code, String message) {
      this.parent = parent;
      this.code = code;
      this.message = message;
   }

   @Override
   public void run() {
      this.parent.task.listener.onError(this.code, this.message);
   }
}
