/*
 * Robolectric tests of ContentService, the process-wide client of the community content service,
 * run against CommunityContentStandIn registered in the application. connect registers that
 * service, binds to it and idles the main looper so the connection callback runs. After each test
 * the binding is dropped, so the singleton starts unconnected in the next one. Results reach their
 * listeners on the main looper, so tests idle it before they read the seen list; the README
 * example runs with stdout captured so the order of its printed lines can be checked.
 */
package tv.zalvetra.console.api.content;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentServiceTest {
   private final Application app = RuntimeEnvironment.getApplication();
   private final CommunityContentStandIn service = new CommunityContentStandIn();
   private final ContentService content = ContentService.getInstance();
   /**
    * Collects every callback as a string, so one list comparison checks both content and order.
    */
   private final List<String> seen = new ArrayList<String>();
   private final ResultListener recorder = new ResultListener() {
      public void onResults(List<OuyaMod> mods, int count) {
         for (OuyaMod mod : mods) seen.add(mod.getName());
         // The total follows each page's names: a two-name page of three matches ends with "of 3".
         seen.add("of " + count);
      }

      public void onError(int code, String message) {
         seen.add("error " + code);
      }
   };

   // ContentService is a process-wide singleton: drop the binding, as the platform would.
   @After
   public void disconnect() {
      content.onServiceDisconnected(CommunityContentStandIn.COMPONENT);
   }

   private void connect() {
      service.register(app);
      content.connect(app, null);
      // Idling runs the posted onServiceConnected, which makes the service available and calls the
      // state listeners.
      shadowOf(getMainLooper()).idle();
   }

   @Test
   public void connectBindsToTheServicePackageAndTellsStateListeners() {
      content.addListener(new ServiceStateListener() {
         public void onReady() {
            seen.add("ready");
         }

         public void onFailed() {
            seen.add("failed");
         }
      });
      connect();
      assertTrue(content.isAvailable());
      // Connecting must call onReady exactly once and onFailed never.
      assertEquals(List.of("ready"), seen);
   }

   @Test
   public void searchReturnsMatchedModsInTheOrderAskedAndPaged() {
      service.addMod("Desert Racer", 3.0f, 1, 9, 100);
      service.addMod("Racer Tracks", 4.5f, 2, 8, 100);
      service.addMod("Kart Racer Skins", 4.0f, 3, 7, 100);
      service.addMod("Forest Maps", 5.0f, 4, 6, 100);
      // Matching ignores case, and Forest Maps never matches; by rating, highest first, Racer
      // Tracks 4.5 and Kart Racer Skins 4.0 fill the two-item page, Desert Racer 3.0 is left off,
      // and the count is still 3.
      content.search("RACER", SearchOrder.Rating, 0, 2, recorder); // queued until connected
      connect();
      // Offset 1 skips the first of the three matches in creation order, so a limit of 5 yields
      // only the other two, again with count 3.
      content.search("racer", SearchOrder.CreatedAt, 1, 5, recorder);
      shadowOf(getMainLooper()).idle();
      assertEquals(List.of("Racer Tracks", "Kart Racer Skins", "of 3", "Racer Tracks", "Desert Racer", "of 3"), seen);
   }

   @Test
   public void requestModReturnsTheOneModWithThatUuid() {
      service.addMod("Racer Tracks", 4.5f, 1, 1, 100);
      // addMod returns the mod it created, and the request below uses that mod's uuid.
      OuyaMod maps = service.addMod("Racer Maps", 4.0f, 2, 2, 100);
      connect();
      content.requestMod(maps.getUuid(), recorder);
      shadowOf(getMainLooper()).idle();
      // Only the mod with the asked uuid comes back, as a one-item page with count 1.
      assertEquals(List.of("Racer Maps", "of 1"), seen);
      assertFalse(new Intent().putExtra("mod", maps).hasFileDescriptors()); // may start another component
   }

   // The README example; the progress listener gets the poller's progress, then the loaded mod.
   @Test
   public void readmeExample() throws InterruptedException {
      // example prints to System.out, so output is captured for the asserts and then echoed to the
      // real stdout.
      PrintStream stdout = System.out;
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      System.setOut(new PrintStream(printed, true));
      try {
         example(app);
      } finally {
         System.setOut(stdout);
      }
      stdout.print(printed);
      String out = printed.toString();
      // The start fixes the order: both search hits by rating, then the request's answer, then the
      // first progress of 25%, since 1024 of 4096 bytes were on hand before connecting.
      assertTrue(out, out.startsWith("found Racer Tracks\nfound Desert Racer\nrequested Racer Tracks\nRacer Tracks: 25%\n"));
      // Both checks can match the same 25% line, so one or more progress lines pass, but the last
      // one must be followed by loaded.
      assertTrue(out, out.endsWith("Racer Tracks: 25%\nRacer Tracks: loaded\n"));
   }

   /**
    * Sets up two mods, one of them partly downloaded, connects, searches, requests the partly
    * downloaded mod and follows its progress until it is loaded or about five seconds have passed.
    */
   static void example(Application app) throws InterruptedException {
      // The stand-in plays the console's community content service.
      CommunityContentStandIn service = new CommunityContentStandIn();
      service.addMod("Desert Racer", 3.0f, 1, 1, 4096);
      OuyaMod tracks = service.addMod("Racer Tracks", 4.5f, 2, 2, 4096);
      // 1024 of 4096 bytes makes the first progress reported 1024 * 100 / 4096 = 25%.
      service.download(tracks.getUuid(), 1024);
      service.register(app);

      ContentService content = ContentService.getInstance();
      content.connect(app, null);
      shadowOf(getMainLooper()).idle(); // under Robolectric the binding connects here

      content.search("racer", SearchOrder.Rating, 0, 10, new ResultListener() {
         public void onResults(List<OuyaMod> mods, int total) {
            for (OuyaMod mod : mods) System.out.println("found " + mod.getName());
         }

         public void onError(int code, String message) {
            System.out.println("search failed: " + message);
         }
      });
      class Watcher implements ProgressListener {
         boolean loaded;

         public void onProgress(OuyaMod mod, int percent) {
            System.out.println(mod.getName() + ": " + percent + "%");
            // Finishing the download from inside the first progress call means the next poll finds
            // the mod complete and calls onModLoaded.
            service.download(mod.getUuid(), 4096); // the stand-in's download completes
         }

         public void onModLoaded(OuyaMod mod) {
            System.out.println(mod.getName() + ": loaded");
            loaded = true;
         }

         public void onUnavailable(OuyaMod mod) {
            System.out.println(mod.getName() + ": unavailable");
         }
      }
      Watcher watcher = new Watcher(); // ContentService holds it weakly: keep a reference
      content.requestMod(tracks.getUuid(), new SingleResultListener() {
         public void onModLoaded(OuyaMod mod) {
            System.out.println("requested " + mod.getName());
            // The progress listener is added only once the request has answered, using the mod
            // that the request delivered.
            content.addProgressListener(mod, watcher);
         }

         public void onError(int code, String message) {
            System.out.println("request failed: " + message);
         }
      });
      // The poller checks every 500 ms; under Robolectric its callbacks run as the looper idles.
      for (int i = 0; i < 50 && !watcher.loaded; i++) {
         // Up to 50 rounds of 100 ms, about 5 seconds, ending early once onModLoaded sets loaded;
         // each round idles the looper so the poller's posted callbacks run.
         Thread.sleep(100);
         shadowOf(getMainLooper()).idle();
      }
   }
}
