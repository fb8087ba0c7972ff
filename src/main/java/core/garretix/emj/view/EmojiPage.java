/*
 * Builds a paged emoji keyboard bound to an EditTextShow. Emoji names from the chosen groups of
 * EmjParser's map are split into grid pages in a ViewPager, with a row of dot indicators that
 * follows the current page. getPageView builds everything once, on the first call, in the order
 * layout, data, pages, because the pages need both the inflated pager and the collected names.
 * Groups must be chosen with setEmojiKey before that first call; with none chosen, only "people"
 * is used. Each grid's AdapterFace gets the page's resource ids, the target EditTextShow, the full
 * name list and the page's start offset into it.
 */
package core.garretix.emj.view;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garretix.emj.adapter.AdapterFace;

import core.garretix.emj.tools.EmjGetResource;
import core.garretix.emj.tools.EmjParser;
import core.garretix.emj.tools.EmjUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情
 *
 */
public class EmojiPage {

	private Activity mAct;
	private HashMap<String, ArrayList<String>> mEmojiMap;
	/**
	 * All names of the selected groups, concatenated in key order; page grids index into this
	 * list.
	 */
	private ArrayList<String> emojiGroup = new ArrayList<String>();
	/**
	 * Group keys added by setEmojiKey; a duplicate key repeats its group.
	 */
	private ArrayList<String> emojiAllkey = new ArrayList<String>();
	private static final int EMOJI_HINT = 10;

	private EditTextShow mEts;
	private int PAGE_LINE_NUM = 3;
	private int PAGE_COLUMN_NUM = 7;

	private ViewPager viewPager;
	private ArrayList<View> views = null;
	private ImageView[] imageViews = null;
	private LinearLayout viewGroup;
	
	/**
	 * Built once; a non-null value means the keyboard is already initialized.
	 */
	private View pageView = null;
	
	public EmojiPage(Activity act,EditTextShow ets,int lineNum,int columNum) {
		this.mAct = act;
		this.mEts = ets;
		this.PAGE_LINE_NUM = lineNum;
		this.PAGE_COLUMN_NUM = columNum;		
	}

	private void initEmojiPage() {
		LayoutInflater inflater = LayoutInflater.from(mAct);
		// Resources are resolved by name, so the layout must define rl_emoji, viewPager and
		// viewGroup. rl_emoji's parent must be a LinearLayout for the params cast.
		pageView = inflater.inflate(EmjGetResource.getIdByName(mAct,"layout","e_emoji_page"), null);
		
		RelativeLayout rl_emoji = (RelativeLayout) pageView.findViewById(EmjGetResource.getIdByName(mAct,"id","rl_emoji"));		
		LinearLayout.LayoutParams vpParams= (LinearLayout.LayoutParams) rl_emoji.getLayoutParams();
		vpParams.height = (int)EmjGetResource.getDimen(mAct, "dp_170");
		
		viewPager = (ViewPager) pageView.findViewById(EmjGetResource.getIdByName(mAct,"id","viewPager"));
		viewGroup = (LinearLayout) pageView.findViewById(EmjGetResource.getIdByName(mAct,"id","viewGroup"));
		
		RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
		params.setMargins(0, 0, 0, (int)EmjGetResource.getDimen(mAct, "dp_10"));
	}

	/**
	 * 获取表情页面
	 */
	public View getPageView() {
		if (pageView == null) {
			initEmojiPage();
			initEmojiData();
			initEmojiView();
		}
		return pageView;
	}

	/**
	 * 初始化表情数据
	 */
	private void initEmojiData() {
		mEmojiMap = EmjParser.getInstance(mAct).getEmoMap();
		// Every key must exist in the map, because its list is iterated without a null check.
		int keySize = emojiAllkey.size();
		if(keySize==0)
			emojiAllkey.add("people");
		for (String key : emojiAllkey) {
			ArrayList<String> emoji = mEmojiMap.get(key);
			for (int i = 0; i < emoji.size(); i++) {
				emojiGroup.add(emoji.get(i));
			}
		}
		
	}

