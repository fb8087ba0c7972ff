/*
 * Runs the feedback chat screen. onCreate first fetches a request token through LoadManager, and
 * the callback that starts the first history load is built from this activity. loadData pages
 * history with a GET keyed by the oldest loaded time. Text goes out with a POST carrying the push
 * token. Images go through a picker activity, and onResume uploads the first path the picker left.
 * Results reach the static handler, which wraps FeekbackMessageHandler. Every local message is
 * first appended to messages, shown through MessageAdapter with a progress flag, before its
 * request is sent.
 */
package obtarel.feekback.activity;

import acore.logic.LoadManager;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.srain.cube.views.ptr.PtrClassicFrameLayout;

import obtarel.basic.ReqInternet;
import obtarel.chooseimg.activity.BarChooseImg;
import obtarel.chooseimg.activity.ChooseImage;

import com.garretix.pregnancy.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import third.push.XGPushServer;

/**
 * 意见反馈：与小秘书的对话。下拉加载更早的消息，可发文字和图片。
 * 消息的author为"1"时是小秘书（左边），否则是自己（右边）。
 */
public class Feekback extends AllActivity implements View.OnClickListener {
	/** 消息处理：1发图片 2全部重载 3文字发完 4图片发完，见FeekbackMessageHandler */
	public static Handler handler = null;
	/** 选图时输入框里还没发的文字，图片发完后放回输入框 */
	public static String pendingText = "";
	/** 选图的请求码和一次可选的图片数 */
	private static final int requestCode = 1, maxImg = 1;

	/**
	 * The list that MessageAdapter shows; addMessage follows each append with notifyDataSetChanged
	 * so the list view stays in step.
	 */
	List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
	AdapterSimple adapter;
	ListView listView;
	EditText inputView;
	View loadingView;
	PtrClassicFrameLayout refreshLayout;
	/** 设备的推送token，随反馈一起发送 */
	String token = "";
	/** 已加载的最早一条消息的时间，下拉时加载比它更早的 */
	String lastAddTime = "";
	/**
	 * Cleared with lastAddTime when loadData(true) starts a fresh load.
	 */
	boolean welcomeAdded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("意见反馈", 2, 0, R.layout.cO, R.layout.a_feekback);
		token = XGPushServer.getXGToken(this);
		// The static handler is replaced on every create and nulled in onDestroy, so notifySendMsg
		// after the screen is gone does nothing.
		handler = new Handler(new FeekbackMessageHandler(this));

