/*
 * Drives OOBEController and each step activity by hand under Robolectric. The helpers put the
 * controller at a step, read back the activity it started for result, build and run that activity,
 * and hand its result code and data back to the controller. Each test then checks which step the
 * controller starts next. ConsoleStandIns.install sets up the console services before the
 * controller exists, and the account tests reach those services through its fields. Work posted to
 * the main looper runs only when a test idles it, so most helpers idle before they look.
 */
package tv.zalvetra.oobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import tv.zalvetra.console.api.BaseResponseListener;
import tv.zalvetra.console.api.StoreConnection;
import tv.zalvetra.console.api.UserInfo;
import tv.zalvetra.console.common.SystemConfig;
import tv.zalvetra.oobe.launcher.home.HomeActivity;
import tv.zalvetra.stubs.ConsoleServer;
import tv.zalvetra.stubs.ConsoleStandIns;
import tv.zalvetra.stubs.SettingsProvider;
import tv.zalvetra.systemupdater.UpdateStatus;

/**
 * Each setup step, started the way OOBEController starts it, hands its result back to the
 * controller, which then starts the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardStepsTest {
    private ConsoleStandIns console;
    private ActivityController<OOBEController> oobe;
    private OOBEController controller;

    @Before
    public void setUp() {
        // The services are installed before the controller is built, so its setup already finds
        // them.
        console = ConsoleStandIns.install(RuntimeEnvironment.getApplication());
        // setup() runs the controller through create, start and resume. The first step it starts
        // during setup is what started() reads in the pairing tests.
        oobe = Robolectric.buildActivity(OOBEController.class).setup();
        controller = oobe.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the controller at a step, as its own moves would, and returns the step it started. */
    private Intent at(int step, Class<?> stepClass) {
        // Discards the start made during setup, so the started() call below reads the start of
        // this step.
        shadowOf(controller).getNextStartedActivityForResult();
        // The step field is set directly, skipping the steps before it.
        controller.step = step;
        controller.startStep();
        return started(stepClass);
    }

    /** The step the controller started last, checked by class and request code. */
    private Intent started(Class<?> stepClass) {
        // The looper is idled first so that any start the controller posted has happened.
        idle();
        IntentForResult next = shadowOf(controller).getNextStartedActivityForResult();
        assertEquals(stepClass.getName(), next.intent.getComponent().getClassName());
        // The request code must equal the controller's current step. handBack later returns the
        // result under that same intent.
        assertEquals(controller.step, next.requestCode);
        return next.intent;
    }

    private <T extends Activity> T run(Class<T> stepClass, Intent intent) {
        // setup() runs the step's lifecycle, and idle() then runs whatever it posted to the main
        // looper.
        T activity = Robolectric.buildActivity(stepClass, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the finished step's result to the controller. */
    private void handBack(Intent intent, Activity step) {
        // Only a finishing step is handed back. receiveResult delivers the step's result code and
        // intent to the controller as if the step had returned.
        assertTrue(step.isFinishing());
        shadowOf(controller).receiveResult(intent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
    }

    /** Creates a gamer account through the store, as the account form does; it is signed in. */
    private void signUp() {
        UserInfo info = new UserInfo().setUsername("gamer").setEmail("gamer@example.com").setPassword("secret12");
        // onError throws, so a refused registration fails the calling test at once.
        StoreConnection.getInstance(controller).registerConsole(info, false, new BaseResponseListener<Void>() {
            @Override
            public void onSuccess(Void nothing) {
            }

            @Override
            public void onError(int errorCode, String errorMessage, Bundle optionalData) {
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        });
        // Runs the store's posted answer, so the account exists once signUp returns.
        idle();
    }

    @Test
    public void pairingMovesOnOnceAControllerIsPairedAndAPressed() {
        Intent intent = started(PairControllersActivity.class);
        // The gamepad is added before the activity is built, so it is already present when pairing
        // starts.
        InputDevice pad = new InputDevice.Builder().setId(7).setName("pad").setSources(InputDevice.SOURCE_GAMEPAD).build();
        shadowOf((InputManager) controller.getSystemService(Context.INPUT_SERVICE)).addInputDevice(pad);
        PairControllersActivity pair = run(PairControllersActivity.class, intent);
        // Pressing A with a pad present must finish the step with RESULT_OK.
        pair.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        assertEquals(Activity.RESULT_OK, shadowOf(pair).getResultCode());
        handBack(intent, pair);
        started(LocaleActivity.class);
    }

    @Test
    public void lostControllerStopsThePairingCountdown() {
        Intent intent = started(PairControllersActivity.class);
        InputManager input = (InputManager) controller.getSystemService(Context.INPUT_SERVICE);
        shadowOf(input).addInputDevice(new InputDevice.Builder().setId(7).setName("pad").setSources(InputDevice.SOURCE_GAMEPAD).build());
        PairControllersActivity pair = run(PairControllersActivity.class, intent);
        pair.sendBroadcast(new Intent("tv.zalvetra.controller.added")); // checked again while paired
        idle();
        // Removes the device with the same id, 7, that was added above.
        shadowOf(input).removeInputDevice(7);
        pair.sendBroadcast(new Intent("tv.zalvetra.controller.removed"));
        // Six seconds of looper time passes any countdown started while the pad was paired. The
        // step must still be open because the pad was lost.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(pair.isFinishing());
    }

    /** The texts "LOCAL" on a new setup screen. */
    private static ArrayList<View> localLabels() {
        ArrayList<View> labels = new ArrayList<View>();
        // A new setup activity is built on each call, so it reads the debug property as it stands
        // at that moment.
        Robolectric.buildActivity(NetworkSetupActivity.class).setup().get().getWindow().getDecorView()
                .findViewsWithText(labels, "LOCAL", View.FIND_VIEWS_WITH_TEXT);
        return labels;
    }

    @Test
    public void consoleDebugModeLabelsTheSetupScreens() {
        assertTrue(localLabels().isEmpty());
        // With the property set to 2, exactly one LOCAL label must appear. The finally block
        // clears the property so later tests see the default.
        System.setProperty(SettingsProvider.DEBUG_MODE_PROPERTY, "2");
        try {
            assertEquals(1, localLabels().size());
        } finally {
            System.clearProperty(SettingsProvider.DEBUG_MODE_PROPERTY);
        }
    }

    @Test
    public void localeChoiceSurvivesTheControllersRecreation() {
        Intent intent = at(OOBEController.STEP_LOCALE, LocaleActivity.class);
        LocaleActivity locale = run(LocaleActivity.class, intent);
        // Cancels the dialog the locale step opened. handBack below requires the step to be
        // finishing afterwards.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        // A language change recreates the activities behind the step.
        controller = oobe.recreate().get();
        // The result goes to the recreated controller. Moving on to network setup shows that its
        // step survived the recreation.
        handBack(intent, locale);
        started(NetworkSetupActivity.class);
    }

    @Test
    public void serverConfigAnswerLeadsToTheUpdateCheck() {
        Intent intent = at(OOBEController.STEP_NETWORK, NetworkSetupActivity.class);
        // A bare RESULT_OK is handed back without running the network step itself.
        shadowOf(controller).receiveResult(intent, Activity.RESULT_OK, null);
        started(UpdateActivity.class);
        // The store's answer is now the console's config.
        assertEquals(ConsoleServer.url("/update_strings.txt"), SystemConfig.getUpdateTextUrl());
    }

    @Test
    public void updateWithNothingNewMovesOnToTheAccount() throws InterruptedException {
        // The console's firmware names its version here.
        ShadowSystemProperties.override("ro.ouya.version", "1.0.0");
        Intent intent = at(OOBEController.STEP_UPDATE, UpdateActivity.class);
        UpdateActivity update = run(UpdateActivity.class, intent);
        // The check runs off the main thread; its answer and the 3 s countdown come through the main looper.
        for (int i = 0; i < 1500 && !update.isFinishing(); i++) {
            // Runs up to 1500 rounds of 100 ms looper time plus 20 ms of real sleep, stopping once
            // the step finishes. The worst case is 150 s of looper time and about 30 s of real
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Nothing new to install must still end with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        handBack(intent, update);
        started(CreateUserPromptActivity.class);
    }

    @Test
    public void tryAgainAfterAnUpdateProblemChecksAgain() throws InterruptedException {
        ShadowSystemProperties.override("ro.ouya.version", "1.0.0");
        UpdateActivity update = run(UpdateActivity.class, at(OOBEController.STEP_UPDATE, UpdateActivity.class));
        // Waits until updateChecker is null, which this test takes as the first check having
        // ended.
        for (int i = 0; i < 1500 && update.updateChecker != null; i++) {
            idle();
            Thread.sleep(20);
        }
        // A download failure is fed in directly, without a real download.
        update.onUpdateResult(UpdateStatus.DownloadFailed);
        update.findViewById(R.id.ok).performClick();
        // After OK is clicked, a non-null checker shows that a new check has begun.
        assertTrue(update.updateChecker != null);
    }

    @Test
    public void accountCreatedAfterTheAgreementsMovesOnToPayment() {
        Intent intent = at(OOBEController.STEP_ACCOUNT, CreateUserPromptActivity.class);
        CreateUserPromptActivity prompt = run(CreateUserPromptActivity.class, intent);
        prompt.findViewById(R.id.create_account_button).performClick();
        // The agreements screen is started without a result; its answer comes back through the
        // ResultReceiver in its extras.
        Intent agreements = shadowOf(prompt).getNextStartedActivity();
        Bundle accepted = new Bundle();
        accepted.putString("extra_json_data", "{\"marketplace\":2}");
        ((ResultReceiver) agreements.getParcelableExtra("extra_agreement_listener")).send(1, accepted);
        // Runs the prompt's reaction to the accepted agreements, which starts the account form for
        // result.
        idle();
        Intent form = shadowOf(prompt).getNextStartedActivityForResult().intent;
        assertEquals(CreateUserActivity.class.getName(), form.getComponent().getClassName());
        // The form answers with result code 2, and the prompt must turn that into RESULT_OK for
        // the controller.
        shadowOf(prompt).receiveResult(form, 2, null);
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        handBack(intent, prompt);
        started(CreditCardSignUpActivity.class);
    }

    @Test
    public void paymentSkippedWithoutACardMovesOnToRegistration() {
        // The payment step is run with a signed-in account already created.
        signUp();
        Intent intent = at(OOBEController.STEP_PAYMENT, CreditCardSignUpActivity.class);
        CreditCardSignUpActivity payment = run(CreditCardSignUpActivity.class, intent);
        // The skip button must be visible, not just present in the layout.
        assertTrue(payment.findViewById(R.id.skip).isShown());
        payment.findViewById(R.id.skip).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(payment).getResultCode());
        handBack(intent, payment);
        started(RegisterConsole.class);
    }

    @Test
    public void registrationEndsSetupAtHome() {
        signUp();
        // The email is confirmed before registering, which leads RegisterConsole to answer with
        // result code 1.
        console.accounts.confirm("gamer@example.com");
        Intent intent = at(OOBEController.STEP_REGISTER, RegisterConsole.class);
        RegisterConsole register = run(RegisterConsole.class, intent);
        assertEquals(1, shadowOf(register).getResultCode());
        handBack(intent, register);
        // The last step opens the home screen with a plain start, not for result, and the
        // controller finishes.
        assertEquals(HomeActivity.class.getName(), shadowOf(controller).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.isFinishing());
    }

    @Test
    public void unconfirmedEmailIsConfirmedBeforeHome() {
        signUp();
        Intent intent = at(OOBEController.STEP_REGISTER, RegisterConsole.class);
        RegisterConsole register = run(RegisterConsole.class, intent);
        // With the email still unconfirmed, RegisterConsole answers with result code 0, and the
        // controller must then start the email confirmation step.
        assertEquals(0, shadowOf(register).getResultCode());
        handBack(intent, register);
        Intent confirmIntent = started(ConfirmEmailActivity.class);
        ConfirmEmailActivity confirm = run(ConfirmEmailActivity.class, confirmIntent);
        // The email is confirmed only now, so the Next click below finds it confirmed.
        console.accounts.confirm("gamer@example.com");
        confirm.findViewById(R.id.next_button).performClick();
        idle();
        // After confirming, the step itself starts the home screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        handBack(confirmIntent, confirm);
        Account[] accounts = AccountManager.get(controller).getAccountsByType("tv.zalvetra.account.v1");
        // Exactly one account of this type must exist at the end of setup.
        assertEquals(1, accounts.length);
        assertTrue(controller.isFinishing());
    }
}
