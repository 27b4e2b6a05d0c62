/*
 * Robolectric tests of the console API library: device and setup checks, round trips of UserInfo
 * through a Parcel, key dispatch into onKeyUp, player slots for controllers, and CreditCardInfo
 * equality. ConsoleApi and ButtonRegistry are used through their static entry points, while the
 * other objects are built inside each test.
 */
package tv.zalvetra.console.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Parcel;
import android.provider.Settings;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsoleApiLibraryTest {

    /**
     * Counts key-ups and consumes each one, so a test can tell how many times one dispatched event
     * reached onKeyUp.
     */
    public static class KeyActivity extends OuyaActivity {
        int keyUps;

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            keyUps++;
            return true;
        }
    }

    @Test
    public void setupAndUpdatesFollowDeviceState() {
        Context context = RuntimeEnvironment.getApplication();
        ConsoleApi api = ConsoleApi.getInstance();
        // Under Robolectric the device starts unprovisioned and is not an OUYA, so setup should be
        // on, updates manageable and the device type GENERIC.
        assertTrue(api.isSetupEnabled());
        assertTrue(api.canManageSystemUpdates());
        assertFalse(api.isOuyaDevice());
        assertEquals(DeviceType.GENERIC, ConsoleApi.fromContext(context).getDeviceType());

        // The same ConsoleApi instance is asked again after the device is marked provisioned, so
        // isSetupEnabled must read the setting on each call and not keep its earlier true.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        assertFalse(api.isSetupEnabled());
    }

    @Test
    public void userInfoParcelMatchesCreatorAndKeepsFollowingData() {
        UserInfo info = new UserInfo().setPassword("secret");
        info.userId = "u1";
        info.setUsername("player").setEmail("p@example.com").setOptOut(true);
        info.setDateOfBirth(new GregorianCalendar(2000, 0, 2));
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.writeInt(42); // what the Stub reads next
        parcel.setDataPosition(0);

        // CREATOR must consume exactly the bytes that writeToParcel wrote; the trailing 42 read
        // afterwards shows that no field was left unread or read too far.
        UserInfo read = (UserInfo) UserInfo.CREATOR.createFromParcel(parcel);
        assertEquals("u1", read.getUserId());
        assertEquals("player", read.username);
        assertEquals("p@example.com", read.email);
        // Birthdays are compared by milliseconds, since the read value is a separate calendar
        // object.
        assertEquals(info.birthday.getTimeInMillis(), read.birthday.getTimeInMillis());
        // setOptOut(true) should read back as subscribed false, so the two flags are stored as
        // opposites.
        assertFalse(read.subscribed);
        assertEquals(42, parcel.readInt());
        parcel.recycle();
    }

    @Test
    public void keyReachesOnKeyUpOnceWithoutRecursion() {
        KeyActivity activity = Robolectric.buildActivity(KeyActivity.class).setup().get();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A);
        // InputDispatcher must claim button A, so dispatchKeyEvent takes the dispatcher path;
        // keyUps of 1 then shows that this path calls onKeyUp once and does not re-enter
        // dispatchKeyEvent.
        assertTrue(InputDispatcher.handles(up));

        assertTrue(activity.dispatchKeyEvent(up));
        assertEquals(1, activity.keyUps);
        // The dispatcher path also reports the input for metrics.
        assertEquals("tv.zalvetra.metrics.action.USER_INPUT",
                shadowOf(activity.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void controllersTakePlayerSlotsInIdOrder() {
        Context context = RuntimeEnvironment.getApplication();
        InputManager inputManager = context.getSystemService(InputManager.class);
        // Ids are added out of order, and device 3 is a keyboard only, so just 5 and 7 should get
        // slots, with 5 first as the lower id.
        shadowOf(inputManager).addInputDevice(device(7, InputDevice.SOURCE_GAMEPAD));
        shadowOf(inputManager).addInputDevice(device(3, InputDevice.SOURCE_KEYBOARD));
        shadowOf(inputManager).addInputDevice(device(5, InputDevice.SOURCE_JOYSTICK));

        ButtonRegistry.init(context);
        assertEquals(5, ButtonRegistry.getControllerByPlayer(0).getId());
        assertEquals(7, ButtonRegistry.getControllerByPlayer(1).getId());
        assertNull(ButtonRegistry.getControllerByPlayer(2));
        // lookup must return the very same object on repeated calls for one keycode.
        assertTrue(ButtonRegistry.lookup(KeyEvent.KEYCODE_BUTTON_A) == ButtonRegistry.lookup(KeyEvent.KEYCODE_BUTTON_A));
    }

    @Test
    public void cardInfoWithMissingFieldsIsUnequalInsteadOfThrowing() {
        CreditCardInfo full = new CreditCardInfo(0, "4111111111111111", "12/30", "Pat Gamer", "123", true);
        // A default CreditCardInfo has unset fields; equals must handle them without throwing, so
        // it is unequal to a full card and equal to another empty one.
        assertFalse(new CreditCardInfo().equals(full));
        assertTrue(new CreditCardInfo().equals(new CreditCardInfo()));
    }

    /**
     * Builds an input device with only an id, a name made from that id, and its source bits.
     */
    private static InputDevice device(int id, int sources) {
        return new InputDevice.Builder().setId(id).setName("device " + id).setSources(sources).build();
    }
}
