/*
 * Receives either a list of mods with a count, or an error code and message.
 */
package tv.zalvetra.console.api.content;

import java.util.List;

public interface ResultListener {
   void onResults(List<OuyaMod> results, int count);

   void onError(int code, String message);
}
