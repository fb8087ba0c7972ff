/*
 * Plain holder for one saved-recipe row. The KEY_ constants are the column names ShowBuySqlite
 * uses in its schema and queries, and each string field starts as "" rather than null.
 */
package amodule.dish.db;

/**
 * 离线菜谱(购买清单)的一条记录：菜谱code、名称、保存时间和整份菜谱详情json
 */
public class ShowBuyData {
	/**
	 * The autoincrement id has no field here; selectPage only uses it for ordering.
	 */
	public final static String KEY_ID = "id";
	public final static String KEY_CODE = "code";
	public final static String KEY_NAME = "name";
	public final static String KEY_ADD_TIME = "addTime";
	public final static String KEY_JSON = "json";

	private String code = "";
	private String name = "";
	private String addTime = "";
	private String json = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
