/*
 * Keeps a fixed table of emoji code points in five groups. parseEmoji turns each emoji from the
 * table into "[e]", its lowercase hex and "[/e]", and copies every other character as it is. The
 * single shared instance builds a map from group name to drawable names out of the same table.
 * isEmoji scans the table linearly, and EmjParseMsgUtil.handleText uses it as well.
 */
package core.garretix.emj.tools;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情表与解析：表情按组（people、nature、objects、places、symbols）排列，
 * 每个表情的图片是名为 emoji_<十六进制码> 的drawable。
 * parseEmoji turns the emoji characters of a text into codes "[e]1f604[/e]", which
 * EmjParseMsgUtil shows as images and turns back into characters.
 */
public class EmjParser {

	public static final String CODE_START = "[e]";
	public static final String CODE_END = "[/e]";
	/** 表情drawable名的前缀 */
	public static final String NAME_PREFIX = "emoji_";

	/**
	 * GROUPS and CODES are parallel arrays: GROUPS[i] names row CODES[i], so both must keep the
	 * same length and order.
	 */
	private static final String[] GROUPS = { "people", "nature", "objects", "places", "symbols" };
	private static final int[][] CODES = {
			{ 0x1f604, 0x1f60a, 0x1f603, 0x1f609, 0x1f60d, 0x1f618, 0x1f622, 0x1f44d },
			{ 0x1f338, 0x1f31e },
			{ 0x1f381, 0x1f37c },
			{ 0x1f3e0, 0x1f3e5 },
			{ 0x1f49b, 0x1f494 } };

	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static EmjParser instance;

	private final HashMap<String, ArrayList<String>> emoMap = new HashMap<String, ArrayList<String>>();

	private EmjParser() {
		for (int i = 0; i < GROUPS.length; i++) {
			ArrayList<String> names = new ArrayList<String>();
			for (int code : CODES[i])
				names.add(NAME_PREFIX + Integer.toHexString(code));
			emoMap.put(GROUPS[i], names);
		}
	}

	/**
	 * The context is unused. synchronized keeps concurrent first calls from building two
	 * instances.
	 */
	public static synchronized EmjParser getInstance(Context context) {
		if (instance == null)
			instance = new EmjParser();
		return instance;
	}

	/** 组名 -> 该组表情的drawable名 */
	public HashMap<String, ArrayList<String>> getEmoMap() {
		// Returns the field itself, so callers share this map and any change they make to it.
		return emoMap;
	}

	/** 把文字里的表情字符换成表情码，其他字符不变 */
	public String parseEmoji(String text) {
		if (text == null)
			return "";
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length();) {
			// codePointAt joins a surrogate pair into one code point, and charCount then advances
			// by 2. For example, "a" followed by U+1F604 becomes "a[e]1f604[/e]".
			int codePoint = text.codePointAt(i);
			if (isEmoji(codePoint))
				builder.append(CODE_START).append(Integer.toHexString(codePoint)).append(CODE_END);
			else
				builder.appendCodePoint(codePoint);
			i += Character.charCount(codePoint);
		}
		return builder.toString();
	}

	/** 是否是表里的表情 */
	static boolean isEmoji(int codePoint) {
		for (int[] group : CODES) {
			for (int code : group) {
				if (code == codePoint)
					return true;
			}
		}
		return false;
	}
}
