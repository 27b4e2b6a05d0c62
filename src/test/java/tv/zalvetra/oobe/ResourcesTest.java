/*
 * Checks, under Robolectric, that the app's resources fit the way its code uses them. One test
 * inflates each layout and asserts that every view id the code looks up resolves to a view of the
 * class the code casts it to. Another decodes the drawables the code reads as bitmaps and opens
 * the raw file of every sound effect. The last plays a sound through the sound manager and asks
 * the shadow of its SoundPool which raw resource was played. All three work through one themed
 * context.
 */
package tv.zalvetra.oobe;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.media.SoundPool;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

import tv.zalvetra.console.common.DrawableIds;
import tv.zalvetra.console.common.LayoutIds;
import tv.zalvetra.console.common.RawIds;
import tv.zalvetra.console.common.ViewIds;
import tv.zalvetra.console.sound.SoundEffect;
import tv.zalvetra.console.sound.SoundManager;
import tv.zalvetra.console.widgets.OuyaButton;
import tv.zalvetra.console.widgets.OuyaEditText;
import tv.zalvetra.console.widgets.OuyaTextView;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Wrapping the application in Theme_Holo_NoActionBar gives inflation a theme to resolve style
     * attributes against. The same context also supplies the resources and the sound manager used
     * by the later tests.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            android.R.style.Theme_Holo_NoActionBar);

    /** Inflates a layout and checks each (id, type) pair the code casts to. */
    private void check(int layout, Object... idsAndTypes) {
        // The layout is inflated with a null parent, so the root tag's layout params are not
        // applied. Only the view tree is checked here.
        View root = LayoutInflater.from(context).inflate(layout, null);
        // Every layout passed in must have a ViewGroup at its root, including the layouts checked
        // with no ids at all.
        assertTrue(root instanceof ViewGroup);
        // Arguments come in pairs: an even slot holds an id and the odd slot after it holds the
        // expected class. For example, check(L, R.id.ok, Button.class) loops once with i = 0,
        // looks up R.id.ok and tests it against Button. An odd count throws at the last id, and a
        // swapped pair throws ClassCastException.
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            View v = root.findViewById((Integer) idsAndTypes[i]);
            // The id's resource entry name is the failure message, so a broken pair names its id.
            // A missing view gives null, and isInstance(null) is false, so a missing id fails the
            // same assertion as a wrong class.
            assertTrue(context.getResources().getResourceEntryName((Integer) idsAndTypes[i]),
                    ((Class<?>) idsAndTypes[i + 1]).isInstance(v));
        }
    }

    @Test
    public void everyLayoutHoldsTheViewsItsCodeCasts() {
        // Each class is the narrowest one the code relies on. View.class only asserts that the id
        // exists in that layout.
        check(R.layout.activity_update, R.id.ok, OuyaButton.class, R.id.cancel, OuyaButton.class,
                R.id.skip, OuyaButton.class, R.id.status_text, TextView.class, R.id.title_text, View.class,
                R.id.content_layout, View.class, R.id.buttons, View.class, R.id.checking_progress, View.class,
                R.id.update_download_progress, ProgressBar.class, R.id.update_message, OuyaTextView.class,
                R.id.continue_text, TextView.class);
        check(R.layout.activity_pair_controllers, R.id.instructions_list, LinearLayout.class,
                R.id.instructions_main, OuyaTextView.class, R.id.blinkenlights, View.class,
                R.id.controller_led_paired, View.class, R.id.controller_line, View.class);
        check(R.layout.activity_create_user, R.id.root, ViewGroup.class, R.id.message, OuyaTextView.class,
                R.id.error, View.class, R.id.submit_button, Button.class, R.id.username_field, OuyaEditText.class,
                R.id.email_field, OuyaEditText.class, R.id.password_field, OuyaEditText.class,
                R.id.dob_month, EditText.class, R.id.dob_day, EditText.class, R.id.dob_year, EditText.class,
                R.id.dob_label, View.class, R.id.gender_label, View.class, R.id.gender_group, RadioGroup.class,
                R.id.gender_male, RadioButton.class, R.id.gender_female, RadioButton.class,
                R.id.opt_out_checkbox, CheckBox.class);
        // The layout is inflated a second time because check does not return its root. These two
        // asserts cover layout facts other than a view's class.
        View user = LayoutInflater.from(context).inflate(R.layout.activity_create_user, null);
        // The username field must sit directly inside a RelativeLayout.
        assertTrue(user.findViewById(R.id.username_field).getParent() instanceof RelativeLayout);
        // The year-of-birth field must already be GONE in the inflated layout, before any activity
        // code runs.
        assertTrue(user.findViewById(R.id.dob_year).getVisibility() == View.GONE);
        check(R.layout.activity_confirm_email, R.id.next_button, Button.class, R.id.resend_button, Button.class,
                R.id.message, TextView.class);
        check(R.layout.dialog_credit_card, R.id.content, View.class, R.id.progress, View.class,
                R.id.submit_button, View.class, R.id.error, TextView.class, R.id.name_field, EditText.class,
                R.id.number_field, EditText.class, R.id.cvn_field, EditText.class, R.id.zip_field, EditText.class,
                R.id.month_field, EditText.class, R.id.year_field, EditText.class);
        check(R.layout.dialog_voucher, R.id.voucher_code, EditText.class, R.id.error, TextView.class,
                R.id.submit_button, OuyaButton.class, R.id.content_layout, View.class, R.id.processing_layout, View.class);
        check(R.layout.dialog_payments_updated, R.id.code_value, TextView.class, R.id.new_balance, TextView.class,
                R.id.voucher_data, View.class, R.id.finish_account_setup, View.class,
                R.id.enter_credit_card, View.class, R.id.redeem_code, View.class);
        check(R.layout.list_item_language, R.id.language_name, OuyaTextView.class);
        // Layouts and ids from the shared console library are reached through LayoutIds and
        // ViewIds rather than this app's R.
        check(LayoutIds.alert_dialog, ViewIds.title, TextView.class, ViewIds.title_divider, View.class,
                ViewIds.message, TextView.class, ViewIds.view, ViewGroup.class, ViewIds.positive_button,
                OuyaButton.class, ViewIds.neutral_button, OuyaButton.class, ViewIds.negative_button, OuyaButton.class);
        check(LayoutIds.dialog_wifi_password, ViewIds.title, TextView.class, ViewIds.password_edit, EditText.class,
                ViewIds.ok_button, View.class, ViewIds.cancel_button, View.class);
        check(LayoutIds.fragment_wifi_setup, ViewIds.wrapper, View.class, ViewIds.wifi_list, ListView.class,
                ViewIds.wifi_progress, View.class, ViewIds.wifi_none_found, View.class,
                ViewIds.mac_address, TextView.class, ViewIds.error, TextView.class);
        check(LayoutIds.list_item_wifi, ViewIds.ssid, TextView.class, ViewIds.security, View.class,
                ViewIds.signal_image, ImageView.class, ViewIds.checkmark, View.class);
        check(LayoutIds.fragment_network_settings, ViewIds.wrapper, View.class, ViewIds.attributes, View.class,
                ViewIds.best_performance, View.class, ViewIds.display_network_name, View.class,
                ViewIds.display_signal_strength, View.class, ViewIds.error, TextView.class,
                ViewIds.connection_type, TextView.class, ViewIds.network_name, TextView.class,
                ViewIds.signal_strength, TextView.class, ViewIds.ip_address, TextView.class, ViewIds.subnet_mask,
                TextView.class, ViewIds.router, TextView.class, ViewIds.dns, TextView.class, ViewIds.mac_address, TextView.class);
        // These layouts are only checked to inflate with a ViewGroup root. No ids are passed, so
        // the pair loop in check does not run.
        for (int layout : new int[]{LayoutIds.fragment_connection_test, LayoutIds.controller_buttons,
                LayoutIds.dialog_storage_notification, LayoutIds.dialog_web_view,
                LayoutIds.view_controller_button_legend_button}) {
            check(layout);
        }
    }

    @Test
    public void artAndSoundsLoadAsTheCodeReadsThem() throws Exception {
        Resources res = context.getResources();
        // getDrawable must return a NinePatchDrawable, so this resource has to be a nine-patch
        // image.
        assertTrue(res.getDrawable(DrawableIds.button_legend) instanceof NinePatchDrawable);
        // decodeResource returns null when a resource cannot be decoded as a bitmap, so a drawable
        // that is not a bitmap would fail here.
        assertNotNull(BitmapFactory.decodeResource(res, DrawableIds.focus_bg));
        assertNotNull(BitmapFactory.decodeResource(res, DrawableIds.focus_wipe));
        // Every SoundEffect constant is covered, so any new effect whose raw file is not a RIFF
        // file fails this test.
        for (SoundEffect effect : SoundEffect.values()) {
            try (InputStream in = res.openRawResource(effect.getResourceId())) {
                byte[] head = new byte[4];
                // read can return fewer than 4 bytes for a very short file. That case fails, and
                // so does any file whose first four bytes are not the ASCII letters RIFF, the RIFF
                // container header.
                assertTrue(in.read(head) == 4 && new String(head, "US-ASCII").equals("RIFF"));
            }
        }
    }

    @Test
    public void stereoSoundEffectPlaysThroughTheSoundPool() throws Exception {
        // AsyncTasks now run their work on the calling thread, so anything the sound code hands to
        // one completes within the calls below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SoundManager sounds = SoundManager.getInstance(context);
        // The pool is read by reflection from a static field, hence get(null). Renaming
        // SoundPoolPlayer or soundPool, or making the field non-static, breaks this test with an
        // exception rather than a failed assertion.
        Field pool = Class.forName("tv.zalvetra.console.sound.SoundPoolPlayer").getDeclaredField("soundPool");
        pool.setAccessible(true);
        ShadowSoundPool shadow = shadowOf((SoundPool) pool.get(null));
        // Plays recorded before this point are cleared, so the assertion only sees the play below.
        shadow.clearPlayed();
        sounds.play(SoundEffect.BUTTON_CLICK);
        // BUTTON_CLICK must play the stereo raw file. The check is by raw resource id, so the pool
        // must have loaded that sound from that id.
        assertTrue(shadow.wasResourcePlayed(RawIds.button_click_stereo));
    }
}
