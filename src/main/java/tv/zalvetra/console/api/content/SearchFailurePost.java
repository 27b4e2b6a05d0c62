/*
 * Reports a failed search binder call to the listener as error code 1.
 */
package tv.zalvetra.console.api.content;

class SearchFailurePost implements Runnable {
   final SearchTask task;

   SearchFailurePost(SearchTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      this.task.listener.onError(1, "Unable to perform search");
   }
}
