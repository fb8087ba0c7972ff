/*
 * Stand-in for the outside library com.xh.network.toolbox (class FileUtil), written from
 * com/xh/network/ReqInternet.java. It reads and writes files given relative to the app's external
 * storage folder, xh.basic.tool.UtilFile.getSDDir() (so UtilFile.init must have run).
 */
package com.xh.network.toolbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import xh.basic.tool.UtilFile;

public class FileUtil {

	/** The file as a stream, or null when it does not exist. */
	public static InputStream loadSDFile(String relPath) throws IOException {
		File file = new File(UtilFile.getSDDir() + relPath);
		return file.isFile() ? new FileInputStream(file) : null;
	}

	/** Writes (or appends) the stream to the file, creating its folders; null on failure. */
	public static File saveSDFile(String relPath, InputStream is, boolean append) {
		return UtilFile.saveFileToCompletePath(UtilFile.getSDDir() + relPath, is, append);
	}

	/** Size in bytes, 0 when the file does not exist. */
	public static long getFileSize(String relPath) {
		return new File(UtilFile.getSDDir() + relPath).length();
	}

	/** Deletes the file or folder (limitMB as in UtilFile.delDirectoryOrFile; 0 deletes outright). */
	public static void delSDFile(String relPath, int limitMB) {
		UtilFile.delDirectoryOrFile(UtilFile.getSDDir() + relPath, limitMB);
	}
}
