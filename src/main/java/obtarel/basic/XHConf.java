/*
 * Process-wide settings object created lazily by in(). It exposes public mutable fields with
 * defaults, and its two setup methods pass work on to FileManager and StringManager.
 */
package obtarel.basic;

import acore.tools.FileManager;
import acore.tools.StringManager;

import android.content.Context;

/**
 * 全局配置：调试开关、编码、网页超时等
 */
public class XHConf {

	private static XHConf conf = null;

	public boolean isDebug = false;//调试日志开关
	public String charset = "UTF-8";//请求编码
	public long pageTimeout = 20000;//网页加载超时(毫秒)
	public boolean showManager = false;//是否总显示管理入口

	private XHConf() {
	}

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized XHConf in() {
		if (conf == null) {
			conf = new XHConf();
		}
		return conf;
	}

	/**
	 * 图片缓存配置：图片按级别缓存在文件管理的SD目录下
	 */
	public void setImgConf(Context context) {
		FileManager.init(context);
	}

	/**
	 * 读取保存的域名并替换请求地址
	 */
	public void setUrlConf(Context context) {
		// The domain saved under the appInfo key "domain" is passed to StringManager.changeUrl.
		String domain = FileManager.loadShared(context, "appInfo", "domain").toString();
		StringManager.changeUrl(domain);
	}
}
