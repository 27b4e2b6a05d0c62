/*
 * Host-activity callbacks the network settings fragment and its key listener call.
 */
package tv.zalvetra.console.ui;

public interface NetworkSetupInterface extends OuyaActivityInterface
{
    void reportUserInput(boolean controllerInput);

    void onConnectionCheckDone();

    void onRetry();
}
