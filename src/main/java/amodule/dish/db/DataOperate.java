/*
 * Static helpers over two stores: the ShowBuySqlite table of saved recipes and a plain-text search
 * history file. Reads and the history save run on the caller's thread. Saving and deleting recipes
 * each start a new Thread with SaveDishDataRunnable or DeleteDishRunnable and return at once, so a
 * read right after them may not see the change.
 */
package amodule.dish.db;

import acore.tools.FileManager;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 离线菜谱(购买清单)和搜索历史的本地存取
 */
public class DataOperate {
	/**
	 * loadPageBuyBurden每页的条数
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * 搜索历史最多保存的条数
	 */
	private static final int MAX_SEARCH_WORDS = 9;

	/**
	 * 菜谱code对应的已保存的详情json，未保存时为""；code为"x"时返回已保存菜谱的数量
	 */
	public static String buyBurden(Context context, String code) {
		ShowBuySqlite db = new ShowBuySqlite(context);
		// The "x" sentinel returns the row count as text, for example "3", instead of a json.
		if ("x".equals(code)) {
			return String.valueOf(db.getCount());
		}
		return db.selectJsonByCode(code);
	}

	/**
	 * 在子线程里保存菜谱详情json及其图片
	 */
	public static void saveBuyBurden(Context context, String json) {
		new Thread(new SaveDishDataRunnable(context, json)).start();
	}

	/**
	 * 在子线程里删除菜谱及其缓存图片
	 */
	public static void deleteBuyBurden(Context context, String code) {
		new Thread(new DeleteDishRunnable(context, code)).start();
	}

	/**
	 * 一页已保存的菜谱(page从1开始)，json数组，每项为一道菜谱的详情
	 */
	public static String loadPageBuyBurden(Context context, int page) {
		ShowBuySqlite db = new ShowBuySqlite(context);
		ArrayList<ShowBuyData> list = db.selectPage(page, PAGE_SIZE);
		JSONArray array = new JSONArray();
		for (ShowBuyData data : list) {
			try {
				// Each stored json is an array whose first object is the recipe. A row that fails
				// to parse, or holds an empty array, is skipped, so a page can hold fewer than
				// PAGE_SIZE entries.
				array.put(new JSONArray(data.getJson()).getJSONObject(0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return array.toString();
	}

	/**
	 * 把搜索词放到搜索历史最前面(去掉重复的)，条目以"\r\n"分隔
	 */
	public static void saveSearchWord(String word) {
		String path = FileManager.getDataDir() + FileManager.SEARCH_HISTORY_FILE;
		String[] oldWords = FileManager.readFile(path).split("\r\n");
		StringBuilder history = new StringBuilder(word);
		int count = 1;
		// count starts at 1 for the new word, so at most 9 lines are kept; old "a","b" with new
		// word "b" gives "b","a".
		for (int i = 0; i < oldWords.length && count < MAX_SEARCH_WORDS; i++) {
			// Blank lines and earlier copies of the word are dropped, which moves a repeated word
			// to the top.
			if (oldWords[i].length() > 0 && !oldWords[i].equals(word)) {
				history.append("\r\n").append(oldWords[i]);
				count++;
			}
		}
		FileManager.saveFileToCompletePath(path, history.toString(), false);
	}
}
