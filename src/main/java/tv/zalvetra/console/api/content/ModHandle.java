/*
 * Wraps a single OuyaMod reference that is fixed at construction.
 */
package tv.zalvetra.console.api.content;

public final class ModHandle {
   final OuyaMod mod;

   ModHandle(OuyaMod mod) {
      this.mod = mod;
   }
}
