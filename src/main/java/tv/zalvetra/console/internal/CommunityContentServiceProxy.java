/*
 * Forwards the calls of the community content interface, other than asBinder, to a remote service
 * through a single IBinder, acting as the client side of a Binder interface. Each remote method
 * obtains a request Parcel and a reply Parcel. It writes the interface token and then its
 * arguments in a fixed order, calls transact with its own method code, rethrows any exception the
 * service wrote, and reads the result before recycling both parcels in a finally block. Nullable
 * Parcelable values are framed by a leading int, 1 for present and 0 for null, and listeners
 * travel as their binders. The only state is the binder handed to the constructor.
 */
package tv.zalvetra.console.internal;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.content.OuyaMod;
import tv.zalvetra.console.api.content.OuyaModScreenshot;

/**
 * Every transact here passes flags 0, which lacks FLAG_ONEWAY, so each call blocks the calling
 * thread until the service replies. If the remote process dies, the call ends in a
 * RemoteException.
 */
class CommunityContentServiceProxy implements CommunityContentService
{
    /**
     * Binder of the remote service that all transact calls go to; it is set once in the
     * constructor and never checked for null or liveness.
     */
    private IBinder mRemote;

    /**
     * Takes the service binder as is; no interface token check or death link is set up here.
     */
    CommunityContentServiceProxy(IBinder remote)
    {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        // Returns the remote service's binder rather than a local one, so code that unwraps this
        // proxy reaches the service directly.
        return mRemote;
    }

