/*
 * Bottom panel that starts either the camera or ChooseImage with the same request code, then hands
 * results to AllActivity before closing. The picking limits and upload parameters are static, so
 * ChooseImage reads them without extras, and clearParam resets them when the panel is dismissed.
 * photoPath is static too, because ChooseImage also calls openCamera and reads the path when the
 * camera returns.
 */
package obtarel.chooseimg.activity;

import acore.override.activity.AllActivity;
import acore.tools.FileManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.io.File;

/**
 * 选图面板：拍照、从相册选择(ChooseImage)，跟帖时还可只发文字。
 * 启动时extra "param"为Bundle{requestCode, maxImg, maxWidth, maxHeight, param, title}，"genTie"为跟帖。
 * 拍照或选好的图片进ChooseImage.selectedPaths，再由AllActivity.onActivityResult按请求码处理：
 * 1只记下图片(如头像)，其它请求码打开发帖页。
 */
public class BarChooseImg extends AllActivity {
	public static final String TAG = "BarChooseImg";
	/** ChooseImage选好图片时的resultCode */
	public static final int RESULT_CODE = 2;
	/** 最多选几张，图片的最大宽高 */
	public static int maxImg = 0, maxWidth = 0, maxHeight = 0;
	/** 发帖参数，如跟帖时的"thread_code=…&title=…" */
	public static String uploadParams = "";
	/** 最近一次拍照的图片路径 */
	public static String photoPath = "";
	/** 拍照和选图用的请求码 */
	private static int requestCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("", 2, 0, 0, R.layout.a_bar_choose_img);
		String title = null;
		Bundle param = getIntent().getBundleExtra("param");
		if (param != null) {
			requestCode = param.getInt("requestCode", 1);
			// With a bundle that lacks maxImg the limit is 1. Without a bundle it keeps its last
			// value, which is 0 after clearParam.
			maxImg = param.getInt("maxImg", 1);
			maxWidth = param.getInt("maxWidth", 0);
			maxHeight = param.getInt("maxHeight", 0);
			uploadParams = param.getString("param", "");
			title = param.getString("title");
		}
		TextView titleView = (TextView) findViewById(R.id.bar_choose_title);
		if (title != null) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		// Only a follow-up post gets the text-only option.
		if (getIntent().getBooleanExtra("genTie", false)) {
			View textView = findViewById(R.id.bar_choose_text);
			textView.setVisibility(View.VISIBLE);
			textView.setOnClickListener(new UploadSubjectClickListener(this));
		}
		findViewById(R.id.bar_choose_camera).setOnClickListener(new OpenCameraClickListener(this));
		findViewById(R.id.bar_choose_album).setOnClickListener(new OpenImgChooseClickListener(this));
		// Cancel and outside taps both clear the parameters, as the back key does.
		findViewById(R.id.bar_choose_cancel).setOnClickListener(new ClosePanelClearParamClickListener(this));
		findViewById(R.id.bar_choose_outside).setOnClickListener(new ClosePanelClearParamClickListener(this));
	}

	/**
	 * 清除发帖参数
	 */
	public static void clearParam() {
		uploadParams = "";
		maxImg = 0;
		maxWidth = 0;
		maxHeight = 0;
	}

	/**
	 * 调相机拍照，照片存到photoPath
	 */
	public static void openCamera(Activity activity) {
		File dir = new File(FileManager.APP_ROOT_DIR + "photo");
		dir.mkdirs();
		// A name built from the current milliseconds gives each shot its own file in the photo
		// directory.
		File photo = new File(dir, System.currentTimeMillis() + ".jpg");
		// Set before the camera starts, because the camera writes to the EXTRA_OUTPUT file and the
		// result is matched to the file through this field.
		photoPath = photo.getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		activity.startActivityForResult(intent, requestCode);
	}

	public void closePanel() {
		finish();
	}

	public void openImgChoose() {
		startActivityForResult(new Intent(this, ChooseImage.class), requestCode);
	}

	@Override
	public void onBackPressed() {
		// Back clears the parameters. closePanel after a result does not, so the screen that
		// handles the images can still read them.
		closePanel();
		clearParam();
	}

	/**
	 * 取消拍照或选图时留在面板上；否则交给AllActivity处理后关闭面板。
	 * 请求码1的选图结果已在ChooseImage.selectedPaths，不再交给AllActivity(它会再加一个空路径)。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_CANCELED)
			return;
		// For example, request 1 with RESULT_CODE from ChooseImage is kept from AllActivity.
		// Request 1 with RESULT_OK from the camera, and any other request code, go to AllActivity.
		if (requestCode != 1 || resultCode != RESULT_CODE)
			super.onActivityResult(requestCode, resultCode, data);
		// Every result that was not cancelled closes the panel.
		closePanel();
	}
}
