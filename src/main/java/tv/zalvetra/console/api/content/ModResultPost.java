package tv.zalvetra.console.api.content;

import java.util.List;

/**
 * Hands the mods and the result count of the lookup to the listener.
 */
class ModResultPost implements Runnable {
   final ModRequestCallback parent;
   final List<OuyaMod> mods;
   final int count;

   ModResultPost(ModRequestCallback parent, List<OuyaMod> mods, int count) {
      this.parent = parent;
      this.mods = mods;
      this.count = count;
   }

   @Override
   public void run() {
      this.parent.task.listener.onResults(this.mods, this.count);
   }
}