    @Override
    public boolean isReady() throws RemoteException
    {
        // Parcels come from the platform pool and must be recycled exactly once, which the finally
        // block below guarantees.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;

        try 
        {
            // The receiving stub compares this descriptor with its own before reading any
            // argument, so the same string must appear in every method here.
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            // Code 1 selects this method on the service side; each method here uses a distinct
            // code from 1 to 31, and the codes must match the service's numbering.
            mRemote.transact(1, data, reply, 0);
            // The service writes an exception header before any result, so this read must come
            // first; if the service threw, it is rethrown here and no result is read.
            reply.readException();
            // Booleans travel as ints: a reply of 1 gives true and 0 gives false.
            result = reply.readInt() != 0;
        }
        finally
        {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void searchMods(String query, String appId, String apiVersion, int pageIndex, int pageLen, SearchListener listener) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            // The service reads arguments positionally: query, appId, apiVersion, pageIndex,
            // pageLen, then the listener binder. Reordering any write breaks the call.
            data.writeString(query);
            data.writeString(appId);
            data.writeString(apiVersion);
            data.writeInt(pageIndex);
            data.writeInt(pageLen);
            // A null listener goes out as a null binder. The reply carries only the exception
            // header, so search results can reach the caller only through this listener.
            data.writeStrongBinder((listener!=null) ? listener.asBinder() : null);
            mRemote.transact(2, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void searchModsByQuery(String query, String appUUID, SearchListener listener) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            data.writeString(query);
            data.writeString(appUUID);
            data.writeStrongBinder((listener!=null) ? listener.asBinder() : null);
            // Same layout as searchMods minus the version and paging fields, under code 3.
            mRemote.transact(3, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public OuyaMod getMod(String modUUID, String userUUID) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        OuyaMod result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            data.writeString(modUUID);
            data.writeString(userUUID);
            mRemote.transact(4, data, reply, 0);
            reply.readException();
            // A nonzero flag means a mod body follows and is unmarshalled through OuyaMod.CREATOR.
            // A zero flag leaves the result null.
            if (reply.readInt() != 0)
                result = (OuyaMod) OuyaMod.CREATOR.createFromParcel(reply);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public List getModsByType(String appId) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            data.writeString(appId);
            mRemote.transact(5, data, reply, 0);
            reply.readException();
            // Elements are unmarshalled with this class's loader so Parcelable items such as mods
            // can be recreated. The list is raw and returns null if the service wrote a null list.
            result = reply.readArrayList(getClass().getClassLoader());
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public List getInstalledMods() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            mRemote.transact(6, data, reply, 0);
            reply.readException();
            // Same list decoding as getModsByType, with no arguments sent.
            result = reply.readArrayList(getClass().getClassLoader());
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public long getModSize(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        long result = 0;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            // The presence flag lets the service tell a null mod apart from a real one. For
            // example, a null mod sends just the int 0, while a real one sends 1 followed by its
            // fields.
            if(mod != null)
            {
                data.writeInt(1);
                // Flags 0 marks this as a plain argument write rather than a return value.
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            mRemote.transact(7, data, reply, 0);
            reply.readException();
            // The size is read as a 64-bit long, matching the declared return type.
            result = reply.readLong();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void installMod(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // The install request returns nothing beyond the exception header, so any failure
            // surfaces only as a rethrown exception.
            mRemote.transact(8, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getModStatus(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int result = 0;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            mRemote.transact(9, data, reply, 0);
            reply.readException();
            // The status is passed through as the raw int the service wrote; no mapping happens
            // here.
            result = reply.readInt();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public OuyaMod getCurrentMod() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        OuyaMod result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            mRemote.transact(10, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0)
                result = (OuyaMod) OuyaMod.CREATOR.createFromParcel(reply);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public boolean isInstalled(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            mRemote.transact(11, data, reply, 0);
            reply.readException();
            // The reply layout here is the exception header, the boolean int, then a presence flag
            // and an optional mod body.
            result = reply.readInt() != 0;
            // the service may send back an updated copy of the mod
            if(reply.readInt() != 0)
            {
                // readFromParcel overwrites the fields of the caller's own mod object in place, so
                // after this call the argument reflects the service's copy and no new object is
                // returned.
                mod.readFromParcel(reply);
            }
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public boolean isEnabled(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            mRemote.transact(12, data, reply, 0);
            reply.readException();
            // Same request layout as isInstalled, but the reply holds only the boolean and no
            // updated mod.
            result = reply.readInt() != 0;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public boolean publishMod(OuyaMod mod, String localName, String localDescription, OuyaModListener callback) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // The name and description follow the mod body, and the callback binder comes last;
            // the service reads them in that order.
            data.writeString(localName);
            data.writeString(localDescription);
            data.writeStrongBinder((callback!=null) ? callback.asBinder() : null);
            mRemote.transact(13, data, reply, 0);
            reply.readException();
            // The returned boolean is the service's immediate answer; any later outcome can only
            // arrive through the callback binder.
            result = reply.readInt() != 0;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public boolean unpublishMod(OuyaMod mod, UnpublishListener callback) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // The callback binder follows the mod body, with no strings between them.
            data.writeStrongBinder((callback!=null) ? callback.asBinder() : null);
            mRemote.transact(14, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void enableMod(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // Request layout is identical to disableMod and removeMod, so only the code, 15 here,
            // 16 and 17 there, tells the service which action to take.
            mRemote.transact(15, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void disableMod(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // Code 16 distinguishes this from enableMod's otherwise identical request.
            mRemote.transact(16, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void removeMod(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // Code 17 distinguishes removal from the enable and disable requests with the same
            // layout.
            mRemote.transact(17, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Uri getModUri(OuyaMod mod, String fileLocation) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Uri result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // The file location string comes after the mod body, so the service reads the mod
            // first.
            data.writeString(fileLocation);
            mRemote.transact(18, data, reply, 0);
            reply.readException();
            // The Uri uses the same presence flag as mods. A zero flag yields a null Uri instead
            // of a parse attempt.
            if (reply.readInt() != 0)
                result = Uri.CREATOR.createFromParcel(reply);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public Uri getPreviewUri(OuyaMod mod, String fileLocation) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Uri result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            data.writeString(fileLocation);
            // Same layout and decoding as getModUri. Only code 19 routes it to the preview lookup.
            mRemote.transact(19, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0)
                result = Uri.CREATOR.createFromParcel(reply);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void setModValue(OuyaMod mod, String value) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // The value string follows the mod body; the reply carries nothing but the exception
            // header.
            data.writeString(value);
            mRemote.transact(20, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Uri getCacheUri(OuyaMod mod, String uuid_locale) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Uri result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // The string argument is passed through unchanged after the mod body, under code 21.
            data.writeString(uuid_locale);
            mRemote.transact(21, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0)
                result = Uri.CREATOR.createFromParcel(reply);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void setModTag(OuyaMod mod, String nextTag) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // The tag string follows the mod body, under code 22.
            data.writeString(nextTag);
            mRemote.transact(22, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Uri[] getScreenshotUris(OuyaMod mod) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Uri[] result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            if(mod != null)
            {
                data.writeInt(1);
                mod.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            mRemote.transact(23, data, reply, 0);
            reply.readException();
            // createTypedArray reads a length and then each Uri with its own presence flag. It
            // returns null if the service wrote a length of -1.
            result = reply.createTypedArray(Uri.CREATOR);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public void uploadScreenshot(OuyaModScreenshot screenshot, ImageLoadedListener callback) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            // The screenshot uses the same 1 or 0 presence framing as mods.
            if(screenshot != null)
            {
                data.writeInt(1);
                screenshot.writeToParcel(data, 0);
            }
            else
            {
                data.writeInt(0);
            }
            // The callback binder is written after the screenshot body.
            data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            mRemote.transact(24, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void cancelSearch(String query) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            data.writeString(query);
            // Only the query text is sent, so the service must identify the search to cancel by
            // that string alone.
            mRemote.transact(25, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public void searchModsWithLimit(String query, String appId, String apiVersion,
            int pageIndex, int pageLen, SearchListener listener, int limit) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            data.writeString(query);
            data.writeString(appId);
            data.writeString(apiVersion);
            data.writeInt(pageIndex);
            data.writeInt(pageLen);
            data.writeStrongBinder((listener!=null) ? listener.asBinder() : null);
            // The limit is written after the listener binder, not next to the paging ints, and the
            // service must read it in that position.
            data.writeInt(limit);
            mRemote.transact(26, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void searchModsByQueryPage(String query, String appUUID, SearchListener listener,
            int pageIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            data.writeString(query);
            data.writeString(appUUID);
            data.writeStrongBinder((listener!=null) ? listener.asBinder() : null);
            // The page index goes last, after the listener binder, unlike in searchModsWithLimit
            // where paging precedes the binder.
            data.writeInt(pageIndex);
            mRemote.transact(27, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public OuyaMod getModVersion(String modUUID, String userUUID, int modVersion) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        OuyaMod result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            data.writeString(modUUID);
            data.writeString(userUUID);
            // The version int follows both identifier strings; the reply is decoded exactly as in
            // getMod.
            data.writeInt(modVersion);
            mRemote.transact(28, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0)
                result = (OuyaMod) OuyaMod.CREATOR.createFromParcel(reply);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public List getModsByTypePage(String appId, final int pageIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            data.writeString(appId);
            // The page index follows appId; the reply list is decoded as in getModsByType.
            data.writeInt(pageIndex);
            mRemote.transact(29, data, reply, 0);
            reply.readException();
            result = reply.readArrayList(getClass().getClassLoader());
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public List getModsPage(final int pageIndex) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            // Only the page index is sent, and the reply list uses the same class loader decoding
            // as the other list calls.
            data.writeInt(pageIndex);
            mRemote.transact(30, data, reply, 0);
            reply.readException();
            result = reply.readArrayList(getClass().getClassLoader());
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }

    @Override
    public OuyaMod getModAt(final int idx) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        OuyaMod result = null;

        try 
        {
            data.writeInterfaceToken("tv.zalvetra.console.internal.ICommunityContentService");
            // The index is sent as an int; a zero presence flag in the reply gives a null mod
            // rather than an error.
            data.writeInt(idx);
            mRemote.transact(31, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0)
                result = (OuyaMod) OuyaMod.CREATOR.createFromParcel(reply);
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }

        return result;
    }
}
