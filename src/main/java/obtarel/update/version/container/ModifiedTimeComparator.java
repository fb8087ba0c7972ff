/*
 * Sorts File objects by lastModified, oldest first: each argument is cast to File, and the sign of
 * the time difference picks -1, 0 or 1.
 */
package obtarel.update.version.container;

import java.io.File;
import java.util.Comparator;

/**
 * 修改时间比较器。
 */
class ModifiedTimeComparator implements Comparator<Object> {
	@Override
	public int compare(Object o1, Object o2) {
		File f1 = (File) o1;
		File f2 = (File) o2;
		long diff = f1.lastModified() - f2.lastModified();
		if (diff > 0)
			return 1;
		else if (diff == 0)
			return 0;
		else
			return -1;
	}
}
