/*
 * Base activity that subclasses set up by calling initActivity from onCreate. It picks a custom
 * title bar or no title, sets the content view, and then adds shared overlay views (mask, reload
 * button, spinning loading indicator) to the layout with id pg. Back presses go through the
 * WebView first: a pending InitWebview.goBackUrl either runs a JavaScript call or closes the page;
 * otherwise web history is popped. onResume restarts the launcher when the main activity is gone,
 * retries auto-login, and compares MainTab.closeLevel with level to close stacked activities down
 * to the home tab. onActivityResult turns gallery or camera results into paths in
 * ChooseImage.selectedPaths and opens UploadSubject.
 */
package acore.override.activity;

import acore.logic.AppCommon;
import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.logic.XHClick;
import acore.tools.FileManager;
import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import amodule.main.MainTab;
import amodule.other.listener.HomeKeyListener;
import amodule.quan.activity.uploadSubject.UploadSubject;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.chooseimg.activity.BarChooseImg;
import obtarel.chooseimg.activity.ChooseImage;
import obtarel.feekback.activity.Feekback;
import obtarel.web.InitWebview;

import com.umeng.analytics.MobclickAgent;
import com.garretix.pregnancy.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类
 * 提供标题栏、加载提示、webview返回处理以及选图/拍照结果的处理
 */
public abstract class AllActivity extends FragmentActivity {

	public Button backButton = null, reloadButton = null;// 返回键，重新加载按钮
	protected ImageView loadingImage;
	public ProgressDialog progressDialog = null;
	public RelativeLayout loadingLayout = null, contentLayout;
	public WebView webView = null;
	public View maskView = null; // 半透明黑色背景遮罩

	public static final int MODE_NO_TITLE = 1;
	public static final int MODE_TITLE_BAR = 1;
	public static final int MODE_RESULT_2 = 2;
	public static final int MODE_RESULT_3 = 3;

	public boolean isStarted = false;
	public boolean isInitialized = false;
	public boolean isPaused = false;

	public Map<View, int[]> viewBoundsMap;
	public static android.os.Handler handler;

	public LoadManager loadManager;

	/**
	 * Depth of this activity in the navigation stack, set by initActivity; a value above 1 turns
	 * on the transition animations, and onResume compares it with MainTab.closeLevel.
	 */
	public int level = 0;

	/**
	 * Kept current by KeyboardLayoutListener, which initLayoutListener registers on contentLayout.
	 */
	public boolean isKeyboardShown = false;

	/**
	 * 初始化，需要在具体activity的onCreate里面进行调用
	 * 
	 * @param title 标题
	 * @param activityLevel activity的层级，层级大于1时启动和关闭使用切换动画
	 * @param titleResId 标题栏背景资源，如果传0，则不改变
	 * @param titleMode 自定义标题栏布局，大于0时使用自定义标题栏，否则不显示标题栏
	 * @param contentViewId 内容布局
	 */
	public void initActivity(String title, int activityLevel, int titleResId, int titleMode, int contentViewId) {
		level = activityLevel;
		if (titleMode > 0) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(contentViewId); // setContentView和getWindow().setFeatureInt方法都应该设置在requestWindowFeature以后
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleMode);
			TextView title_tv = (TextView) findViewById(R.id.tK);
			// The title width is capped at the screen width minus 85dp so the text leaves room for
			// the title bar buttons; for example, if dp2px gives 255px on a 1080px-wide screen,
			// the cap is 825px.
			int maxWidth = ToolsDevice.getWindowPx(this).widthPixels - ToolsDevice.dp2px(this, 85);
			title_tv.setMaxWidth(maxWidth);
			title_tv.setText(title);
			if (titleResId > 0)
				findViewById(R.id.tz).setBackgroundResource(titleResId);
			