		listView = (ListView) findViewById(R.id.feekback_list);
		inputView = (EditText) findViewById(R.id.feekback_input);
		loadingView = findViewById(R.id.feekback_loading);
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.feekback_refresh);
		refreshLayout.setPtrHandler(new FeekbackRefreshHandler(this));

		adapter = new MessageAdapter(listView, messages);
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new KeyboardTouchListener(this));
		View emptyView = findViewById(R.id.feekback_empty);
		emptyView.setOnClickListener(new RefreshClickListener(this));
		// The empty view shows while messages is empty, and a tap there starts a reload.
		listView.setEmptyView(emptyView);

		findViewById(R.id.feekback_send).setOnClickListener(this);
		findViewById(R.id.feekback_image).setOnClickListener(this);
		// 先取请求令牌，再加载历史消息（失败时可点重新加载）
		LoadManager.getReqToken(new FeekbackLoadCallback(this, this));
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Passing null drops every pending message and callback on the handler.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	/**
	 * 选图回来后发送选好的图片：先上传，拿到图片地址后由handler发给小秘书
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on first start, when the list is normally empty and nothing is sent.
		if (ChooseImage.selectedPaths.size() > 0) {
			String imgPath = ChooseImage.selectedPaths.get(0);
			// Cleared at once so that returning to this screen later does not send the same image
			// twice.
			ChooseImage.selectedPaths.clear();
			if (!new File(imgPath).exists()) {
				Tools.showToast(getApplicationContext(), "图片已破损,请检查!");
				return;
			}
			// The image is shown with its spinner before the upload starts.
			Map<String, String> message = newMessage("2");
			message.put("img", imgPath);
			message.put("progress_img", "show");
			addMessage(message);
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("uploadImg_imgs_1", imgPath);
			// Only the upload happens here; the upload result goes to SendResultCallback.
			ReqInternet.in().doPost(StringManager.uploadImgsUrl, params, new SendResultCallback(this, this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feekback_send:
			sendText();
			break;
		case R.id.feekback_image:
			openImageChooser();
			break;
		}
	}

	/**
	 * 加载消息
	 * @param refresh true重新加载最新的一页，false加载更早的一页
	 */
	public void loadData(boolean refresh) {
		String url = StringManager.dialogInfoUrl;
		if (refresh) {
			// Without lastAddTime the URL has no parameter, so the newest page is requested.
			lastAddTime = "";
			welcomeAdded = false;
		} else if (lastAddTime != null && lastAddTime.length() > 0) {
			try {
				// Encoded because the time is a query value; a space in it becomes "+".
				url += "?lastAddTime=" + URLEncoder.encode(lastAddTime, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		// The refresh flag travels with the callback, which decides whether the result replaces or
		// extends the list.
		ReqInternet.in().doGet(url, new HistoryLoadCallback(this, this, refresh));
	}

	public void retryLoad() {
		loadingView.setVisibility(View.VISIBLE);
		loadData(true);
	}

	/**
	 * 通知handler（发送结果等）
	 */
	public static void notifySendMsg(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	private void sendText() {
		String text = inputView.getText().toString().trim();
		// Input is trimmed, so whitespace alone is rejected like empty input.
		if (text.length() == 0) {
			Tools.showToast(this, "请输入内容");
			return;
		}
		Map<String, String> message = newMessage("1");
		message.put("content", text);
		message.put("progress_text", "show");
		addMessage(message);
		// The box is emptied once the message is on screen, before the request is made.
		inputView.setText("");
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("token", token);
		params.put("content", text);
		ReqInternet.in().doPost(StringManager.sendDialogUrl, params, new SendDoneCallback(this, this));
	}

	private void openImageChooser() {
		pendingText = inputView.getText().toString();
		// Old selections are cleared so onResume sees only what the picker returns this time.
		ChooseImage.clearAllChoosed();
		Bundle bundContainer = new Bundle();
		bundContainer.putInt("requestCode", requestCode);
		bundContainer.putInt("maxImg", maxImg);
		bundContainer.putString("param", "");
		Intent intent = new Intent(this, BarChooseImg.class);
		intent.putExtra("param", bundContainer);
		startActivity(intent);
	}

	/** 自己发的一条消息，type为"1"文字、"2"图片 */
	private Map<String, String> newMessage(String type) {
		Map<String, String> message = new HashMap<String, String>();
		// Any author other than "1" is drawn on the right as the user's own.
		message.put("author", "2");
		message.put("type", type);
		message.put("content", "");
		message.put("img", "hide");
		message.put("progress_img", "hide");
		message.put("progress_text", "hide");
		message.put("time_show", "hide");
		return message;
	}

	private void addMessage(Map<String, String> message) {
		messages.add(message);
		adapter.notifyDataSetChanged();
		// Jumps to the newest row, which is at the bottom.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * 消息列表：小秘书的消息显示在左边，自己的在右边，发送中显示进度
	 */
	static class MessageAdapter extends AdapterSimple {
		private final List<Map<String, String>> data;

		MessageAdapter(View parent, List<Map<String, String>> data) {
			// "content" and "img" are each bound twice, to the left and the right views; getView
			// then hides the side the message does not use.
			super(parent, data, R.layout.c_feekback_item,
					new String[] { "time_show", "content", "img", "content", "img" },
					new int[] { R.id.feekback_time, R.id.feekback_left_content, R.id.feekback_left_img,
							R.id.feekback_right_content, R.id.feekback_right_img });
			this.data = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			Map<String, String> message = data.get(position);
			// A missing author also counts as the user's own.
			boolean mine = !"1".equals(message.get("author"));
			view.findViewById(R.id.feekback_left).setVisibility(mine ? View.GONE : View.VISIBLE);
			view.findViewById(R.id.feekback_right).setVisibility(mine ? View.VISIBLE : View.GONE);
			// The spinner shows while either the image or the text flag is "show".
			boolean sending = "show".equals(message.get("progress_img")) || "show".equals(message.get("progress_text"));
			view.findViewById(R.id.feekback_progress).setVisibility(sending ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
