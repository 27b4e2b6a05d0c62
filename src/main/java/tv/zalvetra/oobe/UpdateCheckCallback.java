package tv.zalvetra.oobe;

import android.os.Bundle;

/**
 * Marks the shared UpdateCheckResult as failed when the update request errors or is cancelled, so the
 * task shows the no-network screen.
 */
class UpdateCheckCallback extends tv.zalvetra.console.common.UpdateResultWaiter {
    final UpdateCheckResult result;
    final tv.zalvetra.oobe.UpdateCheckTask checkTask;
    
    UpdateCheckCallback(tv.zalvetra.oobe.UpdateCheckTask checkTask, UpdateCheckResult result) {
        this.checkTask = checkTask;
        this.result = result;
    }

    @Override
    public void onUpdateInfo(int statusCode, String extraInformation, Bundle extraInfoBundle) {
        // The flag is written before the base handling runs, so it is already in place when the
        // superclass acts on the error.
        result.failed = true;
        super.onUpdateInfo(statusCode, extraInformation, extraInfoBundle);
    }

    @Override
    public void onUpdateDone() {
        result.failed = true;
        super.onUpdateDone();
    }
}
