/*
 * Profile page of one user. A single request for the first page of posts also returns the user's
 * data, which fills the header, and the same response is handed to the posts tab. Two tab views,
 * posts and fans, are created on the first response and stacked in one FrameLayout, with only the
 * current one visible. Switching tabs passes the leaving tab's onPause state to the entered tab's
 * onResume. Each tab runs initLoad the first time it is shown, and doReload reloads the profile
 * and the current tab.
 */
package amodule.user.activity;

import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.widget.LayoutScroll;

import amodule.user.view.MyselfSubject;
import amodule.user.view.OtherHomepageFans;
import amodule.user.view.TabContentView;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户首页：头像（模糊背景）、昵称、签名、关注、举报，下面是帖子和粉丝两个tab。
 * 头部浮在列表上面，随列表滑动（MyselfSubject/OtherHomepageFans的列表头部留出同样的高度）。
 */
public class FriendHome extends AllActivity {
	/** 当前的用户首页，tab里的列表取它的头部布局 */
	public static FriendHome instance = null;

	/**
	 * Profile fields merged from each response. fan_num is also adjusted locally when the follow
	 * state changes.
	 */
	public Map<String, String> userInfo = new HashMap<String, String>();
	/** tab页：0帖子，1粉丝 */
	public TabContentView[] pages = null;

	public LinearLayout headerLayout;
	public LayoutScroll scrollLayout;
	public View bigImage;
	public TextView userInfoText;
	ImageView avatarImage, backgroundImage;
	View backgroundLayout;

