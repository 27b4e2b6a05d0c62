/*
 * Receives Binder transactions for CommunityContentService and turns each one back into a call on
 * the abstract methods, which a concrete subclass supplies. asInterface is the entry point for
 * callers: it returns the local object when the binder lives in the same process and otherwise
 * wraps the binder in a CommunityContentServiceProxy. onTransact checks the interface token, reads
 * arguments in a fixed order, calls the method, writes a no-exception header and then writes the
 * result. Nullable Parcelables travel as an int presence flag followed by the object. Listener
 * arguments arrive as binders, which the matching listener stub converts back into callable
 * interfaces.
 */
package tv.zalvetra.console.internal;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import tv.zalvetra.console.api.content.OuyaMod;
import tv.zalvetra.console.api.content.OuyaModScreenshot;

public abstract class CommunityContentServiceStub extends Binder implements CommunityContentService {

   public CommunityContentServiceStub() {
      // Registers this object so asInterface in the same process returns it directly.
      this.attachInterface(this, "tv.zalvetra.console.internal.ICommunityContentService");
   }

   /**
    * Returns null for a null binder. Otherwise it asks the binder for a local object registered
    * under the descriptor; a hit means caller and service share a process, so calls go straight to
    * the object without parceling, and a miss yields a proxy that sends transactions.
    */
   public static CommunityContentService asInterface(IBinder obj) {
      if (obj == null) {
         return null;
      }
      IInterface iin = obj.queryLocalInterface("tv.zalvetra.console.internal.ICommunityContentService");
      // The instanceof check also covers a local object registered under the same string but of
      // another type, in which case a proxy is returned instead.
      if (iin != null && iin instanceof CommunityContentService) {
         return (CommunityContentService)iin;
      }
      return new CommunityContentServiceProxy(obj);
   }

