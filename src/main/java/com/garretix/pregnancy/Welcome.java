/*
 * Launch screen that stores device info and start time, gets a token, then logs in, saves app data
 * and fetches the full-screen ad config. After 3 seconds, a tap on the splash image, or back,
 * navigate runs once, guarded by navigated. First-time users go to the Introduce guide; returning
 * users see the Introduce ad while statAdCount is at most display_count, and otherwise go to
 * MainTab with any notification or scheme url forwarded.
 */
package com.garretix.pregnancy;

import acore.logic.AppCommon;
import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import amodule.main.MainTab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.basic.XHConf;

import java.util.HashMap;
import java.util.Map;

public class Welcome extends AllActivity {
	/**
	 * Set to the newest instance in onCreate.
	 */
	public static AllActivity activeWelcome;

	private final int introNavType = 0; // 普通导航
	private final int clickNavType = 1; // 点击导航
	boolean navigated = false; // 是否已导航出去

	private ImageView splashImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeWelcome = this;
		initActivity("", 2, 0, 0, R.layout.dB);
		// Image and URL config are set before any request below is made.
		XHConf.in().setImgConf(this);
		XHConf.in().setUrlConf(this);
		initView();
		loadInitialData();
		// 3秒后自动导航
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Skips navigating if a tap or back press already did.
				if (!navigated) {
					navigate(introNavType);
				}
			}
		}, 3000);
	}

	/**
	 * 初始化监听
	 */
	private void initView() {
		splashImage = (ImageView) findViewById(R.id.yl);
		splashImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!navigated) {
					navigate(clickNavType);
				}
			}
		});
	}

	/**
	 * 加载初始数据
	 */
	private void loadInitialData() {
		splashImage.setImageResource(R.drawable.wl);

		Map<String, String> map = new HashMap<>();
		map.put("device", ToolsDevice.getPhoneDevice(Welcome.this));// 收集设备信息
		FileManager.saveShared(Welcome.this, "appInfo", map);

		Map<String, String> mapSaveTime = new HashMap<>();
		mapSaveTime.put("startTime", System.currentTimeMillis() + "");// 保存启动时间
		FileManager.saveShared(Welcome.this, "appInfo", mapSaveTime);

		LoadManager.getReqToken(new InternetCallback(this) {
			@Override
			public void loaded(int i, String s, Object o) {
				// Only on token success does it log in, save app data and request the ad config,
				// in that order; failures show a toast.
				if (i >= 50) {
					LoginManager.loginByAuto(AppCommon.getMainAct());
					AppCommon.saveAppData();
					AppCommon.saveAppDownloadUrl(AppCommon.getMainAct());
					requestConfig();
				} else {
					toastFaildRes(i, true, o);
				}
			}
		});
	}

	/**
	 * 读取欢迎页广告信息
	 */
	final void requestConfig() {
		ReqInternet.in().doGet(StringManager.fullScreenAdUrl, new InternetCallback(this) {
			@Override
			public void loaded(int i, String s, Object o) {
				if (i >= 50) {
					// Stored welcome info is what navigate and Introduce read; if it arrives after
					// navigation, this launch uses what an earlier launch saved.
					AppCommon.saveWelcomeInfo(o.toString());
				}
			}
		});
	}

	/**
	 * 导航，若已启动过应用则进入广告页或首页，否则进入引导页
	 * 
	 * @param type
	 *            导航类型，0：普通导航，1：点击导航
	 */
	private void navigate(int type) {
		navigated = true;
		Map<String, String> welcomeInfo = AppCommon.getWelcomeInfo();
		String onceStart = FileManager.loadShared(this, "appInfo", "once_start_app").toString();
		// Introduce sets this to "true" in guide mode; an empty or other value sends the user to
		// the guide.
		if (!"".equals(onceStart) && Boolean.parseBoolean(onceStart)) {
			if (welcomeInfo != null) {
				String statAdCount = FileManager.loadShared(this, "appInfo", "statAdCount").toString();
				int count = TextUtils.isEmpty(statAdCount) ? 0 : Integer.parseInt(statAdCount);
				int display_count = !TextUtils.isEmpty(welcomeInfo.get("display_count")) ? Integer.parseInt(welcomeInfo.get("display_count")) : 0;
				// With display_count 3 the ad shows at counts 0 to 3, four times, since Introduce
				// increments on each showing; a missing display_count allows one showing.
				if (count <= display_count) {
					Intent intent = new Intent(this, Introduce.class);
					intent.putExtra("type", "ad");
					addUrlExtra(intent);
					startActivity(intent);
					finish();
					return;
				}
			}
			Intent intent = new Intent(this, MainTab.class);
			// Carries the launch extras over to MainTab.
			intent.putExtras(getIntent());

			switch (type) {
			case introNavType:
				addUrlExtra(intent);
				break;
			case clickNavType:
				addUrlExtra(intent);
				break;
			}
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, Introduce.class);
			intent.putExtra("type", "introdece");
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 向intent添加url参数
	 */
	private void addUrlExtra(Intent intent) {
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// A notification url takes priority and returns early, so scheme data is then ignored.
			if ("notify".equals(bundle.getString("from"))) {
				// 通知栏
				intent.putExtra("url", bundle.getString("url"));
				return;
			}
		}
		if (getIntent().getData() != null) {// URL Schema
			// An existing MainTab is exited before the new one opens with the scheme URL.
			if (MainTab.instance != null) {
				MainTab.instance.doExitMain();
			}
			intent.putExtra("url", getIntent().getData().toString());
		}
	}

	@Override
	public void onBackPressed() {
		// Back before navigation navigates at once instead of closing the app.
		if (!navigated) {
			navigate(introNavType);
		}
	}
}
