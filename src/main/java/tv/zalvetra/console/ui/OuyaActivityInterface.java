/*
 * Gives fragments the host's controller button legend and key-listener hook.
 */
package tv.zalvetra.console.ui;

public interface OuyaActivityInterface
{
    void setKeyListener(KeyEventListener keyListener);

    ControllerButtonLegend getButtonLegend();
}
