/*
 * Lets the user move channel items between a grid of chosen channels and a grid of remaining ones,
 * then saves both lists on leaving. initData loads both lists from ChannelManage and makes this
 * activity the click listener of both grids. onItemClick snapshots the tapped cell, appends its
 * item hidden to the opposite adapter, and 50 ms later runs a runnable given the snapshot, start
 * point, item and position. startMoveAnimation plays the snapshot's flight on an overlay added to
 * the window's decor view. onBackPressed writes the lists back only when the user grid's adapter
 * reports a change.
 */
package amodule.quan.activity;

import acore.override.activity.AllActivity;
import acore.tools.Tools;

import amodule.main.activity.MainQuan;
import amodule.quan.adapter.channel.DragAdapter;
import amodule.quan.adapter.channel.OtherAdapter;
import amodule.quan.db.channel.ChannelItem;
import amodule.quan.db.channel.ChannelManage;
import amodule.quan.view.DragGrid;
import amodule.quan.view.OtherGridView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.crash.CrashApplication;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends AllActivity implements
AdapterView.OnItemClickListener {

	public static String TAG = "ChannelActivity";
	/**
	 * 用户栏目的GRIDVIEW
	 */
	DragGrid dragGrid;
	/**
	 * 其它栏目的GRIDVIEW
	 */
	OtherGridView otherGridView;
	/**
	 * 用户栏目对应的适配器，可以拖动
	 */
	DragAdapter dragAdapter;
	/**
	 * 其它栏目对应的适配器
	 */
	OtherAdapter otherAdapter;
	/**
	 * 其它栏目列表
	 */
	ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
	/**
	 * 用户栏目列表
	 */
	ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();

	/** 是否在移动 */
	boolean isClickLocked = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("模块选择",2,0,R.layout.cO,R.layout.bT);

		// Views must be looked up before initData, which attaches adapters and listeners to them.
		initViews();
		initData();
	}


	private void initData() {
		ChannelManage channelManage = ChannelManage.getManage(CrashApplication.getApp().getSQLHelper());
		// Only the other-channel result is null-checked before copying; the activity's own two
		// ArrayLists are what the adapters are built with.
		userChannelList.addAll(channelManage.getUserChannel(1));
		List<ChannelItem> others = channelManage.getOtherChannel();
		if (others != null) {
			otherChannelList.addAll(others);
		}
		dragAdapter = new DragAdapter(this, userChannelList);
		dragGrid.setAdapter(dragAdapter);
		otherAdapter = new OtherAdapter(this, otherChannelList);
		otherGridView.setAdapter(otherAdapter);
		// Both grids share one listener; onItemClick tells them apart by the parent view id.
		otherGridView.setOnItemClickListener(this);
		dragGrid.setOnItemClickListener(this);
	}


	private void initViews() {
		dragGrid = (DragGrid) findViewById(R.id.wc);
		otherGridView = (OtherGridView) findViewById(R.id.nB);
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.a, menu);
		return true;
	}



	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position,
			long id) {

		// While isClickLocked is true every click is dropped, so a second tap cannot start another
		// move.
		if (isClickLocked) {
			return;
		}

		// A tap in the user grid moves its item to the other grid, except at positions 0 and 1,
		// which are never moved.
		if(parent.getId() == R.id.wc) {
			// 点击用户频道中的项目
            if(position == 0 || position == 1){
                return;
            }
            if(view == null){
                return;
            }
			// A bitmap copy of the cell stands in for it during the flight, since the real cell
			// stays inside its grid.
			final ImageView moveImageView = this.captureView(view);
			if (null == moveImageView) {
				return;
			}

			TextView newTextView = (TextView) view.findViewById(R.id.th);
			final int[] startLocation = new int[2];
			// The start point is the window position of the cell's text view, not of the whole
			// cell.
			newTextView.getLocationInWindow(startLocation);

			// 要点：获得Adapter
			final DragAdapter dadapter = (DragAdapter) parent.getAdapter();
			final ChannelItem channel = dadapter.getItem(position);
			// The item is appended to the target adapter hidden before the delayed runnable runs,
			// so the target grid already holds it; the runnable runs 50 ms later on this thread's
			// message queue.
			otherAdapter.setVisible(false);
			//添加到最后一个
			otherAdapter.addItem(channel);
			new Handler().postDelayed(
					new DragToOtherRunnable(ChannelActivity.this,moveImageView,startLocation,channel,position), 50L);
		}else if (parent.getId() == R.id.nB) {
			if(view == null){
			    return;
			}
			final ImageView moveImageView = this.captureView(view);
			if (null == moveImageView) {
				return;
			}

			TextView newTextView = (TextView) view.findViewById(R.id.th);
			final int[] startLocation = new int[2];
			newTextView.getLocationInWindow(startLocation);

			// Mirror of the branch above: an item from the other grid is appended, hidden, to the
			// user grid, with no positions exempt.
			final OtherAdapter oadapter = (OtherAdapter) parent.getAdapter();
			final ChannelItem channel = oadapter.getItem(position);
			dragAdapter.setVisible(false);
			//添加到最后一个
			dragAdapter.addItem(channel);
			new Handler().postDelayed(new OtherToDragRunnable(ChannelActivity.this,moveImageView,startLocation,channel,position), 50L);

		}
	}

	/**
	 * 点击ITEM栏目移动动画
	 */
	final void startMoveAnimation(View moveView, int[] startLocation, int[] endLocation, ChannelItem moveChannel, GridView clickROG) {
		// initLocation is read from moveView before attachViewAt adds it to the overlay, and is
		// then used as its margins there.
		int[] initLocation = new int[2];
		//获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		//得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = createAnimationLayer();
		View mMoveView = attachViewAt(moveViewGroup,moveView,initLocation);
		//创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
		moveAnimation.setDuration(300L);//动画时间
		//动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		// The overlay, the copy and the clicked grid go to AnimationEndListener, which receives
		// them when the animation ends.
		moveAnimationSet.setAnimationListener(new AnimationEndListener(ChannelActivity.this,moveViewGroup,mMoveView,clickROG));
	}

	/**
	 * 创建移动VIEW
	 */
	private View attachViewAt(ViewGroup moveViewGroup,View moveView,int[] mLocation) {
		int x = mLocation[0];
		int y = mLocation[1];
		moveViewGroup.addView(moveView);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The overlay fills the decor view, so window coordinates used as margins put the copy
		// where it was measured; a location of (120, 480) becomes leftMargin 120 and topMargin
		// 480.
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		moveView.setLayoutParams(mLayoutParams);
		return moveView;
	}

	/**
	 * 创建动画层
	 */
	private ViewGroup createAnimationLayer() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		// Each move adds a new full-size layer on top of the window content.
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 获取VIEW的截图，生成ImageView
	 */
	private ImageView captureView(View viewItem) {
		// Dropping any old cache first makes getDrawingCache return a fresh capture of the cell's
		// current look.
		viewItem.destroyDrawingCache();
		viewItem.setDrawingCacheEnabled(true);
		viewItem.buildDrawingCache(true);
		Bitmap cache = viewItem.getDrawingCache();
		// The cache is copied before it is recycled below, so the returned ImageView holds a
		// bitmap that outlives the cache.
		Bitmap newBitmap = copyBitmap(cache);
		if (cache != null && !cache.isRecycled()) {
			cache.recycle();
		}
		viewItem.setDrawingCacheEnabled(false);

		ImageView iv = new ImageView(this);
		// If no cache could be built, the ImageView is still returned, just without an image.
		if (newBitmap != null) {
			iv.setImageBitmap(newBitmap);
		}
		return iv;
	}


	private static Bitmap copyBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The copy is ARGB_8888 with the source's width and height; drawing the full source rect
		// onto the full target rect copies the pixels one to one.
		Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
		if (newb == null) {
			return null;
		}
		Canvas cv = new Canvas(newb);
		Rect rect = new Rect(0, 0, w, h);
		cv.drawBitmap(bitmap, rect, rect, null);
		return newb;
	}

	/**
	 * 保存对栏目的编辑
	 */
	private void saveChannels(){
		// All stored channels are deleted first, then the user and other lists are written, so the
		// saved rows replace the old ones instead of adding to them.
		ChannelManage.getManage(CrashApplication.getApp().getSQLHelper())
				.deleteAllChannel();
		ChannelManage.getManage(CrashApplication.getApp().getSQLHelper())
				.saveUserChannel(dragAdapter.getChannnelLst());
		ChannelManage.getManage(CrashApplication.getApp().getSQLHelper())
				.saveOtherChannel(otherAdapter.getChannnelLst());
	}

	@Override
	public void onBackPressed() {
		//如果栏目发生改变
		if(dragAdapter.isListChanged()){
			Tools.showToast(this,"正在保存更改");
			saveChannels();
			// No data: AllActivity.onActivityResult takes a result with data under request code 1 (MainQuan.REQUEST_CHANNEL) for a photo and adds it to the chosen images.
			setResult(10);
			finish();
		}else{
			super.onBackPressed();
		}
	}


}
