/*
 * Holds a legend label's upper-cased text, its measured pixel width, an active flag and a bounds
 * rectangle.
 */
package tv.zalvetra.console.ui;

import android.graphics.Rect;

class LegendLabel {
    public boolean active;
    public String label;
    public Rect bounds;
    public int textWidth;
    
    final ControllerButtonLegend legend;

    LegendLabel(ControllerButtonLegend legend) {
        this.legend = legend;
        active = false;
        label = null;
        bounds = new Rect();
    }

    public void setLabel(String label) {
        // A null label throws here; the width is measured on the upper-cased text with the shared
        // labelPaint.
        this.label = label.toUpperCase();
        textWidth = (int)ControllerButtonLegend.labelPaint.measureText(this.label);
    }
}
