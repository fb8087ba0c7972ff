/*
 * SQLite storage for saved recipes; dbName serves as both the database file name and the table
 * name. Rows are ordered by the autoincrement id, so a higher id means a newer save. The schema
 * does not make code unique, so insert deletes matching rows first. deleteImg reads the stored
 * json to find image paths, so it has to run before deleteByCode removes the row.
 */
package amodule.dish.db;

import acore.tools.StringManager;
import acore.tools.ToolsImage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * 离线菜谱数据库。每个方法打开数据库，做一次操作后关闭；值都以参数传入SQL
 */
public class ShowBuySqlite extends SQLiteOpenHelper {
	private final static String dbName = "tb_showBuy";
	/**
	 * onUpgrade is empty, so raising this version leaves the existing table unchanged.
	 */
	private final static int dbVersion = 1;
	private final static String CREATE_TABLE_SQL = "create table " + dbName + "(" +
			ShowBuyData.KEY_ID + " integer primary key autoincrement," +
			ShowBuyData.KEY_CODE + " text," +
			ShowBuyData.KEY_NAME + " text," +
			ShowBuyData.KEY_ADD_TIME + " text," +
			ShowBuyData.KEY_JSON + " text)";

	public ShowBuySqlite(Context context) {
		super(context, dbName, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 保存一条菜谱，同一code只保留最新的一条
	 */
	public long insert(Context context, ShowBuyData data) {
		ContentValues cv = new ContentValues();
		cv.put(ShowBuyData.KEY_CODE, data.getCode());
		cv.put(ShowBuyData.KEY_NAME, data.getName());
		cv.put(ShowBuyData.KEY_ADD_TIME, data.getAddTime());
		cv.put(ShowBuyData.KEY_JSON, data.getJson());
		SQLiteDatabase db = getWritableDatabase();
		// Deleting by code first keeps a single row per code; the new row gets a higher id, so it
		// sorts first in selectPage.
		db.delete(dbName, ShowBuyData.KEY_CODE + "=?", new String[]{data.getCode()});
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		long result = db.insert(dbName, null, cv);
		db.close();
		return result;
	}

	/**
	 * 菜谱code对应的详情json，没有时返回""
	 */
	public String selectJsonByCode(String code) {
		String json = "";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dbName, new String[]{ShowBuyData.KEY_JSON}, ShowBuyData.KEY_CODE + "=?", new String[]{code}, null, null, null);
		// If several rows share the code, only the first one returned is read.
		if (cursor.moveToFirst()) {
			json = cursor.getString(0);
		}
		cursor.close();
		db.close();
		// A null column value is also reported as "".
		return json == null ? "" : json;
	}

	/**
	 * 一页记录，新保存的在前；page从1开始
	 */
	public ArrayList<ShowBuyData> selectPage(int page, int pageSize) {
		ArrayList<ShowBuyData> list = new ArrayList<ShowBuyData>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dbName, null, null, null, null, null, ShowBuyData.KEY_ID + " desc",
				(page - 1) * pageSize + "," + pageSize);
		while (cursor.moveToNext()) {
			ShowBuyData data = new ShowBuyData();
			data.setCode(cursor.getString(cursor.getColumnIndex(ShowBuyData.KEY_CODE)));
			data.setName(cursor.getString(cursor.getColumnIndex(ShowBuyData.KEY_NAME)));
			data.setAddTime(cursor.getString(cursor.getColumnIndex(ShowBuyData.KEY_ADD_TIME)));
			data.setJson(cursor.getString(cursor.getColumnIndex(ShowBuyData.KEY_JSON)));
			list.add(data);
		}
		cursor.close();
		db.close();
		return list;
	}

	public int getCount() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(dbName, new String[]{"count(*)"}, null, null, null, null, null);
		// count(*) yields one row; the 0 fallback only covers an empty cursor.
		int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * 替换菜谱code对应的详情json(收藏状态改变后)
	 */
	public int updateIsFav(String code, String json) {
		ContentValues cv = new ContentValues();
		cv.put(ShowBuyData.KEY_JSON, json);
		SQLiteDatabase db = getWritableDatabase();
		// Returns the number of rows changed, 0 when no row has this code.
		int rows = db.update(dbName, cv, ShowBuyData.KEY_CODE + "=?", new String[]{code});
		db.close();
		return rows;
	}

	/**
	 * 删除保存菜谱时缓存的图片：菜谱大图和每一步的图
	 */
	public void deleteImg(String code) {
		// The row must still exist, since the image paths come from its stored json.
		ArrayList<Map<String, String>> dishes = StringManager.getListMapByJson(selectJsonByCode(code));
		if (dishes.size() > 0) {
			Map<String, String> dish = dishes.get(0);
			if (dish.get("img") != null)
				ToolsImage.delImg(dish.get("img"));
			// Step images come from the "makes" array of the first recipe object.
			ArrayList<Map<String, String>> steps = StringManager.getListMapByJson(dish.get("makes"));
			for (Map<String, String> step : steps) {
				if (step.get("img") != null)
					ToolsImage.delImg(step.get("img"));
			}
		}
	}

	public int deleteByCode(String code) {
		SQLiteDatabase db = getWritableDatabase();
		// Removes every row with this code and returns how many were removed.
		int rows = db.delete(dbName, ShowBuyData.KEY_CODE + "=?", new String[]{code});
		db.close();
		return rows;
	}
}
