/*
 * Runs the screen for writing a new forum post or a reply with images, title, content, channel,
 * location and share choices. onCreate builds the views, then initSendMode picks one of three
 * starts: resending a failed post looked up by the intent id, replying when the incoming params
 * hold thread_code, or a new post that reloads the SharedPreferences draft. On send,
 * validateAndSubmit checks the input and closes the screen, beginSend stores the post and fills
 * postParams, and submitWhenReady posts only once no image upload is still running. Progress and
 * failure go through the static notifiMessage to ShowSubject or the channel fragment, and static
 * fields carry state between instances.
 */
package amodule.quan.activity.uploadSubject;

import acore.logic.LoginManager;
import acore.logic.SetDataView;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.ScrollviewEdit;

import amodule.main.MainTab;
import amodule.main.activity.MainQuan;
import amodule.quan.activity.ShowSubject;
import amodule.quan.db.channel.ChannelItem;
import amodule.quan.db.channel.ChannelManage;
import amodule.quan.db.upload.UploadSubjectData;
import amodule.quan.db.upload.UploadSubjectSqlite;
import amodule.quan.view.BarUploadSubject;
import amodule.quan.view.fragment.HodgepodgeFragment;
import amodule.user.activity.login.UserLogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;
import obtarel.chooseimg.activity.BarChooseImg;
import obtarel.chooseimg.activity.ChooseImage;
import obtarel.chooseimg.adapter.AdapterLittleImg;
import obtarel.crash.CrashApplication;

import com.baidu.location.LocationClient;
import com.garretix.pregnancy.R;

import core.garretix.emj.view.EditTextShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import third.share.BarShare;

/**
 * <p>发布新帖</p>
 * 提供保存草稿的功能
 */
public class UploadSubject extends AllActivity implements View.OnClickListener{
    /**
     * handleDraft mode that reloads title, content and image paths from draftPrefs; mode 1 saves
     * them and mode 3 removes them.
     */
    private static final int RESTORE_DRAFT_MODE = 2;

    /**
     * Url of the extra cell that buildImageItems appends after the real image paths in the grid.
     */
    public static final String IMAGE_PLACEHOLDER_URL = "efeafaehtczerebjafe3faefffcadef";

