/*
 * Countdown started by ControllerCheckRunnable. On each tick it updates the connected message with
 * the whole seconds left, and when time runs out it finishes the pairing activity.
 */
package tv.zalvetra.oobe;

import android.os.CountDownTimer;

class PairCountdownTimer extends CountDownTimer {
    final ControllerCheckRunnable owner;

    PairCountdownTimer(ControllerCheckRunnable owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.activity.showInstructions(R.string.connected_allcaps, String.format(" ...%d",
                (int) (millisUntilFinished / 1000.0f)));
        owner.activity.mainInstructions.requestFocusFromTouch();
    }

    @Override
    public void onFinish() {
        owner.activity.finish();
    }
}
