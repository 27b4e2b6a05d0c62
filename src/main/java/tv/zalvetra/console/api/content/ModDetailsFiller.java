/*
 * Copies a fresh single-mod lookup back onto an existing OuyaMod. The loaded copy's fields are
 * written into the held instance, which is then handed to the wrapped listener, so callers keep
 * the same object reference. Errors pass through unchanged.
 */
package tv.zalvetra.console.api.content;

import java.util.ArrayList;
import java.util.List;

class ModDetailsFiller extends SingleResultListener {
   final ResultListener listener;
   final ContentService service;
   final OuyaMod mod;

   ModDetailsFiller(ContentService service, OuyaMod mod, ResultListener listener) {
      this.service = service;
      this.mod = mod;
      this.listener = listener;
   }

   @Override
   public void onModLoaded(OuyaMod updated) {
      this.mod.setName(updated.getName());
      this.mod.setPrice(updated.getPrice());
      this.mod.setFree(updated.isFree());
      this.mod.setLevelAndScore(updated.getLevel(), updated.getScore());
      this.mod.setExpiry(updated.getExpiry());
      this.mod.setVersion(updated.getVersion());
      this.mod.setIconUrl(updated.getIconUrl());
      this.mod.setDescription(updated.getDescription());
      this.mod.setFeatured(updated.isFeatured());
      this.mod.setPlayerRange(updated.getMinPlayers(), updated.getMaxPlayers());
      this.mod.setGenres(updated.getGenres());
      List<String> tags = updated.getTags();
      // Tags are read from the updated copy before clearing and then appended, so the held list is
      // replaced rather than merged.
      this.mod.clearTags();

      for(String tag : tags) {
         this.mod.addTag(tag);
      }

      this.mod.clearScreenshots();

      // Calling getScreenshots on the updated copy may first load its screenshots through
      // ContentService. Screenshots with a bitmap keep their uuid and image; the rest are rebuilt
      // from title, caption and url.
      for(OuyaModScreenshot screenshot : updated.getScreenshots()) {
         if(screenshot.getBitmap() != null) {
            this.mod.addScreenshot(screenshot.getUuid(), screenshot.getBitmap());
         } else {
            this.mod.addScreenshot(screenshot.getTitle(), screenshot.getCaption(), screenshot.getUrl());
         }
      }

      List<OuyaMod> results = new ArrayList<OuyaMod>();
      results.add(this.mod);
      // Reports the one-element list with a count of 1.
      this.listener.onResults(results, 1);
   }

   @Override
   public void onError(int code, String message) {
      this.listener.onError(code, message);
   }
}
