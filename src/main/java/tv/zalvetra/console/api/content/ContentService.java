/*
 * Keeps one process-wide connection to a remote content service and routes mod lookups, searches,
 * screenshot loading and progress tracking through it. connect binds the service. Until
 * onServiceConnected stores the binder interface, runWhenReady queues tasks. That callback then
 * starts the ProgressPoller, registers lifecycle callbacks, notifies state listeners and drains
 * the queue in order. Remote replies arrive on binder threads and are posted through handler onto
 * the main looper. progressMap is shared with the poller thread and is locked on itself wherever
 * it is touched.
 */
package tv.zalvetra.console.api.content;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import tv.zalvetra.console.internal.CommunityContentService;
import tv.zalvetra.console.internal.CommunityContentServiceStub;

public class ContentService implements ServiceConnection {
   static final String TAG = ContentService.class.getSimpleName();
   /**
    * Eager singleton behind a private constructor; OuyaMod also reaches it through getInstance to
    * load screenshots.
    */
   private static final ContentService INSTANCE = new ContentService();
   Context context;
   CommunityContentService remoteService;
   Handler handler;
   private ContentLifecycleCallbacks lifecycleCallbacks = new ContentLifecycleCallbacks(this);
   /**
    * Set from the remote isReady answer on connect; requestMod checks this flag, while isAvailable
    * and runWhenReady check remoteService.
    */
   private boolean available;
   private PublicKey publicKey;
   private ContentResolver resolver;
   /**
    * Tasks submitted before the binder arrives, run first-in first-out once in onServiceConnected
    * and cleared on disconnect.
    */
   private Queue<Runnable> pendingTasks = new LinkedList();
   private ArrayList<ServiceStateListener> listeners = new ArrayList();
   /**
    * Maps each mod to weak references to its progress listeners. A listener that is no longer
    * strongly held drops out once the poller sees its reference cleared.
    */
   final HashMap<OuyaMod, ArrayList<WeakReference<ProgressListener>>> progressMap = new HashMap();
   private ProgressPoller progressPoller;

   public static ContentService getInstance() {
      return INSTANCE;
   }

   private ContentService() {
   }

   /**
    * Binding is skipped while a binder is held, so repeat calls after a connection do nothing.
    */
   public void connect(Context context, PublicKey publicKey) {
      if(!this.isAvailable()) {
         Intent intent = new Intent("tv.zalvetra.service.COMMUNITY_CONTENT");
         intent.setPackage("tv.zalvetra");
         context.bindService(intent, this, Context.BIND_AUTO_CREATE);
         this.context = context;
         this.resolver = this.context.getContentResolver();
         // Every remote reply and poller result is posted here, so listeners run on the main
         // thread.
         this.handler = new Handler(context.getMainLooper());
         this.publicKey = publicKey;
      }

   }

   public boolean isAvailable() {
      return this.remoteService != null;
   }

   // Runs the task now if the service is bound, otherwise once it connects
   private void runWhenReady(Runnable task) {
      // Queued tasks later run in submission order on the thread that delivers onServiceConnected.
      if(this.remoteService == null) {
         this.pendingTasks.add(task);
      } else {
         task.run();
      }

   }

   public void requestMod(String uuid, ResultListener listener) {
      // Fails at once with code 6 while the service has not reported ready, instead of queueing as
      // search does.
      if(!this.available) {
         listener.onError(6, "OuyaContent not available");
      } else {
         this.runWhenReady(new ModRequestTask(this, uuid, listener));
      }

   }

   public void search(String query, SearchOrder sortOrder, int offset, int limit, ResultListener listener) {
      this.runWhenReady(new SearchTask(this, query, sortOrder, offset, limit, listener));
   }

   public void addListener(ServiceStateListener listener) {
      this.listeners.add(listener);
   }

   /**
    * The mod's list is created on first registration. Registering the same listener twice adds two
    * references, so it gets each update twice.
    */
   public void addProgressListener(OuyaMod mod, ProgressListener listener) {
      synchronized(this.progressMap) {
         if(!this.progressMap.containsKey(mod)) {
            this.progressMap.put(mod, new ArrayList());
         }

         this.progressMap.get(mod).add(new WeakReference(listener));
      }
   }

   /**
    * Looks the mod up again by uuid; ModDetailsFiller copies the fresh fields into this same
    * instance and reports it to listener.
    */
   void refreshMod(OuyaMod mod, ResultListener listener) {
      ModDetailsFiller callback = new ModDetailsFiller(this, mod, listener);
      this.requestMod(mod.getUuid(), callback);
   }

   /**
    * Replaces the mod's screenshots with bitmaps decoded from each URI the service returns, keyed
    * by the URI's last path segment. A null or empty array leaves existing screenshots in place.
    */
   void loadScreenshots(OuyaMod mod) {
      try {
         Uri[] uris = this.remoteService.getScreenshotUris(mod);
         if(uris != null && uris.length != 0) {
            mod.clearScreenshots();

            for(Uri uri : uris) {
               ParcelFileDescriptor pfd = this.resolver.openFileDescriptor(uri, "r");
               Bitmap bmp = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
               mod.addScreenshot(uri.getLastPathSegment(), bmp);
               pfd.close();
            }

         }
      } catch (RemoteException e) {
         Log.e(TAG, "Couldn\'t open screenshot", e);
      } catch (FileNotFoundException e) {
         Log.e(TAG, "Couldn\'t open screenshot", e);
      } catch (IOException e) {
      }

   }

   @Override
   public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
      if(!this.isAvailable()) {
         this.remoteService = CommunityContentServiceStub.asInterface(iBinder);
         // The poller starts only after remoteService is set, because it calls the service
         // directly.
         this.progressPoller = new ProgressPoller(this);
         this.progressPoller.start();
         ((Application)this.context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);

         try {
            // A null interface or a false isReady marks the service not ready, so requestMod fails
            // fast.
            this.available = this.remoteService != null && this.remoteService.isReady();
         } catch (RemoteException e) {
            Log.e(TAG, "Unable to determine OuyaContent availability. Disabling.");
            this.available = false;
         }

         for(ServiceStateListener listener : this.listeners) {
            listener.onReady();
         }

         // Queued tasks run after listeners hear onReady.
         while(!this.pendingTasks.isEmpty()) {
            Runnable task = this.pendingTasks.remove();
            task.run();
         }

      }
   }

   @Override
   public void onServiceDisconnected(ComponentName componentName) {
      // Clearing the binder makes later tasks queue again and lets connect bind anew.
      this.remoteService = null;

      for(ServiceStateListener listener : this.listeners) {
         listener.onFailed();
      }

      // Queued tasks are dropped without calling their listeners.
      this.pendingTasks.clear();
      this.progressPoller.interrupt();
      this.progressPoller = null;
      ((Application)this.context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
   }
}
