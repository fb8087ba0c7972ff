/*
 * Collects fixed strings for local storage: directory paths under external storage, key names and
 * file names, with no methods beyond those inherited from UtilFile. The two directory paths are
 * computed once, when the class initializes, from the external storage location at that moment.
 */
package acore.tools;

import android.os.Environment;

import xh.basic.tool.UtilFile;

/**
 *功能描述：控制SD卡目录使用和需求
 */
public class FileManager extends UtilFile{

	/**
	 * Each key literal in this class is distinct, so no two constants name the same entry.
	 */
	public static final String ZAN_KEY = "zan";
	
	//###缓存根目录
	/**
	 * 设置APP数据根目录
	 */
	public static final String APP_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/momcare/";

	/**
	 * 设置缓存目录
	 */
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/momcare/cache/";

	/**
	 * 上次修改详情的时间
	 */
	public static final String UP_FAVOR_TIME_KEY = "upFavorTime";//上次修改详情的时间
	/**
	 * APP启动记载时间
	 */
	public static final String START_TIME_KEY = "startTime"; //APP启动记载时间
	
	/**
	 * 编码方式
	 */
	public static final String ENCODING = "UTF-8";
	
	/** 消息提示 */
	public static final String MSG_INFORM_KEY = "msgInform";
	/** 新消息数量 */
	public static final String NEW_MSG_KEY = "newMSG";
	/** 圈数据 */
	public static final String QUAN_KEY = "quan";
	/** 知识数据 */
	public static final String ZHISHI_KEY = "zhishi";

	/** 菜谱数据处理 */
	public static final String MENU_KEY = "menu";
	/** 菜品数据处理 */
	public static final String CAIPU_KEY = "caipu";

	public static final String INFORM_SING_KEY = "informSing";

	public static final String INFORM_SHORK_KEY = "informShork";

	public static final String USER_CHECK_KEY = "userCheck";

	/**
	 * Matches the folder segment inside APP_ROOT_DIR and CACHE_DIR, with a slash at each end, so
	 * it can be joined to another storage root.
	 */
	public static final String APP_DIR_NAME = "/momcare/";
	public static final String IMEI_KEY = "IMEI";
	public static final String APP_DATA_KEY = "appData";//app数据处理
	public static final String NOUS_KEY = "nous";

	public static final String PREG_INFO_KEY = "pregInfo";
	public static final String QUAN_CHANNEL_KEY = "quanChannel";//记录圈子的频道信息

	/**
	 * 记录每个首页数据处理
	 */
	public static final String INDEX_DATA_BY_KEY = "indexDataBY";
	/**
	 * Companion keys to INDEX_DATA_BY_KEY that differ only in their two-letter suffix, one for
	 * each index data set.
	 */
	public static final String INDEX_DATA_HY_KEY = "indexDataHY";
	public static final String INDEX_DATA_CH_KEY = "indexDataCH";

	/**
	 * 启动页信息描述
	 */
	public static final String WELCOME_DATA_KEY = "welcomeData";

	/**
	 *系统协议文件
	 */
	public static final String CONSTITUTION_FILE = "constitution.xh";
	/**
	 *购买协议文件
	 */
	public static final String BUY_BURDEN_FILE = "buyBurden.xh";
	/**
	 * 搜索历史记录
	 */
	public static final String SEARCH_HISTORY_FILE = "searchHis.xh";
	/**
	 * 历史搜索码值记录
	 */
	public static final String HISTORY_CODE_FILE = "historyCode.xh";

	/**
	 *设置新课程列表分类缓存
	 */
	public static final String LESSON_CATEGORY_KEY = "lessonCategory";

	public static final String COMMON_KEY = "common";

	/**
	 *记载APP相关信息
	 */
	public static final String APP_INFO_KEY = "appInfo";

	/**
	 *保存从服务器获取的token信息
	 */
	public static final String TOKEN_KEY = "token";

	/**
	 *记载是否需要更新APP的标志key
	 */
	public static final String IS_NEED_UPDATE_KEY = "isNeedUpdate";

	/**
	 *记载APP下载地址
	 */
	public static final String APP_DOWNLOAD_URL_KEY = "appDownloadUrl";

	/**
	 * 软件开启
	 */
	public static final String ONCE_START_APP_KEY = "once_start_app";

	/**
	 * 广告统计数目
	 */
	public static final String STAT_AD_COUNT_KEY = "statAdCount";

	public static final String DEVICE_KEY = "device";

	public static final String DOWN_DISH_LIMIT_KEY = "downDishLimit";

}
