/*
 * Static helpers that save and load text or byte data in three stores: a fixed path under the
 * device data directory, a folder under external storage, and SharedPreferences files in private
 * mode, plus reading text from assets. File writers create missing parent directories and return
 * the written File, or null when writing fails. Readers return an empty string or a null stream
 * instead of throwing. ifFileModify works as a freshness check on cached files, and delSDFile
 * trims a cache folder down to a set number of entries.
 */
package acore.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * 向app存取数据类
 */
public class ToolsFile {
	/**
	 * Relative file names and preference keys used by callers with the methods below; the SD
	 * helpers prefix file names with this folder.
	 */
	public static final String GARRETIX_DIR = "/garretix/";
	public static final String IMEI_KEY = "IMEI";
	public static final String APP_NEW_DATA_FILE = "appNewData";
	public static final String INDEX_NEW_DATA_FILE = "indexNewGarreTix";
	public static final String WELCOME_DATA_FILE = "welcomeData";//欢迎页面数据
	public static final String CONSTITUTION_FILE = "constitution.xh";
	public static final String BUY_BURDEN_FILE = "buyBurden.xh";
	public static final String USER_APP_KEY = "userApp";
	public static final String SEARCH_HISTORY_FILE = "searchHis.xh";//搜索历史文件
	public static final String HISTORY_CODE_FILE = "historyCode.xh";
	public static final String COMMON_KEY = "common";
	public static final String APP_INFO_KEY ="appInfo";
	public static final String TOKEN_KEY ="token";
	public static final String ONCE_START_APP_KEY = "once_start_app";
	public static final String IS_INDEX_DATA_KEY = "isIndexData";
	public static final String DEVICE_KEY ="device";
	public static final String DOWN_DISH_LIMIT_KEY = "downDishLimit";
	public static final String UP_FAVOR_TIME_KEY = "upFavorTime";
	public static final String START_TIME_KEY = "startTime";//开启app的时间
	
	public static final String ENCODING_UTF8 = "UTF-8";
	/**
	 * Resolved once, when the class is first loaded, from the external storage root at that
	 * moment.
	 */
	public static final String SD_GARRETIX_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + GARRETIX_DIR;
	public static final String SD_CACHE_DIR = Environment.getExternalStorageDirectory() + GARRETIX_DIR+"cache/";

	/**
	 * 读取本地的字符串
	 * @param id	string的id值
	 */
	public String getStringById(Context mContext,int id){
		// Returns an empty string rather than null when no Context is given.
		String resultStr = "";
		if (mContext != null) {
			resultStr = mContext.getResources().getString(id);
		}
		return resultStr;
	}


	/**
	 * 保存数据，手机内部文件
	 * @param isAppned	后续添加
	 */
	public static File saveFile(String fileName, String msg, boolean isAppned) {
		// The target path is fixed under the data directory, so fileName may contain subfolders,
		// which the mkdirs step creates.
		File myFile = new File(Environment.getDataDirectory()+"/data/com.garretix/file/" + fileName);
		FileOutputStream fos = null;
		try {
            if (!myFile.getParentFile().exists()) {
                File parentFile = myFile.getParentFile();
                parentFile.mkdirs();
            }
			fos = new FileOutputStream(myFile, isAppned);
			// getBytes uses the platform default charset, so loadFile must decode with the same
			// default to round-trip text.
			fos.write(msg.getBytes());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			closeQuietly(fos);
			// A null return is the only failure signal; the exception itself is discarded.
			myFile = null;
		}
		return myFile;
	}

	/**
	 * 加载数据，手机内部文件
	 */
	public static String loadFile(String fileName) {
		String data = "";
		StringBuilder builder = new StringBuilder("");
		try {
			FileInputStream fin = new FileInputStream(Environment.getDataDirectory()+"/data/com.garretix/file/" + fileName);
			BufferedReader in = new BufferedReader(new InputStreamReader(fin));
			String str = "";
			while ((str = in.readLine()) != null) {
				// Every line, including the last, gets "\r\n" appended, so "a\nb" comes back as
				// "a\r\nb\r\n".
				builder.append(str+"\r\n");
			}
			in.close();
			fin.close();
			data = builder.toString();
		} catch (Exception e) {
		}
		// A missing or unreadable file yields "", the same as an empty file.
		return data;
	}

