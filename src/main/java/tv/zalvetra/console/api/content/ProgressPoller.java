/*
 * Background thread that polls the remote service every half second for the status of each mod in
 * the shared progress map, holding the map's lock for each pass. Each live listener gets one
 * posted callback per pass on the main thread. A mod leaves the map once it finishes or has no
 * listeners left.
 */
package tv.zalvetra.console.api.content;

import android.os.RemoteException;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class ProgressPoller extends Thread {
   final ContentService service;

   ProgressPoller(ContentService service) {
      this.service = service;
   }

   @Override
   public void run() {
      // Stops only when interrupted, which ContentService does on disconnect.
      while(!this.isInterrupted()) {
         synchronized(this.service.progressMap) {
            Iterator it = this.service.progressMap.entrySet().iterator();

            while(it.hasNext()) {
               Map.Entry entry = (Map.Entry)it.next();
               OuyaMod mod = (OuyaMod)entry.getKey();
               ArrayList listenerRefs = (ArrayList)entry.getValue();
               // A mod whose listeners were all collected is dropped on the pass after its last
               // reference was removed.
               if(listenerRefs.size() == 0) {
                  it.remove();
                  continue;
               }

               try {
                  // A negative status means unavailable, above 100 means finished
                  int status = this.service.remoteService.getModStatus(mod);
                  // One status query per mod per pass is shared by all its listeners.
                  Iterator refIterator = listenerRefs.iterator();

                  while(refIterator.hasNext()) {
                     WeakReference listenerRef = (WeakReference)refIterator.next();
                     ProgressListener listener = (ProgressListener)listenerRef.get();
                     // Removing collected references is how weakly held listeners leave the list.
                     if(listener == null) {
                        refIterator.remove();
                     } else if(status < 0) {
                        this.service.handler.post(new ProgressUnavailablePost(this, listener, mod));
                     } else if(status > 100) {
                        // Example: a status of 101 posts one ModDownloadTask per listener, and the
                        // mod then leaves the map below, so it is not polled again.
                        this.service.handler.post(new ModDownloadTask(this, mod, listener));
                     } else {
                        this.service.handler.post(new ProgressUpdatePost(this, listener, mod, status));
                     }
                  }

                  if(status > 100) {
                     it.remove();
                  }
               } catch (RemoteException e) {
                  // A failed query leaves the entry in place for the next pass.
                  Log.e(ContentService.TAG, "Unable to get progress", e);
               }
            }
         }

         try {
            Thread.sleep(500L);
         } catch (InterruptedException e) {
            // Keep the interrupt so the loop stops
            this.interrupt();
         }
      }

   }
}
