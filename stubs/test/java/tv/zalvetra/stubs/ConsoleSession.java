// Stand-in for the console's power button: one Robolectric session of the app on the stand-in
// console, reading its commands from standard input. StartCommand runs it through JUnit.
package tv.zalvetra.stubs;

import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsoleSession {
    @Test
    public void session() throws Exception {
        ConsoleRunner runner = ConsoleRunner.run(new InputStreamReader(System.in, StandardCharsets.UTF_8), System.out);
        assertTrue("the app threw: " + runner.errors(), runner.errors().isEmpty());
    }
}
