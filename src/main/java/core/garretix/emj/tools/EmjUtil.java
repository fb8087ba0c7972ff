/*
 * Converts between emoji drawable names and hex codes, and looks up a drawable's resource id by
 * name through EmjGetResource.
 */
package core.garretix.emj.tools;

import android.content.Context;

/**
 * 表情名与表情码之间的转换，表情图片的资源id
 */
public class EmjUtil {

	/** 表情drawable名 -> 十六进制表情码，如 "emoji_1f604" -> "1f604" */
	public static String fromatString(String name) {
		// null and names without the prefix come back unchanged.
		if (name != null && name.startsWith(EmjParser.NAME_PREFIX))
			return name.substring(EmjParser.NAME_PREFIX.length());
		return name;
	}

	/** 表情图片的drawable id，没有时为0 */
	public static Integer getEmoticonResId(String name, Context context) {
		return EmjGetResource.getIdByName(context, "drawable", name);
	}
}
