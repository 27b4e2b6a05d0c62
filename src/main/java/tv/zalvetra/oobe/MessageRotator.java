/*
 * Cycles through UpdateActivity.shuffledMessages in the update_message view. Each message fades in
 * over one second, holds, and starts a one-second fade-out at three seconds, and the runnable
 * reposts itself every four seconds on the activity's progressHandler. pause stops the chain at
 * its next run and hides the view. resume only clears the flag, so the runnable must be posted
 * again to restart it.
 */
package tv.zalvetra.oobe;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import java.util.List;

import tv.zalvetra.console.widgets.OuyaTextView;

class MessageRotator implements Runnable {
    final UpdateActivity activity;
    int messageIndex;
    private boolean paused;
    AnimationSet animationSet;

    MessageRotator(UpdateActivity activity) {
        this.activity = activity;
        messageIndex = 0;
        paused = false;

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setStartOffset(3000);
        fadeOut.setDuration(1000);

        animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(fadeOut);
    }

    void pause() {
        paused = true;
        activity.findViewById(R.id.update_message).setVisibility(View.GONE);
    }

    void resume() {
        paused = false;
    }

    @Override
    public void run() {
        if (paused) {
            return;
        }

        // The repost happens before the list check, so an empty or missing list keeps polling
        // every four seconds until messages arrive.
        activity.progressHandler.postDelayed(this, 4000);

        List messages;
        String message;
        OuyaTextView messageText;
        synchronized (activity) {
            messages = activity.shuffledMessages;
            if (messages == null || messages.size() == 0) {
                return;
            }

            // The index is advanced before it is used, so the first message shown is at index 1.
            // With three messages the order is 1, 2, 0, 1.
            messageIndex++;
            messageIndex %= messages.size();

            message = (String) messages.get(messageIndex);
            messageText = ((OuyaTextView) activity
                    .findViewById(R.id.update_message));
        }

        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
        messageText.startAnimation(animationSet);
    }
}
