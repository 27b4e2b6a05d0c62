// Stand-in for the console around the app, under Robolectric: its activity manager (an activity the
// app starts is created and resumed, a finished one's result goes back to the one that asked), its
// controllers, its network (ConsoleNetwork), the person following a confirmation mail, and its
// screen. It reads one command a line and prints the screen after each. The start command
// (StartCommand) and oobe.StartScriptsTest run it.
package tv.zalvetra.stubs;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.input.InputManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.FocusFinder;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Commands, one a line (blank lines and lines starting with # are skipped):
 * <ul>
 * <li>a controller key by its KeyEvent name: BUTTON_A, BUTTON_B, BUTTON_Y, DPAD_UP, DPAD_DOWN,
 * DPAD_LEFT, DPAD_RIGHT, DEL, ... (down and up). What no window takes: the D-pad moves the focus,
 * A presses the focused item, B goes back.</li>
 * <li>{@code type TEXT}: types into the focused text field.</li>
 * <li>{@code wait N}: N seconds pass (the main looper's clock and real time).</li>
 * <li>{@code pair}: a controller connects (a gamepad input device and the controller service's
 * broadcast tv.zalvetra.controller.added).</li>
 * <li>{@code wifi SSID [open|psk PASSWORD]}: a Wi-Fi network comes in range (open, or taking that
 * password); the console joins it when the app enables it with the right password.</li>
 * <li>{@code cable out}, {@code cable in}: the Ethernet cable is pulled or plugged; the servers
 * answer only while the console has a link.</li>
 * <li>{@code confirm ADDRESS}: the person follows the link of the confirmation mail.</li>
 * <li>{@code shot FILE}: a PNG of the screen (needs @GraphicsMode NATIVE).</li>
 * <li>{@code quit}.</li>
 * </ul>
 * After each command it prints the screen: {@code screen:} the top activity, its visible texts in
 * order (fields as {@code field ID [text]}, buttons as {@code [text]}, errors after them),
 * {@code dialog:} and its texts, {@code focus:} the focused view, {@code toast:} a new toast,
 * {@code updater:} a file passed to applyUpdate, and {@code !} lines for what the app threw.
 */
public final class ConsoleRunner {
    /** Longest wait, in real milliseconds, for the app to settle after a command. */
    static final long SETTLE_MILLIS = 3000;
    static final long QUIET_MILLIS = 300;
    /** The console's screen: 1280x720 on a television (System property console.screen). */
    static final String SCREEN = "w1280dp-h720dp-land-television-mdpi";

    enum State { RESUMED, STARTED, STOPPED }

    /** One activity on the stack, with the one that started it for a result. */
    static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;
        State state = State.RESUMED;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public final Application app;
    public final ConsoleStandIns console;
    private final PrintStream out;
    private final List<Entry> stack = new ArrayList<Entry>();
    /** (who, intent) of each activity start, in order, as the instrumentation sees them. */
    private final List<Object[]> starts = Collections.synchronizedList(new ArrayList<Object[]>());
    private final List<String> errors = new ArrayList<String>();
    private int toastsSeen;
    private int updatesSeen;
    private int controllers;

    private ConsoleRunner(Application app, PrintStream out) {
        this.app = app;
        this.out = out;
        this.console = ConsoleStandIns.install(app);
    }

    /** Boots the app, runs the commands until quit or the end, and returns the console. */
    public static ConsoleRunner run(Reader commands, PrintStream out) throws IOException {
        ConsoleRunner runner = new ConsoleRunner(RuntimeEnvironment.getApplication(), out);
        runner.boot();
        BufferedReader in = new BufferedReader(commands);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            runner.command(line);
        }
        return runner;
    }

    /** Messages of what the app threw while running; empty when all went through. */
    public List<String> errors() {
        return new ArrayList<String>(errors);
    }

    /** The class name of the activity on top, or null. */
    public String topActivity() {
        Entry top = top();
        return top == null ? null : top.activity().getClass().getName();
    }

    private void boot() {
        RuntimeEnvironment.setQualifiers(System.getProperty("console.screen", SCREEN));
        Instrumentation instrumentation = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        // A console is driven by controllers, not touch.
        instrumentation.setInTouchMode(false);
        instrumentation.addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                starts.add(new Object[] {who, intent});
                return null;
            }
        });
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        guard(() -> launch(launcher, null, -1));
        settle();
        printScreen();
    }

    private void command(String line) {
        String[] parts = line.split("\\s+", 2);
        String name = parts[0];
        String rest = parts.length > 1 ? parts[1].trim() : "";
        switch (name) {
            case "wait":
                waitSeconds(Double.parseDouble(rest));
                break;
            case "type":
                guard(() -> type(rest));
                break;
            case "pair":
                guard(this::pair);
                break;
            case "wifi":
                guard(() -> wifi(rest));
                break;
            case "cable":
                guard(() -> cable(rest));
                break;
            case "confirm":
                out.println(console.accounts.confirm(rest) ? "confirmed " + rest : "! no confirmation mail went to " + rest);
                break;
            case "shot":
                guard(() -> shot(rest));
                break;
            default:
                int code = KeyEvent.keyCodeFromString(name.startsWith("KEYCODE_") ? name : "KEYCODE_" + name);
                if (code == KeyEvent.KEYCODE_UNKNOWN) {
                    out.println("! unknown command " + name);
                    return;
                }
                guard(() -> press(code));
        }
        settle();
        printScreen();
    }

    // ---- the activity manager ----

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private Entry entryOf(Context who) {
        while (who instanceof ContextWrapper && !(who instanceof Activity)) {
            Context base = ((ContextWrapper) who).getBaseContext();
            if (base == null || base == who) {
                break;
            }
            who = base;
        }
        for (Entry e : stack) {
            if (e.activity() == who) {
                return e;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> resolve(Intent intent) {
        String className = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (className == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            className = info == null || info.activityInfo == null ? null : info.activityInfo.name;
        }
        if (className == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(className, true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void launch(Intent intent, Entry caller, int requestCode) {
        Class<? extends Activity> cls = resolve(intent);
        // A real startActivity that nothing handles throws ActivityNotFoundException back to the
        // app; here the start is only reported and the app carries on.
        if (cls == null) {
            out.println("! nothing on the console handles " + intent);
            return;
        }
        Entry below = top();
        if (below != null && below.state == State.RESUMED) {
            below.controller.pause();
            below.state = State.STARTED;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Entry entry = new Entry(controller, caller, requestCode);
        stack.add(entry);
        controller.setup();
        if (below != null && below.state == State.STARTED) {
            below.controller.stop();
            below.state = State.STOPPED;
        }
    }

    private void finish(Entry e) {
        boolean wasTop = e == top();
        ShadowActivity shadow = shadowOf(e.activity());
        int resultCode = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        if (e.state == State.RESUMED) {
            e.controller.pause();
            e.state = State.STARTED;
        }
        stack.remove(e);
        Entry next = wasTop ? top() : null;
        if (next != null && next.state == State.STOPPED) {
            next.controller.restart();
            next.state = State.STARTED;
        }
        if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
            shadowOf(e.caller.activity()).callOnActivityResult(e.requestCode, resultCode, data);
        }
        if (next != null && next.state == State.STARTED && !next.activity().isFinishing()) {
            next.controller.resume();
            next.state = State.RESUMED;
        }
        if (e.state == State.STARTED) {
            e.controller.stop();
        }
        e.controller.destroy();
    }

    /**
     * Starts what the app asked to start, ends what it finished, and lets the Wi-Fi radio act on a
     * network the app enabled; true if anything changed.
     */
    private boolean drive() {
        boolean changed = console.network.joinEnabledNetwork();
        while (!starts.isEmpty()) {
            Object[] start = starts.remove(0);
            Intent intent = (Intent) start[1];
            int requestCode = -1;
            ShadowActivity.IntentForResult logged;
            while ((logged = shadowOf(app).getNextStartedActivityForResult()) != null) {
                if (logged.intent == intent) {
                    requestCode = logged.requestCode;
                    break;
                }
            }
            Entry caller = entryOf((Context) start[0]);
            int code = requestCode;
            guard(() -> launch(intent, caller, code));
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                Entry e = stack.get(i);
                guard(() -> finish(e));
                changed = true;
            }
        }
        return changed;
    }

    // ---- time ----

    /** Runs what is due on the main looper and in the activity manager; true if anything ran. */
    private boolean step() {
        boolean ran = !shadowMainLooper().isIdle();
        guard(() -> shadowMainLooper().idle());
        return drive() || ran;
    }

    private static boolean backgroundBusy() {
        if (AsyncTask.THREAD_POOL_EXECUTOR instanceof ThreadPoolExecutor) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        }
        return false;
    }

    /**
     * Lets the app finish what the last command set off, without moving its clock: runs the main
     * looper until it, the activity manager and the background tasks have been quiet for a moment.
     */
    private void settle() {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        long quietSince = System.currentTimeMillis();
        while (true) {
            boolean busy = step() | backgroundBusy();
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = now;
            }
            if (now - quietSince >= QUIET_MILLIS || now >= end) {
                return;
            }
            sleep(20);
        }
    }

    /** N seconds pass on the console: its clock moves and so does the real time of its threads. */
    private void waitSeconds(double seconds) {
        // Time passes in 50 ms steps. For example, wait 1.5 is 30 steps, and any wait under 0.025
        // seconds rounds to no step, so no time passes at all.
        long steps = Math.round(seconds * 20);
        for (long i = 0; i < steps; i++) {
            guard(() -> shadowMainLooper().idleFor(Duration.ofMillis(50)));
            drive();
            sleep(50);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- input ----

    /** The window keys go to: the top activity's dialog on top, else the activity. */
    private View inputRoot() {
        Entry top = top();
        if (top == null) {
            return null;
        }
        List<Dialog> dialogs = dialogsOf(top.activity());
        if (!dialogs.isEmpty()) {
            return dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
        }
        return top.activity().getWindow().getDecorView();
    }

    private List<Dialog> dialogsOf(Activity activity) {
        List<Dialog> result = new ArrayList<Dialog>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && activityOf(d.getContext()) == activity) {
                result.add(d);
            }
        }
        return result;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private boolean dispatch(View root, int code) {
        long now = SystemClock.uptimeMillis();
        // Keys come from device -1, the virtual keyboard, until a controller pairs. After that
        // they always come from the controller paired last.
        int device = controllers > 0 ? controllers : -1;
        // Down and up carry the same event time, so every press looks as if it was held for no
        // time, unlike a real press.
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0, 0, device, 0, 0, InputDevice.SOURCE_GAMEPAD);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0, 0, device, 0, 0, InputDevice.SOURCE_GAMEPAD);
        boolean handled = root.dispatchKeyEvent(down);
        step();
        return root.dispatchKeyEvent(up) | handled;
    }

    /**
     * A controller key. What no window takes is handled as the console does: the D-pad moves the
     * focus, A selects the focused item (the app's button legend names A "select"), B goes back.
     */
    private void press(int code) {
        View root = inputRoot();
        if (root == null || dispatch(root, code)) {
            return;
        }
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_BUTTON_A:
                dispatch(root, KeyEvent.KEYCODE_DPAD_CENTER);
                return;
            case KeyEvent.KEYCODE_BUTTON_B:
                dispatch(root, KeyEvent.KEYCODE_BACK);
                return;
            default:
                return;
        }
        View focused = root.findFocus();
        View next = focused != null ? focused.focusSearch(direction)
                : FocusFinder.getInstance().findNextFocus((ViewGroup) root, null, direction);
        if (next != null) {
            next.requestFocus(direction);
        }
    }

    /**
     * The text is always appended at the end, whatever the cursor or selection. Real typing
     * inserts at the cursor and replaces a selection.
     */
    private void type(String text) {
        View root = inputRoot();
        View focused = root == null ? null : root.findFocus();
        if (focused instanceof EditText) {
            ((EditText) focused).append(text);
        } else {
            out.println("! no text field has the focus");
        }
    }

    /** A controller connects: a gamepad appears and the controller service says so. */
    private void pair() {
        controllers++;
        InputDevice device = new InputDevice.Builder()
                .setId(controllers)
                .setControllerNumber(controllers)
                .setName("Controller " + controllers)
                .setDescriptor("controller-" + controllers)
                .setExternal(true)
                .setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK | InputDevice.SOURCE_DPAD)
                .build();
        shadowOf(app.getSystemService(InputManager.class)).addInputDevice(device);
        app.sendBroadcast(new Intent("tv.zalvetra.controller.added"));
    }

    /** {@code wifi SSID [open|psk PASSWORD]}: a network comes in range. */
    private void wifi(String args) {
        String[] words = args.split("\\s+");
        boolean psk = words.length > 1 && words[1].equals("psk");
        console.network.announce(words[0], psk ? (words.length > 2 ? words[2] : "") : null);
    }

    /** {@code cable in} or {@code cable out}. */
    private void cable(String args) {
        if (!args.equals("in") && !args.equals("out")) {
            out.println("! cable in, or cable out");
            return;
        }
        console.network.cable(args.equals("in"));
    }

    // ---- the screen ----

    private void shot(String file) throws IOException {
        Entry top = top();
        if (top == null) {
            out.println("! nothing on the screen");
            return;
        }
        View decor = top.activity().getWindow().getDecorView();
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        for (Dialog d : dialogsOf(top.activity())) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            // Each dialog is drawn centred, whatever gravity or offset its window has.
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("shot " + file + " (" + w + "x" + h + ")");
    }

    private void printScreen() {
        Entry top = top();
        if (top == null) {
            out.println("screen: (nothing)");
        } else {
            Activity activity = top.activity();
            out.println("screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
            for (Dialog d : dialogsOf(activity)) {
                out.println("dialog:");
                printTexts(d.getWindow().getDecorView());
            }
            View root = inputRoot();
            View focused = root == null ? null : root.findFocus();
            out.println("focus: " + (focused == null ? "(none)" : describe(focused)));
        }
        int toasts = ShadowToast.shownToastCount();
        if (toasts > toastsSeen) {
            out.println("toast: " + oneLine(ShadowToast.getTextOfLatestToast())
                    + (toasts - toastsSeen > 1 ? " (and " + (toasts - toastsSeen - 1) + " before it)" : ""));
            toastsSeen = toasts;
        }
        List<String> applied = console.updater.appliedUpdates();
        for (; updatesSeen < applied.size(); updatesSeen++) {
            String file = applied.get(updatesSeen);
            out.println("updater: applyUpdate(" + file + ")" + (new java.io.File(file).isFile() ? ", the file is there" : ", no such file"));
        }
        out.println();
        out.flush();
    }

    /** The visible texts in order; a text repeated on consecutive lines is printed once. */
    private void printTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        for (int i = 0; i < texts.size(); ) {
            int j = i + 1;
            while (j < texts.size() && texts.get(j).equals(texts.get(i))) {
                j++;
            }
            out.println("  " + texts.get(i) + (j - i > 1 ? "  (x" + (j - i) + ")" : ""));
            i = j;
        }
    }

    private void collect(View v, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            String text = describeText((TextView) v);
            if (text != null) {
                texts.add(text);
            }
        } else if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate()) {
            ProgressBar bar = (ProgressBar) v;
            texts.add("progress " + bar.getProgress() + "/" + bar.getMax());
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private String describeText(TextView v) {
        CharSequence error = v.getError();
        String suffix = error == null ? "" : "  (error: " + oneLine(error) + ")";
        if (v instanceof EditText) {
            String text = v.getText().toString();
            int variation = v.getInputType() & InputType.TYPE_MASK_VARIATION;
            if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
                text = text.replaceAll(".", "*");
            }
            CharSequence hint = v.getHint();
            return "field " + idName(v) + " [" + oneLine(text) + "]"
                    + (text.isEmpty() && hint != null ? " hint: " + oneLine(hint) : "") + suffix;
        }
        String text = oneLine(v.getText());
        if (v instanceof CompoundButton) {
            return (((CompoundButton) v).isChecked() ? "(x) " : "( ) ") + text + suffix;
        }
        if (text.isEmpty() && error == null) {
            return null;
        }
        return (v.isClickable() && v.isFocusable() ? "[" + text + "]" : text) + suffix;
    }

    private String describe(View v) {
        String text = v instanceof TextView ? " \"" + oneLine(((TextView) v).getText()) + "\"" : "";
        if (v instanceof AdapterView && ((AdapterView<?>) v).getSelectedView() != null) {
            List<String> selected = new ArrayList<String>();
            collect(((AdapterView<?>) v).getSelectedView(), selected);
            text = ", selected: " + String.join(" ", selected);
        }
        return idName(v) + " (" + v.getClass().getSimpleName() + ")" + text;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    private static String oneLine(CharSequence s) {
        return s == null ? "" : s.toString().replace('\n', ' ').trim();
    }

    // ---- failures ----

    interface Action {
        void run() throws Exception;
    }

    /** Runs an action; what the app throws is printed and kept, and the console goes on. */
    private void guard(Action action) {
        // On a real console, an exception that escapes on the main thread ends the app; here the
        // next command still runs.
        try {
            action.run();
        } catch (Exception | LinkageError | AssertionError e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            errors.add(e.toString());
            out.println("! " + trace.toString().replace("\n", "\n! "));
        }
    }
}
