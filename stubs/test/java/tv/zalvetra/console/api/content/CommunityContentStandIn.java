package tv.zalvetra.console.api.content;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.zalvetra.console.internal.CommunityContentServiceStub;
import tv.zalvetra.console.internal.ImageLoadedListener;
import tv.zalvetra.console.internal.OuyaModListener;
import tv.zalvetra.console.internal.SearchListener;
import tv.zalvetra.console.internal.UnpublishListener;

/**
 * Stand-in for the console's community content service (action tv.zalvetra.service.COMMUNITY_CONTENT
 * in package tv.zalvetra), which serves community mods to games through ContentService. It serves
 * the mods given to it with addMod: a search matches the query against the mod names (or a uuid),
 * in the order asked, paged by offset and limit; a mod's status is computed from the download that
 * download() reports. Mods go back as parcelled copies, as they would from another process. It sits
 * in this package because OuyaMod's constructor and setters are package-private.
 */
public class CommunityContentStandIn extends CommunityContentServiceStub {
   public static final ComponentName COMPONENT = new ComponentName("tv.zalvetra", "tv.zalvetra.service.CommunityContentService");

   private static class Entry {
      final OuyaMod mod;
      final long createdAt;
      final long updatedAt;
      final long size;
      long received = -1;

      Entry(OuyaMod mod, long createdAt, long updatedAt, long size) {
         this.mod = mod;
         this.createdAt = createdAt;
         this.updatedAt = updatedAt;
         this.size = size;
      }
   }

   private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

   /** Serves a mod of the given size in bytes; returns the service's own copy. */
   public synchronized OuyaMod addMod(String name, float rating, long createdAt, long updatedAt, long size) {
      OuyaMod mod = new OuyaMod();
      mod.setName(name);
      mod.setLevelAndScore(0, rating);
      this.entries.put(mod.getUuid(), new Entry(mod, createdAt, updatedAt, size));
      return mod;
   }

   /** Records that the download of the mod has received this many bytes so far. */
   public synchronized void download(String uuid, long received) {
      this.entries.get(uuid).received = received;
   }

   /** Under Robolectric, makes ContentService.connect bind to this service. */
   public void register(Application app) {
      Intent intent = new Intent("tv.zalvetra.service.COMMUNITY_CONTENT").setPackage("tv.zalvetra");
      shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, COMPONENT, this);
   }

   private synchronized List<OuyaMod> find(String query, String order) {
      String lower = query.toLowerCase(Locale.ROOT);
      List<Entry> found = new ArrayList<Entry>();
      for (Entry entry : this.entries.values()) {
         if (entry.mod.getUuid().equals(query) || entry.mod.getName().toLowerCase(Locale.ROOT).contains(lower)) {
            found.add(entry);
         }
      }
      // Best rated, newest created or newest updated first.
      Comparator<Entry> comparator;
      switch (SearchOrder.valueOf(order)) {
         case CreatedAt: comparator = Comparator.comparingLong(e -> -e.createdAt); break;
         case UpdatedAt: comparator = Comparator.comparingLong(e -> -e.updatedAt); break;
         default: comparator = Comparator.comparingDouble(e -> -e.mod.getScore());
      }
      found.sort(comparator);
      List<OuyaMod> mods = new ArrayList<OuyaMod>();
      for (Entry entry : found) {
         Parcel parcel = Parcel.obtain();
         entry.mod.writeToParcel(parcel, 0);
         parcel.setDataPosition(0);
         mods.add((OuyaMod) OuyaMod.CREATOR.createFromParcel(parcel));
         parcel.recycle();
      }
      return mods;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean isReady() {
      return true;
   }

   // SearchTask sends (null, order, query, offset, limit, listener, 2); the trailing 2 is ignored.
   @Override
   public void searchModsWithLimit(String unused, String order, String query, int offset, int limit, SearchListener listener, int version) throws RemoteException {
      List<OuyaMod> found = this.find(query, order);
      int from = Math.min(offset, found.size());
      listener.onResults(new ArrayList<OuyaMod>(found.subList(from, Math.min(from + limit, found.size()))), found.size());
   }

   // ModRequestTask sends (null, uuid, listener, 2).
   @Override
   public void searchModsByQueryPage(String unused, String query, SearchListener listener, int version) throws RemoteException {
      List<OuyaMod> found = this.find(query, SearchOrder.Rating.toString());
      listener.onResults(found, found.size());
   }

   /** -1 while no download is under way, 0 to 99 percent while one is, 101 once it is complete. */
   @Override
   public synchronized int getModStatus(OuyaMod mod) {
      Entry entry = this.entries.get(mod.getUuid());
      if (entry == null || entry.received < 0) {
         return -1;
      }
      return entry.received >= entry.size ? 101 : (int) (entry.received * 100 / entry.size);
   }

   // The mods given to this stand-in have no screenshots.
   @Override
   public Uri[] getScreenshotUris(OuyaMod mod) {
      return new Uri[0];
   }

   @Override
   public void searchMods(String a, String b, String c, int d, int e, SearchListener listener) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void searchModsByQuery(String a, String b, SearchListener listener) {
      throw new UnsupportedOperationException();
   }

   @Override
   public OuyaMod getMod(String a, String b) {
      throw new UnsupportedOperationException();
   }

   @Override
   public List getModsByType(String a) {
      throw new UnsupportedOperationException();
   }

   @Override
   public List getInstalledMods() {
      throw new UnsupportedOperationException();
   }

   @Override
   public long getModSize(OuyaMod mod) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void installMod(OuyaMod mod) {
      throw new UnsupportedOperationException();
   }

   @Override
   public OuyaMod getCurrentMod() {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean isInstalled(OuyaMod mod) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean isEnabled(OuyaMod mod) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void enableMod(OuyaMod mod) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void disableMod(OuyaMod mod) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void removeMod(OuyaMod mod) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean publishMod(OuyaMod mod, String a, String b, OuyaModListener listener) {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean unpublishMod(OuyaMod mod, UnpublishListener listener) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Uri getModUri(OuyaMod mod, String a) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Uri getPreviewUri(OuyaMod mod, String a) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setModValue(OuyaMod mod, String a) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Uri getCacheUri(OuyaMod mod, String a) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setModTag(OuyaMod mod, String a) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void uploadScreenshot(OuyaModScreenshot screenshot, ImageLoadedListener listener) {
      throw new UnsupportedOperationException();
   }

   @Override
   public OuyaMod getModVersion(String a, String b, int version) {
      throw new UnsupportedOperationException();
   }

   @Override
   public List getModsByTypePage(String a, int page) {
      throw new UnsupportedOperationException();
   }

   @Override
   public List getModsPage(int page) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void cancelSearch(String query) {
      throw new UnsupportedOperationException();
   }

   @Override
   public OuyaMod getModAt(int index) {
      throw new UnsupportedOperationException();
   }
}
