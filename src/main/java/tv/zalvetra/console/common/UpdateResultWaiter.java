/*
 * Receives the updater's callbacks and lets one thread block until the first of them arrives. Each
 * of the three callbacks sets answered under lock and wakes waiters. onUpdateMessage also stores
 * the text that getResultValue returns, and onUpdateInfo stores a status code and message.
 * answered is never reset, so after the first callback every later wait returns at once.
 */
package tv.zalvetra.console.common;

import android.os.Bundle;

import tv.zalvetra.systemupdater.UpdateInformationListenerStub;

public class UpdateResultWaiter extends UpdateInformationListenerStub {
    private String resultValue;
    private int resultCode;
    private String resultMessage;
    private boolean answered;

    private final Object lock = new Object();

    public String getResultValue() {
        return resultValue;
    }

    void waitForResult() throws InterruptedException {
        synchronized(lock) {
            // A callback that fired before wait() was reached has already set answered.
            while (!answered) {
                lock.wait();
            }
        }
    }

    @Override
    public void onUpdateMessage(final String message) {
        synchronized(lock) {
            resultValue = message;
            answered = true;
            lock.notifyAll();
        }
    }

    @Override
    public void onUpdateInfo(final int statusCode, final String extraInformation, final Bundle extraInfoBundle) {
        synchronized(lock) {
            resultCode = statusCode;
            resultMessage = extraInformation;
            answered = true;
            lock.notifyAll();
        }
    }

    @Override
    public void onUpdateDone() {
        synchronized(lock) {
            answered = true;
            lock.notifyAll();
        }
    }
}
