package co.midalor.xmlscene.attr;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.midalor.xmlscene.attr.dimention.PDimension;
import co.midalor.xmlscene.attr.impl.PSizeAttribute;
import co.midalor.xmlscene.view.ITextViewContainer;

/**
 * Parsing of attribute values, and small view helpers the attributes share.
 */
public final class AttrUtil {

	private static final String FULL_SCREEN_VALUE = "full";

	/**
	 * MATCH_PARENT in both directions.
	 */
	public static final PSizeAttribute MATCH_PARENT_SIZE_ATTRIBUTE = new PSizeAttribute();

	static {
		MATCH_PARENT_SIZE_ATTRIBUTE.setupValue(String.format("{%d,%d}", ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private AttrUtil() {
	}

	public static boolean isFullScreenValue(String value) {
		return value != null && FULL_SCREEN_VALUE.equalsIgnoreCase(value.trim());
	}

	/**
	 * Splits "{a,b}" at its top-level comma, so "{{10,20},{100,44}}" gives "{10,20}" and
	 * "{100,44}". Returns null when the value is no pair.
	 */
	public static Pair<String, String> parseStringPairInBraces(String value) {
		if (value == null) {
			return null;
		}
		String trimmed = value.trim();
		if (trimmed.length() < 2 || trimmed.charAt(0) != '{' || trimmed.charAt(trimmed.length() - 1) != '}') {
			return null;
		}
		String inner = trimmed.substring(1, trimmed.length() - 1);
		int depth = 0;
		for (int i = 0; i < inner.length(); i++) {
			char c = inner.charAt(i);
			if (c == '{') {
				depth++;
			} else if (c == '}') {
				depth--;
			} else if (c == ',' && depth == 0) {
				return new Pair<String, String>(inner.substring(0, i).trim(), inner.substring(i + 1).trim());
			}
		}
		return null;
	}

	/**
	 * Reads "44", "12.5", "50%" and "-1". "full" gives MATCH_PARENT, and a value that is no number
	 * WRAP_CONTENT.
	 */
	public static PDimension parseDimension(PDimension.DimensionType type, String value) {
		String trimmed = value == null ? "" : value.trim();
		if (FULL_SCREEN_VALUE.equalsIgnoreCase(trimmed)) {
			return new PDimension(type, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		boolean percent = trimmed.endsWith("%");
		if (percent) {
			trimmed = trimmed.substring(0, trimmed.length() - 1).trim();
		}
		try {
			PDimension dimension = new PDimension(type, Float.parseFloat(trimmed));
			dimension.isPercent = percent;
			dimension.basedOnParentSize = percent;
			return dimension;
		} catch (NumberFormatException e) {
			return new PDimension(type, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Reads "{top,left,bottom,right}" into a Rect; null when the value has not four numbers.
	 */
	public static Rect parseInsets(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		String trimmed = value.trim();
		if (!trimmed.startsWith("{") || !trimmed.endsWith("}")) {
			return null;
		}
		String[] parts = trimmed.substring(1, trimmed.length() - 1).split(",");
		if (parts.length != 4) {
			return null;
		}
		try {
			return new Rect(Math.round(Float.parseFloat(parts[1].trim())), Math.round(Float.parseFloat(parts[0].trim())),
					Math.round(Float.parseFloat(parts[3].trim())), Math.round(Float.parseFloat(parts[2].trim())));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Reads colour names such as "white" and "#RRGGBB" or "#AARRGGBB"; null when unreadable.
	 */
	public static Integer parseColor(String value) {
		if (TextUtils.isEmpty(value)) {
			return null;
		}
		try {
			return Color.parseColor(value.trim());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * The view itself when it is a TextView, else an ITextViewContainer's TextView, else null.
	 */
	public static TextView getTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ITextViewContainer) {
			return ((ITextViewContainer) view).getTextView();
		}
		return null;
	}

	public static void setViewBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
