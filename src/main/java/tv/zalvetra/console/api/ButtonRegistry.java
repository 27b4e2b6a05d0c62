package tv.zalvetra.console.api;

import android.content.Context;
import android.hardware.input.InputManager;
import android.util.SparseArray;
import android.view.InputDevice;

import java.util.Arrays;

/**
 * Knows the connected controllers and keeps one ButtonArt per button key code.
 */
public final class ButtonRegistry {

    /**
     * Set only by init; getControllerByPlayer dereferences it, so init must run before that call.
     */
    private static InputManager inputManager;
    private static final SparseArray<ButtonArt> art = new SparseArray<ButtonArt>();

    private ButtonRegistry() {
    }

    public static synchronized void init(Context context) {
        // Only the service is kept; taking it through the application context ties the registry to
        // no activity.
        inputManager = (InputManager) context.getApplicationContext().getSystemService(Context.INPUT_SERVICE);
    }

    /**
     * Controllers (gamepad or joystick input devices) take player slots in the order of their
     * device ids; returns the one in the given slot, or null if that slot has none. Needs init.
     */
    public static synchronized InputDevice getControllerByPlayer(int player) {
        int[] ids = inputManager.getInputDeviceIds();
        // Sorting keeps slot order independent of how the system lists ids, e.g. ids {12, 5, 9},
        // all gamepads, give slot 0 to 5, slot 1 to 9, slot 2 to 12.
        Arrays.sort(ids);
        int slot = 0;
        for (int id : ids) {
            InputDevice device = inputManager.getInputDevice(id);
            // getInputDevice returns null for an id that has gone since the list was read; such
            // ids, like non-controller devices, take no slot.
            if (device != null && (device.supportsSource(InputDevice.SOURCE_GAMEPAD)
                    || device.supportsSource(InputDevice.SOURCE_JOYSTICK))) {
                if (slot == player) {
                    return device;
                }
                slot++;
            }
        }
        return null;
    }

    /**
     * The shared ButtonArt of this key code, created on first use.
     */
    public static synchronized ButtonArt lookup(int keyCode) {
        // SparseArray.get returns null for an absent key, which is what triggers creation.
        ButtonArt buttonArt = art.get(keyCode);
        if (buttonArt == null) {
            buttonArt = new ButtonArt();
            art.put(keyCode, buttonArt);
        }
        return buttonArt;
    }
}
