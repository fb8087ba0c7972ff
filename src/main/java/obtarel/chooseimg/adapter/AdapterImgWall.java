/*
 * Pages a list of image paths for ImgWallActivity's ViewPager, creating a new ImageView for each
 * page. Paths starting with "http" are fetched asynchronously through ReqInternet and set by
 * ImageWallCallback; other paths are decoded from local storage at the window size.
 * notifyDataSetChanged and getItemPosition share changeFlag so every page is rebuilt after the
 * list changes.
 */
package obtarel.chooseimg.adapter;

import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import obtarel.basic.ReqInternet;
import obtarel.chooseimg.activity.ImgWallActivity;

import java.util.ArrayList;

public class AdapterImgWall extends PagerAdapter{
	
	private ImgWallActivity activity;
	private Context context;
	private ArrayList<String> listPaths;
	/**
	 * Number of getItemPosition calls still to answer POSITION_NONE after the last
	 * notifyDataSetChanged.
	 */
	private int changeFlag=0;

	public AdapterImgWall(ImgWallActivity a, ArrayList<String> listUrls){
		activity = a;
		context = a;
		listPaths = listUrls;
	}

	@Override
	public void notifyDataSetChanged(){
		changeFlag = getCount();
		super.notifyDataSetChanged();
	}

	/**
	 * With 3 paths, notifyDataSetChanged sets changeFlag to 3; the next 3 calls return
	 * POSITION_NONE, so the pager drops and re-instantiates those pages, and later calls fall back
	 * to the default answer.
	 */
	@Override
	public int getItemPosition(Object object){
		if(changeFlag>0){
			changeFlag -- ;
			return POSITION_NONE;
		}else{
			return super.getItemPosition(object);
		}
	} 
	/**
	 * 图片数量
	 */
	@Override
	public int getCount(){
		return listPaths.size();
	}
 
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	/**
	 * 从当前container中删除指定位置（position）的View
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {		
		container.removeView((View) object);
	}
	/**
	 * 做了两件事，第一：将当前的View添加到了container中，第二：返回当前的View
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {				
		ImageView imageView = new ImageView(context);
		setItemClickListener(position, imageView);
		String path = listPaths.get(position);
		// A null path still yields a page, just with no image.
		if(path!=null){
			if(path.startsWith("http")){   //网络地址
				ReqInternet.in().loadImageFromUrl(path, new ImageWallCallback(this,activity, imageView), "cache");
			}else{ //本地地址
				imageView.setImageBitmap(ToolsImage.imgPathToBitmap(path, ToolsDevice.getWindowPx(activity).widthPixels, ToolsDevice.getWindowPx(activity).heightPixels, false));
			}
		}
		((ViewPager) container).addView(imageView, 0);
		return imageView;
	}
	/**
	 * 设置每个ImageView的点击事件
	 * @param position
	 * @param imageView
	 */
	private void setItemClickListener(final int position, ImageView imageView) {
		imageView.setOnClickListener(new WallClickListener(this));
	}

}
