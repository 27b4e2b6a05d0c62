// Stand-in for switching the console on: the start command's main program. It runs the app on the
// stand-in console (ConsoleSession, under Robolectric through JUnit) with commands from standard
// input, one a line; see ConsoleRunner for the commands.
package tv.zalvetra.stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class StartCommand {
    private StartCommand() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(ConsoleSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