			// The back button calls onBackPressed through BackClickListener, so a tap runs the
			// same WebView-aware logic as the hardware key.
			View backBtn = findViewById(R.id.tA);
			backBtn.setClickable(true);
			backBtn.setOnClickListener(new BackClickListener(this));
			backBtn.setVisibility(View.VISIBLE);
		} else{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(contentViewId);
		}
		// goIndex, onBackPressed and onResume check this flag to tell apart activities that went
		// through initActivity.
		isInitialized = true;
		// Must run after setContentView, because setCommonStyle looks up pg in the inflated
		// layout.
		setCommonStyle();
	}

	/**
	 * 通用ui设置：遮罩、重新加载按钮和加载提示
	 */
	public void setCommonStyle() {
		loadManager = new LoadManager(this);
		viewBoundsMap = new HashMap<View, int[]>();
		// Whether this returns a WebView decides which branch onBackPressed takes.
		webView = InitWebview.init(this, null);
		contentLayout = (RelativeLayout) findViewById(R.id.pg);

		// The overlays are added only when the layout contains pg; otherwise maskView,
		// reloadButton and loadingLayout stay null.
		if (contentLayout != null) {
			initLayoutListener();
			
			RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 1);

			LayoutInflater inflater = LayoutInflater.from(this);
			RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			maskView = new View(this);
			maskView.setBackgroundColor(Color.parseColor("#33000000"));
			maskView.setLayoutParams(lp6);
			maskView.setVisibility(View.GONE);
			// Children are added in the order mask, reload button, loading layout, so each later
			// view draws on top of the earlier ones.
			contentLayout.addView(maskView);

			reloadButton = new Button(this);
			// lp0 is replaced here and shared by reloadButton and loadingLayout, which centres
			// both in contentLayout.
			lp0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp0.addRule(RelativeLayout.CENTER_IN_PARENT);

			reloadButton.setBackgroundResource(R.drawable.vf);
			reloadButton.setClickable(true);
			reloadButton.setGravity(Gravity.CENTER);
			reloadButton.setText("未加载成功，点击刷新");
			reloadButton.setTextColor(Color.parseColor("#eeeeee"));
			reloadButton.setVisibility(View.GONE);
			reloadButton.setPadding(30, 15, 30, 15);
			reloadButton.setLayoutParams(lp0);
			contentLayout.addView(reloadButton);

			loadingLayout = (RelativeLayout) inflater.inflate(R.layout.du, null);
			loadingLayout.setVisibility(View.GONE);
			loadingImage = (ImageView) loadingLayout.findViewById(R.id.jO);
			// The spin starts even while the layout is GONE; closeProgress later clears it.
			Animation circle_anim = AnimationUtils.loadAnimation(this, R.anim.c);
			loadingImage.startAnimation(circle_anim);
			loadingLayout.setLayoutParams(lp0);
			contentLayout.addView(loadingLayout);
		}
	}
	
	// 监听键盘是否显示的listener
	protected void initLayoutListener() {
		contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	// 标题点击回到首页
	public void goIndex(View v) {
		if (isInitialized) {
			// closeLevel 1 makes every stacked activity finish in its onResume until the level-1
			// one, which switches to tab 0; for example, with levels 3, 2 and 1, level 2 finishes
			// (1 <= 2) and level 1 selects tab 0 and resets closeLevel to 1000.
			MainTab.closeLevel = 1;
			onBackPressed();
		}
	}

	/**
	 * 数据加载过程
	 */
	public void loadData() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 创建Menu
		getMenuInflater().inflate(R.menu.a, menu);
		return true;
	}

	// Menu 监听
	@Override
	public boolean onMenuItemSelected(final int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// lY exits through MainTab.doExit only when the main tab exists; lZ opens the feedback
		// screen.
		case R.id.lY:
			if (MainTab.instance != null)
				MainTab.instance.doExit(this, false);
			break;
		case R.id.lZ:
			startActivity(new Intent(this, Feekback.class));
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onBackPressed() {
		// The main tab's timer is stopped only once the main tab instance is gone.
		if (MainTab.instance == null && MainTab.timer != null) {
			MainTab.timer.cancel();
			MainTab.timer.purge();
		}
		if (webView != null) {
			if (InitWebview.goBackUrl.length() > 0) {
				// A "back_" prefix turns the rest into a JavaScript call and keeps the page open;
				// for example, "back_refresh()" loads "javascript:refresh();".
				if (InitWebview.goBackUrl.indexOf("back_") == 0) {
					webView.loadUrl("javascript:"+InitWebview.goBackUrl.replace("back_", "")+";");
				} else {
					// Any other value closes the page and is handed to the previous activity as
					// lastTitle ("no" becomes empty), which its onResume may run.
					InitWebview.lastTitle = InitWebview.goBackUrl.equals("no") ? "" : InitWebview.goBackUrl;
					closeProgress();
					super.onBackPressed();
					finish();
					InitWebview.loadState--;
				}
			} else {
				// With no override set, web history is popped and the loading layout is shown;
				// once history is empty, the activity closes.
				if (webView.canGoBack()) {
					loadingLayout.setVisibility(View.VISIBLE);
					webView.goBack();
				} else {
					closeProgress();
					super.onBackPressed();
					finish();
					InitWebview.loadState--;
				}
			}
			// The override applies to one back press only.
			InitWebview.goBackUrl = "";
		} else if (isInitialized) { //有ui成分，但没webview，按返回直接退出activity
			closeProgress();
			finish();
			MainTab.clearCache();
		}else
			MainTab.instance.doExit(this, true);
	}

	/**
	 * Only stops the spinner animation; the loading layout's visibility is left unchanged.
	 */
	public void closeProgress() {
		if (loadingImage != null) {
			loadingImage.clearAnimation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppCommon.getMainAct() == null && isInitialized) { // 若main已被回收,则开启
			// CLEAR_TOP relaunches the app's launch activity and removes the activities above it.
			Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else{
			if (LoginManager.userInfo.size() == 0) { // 若登录对象被回收，尝试自动登录
				Map<String, String> codeMap = (Map<String, String>) FileManager.loadShared(getApplicationContext(), "common", "");
				// Auto-login is tried only when the saved userCode is longer than one character.
				if (codeMap.get("userCode") != null && codeMap.get("userCode").length() > 1) {
					LoginManager.loginByAuto(this);
				}
			}
			
			if (webView != null) {
				// A lastTitle such as "allDish_reload()", left by a closing child page, runs
				// "javascript:reload();" here; lastTitle is not cleared afterwards.
				if (InitWebview.lastTitle.length() > 0 && InitWebview.lastTitle.indexOf("allDish_") == 0) {
					webView.loadUrl("javascript:"+InitWebview.lastTitle.replace("allDish_", "")+";");
				}
			}
			
			MobclickAgent.onResume(this); // 友盟统计页面
			XHClick.getStartTime(this);
	
			// closeLevel 1000 means nothing is pending; any value at or below this level finishes
			// the activity, except that level 1 with a non-zero closeLevel returns to tab 0
			// instead.
			if (MainTab.closeLevel <= level) {
				if (level == 1 && MainTab.closeLevel != 0) { //返回到首页
					MainTab.tabHost.setCurrentTab(0);
					MainTab.closeLevel = 1000;
				} else {
					finish();
				}
			} else if (level != 3) {
				MainTab.closeLevel = 1000;
			}
			// The watch starts on every resume and stops in onPause.
			initHomeKeyListener();
		}
	}
	
	private HomeKeyListener homeKeyListener;
	/**
	 * One listener is created per activity and reused across resumes.
	 */
	private void initHomeKeyListener() {
		if (this.homeKeyListener == null) {
		    this.homeKeyListener = new HomeKeyListener(this);
			this.homeKeyListener.setOnHomePressedListener(new HomePressListener(this));
		}
		if (this.homeKeyListener != null) {
			this.homeKeyListener.startWatch();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		XHClick.getStopTime(this);
		isPaused = true;
		if (this.homeKeyListener != null) {
			this.homeKeyListener.stopWatch();
		}
	}
	
	// 将uri对应的图片保存为文件，返回文件路径
	private String saveUriToFile(Uri uri) {
		ContentResolver cr = this.getContentResolver();
		Bitmap bitmap;
		String filePath = "";
		try {
			bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
			InputStream is = ToolsImage.bitmapToInputStream(bitmap, 0);
			bitmap.recycle();
			filePath = FileManager.saveFileToCompletePath(FileManager.getSDDir() + "long" + "/" + StringManager.toMD5("", false), is, false).getPath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
	}
	
	// 监听onActivityResult以便承接拍照和选图的结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String filePath = "";
		try {
			// A custom camera returns RESULT_OK without data, so an empty Intent is made to reach
			// the camera branch; any other result without data is ignored.
			if (resultCode == RESULT_OK && data == null) {
				data = new Intent();
			} else if (data == null)
				return;
			// Request codes of 1000 and above are not handled here.
			if (requestCode >= 1000) {
				return;
			}
			Uri u = data.getData();
			
			if (u != null) { // 取出路径
				String[] pro = { MediaStore.Images.Media.DATA };
				// Gallery results are content URIs, so the file path is read from the DATA column;
				// when no cursor or no path comes back, the image is copied to a file instead.
				CursorLoader loader = new CursorLoader(this, u, pro, null, null, null); // 调用原生方法选图片后,有返回
				// Runs the query synchronously on the calling thread.
				Cursor cursor = loader.loadInBackground();
				if (cursor == null) {
					filePath = saveUriToFile(u);
				} else {
					try {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						filePath = cursor.getString(column_index); // file paht of
																	// image
						if(filePath == null){
							filePath = saveUriToFile(u);
						}
					} finally {
						cursor.close();
					}
				}
			} else if (resultCode == RESULT_OK) { // 调用自定义相机去拍照的,无结果返回
				// Beyond maxImg the photo is dropped and filePath stays "".
				if (ChooseImage.selectedPaths.size() < BarChooseImg.maxImg) {
					filePath = BarChooseImg.photoPath; // 拍完图片返回的路径
				}else
					Tools.showToast(getApplicationContext(), "图片数量超出限制");
			}
			LogManager.print("d", "requestCode:" + requestCode);
			// A photo taken with request code 1 is only appended; other codes also open
			// UploadSubject, unless nothing was selected at all.
			if (requestCode == 1) { // 拍照
				if (!"".equals(filePath))
					ChooseImage.selectedPaths.add(filePath);
			} else if (filePath == "" && ChooseImage.selectedPaths.size() <= 0)
				return;
			else {
				if (filePath != "")
					ChooseImage.selectedPaths.add(filePath);
				LogManager.print("d", "UploadSubject.isUploadSubjectOpening:" + UploadSubject.isPosting);
				if (!UploadSubject.isPosting) { // 普通图文晒发布页
					Intent i = new Intent();
					i.setClass(this, UploadSubject.class);
					startActivity(i);
				}
			}
		}catch (Exception e) {
			// Any failure while resolving the image ends in this toast, and no path is added.
			Tools.showToast(AllActivity.this, "读取文件失败，请重试");
		} 
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Slide animations apply only to activities deeper than level 1, both when opening a child
		// and, in finish, when closing.
		if (level > 1)
			overridePendingTransition(R.anim.g, R.anim.h);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		if (level > 1)
			overridePendingTransition(R.anim.g, R.anim.h);
	}

	@Override
	public void finish() {
		super.finish();
		if (level > 1)
			overridePendingTransition(R.anim.e, R.anim.j);
	}
}
