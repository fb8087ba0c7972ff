package amodule.main;

import acore.override.activity.AllActivity;

import amodule.main.activity.MainHome;
import amodule.main.activity.MainMine;
import amodule.main.activity.MainQuan;
import amodule.main.activity.MainSurprised;
import amodule.user.activity.MessageCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 主页面：底部五个tab，每个tab是一个子activity（首页、妈妈圈、惊喜、消息、我的）
 * The TabHost keeps the current index that other classes read and set; the tab bar and the
 * swap of the child windows are done here, so they work the same with any TabHost.
 */
public class MainTab extends TabActivity implements View.OnClickListener, TabHost.OnTabChangeListener, TabHost.TabContentFactory {

	/** The running tab host, null before it is created and after it is destroyed. */
	public static MainTab instance = null;
	/** The activity whose exit ends the process (see ExitDialogListener); it is this tab host. */
	public static Activity mainActivity = null;
	/** The tab activity resumed last; each tab sets it in onResume. */
	public static Activity currentActivity = null;
	public static TabHost tabHost = null;
	/** The tab bar's views by tab index; tab 3 holds the unread badges. */
	public static View[] tabViews = null;
	/** Resumed activities of this level or above finish (see AllActivity.onResume); 1000 = none. */
	public static int closeLevel = 1000;
	/** Tab to show when this screen resumes, set by screens above it before they finish; -1 = none. */
	public static int selectedTab = -1;
	/** Set to 1 after a manager account logged in. */
	public static int loginFlag = 0;
	/** 1 while the tab host runs, 0 after exit. */
	public static int state = 0;
	/** Polls the unread message count (TabTimerTask). */
	public static Timer timer = null;
	public static int timerCount = 0;

	/** Message poll interval. */
	private static final long POLL_PERIOD = 60 * 1000;
	private static final Class<?>[] TAB_CLASSES = { MainHome.class, MainQuan.class, MainSurprised.class, MessageCenter.class, MainMine.class };
	private static final int[] TAB_LABELS = { R.string.main_tab_home, R.string.main_tab_quan, R.string.main_tab_surprised, R.string.main_tab_msg, R.string.main_tab_mine };

	/** Tab activities by tab index; each registers itself in onCreate. */
	public Map<Integer, Activity> tabActivities = new HashMap<Integer, Activity>();

	private Intent[] tabIntents;
	private FrameLayout tabContent;
	private int shownTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mainActivity = this;
		state = 1;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tab);
		// The tabs are built once the window is up; the launch extras go to the home tab.
		new Handler().post(new TabStartTask(this, getIntent().getExtras()));
	}

	/**
	 * 初始化tab栏和tab
	 */
	void initUI() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabContent = (FrameLayout) findViewById(R.id.main_tab_content);
		LinearLayout tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
		LayoutInflater inflater = LayoutInflater.from(this);
		tabViews = new View[TAB_CLASSES.length];
		tabIntents = new Intent[TAB_CLASSES.length];
		for (int i = 0; i < TAB_CLASSES.length; i++) {
			tabIntents[i] = new Intent(this, TAB_CLASSES[i]);
			View tabView = inflater.inflate(R.layout.main_tab_item, tabBar, false);
			((TextView) tabView.findViewById(R.id.main_tab_label)).setText(TAB_LABELS[i]);
			tabView.setTag(i);
			tabView.setOnClickListener(this);
			tabBar.addView(tabView);
			tabViews[i] = tabView;
			tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(getString(TAB_LABELS[i])).setContent(this));
		}
	}

	/**
	 * 传入启动参数，打开首个tab，开始消息轮询
	 * @param bundle the launch extras (url, from, ...), handed to the home tab
	 */
	void initData(Bundle bundle) {
		if (bundle != null)
			tabIntents[0].putExtras(bundle);
		tabHost.setOnTabChangedListener(this);
		int first = selectedTab >= 0 ? selectedTab : 0;
		selectedTab = -1;
		tabHost.setCurrentTab(first);
		showTab(tabHost.getCurrentTab());

		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		timer = new Timer(true);
		timer.schedule(new TabTimerTask(this, new Handler()), 0, POLL_PERIOD);
	}

	@Override
	public void onClick(View v) {
		tabHost.setCurrentTab((Integer) v.getTag());
	}

	@Override
	public void onTabChanged(String tabId) {
		showTab(tabHost.getCurrentTab());
	}

	/**
	 * Tab contents are the child windows shown by showTab; the TabHost only gets an empty view.
	 */
	@Override
	public View createTabContent(String tag) {
		return new View(this);
	}

	/**
	 * 显示第index个tab：启动（或恢复）它的activity，把它的窗口放进内容区
	 */
	private void showTab(int index) {
		if (index == shownTab || index < 0 || index >= tabIntents.length)
			return;
		shownTab = index;
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
		}
		Window window = getLocalActivityManager().startActivity("tab" + index, tabIntents[index]);
		View decor = window.getDecorView();
		tabContent.removeAllViews();
		if (decor.getParent() != null)
			((ViewGroup) decor.getParent()).removeView(decor);
		tabContent.addView(decor, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		decor.setFocusableInTouchMode(true);
		((ViewGroup) decor).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		decor.requestFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 其他页面要求返回时显示的tab
		if (selectedTab >= 0 && tabViews != null) {
			tabHost.setCurrentTab(selectedTab);
			selectedTab = -1;
		}
	}

	/**
	 * Back goes to the tab shown, whose AllActivity asks whether to exit.
	 */
	@Override
	public void onBackPressed() {
		Activity current = getLocalActivityManager().getCurrentActivity();
		if (current != null)
			current.onBackPressed();
		else
			super.onBackPressed();
	}

	/**
	 * 退出应用
	 * @param act the activity asking to exit
	 * @param showDialog true asks first (back key), false exits at once (menu item)
	 */
	public void doExit(AllActivity act, boolean showDialog) {
		ExitDialogListener exitListener = new ExitDialogListener(this, act);
		if (!showDialog) {
			exitListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
			return;
		}
		// A tab's dialog goes on this window, which holds the tab's.
		Activity owner = act.getParent() != null ? act.getParent() : act;
		new AlertDialog.Builder(owner)
				.setTitle("退出")
				.setMessage("确定要退出吗？")
				.setPositiveButton("退出", exitListener)
				.setNegativeButton("取消", new CancelDialogListener(this))
				.create().show();
	}

	/**
	 * 关闭主页面（不结束进程），例如外部链接重新打开应用之前
	 */
	public void doExitMain() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		finish();
	}

	/**
	 * 清理sd卡缓存
	 */
	public static void clearCache() {
		new Thread(new CacheCleanTask()).start();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			instance = null;
			mainActivity = null;
			tabViews = null;
		}
		super.onDestroy();
	}
}
