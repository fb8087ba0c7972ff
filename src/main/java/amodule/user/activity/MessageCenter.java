/*
 * Message-centre tab screen: it registers itself as tab 3 of MainTab, builds a pull-to-refresh
 * list whose header shows a count, and pages through messages fetched by GET. onResume syncs the
 * login-dependent views and decides whether to refetch. loadData builds the paged URL and hands
 * the reply to MessageListCallback. Clicks toggle the message type between "default" and "state",
 * post the clear-read request, or open the login or feedback screens. onCreate must run initViews
 * before initAdapter, since the adapter takes the listView, and setClick last, since loading is
 * wired to both.
 */
package amodule.user.activity;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.main.MainTab;
import amodule.user.activity.login.UserLogin;
import amodule.user.adapter.AdapterMainMsg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;
import obtarel.feekback.activity.Feekback;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 消息中心
 */
@SuppressLint("InflateParams")
public class MessageCenter extends AllActivity implements View.OnClickListener{

	public ArrayList<Map<String, String>> 	messageList;				// 详细信息列表
	public ListView							listView = null;		// listView
	AdapterMainMsg 							adapter;				// listView的adapter
	private String 							msgType = "default";	// 消息类型（所有消息，小贴士）
	/**
	 * Starts at 0; loadData sets it to 1 on a reload and adds one on each load-more.
	 */
	int page=0;//内容当前页数
	int requestCount=0;
	String pageTime="";//本次请求时间
	/**
	 * isDataLoaded turns true on the first loadData call, which lets onResume skip refetching
	 * afterwards.
	 */
	public boolean isDataLoaded = false , isLoadMoreEnabled = true;//记录是否已加载过
	PtrClassicFrameLayout ptrLayout;// 下拉刷新
	private TextView msgCountView;		// 消息数量

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		level = 1;
		setContentView(R.layout.dh);
		setCommonStyle();
		// Stored under key 3, matching the tabViews[3] entry read in onResume.
		MainTab.instance.tabActivities.put(3, this);
		isDataLoaded = false;
		initViews();
		initAdapter();
		setClick();
	}

	protected void onResume() {
		super.onResume();
		// A positive loginRetryCount is shown as the header's count text; zero or less hides the
		// count.
		if (AppCommon.loginRetryCount > 0) {
			msgCountView.setText(AppCommon.loginRetryCount+"");
			msgCountView.setVisibility(View.VISIBLE);
		}else {
			msgCountView.setVisibility(View.GONE);
		}
		// When logged out, the list is emptied so messages loaded earlier no longer show.
		if (!LoginManager.isLogin()) {
			messageList.clear();
			adapter.notifyDataSetChanged();
		}
		loadManager.moreBtn.setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.GONE );
		findViewById(R.id.wW).setVisibility(LoginManager.isLogin() ? View.GONE : View.VISIBLE );
		int state = MainTab.tabViews[3].findViewById(R.id.uX).getVisibility();
		// Refetches from page 1 on the first resume, or whenever view uX inside the fourth tab
		// view is visible.
		if (isDataLoaded == false || state == View.VISIBLE) {
			loadData(true);
		}
		AppCommon.setNewMsgNum(AppCommon.loginRetryCount);
	}

	//初始化数据填充方式
	private void initAdapter() {
		messageList = new ArrayList<Map<String, String>>();
		adapter = new AdapterMainMsg(this, listView, messageList, 0, null, null);
		adapter.defaultImgRes = R.drawable.ag;
	}

	//初始化控件
	private void initViews() {
		initPullRefresh();
		findViewById(R.id.tA).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.wU);
		listView.setDivider(null);
		RelativeLayout clearAll = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.f, null);
		msgCountView = (TextView)clearAll.findViewById(R.id.dt);
		((ImageView)findViewById(R.id.tH)).setImageResource(R.drawable.aJ);
		// Added as not selectable, so taps on the header don't reach the item listener; as a
		// header it also shifts item positions by one.
		listView.addHeaderView(clearAll, null, false);
		findViewById(R.id.tK).setOnClickListener(this);
		ImageView rightImage = (ImageView) findViewById(R.id.tH);
		rightImage.setImageResource(R.drawable.aJ);
		rightImage.setVisibility(View.VISIBLE);
		TextView login = (TextView)findViewById(R.id.wW);
		SpannableStringBuilder style=new SpannableStringBuilder("当您登录后\n相关消息会在这里显示");  
		// Colours characters 2 and 3 of the text, 登录, with #FF5F8E.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5F8E")),2,4,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
		login.setText(style);
	}

	//初始化刷新组件
	private void initPullRefresh() {
		ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.pi);
		ptrLayout.setLastUpdateTimeRelateObject(this);
		ptrLayout.setPtrHandler(new MessageRefreshHandler(this));
		ptrLayout.setResistance(1.7f);
		ptrLayout.setRatioOfHeaderHeightToRefresh(1.2f);
		ptrLayout.setDurationToClose(200);
		ptrLayout.setDurationToCloseHeader(1000);
		// With pullToRefresh off, the refresh starts on release once the pull passes 1.2 times the
		// header height, not during the pull.
		ptrLayout.setPullToRefresh(false);
		ptrLayout.setKeepHeaderWhenRefresh(true);
	}

	//设置控件的监听器
	public void setClick(){
		findViewById(R.id.ma).setOnClickListener(this);
		findViewById(R.id.tH).setOnClickListener(this);
		findViewById(R.id.mc).setOnClickListener(this);
		findViewById(R.id.md).setOnClickListener(this);
		findViewById(R.id.me).setOnClickListener(this);
		findViewById(R.id.tL).setOnClickListener(this);
		findViewById(R.id.wW).setOnClickListener(this);
		listView.setOnItemClickListener(new MessageItemClickListener(MessageCenter.this));
		loadManager.setLoading(listView, adapter, true, new MessageRetryClickListener(MessageCenter.this));
	}
	
	/**
	 * 加载消息列表的数据
	 * @param isReload 是否为刷新
	 */
	public void loadData( final boolean isReload) {
		isDataLoaded = true;
		//初始化参数
		if(isReload){
			// A reload resets the paging, so after three load-mores page goes from 4 back to 1,
			// and the request counter returns to 0.
			page=1;
			requestCount=0;
			AppCommon.loginStateCount = 0;
		}else{
			page++;
		}
		//第一页不传入时间
		String url;
		// Page 1 sends only type and page; later pages add pageTime, e.g.
		// ?type=state&page=2&pageTime=... for the first load-more after a reload.
		if(page == 1){
			AppCommon.loginStateCount = 0;
			url = StringManager.newsInfoUrl+"?type="+msgType+"&page="+page;
		}else{
			url = StringManager.newsInfoUrl+"?type="+msgType+"&page="+page+"&pageTime="+pageTime;
		}
		loadManager.changeMoreBtn("妈妈圈消息", 50, -1, -1, page);
		ReqInternet.in().doGet(url, new MessageListCallback(this, this, isReload));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wW://登录
			startActivity(new Intent(this,UserLogin.class));
			break;
		case R.id.ma://反馈
			Intent intent = new Intent(this, Feekback.class);
			startActivity(intent);
			break;
		case R.id.tH://右侧按钮
			findViewById(R.id.me).setVisibility(View.VISIBLE);
			break;
		case R.id.mc://确定清除已读
			// There is no break here: after posting, control falls through to hide the me layout,
			// just as cancel does.
			ReqInternet.in().doPost(StringManager.setUserDataUrl, "type=allNews", new ClearHighlightCallback(this, this));//发送清除已读
		case R.id.md://取消清除已读
		case R.id.me://清除已读布局
			findViewById(R.id.me).setVisibility(View.GONE);
			break;
		case R.id.tL://切换消息类型
			ImageView typeImage = (ImageView)findViewById(R.id.tB);
			// Toggles between "default" and "state"; any other value is left unchanged, but the
			// list still reloads.
			if(msgType.equals("default")){
				msgType = "state";
				typeImage.setImageResource(R.drawable.aP);
			}else if(msgType.equals("state")){
				msgType = "default";
				typeImage.setImageResource(R.drawable.aU);
			}
			loadData(true);
			break;
		}
	}
}
