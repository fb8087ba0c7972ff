/*
 * Static helpers for files on external storage and for string SharedPreferences. saveSDFile and
 * delSDFile build their paths as the external storage root, plus getSdCardDir's "/package/", plus
 * a relative name, which is the same folder VsDownLoad downloads into. saveFile writes text to an
 * absolute path, saveSDFile copies a stream, and delSDFile deletes a file or thins out a
 * directory. In the preference helpers, an empty key stands for every entry.
 */
package obtarel.update.version.container;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import obtarel.update.version.tools.VsOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * 文件与Etc管理类。
 */
public class VsFileManager {
	public static final String CACHE_DIR_NAME = "cache";
	public static String APP_INFO_NAME="appInfo";
	
	/**
	 * 保存文件。
	 * @param fileName 文件路径
	 * @param content 写入内容
	 * @param cover 为true时追加写入
	 * @return
	 */
	public static File saveFile(String fileName,String content, boolean cover) {
		// cover is passed as FileOutputStream's append flag, and any exception turns the result
		// into null.
		File file = new File(fileName);
		FileOutputStream fo = null;
		try {
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			} 
			fo = new FileOutputStream(file, cover);
			fo.write(content.getBytes());
			fo.flush();
			fo.close();
		} catch (Exception e) {
			file=null;
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (Exception e) {
				}
			}
		}
		return file;
	}

	
	/**
	 * 保存文件到当前APP相应的目录下
	 * @param context
	 * @param fileName	相对路径
	 * @param is
	 * @param cover 	为true时追加写入
	 * @return
	 */
	public static File saveSDFile(Activity context,VsOption.VersionUpdateListener listener,String fileName,InputStream is,boolean cover) {
		// Parent folders are created even when the stream is null, although the method then
		// returns null without writing the file.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ VsFileManager.getSdCardDir(context) + fileName);
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		FileOutputStream fo = null;
		try {
			if (is != null) {
				fo = new FileOutputStream(file, cover);
				byte[] buffer = new byte[1024];
				int len;
				// The stream is copied in 1024-byte chunks until read returns -1, and it is closed
				// whether the copy succeeds or fails.
				while ((len = is.read(buffer)) != -1) {
					fo.write(buffer, 0, len);
				}
				fo.close();
				is.close();
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(listener!=null){
				listener.onError(new Exception("写sd文件异常"));
			}
			return null;
		} finally {
			if (fo != null) {
				try {
					fo.close();
				} catch (Exception e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		return file;
	}

	/**
	 *删除SD文件
	 * @param context
	 * @param listener
	 * @param fileName
	 * @param keepCount
	 */
	public static void delSDFile(Activity context,VsOption.VersionUpdateListener listener,String fileName,int keepCount) {
		File dir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + VsFileManager.getSdCardDir(context) + fileName);
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			// A directory is thinned only when it holds more than twice keepCount entries. For
			// example, with keepCount 3 it needs at least 7 files, and 7 files drop to 3 after the
			// oldest 4 are deleted. With keepCount 0, every file in a non-empty directory is
			// deleted.
			if (files!=null&&files.length-keepCount*2 > 0) {
				if (keepCount > 0) { // 保存最新的,删除旧的
					// Selects the legacy merge sort, which does not throw when the comparator's
					// results are inconsistent, for example when timestamps change during the
					// sort.
					System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
					try {
						Arrays.sort(files, new ModifiedTimeComparator());
					} catch (Exception e) {
						if(listener!=null){
							listener.onError(new Exception("文件排序错误"));
						}
					}
				}
				for (int i = 0; i < files.length-keepCount; i++) {
					files[i].delete();
				}
			}
		} else if (dir.isFile())
			dir.delete();
	}

	/**
	 * Returns "/" plus the package name plus "/", so callers can append a relative name directly.
	 */
	public static String getSdCardDir(Activity context) {
		return "/" + context.getPackageName() + "/";
	}
	
	/**
	 * Writes every map entry as a string and commits them all at once.
	 */
	public static void saveShared(Context context,String baseName,Map<String, String> map){
        SharedPreferences sp = context.getSharedPreferences(baseName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        for (Map.Entry<String, String> entry : map.entrySet()) { 
             ed.putString(entry.getKey(), entry.getValue());
        }
        ed.commit();
	}
	
	public static void delShared(Context context,String baseName,String key){
		SharedPreferences sp = context.getSharedPreferences(baseName,Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // An empty key clears the whole preference file.
        if(key.equals(""))ed.clear();
        else {
        	ed.remove(key);
        }
        ed.commit();
	}
	
	public static Object loadShared(Context context,String baseName,String key){
		SharedPreferences sp = context.getSharedPreferences(baseName, Context.MODE_PRIVATE);  
		// An empty key returns the map of every entry; otherwise a missing key reads as an empty
		// string.
		if(key.length()==0)return sp.getAll();
		else return sp.getString(key, "");	
	}
	
	public static void saveShared(Context context,String baseName,String key,String value){
        SharedPreferences sp = context.getSharedPreferences(baseName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        ed.commit();
	}
}
