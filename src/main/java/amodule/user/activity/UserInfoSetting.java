/*
 * Profile settings screen. It lists nickname, birthday and sign rows, reloads the user data on
 * every resume, and routes taps to the nickname and sign editors, the birthday picker or the
 * avatar chooser. An avatar change passes through several classes: openImageChooser starts
 * BarChooseImg, the pick lands in ChooseImage.selectedPaths, and onResume uploads it.
 * AvatarUploadCallback then posts the address to handler7, AvatarMessageHandler saves it, and
 * AvatarSaveCallback reloads the data. The birthday row opens datePicker, whose OK listener shows
 * the new date and posts it.
 */
package amodule.user.activity;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.quan.activity.uploadSubject.UploadSubjectImg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;
import obtarel.chooseimg.activity.BarChooseImg;
import obtarel.chooseimg.activity.ChooseImage;
import obtarel.datepicker.view.BarDatePicker;

import com.garretix.pregnancy.R;

import java.io.File;
import java.util.Map;

public class UserInfoSetting extends AllActivity implements View.OnClickListener {

	/**
	 * Created in onCreate with AvatarMessageHandler as its callback. AvatarUploadCallback sends
	 * message 1 to it, so it must exist before any upload returns.
	 */
	Handler handler7 ;
	ImageView avatarView;

	private LinearLayout settingsLayout;
	private LinearLayout extraLayout;
	private TextView nickNameView;
	private TextView birthdayView;
	private TextView signView;

	/**
	 * Passed to the image chooser inside its parameter bundle.
	 */
	private final int requestCode = 1;
	BarDatePicker datePicker;

