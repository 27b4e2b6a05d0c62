package tv.zalvetra.console.ui;

import android.graphics.drawable.Drawable;

/**
 * Keeps an icon's size (a drawable without bounds is scaled to the legend's button height) and
 * recentres its bounds vertically on y = 0 for drawing beside a label.
 */
class LegendDrawable {
    public int width;
    public int height;
    public Drawable drawable;
    final ControllerButtonLegend legend;
    
    public LegendDrawable(ControllerButtonLegend legend, Drawable iconDrawable) {
        this.legend = legend;
        drawable = iconDrawable;
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * legend.buttonHeight / drawable.getIntrinsicHeight(), legend.buttonHeight);
        }
        width = drawable.getBounds().width();
        height = drawable.getBounds().height();
        // Example: a 20x30 icon gets bounds (0, -15, 20, 15).
        drawable.setBounds(0, -height/2, width, height/2);
    }
}
