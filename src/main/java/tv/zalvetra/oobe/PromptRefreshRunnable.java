package tv.zalvetra.oobe;

/**
 * Posted to the UI thread so that finishIfSignedIn runs there.
 */
class PromptRefreshRunnable implements Runnable
{
    final AccountLoginCallback callback;
    
    PromptRefreshRunnable(AccountLoginCallback callback)
    {
        this.callback = callback;
    }
    
    @Override
    public void run()
    {
        callback.activity.finishIfSignedIn();
    }
}
