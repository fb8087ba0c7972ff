/*
 * Holds one draft post or article as eleven string fields, each starting as the empty string, so a
 * getter returns null only after a setter stores null. The KEY_ constants are the column names
 * that UploadSubjectSqlite uses to build its table, write rows and read them back.
 */
package amodule.quan.db.upload;

/**
 *用于存放帖子，文章的草稿箱
 */
public class UploadSubjectData 
{
	/**
	 * These key strings are the actual SQLite column names used in CREATE_TABLE_SQL, insert and
	 * selectById, so changing one changes the schema and the lookups together.
	 */
	public static String KEY_ID="id";
	public static String KEY_STATE="state";
	public static String KEY_REPLY="reply";
	public static String KEY_TITLE="title";
	public static String KEY_CONTENT="content";
	public static String KEY_IMG="img";
	public static String KEY_IMGS="imgs";
	public static String KEY_PARAMS="params";
	public static String KEY_MAXIMG="maximg";
	public static String KEY_MAXWIDTH="maxwidth";
	public static String KEY_MAXHEIGHT="maxheight";
	
	/**
	 * Kept as text even though the table column is an autoincrement integer; selectById fills it
	 * with cursor.getString on that column.
	 */
	private String id="";
	private String state="";
	private String reply="";
	private String title="";
	private String content="";
	private String img="";
	private String imgs="";
	private String params="";
	private String maximg="";
	private String maxwidth="";
	private String maxheight="";

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getReply() {
		return reply;
	}
	public void setReply(String reply) {
		this.reply = reply;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgs() {
		return imgs;
	}
	public void setImgs(String imgs) {
		this.imgs = imgs;
	}
	public String getParams() {
		return params;
	}
	public void setParams(String params) {
		this.params = params;
	}

	public String getMaximg() {
		return maximg;
	}
	public void setMaximg(String maximg) {
		this.maximg = maximg;
	}
	public String getMaxwidth() {
		return maxwidth;
	}
	public void setMaxwidth(String maxwidth) {
		this.maxwidth = maxwidth;
	}
	public String getMaxheight() {
		return maxheight;
	}
	public void setMaxheight(String maxheight) {
		this.maxheight = maxheight;
	}

	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
}
