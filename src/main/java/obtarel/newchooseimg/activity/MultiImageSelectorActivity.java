/*
 * Lets the user pick gallery images or take a photo and returns the chosen file paths. onCreate
 * reads the limits and preselected paths from the intent. It builds images as one map per grid
 * cell: the camera marker first when asked for, then MediaStore paths. An AdapterSimple shows the
 * grid with this activity as its ViewBinder. Taps change resultList, which drives both the check
 * marks and the counter. returnResult hands back resultList; single mode calls it on the first
 * pick, and multi mode calls it from the submit button.
 */
package obtarel.newchooseimg.activity;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import obtarel.chooseimg.activity.BarChooseImg;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 多图选择：图库(MediaStore)所有图片，新的在前，可带拍照格。
 * extra: show_camera(boolean), max_select_count(int), select_count_mode(0单选, 1多选), default_list(已选路径)；
 * 选好后RESULT_OK，select_result为选中的图片路径。
 */
public class MultiImageSelectorActivity extends AllActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SimpleAdapter.ViewBinder {
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_SELECT_MODE = "select_count_mode";
	public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
	public static final String EXTRA_RESULT = "select_result";
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTI = 1;
	/** 拍照格的标记值 */
	private static final String CAMERA_ITEM = "camera";

	private int maxCount;
	private int mode;
	/**
	 * Selected paths in tap order; contains() decides each cell's check mark.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	/**
	 * The camera map sits at index 0 when shown, so grid positions match this list.
	 */
	private ArrayList<Map<String, String>> images = new ArrayList<Map<String, String>>();
	private TextView submitView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("选择图片", 2, 0, R.layout.cO, R.layout.a_multi_image_selector);
		Intent intent = getIntent();
		// At most 9 images when the caller gives no limit.
		maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
		mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
		ArrayList<String> defaultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
		// Preset paths count toward maxCount even when the gallery does not list them.
		if (defaultList != null)
			resultList.addAll(defaultList);
		if (intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
			Map<String, String> camera = new HashMap<String, String>();
			camera.put("img", CAMERA_ITEM);
			images.add(camera);
		}
		loadImages();

		GridView gridView = (GridView) findViewById(R.id.multi_image_grid);
		// Four cells per screen width; each image is loaded square at that size.
		int imageSize = ToolsDevice.getWindowPx(this).widthPixels / 4;
		// The same "img" value feeds both the picture and the check mark; setViewValue tells them
		// apart by view id.
		AdapterSimple adapter = new AdapterSimple(gridView, images, R.layout.c_choose_image_item, new String[] { "img", "img" },
				new int[] { R.id.jJ, R.id.jI });
		adapter.imageWidth = imageSize;
		adapter.imageHeight = imageSize;
		adapter.setViewBinder(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		submitView = (TextView) findViewById(R.id.multi_image_submit);
		submitView.setOnClickListener(this);
		submitView.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
		showCount();
	}

	/**
	 * 读出图库所有图片，新的在前
	 */
	private void loadImages() {
		// Sorted by highest _ID first, so the most recently added images come first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media._ID + " DESC");
		// Without a cursor the grid shows only the camera cell, if it was requested.
		if (cursor == null)
			return;
		int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		while (cursor.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			// DATA holds each image's file path, which is used for display and returned as the
			// result.
			map.put("img", cursor.getString(dataIndex));
			images.add(map);
		}
		cursor.close();
	}

	/**
	 * 图片格交给AdapterSimple按路径加载；拍照格显示相机图，勾选框按是否选中显示
	 */
	@Override
	public boolean setViewValue(View view, Object data, String textRepresentation) {
		String value = (String) data;
		if (view.getId() == R.id.jJ) {
			// Returning false leaves a real path to the adapter's default image loading.
			if (!value.equals(CAMERA_ITEM))
				return false;
			((ImageView) view).setImageResource(R.drawable.sq);
			return true;
		}
		// 勾选框
		view.setVisibility(value.equals(CAMERA_ITEM) || mode == MODE_SINGLE ? View.GONE : View.VISIBLE);
		((ImageView) view).setImageResource(resultList.contains(value) ? R.drawable.sJ : R.drawable.sI);
		// The check mark is drawn as filled only when its path is in resultList.
		return true;
	}

	private void showCount() {
		// Example: two picked with a limit of 9 shows "(2/9)" after the button text.
		submitView.setText(getString(R.string.choose_image_submit) + "(" + resultList.size() + "/" + maxCount + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = images.get(position).get("img");
		if (path.equals(CAMERA_ITEM)) {
			// In multi mode a full selection blocks the camera; single mode always allows it,
			// since the photo replaces the pick.
			if (mode == MODE_MULTI && resultList.size() >= maxCount)
				Tools.showToast(getApplicationContext(), "图片数量超出限制");
			else
				BarChooseImg.openCamera(this);
			return;
		}
		if (mode == MODE_SINGLE) {
			// In single mode a tap replaces the selection and returns at once.
			resultList.clear();
			resultList.add(path);
			returnResult();
			return;
		}
		// The tapped cell's check view is updated directly instead of rebinding the whole grid.
		ImageView checkView = (ImageView) view.findViewById(R.id.jI);
		if (resultList.contains(path)) {
			// remove(Object) drops the matching path string, not an index.
			resultList.remove(path);
			checkView.setImageResource(R.drawable.sI);
		} else if (resultList.size() < maxCount) {
			resultList.add(path);
			checkView.setImageResource(R.drawable.sJ);
		} else {
			Tools.showToast(getApplicationContext(), "图片数量超出限制");
		}
		showCount();
	}

	@Override
	public void onClick(View v) {
		// The submit button is the only view that uses this listener.
		returnResult();
	}

	private void returnResult() {
		Intent data = new Intent();
		data.putStringArrayListExtra(EXTRA_RESULT, resultList);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 拍的照片加入选中的并返回；不交给AllActivity，以免它另开发帖页
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera leaves the selection as it was and stays on this screen.
		if (resultCode == RESULT_OK) {
			// Single mode returns only the new photo.
			if (mode == MODE_SINGLE)
				resultList.clear();
			// Multi mode opens the camera only below maxCount, so adding the photo stays within
			// the limit.
			resultList.add(BarChooseImg.photoPath);
			returnResult();
		}
	}
}
