/*
 * Lets the user pick where to share. onCreate reads the six share extras, turning missing ones
 * into empty strings, and fills the grid with the platform labels; SharePlatformItemClickListener
 * gets this activity to handle a tap. Every click that reaches onClick, from the cancel view or
 * the outside area, finishes the activity.
 */
package third.share;

import acore.override.activity.AllActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享面板：选平台后交给BarShare分享。
 * 启动时extra：title、content、imgUrl（图片，类型由type说明，见BarShare.imgType*）、clickUrl（链接）、type、from（统计用的来源）
 */
public class ShareActivity extends AllActivity implements View.OnClickListener {
	/** 平台名（ShareSDK），与网格的顺序一致 */
	String[] platformNames = { BarShare.platformWx, BarShare.platformPyq, BarShare.platformQq, BarShare.platformKj, BarShare.platformBk };
	/**
	 * Kept in the same order as platformNames, so one grid position indexes both arrays.
	 */
	private String[] platformLabels = { "微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博" };
	String shareTitle, shareContent, shareType, shareImage, shareUrl, shareFrom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("", 2, 0, 0, R.layout.a_share);
		Intent intent = getIntent();
		shareTitle = extra(intent, "title");
		shareContent = extra(intent, "content");
		shareType = extra(intent, "type");
		shareImage = extra(intent, "imgUrl");
		shareUrl = extra(intent, "clickUrl");
		shareFrom = extra(intent, "from");

		List<Map<String, String>> platforms = new ArrayList<Map<String, String>>();
		// One map per label, in label order, keeps grid positions aligned with platformNames.
		for (String label : platformLabels) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("name", label);
			platforms.add(item);
		}
		GridView grid = (GridView) findViewById(R.id.share_grid);
		grid.setAdapter(new SimpleAdapter(this, platforms, R.layout.c_share_item, new String[] { "name" }, new int[] { R.id.share_name }));
		grid.setOnItemClickListener(new SharePlatformItemClickListener(this));
		findViewById(R.id.share_cancel).setOnClickListener(this);
		findViewById(R.id.share_outside).setOnClickListener(this);
	}

	private static String extra(Intent intent, String name) {
		String value = intent.getStringExtra(name);
		return value == null ? "" : value;
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
