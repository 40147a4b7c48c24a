/*
 * Decodes HTML in server text with Html.fromHtml, so "&amp;" shows as "&" and the result is styled
 * text rather than a plain String.
 */
package com.wellaren.util;

import android.content.Context;
import android.text.Html;

/**
 * Titles from servers may carry HTML entities such as &amp;amp;, so they are decoded for display.
 */
public final class TextHelper {
	private TextHelper() {
	}

	public static CharSequence formatText(Context context, String text) {
		return Html.fromHtml(text);
	}
}
