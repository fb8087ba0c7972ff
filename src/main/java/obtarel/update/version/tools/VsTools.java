/*
 * Static helpers for the update flow: bitmap decode options and decoding, dp-to-pixel conversion,
 * JSON-to-list-of-maps conversion, and a guarded short toast.
 */
package obtarel.update.version.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VsTools {
	public static BitmapFactory.Options getBitmapOpt() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel, half of ARGB_8888, at the cost of alpha and colour
		// depth.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return opt;
	}
	
	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero for both signs: with density 1.5, 2 dp gives 3 px and -2 dp
		// gives -3 px.
		return dpValue < 0 ? -(int)(-dpValue * scale + 0.5f) : (int) (dpValue * scale + 0.5f);
	}
	
	public static Bitmap inputStreamTobitmap(InputStream is) {
		return BitmapFactory.decodeStream(is, null, getBitmapOpt());
	}
	/**
	 * Returns one map per array element. A JSONArray is used as given, a String is parsed as an
	 * array, and a String holding a single object becomes a one-element list. Null or an empty
	 * String gives an empty list, and text that is neither an array nor an object throws
	 * JSONException.
	 */
	public static ArrayList<Map<String, String>> getListMapByJson(Object json) throws JSONException {
		ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
		JSONArray jsonArray = new JSONArray();

		if (json != null) {
			try {
				if (json.getClass() == JSONArray.class) {
					jsonArray = (JSONArray) json;
				} else {
					if (((String) json).length() == 0)
						return data;
					jsonArray = new JSONArray((String) json);
				}
			} catch (JSONException e) {
				try {
					jsonArray.put(new JSONObject((String) json));
				} catch (JSONException e2) {
					throw new JSONException("Json无法解析");
				}
			}
			// Each object's values are stored as toString() text; an element that is not an object
			// is stored whole under the empty-string key.
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				try {
					Iterator<String> it = jsonArray.getJSONObject(i).keys();
					while (it.hasNext()) {
						String key = it.next();
						String value = jsonArray.getJSONObject(i).get(key).toString();
						map.put(key, value);
					}
				} catch (Exception e) {
					try {
						map.put("", jsonArray.get(i).toString());
					} catch (JSONException e1) {
						throw new JSONException("Json无法解析");
					}
				}
				data.add(map);
			}
		}
		return data;
	}
	
	public static void showToast(Context context,String msg){
		// A null context or a null or empty message shows nothing; duration 0 is
		// Toast.LENGTH_SHORT.
		if(context!=null&&msg!=null&&msg.length()>0){
			Toast.makeText(context, msg, 0).show();
		}
	}
}
