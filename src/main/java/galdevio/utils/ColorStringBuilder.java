/*
 * Wraps a SpannableStringBuilder and adds foreground color spans, either over given ranges or over
 * '#'-delimited segments parsed by the two-argument constructor. setColor returns this for
 * chaining.
 */
package galdevio.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class ColorStringBuilder {
	private SpannableStringBuilder mStyle;

	public ColorStringBuilder(CharSequence str) {
		mStyle = str == null ? new SpannableStringBuilder() : new SpannableStringBuilder(str);
	}

	/**
	 * 将字符转使用'#'字符进行分割，'#'字符之间的内容将改变为特定的颜色。 类似 [#Hello#]=&gt;,[#Hello#]。
	 * 其中的Hello内容将显示为color的颜色，以'#'为分割标记，之间的内容颜色一样，前面的内容颜色不变，之后的内容颜色不变
	 * ，两两成对进行颜色改变。 <br>
	 * 此处的颜色指的是字体颜色
	 * 
	 * @param str
	 *            需要进行处理的字符串
	 * @param color
	 *            需要显示的颜色
	 * @see android.graphics.Color
	 */
	public ColorStringBuilder(CharSequence str, int color) {
		if (str == null) {
			mStyle = new SpannableStringBuilder();
			return;
		}
		String strTemp = str.toString();
		if (!strTemp.contains("#")) {
			mStyle = new SpannableStringBuilder(str);
			return;
		}

		// Splitting removes the '#' characters and String.split drops trailing empty pieces;
		// "a#bc#d" gives "a", "bc", "d", offsets 1, 3, 4 and the text "abcd".
		String[] splits = strTemp.split("#");
		// startOffset表示偏移值
		int[] offsets = new int[splits.length];
		int startOffset = 0;
		String s = "";
		for (int i = 0; i < splits.length; i++) {
			String ss = splits[i];
			// offset表示当前的偏移值
			startOffset += ss.length();
			s += ss;
			offsets[i] = startOffset;
		}
		mStyle = new SpannableStringBuilder(s);
		// 设置偏移之间的颜色
		for (int i = 0; i < offsets.length / 2; i++) {
			setColor(color, offsets[i * 2], offsets[i * 2 + 1]);
		}

	}

	public CharSequence getString() {
		return mStyle;
	}

	public ColorStringBuilder setColor(int color, int start) {
		setColor(color, start, mStyle.length());
		return this;
	}

	public ColorStringBuilder setColor(int color, int start, int end) {
		mStyle.setSpan(new ForegroundColorSpan(color), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	@Override
	public String toString() {
		return mStyle.toString();
	}
}
