/*
 * Contract for the channel-table store: add one item, delete, update or read rows matched by a
 * where clause with ? arguments, and clear the table.
 */
package amodule.quan.db.channel;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {

	public boolean addCache(ChannelItem engine);
	
	public boolean deleteCache(String where, String[] whereValue);

	public boolean updateCache(ContentValues values, String where,
			String[] whereValue);
	
	public Map<String, String> viewCache(String where, String[] whereValue);

	public List<Map<String, String>> listCache(String where, String[] whereValue);
	
	public void clearFeedTable();
	
}
