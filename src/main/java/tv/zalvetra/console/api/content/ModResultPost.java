package tv.zalvetra.console.api.content;

import java.util.List;

/**
 * Here position holds the result count from the lookup.
 */
class ModResultPost implements Runnable {
   final ModRequestCallback parent;
   final List<OuyaMod> mods;
   final int position;

   ModResultPost(ModRequestCallback parent, List<OuyaMod> mods, int position) {
      this.parent = parent;
      this.mods = mods;
      this.position = position;
   }

   @Override
   public void run() {
      this.parent.task.listener.onResults(this.mods, this.position);
   }
}
