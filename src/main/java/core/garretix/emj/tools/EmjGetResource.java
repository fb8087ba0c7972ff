/*
 * Looks up resources by name at runtime in the app's own package, so this code reaches layouts,
 * ids, drawables and dimensions without compiled R references.
 */
package core.garretix.emj.tools;

import android.content.Context;
import android.content.res.Resources;

public class EmjGetResource {

	/**
	 * 根据Name取到资源文件
	 */
	public static float getDimen( Context mContext, String sourceName){
		int int_id = EmjGetResource.getIdByName(mContext, "dimen", sourceName);
		float px_id = mContext.getResources().getDimension(int_id);
		
		return px_id;
	}
	
	/**
	 * 根据Name取到资源文件
	 */
	public static int getIdByName(Context mContext,String className,String sourceName){
		Resources resources = mContext.getResources();
		// getIdentifier returns 0 when no resource of that type and name exists, and getDimension
		// then throws for that id.
		int int_id = resources.getIdentifier(sourceName, className, mContext.getPackageName());
		
		return int_id;
	}
}