	/**
	 * 删除数据，手机内部文件
	 */
	public static boolean delFile(String fileName) {
		boolean isDel = false;
		File file = new File(Environment.getDataDirectory() + "/data/com.garretix/file/"+fileName);
		if (file.isFile()) {
			isDel = file.delete();
		}else if (fileName.length() > 0 && file.isDirectory()) {
			File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
			isDel = true;
		}
		return isDel;
	}
	
	/**
	 * 文件修改时间比较
	 */
	public static File ifFileModify(String type,String file,int m){
		File item=null;
		// "data" selects the internal data path; any other type selects the external storage
		// folder.
		if("data".equals(type)){
			item=new File(Environment.getDataDirectory()+"/data/com.garretix/file/" + file);
			
		}else {
			item=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+GARRETIX_DIR+file);
		}
		if(!item.exists())item = null;
		else{
			Date now=new Date();
			long fileModify=item.lastModified();
			// m is an age limit in minutes, with -1 meaning no limit: with m=30 and a file
			// modified 40 minutes ago, 30-40 minutes is not positive, so null is returned as if
			// the file were missing.
			if(m!=-1&&fileModify+1000L*60*m-now.getTime()<=0){
				item = null;
			}
		}
		return item;
	}
	
	/**
	 * 保存数据，sd卡
	 * @param fileName 相对sd卡/garretix/下路径
	 */
	public static File saveSDFile(String fileName, InputStream is, boolean isAppend) {
		File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ GARRETIX_DIR + fileName);
        if (!myFile.getParentFile().exists()) {
            File parentFile = myFile.getParentFile();
            parentFile.mkdirs();
        }
		FileOutputStream fo = null;
		try {
            // A null stream returns null without creating the file, although the parent folders
            // already exist by then.
            if(is!=null){
                fo = new FileOutputStream(myFile, isAppend);
                // Copies in 1024-byte chunks until read returns -1, then closes the caller's
                // stream too, so it must not be reused.
                byte bt[] = new byte[1024];
                int c;
                while ((c = is.read(bt)) != -1) {
                    fo.write(bt, 0, c);
                }
                fo.close();
                is.close();
            } else {
                myFile = null;
            }
		}catch (Exception e) {
			e.printStackTrace();
            StringManager.reportError("写sd文件异常", e);
			closeQuietly(fo);
			closeQuietly(is);
			myFile = null;
		}
		return myFile;
	}
	
	/**
	 * 保存数据，sd卡
	 * @param fileName 相对sd卡/garretix/下路径
	 */
	public static File saveSDFile(String fileName, String msg, boolean isAppned) {
		File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + GARRETIX_DIR + fileName);
		FileOutputStream fos = null;
		try {
			if (!myFile.getParentFile().exists()) {
			     File parentFile = myFile.getParentFile();
			     parentFile.mkdirs();
			}
			fos = new FileOutputStream(myFile, isAppned);
			fos.write(msg.getBytes());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			closeQuietly(fos);
			myFile=null;
		}
		return myFile;
	}

	/**
	 * 加载数据，sd卡
	 * @param fileName 相对sd卡/garretix/下路径
	 */
	public static InputStream loadSDFile(String fileName) {
		InputStream inputStream = null;
		try {
			// The caller owns the returned stream and must close it; null means the file could not
			// be opened.
			inputStream = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + GARRETIX_DIR + fileName);
		} catch (FileNotFoundException e) {
		}
		return inputStream;
	}

	/**
	 * 加载数据，sd卡
	 * @param fileName 相对sd卡/garretix/下路径
	 */
	public static String loadSDFileStr(String fileName) {
		String data = "";
		StringBuilder builder = new StringBuilder("");
		try {
			FileInputStream fin = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + GARRETIX_DIR + fileName);
			BufferedReader in = new BufferedReader(new InputStreamReader(fin));
			String str = "";
			while ((str = in.readLine()) != null) {
                // Same line handling as loadFile: each line ends with "\r\n" in the result.
                builder.append(str+"\r\n");
			}
			in.close();
			fin.close();
			data = builder.toString();
		} catch (Exception e) {
		}
		return data;
	}

	
	/**
	 * 删除xiangha下面文件
	 * @param maxSize	保留文件个数
	 */
	public static void delSDFile(String fileName,int maxSize) {
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + GARRETIX_DIR + fileName);
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if(files!=null){
				// Pruning only starts once the folder holds more than twice maxSize entries, then
				// cuts it back to maxSize: with maxSize=10, 25 files give after=5, so the first 15
				// in sorted order are deleted; 18 files give after=-2 and nothing is deleted.
				int before=files.length-maxSize;
				int after=files.length-(2*maxSize);
				if (after> 0) {
					
					// With maxSize of 0 or less, the sort is skipped and before equals the file
					// count, so every entry is deleted in listing order.
					if(maxSize>0){
						// Chooses the legacy merge sort for object arrays before sorting; a sort
						// failure is reported and deletion still runs on the array as it stands.
						System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
						try {
							Arrays.sort(files, new FileTimeComparator());
						} catch (Exception e) {
		                    StringManager.reportError("文件排序错误", e);
						}
					}
					
					for (int i = 0; i < before; i++) {
						files[i].delete();
					}
				}
			}
		}else if (file.isFile()) {
			// A plain file at this path is deleted outright and maxSize is ignored.
			file.delete();
		}
	}

	/**
	 * 保存数据，手机sharedPreferences
	 */
	public static void saveShared(Context mContext,String fileName, Map<String, String> keyValue) {
		SharedPreferences preferences = mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		Iterator<Map.Entry<String, String>> mapIter = keyValue.entrySet().iterator();
		while (mapIter.hasNext()) {
			Map.Entry<String, String> map = (Map.Entry<String, String>) mapIter.next();
			editor.putString(map.getKey(), map.getValue());
		}
		// All entries go into one editor and are written with a single synchronous commit.
		editor.commit();
	}

	/**
	 * 删除数据，手机sharedPreferences
	 * @param fileName 文件名称
	 * @param key	为空时，删除所以键值对
	 */
	public static void delShared(Context mContext,String fileName,String key) {
		SharedPreferences preferences = mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		// An empty key clears the whole preferences file rather than one entry.
		if(key.equals("")){
			editor.clear();
		}else {
			editor.remove(key);
		}
		editor.commit();
		
	}

	/**
	 * 加载数据，手机sharedPreferences
	 */
	public static Object loadShared(Context mContext,String fileName, String key) {
		SharedPreferences preferences = mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);
		// An empty key returns the map of all stored entries; otherwise the String value, or ""
		// when the key is absent, so callers must cast by key.
		if(key.length() == 0 ){
			return preferences.getAll();
		}
		return preferences.getString(key, "");
	}

	/**
	 * 保存数据，手机sharedPreferences
	 */
	public static void saveShared(Context mContext,String fileName, String key, String value) {
		SharedPreferences preferences = mContext.getSharedPreferences(fileName,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 加载数据，路径inputStream
	 */
	public static InputStream loadFilePath(String path){
		InputStream inputStream = null;
		try {
			// Takes an absolute path, unlike loadSDFile; the caller closes the stream, and null
			// means it could not be opened.
			inputStream = new FileInputStream(path);
		} catch (FileNotFoundException e) {
		}
		return inputStream;
	}
	
	/**
	 * 读取assets中的txt文本内容
	 */
	public static String getFromAssets(Context mContext,String fileName){ 
		String result = "";
		InputStream in = null;
	    try { 
	        in = mContext.getResources().getAssets().open(fileName);
	        // available() is taken as the whole asset size and filled by one read call, and the
	        // bytes are decoded as UTF-8; any failure returns "".
	        int length = in.available();     
	        byte [] buffer = new byte[length]; 
	        in.read(buffer);       
	        result = EncodingUtils.getString(buffer,ENCODING_UTF8);
	    } catch (Exception e) { 
	    } finally {
	        closeQuietly(in);
	    }
	    return result;
	 } 

	
	
	/**
	 * Null-tolerant close that swallows IOException, used on failure paths where the first
	 * exception already decided the result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 计算文件的大小
	 * @param file 文件所在路径名
	 */
	public static long getFileSize(String file){

		File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+GARRETIX_DIR+file); 
		long size = 0; 
		try {
			if (f.exists()) { 
				FileInputStream fis = new FileInputStream(f);
				try {
					// The size comes from available() on a freshly opened stream.
					size = fis.available();
				} finally {
					fis.close();
				}
			}else{ 
				// A missing file is created empty, so the method returns 0 and the file exists
				// afterwards.
				f.createNewFile(); 
			} 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return size; 
		
	}
}
