/*
 * SQLite access to the channel table through SQLHelper. Each add, delete, update and query opens
 * its own database handle, does one operation and closes it in finally; exceptions are swallowed,
 * so callers learn of failure only from a false or empty result. Query rows come back as
 * column-name-to-string maps with null values turned into "".
 */
package amodule.quan.db.channel;

import amodule.quan.tool.SQLHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDao implements ChannelDaoInface {

	private SQLHelper	helper	= null;

	public ChannelDao(Context context) {
		this.helper = new SQLHelper(context);
	}

	@Override
	public boolean addCache(ChannelItem item) {
		// insert returns -1 on failure; any exception also leaves the result false.
		boolean isInsertSuccess = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			// 准备装载数据
			ContentValues cv = new ContentValues();
			cv.put("name", item.getName());
			cv.put("id", item.getId());
			// orderId goes into the rank column and getName_py into name_py, the column names
			// ChannelManage reads back.
			cv.put("rank", item.getOrderId());
			cv.put("selected", item.getSelected());
			cv.put("fix", item.getFix());
			cv.put("name_py", item.getName_py());
			cv.put("img", item.getImg());
			cv.put("des", item.getDes());
			cv.put("style", item.getStyle());
			// 执行插入操作
			long raw = db.insert("channel", null, cv);
			if (raw != -1) {
				isInsertSuccess = true;
			}
		} catch (Exception ex) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
		return isInsertSuccess;
	}

	@Override
	public boolean deleteCache(String where, String[] whereValue) {
		// where uses ? placeholders filled from whereValue in order; a null where deletes every
		// row.
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			int rawCount = db.delete("channel", where, whereValue);
			// No matching row also returns false, the same as an error.
			if (rawCount > 0) {
				isSuccess = true;
			}
		} catch (Exception ex) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
		return isSuccess;
	}

	@Override
	public boolean updateCache(ContentValues values, String where, String[] whereValue) {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			int updateRet = db.update("channel", values, where, whereValue);
			// As with delete, a where that matches nothing gives false.
			if (updateRet > 0) {
				isSuccess = true;
			}
		} catch (Exception ex) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
		return isSuccess;
	}

	@Override
	public Map<String, String> viewCache(String where, String[] whereValue) {
		Cursor cur = null;
		SQLiteDatabase db = null;
		Map<String, String> map = new HashMap<String, String>();
		try {
			db = helper.getReadableDatabase();
			// A distinct query whose rows all write into one map, so with several matches each
			// column keeps the last row's value; no match gives an empty map.
			cur = db.query(true, "channel", null, where, whereValue, null,
					null, null, null);
			int columnCount = cur.getColumnCount();
			while (cur.moveToNext()) {
				for (int i = 0; i < columnCount; i++) {
					String columnName = cur.getColumnName(i);
					String columnValue = cur.getString(cur
							.getColumnIndex(columnName));
					// Example: a NULL img comes back as "" rather than null.
					if (columnValue == null) {
						columnValue = "";
					}
					map.put(columnName, columnValue);
				}
			}
		} catch (Exception ex) {

		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return map;
	}

	@Override
	public List< Map< String, String>> listCache(String where, String[] whereValue) {
		Cursor cur = null;
		SQLiteDatabase db = null;
		// Each row becomes its own map, in the order the query returns them.
		List< Map< String, String>> list = new ArrayList< Map< String, String>>();
		try {
			db = helper.getReadableDatabase();
			cur = db.query(false, "channel", null, where, whereValue,
					null, null, null, null);
			int columnCount = cur.getColumnCount();
			while (cur.moveToNext()) {
				Map< String, String> map = new HashMap< String, String>();
				for (int i = 0; i < columnCount; i++) {
					String columnName = cur.getColumnName(i);
					String columnValue = cur.getString(cur
							.getColumnIndex(columnName));
					if (columnValue == null) {
						columnValue = "";
					}
					map.put(columnName, columnValue);
				}
				list.add(map);
			}
		} catch (Exception ex) {

		} finally {
			if (db != null) {
				db.close();
			}
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	@Override
	public void clearFeedTable() {
		// Deletes every row, then resets the table's counter.
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "DELETE FROM channel;";
		db.execSQL(sql);
		resetSequence();
	}

	/**
	 * Sets the channel entry in sqlite_sequence back to 0, the counter SQLite keeps for
	 * AUTOINCREMENT keys.
	 */
	private void resetSequence() {
		String sql = "update sqlite_sequence set seq=0 where name='channel'";
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(sql);
	}

}