	private FrameLayout tabContent;
	private TextView nickNameText, countText, followText, editText, barTitleText;
	private TextView[] tabTexts;
	private String userCode = "";
	/**
	 * Stays -1 until the first selectTab, so selecting tab 0 is not skipped as already current.
	 */
	private int currentTab = -1;
	/**
	 * Records, per tab, whether initLoad has run; later selections call onResume instead.
	 */
	private boolean[] tabLoaded = new boolean[2];
	/**
	 * The last applied fol_state, compared with the new one to adjust the fan count. Empty means
	 * there is no previous state.
	 */
	private String followState = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// userCode，从链接（userIndex.app）打开时是code
			userCode = bundle.getString("userCode") != null ? bundle.getString("userCode") : bundle.getString("code");
		}
		// getString returns null when neither key is present. The empty string keeps isMyself and
		// the URL building from working on null.
		if (userCode == null)
			userCode = "";
		initActivity("", 2, 0, 0, R.layout.a_user_friend_home);
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		ReqInternet.in().doGet(getDataUrl(), new FriendHomeDataCallback(this, this, isMyself()));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer FriendHome may already have replaced instance, so it is cleared only if it still
		// points here.
		if (instance == this)
			instance = null;
	}

	private void initViews() {
		headerLayout = (LinearLayout) findViewById(R.id.friend_header);
		scrollLayout = (LayoutScroll) findViewById(R.id.friend_scroll_bar);
		bigImage = findViewById(R.id.friend_big_img);
		userInfoText = (TextView) findViewById(R.id.friend_info);
		avatarImage = (ImageView) findViewById(R.id.friend_avatar);
		backgroundImage = (ImageView) findViewById(R.id.friend_bg_img);
		backgroundLayout = findViewById(R.id.friend_bg_layout);
		nickNameText = (TextView) findViewById(R.id.friend_nick);
		countText = (TextView) findViewById(R.id.friend_count);
		followText = (TextView) findViewById(R.id.friend_follow);
		editText = (TextView) findViewById(R.id.friend_edit);
		barTitleText = (TextView) findViewById(R.id.friend_bar_title);
		tabTexts = new TextView[] { (TextView) findViewById(R.id.friend_tab_subject), (TextView) findViewById(R.id.friend_tab_fans) };
		tabContent = (FrameLayout) findViewById(R.id.friend_tab_content);

		findViewById(R.id.friend_bar_back).setOnClickListener(new FriendHomeCloseListener(this));
		findViewById(R.id.friend_report).setOnClickListener(new ReportClickListener(this));
		avatarImage.setOnClickListener(new BigImageClickListener(this));
		followText.setOnClickListener(new AttentionClickListener(this));
		editText.setOnClickListener(new UserInfoClickListener(this));
		for (int i = 0; i < tabTexts.length; i++)
			tabTexts[i].setOnClickListener(new TabClickListener(this, i));
	}

	/** 第一页帖子，带着用户信息（customer） */
	private String getDataUrl() {
		return StringManager.userListUrl + "?code=" + userCode + "&type=thread&page=1";
	}

	private boolean isMyself() {
		// Compares against the code held in LoginManager.userInfo, so it is true on the logged-in
		// user's own page.
		return userCode.equals(LoginManager.userInfo.get("code"));
	}

	/**
	 * 重新加载用户信息和当前tab（列表下拉）
	 */
	public void doReload() {
		ReqInternet.in().doGet(getDataUrl(), new FriendHomeDataCallback(this, this, isMyself()));
		// Before the first response has created pages, only the profile request is sent.
		if (pages != null && currentTab >= 0)
			pages[currentTab].initLoad();
	}

	/**
	 * 用户数据返回：第一项的customer是用户信息，obj是第一页帖子（交给帖子tab显示，不再请求）
	 */
	final void loadDataSuccessed(Object returnObj) {
		ArrayList<Map<String, String>> arr = StringManager.getListMapByJson(returnObj);
		// If the first item or its customer list is missing, userInfo keeps its earlier values
		// instead of failing.
		ArrayList<Map<String, String>> users = arr.size() > 0 ? StringManager.getListMapByJson(arr.get(0).get("customer")) : new ArrayList<Map<String, String>>();
		if (users.size() > 0)
			userInfo.putAll(users.get(0));
		nickNameText.setText(userInfo.get("nick_name"));
		barTitleText.setText(userInfo.get("nick_name"));
		String info = userInfo.get("info");
		userInfoText.setText(info == null ? "" : info);
		userInfoText.setVisibility(info == null || info.length() == 0 ? View.GONE : View.VISIBLE);
		// Cleared so the server's fol_state is taken as it is, without shifting the fan count a
		// second time.
		followState = "";
		setBarFollow(userInfo.get("fol_state"));
		String img = userInfo.get("img");
		if (img != null && img.length() > 0)
			ReqInternet.in().loadImageFromUrl(img, new AvatarBlurCallback(this, this), "cache");
		// Tabs are built only on the first response, and only that response is given to
		// MyselfSubject. Reloads reuse the same tabs.
		if (pages == null) {
			pages = new TabContentView[2];
			pages[0] = new MyselfSubject(this, userCode, returnObj);
			pages[1] = new OtherHomepageFans(this, userCode);
			for (int i = 0; i < pages.length; i++) {
				// The tabs are tagged "0" and "1". Every content view starts hidden until
				// selectTab(0) shows the posts tab and starts its first load.
				View content = pages[i].createTabContent(i + "");
				content.setVisibility(View.GONE);
				tabContent.addView(content);
			}
			selectTab(0);
		}
	}

	/** 帖子tab显示出第一页后 */
	public void show() {
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 切换tab：记下离开的tab的头部位置，交给新tab
	 */
	final void selectTab(int index) {
		if (pages == null || index == currentTab)
			return;
		// The leaving tab's onPause result, or "0" when no tab was shown yet, is the state the
		// entered tab resumes with.
		String state = currentTab >= 0 ? pages[currentTab].onPause() : "0";
		currentTab = index;
		for (int i = 0; i < pages.length; i++)
			pages[i].contentView.setVisibility(i == index ? View.VISIBLE : View.GONE);
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setSelected(i == index);
			tabTexts[i].setTextColor(Color.parseColor(i == index ? "#FD86AA" : "#666666"));
		}
		// The first display calls initLoad, and later displays call onResume. doReload can still
		// call initLoad again on the current tab.
		if (!tabLoaded[index]) {
			tabLoaded[index] = true;
			pages[index].initLoad();
		} else
			pages[index].onResume(state);
	}

	/**
	 * 关注栏：fol_state 1自己（显示编辑资料），2未关注，3已关注；关注数跟着关注/取消变
	 */
	final void setBarFollow(String folState) {
		String state = folState == null ? "" : folState;
		// The user's own page, or state 1, hides the follow button. The edit button shows only on
		// the own page, so state 1 on another user's page shows neither.
		if (isMyself() || state.equals("1")) {
			followText.setVisibility(View.GONE);
			editText.setVisibility(isMyself() ? View.VISIBLE : View.GONE);
		} else {
			editText.setVisibility(View.GONE);
			followText.setVisibility(View.VISIBLE);
			followText.setText(state.equals("3") ? "已关注" : "关注");
			int fans = parseNum(userInfo.get("fan_num"));
			// Only a real change moves the count: 2→3 adds one, and 3→2 removes one, but never
			// below 0. For example, fan_num "10" becomes "11" after following.
			if (followState.equals("2") && state.equals("3"))
				fans++;
			else if (followState.equals("3") && state.equals("2"))
				fans = Math.max(0, fans - 1);
			userInfo.put("fan_num", fans + "");
		}
		followState = state;
		// Missing or non-numeric counts show as 0.
		countText.setText("帖子 " + parseNum(userInfo.get("thread_num")) + "    粉丝 " + parseNum(userInfo.get("fan_num")));
	}

	/** 接口返回的数据里取用户的fol_state */
	final void setBarFollow(Object returnObj) {
		// Reads the same customer shape as loadDataSuccessed. If anything is missing, the bar is
		// left unchanged.
		ArrayList<Map<String, String>> arr = StringManager.getListMapByJson(returnObj);
		if (arr.size() > 0) {
			ArrayList<Map<String, String>> users = StringManager.getListMapByJson(arr.get(0).get("customer"));
			if (users.size() > 0)
				setBarFollow(users.get(0).get("fol_state"));
		}
	}

	/**
	 * Integer.parseInt throws on null or non-numeric text, and both cases yield 0.
	 */
	private int parseNum(String num) {
		try {
			return Integer.parseInt(num);
		} catch (Exception e) {
			return 0;
		}
	}
}
