/*
 * Small helpers for the emoji module. They cover bitmap decode options, dp-to-pixel rounding, a
 * JSON-to-map converter that reports parse failures through an EmojiUtil listener, and a toast
 * that ignores missing input.
 */
package core.garretix.emj.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.garretix.emojiutil.EmojiUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmjTools {
	
	public static BitmapFactory.Options getBitmapOpt(){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and drops alpha, which halves memory against
		// ARGB_8888.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return opt;
	}
	
	public static int dp2px(Context context, float dpValue) {  
	    final float scale = context.getResources().getDisplayMetrics().density;  
	    int res = 0;
	  
	    // Rounds half away from zero for both signs: at density 1.5, 1.3dp gives 2 and -1.3dp
	    // gives -2.
	    if (dpValue < 0) {
	        res = -(int) (-dpValue * scale + 0.5f);  
	    } else { 
	        res = (int) (dpValue * scale + 0.5f);  
	    }
	    
	    return res;  
	} 
	
	/**
	 * InputStream变成Bitmap（流不会关闭）
	 * 
	 * @param is
	 *            需要转换那个输入流
	 */
	public static Bitmap inputStreamTobitmap(InputStream is) {
		return BitmapFactory.decodeStream(is,null,getBitmapOpt());
	}
	
	/**
	 * 获取JSONArray和JSONObject的集合，转化获得对应的ArrayList<Map<String,String>>集合
	 */
	public static ArrayList<Map<String, String>> getListMapByJson(Object json, EmojiUtil.EmojiUtilListener mEmojiUtilListener) {
		// json must be a JSONArray or a String. An empty String gives an empty list. Text that is
		// neither an array nor an object is reported to the listener and also gives an empty list.
		ArrayList<Map<String, String>> objs = new ArrayList<Map<String, String>>();
		JSONArray array = new JSONArray();
		if (json != null) {
			try {
				if (json.getClass() == JSONArray.class) {
					array = (JSONArray) json;
				} else {
					if (((String) json).length() == 0) {
						return objs;
					}
					array = new JSONArray((String) json);
				}
			} catch (JSONException e) {
				// 不是数组时按单个JSONObject处理
				try {
					// A String that holds one object becomes a one-element array.
					array.put(new JSONObject((String) json));
				} catch (JSONException e1) {
					if (null != mEmojiUtilListener) {
						mEmojiUtilListener.onError(new Exception("Json无法解析"));
					}
				}
			}
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				try {
					Iterator<?> it = array.getJSONObject(i).keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						Object value = array.getJSONObject(i).get(key);
						map.put(key, value.toString());
					}
				} catch (Exception e) {
					try {
						// Elements that are not objects are stored under the empty key, so
						// ["ann","bob"] gives [{""="ann"},{""="bob"}].
						map.put("", array.get(i).toString());
					} catch (JSONException e1) {
						if (null != mEmojiUtilListener) {
							mEmojiUtilListener.onError(new Exception("Json无法解析"));
						}
					}
				}
				objs.add(map);
			}
		}
		return objs;
	}
	
	/**
	 * 弹出提示框
	 */
	public static void showToast(Context context,String str){
		if(context==null||str==null||str.length()==0)
			return;
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
}
