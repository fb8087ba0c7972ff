/*
 * Stores drafts as rows of one SQLite table, whose columns come from the UploadSubjectData keys.
 * insert writes every field except id, updateById changes only state, selectById reads a whole row
 * back into a new UploadSubjectData, getAllIdByState lists matching ids and deleteById removes a
 * row. Each of these methods, and executeSql, gets the database from getReadableDatabase, runs its
 * statement and then calls close, so the database is reopened on every call.
 */
package amodule.quan.db.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class UploadSubjectSqlite extends SQLiteOpenHelper
{
	/**
	 * The same name is passed to super as the database file name and used as the table name in
	 * every statement.
	 */
	private final static String dbName="tb_uploadSubject";
	private final static int dbVersion = 1;
	/**
	 * The id column autoincrements, so insert leaves it out and SQLite assigns it; every other
	 * column is text, so width and height are stored as strings.
	 */
	private final static String CREATE_TABLE_SQL = "create table "+dbName+"("+
			UploadSubjectData.KEY_ID+" integer primary key autoincrement,"+
			UploadSubjectData.KEY_STATE+" text,"+
			UploadSubjectData.KEY_REPLY+"  text,"+
			UploadSubjectData.KEY_TITLE+" text,"+
			UploadSubjectData.KEY_CONTENT+" text,"+
			UploadSubjectData.KEY_IMG+" text,"+
			UploadSubjectData.KEY_IMGS+" text,"+
			UploadSubjectData.KEY_PARAMS+" text,"+
			UploadSubjectData.KEY_MAXIMG+" text,"+
			UploadSubjectData.KEY_MAXWIDTH+" text,"+
			UploadSubjectData.KEY_MAXHEIGHT+" text)";

	public UploadSubjectSqlite(Context context) {
		super(context, dbName, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(CREATE_TABLE_SQL);
	}

	/**
	 * Empty, so raising dbVersion leaves the existing table exactly as it was; a schema change
	 * would not reach installed databases.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}
	
	/**
	 * 执行SQL语句
	 * @param sql
	 */
	public void executeSql(String sql)
	{
		// getReadableDatabase normally opens the database for writing, which is what lets this and
		// the other methods run writes through it.
		this.getReadableDatabase().execSQL(sql);
		this.getReadableDatabase().close();
	}
	/**
	 * 根据状态获取所有Id
	 * @param state
	 * @return
	 */
	public ArrayList<Integer> getAllIdByState(String state)
    {
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Loads every row with no selection and filters in Java; only the argument is trimmed, so
		// state " 1 " matches a stored "1", but a stored "1 " matches nothing.
		Cursor cursor = this.getReadableDatabase().query(dbName, null, null, null, null, null, null);
		if (cursor.moveToFirst()) 
		{
			do 
			{
				int id = cursor.getInt(cursor.getColumnIndex(UploadSubjectData.KEY_ID));
				String staString = cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_STATE.trim()));
				if (staString.equals(state.trim())) 
				{
					list.add(id);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		this.getReadableDatabase().close();
		
		return list;
	}
	
	/**
	 * 保存到数据库中
	 * @param upload
	 * @return
	 */
	public int insert(UploadSubjectData upload)
	{
		ContentValues cv = new ContentValues();
		cv.put(UploadSubjectData.KEY_STATE,upload.getState());
		cv.put(UploadSubjectData.KEY_REPLY,upload.getReply());
		cv.put(UploadSubjectData.KEY_TITLE,upload.getTitle());
		cv.put(UploadSubjectData.KEY_CONTENT,upload.getContent());
		cv.put(UploadSubjectData.KEY_IMG,upload.getImg());
		cv.put(UploadSubjectData.KEY_IMGS,upload.getImgs());
		cv.put(UploadSubjectData.KEY_PARAMS,upload.getParams());
		cv.put(UploadSubjectData.KEY_MAXIMG,upload.getMaximg());
		cv.put(UploadSubjectData.KEY_MAXWIDTH,upload.getMaxwidth());
		cv.put(UploadSubjectData.KEY_MAXHEIGHT,upload.getMaxheight());
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, and that value is
		// returned after a cast to int.
		long result = this.getReadableDatabase().insert(dbName, null, cv);
		this.getReadableDatabase().close();
		return (int) result;
	}

	/**
	 * 根据id更新状态
	 * @param id
	 * @param state
	 * @return
	 */
	public boolean updateById(int id,String state)
	{
		ContentValues values = new ContentValues();
		values.put(UploadSubjectData.KEY_STATE, state);
		// The id is joined straight into the where clause; the method returns true only if at
		// least one row was changed, so false means no row had that id.
		int result = this.getReadableDatabase().update(dbName, values, UploadSubjectData.KEY_ID+"="+id, null);
		this.getReadableDatabase().close();
		if (result>0) 
			return true;
		else 
			return false;
	}
	
	/**
	 * 根据ID查找返回
	 * @param id
	 * @return
	 */
	public UploadSubjectData selectById(int id)
	{
		UploadSubjectData upload = new UploadSubjectData();
		// With no matching row, the returned object keeps all its fields as empty strings rather
		// than being null; a column stored as NULL becomes a null field.
		Cursor cursor = this.getReadableDatabase().query(dbName, null, UploadSubjectData.KEY_ID+"="+id, null, null, null, null);
		if (cursor.moveToFirst()) 
		{
			upload.setId(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_ID)));
			upload.setState(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_STATE)));
			upload.setReply(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_REPLY)));
			upload.setTitle(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_TITLE)));
			upload.setContent(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_CONTENT)));
			upload.setImg(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_IMG)));
			upload.setImgs(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_IMGS)));
			upload.setParams(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_PARAMS)));
			upload.setMaximg(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_MAXIMG)));
			upload.setMaxwidth(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_MAXWIDTH)));
			upload.setMaxheight(cursor.getString(cursor.getColumnIndex(UploadSubjectData.KEY_MAXHEIGHT)));
		}
		cursor.close();
		this.getReadableDatabase().close();
		return upload;
	}
	/**
	 * 根据id删除
	 * @param id
	 * @return
	 */
	public boolean deleteById(int id)
	{
		// Returns true if a row with this id was deleted, and false if none existed.
		int result = this.getReadableDatabase().delete(dbName, UploadSubjectData.KEY_ID+"="+id, null);
		this.getReadableDatabase().close();
		if (result>0) 
			return true;
		else 
			return false;
	}
}
