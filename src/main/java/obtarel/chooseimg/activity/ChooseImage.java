/*
 * Image picker grid. A worker thread queries MediaStore for all images and their folders, then
 * loadHandler shows one folder's images behind a leading camera cell. Thumbnails are decoded one
 * at a time on imageLoader and reach the static bitmapCache through bitmapHandler. Picks collect
 * in chosenImages, which starts from selectedPaths and is copied back only through
 * saveChosenImages, so back discards them. Static flags read in onResume decide whether the folder
 * is reloaded.
 */
package obtarel.chooseimg.activity;

import acore.logic.RecycleBitmap;
import acore.override.activity.AllActivity;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.quan.activity.uploadSubject.UploadSubject;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import obtarel.chooseimg.adapter.AdapterChooseImg;

import com.garretix.pregnancy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择图片：按文件夹显示图库(MediaStore)的图片，第一格拍照，可选到BarChooseImg.maxImg张。
 * 本次选中的在chosenImages，点完成时存入selectedPaths并以BarChooseImg.RESULT_CODE返回。
 */
public class ChooseImage extends AllActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

	/** 选好的图片路径，调用页(发帖、头像、反馈)从这里取 */
	public static ArrayList<String> selectedPaths = new ArrayList<String>();
	/** 本页正在选的图片路径，完成时才存入selectedPaths */
	public static ArrayList<String> chosenImages = new ArrayList<String>();
	/** 格子缩略图缓存，按放入顺序回收 */
	public static LinkedHashMap<String, Bitmap> bitmapCache = new LinkedHashMap<String, Bitmap>();
	/** 当前文件夹，下次打开仍显示它 */
	public static String folderPath;
	/**
	 * onResume reads and resets these flags. folderBackPressed finishes the screen, and any of the
	 * other three skips the folder reload for that resume.
	 */
	public static boolean folderBackPressed = false, isBackFromFolder = false, isBackFromShow = false, skipReload = false;

	/** 异步加载完图片的回调 */
	public interface LoadBmpCallBack {
		void loadBmpOver(String url, Bitmap bitmap);
	}

	GridView gridView;
	TextView titleView;
	private TextView submitView;
	Handler loadHandler;
	private Handler bitmapHandler;
	int msgLoaded = 1;
	ArrayList<Map<String, String>> allImages, folderImages;
	ArrayList<String> folderPaths = new ArrayList<String>();
	/**
	 * folderIndex is reset to 0 on each folder change. folderCount is the number of distinct
	 * folders found.
	 */
	int folderIndex = 0, folderCount = 0;
	/**
	 * Last reported visible range. A visibleItemCount of 0 means nothing has been shown yet, which
	 * makes onVisibleRangeChanged decode.
	 */
	int firstVisibleItem = 0, visibleItemCount = 0;
	private ArrayList<Map<String, String>> shownImages = new ArrayList<Map<String, String>>();
	private AdapterChooseImg adapter;
	/**
	 * The folder whose images are in folderImages. onResume compares it with folderPath to detect
	 * that another folder was chosen.
	 */
	private String loadedFolder;
	/**
	 * A quarter of the screen width in pixels, used as both decode width and height. For example,
	 * a 1080px screen gives 270.
	 */
	private int imageSize;
	/**
	 * One worker thread, so decodes run in the order they were queued. onDestroy shuts it down.
	 */
	private ExecutorService imageLoader = Executors.newSingleThreadExecutor();

	/**
	 * 清空选好的和正在选的图片
	 */
	public static void clearAllChoosed() {
		selectedPaths.clear();
		chosenImages.clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("选择图片", 2, 0, R.layout.cO, R.layout.a_choose_image);
		// Starts from the saved selection so that earlier picks show as checked. Both lists are
		// static and outlive this activity.
		chosenImages.clear();
		chosenImages.addAll(selectedPaths);
		initView();

		loadingLayout.setVisibility(View.VISIBLE);
		loadHandler = new ChooseImageHandler(this);
		bitmapHandler = new BitmapResultHandler(this, new BitmapLoadedCallbackImpl(this));
		// The MediaStore query runs off the main thread. loadingLayout stays visible until
		// showImages hides it.
		new Thread(new LoadFolderTask(this)).start();
	}

	private void initView() {
		imageSize = ToolsDevice.getWindowPx(this).widthPixels / 4;
		titleView = (TextView) findViewById(R.id.tK);
		titleView.setOnClickListener(new ShowUrlToastClickListener(this));
		findViewById(R.id.tA).setOnClickListener(new BackPressedClickListener(this));
		gridView = (GridView) findViewById(R.id.choose_image_grid);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
		gridView.setOnScrollListener(new ChooseImageScrollListener(this));
		findViewById(R.id.choose_image_folder).setOnClickListener(this);
		findViewById(R.id.choose_image_cancel).setOnClickListener(new ClearChoosedClickListener(this));
		submitView = (TextView) findViewById(R.id.choose_image_submit);
		submitView.setOnClickListener(new SubmitChoosedClickListener(this));
		showChosenCount();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Taken before the flags are reset, so the reload decision below still sees them.
		boolean returned = isBackFromFolder || isBackFromShow || skipReload;
		if (isBackFromFolder && adapter != null) {
			// 文件夹列表返回时回收了缩略图，重新绑定并加载可见的图片
			visibleItemCount = 0;
			adapter.notifyDataSetChanged();
		}
		isBackFromFolder = false;
		isBackFromShow = false;
		skipReload = false;
		if (folderBackPressed) {// 在文件夹列表点了取消
			folderBackPressed = false;
			finish();
		} else if (!returned && allImages != null && !folderPath.equals(loadedFolder)) {// 选了别的文件夹
			folderIndex = 0;
			loadFolderImages();
		}
	}

	/**
	 * 读出图库所有图片(新的在前)和它们所在的文件夹，并取出当前文件夹的图片；在子线程中调用
	 */
	ArrayList<Map<String, String>> getAllImages() {
		ArrayList<Map<String, String>> images = new ArrayList<Map<String, String>>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media._ID + " DESC");
		if (cursor != null) {
			int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			while (cursor.moveToNext()) {
				String path = cursor.getString(dataIndex);
				Map<String, String> map = new HashMap<String, String>();
				map.put("img", path);
				images.add(map);
				// The folder is the path before its last separator: /sdcard/DCIM/Camera/a.jpg
				// gives /sdcard/DCIM/Camera. folderPaths keeps first-seen order without
				// duplicates.
				String folder = path.substring(0, path.lastIndexOf(File.separator));
				if (!folderPaths.contains(folder))
					folderPaths.add(folder);
			}
			cursor.close();
		}
		folderCount = folderPaths.size();
		// 没选过文件夹时为空串，ChooseImageHandler从第一个有图片的文件夹开始显示
		if (folderPath == null)
			folderPath = "";
		folderImages = imagesInFolder(images, folderPath);
		loadedFolder = folderPath;
		return images;
	}

	/**
	 * 取出folderPath下的图片，完成后发msgLoaded
	 */
	void loadFolderImages() {
		folderImages = imagesInFolder(allImages, folderPath);
		loadedFolder = folderPath;
		loadHandler.sendEmptyMessage(msgLoaded);
	}

	private ArrayList<Map<String, String>> imagesInFolder(List<Map<String, String>> images, String folder) {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> map : images) {
			String path = map.get("img");
			// Exact string match, so images in subfolders are not included.
			if (path.substring(0, path.lastIndexOf(File.separator)).equals(folder))
				list.add(map);
		}
		return list;
	}

	/**
	 * 显示图片，第一格是拍照
	 */
	void showImages(List<Map<String, String>> images) {
		loadingLayout.setVisibility(View.GONE);
		// A new list and a new adapter on every call, so the grid shares nothing with the previous
		// folder.
		shownImages = new ArrayList<Map<String, String>>();
		Map<String, String> camera = new HashMap<String, String>();
		// Clicks and long presses compare against this placeholder URL to tell the camera cell
		// from images.
		camera.put("img", UploadSubject.IMAGE_PLACEHOLDER_URL);
		shownImages.add(camera);
		shownImages.addAll(images);
		// 置0后首次布局时的onVisibleRangeChanged会加载可见的图片
		firstVisibleItem = 0;
		visibleItemCount = 0;
		adapter = new AdapterChooseImg(this, gridView, shownImages, R.layout.c_choose_image_item, new String[] { "img" },
				new int[] { R.id.jJ });
		gridView.setAdapter(adapter);
	}

	/**
	 * 加载可见的图片：缓存中有的直接显示，没有的在子线程中解码
	 */
	void loadVisibleImages(int first, int count) {
		showVisibleImages(first, count, true);
	}

	/**
	 * 滚动中可见范围变化：只显示缓存中有的，停下时再解码；首次显示时就解码
	 */
	void onVisibleRangeChanged(int first, int count) {
		showVisibleImages(first, count, visibleItemCount == 0);
	}

	private void showVisibleImages(int first, int count, boolean decode) {
		// Also bounded by shownImages.size(), because the reported range can run past the data.
		for (int i = first; i < first + count && i < shownImages.size(); i++) {
			String url = shownImages.get(i).get("img");
			Bitmap bitmap = bitmapCache.get(url);
			if (bitmap != null) {
				// Cells are found by a tag equal to the URL, so only a cell still showing this
				// image gets the bitmap.
				ImageView imgView = (ImageView) gridView.findViewWithTag(url);
				if (imgView != null)
					imgView.setImageBitmap(bitmap);
			} else if (decode) {
				// Decodes at imageSize square, and the result goes to bitmapHandler.
				imageLoader.execute(new ImageBitmapLoadTask(this, url, imageSize, imageSize, bitmapHandler));
			}
		}
	}

	/**
	 * 把本次选中的存为选好的图片
	 */
	void saveChosenImages() {
		selectedPaths.clear();
		// Copies the elements, so later edits to chosenImages leave the saved list alone until the
		// next save.
		selectedPaths.addAll(chosenImages);
	}

	private void showChosenCount() {
		// For example, 2 picked with maxImg 3 shows the submit label followed by "(2/3)".
		submitView.setText(getString(R.string.choose_image_submit) + "(" + chosenImages.size() + "/" + BarChooseImg.maxImg + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = shownImages.get(position).get("img");
		if (url.equals(UploadSubject.IMAGE_PLACEHOLDER_URL)) {// 拍照
			// The camera counts toward the limit: with maxImg 3 and 3 picked, it shows the limit
			// toast instead of opening.
			if (chosenImages.size() < BarChooseImg.maxImg)
				BarChooseImg.openCamera(this);
			else
				Tools.showToast(getApplicationContext(), "图片数量超出限制");
			return;
		}
		ImageView checkView = (ImageView) view.findViewById(R.id.jI);
		// A picked image is unchecked even at the limit, so the count can always go down.
		if (chosenImages.contains(url)) {
			chosenImages.remove(url);
			checkView.setImageResource(R.drawable.sI);
		} else if (chosenImages.size() < BarChooseImg.maxImg) {
			chosenImages.add(url);
			checkView.setImageResource(R.drawable.sJ);
		} else {
			Tools.showToast(getApplicationContext(), "图片数量超出限制");
		}
		showChosenCount();
	}

	/**
	 * 长按看大图
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String url = shownImages.get(position).get("img");
		// False for the camera cell leaves the long press unhandled.
		if (url.equals(UploadSubject.IMAGE_PLACEHOLDER_URL))
			return false;
		Intent intent = new Intent(this, ChooseImgShow.class);
		intent.putExtra("url", url);
		startActivity(intent);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choose_image_folder:// 相册列表
			startActivity(new Intent(this, ChooseImageFolder.class));
			break;
		}
	}

	/**
	 * 拍的照片算选中的一张并完成选择；不交给AllActivity，以免它另开发帖页
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK adds the photo, so a cancelled camera leaves the picks as they were.
			// performClick then runs SubmitChoosedClickListener, the same path as tapping submit.
			chosenImages.add(BarChooseImg.photoPath);
			submitView.performClick();
		}
	}

	/**
	 * 退出，不保存本次的选择
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// bitmapCache is static, so the thumbnails would outlive the screen unless they are
		// recycled here.
		RecycleBitmap.recycleMapCache(bitmapCache, -1, -1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdownNow drops queued decodes and interrupts the running one, so no decode starts
		// after the activity is gone.
		imageLoader.shutdownNow();
	}
}
