package core.garretix.emj.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情码与表情字符、表情图片之间的转换。
 * A code is "[e]<hex>[/e]" (EmjParser.parseEmoji); in the text sent to the server it becomes the
 * emoji character again (convertToMsg), on screen its drawable (convetToHtml).
 */
public class EmjParseMsgUtil {

	/**
	 * 表情字符（都在U+FFFF之外）由一对代理字符组成：
	 * a char c is part of an emoji when EMOJI_MIN < c < EMOJI_MAX.
	 */
	public static final int EMOJI_MIN = 0xD7FF;
	public static final int EMOJI_MAX = 0xE000;

	/** 图片边长（dp） */
	private static final int EMOJI_SIZE_DP = 20;

	private static final Pattern CODE = Pattern.compile("\\[e\\]([0-9a-fA-F]{1,6})\\[/e\\]");

	/** 把表情码换回表情字符，用于发送 */
	public static String convertToMsg(Context context, CharSequence text) {
		if (text == null)
			return "";
		Matcher matcher = CODE.matcher(text);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(buffer, Matcher.quoteReplacement(convertUnicode(matcher.group(1))));
		}
		matcher.appendTail(buffer);
		return buffer.toString();
	}

	/** 表情码显示为图片（文字不变，码上盖图片） */
	public static CharSequence convetToHtml(Context context, String text) {
		if (text == null)
			return "";
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = CODE.matcher(text);
		int size = EmjTools.dp2px(context, EMOJI_SIZE_DP);
		while (matcher.find()) {
			int id = EmjUtil.getEmoticonResId(EmjParser.NAME_PREFIX + matcher.group(1).toLowerCase(), context);
			if (id == 0)
				continue;
			Drawable drawable = context.getResources().getDrawable(id);
			drawable.setBounds(0, 0, size, size);
			builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/** 十六进制表情码 -> 表情字符，码不对时为"" */
	public static String convertUnicode(String hex) {
		try {
			int codePoint = Integer.parseInt(hex, 16);
			if (Character.isValidCodePoint(codePoint))
				return new String(Character.toChars(codePoint));
		} catch (NumberFormatException e) {
			// not a code
		}
		return "";
	}

	/** 字符属于表情时返回该字符，否则null */
	public static String getEmojiStringByUnicode(char c) {
		if (c > EMOJI_MIN && c < EMOJI_MAX)
			return String.valueOf(c);
		return null;
	}

	/** 表里表情的十六进制码 -> 码值，不是表情时为-1 */
	public static int handleText(String str) {
		try {
			int codePoint = Integer.parseInt(str, 16);
			if (EmjParser.isEmoji(codePoint))
				return codePoint;
		} catch (NumberFormatException e) {
			// not a code
		}
		return -1;
	}
}