	/**
	 * 初始化ViewPager
	 */
	private void initEmojiView() {
		LayoutInflater inflater = LayoutInflater.from(mAct);
		views = new ArrayList<View>();
		String imgResour = null;
		ArrayList<String> pageArray = null;
		GridView gv1 = null;
		AdapterFace adapterFace = null;
		int num = emojiGroup.size();
		LinearLayout linear = null;
		// Each page takes rows*columns-1 names, which leaves one grid cell free. With 3x7 and 45
		// names, pages start at 0, 20 and 40, and the last page holds 5.
		for (int i = 0; i < emojiGroup.size(); i += (PAGE_LINE_NUM * PAGE_COLUMN_NUM - 1)) {
			pageArray = new ArrayList<String>();
			linear = (LinearLayout) inflater.inflate(EmjGetResource.getIdByName(mAct,"layout","e_item_gridview"), null, false);
			gv1 = (GridView) linear.findViewById(EmjGetResource.getIdByName(mAct,"id","gv_emoji"));
			gv1.setVerticalSpacing((int)EmjGetResource.getDimen(mAct, "dp_10"));
			gv1.setNumColumns(PAGE_COLUMN_NUM);
			gv1.setPadding(0, (int)EmjGetResource.getDimen(mAct,"dp_7"), 0, 0);
			for (int j = 0; j < PAGE_LINE_NUM * PAGE_COLUMN_NUM - 1; j++) {
				if ((i + j) < num) {
					imgResour = emojiGroup.get(i + j);
					pageArray.add(EmjUtil.getEmoticonResId(imgResour, mAct).toString());
				} else {
					break;
				}
			}
			adapterFace = new AdapterFace(mAct, pageArray, mEts, emojiGroup,i);
			gv1.setAdapter(adapterFace);
			views.add(linear);
		}
		ViewPageAdapter tabPager = new ViewPageAdapter();
		viewPager.setAdapter(tabPager);
		// A separate adapter instance serves as the page listener; it uses only the outer
		// indicator array.
		viewPager.setOnPageChangeListener(new ViewPageAdapter());
		
		imageViews = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			ImageView imageView = new ImageView(mAct);
			int wh = (int) EmjGetResource.getDimen(mAct,"dp_8");
			int mp = (int) EmjGetResource.getDimen(mAct,"dp_10");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
			params.setMargins(0, 0, mp, 0);
			imageView.setLayoutParams(params);
			
			int padd = mp;
			imageView.setPadding(padd, 0, padd, 0);
			imageViews[i] = imageView;

			// The first dot starts highlighted to match page 0.
			if (i == 0) {
				imageViews[i].setBackgroundResource(EmjGetResource.getIdByName(mAct,"drawable","e_ico_page_h"));
			} else {
				imageViews[i].setBackgroundResource(EmjGetResource.getIdByName(mAct,"drawable","e_ico_page"));
			}

			viewGroup.addView(imageViews[i]);
		}
	}
	
	/**
	 * Keys added after getPageView has built the keyboard have no effect.
	 */
	public void setEmojiKey(String ... keys){
		for (int i = 0; i < keys.length; i++) {
			emojiAllkey.add(keys[i]);
		}
	}

	class ViewPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

		public ViewPageAdapter() {

		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so an identity check finds the match.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(views.get(arg1));
			return views.get(arg1);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Highlights only the selected page's dot and resets all the others.
			for (int i = 0; i < imageViews.length; i++) {
				if (i == arg0) {
					imageViews[i].setBackgroundResource(EmjGetResource.getIdByName(mAct,"drawable","e_ico_page_h"));
				} else {
					imageViews[i].setBackgroundResource(EmjGetResource.getIdByName(mAct,"drawable","e_ico_page"));
				}
			}
		}
	}
}
