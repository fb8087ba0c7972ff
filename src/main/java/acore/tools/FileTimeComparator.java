/*
 * Orders files by last-modified time, oldest first. It returns only the sign of the long
 * difference instead of casting it to an int.
 */
package acore.tools;

import java.io.File;
import java.util.Comparator;

/**
 * 修改时间比较器：旧的在前
 */
class FileTimeComparator implements Comparator<File> {
	@Override
	public int compare(File f1, File f2) {
		long diff = f1.lastModified() - f2.lastModified();
		return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
	}
}