	private String birthday = "";
	private String nickName = "";
	private String sign = "";
	/**
	 * Next tag for a row made by addSettingItems. Tags start at "0" and match the numbered cases
	 * in onClick.
	 */
	private int itemCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler7 = new Handler(new AvatarMessageHandler(this));
		initActivity("个人信息", 2, 0, R.layout.c_view_bar_title, R.layout.a_user_zigin);
		// initView must run before bindListeners, which uses avatarView and datePicker.
		initView();
		bindListeners();
	}

	private void bindListeners() {
		avatarView.setOnClickListener(this);
		findViewById(R.id.tvModify).setOnClickListener(this);
		findViewById(R.id.relLayout).setOnClickListener(this);
		datePicker.setOkClickListener(new BirthdayPickerListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// ChooseImage.selectedPaths holds the picker's result. It stays filled until AvatarMessageHandler
		// clears it, so every resume before that starts the upload again.
		if (ChooseImage.selectedPaths.size() > 0) {
			String imgPath = ChooseImage.selectedPaths.get(0);
			File parent = new File(imgPath);
			// A missing file clears the pick and returns early, which also skips this resume's
			// loadUserInfo.
			if (!parent.exists()) {
				Tools.showToast(getApplicationContext(), "图片已破损,请检查!");
				ChooseImage.selectedPaths.clear();
				return;
			}
			UploadSubjectImg avatarUpload = new UploadSubjectImg(imgPath, new AvatarUploadCallback(this, this));
			avatarUpload.uploadImg(this);
		}
		// Reloading on each resume brings back values changed in ModifyNickName or ModifySign.
		loadUserInfo(true);
	}

	private void initView() {
		avatarView = (ImageView) findViewById(R.id.imgMImage);
		settingsLayout = (LinearLayout) findViewById(R.id.myinfrmetion);
		datePicker = (BarDatePicker) findViewById(R.id.userbirthday);
		datePicker.setStarAndEndYear(1960, 2015);
		datePicker.setDateInfo("生日");

		addSettingItems(settingsLayout, R.array.user_info_items);

		// Rows and separators alternate in settingsLayout. With two or more rows, child 0 is the
		// first row, child 1 a separator and child 2 the second row, the one tagged "1".
		nickNameView = (TextView) settingsLayout.getChildAt(0).findViewById(R.id.name);
		birthdayView = (TextView) settingsLayout.getChildAt(2).findViewById(R.id.name);
		signView = (TextView) findViewById(R.id.mySign);
	}

	void loadUserInfo(boolean toSave) {
		// The reply is applied by UserInfoCallback through setUserImage and the show methods.
		ReqInternet.in().doPost(StringManager.userUrl, "type=getData", new UserInfoCallback(this, this));
	}

	private void addSettingItems(LinearLayout mlinearLayout, int arrayId) {
		String[] dataStrs = getResources().getStringArray(arrayId);
		int length = dataStrs.length;
		for (int i = 0; i < length; i++) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.c_user_zigin_item, null);
			view.setClickable(true);
			// Tags keep counting across calls because itemCounter is a field, not a local.
			view.setTag("" + itemCounter++);
			view.setOnClickListener(this);
			TextView mtTextView = (TextView) view.findViewById(R.id.tvItem);
			mtTextView.setText(dataStrs[i]);
			mlinearLayout.addView(view);
			// A 0.5dp separator goes between rows but not after the last one, so n rows give 2n -
			// 1 children.
			if (i != length - 1) {
				View linev = new View(this);
				linev.setBackgroundColor(Color.parseColor("#EFEFEF"));
				mlinearLayout.addView(linev, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToolsDevice.dp2px(UserInfoSetting.this, 0.5f)));
			}

		}
	}

	void showSign(Map<String, String> infoMap) {
		if (infoMap.get("info") != null) {
			sign = infoMap.get("info");
			signView.setText(sign);
		}
	}

	final void showNickName(Map<String, String> infoMap) {
		if (infoMap.get("nick_name") != null) {
			nickName = infoMap.get("nick_name");
			nickNameView.setText(nickName);
		}
	}

	protected void showBirthday(String birthdayStr) {
		// Null keeps the old value. Otherwise the string must have three dash-separated parts,
		// shown as year, month and day, and the picker is set to the same value so it opens there.
		if (birthdayStr != null) {
			birthday = birthdayStr;
			String[] birthdaySegments = birthday.split("-");
			birthdayView.setText(birthdaySegments[0] + "年" + birthdaySegments[1] + "月" + birthdaySegments[2] + "日");
			datePicker.setDate(birthday);
		}
	}

	public void setUserImage(ImageView avatarView, String avatarUrl) {
		avatarView.setVisibility(View.VISIBLE);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// AvatarImageCallback rounds the bitmap and hides the loading layout once the image loads.
		ReqInternet.in().loadImageFromUrl(avatarUrl, new AvatarImageCallback(this, this, avatarView), "cache");
	}

	private void openImageChooser() {
		// Earlier choices are cleared first, so onResume sees only a pick made in this chooser
		// visit.
		ChooseImage.clearAllChoosed();
		Intent intent = new Intent();
		Bundle bundContainer = new Bundle();
		bundContainer.putInt("requestCode", requestCode);
		bundContainer.putInt("maxImg", 1);
		bundContainer.putInt("maxWidth", 400);
		// Allows one image and passes 400 by 300 as the maximum width and height.
		bundContainer.putInt("maxHeight", 300);
		bundContainer.putString("param", "");
		bundContainer.putString("title", "选择头像");
		intent.putExtra("param", bundContainer);
		intent.setClass(this, BarChooseImg.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Tagged views are the rows from addSettingItems, and their numeric tags pick the action;
		// untagged views are matched by id. Tag 2 and relLayout both open ModifySign with the
		// current sign under the "sgin" key.
		if (v.getTag() != null) {
			switch (Integer.parseInt(v.getTag().toString())) {
			case 0:
				Intent nameIntent = new Intent(this, ModifyNickName.class);
				nameIntent.putExtra("name", nickName);
				startActivity(nameIntent);
				break;
			case 1:
				datePicker.show();
				break;
			case 2:
				Intent sayIntent = new Intent(this, ModifySign.class);
				sayIntent.putExtra("sgin", sign);
				startActivity(sayIntent);
				break;
			}
		} else {
			switch (v.getId()) {
			case R.id.imgMImage:
			case R.id.tvModify:
				openImageChooser();
				break;
			case R.id.relLayout:
				Intent saysIntent = new Intent(this, ModifySign.class);
				saysIntent.putExtra("sgin", sign);
				startActivity(saysIntent);
				break;
			}
		}
	}

}
