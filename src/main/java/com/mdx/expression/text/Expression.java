/*
 * Builds a SpannableString in which each bracketed tag that is a key of emojiutf8's map is drawn
 * as an image. emojiutf8, Ew, Eh and context are static, so all four must be set before
 * getSpannable runs.
 */
package com.mdx.expression.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字中 emojiutf8 认得的 [标签] 显示为 Ew x Eh 的图片
 */
public class Expression {

	public static ExpressionLibs emojiutf8;
	public static int Ew, Eh;
	public static Context context;

	/**
	 * Matches a bracket pair with no brackets inside, so in "[a[b]" only "[b]" is tried.
	 */
	private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");

	public static SpannableString getSpannable(CharSequence text) {
		SpannableString span = new SpannableString(text);
		Matcher m = TAG.matcher(text);
		while (m.find()) {
			// Tags missing from the map are left as plain text.
			Integer res = emojiutf8.getMap().get(m.group());
			if (res != null) {
				Drawable drawable = context.getResources().getDrawable(res);
				drawable.setBounds(0, 0, Ew, Eh);
				span.setSpan(new ImageSpan(drawable), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}
}
