/*
 * Receives a mod lookup's results or error from the remote service and reposts each onto the
 * service's main-thread handler. The task's listener therefore never runs on the binder thread.
 */
package tv.zalvetra.console.api.content;

import java.util.List;

import tv.zalvetra.console.internal.SearchListenerStub;

class ModRequestCallback extends SearchListenerStub {
   final ModRequestTask task;

   ModRequestCallback(ModRequestTask task) {
      this.task = task;
   }

   @Override
   public void onResults(List<OuyaMod> mods, int count) {
      this.task.service.handler.post(new ModResultPost(this, mods, count));
   }

   @Override
   public void onError(int code, String reason) {
      this.task.service.handler.post(new ModErrorPost(this, code, reason));
   }
}
