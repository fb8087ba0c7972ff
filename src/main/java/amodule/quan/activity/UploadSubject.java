/*
 * Composes a post: the user picks images, enters a title and content, and on publish each image is
 * uploaded before the form is sent to the server. ChooseImage.u is the shared selection;
 * updateView rebuilds the grid from it, and syncImageList keeps one UploadSubjectImg per entry in
 * uploadImages. onPublishClick validates the input and checks login; startSending then saves a
 * draft and a database record, fills postParams and marks sendState, and prepareUpload sends the
 * post once no image is uploading or failed. Title and content are also kept as a draft in
 * SharedPreferences, and a saved record can be reopened through an "id" extra, in which case its
 * fields are loaded back and the record is deleted.
 */
package amodule.quan.activity;

import acore.logic.CrashApplication;
import acore.logic.LoginManager;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.quan.db.UploadSubjectData;
import amodule.quan.db.UploadSubjectSqlite;
import amodule.quan.view.BarSubjectReply;
import amodule.user.activity.login.UserLoginOptions;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.chooseimg.activity.BarChooseImg;
import obtarel.chooseimg.activity.ChooseImage;
import obtarel.chooseimg.adapter.AdapterLittleImg;

import com.xh.network.ReqInternet;
import com.garretix.pregnancy.R;

import core.garretix.emj.view.EditTextShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 发帖页面：选择图片、填写标题和内容，上传图片后提交帖子
 */
public class UploadSubject extends AllActivity implements View.OnClickListener {

    public static final int MSG_SENDING = 12; //消息，发表中
    public static final int MSG_SEND_FAILED = 13; //消息，发表失败
    public static final int MSG_SEND_SUCCESS = 14;
    public static final int MSG_UPLOAD_PROGRESS = 15;
    public static final int MSG_SEND_CANCEL = 16;
    public static final int MSG_SUBMIT = 17; //消息，点击提交
    /**
     * This is the operation code for updateDraft; 2 restores the draft and 3 clears it.
     */
    public static final int SAVE_DRAFT = 1; //保存草稿
    /**
     * The field is static, so it is shared across instances: onResume sets it true, and going
     * back, publishing or a forced finish set it false.
     */
    public static boolean isVisible = false;
    /**
     * onResume checks this flag: when it is set, the screen finishes at once, clears the selection
     * and resets the flag.
     */
    public static boolean shouldFinish = false; //是否应该销毁

    /**
     * 网格中最后一格的占位图片
     */
    public static final String PLACEHOLDER_URL = "efeafaehtczerebjafe3faefffcadef";

    /**
     * The field is static, so it outlives the activity, but onCreate overwrites it with the result
     * of restoreFromDb.
     */
    private static boolean restoredFromDb = false; //是否从上传记录恢复的

    private ProgressBar progressBar;
    private EditText titleEdit;
    private EditTextShow contentEdit;
    private TextView hintView;
    TextView publishButton;
    /**
     * Only prepareUpload sets this flag, and nothing here resets it, so one screen instance
     * reports a failure at most once.
     */
    private boolean errorNotified = false; //是否已提示过错误信息，避免重复提示

    RelativeLayout emojiLayout; // 表情
    GridView imageGrid;

    private ImageView locationIcon;
    private String noLocationText = "没有定位";

    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private AdapterView.OnItemClickListener itemClickListener; //监听器
    private Map<String, Boolean> shareFlags = null; //分享平台
    /**
     * Keys are the entries of ChooseImage.u. Insertion order decides each image's file[n] index in
     * prepareUpload.
     */
    private LinkedHashMap<String, UploadSubjectImg> uploadImages; //图片的附加信息列表
    /**
     * loadParams builds this map from BarChooseImg.w; fillPostParams and prepareUpload add to it
     * before sendPost posts it.
     */
    private LinkedHashMap<String, String> postParams; //post的参数

