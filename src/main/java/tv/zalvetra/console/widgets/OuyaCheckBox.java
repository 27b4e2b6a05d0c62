package tv.zalvetra.console.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import tv.zalvetra.console.widgets.util.TextViewStyler;

/**
 * An OuyaCheckBox is a CheckBox that applies the console text style.
 * 
 */
public class OuyaCheckBox extends CheckBox {
	public OuyaCheckBox(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public OuyaCheckBox(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		TextViewStyler.applyStyle(this, attrs, style);
	}
}
