package tv.zalvetra.console.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import tv.zalvetra.console.widgets.util.TextViewStyler;

/**
 * An OuyaEditText is an EditText that applies the console text style and
 * keeps the input method from showing its extracted text UI.
 * 
 */
public class OuyaEditText extends EditText {

	public OuyaEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public OuyaEditText(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		TextViewStyler.applyStyle(this, attrs, style);

		// Adds to the existing IME options rather than replacing them, so styled options are kept.
		int options = getImeOptions();
		// Keeps the input method from switching to its full-screen extracted text UI.
		options |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		setImeOptions(options);
	}
}
