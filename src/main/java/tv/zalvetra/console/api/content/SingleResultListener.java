/*
 * Adapts ResultListener for lookups expected to return one mod, passing the first result to
 * onModLoaded.
 */
package tv.zalvetra.console.api.content;

import android.util.Log;

import java.util.List;

public abstract class SingleResultListener implements ResultListener {
   @Override
   public final void onResults(List<OuyaMod> results, int moreResultsAvailable) {
      // Example: three results log a warning, and only the first reaches onModLoaded.
      if(results.size() != 1) {
         Log.w(ContentService.TAG, "Only expected 1 result, found " + results.size() + ". Did you mean to use SearchListener instead?");
      }

      this.onModLoaded(results.get(0));
   }

   public abstract void onModLoaded(OuyaMod mod);
}
