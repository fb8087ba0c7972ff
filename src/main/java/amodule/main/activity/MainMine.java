/*
 * Builds and refreshes the "mine" tab page, which shows profile counts, pregnancy-stage rows and a
 * list of menu entries. onCreate registers the activity with MainTab under key 4, finds its views
 * and builds the menu rows from paired string and icon arrays. It then reads the stage (role)
 * saved in the local pregInfo file. On each resume, a logged-in user's data is requested from the
 * server, while a guest's state is rebuilt from the pregInfo file; in both cases the role field
 * (1, 2 or 3) picks which of the three stage layouts is visible. Clicks are dispatched either by
 * the numeric tag of a menu row or by the view id, and some targets require login.
 */
package amodule.main.activity;

import acore.logic.LoginManager;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.dish.db.DataOperate;
import amodule.main.MainTab;
import amodule.other.activity.Comment;
import amodule.other.activity.SwitchProt;
import amodule.user.activity.BabyBirthSetting;
import amodule.user.activity.FansAndFollwers;
import amodule.user.activity.FriendHome;
import amodule.user.activity.MyDish;
import amodule.user.activity.MyFavoriteNous;
import amodule.user.activity.MyInvitation;
import amodule.user.activity.MyManagerInfo;
import amodule.user.activity.ProduceDateSetting;
import amodule.user.activity.StatusChange;
import amodule.user.activity.UserInfoSetting;
import amodule.user.activity.login.UserAccountSetting;
import amodule.user.activity.login.UserLogin;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;
import obtarel.basic.XHConf;
import obtarel.crash.CrashApplication;
import obtarel.web.ShowWeb;

import com.baidu.location.LocationClient;
import com.garretix.pregnancy.R;

import java.util.HashMap;
import java.util.Map;

import third.share.BarShare;
import third.share.ShareActivity;

@SuppressLint("SimpleDateFormat")
public class MainMine  extends AllActivity  implements OnClickListener{
	
	public LocationClient locationClient = null ;

	/**
	 * Each icon array pairs by index with a string array in addMenuItems, and the number of rows
	 * built is the smaller of the two lengths, so a one-icon array yields at most one row.
	 */
	private int[] preparingIcons = { R.drawable.m };//备孕icons
	private int[] pregnantIcons = { R.drawable.m, R.drawable.i };//怀孕icons
	private int[] postpartumIcons = { R.drawable.m, R.drawable.c, R.drawable.l };//产后icons
	private int[] adviceIcons = {R.drawable.h, R.drawable.f, R.drawable.a};
	private int[] promoIcons = { R.drawable.k};
	private int[] statusIcons = { R.drawable.i };//状态icons
	private int[] managerIcons = { R.drawable.wv};//管理icons
	
