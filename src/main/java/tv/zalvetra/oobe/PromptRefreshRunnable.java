package tv.zalvetra.oobe;

/**
 * Posted to the UI thread so that reportUserInput runs there.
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
        callback.activity.reportUserInput(false);
    }
}
