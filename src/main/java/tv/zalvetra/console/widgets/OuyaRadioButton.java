/*
 * Radio button whose constructors, after the platform constructor reads its attributes, pass the
 * same attributes and style attribute to TextViewStyler.
 */
package tv.zalvetra.console.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import tv.zalvetra.console.widgets.util.TextViewStyler;

/**
 * An OuyaRadioButton is a RadioButton that applies the console text style.
 * 
 */
public class OuyaRadioButton extends RadioButton {

	public OuyaRadioButton(Context context, AttributeSet attrs) {
		// Defaults to the platform radio button style attribute, so inflation from XML gets the
		// standard look before restyling.
		this(context, attrs, android.R.attr.radioButtonStyle);
	}

	public OuyaRadioButton(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		TextViewStyler.applyStyle(this, attrs, style);
	}
}