	ImageView headerBgView, avatarView;
	TextView statusCountView, recordCountView, noteCountView;
	private TextView dishFavNumView;
	private LinearLayout preparingLayout;//备孕
	private LinearLayout pregnantLayout;//怀孕
	private LinearLayout postpartumLayout;//产后
	private LinearLayout adviceLayout;
	private LinearLayout promoLayout;
	private LinearLayout statusLayout;//状态
	private LinearLayout managerLayout;//管理
	private TextView nickNameView ;//用户名
	private TextView cityView ;//地址
	private TextView stageLabelView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bB);

		level = 1;
		setCommonStyle();

		MainTab.instance.tabActivities.put(4, this);
		initViews();
		bindClickListeners();

		loadRole();//读取本地保存的角色

	}
	
	/**
	 * Stays 0 until loadRole runs; updateStageLayouts shows a stage layout only when role is 1, 2
	 * or 3.
	 */
	private int role = 0;//当前角色：1备孕，2怀孕，3产后
	private void loadRole()
	{
		// The file holds the role as its first character, optionally followed by "#" fields, so
		// startsWith matches "2#..." as role 2. An empty file is initialised to "1", and any other
		// leading character leaves role unchanged.
		String role = FileManager.readFile(FileManager.getDataDir() + "pregInfo").trim(); 
		if (role.equals("")) 
		{
			FileManager.saveFileToCompletePath(FileManager.getDataDir() + "pregInfo", "1", false);
			this.role = 1;
		}else if(role.startsWith("1"))
		{
			this.role = 1;
		}else if(role.startsWith("2"))
		{
			this.role = 2;
		}else if(role.startsWith("3"))
		{
			this.role = 3;
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Hidden on every resume, so the status row appears only if updateStatusVisibility later
		// receives "2" or "3".
		statusLayout.setVisibility(View.GONE);
		MainTab.currentActivity = this;

		// 已登录
		if (LoginManager.isLogin()) 
		{
			loadMineData(false);
		} 
		else 
		{
			// 未登录
			showGuestState();
		}
	}

	private void loadMineData(boolean isLoadCache) 
	{
		String url = StringManager.API_USER_INFO;
		// The response is handled by MineUserInfoCallback, which is constructed with this
		// activity; the isLoadCache argument is not used here.
		ReqInternet.in().doPost(url, "type=getData", new MineUserInfoCallback(this, this));
		
		//管理员才显示管理入口
		if(!XHConf.in().showManager && !LoginManager.isManager())
			managerLayout.setVisibility(View.GONE);
		else managerLayout.setVisibility(View.VISIBLE);
	}
	
	//显示收藏数量
	protected void showFavCount(Map<String, String> map)
	{
		// The local count comes back as a string and is added to the server's dish_fav_num, e.g.
		// "3" and "2" give 5. Both values must parse as integers, or parseInt throws.
		String dishNum = DataOperate.buyBurden(this, "x");
		int sum = Integer.parseInt(map.get("dish_fav_num")) + Integer.parseInt(dishNum);
		dishFavNumView.setText(sum +"");
	}
	
	//根据状态显示状态入口
	protected void updateStatusVisibility(String statusStr)
	{
		// "1" hides both the status row and the view wT, while "2" or "3" shows both. A null or
		// any other value leaves the current visibility as it is.
		if(statusStr != null)
		{
			if (statusStr.equals("1")) 
			{
				statusLayout.setVisibility(View.GONE);
				findViewById(R.id.wT).setVisibility(View.GONE);
			} else if (statusStr.equals("2")|| statusStr.equals("3")) 
			{
				findViewById(R.id.wT).setVisibility(View.VISIBLE);
				statusLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 显示游客状态
	 */
	private void showGuestState() 
	{
		// In guest mode the view xe is shown, and clicking it goes to login through
		// handleNavigationClick.
		findViewById(R.id.xe).setVisibility(View.VISIBLE) ;
		findViewById(R.id.xd).setVisibility(View.INVISIBLE);
		findViewById(R.id.xf).setVisibility(View.GONE) ;
		
		nickNameView.setText("");
		avatarView.setImageResource(R.drawable.d);
	
		statusCountView.setText("0");
		dishFavNumView.setText("0");
		recordCountView.setText("0") ;
		noteCountView.setText("0") ;
			
		preparingLayout.setVisibility(View.VISIBLE);
		pregnantLayout.setVisibility(View.GONE);
		postpartumLayout.setVisibility(View.GONE);
		findViewById(R.id.wT).setVisibility(View.GONE);
		
		stageLabelView.setText("");
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.xT);
		headerBgView.setImageResource(R.color.ks);
		headerBgView.getLayoutParams().height =  Tools.getMeasureHeight(headerLayout) ;
		
		// The file is read again here rather than using the role field, because the guest labels
		// need the extra "#" fields as well. "2#Y-M-D" gives role 2 with a due_date, and
		// "3#Y-M-D#1" gives role 3 with baby_birthday and baby_sex.
		String role = FileManager.readFile(FileManager.getDataDir() + "pregInfo").trim(); 
		if (role.equals("")) 
		{
			FileManager.saveFileToCompletePath(FileManager.getDataDir() + "pregInfo", "1", false);
			role = "1";
		}
		Map<String, String> pregInfo = new HashMap<String, String>();
		// Content other than "1" that has no "#" leaves the map without a role, and updateRole
		// treats a missing role as 1.
		if (role.equals("1"))
			pregInfo.put("role", role);
		else if(role.indexOf("#") > -1)
		{
			String[] array = role.split("#");
			pregInfo.put("role", array[0]);
			if (array.length == 2)
				pregInfo.put("due_date", array[1]);
			else if (array.length == 3) {
				pregInfo.put("baby_birthday", array[1]);
				pregInfo.put("baby_sex", array[2]);
			}
		}
		updateRole(pregInfo);
		
		//管理员才显示管理入口
		if(!XHConf.in().showManager && !LoginManager.isManager())
			managerLayout.setVisibility(View.GONE);
		else managerLayout.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		headerBgView = (ImageView) findViewById(R.id.xS);
		avatarView = (ImageView) findViewById(R.id.xc);
		nickNameView = (TextView) findViewById(R.id.xg);
		cityView = (TextView) findViewById(R.id.xa);
		statusCountView = (TextView) findViewById(R.id.mt);
		dishFavNumView = (TextView) findViewById(R.id.mj);
		recordCountView = (TextView) findViewById(R.id.mr) ;
		noteCountView = (TextView) findViewById(R.id.ml) ;
		
		
		preparingLayout = (LinearLayout) findViewById(R.id.mw);
		pregnantLayout = (LinearLayout) findViewById(R.id.mv);
		postpartumLayout = (LinearLayout) findViewById(R.id.mu);
		adviceLayout = (LinearLayout) findViewById(R.id.mn);
		promoLayout = (LinearLayout) findViewById(R.id.mp);
		statusLayout = (LinearLayout) findViewById(R.id.mo);
		managerLayout = (LinearLayout) findViewById(R.id.mm);
		
		addMenuItems(preparingLayout, R.array.g, preparingIcons);
		addMenuItems(pregnantLayout, R.array.f, pregnantIcons);
		addMenuItems(postpartumLayout, R.array.e, postpartumIcons);
		addMenuItems(adviceLayout, R.array.b, adviceIcons);
		addMenuItems(promoLayout, R.array.d, promoIcons);
		addMenuItems(statusLayout, R.array.c, statusIcons);
		addMenuItems(managerLayout, R.array.a, managerIcons);
		
		// Separators come after items, so child 0 is always the first menu row; its xQ text
		// becomes the stage label shown for role 1.
		stageLabelView = (TextView) preparingLayout.getChildAt(0).findViewById(R.id.xQ);
		TextView text = (TextView) adviceLayout.getChildAt(0).findViewById(R.id.xP);
		text.setText("随时倾听您的意见");
		updateHeader();
	}
	
	private void updateHeader()
	{
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.xT);
		// Sizes the background image to the measured height of the header layout so that it covers
		// the whole header.
		headerBgView.getLayoutParams().height =  Tools.getMeasureHeight(headerLayout) ;
		
		headerBgView.setBackgroundColor(Color.parseColor("#FB88AA"));
	}

	private void bindClickListeners() {
		avatarView.setOnClickListener(this);
		findViewById(R.id.wT).setOnClickListener(this);
		findViewById(R.id.xe).setOnClickListener(this);
		findViewById(R.id.ms).setOnClickListener(this);
		findViewById(R.id.mi).setOnClickListener(this);
		findViewById(R.id.mq).setOnClickListener(this);
		findViewById(R.id.mk).setOnClickListener(this);
		findViewById(R.id.xh).setOnClickListener(this);
	}
	
	/**
	 * Shared by every addMenuItems call, so tags number the rows across all containers in
	 * initViews order. When each string array has at least as many entries as its icon array, the
	 * tags are: preparing 0, pregnant 1–2, postpartum 3–5, advice 6–8, promo 9, status 10 and
	 * manager 11. These are the numbers that handleMenuAction and handleNavigationClick switch on.
	 */
	private int tagCounter = 0;
	private void addMenuItems(LinearLayout container, int items, int[] icons) 
	{
		String[] texts = getResources().getStringArray(items);
		int length;
		if (texts.length <= icons.length)
			length = texts.length;
		else length = icons.length;

		for (int i = 0; i < length; i++) {
			View item = LayoutInflater.from(getApplicationContext()).inflate(R.layout.bD, null);
			item.setClickable(true);
			item.setTag("" + tagCounter++);
			item.setOnClickListener(this);
			((ImageView) item.findViewById(R.id.hb)).setImageResource(icons[i]);
			((TextView) item.findViewById(R.id.xR)).setText(texts[i]);
			container.addView(item);
			// A separator is added only between rows, so n rows give n−1 separators. Row k
			// therefore sits at child index 2k, which updateRole relies on when it calls
			// getChildAt(2) and getChildAt(4).
			if (i != length - 1) {
				View line = new View(this);
				line.setBackgroundColor(Color.parseColor("#EFEFEF"));
				// The separator is the screen width minus dimension eM, 0.5dp tall and
				// right-aligned, so it leaves a gap on the left side.
				int width = (ToolsDevice.getWindowPx(this).widthPixels - Tools.getDimen(this, R.dimen.eM)) ;
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width , ToolsDevice.dp2px(this, 0.5f));
				lp.gravity = Gravity.RIGHT ;
				container.addView(line, lp);
			}
		}
	}
	
	public void setUserImage(ImageView iv, String imageUrl) 
	{
		iv.setVisibility(View.VISIBLE);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// URLs that contain this file name are not loaded, and the view keeps its current image.
		if(imageUrl.indexOf("55dae9e230cbf.png") <= -1)
			ReqInternet.in().loadImageFromUrl(imageUrl, new MineBackgroundCallback(this, this, iv), "cache");
	}

	void fillUserInfo(Map<String, String> mineInfo) 
	{
		nickNameView.setText(mineInfo.get("nick_name"));
		// When the city is missing or empty, the location label xb is hidden and the application's
		// located province, city and district are posted to API_CITY. Each missing part is sent as
		// a single space, e.g. "&city= &district=...".
		if (mineInfo.get("city") == null || mineInfo.get("city").length() <= 0) {
			findViewById(R.id.xb).setVisibility(View.INVISIBLE);
			Map<String, String> map = ((CrashApplication) getApplication()).locationInfo;
			String param = "type=city&country= &province=" + (map.get("province") != null ? map.get("province") : " ") + 
					"&city=" + (map.get("city") != null ? map.get("city") : " ") + "&district=" + (map.get("district") != null ? map.get("district") : " ");
			ReqInternet.in().doPost(StringManager.API_CITY, param, new EmptyMineCallback(this, this));
		} else {
			cityView.setText(mineInfo.get("city"));
			findViewById(R.id.xb).setVisibility(View.VISIBLE);
		}
		((View)findViewById(R.id.xd)).setVisibility(View.VISIBLE);
		((View)findViewById(R.id.xe)).setVisibility(View.GONE);
	}
	
	private String dueDate = "";
	private String babyBirthday = "";
	private String babySex = "0";
	final void updateRole(Map<String, String> pregInfo)
	{
		// A missing role or "0" counts as 1. MainHome.needsReload is cleared only when the role
		// actually changes.
		if(role != Integer.parseInt(pregInfo.get("role") == null || pregInfo.get("role").equals("0") ? "1" : pregInfo.get("role")))
		{
			role = Integer.parseInt(pregInfo.get("role") == null || pregInfo.get("role").equals("0") ? "1" : pregInfo.get("role"));
			if(MainHome.needsReload)
			{
				MainHome.needsReload = false;
			}
		}

		// For role 1 only the stage label is set. Role 2 reformats the due date, and role 3 fills
		// the birthday and sex rows, which sit at child indices 0, 2 and 4 because separators
		// interleave the rows.
		switch (role) {
		case 1:
			stageLabelView.setText("备孕");
			break;
		case 2:
			// A "Y-M-D" string splits into three parts and becomes "Y年M月D日"; any other shape
			// leaves the labels and the dueDate field unchanged.
			String[] array = pregInfo.get("due_date").split("-");
			if (array.length == 3) {
				dueDate = array[0] + "年" + array[1] + "月" + array[2] + "日";
				((TextView) pregnantLayout.getChildAt(0).findViewById(R.id.xQ)).setText("怀孕");
				((TextView) pregnantLayout.getChildAt(2).findViewById(R.id.xQ)).setText(dueDate);
			}
			break;
		case 3:
			babyBirthday = pregInfo.get("baby_birthday");
			babySex = pregInfo.get("baby_sex");
			((TextView) postpartumLayout.getChildAt(0).findViewById(R.id.xQ)).setText("产后");
			((TextView) postpartumLayout.getChildAt(2).findViewById(R.id.xQ)).setText(babyBirthday);
			((TextView) postpartumLayout.getChildAt(4).findViewById(R.id.xQ)).setText(babySex.equals("1") ? "男" : "女");
			break;
		default:
			break;
		}
		updateStageLayouts();
	}
	
	private void updateStageLayouts() 
	{
		// Layout i is shown only when i+1 equals role, e.g. role 2 shows pregnantLayout alone; a
		// role outside 1–3 hides all three.
		LinearLayout[] items = new LinearLayout[] { preparingLayout, pregnantLayout, postpartumLayout };
		for (int i = 0; i < items.length; ++i) 
			items[i].setVisibility((i + 1 == role) ? View.VISIBLE : View.GONE);
	}

	private void gotoLogin() 
	{
		startActivity(new Intent(this, UserLogin.class));
	}

	@Override
	public void onClick(View v) 
	{
		
		// Tagged views are menu rows. Their tag is tried first in handleNavigationClick (which
		// handles tag 10) and then in handleMenuAction. Untagged views are dispatched by resource
		// id, and the boolean result is ignored in that case.
		if (v.getTag() != null) {
			if (!handleNavigationClick(Integer.valueOf(v.getTag().toString())))
				handleMenuAction(Integer.valueOf(v.getTag().toString()));
		} else
			handleNavigationClick(Integer.valueOf(v.getId()));
	}

	private void handleMenuAction(Integer id) 
	{
		Intent intent = null;
		switch (id) 
		{
			// Request code 911 is sent, but onActivityResult only calls super, so the page picks
			// up any change on its next onResume.
			case 0:
				XHClick.mapStat(this, "mine", "我的状态", "");
				intent = new Intent(this, StatusChange.class);
				startActivityForResult(intent, 911);
				break;
			case 1:
				XHClick.mapStat(this, "mine", "我的状态", "");
				intent = new Intent(this, StatusChange.class);
				startActivityForResult(intent, 911);
				break;
			case 2:
				XHClick.mapStat(this, "mine", "我的状态", "");
				intent = new Intent(this, ProduceDateSetting.class);
				// Passes the formatted "Y年M月D日" text, which stays empty until updateRole has
				// handled a role-2 date.
				intent.putExtra("date", dueDate);
				startActivity(intent);
				break;
			case 3:
				XHClick.mapStat(this, "mine", "我的状态", ""); 
				intent = new Intent(this, StatusChange.class);
				startActivityForResult(intent, 911);
				break;
			case 4:
			case 5:
				XHClick.mapStat(this, "mine", "我的状态", "");
				intent = new Intent(this, BabyBirthSetting.class);
				startActivity(intent);
				break;
			case 6://给我们评价
				XHClick.mapStat(this, "mine", "给我们评价", "");
				intent = new Intent(this, Comment.class) ;
				startActivity(intent) ;
				break ;
			case 7://邀请好友
				XHClick.mapStat(this, "mine", "邀请好友", "");
				shareApp() ;
				break ;
			case 8://关于我们
				XHClick.mapStat(this, "mine", "关于我们", "");
				intent = new Intent(this , ShowWeb.class) ;
				intent.putExtra("url", StringManager.URL_ABOUT_US);
				startActivity(intent);
				break ;
			case 9://设置
				XHClick.mapStat(this, "mine", "设置", "");
				intent = new Intent(this , UserAccountSetting.class) ;
				startActivity(intent) ;
				break ;
			// Tag 11 is the manager row when the arrays line up as described for tagCounter.
			case 11:
				intent = new Intent(this , SwitchProt.class) ;
				startActivity(intent) ;
				break ;
			default:
				break;
		}
	}
	
	//处理需要登录的点击，未登录时跳转登录
	private boolean handleNavigationClick(Integer id) 
	{
		// For a logged-in user, tag 10 and the listed view ids are handled here. Any other id
		// returns false, so onClick passes tagged rows on to handleMenuAction.
		if (LoginManager.isLogin()) 
		{
			switch (id) {
			case 10:
				Tools.showToast(this, "功能预留,点也没用!!!!");
				return true;
			case R.id.wT:
				//管理信息
				Intent intentX = new Intent(this,MyManagerInfo.class) ;
				startActivity(intentX) ;
				return true;
			case R.id.xc:
				XHClick.mapStat(this, "mine", "用户首页", "");
				Intent intent = new Intent(this, FriendHome.class);
				intent.putExtra("userCode", LoginManager.userInfo.get("code"));
				startActivity(intent);
				return true ;
			case R.id.xh:	//个人信息	
				XHClick.mapStat(this, "mine", "个人信息", "");
				intent = new Intent(this, UserInfoSetting.class);
				startActivity(intent);
				return true;
			case R.id.ms://"我的帖子"
				XHClick.mapStat(this, "mine", "导航", "帖子");
				startActivity(new Intent(this, MyInvitation.class));
				return true;
			case R.id.mi://我的菜谱
				XHClick.mapStat(this, "mine", "导航", "菜谱");
				startActivity(new Intent(this, MyDish.class));
				return true;
			case R.id.mq://"我的文章"
				XHClick.mapStat(this, "mine", "导航", "文章");
				startActivity(new Intent(this, MyFavoriteNous.class));
				return true;
			case R.id.mk://我的粉丝
				XHClick.mapStat(this, "mine", "导航", "粉丝");
				Intent intentA = new Intent(this, FansAndFollwers.class);
				intentA.putExtra("userCode", LoginManager.userInfo.get("code"));
				intentA.putExtra("page", "0");
				startActivity(intentA);
				return true;
			}

		} else  {
			// For a guest, tag 10 and these ids redirect to login; wT is not in this list, so a
			// guest click on it does nothing.
			switch (id) {
				case 10:
				case R.id.xc:
				case R.id.xe:
				case R.id.xh:
				case R.id.ms://我的帖子
				case R.id.mi://我的菜谱
				case R.id.mq://我的文章
				case R.id.mk://我的粉丝
					gotoLogin();
					return true;
			}	
		}
		return false;
	}
	
	//app分享
	private void shareApp()
	{
		// Opens the share screen with the app-type share, the fixed title and content texts, and
		// the share link from StringManager.
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("type", BarShare.SHARE_TYPE_APP);
		intent.putExtra("title", "【妈妈喂养APP】非常适合备孕、怀孕、产后的妈妈使用。赶紧去下载吧！");
		intent.putExtra("clickUrl", StringManager.URL_SHARE_APP);
		intent.putExtra("content", "每日提供私人定制化饮食菜谱及孕育知识；还有育儿、分享、互助的平台。");	
		intent.putExtra("imgUrl", "2130838658");
		intent.putExtra("from", "首页");
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only delegates to super, so the 911 result from StatusChange is not read here.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
