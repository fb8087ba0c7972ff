/*
 * Shows a web page or a native article, lesson, about page or topic in one activity. onCreate
 * reads the url and code extras, cuts the host off baike.app and lesson_info.app addresses, picks
 * the title, counts the page in InitWebview.loadState, wires the views and calls loadData. Each
 * request method hands this activity to a callback that writes into the package-visible fields and
 * views, as LessonLoadCallback does with html, nousCode, the favorite state and shareIntent.
 */
package obtarel.web;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 内置浏览器
 * baike.app 百科文章（收藏、投票、下一篇、分享），lesson_info.app 课程，关于我们，活动专题，其余网址直接在webview中打开
 */
public class ShowWeb extends AllActivity {
	/*数据*/
	String url = "";			// 传入的地址
	String code = "";			// 课程code / 文章code
	String nousCode = "";		// 当前文章code，收藏和投票用
	String targetCode = "";		// 下一篇的code
	String html = "";
	String pathUrl = "";		// 文章参数，如 ?code=5
	/**
	 * Entries are earlier pathUrl values; onBackPressed removes the last one and reloads it, and
	 * only leaves the page normally once the list is empty.
	 */
	ArrayList<String> pathList = new ArrayList<String>();	// 看过的文章，返回时逐篇退回
	String postUrl = StringManager.nousInfoUrl;				// 投票地址
	Intent shareIntent = null;
	boolean isFavorite = false;	// 收藏按钮的状态
	/**
	 * isFav is the state from the detail answer; prepareShare copies it into isFavorite, which
	 * drives the button.
	 */
	boolean isFav = false;		// 详情返回的收藏状态
	int youyongCount = 0, meiyongCount = 0;
	int effectiveCount = 0, ineffectiveCount = 0;
	ArrayList<Map<String, String>> nextList = new ArrayList<Map<String, String>>();

