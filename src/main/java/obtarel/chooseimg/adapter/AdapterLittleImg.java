/*
 * Binds image thumbnails for a list built on AdapterSimple, with ChooseImageFolder.imageCache as a
 * shared bitmap cache keyed by path. On a cache miss the path is decoded at imgWeight by imgHeight
 * pixels; one marker value gets a centred square layout, the sq drawable and a visible tV view
 * instead. The other overrides only delegate.
 */
package obtarel.chooseimg.adapter;

import acore.override.adapter.AdapterSimple;
import acore.tools.ToolsImage;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import obtarel.chooseimg.activity.ChooseImageFolder;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class AdapterLittleImg extends AdapterSimple {
	/**
	 * Decode size used on cache misses; defaults to 22 by 22 and is changed through setImgSize,
	 * which only affects cells bound after the call.
	 */
	private int imgWeight=22;
	private int imgHeight=22;
	
	public void setImgSize(int weight,int height){
		this.imgWeight=weight;
		this.imgHeight=height;
	}
	
	/**
	 *
	 * @param view 当前页面
	 * @param data List<Map<String, String>> 表中条目的数据来源
	 * @param resource 每条数据的展示样式id
	 * @param from map中对应每个value的key值组
	 * @param to 控件的id值组，和上面一组参数的转换关系是与元素位置无关的，
	 * 					只和对应的id的实际顺序有关
	 */
	public AdapterLittleImg(View view, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to) {
		super( view,data, resource, from, to);
	}
	
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}
	
	@Override
	public void setViewImage(ImageView v, String value) {
		v.setTag(value);
		//图片已在缓存
		if(ChooseImageFolder.imageCache.containsKey(value)){
			// A hit reuses the cached bitmap and skips the marker handling below; this adapter
			// only reads imageCache and never adds to it, so a miss decodes the file again on each
			// bind.
			v.setImageBitmap(ChooseImageFolder.imageCache.get(value));
		}else{
			((ImageView) v).setImageBitmap(ToolsImage.imgPathToBitmap(value,imgWeight,imgHeight,true));
			if(v.getTag().equals("efeafaehtczerebjafe3faefffcadef")){
				 // tV is looked up from the root view, not the cell, and is skipped when absent.
				 View tv = v.getRootView().findViewById(R.id.tV);
				 if(tv!=null){
					 tv.setVisibility(View.VISIBLE);
				 }
				 //拍照图片必须居中重新设置属性
				 int topWidth = (int)v.getResources().getDimension(R.dimen.dQ);
				 FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						 topWidth, topWidth);
				 layoutParams.gravity = Gravity.CENTER;
				 v.setLayoutParams(layoutParams);
				 v.setScaleType(ScaleType.CENTER_INSIDE);
				 v.setImageResource(R.drawable.sq);
			}
		}
	}
	
}
