/*
 * Looks up a resource id by type and name in the app's own package.
 */
package obtarel.update.version.tools;

import android.content.Context;

/**
 * 根据名称取资源
 */
public class VsGetResource {

	/**
	 * 根据Name取到资源id，没有该资源时为0
	 * @param className 资源类型，如 "string", "drawable"
	 */
	public static int getIdByName(Context mContext, String className, String sourceName) {
		// The lookup is done by name at run time, so a wrong name gives 0.
		return mContext.getResources().getIdentifier(sourceName, className, mContext.getPackageName());
	}
}
