/*
 * Shows an invite card for the app and shares its download address. onCreate wires the invite
 * button and requests URL_SHARE_APP through the load manager; createBitmap turns an answer into
 * inviteUrl and draws the card, and onInviteClick hands inviteUrl to ShareActivity, so until
 * createBitmap runs the default address is shared.
 */
package third.share;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 邀请好友：取应用的下载地址，画成邀请卡片显示；点邀请按钮分享应用
 */
public class InviteFriend extends AllActivity {

	View resultView;
	ImageView resultImage;
	Bitmap resultBitmap;
	/** 邀请卡片上的下载地址，分享时一起带上 */
	private String inviteUrl = StringManager.URL_SHARE_APP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("邀请好友", 2, 0, R.layout.cO, R.layout.a_invite_friend);
		resultView = findViewById(R.id.invite_result);
		resultImage = (ImageView) findViewById(R.id.invite_image);
		findViewById(R.id.invite_button).setOnClickListener(new InviteFriendClickListener(this));
		loadManager.setLoading(StringManager.URL_SHARE_APP, new InviteFriendInternetCallback(this, this));
	}

	/**
	 * 邀请卡片：返回数据里的下载地址（url），没有时就是返回的文字
	 */
	final Bitmap createBitmap(String data) {
		ArrayList<Map<String, String>> list = StringManager.getListMapByJson(data);
		// The first item's url wins, then any non-empty raw text; an empty answer keeps the
		// previous address.
		if (list.size() > 0 && list.get(0).get("url") != null)
			inviteUrl = list.get(0).get("url");
		else if (data.length() > 0)
			inviteUrl = data;
		int width = ToolsDevice.getWindowPx(this).widthPixels - ToolsDevice.dp2px(this, 40);
		int textSize = ToolsDevice.dp2px(this, 16);
		// The card is 8 text heights tall and as wide as the screen minus 40 dp.
		Bitmap bitmap = Bitmap.createBitmap(width, textSize * 8, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.parseColor("#FB88AA"));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(textSize);
		canvas.drawText("邀请你一起来备孕、怀孕、育儿", textSize, textSize * 2, paint);
		paint.setTextSize(textSize * 3 / 4);
		// 地址太长时分行画
		int lineLength = Math.max(1, paint.breakText(inviteUrl, true, width - textSize * 2, null));
		int y = textSize * 4;
		// Lines start at 4 text heights and step by one, stopping below 8, so at most 4 lines are
		// drawn; a 100-character address at 40 per line fills 3.
		for (int start = 0; start < inviteUrl.length() && y < textSize * 8; start += lineLength, y += textSize) {
			canvas.drawText(inviteUrl.substring(start, Math.min(inviteUrl.length(), start + lineLength)), textSize, y, paint);
		}
		return bitmap;
	}

	/**
	 * 分享应用（同“我的”里的邀请好友）
	 */
	final void onInviteClick() {
		XHClick.mapStat(this, "mine", "邀请好友", "");
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("type", BarShare.SHARE_TYPE_APP);
		intent.putExtra("title", "非常适合备孕、怀孕、产后的妈妈使用的APP，赶紧去下载吧！");
		intent.putExtra("clickUrl", inviteUrl);
		intent.putExtra("content", "每日提供私人定制化饮食菜谱及孕育知识；还有育儿、分享、互助的平台。");
		// Under the res type, BarShare's image code parses this value as a resource id.
		intent.putExtra("imgUrl", "2130838658");
		intent.putExtra("from", "邀请好友");
		startActivity(intent);
	}
}
