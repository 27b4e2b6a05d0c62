package tv.zalvetra.console.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import tv.zalvetra.console.widgets.util.TextViewStyler;

/**
 * An OuyaTextView is a TextView that applies the console text style and
 * renders text containing image or line break tags as HTML.
 * 
 */
public class OuyaTextView extends TextView {

	private OnSelectedListener selectedListener;

	/**
	 * Set a listener that is called whenever this view becomes selected.
	 * 
	 */
	public void setOnSetSelectedListener(OnSelectedListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);

		// The listener fires only on selection, never on deselection.
		if (selected && selectedListener != null) {
			selectedListener.onSelected();
		}
	}

    public void setHtml(int resId) {
        setHtml(getResources().getString(resId));
    }

	public void setHtml(String source) {
		// parse the source as HTML, with images supplied by the image getter
        setText(Html.fromHtml(source, new DrawableImageGetter(this), null));
    }

	@Override
	public void setText(CharSequence text, BufferType type) {

		// Only text containing "<img " or "<br>" is parsed as HTML; other markup is shown as
		// literal text.
		if(text == null || 
				((!text.toString().contains("<img ")) && !text.toString().contains("<br>"))) {
			super.setText(text, type); 
		}
		else { //then has HTML tags!
			// setHtml calls setText again with parsed Spanned text. That text no longer holds the
			// tags, so the recursion stops.
			setHtml(text.toString());
		}
    }

	public OuyaTextView(Context context) {
		this(context, null);
	}

	public OuyaTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public OuyaTextView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		TextViewStyler.applyStyle(this, attrs, style);
	}
}