   /**
    * Each numbered case is one method, and the sender must use the same number and the same
    * argument order, so renumbering cases or reordering reads breaks existing callers. The codes
    * do not follow the declaration order in CommunityContentService; for example, enableMod is 15
    * and cancelSearch is 25.
    */
   @Override 
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code)
      {
      // Answers the framework's descriptor query without an interface token check.
      case INTERFACE_TRANSACTION:
      {
         reply.writeString("tv.zalvetra.console.internal.ICommunityContentService");
         return true;
      }
      case 1:
      {
         // enforceInterface reads the token the sender wrote first and throws SecurityException if
         // it names another interface, so it must run before any argument is read.
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         boolean _result = this.isReady();
         reply.writeNoException();
         // Booleans are sent as ints, 1 for true and 0 for false.
         reply.writeInt(((_result)?(1):(0)));
         return true;
      }
      case 2:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         java.lang.String _arg1;
         _arg1 = data.readString();
         java.lang.String _arg2;
         _arg2 = data.readString();
         int _arg3;
         _arg3 = data.readInt();
         int _arg4;
         _arg4 = data.readInt();
         SearchListener _arg5;
         // readStrongBinder gives null when the sender passed no listener, and asInterface then
         // returns null, so the implementation may receive a null listener.
         _arg5 = SearchListenerStub.asInterface(data.readStrongBinder());
         // No listener callback is made here; results reach the caller only when the
         // implementation invokes the listener.
         this.searchMods(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
         // writeNoException follows the call, so the success header is written only after the
         // implementation has returned normally.
         reply.writeNoException();
         return true;
      }
      case 3:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         java.lang.String _arg1;
         _arg1 = data.readString();
         SearchListener _arg2;
         _arg2 = SearchListenerStub.asInterface(data.readStrongBinder());
         this.searchModsByQuery(_arg0, _arg1, _arg2);
         reply.writeNoException();
         return true;
      }
      case 4:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         java.lang.String _arg1;
         _arg1 = data.readString();
         OuyaMod _result = this.getMod(_arg0, _arg1);
         reply.writeNoException();
         // A nullable result is encoded as 1 followed by the object, or as 0 alone. The flag 1
         // passed to writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
         if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, 1);
         }
         else {
            reply.writeInt(0);
         }
         return true;
      }
      case 5:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         List _result = this.getModsByType(_arg0);
         reply.writeNoException();
         // writeList writes -1 for a null list, or else its size and then each element with a type
         // tag, so every element must be writable by Parcel.
         reply.writeList(_result);
         return true;
      }
      case 6:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         List _result = this.getInstalledMods();
         reply.writeNoException();
         reply.writeList(_result);
         return true;
      }
      case 7:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         // The presence flag is read first. A 0 means the caller sent null, and the implementation
         // then receives a null mod rather than an exception.
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         long _result = this.getModSize(_arg0);
         reply.writeNoException();
         // Sizes are 64-bit, so a long is written, and the sender must read it with readLong.
         reply.writeLong(_result);
         return true;
      }
      case 8:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         this.installMod(_arg0);
         reply.writeNoException();
         return true;
      }
      case 9:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         int _result = this.getModStatus(_arg0);
         reply.writeNoException();
         reply.writeInt(_result);
         return true;
      }
      case 10:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _result = this.getCurrentMod();
         reply.writeNoException();
         if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, 1);
         }
         else {
            reply.writeInt(0);
         }
         return true;
      }
      case 11:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         boolean _result = this.isInstalled(_arg0);
         reply.writeNoException();
         reply.writeInt(((_result)?(1):(0)));
         // Unlike the other mod queries, this case writes the mod back after the boolean, using
         // the same presence flag. The caller therefore reads the result first, then the flag and
         // the mod.
         if ((_arg0!=null)) {
            reply.writeInt(1);
            _arg0.writeToParcel(reply, 1);
         }
         else {
            reply.writeInt(0);
         }
         return true;
      }
      case 12:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         boolean _result = this.isEnabled(_arg0);
         reply.writeNoException();
         reply.writeInt(((_result)?(1):(0)));
         return true;
      }
      case 13:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            // Arguments are read as mod, category, modpath and then the listener binder, matching
            // publishMod's parameters.
            _arg0 = null;
         }
         java.lang.String _arg1;
         _arg1 = data.readString();
         java.lang.String _arg2;
         _arg2 = data.readString();
         OuyaModListener _arg3;
         // The publish listener is rebuilt through PublishListenerStub, not SearchListenerStub,
         // because it uses a different descriptor.
         _arg3 = PublishListenerStub.asInterface(data.readStrongBinder());
         boolean _result = this.publishMod(_arg0, _arg1, _arg2, _arg3);
         reply.writeNoException();
         reply.writeInt(((_result)?(1):(0)));
         return true;
      }
      case 14:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         UnpublishListener _arg1;
         // The listener is rebuilt through UnpublishListenerStub, and a null binder yields a null
         // listener.
         _arg1 = UnpublishListenerStub.asInterface(data.readStrongBinder());
         boolean _result = this.unpublishMod(_arg0, _arg1);
         reply.writeNoException();
         reply.writeInt(((_result)?(1):(0)));
         return true;
      }
      case 15:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         // Enable, disable and remove share one shape: read the mod, make the call, and reply with
         // only the header.
         this.enableMod(_arg0);
         reply.writeNoException();
         return true;
      }
      case 16:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         this.disableMod(_arg0);
         reply.writeNoException();
         return true;
      }
      case 17:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         this.removeMod(_arg0);
         reply.writeNoException();
         return true;
      }
      case 18:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         java.lang.String _arg1;
         _arg1 = data.readString();
         // Uri results use the same presence flag as OuyaMod results, so a null Uri is sent as a
         // lone 0.
         Uri _result = this.getModUri(_arg0, _arg1);
         reply.writeNoException();
         if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, 1);
         }
         else {
            reply.writeInt(0);
         }
         return true;
      }
      case 19:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         java.lang.String _arg1;
         _arg1 = data.readString();
         Uri _result = this.getPreviewUri(_arg0, _arg1);
         reply.writeNoException();
         if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, 1);
         }
         else {
            reply.writeInt(0);
         }
         return true;
      }
      case 20:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         java.lang.String _arg1;
         _arg1 = data.readString();
         // No result follows the header, so the sender learns only success or an exception.
         this.setModValue(_arg0, _arg1);
         reply.writeNoException();
         return true;
      }
      case 21:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         java.lang.String _arg1;
         _arg1 = data.readString();
         Uri _result = this.getCacheUri(_arg0, _arg1);
         reply.writeNoException();
         if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, 1);
         }
         else {
            reply.writeInt(0);
         }
         return true;
      }
      case 22:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         java.lang.String _arg1;
         _arg1 = data.readString();
         this.setModTag(_arg0, _arg1);
         reply.writeNoException();
         return true;
      }
      case 23:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaMod _arg0;
         if ((0 != data.readInt())) {
            _arg0 = (OuyaMod) OuyaMod.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         Uri[] _result = this.getScreenshotUris(_arg0);
         reply.writeNoException();
         // writeTypedArray writes -1 for a null array, or else the length and then, for each
         // element, a presence flag and the Uri, so null entries survive the trip.
         reply.writeTypedArray(_result, 1);
         return true;
      }
      case 24:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         OuyaModScreenshot _arg0;
         if ((0 != data.readInt())) {
            // The screenshot is decoded with its own CREATOR, as an OuyaModScreenshot rather than
            // an OuyaMod.
            _arg0 = (OuyaModScreenshot) OuyaModScreenshot.CREATOR.createFromParcel(data);
         }
         else {
            _arg0 = null;
         }
         ImageLoadedListener _arg1;
         _arg1 = ImageLoadedListenerStub.asInterface(data.readStrongBinder());
         this.uploadScreenshot(_arg0, _arg1);
         reply.writeNoException();
         return true;
      }
      case 25:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         // Only the query string identifies the search to cancel; no listener is passed.
         this.cancelSearch(_arg0);
         reply.writeNoException();
         return true;
      }
      case 26:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         java.lang.String _arg1;
         _arg1 = data.readString();
         java.lang.String _arg2;
         _arg2 = data.readString();
         int _arg3;
         _arg3 = data.readInt();
         int _arg4;
         _arg4 = data.readInt();
         SearchListener _arg5;
         _arg5 = SearchListenerStub.asInterface(data.readStrongBinder());
         int _arg6;
         // The limit is read after the listener binder, matching its position as the last
         // parameter of searchModsWithLimit.
         _arg6 = data.readInt();
         this.searchModsWithLimit(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
         reply.writeNoException();
         return true;
      }
      case 27:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         java.lang.String _arg1;
         _arg1 = data.readString();
         SearchListener _arg2;
         _arg2 = SearchListenerStub.asInterface(data.readStrongBinder());
         int _arg3;
         _arg3 = data.readInt();
         // Here the page comes last, after the listener, whereas in searchMods the page comes
         // before the listener.
         this.searchModsByQueryPage(_arg0, _arg1, _arg2, _arg3);
         reply.writeNoException();
         return true;
      }
      case 28:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         java.lang.String _arg1;
         _arg1 = data.readString();
         int _arg2;
         _arg2 = data.readInt();
         // The version is read as an int after the two strings.
         OuyaMod _result = this.getModVersion(_arg0, _arg1, _arg2);
         reply.writeNoException();
         if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, 1);
         }
         else {
            reply.writeInt(0);
         }
         return true;
      }
      case 29:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         java.lang.String _arg0;
         _arg0 = data.readString();
         int _arg1;
         _arg1 = data.readInt();
         // This paged list uses the same writeList encoding as getModsByType.
         List _result = this.getModsByTypePage(_arg0, _arg1);
         reply.writeNoException();
         reply.writeList(_result);
         return true;
      }
      case 30:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         int _arg0;
         _arg0 = data.readInt();
         // This uses the same list encoding, with only the page number as input.
         List _result = this.getModsPage(_arg0);
         reply.writeNoException();
         reply.writeList(_result);
         return true;
      }
      case 31:
      {
         data.enforceInterface("tv.zalvetra.console.internal.ICommunityContentService");
         int _arg0;
         _arg0 = data.readInt();
         // Any null result is sent as a lone 0 flag.
         OuyaMod _result = this.getModAt(_arg0);
         reply.writeNoException();
         if ((_result!=null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, 1);
         }
         else {
            reply.writeInt(0);
         }
         return true;
      }
      }
      // Codes not matched above fall through to Binder's default handling, which covers framework
      // codes and returns false for unknown ones.
      return super.onTransact(code, data, reply, flags); 
   }
}
