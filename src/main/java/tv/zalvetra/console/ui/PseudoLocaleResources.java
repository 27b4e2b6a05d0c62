/*
 * Pseudo-localizes UI text. When a config flag forces masking, every character becomes X, and when
 * a length multiplier other than 1 is configured, text is lengthened by repeating its own start.
 * An instance overrides getString and getText so resource lookups come back transformed. The
 * static helpers walk view trees and rewrite their text in place. Both config values are read into
 * static fields on first use and shared by all callers.
 */
package tv.zalvetra.console.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import tv.zalvetra.console.common.SystemConfig;

@SuppressWarnings("deprecation")
public class PseudoLocaleResources extends Resources {

	Context context;
	Resources baseResources;
	static boolean pseudoEnabled;
	static Boolean forced;
	static Float lengthScale;
	
	public PseudoLocaleResources(Context context, Resources res) {
		super(context.getAssets(), res.getDisplayMetrics(), res.getConfiguration());
		this.context = context;
		this.baseResources = res;
	}

	@Override
	public String getString(int id) {
		return pseudoLocalize(super.getString(id));
	}
	
	@Override
	public CharSequence getText(int id, CharSequence def) {
		return pseudoLocalize(super.getText(id, def).toString());
	}
	
	@Override
	public CharSequence getText(int id) {
		return pseudoLocalize(super.getText(id).toString());
	}
	
	private static void initFlags() {
		// A null forced marks the flags as unread, so the config is read only on the first call.
		if (forced == null) {
			forced = SystemConfig.isLocXxx();
			lengthScale = SystemConfig.getLocMultiplier();
			pseudoEnabled = forced || lengthScale != 1;
		}
	}
	
	public static boolean isEnabled() {
		initFlags();
		return pseudoEnabled;
	}
	
	public static String pseudoLocalize(String text) {
		initFlags();
		if (forced) {
			// Masking runs before padding, so the padding repeats X characters.
			text = maskText(text);
		}
		if (lengthScale != 1) {
			text = padText(text);
		}
		return text;
	}
	
	private static String padText(String text) {
		// Pads up to the scaled length by repeating the text's prefix. Scale 1.5 on abcd gives 6 −
		// 4 = 2 pads, so abcdab; scale 3 on ab gives ababab. A scale below 1 makes the count
		// negative and leaves the text unchanged.
		int numberOfPads = (int) ((lengthScale) * text.length());
		numberOfPads -= text.length();
		StringBuilder builder = new StringBuilder(numberOfPads + text.length());
		builder.append(text);
		while (numberOfPads > 0) {
			int len = Math.min(numberOfPads, text.length());
			numberOfPads -= len;
			builder.append(text.subSequence(0, len));
		}
		return builder.toString();
	}
	
	private static String maskText(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		for (int i=0; i<text.length(); i++) {
			builder.append('X');
		}
		return builder.toString();
	}
	
	public static void applyToViews(ViewGroup view) {
		for (int i=0; i<view.getChildCount(); i++) {
			View child = view.getChildAt(i);
			// EditText is tested before TextView because it is a subclass, and only that branch
			// also rewrites the hint.
			if (child instanceof ViewGroup) {
				applyToViews((ViewGroup) child);
			} else if (child instanceof EditText) {
				((EditText)child).setText(pseudoLocalize(
						((EditText)child).getText().toString()));
				if (((EditText)child).getHint() != null) {
					((EditText)child).setHint(pseudoLocalize(
							((EditText)child).getHint().toString()));
				}
			} else if (child instanceof TextView) {
				((TextView)child).setText(pseudoLocalize(
						((TextView)child).getText().toString()));
			}
		}
	}

	public static View inflate(LayoutInflater inflater, int id) {
		return inflate(inflater, id, null, false);
	}

	public static View inflate(LayoutInflater inflater, int id, ViewGroup parent, boolean attach) {
		View root = inflater.inflate(id, parent, attach);
		if (isEnabled()) {
			// The inflated root is cast to ViewGroup, so when pseudo-localization is enabled the
			// layout's root must be one.
			applyToViews((ViewGroup) root);
		}
		return root;
	}
	
}
