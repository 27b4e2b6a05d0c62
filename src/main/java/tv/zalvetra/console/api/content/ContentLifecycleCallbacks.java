/*
 * Supplies an activity lifecycle listener whose seven callbacks all have empty bodies, so
 * registering it changes nothing about how activities behave.
 */
package tv.zalvetra.console.api.content;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered on the application while the content service is bound. It does nothing with the
 * activity events.
 */
class ContentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
   /**
    * The service argument is accepted but not stored, so the callbacks keep no reference to it.
    */
   ContentLifecycleCallbacks(ContentService service) {
   }

   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
   }

   @Override
   public void onActivityStarted(Activity activity) {
   }

   @Override
   public void onActivityResumed(Activity activity) {
   }

   @Override
   public void onActivityPaused(Activity activity) {
   }

   @Override
   public void onActivityStopped(Activity activity) {
   }

   @Override
   public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   @Override
   public void onActivityDestroyed(Activity activity) {
   }
}
