/*
 * Counts the controllers bound to player slots 0 to 3 and updates the pairing screen of
 * PairControllersActivity to match. With at least one controller paired, it shows a connected
 * message and starts a PairCountdownTimer that finishes the activity. Otherwise it shows the
 * pairing instructions and the blinking lights. The timer is kept between runs so a later check
 * can cancel it. The count is stored in the activity's controllersPaired so the next run can
 * detect a rise.
 */
package tv.zalvetra.oobe;

import android.os.CountDownTimer;
import android.view.View;

import tv.zalvetra.console.api.ButtonRegistry;
import tv.zalvetra.console.sound.SoundManager;
import tv.zalvetra.console.sound.SoundEffect;

class ControllerCheckRunnable implements Runnable {
        final PairControllersActivity activity;

        private CountDownTimer timer;

        ControllerCheckRunnable(PairControllersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            int paired = 0;
            // Four player slots are checked, and a null lookup means that slot has no controller.
            for (int i = 0; i < 4; ++i) {
                if (ButtonRegistry.getControllerByPlayer(i) != null) {
                    paired++;
                }
            }

            updatePairedCount(paired);
        }

        private void updatePairedCount(int paired) {
            boolean controllerPaired = paired > 0;
            if (controllerPaired) {
                activity.showInstructions(R.string.connected_allcaps, " ...5");
                // Starts a countdown of about 5 seconds that ticks every second and finishes the
                // activity at the end. The extra 200 ms lets the first tick still show 5.
                // A countdown from an earlier check is cancelled first, so losing the controller
                // stops the only one running.
                if (timer != null)
                    timer.cancel();
                timer = new PairCountdownTimer(this, 5200, 1000);
                timer.start();
                // The blink animation is stopped and reset here because the lights are hidden
                // further down once a controller is paired.
                activity.blinkAnimation.cancel();
                activity.blinkAnimation.reset();
            } else {
                activity.showInstructions(R.string.pairing_instructions);
                if (timer != null)
                    timer.cancel();
                activity.findViewById(R.id.blinkenlights).startAnimation(activity.blinkAnimation);
            }

            activity.findViewById(R.id.controller_led_paired).setVisibility(controllerPaired ? View.VISIBLE : View.GONE);
            activity.findViewById(R.id.controller_line).setVisibility(controllerPaired ? View.GONE : View.VISIBLE);
            activity.findViewById(R.id.blinkenlights).setVisibility(controllerPaired ? View.GONE : View.VISIBLE);
            // The home-button icon appears beside the instructions only while no controller is
            // paired; passing 0 removes the drawable.
            activity.mainInstructions.setCompoundDrawablesWithIntrinsicBounds(controllerPaired ? 0 : R.drawable.button_home, 0, 0, 0);

            // The sound plays only when the count has grown since the last check, for example from
            // 0 to 1. A drop or an unchanged count stays silent.
            if (activity.controllersPaired < paired) {
                SoundManager.getInstance(activity).play(SoundEffect.PAIRING_SUCCESS);
            }

            activity.controllersPaired = paired;
        }
    }
