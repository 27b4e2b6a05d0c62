/*
 * Told when the content service binder connects (onReady) or disconnects (onFailed).
 */
package tv.zalvetra.console.api.content;

public interface ServiceStateListener {
   void onReady();

   void onFailed();
}