	/*控件*/
	ScrollView scrollView;
	LinearLayout bottomLayout, infoView, nousLayout, voteLayout, shareBar;
	ImageView favIcon, favoriteIcon, imageView;
	TextView favText, favoriteText, nextTitle, youyongButton, meiyongButton;
	View nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getString("url") != null)
				url = bundle.getString("url");
			if (bundle.getString("code") != null)
				code = bundle.getString("code");
		}
		// 带域名的 baike.app / lesson_info.app 只留相对部分，由本页原生加载
		String[] apps = { "baike.app", "lesson_info.app" };
		for (String app : apps) {
			if (url.indexOf(app) > 0)
				url = url.substring(url.indexOf(app));
		}
		String title = "";
		// The title checks need the name at index 0, which the trimming above provides; any other
		// address gets an empty title.
		if (url.indexOf("baike.app") == 0)
			title = "孕育百科";
		else if (url.indexOf("lesson_info.app") == 0)
			title = "今日课堂";
		else if (url.equals(StringManager.aboutUsUrl))
			title = "关于我们";
		// 打开的网页层数，AppCommon.openUrl 超过4层时在当前页加载
		InitWebview.loadState++;
		initActivity(title, 2, 0, R.layout.cO, R.layout.a_show_web);
		initView();
		loadData();
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.web_scroll);
		bottomLayout = (LinearLayout) findViewById(R.id.web_bottom);
		infoView = (LinearLayout) findViewById(R.id.web_info);
		nousLayout = (LinearLayout) findViewById(R.id.web_nous);
		voteLayout = (LinearLayout) findViewById(R.id.web_vote);
		shareBar = (LinearLayout) findViewById(R.id.web_share_bar);
		// 百科和课程共用一个收藏按钮
		favIcon = favoriteIcon = (ImageView) findViewById(R.id.web_fav_icon);
		favText = favoriteText = (TextView) findViewById(R.id.web_fav_text);
		nextButton = findViewById(R.id.web_next);
		imageView = (ImageView) findViewById(R.id.web_next_img);
		nextTitle = (TextView) findViewById(R.id.web_next_title);
		youyongButton = (TextView) findViewById(R.id.web_youyong);
		meiyongButton = (TextView) findViewById(R.id.web_meiyong);

		findViewById(R.id.web_back).setOnClickListener(new BackPressClickListener(this));
		findViewById(R.id.web_home).setOnClickListener(new HomeClickListener(this));
		findViewById(R.id.web_close).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.web_fav).setOnClickListener(new FavoriteClickListener(this));
		findViewById(R.id.web_share).setOnClickListener(new ShareStartClickListener(this));
		nextButton.setOnClickListener(new AddPathClickListener(this));
		youyongButton.setOnClickListener(new VoteOneClickListener(this));
		meiyongButton.setOnClickListener(new VoteTwoClickListener(this));
		reloadButton.setOnClickListener(new ReloadDataClickListener(this));
	}

	/**
	 * 按地址加载：百科、课程、关于我们、活动，其余交给 AppCommon.openUrl
	 */
	@Override
	public void loadData() {
		// The reload button is hidden on each attempt; a failing callback such as
		// LessonLoadCallback shows it again.
		reloadButton.setVisibility(View.GONE);
		loadManager.setLoading(new UrlClickListener(this));
	}

	/**
	 * 加载 pathUrl 对应的百科文章
	 */
	void loadPage() {
		// Example: pathUrl ?code=5 becomes code=5, so nousCode is 5; with no code it is empty. The
		// request appends pathUrl as it is, question mark included.
		Map<String, String> params = StringManager.getMapByString(this, pathUrl.replace("?", ""), "&", "=");
		nousCode = params.get("code") != null ? params.get("code") : "";
		ReqInternet.in().doGet(StringManager.baikeDetailUrl + pathUrl, new DetailLoadCallback(this, this));
	}

	/**
	 * lesson_info.app?role=1&code= 课程详情
	 */
	void openLessonInfo() {
		// A code extra wins; otherwise it is read from the query. With no question mark, indexOf
		// gives -1 and the whole url is parsed; with no code at all, the request ends in ?code=
		// with nothing after it.
		if (code.length() == 0) {
			Map<String, String> params = StringManager.getMapByString(this, url.substring(url.indexOf("?") + 1), "&", "=");
			if (params.get("code") != null)
				code = params.get("code");
		}
		ReqInternet.in().doGet(StringManager.lessonInfoUrl + "?code=" + code, new LessonLoadCallback(this, this));
	}

	/**
	 * 活动专题
	 */
	void openActivity() {
		ReqInternet.in().doGet(url, new TopicLoadCallback(this, this));
	}

	/**
	 * 关于我们
	 */
	void openAboutUs() {
		ReqInternet.in().doGet(StringManager.aboutUsUrl, new HtmlLoadCallback(this, this));
	}

	/**
	 * 分享栏（收藏、分享）就绪：收藏按钮的状态以详情里的 is_fav 为准
	 */
	void prepareShare() {
		isFavorite = isFav;
	}

	/**
	 * 下一篇：标题、图片，点击后加载 targetCode
	 */
	void showNextInfo(Map<String, String> next) {
		nextList.clear();
		// A missing or empty code hides the button and leaves nextList empty; otherwise nextList
		// holds just this one entry.
		if (next.get("code") == null || next.get("code").length() == 0) {
			nextButton.setVisibility(View.GONE);
			return;
		}
		nextList.add(next);
		targetCode = next.get("code");
		nextTitle.setText("下一篇：" + next.get("title"));
		nextButton.setVisibility(View.VISIBLE);
		String img = next.get("img");
		// The picture is fetched only for addresses starting with http.
		if (img != null && img.indexOf("http") == 0)
			ReqInternet.in().loadImageFromUrl(img, new ImageLoadCallback(this, this), "cache");
	}

	/**
	 * 详情返回的票数，之后的投票在此基础上累加
	 */
	void showVoteCount(int youyong, int meiyong) {
		effectiveCount = youyong;
		ineffectiveCount = meiyong;
		updateVoteCount(youyong, meiyong);
	}

	void updateVoteCount(int effective, int ineffective) {
		youyongButton.setText("有用(" + effective + ")");
		meiyongButton.setText("没用(" + ineffective + ")");
	}

	/**
	 * 看过下一篇时，返回先退回上一篇
	 */
	@Override
	public void onBackPressed() {
		if (pathList.size() > 0) {
			pathUrl = pathList.remove(pathList.size() - 1);
			loadPage();
		} else {
			super.onBackPressed();
		}
	}
}
