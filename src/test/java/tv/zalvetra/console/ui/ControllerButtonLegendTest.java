/*
 * Checks under Robolectric that a controller button legend showing only the A button with an OK
 * label responds to touch-downs across a wider horizontal span than the label text alone would
 * take.
 */
package tv.zalvetra.console.ui;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.zalvetra.console.common.StringIds;

@RunWith(RobolectricTestRunner.class)
public class ControllerButtonLegendTest {

    @Test
    public void bundledButtonImageTakesItsPlace() {
        // No controller-data provider here, so the legend uses its bundled images.
        ControllerButtonLegend legend = new ControllerButtonLegend(RuntimeEnvironment.getApplication());
        legend.setVisibleButtons(KeyEvent.KEYCODE_BUTTON_A);
        legend.setButtonText(KeyEvent.KEYCODE_BUTTON_A, StringIds.ok);
        legend.measure(MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Taps are probed along a single row through the vertical middle of the measured legend.
        int y = legend.getMeasuredHeight() / 2;
        int hits = 0;
        // Each of the 1920 columns gets one ACTION_DOWN, so hits approximates the touchable width
        // in pixels.
        for (int x = 0; x < 1920; x++) {
            if (legend.onTouch(legend, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))) {
                hits++;
            }
        }
        // The A entry (image + label) answers taps across more than its label's width.
        float labelWidth = ControllerButtonLegend.labelPaint.measureText(
                legend.getResources().getString(StringIds.ok).toUpperCase());
        // The comparison is against the upper-cased label's width. A label 40 px wide needs at
        // least 41 hit columns, so the entry's image area must also respond.
        assertTrue("hits=" + hits + " label=" + labelWidth, hits > labelWidth);
    }
}
