/*
 * Extends SimpleAdapter so that the string bound to each ImageView decides how it is filled: a URL
 * loads asynchronously over a placeholder, an "ico" value loads a raw resource, keywords hide the
 * view or skip it, and any other value is a local file path. Remote loads finish in
 * ImageLoadCallback, which checks the view's tag and reads this adapter's public image settings
 * when the bitmap arrives. skipNextNotify is shared with that callback and with NotifyResetTask to
 * switch the fade-in on and off.
 */
package acore.override.adapter;

import acore.tools.ToolsImage;

import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

/**
 *功能描述：普通继承  加入图片 线程加载，图片圆角等功能
 */
public class AdapterSimple extends SimpleAdapter {
	public View parentView;
	public int placeholderRes = R.drawable.st;//默认占位图
	public int roundImgPixels = 0;//列表图片圆角角度
	public int imageWidth = 0;//图片剪切宽度
	public int imageHeight = 0;//图片剪切高度
	public int roundCorner = 1;//圆角类型
	public boolean cropToFit = false;//true 保性裁切  false强制拉伸
	public String cacheDir = "cache";//图片缓存选择
	public ScaleType scaleType = ScaleType.CENTER_CROP;//图片scaleType
	public int layoutWidth = 0;//宽度
	public int layoutHeight = 0;//高度
	/**
	 * While true, images arriving from a remote load fade in; notifyDataSetChanged sets it to
	 * false for 100 ms after each refresh.
	 */
	public boolean skipNextNotify = false;//布局修改不能重新调用notifyDataSetChanged 否则二次加载缓存

	/**
	 * parentView supplies the Context, so it must not be null.
	 */
	public AdapterSimple(View parentView, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(parentView.getContext(), data, resource, from, to);
		this.parentView = parentView;
	}

	
	/**
	 * 设置圆角控制
	 * @param cornerLen
	 */
	public void setRoundImgPixels(int cornerLen){
		roundImgPixels = cornerLen;
	}
	
	public void setScaleType(ScaleType type){
		scaleType = type;
	}
	
	/**
	 *功能描述：通过异步加载修改图片修改
	 */
	@Override
	public void setViewImage(ImageView imgView, String value) {
		imgView.setVisibility(View.VISIBLE);
		if(value.indexOf("http") == 0){
			// Skips the reload when a recycled view already carries this URL as its tag, for
			// example the same row bound again while scrolling.
			if(imgView.getTag() == null || !imgView.getTag().equals(value)){
				imgView.setScaleType(ScaleType.FIT_START);
				Resources res = imgView.getResources();//需要处理的图片
				Bitmap bitmap = ToolsImage.inputStreamTobitmap(res.openRawResource(placeholderRes));;//改为默认图片
				if(roundImgPixels > 0){
					bitmap = ToolsImage.toRoundCorner(res, bitmap, roundCorner, roundImgPixels);
				}
				ToolsImage.setImgViewByWH(imgView, bitmap, imageWidth, imageHeight, cropToFit);//通过图片剪切显示
				if(value.length() >= 10){//值得长度不是垃圾网址
					imgView.setTag(value);//给 imageView 设置的是一个 url
					ReqInternet.in().loadImageFromUrl(value, getCallback(imgView), cacheDir);
				}
			}
		}else if(value.indexOf("ico") == 0){//获取到本地图片的情况
			// Clearing the tag makes any pending URL callback for this view fail its tag check.
			// Every "ico" in the value is removed before parsing, so "ico123" gives resource id
			// 123; a non-numeric remainder throws NumberFormatException.
			imgView.setTag("");
			Bitmap bitmap = ToolsImage.inputStreamTobitmap(imgView.getResources().openRawResource(Integer.parseInt(value.replace("ico", ""))));
			Bitmap newBitmap = ToolsImage.toRoundCorner(imgView.getResources(), bitmap, roundCorner, roundImgPixels);
			ToolsImage.setImgViewByWH(imgView, newBitmap, imageWidth, imageHeight, cropToFit);
		}else if(value.equals("hide") || value.length() == 0){//隐藏该视图
			imgView.setVisibility(View.GONE);
		}else if(value.equals("invisible")){//不可见
			imgView.setVisibility(View.INVISIBLE);
		}else if(value.equals("ignore")){//被忽略的视图不处理
		}else{//已设置本地路径情况
			imgView.setTag("");
			Bitmap bitmap = ToolsImage.imgPathToBitmap(value, imageWidth, imageHeight, false);
			imgView.setScaleType(scaleType);
			imgView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 获取网络请求时的处理情况
	 * @param imgView
	 * @return
	 */
	public InternetCallback getCallback(ImageView imgView){
		return new ImageLoadCallback(this, parentView.getContext(), imgView);
	}
	
	@Override
	public void setViewImage(ImageView v, int value) {
		// Integer values take the string path, so 0 becomes "0" and falls through to the
		// local-path branch.
		setViewImage(v, value + "");
	}

	@Override
	public void setViewText(TextView v, String value) {
		if(value != null && value.length() != 0 && !value.equals("hide")){
			v.setVisibility(View.VISIBLE);
			v.setText(value);
		}else{
			v.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v;
		// Only a positive dimension replaces the inflated layout params; a zero leaves that side
		// as the row layout defines it.
		if(layoutWidth > 0 || layoutHeight > 0){
			v = super.getView(position, convertView, parent);
			LayoutParams layoutParams = v.getLayoutParams();
			if(layoutWidth > 0)
				layoutParams.width = layoutWidth;
			if(layoutHeight > 0)
				layoutParams.height = layoutHeight;
			v.setLayoutParams(layoutParams);
		}else{
			v = super.getView(position, convertView, parent);
		}
		return v;
		
	}
	
	public ViewGroup getParent(){
		return (ViewGroup) parentView;
	}
	
	/**
	 *功能描述：observer为空时不注销
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if(observer != null){
			super.unregisterDataSetObserver(observer);
		}
	}
	
	/**
	 *功能描述：刷新数据，若已设置标志则先清除，100毫秒后再恢复
	 */
	@Override
	public void notifyDataSetChanged() {
		if(skipNextNotify){
			skipNextNotify = false;
			super.notifyDataSetChanged();
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one.
			new Handler().postDelayed(new NotifyResetTask(this), 100);
		}else{
			super.notifyDataSetChanged();
		}
	}
	
}
