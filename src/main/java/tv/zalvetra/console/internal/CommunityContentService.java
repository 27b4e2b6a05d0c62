/*
 * Declares the calls a client makes across Binder to a service that searches, fetches, installs,
 * enables, publishes and removes OuyaMod entries, and that returns their sizes, status and URIs.
 * Searches, publishing, unpublishing and screenshot upload report back through listener objects
 * passed in as arguments. The getters return their answer directly. Every method may throw
 * RemoteException because the implementation can live in another process, and
 * CommunityContentServiceStub decodes incoming calls into these methods.
 */
package tv.zalvetra.console.internal;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.content.OuyaMod;
import tv.zalvetra.console.api.content.OuyaModScreenshot;

public interface CommunityContentService extends IInterface {
   public boolean isReady() throws RemoteException;

   public void searchMods(final String emitterName, final String name, final String category, final int emitterId, final int page, final SearchListener listener) throws RemoteException;

   public void searchModsByQuery(final String emitterName, final String query, final SearchListener listener) throws RemoteException;

   public OuyaMod getMod(final String emitterName, final String category) throws RemoteException;

   /**
    * This returns a raw List. The stub sends it with Parcel.writeList, so each element must be a
    * type Parcel can write, such as a Parcelable.
    */
   public List getModsByType(final String category) throws RemoteException;

   public List getInstalledMods() throws RemoteException;

   public long getModSize(final OuyaMod mod) throws RemoteException;

   public void installMod(final OuyaMod mod) throws RemoteException;

   public int getModStatus(final OuyaMod mod) throws RemoteException;

   public OuyaMod getCurrentMod() throws RemoteException;

   public boolean isInstalled(final OuyaMod mod) throws RemoteException;

   public boolean isEnabled(final OuyaMod mod) throws RemoteException;

   public void enableMod(final OuyaMod mod) throws RemoteException;

   public void disableMod(final OuyaMod mod) throws RemoteException;

   public void removeMod(final OuyaMod mod) throws RemoteException;

   /**
    * The boolean comes back from the call itself, while details of the outcome go to the
    * listener's onMod and onModResult callbacks.
    */
   public boolean publishMod(OuyaMod mod, String category, String modpath, OuyaModListener listener) throws RemoteException;

   public boolean unpublishMod(OuyaMod mod, UnpublishListener listener) throws RemoteException;

   public Uri getModUri(OuyaMod mod, String category) throws RemoteException;

   public Uri getPreviewUri(OuyaMod mod, String category) throws RemoteException;

   public void setModValue(OuyaMod mod, String category) throws RemoteException;

   public Uri getCacheUri(OuyaMod mod, String category) throws RemoteException;

   public void setModTag(OuyaMod mod, String category) throws RemoteException;

   public Uri[] getScreenshotUris(OuyaMod mod) throws RemoteException;

   public void uploadScreenshot(OuyaModScreenshot screenshot, ImageLoadedListener listener) throws RemoteException;

   /**
    * This takes the same arguments as searchMods plus a trailing limit, and the wire order follows
    * this declaration, with limit read after the listener binder.
    */
   public void searchModsWithLimit(final String emitterName, final String name, final String category, final int emitterId, final int page, final SearchListener listener, int limit) throws RemoteException;

   public void searchModsByQueryPage(final String emitterName, final String query, final SearchListener listener, int page) throws RemoteException;

   public OuyaMod getModVersion(final String emitterName, final String category, int version) throws RemoteException;

   public List getModsByTypePage(final String category, int page) throws RemoteException;

   public List getModsPage(int page) throws RemoteException;

   public void cancelSearch(String query) throws RemoteException;

   public OuyaMod getModAt(int index) throws RemoteException;

}
