/*
 * Reads a TextView's styled attributes and applies the font they name through FontCache, and a 2
 * px stroke style when the outline attribute is set.
 */
package tv.zalvetra.console.widgets.util;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.zalvetra.console.common.StyleableIds;

public class TextViewStyler {

    public static void applyStyle(TextView textview, AttributeSet attrs, int defStyle) {
        TypedArray array = textview.getContext().obtainStyledAttributes(attrs, StyleableIds.OuyaTextView, defStyle, defStyle);
        // Attribute 0 holds the font name, attribute 1 the outline flag
        String fontName = array.getString(0);
        if (fontName != null) {
            Typeface typeface = FontCache.getInstance().getTypeface(textview.getContext(), fontName);
            textview.setTypeface(typeface);
        }
        // Boolean.valueOf gives true only for "true" in any case; a missing attribute gives null,
        // which reads as false.
        Boolean isDrawOutline = Boolean.valueOf(array.getString(1));
        if (isDrawOutline) {
            textview.getPaint().setStyle(Paint.Style.STROKE);
            textview.getPaint().setStrokeWidth(2f);
        }
        // The TypedArray is returned for reuse once both values are read.
        array.recycle();
    }
}