    /**
     * This value divides the screen width to size each grid cell.
     */
    private int columnCount = 4; //网格显示数
    /**
     * Both values stay -1 until startSending sets them.
     */
    private Map<String, Integer> sendState; // 发送状态：sendingId 为正在发送的记录id，isSend 为是否已点击发布
    private SharedPreferences draftPrefs; // 草稿的SharedPreferences
    private String draftPrefName = "uploadLastEdit"; //保存的xml名称
    boolean hasPresetTitle = false; // 由参数带入标题
    boolean hasDraftTitle = false; // 由草稿还原上一次标题
    boolean isRestored = false; // 从上传记录中恢复
    /**
     * This flag makes the event for the first empty-title attempt on a new post get logged only
     * once.
     */
    boolean firstTitleTip = true; // 第一次标题提示
    UploadSubjectSqlite dbHelper;
    public BarSubjectReply replyBar;
    private boolean firstImageLog = true; //第一次上图片提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity("发美食帖", 2, 0, R.layout.bS, R.layout.g);
        initViews();
        // The order matters: the views must exist before restoreFromDb writes into them, and
        // loadParams must read BarChooseImg.w after a restore has replaced it.
        restoredFromDb = restoreFromDb(getIntentId());
        loadParams();
        // A draft is loaded only when no record was restored. This runs after loadParams so that a
        // preset title is not overwritten.
        if (!restoredFromDb)
            updateDraft(2);
    }

    /**
     * 获取Intent中的Id
     * @return 没有时为 -1
     */
    private int getIntentId(){
        int Id = -1;
        try {
            // With no extras the call throws and -1 is kept. If extras exist without "id",
            // Bundle.getInt returns the default -1.
            Id = getIntent().getExtras().getInt("id", -1);
        }catch (Exception e){
            //没有参数id时保持 -1
        }
        return Id;
    }
    /**
     * 初始化
     */
    private void initViews() {
        shareFlags = new HashMap<String, Boolean>();
        shareFlags.put("kj", false);
        shareFlags.put("pyq", false);
        shareFlags.put("bk", false);

        sendState = new HashMap<String, Integer>();
        // -1 in both means that no record is being sent and publish has not been pressed.
        sendState.put("sendingId", -1);
        sendState.put("isSend", -1);

        uploadImages = new LinkedHashMap<String, UploadSubjectImg>();
        itemClickListener = new ItemClickListener(this);
        itemLongClickListener = new ItemLongClickListener(this);

        replyBar = new BarSubjectReply(this, "http://api.app.example/quan/setSubjectData/", "UploadS");
        emojiLayout = (RelativeLayout) findViewById(R.id.kx);
        findViewById(R.id.iS).setOnClickListener(this);

        draftPrefs = getSharedPreferences(draftPrefName, MODE_PRIVATE);
        dbHelper = new UploadSubjectSqlite(getApplicationContext());
        imageGrid = (GridView) findViewById(R.id.dk);


        imageGrid.setOnItemClickListener(itemClickListener);
        imageGrid.setOnItemLongClickListener(itemLongClickListener);
        titleEdit = (EditText) findViewById(R.id.bN);
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        contentEdit = (EditTextShow) findViewById(R.id.bM);
        // The content box is emptied so that only restored or draft text appears in it.
        contentEdit.getText().clear();
        contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
        contentEdit.setOnClickListener(this);

        publishButton = (TextView) findViewById(R.id.ow);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setText("发布");
        publishButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldFinish) {
            finish();
            // The selection is cleared here so that a later visit starts with no images chosen.
            ChooseImage.clearAllChoosed();
            shouldFinish = false;
            isVisible = false;
            return;
        }
        isVisible = true;
        // The grid and the publish button are rebuilt on every resume, so changes made to the
        // selection on another screen show up on return.
        updateView();
        if (replyBar != null)
            replyBar.keybroadShow(false);
        titleEdit.requestFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The draft is saved before the selection is cleared; the draft keeps only the title and
        // content, not the images.
        updateDraft(SAVE_DRAFT);
        ChooseImage.clearAllChoosed();
        isVisible = false;
        finish();
    }

    // 刷新图片网格
    private void updateView() {
        AdapterLittleImg adapter = new AdapterLittleImg(
                getApplicationContext(),
                buildImageItems(), R.layout.e,
                new String[]{"url"},
                new int[]{R.id.hT});
        // 图片大小的计算
        int width = ToolsDevice.getWindowPx(this).widthPixels / (columnCount);
        int height = width;
        adapter.setImgSize(width, height);
        // 网格显示图片
        imageGrid.setAdapter(adapter);
        // The grid items come straight from ChooseImage.u, so this call only updates the upload
        // bookkeeping.
        syncImageList();
        // Publishing is possible only with at least one image. The image and title events are
        // logged once, and only for a new post that was not restored.
        if (ChooseImage.u.size() > 0) {
            if (!restoredFromDb) {
                if (firstImageLog) {
                    firstImageLog = false;
                    XHClick.onEventValue(this, "uploadQuanImg", "uploadQuanImg", "新帖图片", ChooseImage.u.size());
                    if (hasPresetTitle)
                        XHClick.onEventValue(this, "uploadQuanTitle", "uploadQuanTitle", "自带标题", postParams.get("title").length());
                    else if (hasDraftTitle)
                        XHClick.onEventValue(this, "uploadQuanTitle", "uploadQuanTitle", "草稿标题", titleEdit.getText().length());
                }
            }
            publishButton.setEnabled(true);
            publishButton.setTextColor(getResources().getColor(R.color.aj));
        } else {
            publishButton.setEnabled(false);
            publishButton.setTextColor(getResources().getColor(R.color.an));
        }
    }

    // 同步图片的数据
    private void syncImageList() {
        // 删除图片
        ArrayList<String> deletedKeyList = new ArrayList<String>();
        // Keys are collected first and removed afterwards, because removing from uploadImages
        // while iterating its keySet would throw ConcurrentModificationException.
        for (String key : uploadImages.keySet()) {
            boolean found = false;
            for (String url : ChooseImage.u) {
                if (key.equals(url)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                deletedKeyList.add(key);
            }
        }

        for (String s : deletedKeyList) {
            StringManager.print("d", "有删除的");
            uploadImages.get(s).maxRetries = 0;
            uploadImages.remove(s);
        }

        // 添加图片
        for (String url : ChooseImage.u) {
            // Only new entries get an upload object and listener; existing keys keep their object
            // and its state.
            if (!uploadImages.containsKey(url)) {
                StringManager.print("d", "添加新图片");
                uploadImages.put(url, new UploadSubjectImg(url, new ImageUploadListener(this)));
            } else {
                StringManager.print("d", "老图片");
            }
        }
    }

    /**
     * 已点击发布时检查图片上传状态：有上传中的则等待，有失败的则提示一次，全部完成则提交数据
     */
    final void prepareUpload() {
        StringManager.print("d", "changeData()");
        // Nothing happens before publish is pressed, because isSend is -1 until startSending sets
        // it to 1.
        if (sendState.get("isSend") == 1) {
            StringManager.print("d", "changeData():已经点了发布");
            String last = null; //最后一张图片
            // The loop returns at the first image that is uploading or failed, so this method has
            // to be called again before the post can go out.
            for (String url : uploadImages.keySet()) {
                last = url;
                UploadSubjectImg uploadSubjectImg = uploadImages.get(url);
                if (uploadSubjectImg.state == UploadSubjectImg.UpUsbImgState.UPLOAD) {
                    StringManager.print("d", "changeData():有正在上传的...");
                    return;
                } else if (uploadSubjectImg.state == UploadSubjectImg.UpUsbImgState.FAIL) {
                    StringManager.print("d", "changeData():有上传失败的...");
                    //提示符-只能有一个
                    if (!errorNotified) {
                        XHClick.onEventValue(this, "uploadQuanClick", "uploadQuanClick", "有图片上传失败的", 0);
                        errorNotified = true;
                        dbHelper.updateById(sendState.get("sendingId"), "ERROR");
                        // last was set in this same pass, so it names the image that failed, and
                        // its failMessage is the text that is sent.
                        UploadSubject.notifiMessage(MSG_SEND_FAILED, sendState.get("sendingId"), uploadImages.get(last).failMessage);
                    }
                    return;
                }
            }
            // 根据已经上传完毕的图片拼接请求参数
            int value = 0;
            for (String key : uploadImages.keySet()) {
                UploadSubjectImg uploadSubjectImg = uploadImages.get(key);
                // 请求参数
                postParams.put("file[" + value + "]", uploadSubjectImg.resultUrl);
                value++;
            }
            // 发送给服务器
            StringManager.print("d", "changeData():正式开始上传...");
            sendPost(sendState.get("sendingId"));
        }
    }

    // 构建图片数据去网格中显示，包括占位
    private ArrayList<Map<String, String>> buildImageItems() {
        // 循环添加已选择的图片
        ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
        for (String url : ChooseImage.u) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("url", url);
            result.add(map);
        }
        // 添加占位符
        Map<String, String> m = new HashMap<String, String>();
        // With two selected images the result holds three maps, and the placeholder is the last of
        // them.
        m.put("url", PLACEHOLDER_URL);
        result.add(m);
        return result;
    }

    // 获取传入的参数
    private void loadParams() {
        // Parses BarChooseImg.w as key=value pairs joined by &; for example,
        // title=Soup&subjectCode=7 gives the keys title and subjectCode.
        postParams = StringManager.getMapByString(this, BarChooseImg.w, "&", "=");
        if (postParams.keySet().size() > 0) {
            // 自带标题
            if (postParams.containsKey("title")) {
                hasPresetTitle = true; // 自带标题
                titleEdit.setText(postParams.get("title"));
            }
        }
        // A subjectCode locks the title field and hides the ji view; saveToDb later stores the
        // locked state as reply "false".
        if (postParams.containsKey("subjectCode")) {
            titleEdit.setEnabled(false);
            findViewById(R.id.ji).setVisibility(View.GONE);
        }
    }

    private void fillPostParams() {
        postParams.put("type", "upload");
        // num is the number of entries in ChooseImage.u as a decimal string, for example "3".
        postParams.put("num", new StringBuilder().append(ChooseImage.u.size()).toString());
        postParams.put("title", new StringBuilder().append(titleEdit.getText().toString()).toString());
        postParams.put("content", contentEdit.getUnicodeText());
        postParams.put("location",Tools.map2Json(((CrashApplication)getApplication()).m)); //地理位置
        // The selection is cleared after num has been read from it; from here on, the upload works
        // from uploadImages and postParams.
        ChooseImage.clearAllChoosed();
    }

    /**
     * 保存草稿和上传记录，填充参数后开始上传
     */
    private void startSending() {
        // saveToDb reads ChooseImage.u, so it must run before fillPostParams clears the selection.
        // The id of the inserted record becomes sendingId.
        updateDraft(SAVE_DRAFT);
        int i = saveToDb();
        notifiMessage(MSG_SENDING, i, "");
        fillPostParams();
        sendState.put("sendingId", i);
        sendState.put("isSend", 1);
        // The first check usually finds images still uploading and returns early.
        prepareUpload();
    }

    /**
     * 点发布后校验标题和图片，已登录则开始发送，未登录则先登录
     */
    private void onPublishClick() {

        String titleContent = titleEdit.getText().toString();
        // Checks run in this order: empty title, a title of one character, then no images. Only
        // the first failing check shows its toast.
        if (titleContent.length() == 0) {// 空的
            if (!restoredFromDb && !hasPresetTitle && !hasDraftTitle && firstTitleTip) {
                firstTitleTip = false;
                XHClick.onEventValue(this, "uploadQuanTitle", "uploadQuanTitle", "新帖写标题", 0);
            }
            XHClick.onEventValue(this, "uploadQuanClick", "uploadQuanClick", "请输入标题", 0);
            Tools.showToast(getApplicationContext(), "请输入标题");
        } else if (titleContent.length() < 2) { //小于两个字符
            XHClick.onEventValue(this, "uploadQuanClick", "uploadQuanClick", "标题至少两个字符", titleContent.length());
            Tools.showToast(getApplicationContext(), "标题至少两个字符");
        } else if (ChooseImage.u.size() == 0) { // 图片没有选择
            XHClick.onEventValue(this, "uploadQuanClick", "uploadQuanClick", "至少要选择一张图片哦~", 0);
            Tools.showToast(getApplicationContext(), "至少要选择一张图片哦~");
        } else {

            if (checkLogin()) {
                notifiMessage(MSG_SUBMIT, 0, null);
                publishButton.setEnabled(false);

                // finish() only schedules teardown, so startSending still runs afterwards and
                // reads the title and content fields.
                finish();
                isVisible = false;
                startSending();
            } else {
                XHClick.onEventValue(this, "uploadQuanClick", "uploadQuanClick", "没登陆", 0);
            }
        }
    }

    /**
     * 数据的请求
     */
    private void sendPost(final int sendingId) {
        //开始请求
        XHClick.onEventValue(this, "uploadQuanClick", "uploadQuanClick", "成功", 100);
        ChooseImage.clearAllChoosed();
        StringManager.print("i", "发送啦...:" + Tools.map2Json(((CrashApplication) getApplication()).m));
        // The response listener is given sendingId along with this activity.
        ReqInternet.doPost("http://api.app.example/quan/setSubjectData/", postParams, new PostResponseListener(this, sendingId));
    }

    // 检查是否已登录，未登录则打开登录选项页面
    private boolean checkLogin() {
        // When the user is not logged in, the login options screen opens and publishing stops; the
        // user has to press publish again afterwards.
        if (!LoginManager.isLogin()) {
            Intent intent = new Intent(this, UserLoginOptions.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    // 保存到数据库
    private int saveToDb() {
        UploadSubjectData uploadData = new UploadSubjectData();
        // Text fields are stored with a trailing space, and restoreFromDb trims it off: the title
        // Soup is stored as "Soup ".
        uploadData.setId(" ");
        uploadData.setState("ING");
        uploadData.setReply(titleEdit.isEnabled() ? "true" : "false");
        uploadData.setTitle(titleEdit.getText().toString() + " ");
        uploadData.setContent(contentEdit.getText().toString() + " ");
        String firstImg = "", imgs = "";
        for (String img : ChooseImage.u) {
            if (firstImg.length() == 0)
                firstImg = img;
            // Each entry is followed by #,#, so images a and b are stored as a#,#b#,#. firstImg
            // keeps the first entry on its own.
            imgs += img + "#,#";
        }
        uploadData.setImg(firstImg);
        uploadData.setImgs(imgs);
        uploadData.setParams(BarChooseImg.w + " ");
        uploadData.setMaximg(BarChooseImg.y + " ");
        uploadData.setMaxwidth(BarChooseImg.z + " ");
        uploadData.setMaxheight(BarChooseImg.A + " ");
        return dbHelper.insert(uploadData);
    }

    private boolean restoreFromDb(int Id) {
        boolean isRestored = false;
        if (Id != -1) {
            UploadSubjectData uploadSubjectData = dbHelper.selectById(Id);
            // 图片处理
            ArrayList<String> imgTmp = new ArrayList<String>();
            // split drops the trailing empty piece, so a#,#b#,# gives two entries. A value without
            // the separator leaves the list empty.
            if (uploadSubjectData.getImgs().contains("#,#")) {
                String[] imgs = uploadSubjectData.getImgs().split("#,#");
                StringManager.print("i", "失败图片...");
                XHClick.onEventValue(this, "uploadQuanImg", "uploadQuanImg", "发失败图片", imgs.length);
                for (int i = 0; i < imgs.length; i++)
                    imgTmp.add(imgs[i]);
            } else
                XHClick.onEventValue(this, "uploadQuanImg", "uploadQuanImg", "发失败图片", 0);

            this.isRestored = true;

            // Only the text "true", in any letter case, enables the title field; any other text
            // disables it.
            titleEdit.setEnabled(Boolean.valueOf(uploadSubjectData.getReply().trim()));
            titleEdit.setText(uploadSubjectData.getTitle().trim());
            contentEdit.setText(uploadSubjectData.getContent().trim());
            XHClick.onEventValue(this, "uploadQuanTitle", "uploadQuanTitle", "发失败标题", uploadSubjectData.getTitle().trim().length());

            // The shared selection is replaced by the restored list, which updateView then shows.
            ChooseImage.u = imgTmp;
            BarChooseImg.w = uploadSubjectData.getParams().trim();
            BarChooseImg.y = parseIntOrZero(uploadSubjectData.getMaximg().trim());
            BarChooseImg.z = parseIntOrZero(uploadSubjectData.getMaxwidth().trim());
            BarChooseImg.A = parseIntOrZero(uploadSubjectData.getMaxheight().trim());
            // The result is whatever deleteById returns. If it is false, the fields stay filled
            // but restoredFromDb is false, and onCreate then loads the draft over them.
            isRestored = dbHelper.deleteById(Id);
        }
        return isRestored;
    }

    /**
     * Null, empty or the text "null" give 0; any other non-numeric text makes Integer.valueOf
     * throw NumberFormatException.
     */
    private int parseIntOrZero(String str) {
        if (str == null || "".equals(str) || str.equals("null"))
            return 0;
        return Integer.valueOf(str);
    }

    /**
     * 保存草稿或恢复草稿或清除草稿
     */
    final void updateDraft(int operateCode) {
        // An editor is opened for every code, but only the save and clear cases commit.
        SharedPreferences.Editor prefEditor = draftPrefs.edit();
        switch (operateCode) {
            case SAVE_DRAFT:
                prefEditor.putString("title", titleEdit.getText().toString());
                prefEditor.putString("content", contentEdit.getUnicodeText());
                prefEditor.commit();
                break;
            case 2: // 恢复草稿
                // A preset title wins over the draft title, so the stored draft title is ignored
                // when one was passed in.
                if (!hasPresetTitle) {
                    String title = draftPrefs.getString("title", "");
                    // An empty stored title does not count as a draft title, so the title tip can
                    // still be logged.
                    if (title.length() > 0)
                        hasDraftTitle = true;
                    titleEdit.setText(title);
                }
                contentEdit.setText(draftPrefs.getString("content", ""));
                break;
            case 3: // 清除草稿
                prefEditor.remove("title");
                prefEditor.remove("content");
                prefEditor.commit();
                break;
            default:
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void toggleEmoji() {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void onShareClick(View target) {
    }

    //发送的各种状态
    public static void notifiMessage(int type, int sendingId1, String text) {
        Message message = new Message();
        message.arg1 = sendingId1;
        message.obj = text;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir: //返回按钮
                onBackPressed();
                break;
            case R.id.bM:   //内容编辑框的点击
                emojiLayout.setVisibility(View.VISIBLE);
                replyBar.setEmoji(false);
                break;
            case R.id.iZ:
                toggleEmoji();      //表情开关
                break;
            // This is the iS view registered in initViews: it hides the emoji panel and the
            // keyboard.
            case R.id.iS:
                emojiLayout.setVisibility(View.GONE);
                replyBar.keybroadShow(false);
                break;
            case R.id.ow:      //点击：立即发布
                onPublishClick();
                break;
        }
    }

}