    public static boolean isPosting = false;
    /**
     * When true at onResume, the screen finishes, empties the image list and resets both this flag
     * and isPosting.
     */
    public static boolean shouldFinish = false;
    /**
     * Static because the static notifiMessage reads it to route messages.
     */
    private static boolean isResendMode = false;
    private EditTextShow contentEdit;
    /**
     * Makes the failure statistic, the ERROR database update and MSG_SEND_FAILED happen at most
     * once per screen, even if submitWhenReady runs again after a failed upload.
     */
    private boolean hasReportedFailure = false;
    /**
     * Set when the incoming params carry a title; it stops a restored draft from overwriting that
     * title.
     */
    boolean hasPresetTitle = false;
    /**
     * Set when a restored draft supplies a non-empty title.
     */
    boolean hasDraftTitle = false;
    boolean isRestoredFromFailed = false;
    /**
     * Limits the "新帖写标题" statistic to the first empty-title send attempt.
     */
    boolean isFirstTitleEdit = true;
    /**
     * Lets the image-count and title statistics in refreshImageGrid fire only on the first refresh
     * that has images.
     */
    private boolean isFirstImgStat = true;
    public static final int SAVE_DRAFT_MODE = 1;
    /**
     * Grid cell size is screen width divided by this, e.g. 1080 px / 4 = 270 px square cells.
     */
    private int columnCount = 4;
    private SharedPreferences draftPrefs;
    private String draftPrefsName = "uploadLastEdit";
    public static final int MSG_REPLY_BUSY = 17;
    private LocationClient locationClient;
    private TextView locationText;
    private ImageView locationIcon;
    private ProgressBar locationProgress;
    private String locationLabel = "没有定位";
    /**
     * Keys kj, pyq and bk, all false at start and toggled by onShareClick; read by
     * shareToPlatforms.
     */
    private Map<String, Boolean> shareSelections = null;
    int pollIntervalSeconds = 60;
    int timeoutMillis = 10000;
    int maxRetryCount = 10;
    /**
     * Index into channelList after any "热门" entry was removed; the channel bar and MainQuan pager
     * are offset from it.
     */
    int selectedChannelIndex = 0;
    /**
     * Static so notifyQuanFragment can find the fragment of the chosen channel after this screen
     * has finished.
     */
    static String selectedChannelId;
    /**
     * True when the first user channel was "热门" and was dropped, so pager positions are one ahead
     * of channelList indexes.
     */
    private boolean hasHotChannel = false;
    /**
     * Replaced on every initViews; each notifiMessage call ends by sending to it.
     */
    private static Handler uiHandler;
	HorizontalScrollView channelScroll;
	LinearLayout channelContainer;
	TextView topHintText;
    TextView bottomHintText;
    /**
     * Each entry holds name, itemId and name_py for one channel.
     */
    ArrayList<Map<String, String>> channelList;
	ArrayList<String> selectedImgPaths;
    TableLayout imageTable;
    /** 选图之前显示的占位，图片表格显示后隐藏 */
    View placeholderView;
    TextView sendButton;
    EditText titleEdit;
    RelativeLayout emojiPanel;
    public static final int MSG_SENDING = 12;
    public static final int MSG_SEND_FAILED = 13;
    public static final int MSG_SEND_PROGRESS = 14;
    public static final int MSG_SEND_RETRY = 15;
    public static final int MSG_UPDATE_VIEW = 16;
    /**
     * Used as the toast context by the static notifiMessage.
     */
    private static AllActivity activeInstance;
    static boolean isReplyMode = false;
    /**
     * sendingId is the upload database row id (-1 until beginSend); isSend becomes 1 once the user
     * has submitted.
     */
    private Map<String, Integer> sendState;
    /**
     * Keyed by local image path; insertion order fixes the imgs[n] order and the first image used
     * for sharing.
     */
    private LinkedHashMap<String, UploadSubjectImg> imageUploads;
    /**
     * Parsed from BarChooseImg.uploadParams, then extended with type, title, content and image
     * fields before posting.
     */
    private LinkedHashMap<String, String> postParams;
    public BarUploadSubject bottomBar;
    UploadSubjectSqlite uploadDatabase;
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must exist before initSendMode, which writes to titleEdit, contentEdit and the
        // location client.
        initActivity("发布新贴", 2, 0, R.layout.cO, R.layout.g);
        String shareContent = BarChooseImg.uploadParams;
        initViews();
        activeInstance = this;
        initSendMode();
    }

    @Override
    protected void initLayoutListener() {
        // KeyboardLayoutListener receives this screen so it can react to layout changes of the
        // content area.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    /**
     * Shows the loading layout, then runs ShowInputRunnable after 100 ms.
     */
    private void revealView(){
        loadingLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ShowInputRunnable(this), 100);
    }

    /**
     * restoreFailedPost runs before parseIncomingParams because it rewrites
     * BarChooseImg.uploadParams from the stored row, so a resent reply is recognised again as a
     * reply.
     */
    private void initSendMode() {
        isResendMode = restoreFailedPost(getIntentId());
        isReplyMode = parseIncomingParams();

        if (!isReplyMode) {
            loadChannels();
            initChannelBar();
        } else{
            // Replies have no location, so its views are hidden and the location client is
            // stopped.
            findViewById(R.id.ls).setVisibility(View.GONE);
            findViewById(R.id.lz).setVisibility(View.GONE);
            locationClient.stop();
        }

        // The saved draft is loaded only for a fresh new post, never over a resent post or a
        // reply.
        if (!isResendMode && !isReplyMode) {
            handleDraft(RESTORE_DRAFT_MODE);
        }

        if (isReplyMode) {
            ((TextView)findViewById(R.id.tK)).setText("跟贴");
            revealView();
        }
    }

    /**
     * Returns -1 when the intent has no extras; the exception from the missing bundle is
     * swallowed.
     */
    private int getIntentId() {
        int id = -1;
        try {
            id = getIntent().getExtras().getInt("id",-1);
        } catch (Exception e) {
        }
        return id;
    }

	private void initViews() {
		// 从选图面板(BarChooseImg)或拍照来的图片
		selectedImgPaths = new ArrayList<>(ChooseImage.selectedPaths);
		ChooseImage.clearAllChoosed();
		shareSelections = new HashMap<>();
		shareSelections.put("kj", false);
		shareSelections.put("pyq", false);
		shareSelections.put("bk", false);
		
		sendState = new HashMap<>();
		sendState.put("sendingId", -1);
		sendState.put("isSend", -1);
		imageUploads = new LinkedHashMap<>();
		channelList = new ArrayList<>();
		findViewById(R.id.ls).setOnClickListener(this);
        // 定位组件
		CrashApplication application  = (CrashApplication) getApplication();
		locationClient = application.locationClient;
		locationIcon = (ImageView) findViewById(R.id.jP);
		application.locationIcon = locationIcon;
		locationText = (TextView) findViewById(R.id.uy);
		locationProgress = (ProgressBar) findViewById(R.id.nG);
        application.addressText = locationText;
        application.progressBar = locationProgress;
        application.addressShown = true;
        application.locationReady = true;
        application.initLocation();
        // Each call flips application.locationReady, so two calls in a row run both branches of
        // toggleLocation in turn when the flag is not changed in between, ending in the locating
        // state.
        toggleLocation();toggleLocation();
		// 表情组件
		bottomBar = new BarUploadSubject(this);
		emojiPanel = (RelativeLayout) findViewById(R.id.nJ);
        findViewById(R.id.lk).setOnClickListener(this);
		draftPrefs = getSharedPreferences(draftPrefsName,Context.MODE_PRIVATE);
		uploadDatabase = new UploadSubjectSqlite(getApplicationContext());
		imageTable = (TableLayout) findViewById(R.id.ty);
		placeholderView = findViewById(R.id.upload_img_placeholder);
		topHintText = (TextView) findViewById(R.id.ve);
		bottomHintText = (TextView) findViewById(R.id.vd);
		ScrollView parentScroll = (ScrollView) findViewById(R.id.pL);
		ScrollviewEdit scrollView = (ScrollviewEdit)findViewById(R.id.pN);
        scrollView.setParent_scrollview(parentScroll);
        titleEdit = (EditText) findViewById(R.id.cz);
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        contentEdit = (EditTextShow) findViewById(R.id.cy);
        // Content is cleared before the watchers are attached, so the clearing does not reach
        // them.
        contentEdit.getText().clear();
        contentEdit.setOnFocusChangeListener(new EmojiFocusListener(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        contentEdit.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.tI);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText("发布");
        sendButton.setOnClickListener(this);
        uiHandler = new UploadHandler(this);
	}

    /**
     * Parses the JSON list and inserts the friends at the current cursor of the content field.
     */
    void showFriendsSelector(String listData) {
		ArrayList<Map<String, String>> friendsList = StringManager.getListMapByJson(listData);
		int atPosition = contentEdit.getSelectionStart();
		contentEdit.setFriends(atPosition, friendsList);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (shouldFinish) {
			finish();
			clearSelectedImgs();
			shouldFinish = false;
			isPosting = false;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//图片选择返回
		if (requestCode == 2) {
			if (resultCode == -1) {
				selectedImgPaths = (ArrayList<String>) data.getStringArrayListExtra("select_result");
				revealView();
			}
		} else if (requestCode == 100) {
			// The grid is redrawn only when the returned list size differs from the current one.
			ArrayList<String> list = data.getExtras().getStringArrayList("array");
			if (selectedImgPaths.size() == list.size()) 
                return;
			selectedImgPaths.clear();
			selectedImgPaths = list;
			revealView();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	//返回
	@Override
	public void onBackPressed() {
		BarChooseImg.clearParam();
		// Draft is saved before the image list is cleared, because handleDraft reads
		// selectedImgPaths.
		handleDraft(1);
		clearSelectedImgs();
		isPosting = false;
		finish();
	}

	/**
	 * Rebuilds the image table from selectedImgPaths plus the trailing extra cell, then aligns the
	 * running uploads with the selection.
	 */
	final void refreshImageGrid() {
        //获取数据集

		imageTable.removeAllViews();
		ArrayList<Map<String, String>> imageItems = buildImageItems();
		int totalImages = imageItems.size();
		int columnWidth;
		AdapterLittleImg imageAdapter = new AdapterLittleImg(imageTable, imageItems, R.layout.e,  new String[] { "url" },new int[] { R.id.jR });
		columnWidth = (ToolsDevice.getWindowPx(this)).widthPixels / columnCount;
		imageAdapter.setImgSize(columnWidth, columnWidth);
		SetDataView.view(imageTable, 5, imageAdapter, null, new SetDataView.ClickFunc[] { new ImageChooseClickFunc(this, totalImages) });
		syncImageUploads();
		if (selectedImgPaths.size() > 0 && !isResendMode && isFirstImgStat) {
			isFirstImgStat = false;
			XHClick.mapStat(this, "uploadQuanImg", "uploadQuanImg", "新帖图片", selectedImgPaths.size());
			if (hasPresetTitle) {
				// A preset title's length comes from postParams, a draft title's length from the
				// field.
				XHClick.mapStat(this, "uploadQuanTitle", "uploadQuanTitle", "自带标题", postParams.get("title").length());
			} else if (hasDraftTitle) {
				XHClick.mapStat(this, "uploadQuanTitle", "uploadQuanTitle", "草稿标题", titleEdit.getText().length());
			}
		}
	}

	/**
	 * Removals are gathered first and applied in a second loop, because removing keys while
	 * iterating keySet would throw ConcurrentModificationException.
	 */
	private void syncImageUploads() {
		ArrayList<String> deleteStrings = new ArrayList<>();
		for (String uploadPath : imageUploads.keySet()) {
			boolean isStillSelected = false;
			for (String selectedPath : selectedImgPaths) {
				if (uploadPath.equals(selectedPath)) {
					isStillSelected = true;
					break;
				}
			}
			if (!isStillSelected) {
				deleteStrings.add(uploadPath);
			}
		}
		for (String deletedPath : deleteStrings) {
			LogManager.print("d", "有删除的");
			// Zeroes the retry budget of an upload whose image was deselected before dropping it.
			imageUploads.get(deletedPath).maxUploadRetries = 0;
			imageUploads.remove(deletedPath);
		}
		// Only paths with no upload yet start one, so a redraw never uploads the same image twice;
		// duplicate paths share one upload.
		for (String selectedPath : selectedImgPaths) {
			if (!imageUploads.containsKey(selectedPath)) {
				LogManager.print("d", "添加新图片");
                UploadSubjectImg upload = new UploadSubjectImg(selectedPath,new RefreshCallback(this,this));
				imageUploads.put(selectedPath, upload);
				upload.uploadImg(this);
			} else {
				LogManager.print("d", "老图片");
			}
		}
	}

    //准备好发
	final void submitWhenReady() {
        LogManager.print("d", "changeData()");
		if (sendState.get("isSend") == 1) {
            LogManager.print("d", "changeData():已经点了发布");
			for (String uploadKey : imageUploads.keySet()) {
				UploadSubjectImg upload = imageUploads.get(uploadKey);
				if (upload.state == UploadSubjectImg.UpUsbImgState.UPLOAD) {
                    LogManager.print("d", "changeData():有正在上传的...");
					return;
				}
				if (upload.state == UploadSubjectImg.UpUsbImgState.FAIL){
                    LogManager.print("d", "changeData():有上传失败的...");
					if (!hasReportedFailure) {
						XHClick.mapStat(this, "uploadQuanClick", "uploadQuanClick", "有图片上传失败的", 0);
						hasReportedFailure = true;
						uploadDatabase.updateById(sendState.get("sendingId"), "ERROR");
						notifiMessage(MSG_SEND_FAILED, sendState.get("sendingId"), imageUploads.get(uploadKey).errorMessage);
					}
					return;
				}
			}
			// Image ids are numbered in insertion order, e.g. paths a then b give imgs[0] = id of
			// a and imgs[1] = id of b.
			int totalImages = 0;
			for (String imagePath : imageUploads.keySet()) {
				postParams.put("imgs[" + totalImages + "]", imageUploads.get(imagePath).uploadedImgId);
				totalImages++;
			}
            LogManager.print("d", "changeData():正式开始上传...");
			sendPost(sendState.get("sendingId"));
		}
	}

	/**
	 * One map per path plus the extra cell, e.g. three paths give four items.
	 */
	private ArrayList<Map<String, String>> buildImageItems() {
		ArrayList<Map<String, String>> itemList = new ArrayList<>();
		for (String imagePath : selectedImgPaths) {
			Map<String, String> itemMap = new HashMap<>();
			itemMap.put("url", imagePath);
			itemList.add(itemMap);
		}
		Map<String, String> placeholderMap = new HashMap<>();
		placeholderMap.put("url", IMAGE_PLACEHOLDER_URL);
		itemList.add(placeholderMap);
		return itemList;
	}

	private void loadChannels() {
		ChannelManage channelManage = ChannelManage.getManage(CrashApplication.getApp().getSQLHelper());
		ArrayList<ChannelItem> userChannels = (ArrayList<ChannelItem>) channelManage.getUserChannel(2);
		// With no user channels, channelList stays empty and selectedChannelId keeps its previous
		// value.
		if(userChannels ==null || userChannels.size() ==0) return;
		hasHotChannel = false;
		if(userChannels.get(0).getName().equals("热门")){
			userChannels.remove(0);
			hasHotChannel = true;
		}
		for (ChannelItem item : userChannels) {
			Map<String, String> temp = new HashMap<>();
			temp.put("name", item.getName());
			temp.put("itemId", item.getId()+"");
			temp.put("name_py", item.getName_py());
			channelList.add(temp);
		}
		// Extra isDefalut 0 asks to preselect the channel open in the main forum tab; any other
		// value picks the first channel.
		int defaultTab = getIntent().getIntExtra("isDefalut",1);
		if(defaultTab == 0 && MainTab.instance != null && MainTab.instance.tabActivities.size() >0){
			MainQuan quanTab = (MainQuan) MainTab.instance.tabActivities.get(1);
			if (quanTab == null) {
	        } else {
	            if(hasHotChannel){
	            	// The pager counts "热门" but channelList does not, so one is subtracted, e.g.
	            	// pager item 3 gives index 2 and item 0 stays 0.
	            	selectedChannelIndex = Math.max(quanTab.getItem() -1, 0);
	            }else{
	            	selectedChannelIndex = quanTab.getItem();
	            }
	            selectedChannelId = channelList.get(selectedChannelIndex).get("itemId");
	        }
		}else{
            selectedChannelId = channelList.get(0).get("itemId");
		}
	}

	/**
	 * Fills the horizontal channel bar and marks the preselected channel, then scrolls to it after
	 * 100 ms.
	 */
	private void initChannelBar() {
        channelScroll = (HorizontalScrollView) findViewById(R.id.vW);
        channelScroll.setVisibility(View.VISIBLE);
		channelContainer = (LinearLayout) findViewById(R.id.vV);
        AdapterSimple adapterSimple = new AdapterSimple(channelScroll, channelList,R.layout.h, new String[] { "name" }, new int[] { R.id.vN });
		SetDataView.ClickFunc[] clickFuncs = { new ItemClickFunc(this) };
		SetDataView.horizontalView(channelScroll, adapterSimple, null, clickFuncs);
		// Container children are addressed one position after the channelList index.
		channelContainer.getChildAt(selectedChannelIndex + 1).setSelected(true);
		channelContainer.getChildAt(selectedChannelIndex + 1).findViewById(R.id.channel_selected_mark).setVisibility(View.VISIBLE);
		new Handler().postDelayed(new ScrollToItemRunnable(this), 100);
	}

	/**
	 * forum and location are sent only for new posts; img_num is taken before the image list is
	 * cleared below.
	 */
	private void fillPostParams() {
		postParams.put("type", "upload");
		if (!isReplyMode) {
			postParams.put("forum", channelList.get(selectedChannelIndex).get("name_py"));
			postParams.put("location", Tools.map2Json(((CrashApplication) getApplication()).locationInfo));
		}
		postParams.put("title", new StringBuilder(String.valueOf(titleEdit.getText().toString())).toString());
		postParams.put("content", contentEdit.getUnicodeText());
		postParams.put("img_num", new StringBuilder(String.valueOf(selectedImgPaths.size())).toString());
		clearSelectedImgs();
	}

    //点击发布时检查数据
	private void validateAndSubmit() {
		String titleText = titleEdit.getText().toString();
		if (titleText.length() == 0 && !isReplyMode) {
			if (!isResendMode && !hasPresetTitle && !hasDraftTitle && isFirstTitleEdit) {
				isFirstTitleEdit = false;
				XHClick.mapStat(this, "uploadQuanTitle", "uploadQuanTitle", "新帖写标题", 0);
			}
			XHClick.mapStat(this, "uploadQuanClick", "uploadQuanClick", "请输入标题", 0);
			Tools.showToast(getApplicationContext(), "请输入标题");
		} else if (!isReplyMode && titleText.length() < 2) {
			XHClick.mapStat(this, "uploadQuanClick", "uploadQuanClick", "标题至少两个字符", titleText.length());
			Tools.showToast(getApplicationContext(), "标题至少两个字符");
		} else if (isReplyMode && selectedImgPaths.size() == 0 && contentEdit.getText().toString().length() == 0) {
			XHClick.mapStat(this, "uploadQuanClick", "uploadQuanClick", "还没有输入内容或选图哦", 0);
			Tools.showToast(getApplicationContext(), "还没有输入内容或选图哦");
		} else if (!checkLogin()) {
			XHClick.mapStat(this, "uploadQuanClick", "uploadQuanClick", "没登录", 0);
		} else {
			// The button is disabled so a second tap cannot start another send.
			sendButton.setEnabled(false);
			sendButton.setTextColor(getResources().getColor(R.color.ao));
			// An empty channel id falls back to the first channel.
			if("".equals(selectedChannelId)){
                selectedChannelId = channelList.get(0).get("itemId");
			}
			notifiMessage(MSG_REPLY_BUSY, 0, null);
			// The screen finishes here but beginSend still runs, leaving the uploads and the
			// static handler to finish the post.
			finish();
			if(!isReplyMode){
				MainTab.selectedTab = 1;
				MainTab.tabHost.setCurrentTab(1);
				if (MainTab.instance != null && MainTab.instance.tabActivities.get(1) != null) {
					MainQuan quanTab = (MainQuan) MainTab.instance.tabActivities.get(1);
	                if (quanTab.indicator != null) {
	                    if(hasHotChannel){
	                    	// Pager position is one higher than the index when "热门" was removed
	                    	// from channelList.
	                    	quanTab.indicator.setViewPagerItem(selectedChannelIndex+1);
	                    }else{
	                    	quanTab.indicator.setViewPagerItem(selectedChannelIndex);
	                    }
	                }
				}
			}
			
			isPosting = false;
			beginSend();
		}
	}

	/**
	 * Draft and database row are written before fillPostParams, because fillPostParams empties
	 * selectedImgPaths.
	 */
	private void beginSend() {
		handleDraft(SAVE_DRAFT_MODE);
		int sendingId = saveDraftToDb();
		notifiMessage(MSG_SENDING, sendingId,"");
		fillPostParams();
		sendState.put("sendingId", sendingId);
		sendState.put("isSend", 1);
		submitWhenReady();
	}

	/**
	 * Clears the image list and chooser params, then posts postParams; SubjectUploadCallback gets
	 * the row id to report the result.
	 */
	private void sendPost(int sendingId) {
		XHClick.mapStat(this, "uploadQuanClick", "uploadQuanClick", "成功", 100);
		clearSelectedImgs();
		LogManager.print("i","发送啦...:"+Tools.map2Json(((CrashApplication) getApplication()).locationInfo));
		LogManager.print("i",postParams.toString());
		BarChooseImg.clearParam();
		ReqInternet.in().doPost(StringManager.postThreadUrl, postParams,new SubjectUploadCallback(this, this,  sendingId));
	}
	//检查登录
	private boolean checkLogin() {
		if (!LoginManager.isLogin()) {
			startActivity(new Intent(this, UserLogin.class));
			return false;
		}
		return true;
	}
	//解析传值
	private boolean parseIncomingParams() {
		postParams = StringManager.getMapByString(this,BarChooseImg.uploadParams, "&", "=");
		if (postParams.keySet().size() > 0 && postParams.containsKey("title")) {
			hasPresetTitle = true;
			titleEdit.setText(postParams.get("title"));
		}
        boolean isReplying;
        if (postParams.containsKey("thread_code")) {
            titleEdit.setEnabled(false);
			findViewById(R.id.lz).setVisibility(View.GONE);
            isReplying = true;
		} else {
            titleEdit.setEnabled(true);
            isReplying = false;
		}
		return isReplying;
	}

	/**
	 * Stores the post in the upload database with state ING and returns the new row id used as
	 * sendingId.
	 */
	private int saveDraftToDb() {
		UploadSubjectData draftData = new UploadSubjectData();
		draftData.setId(" ");
		draftData.setState("ING");
		// Stores whether the title field was editable; restoreFailedPost reads it back to enable
		// or lock the field.
		draftData.setReply(titleEdit.isEnabled()? "true" : "false");
		draftData.setTitle(new StringBuilder(String.valueOf(titleEdit.getText().toString())).append(" ").toString());
		draftData.setContent(contentEdit.getText().toString());
		String firstImgPath = "";
		String imgsListString = "";
		for (String imgPath : selectedImgPaths) {
			if (firstImgPath.length() == 0) {
				firstImgPath = imgPath;
			}
			// Each path is followed by the separator, e.g. a and b give "a#,#b#,#".
			imgsListString = new StringBuilder(String.valueOf(imgsListString)).append(imgPath).append("#,#").toString();
		}
		draftData.setImg(firstImgPath);
		draftData.setImgs(imgsListString);
		// Several fields get a trailing space, which restoreFailedPost removes with trim.
		draftData.setParams(new StringBuilder(String.valueOf(BarChooseImg.uploadParams)).append(" ").toString());
		draftData.setMaximg(new StringBuilder(String.valueOf(BarChooseImg.maxImg)).append(" ").toString());
		draftData.setMaxwidth(new StringBuilder(String.valueOf(BarChooseImg.maxWidth)).append(" ").toString());
		draftData.setMaxheight(new StringBuilder(String.valueOf(BarChooseImg.maxHeight)).append(" ").toString());
		return uploadDatabase.insert(draftData);
	}

	/**
	 * Returns false when there is no id, otherwise the result of deleting the stored row, so
	 * resend mode is set only if the row was removed.
	 */
	private boolean restoreFailedPost(int failedId) {
		boolean wasDeleted = false;
		if (failedId == -1) {
			return false;
		}
		UploadSubjectData failedPost = uploadDatabase.selectById(failedId);
		ArrayList<String> restoredImgPaths = new ArrayList<>();
		// A single stored image still contains the separator ("a#,#"); split drops the trailing
		// empty piece, giving one path.
		if (failedPost.getImgs().contains("#,#")) {
			String[] imgPaths = failedPost.getImgs().split("#,#");
			LogManager.print("i", "失败图片...");
			XHClick.mapStat(this, "uploadQuanImg", "uploadQuanImg", "发失败图片", imgPaths.length);
			for (int i = 0; i < imgPaths.length; i++) {
				restoredImgPaths.add(imgPaths[i]);
			}
		} else {
			XHClick.mapStat(this, "uploadQuanImg", "uploadQuanImg", "发失败图片", 0);
		}
		isRestoredFromFailed = true;
		titleEdit.setEnabled(Boolean.valueOf(failedPost.getReply().trim()));
		titleEdit.setText(failedPost.getTitle().trim());
		contentEdit.setText(failedPost.getContent());
		XHClick.mapStat(this, "uploadQuanTitle", "uploadQuanTitle", "发失败标题", failedPost.getTitle().trim().length());
		selectedImgPaths = restoredImgPaths;
		revealView();
		BarChooseImg.uploadParams = failedPost.getParams().trim();
		BarChooseImg.maxImg = parseIntOrZero(failedPost.getMaximg().trim());
		BarChooseImg.maxWidth = parseIntOrZero(failedPost.getMaxwidth().trim());
		BarChooseImg.maxHeight = parseIntOrZero(failedPost.getMaxheight().trim());
		wasDeleted = uploadDatabase.deleteById(failedId);
		return wasDeleted;
	}

	private int parseIntOrZero(String value) {
		// Returns 0 for null or the text "null", otherwise the parsed number.
		return (value != null && value != "" && !value.equals("null")) ? Integer.valueOf(value).intValue() : 0;
	}

	/**
	 * Mode 1 saves to draftPrefs, mode 2 restores from it, 3 removes the keys; any other mode does
	 * nothing.
	 */
	void handleDraft(int mode) {
		SharedPreferences.Editor editor = draftPrefs.edit();
		switch (mode) {
		case SAVE_DRAFT_MODE:
			editor.putString("title", titleEdit.getText().toString());
			editor.putString("content", contentEdit.getUnicodeText());
			String firstImgPath = "";
			String imgsListString = "";
			for (String imgPath : selectedImgPaths) {
				if (firstImgPath.length() == 0) {
					firstImgPath = imgPath;
				}
				imgsListString = new StringBuilder(String.valueOf(imgsListString)).append(imgPath).append("#,#").toString();
			}
			editor.putString("imgs", imgsListString);
			// commit writes synchronously, so the draft is on disk before the screen finishes.
			editor.commit();
			break;
		case RESTORE_DRAFT_MODE:
			// A title passed in with the params wins over the draft title.
			if (!hasPresetTitle) {
				String draftTitle = draftPrefs.getString("title", "");
				if (draftTitle.length() > 0) {
					hasDraftTitle = true;
				}
				titleEdit.setText(draftTitle);
			}
			contentEdit.setText(draftPrefs.getString("content", ""));
			String savedImgsString = draftPrefs.getString("imgs", "");
			if (savedImgsString.contains("#,#")) {
				String[] savedImgPaths = savedImgsString.split("#,#");
				for (int i = 0; i < savedImgPaths.length; i++) {
					// Restored paths are appended to the list already taken from ChooseImage.
					selectedImgPaths.add(savedImgPaths[i]);
				}
			}
			revealView();
			break;
		case 3:
			editor.remove("title");
			editor.remove("content");
			editor.remove("imgs");
			editor.commit();
			break;
		}
	}

    @SuppressLint({ "ResourceAsColor", "ResourceAsColor" })
	private void toggleLocation() {
		CrashApplication application = (CrashApplication) getApplication();
		application.initLocation();
		if (application.locationReady) {
			locationClient.stop();
			application.clearLocation();
			locationLabel = "显示地址";
			locationProgress.setVisibility(View.GONE);
			locationIcon.setVisibility(View.VISIBLE);
			locationIcon.setBackgroundResource(R.drawable.wB);
		} else {
			locationClient.start();
			locationLabel = "正在定位";
			locationProgress.setVisibility(View.VISIBLE);
			locationIcon.setVisibility(View.GONE);
		}
		locationText.setText(locationLabel);
		locationText.setTextColor(Color.GRAY);
		application.locationReady = !application.locationReady;
	}

    @Override
    public void startActivity(Intent intent) {
		// Every screen started from here uses the same enter and exit animation.
		super.startActivity(intent);
		overridePendingTransition(R.anim.f, R.anim.i);
	}
	
	/**
	 * Toggles the tapped share target and swaps its icon to the matching on or off image.
	 */
	public void onShareClick(View v) {
		switch (v.getId()) {
		case R.id.rX:
			shareSelections.put("kj", !shareSelections.get("kj"));
			((ImageView) v.findViewById(R.id.rX)).setBackgroundResource(shareSelections.get("kj") ? R.drawable.aS : R.drawable.aT);
			break;
		case R.id.rY:
			shareSelections.put("pyq", !shareSelections.get("pyq"));
			((ImageView) v.findViewById(R.id.rY)).setBackgroundResource(shareSelections.get("pyq") ? R.drawable.aK : R.drawable.aL);
			break;
		case R.id.rW:
			shareSelections.put("bk", !shareSelections.get("bk"));
			((ImageView) v.findViewById(R.id.rW)).setBackgroundResource(shareSelections.get("bk") ? R.drawable.aQ : R.drawable.aR);
			break;
		}
	}

	/**
	 * Shares the new thread at wwwBaseUrl + "quan/" + threadCode to each selected platform.
	 */
	final void shareToPlatforms(String threadCode) {
		String shareUrl = new StringBuilder(String.valueOf(StringManager.wwwBaseUrl)).append("quan/").append(threadCode).toString();
        boolean isShare = false;
        String imagePath = "2130838658";
        String imageUrl = BarShare.imgTypeRes;
        // 有图片时取第一张作为分享图
        Iterator<String> iterator = imageUploads.keySet().iterator();
        // With any uploads, the first path in insertion order is shared as a local image instead
        // of the default resource image.
        if (iterator.hasNext()) {
			imagePath = iterator.next();
            imageUrl = BarShare.imgTypeLoc;
		}
		String shareTitle = postParams.get("title");
		String shareContent = postParams.get("content");
		if (shareSelections.get("bk")) {
			BarShare.getBarShare(this, "发帖").showSharePlatform(shareTitle, shareContent, imageUrl, imagePath, shareUrl, BarShare.platformBk, "发帖");
		}
		if (shareSelections.get("pyq")) {
            isShare = true;
			BarShare.getBarShare(this, "发帖").showSharePlatform(shareTitle, shareContent, imageUrl, imagePath, shareUrl, BarShare.platformPyq, "发帖");
		}
		// The kj share runs only when pyq was not selected, so at most one of the two opens.
		if (shareSelections.get("kj") && !isShare) {
			BarShare.getBarShare(this, "发帖").showSharePlatform(shareTitle, shareContent, imageUrl, imagePath, shareUrl, BarShare.platformKj, "发帖");
		}
	}

	/**
	 * Sending, failure and progress messages go to ShowSubject for an original reply and to the
	 * channel fragment otherwise; every message is also sent to uiHandler with arg1 and obj, but
	 * what is set only for MSG_UPDATE_VIEW.
	 */
	public static void notifiMessage(int what,int arg1,String str) {
		Message message = new Message();
		message.arg1 = arg1;
		message.obj = str;
		switch (what) {
		case MSG_SENDING:
            if (isReplyMode && !isResendMode) {
                ShowSubject.notifiMessage(what, arg1, str);
                break;
            }
            notifyQuanFragment(what, arg1, str);
            break;
		case MSG_SEND_FAILED:
            if (isReplyMode && !isResendMode) {
                ShowSubject.notifiMessage(what, arg1, str);
                break;
            }
            notifyQuanFragment(what, arg1, str);
            break;
		case MSG_SEND_PROGRESS:
            if (isReplyMode && !isResendMode) {
                ShowSubject.notifiMessage(what, arg1, str);
                break;
            }
            notifyQuanFragment(what, arg1, str);
            break;
		case MSG_SEND_RETRY:
			break;
		case MSG_UPDATE_VIEW:
			message.what = MSG_UPDATE_VIEW;
			break;
		case MSG_REPLY_BUSY:
            // Toast shows only for an original reply, then control falls into default.
            if (!isReplyMode || isResendMode)
                break;
            Tools.showToast(activeInstance, "正在回复中,请稍后~");
		default:
            break;
		}
        uiHandler.sendMessage(message);
	}
	/**
	 * 如果界面在初始化或者其他状态的时候，遍历fragment出现找不到问题
	 * */
    static void notifyQuanFragment(final int what, final int arg1, final String str) {
        if (MainTab.instance != null && MainTab.instance.tabActivities.get(1) != null) {
            MainQuan quanTab = (MainQuan) MainTab.instance.tabActivities.get(1);
            if(quanTab.fragments!=null && quanTab.fragments.get(selectedChannelId)!=null){
                ((HodgepodgeFragment) quanTab.fragments.get(selectedChannelId)).notifiMessage(what, arg1, str);
            }else{
                new Handler().postDelayed(new NotifyRunnable(what, arg1, str), 100);
            }
        }
    }
    /**
     * 清除选择的图片列表
     */
    private void clearSelectedImgs(){
        if(selectedImgPaths !=null && selectedImgPaths.size()>=0)
            selectedImgPaths.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kk:
                onBackPressed();
                break;
            case R.id.cy:
                // Tapping the content field shows the emoji panel area and turns the bar's emoji
                // mode off.
                emojiPanel.setVisibility(View.VISIBLE);
                bottomBar.setEmoji(false);
                break;
            case R.id.lk:
                emojiPanel.setVisibility(View.GONE);
                bottomBar.keybroadShow(false);
                break;
            case R.id.ls://定位信息
                toggleLocation();
                break;
            case  R.id.tI:
                validateAndSubmit();
                break;
            default:
                break;
        }
    }
}
