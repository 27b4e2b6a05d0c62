package tv.zalvetra.console.common;

import android.os.Bundle;

import tv.zalvetra.systemupdater.UpdateInformationListenerStub;

/**
 * Turns asynchronous updater callbacks into a blocking wait; every callback wakes the waiting
 * thread.
 */
public class UpdateResultWaiter extends UpdateInformationListenerStub {
    private String resultValue;
    private int resultCode;
    private String resultMessage;

    private final Object lock = new Object();

    public String getResultValue() {
        return resultValue;
    }

    void waitForResult() throws InterruptedException {
        synchronized(lock) {
            // There is no condition check, so a callback that fires before wait() is reached is
            // missed and this blocks until the next callback.
            lock.wait();
        }
    }

    @Override
    public void onUpdateMessage(final String message) {
        synchronized(lock) {
            resultValue = message;
            lock.notifyAll();
        }
    }

    @Override
    public void onUpdateInfo(final int statusCode, final String extraInformation, final Bundle extraInfoBundle) {
        synchronized(lock) {
            resultCode = statusCode;
            resultMessage = extraInformation;
            lock.notifyAll();
        }
    }

    @Override
    public void onUpdateDone() {
        synchronized(lock) {
            lock.notifyAll();
        }
    }
}
