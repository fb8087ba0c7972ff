/*
 * Creates database.db with a single channel table. The public constants name the table and its
 * columns, so callers can build queries from them. An _id autoincrement key sits alongside a
 * separate integer id column. onUpgrade reruns onCreate, whose "if not exists" leaves an existing
 * table untouched.
 */
package amodule.quan.tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 创建数据库
 *
 */
public class SQLHelper extends SQLiteOpenHelper {
	/**
	 * Kept only so getContext can return the context this helper was built with.
	 */
	private Context context;
	public final static String DB_NAME = "database.db";
	public final static int DB_VERSION = 1;
	public static final String TABLE_CHANNEL="channel";
	public static final String COLUMN_ID="id";
	public static final String COLUMN_NAME="name";
	public static final String COLUMN_RANK="rank";
	public static final String COLUMN_SELECTED="selected";
	public static final String COLUMN_FIX="fix";
	public static final String COLUMN_NAME_PY="name_py";
	public static final String COLUMN_IMG="img";
	public static final String COLUMN_DES="des";
	public static final String COLUMN_STYLE="style";
	public SQLHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite accepts any declared type name. The "selected" column is declared as SELECTED,
		// which matches none of SQLite's type keywords and so gets numeric affinity.
		db.execSQL("create table if not exists "+TABLE_CHANNEL+
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT, "+COLUMN_ID+
				" INTEGER , "+COLUMN_NAME+" TEXT , "+COLUMN_RANK+" INTEGER , "+COLUMN_SELECTED+" SELECTED , "+COLUMN_FIX+" INTEGER , "+COLUMN_NAME_PY+" TEXT , "+COLUMN_IMG+" TEXT , "+COLUMN_DES+" TEXT , "+COLUMN_STYLE+" TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because of the "if not exists", a version bump neither adds nor changes columns in a
		// table that already exists.
		onCreate(db);
	}

}
