/*
 * Lets the user pick a category and an ingredient from two horizontal strips and pages through
 * results for the chosen ingredient. The first loadData call hits the API without parameters, and
 * bindCategories fills the category strip once from that result's "category" JSON. selectCategory
 * and selectIngre update the highlighting and selectedCode, which later loadData calls send along
 * with the page number. resetData returns paging to the start.
 */
package amodule.ingre;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.search.SearchAll;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IngreCanEatV2 extends AllActivity implements View.OnClickListener {
	private HorizontalScrollView categoryScroll;
	private HorizontalScrollView ingreScroll;

	private LinearLayout categoryContainer;
	private LinearLayout ingreContainer;

	private AdapterSimple categoryAdapter;
	private AdapterSimple ingreTagAdapter;

	private ListView resultList;
	AdapterSimple listAdapter;
	List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> categories = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> ingres = new ArrayList<Map<String, String>>();
	/**
	 * Number of the last page requested; loadData increments it before building the URL, so the
	 * first request is page 1.
	 */
	int page = 0;
	int count = 0;
	private String selectedCode = "";
	private int selectedCategory = 0;
	/**
	 * Set by the first loadData call and never cleared, not even by resetData, so only that first
	 * request leaves out code and page.
	 */
	private boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		initActivity("能不能吃", 2, 0, R.layout.dL, R.layout.bY);
		initViews();
	}

	private void initViews() {
		categoryScroll = (HorizontalScrollView) findViewById(R.id.kL);
		ingreScroll = (HorizontalScrollView) findViewById(R.id.kM);
		categoryContainer = (LinearLayout) findViewById(R.id.kQ);
		ingreContainer = (LinearLayout) findViewById(R.id.kR);
		resultList = (ListView) findViewById(R.id.kV);

		ImageView mImageViewRight = (ImageView) findViewById(R.id.xV);
		mImageViewRight.setImageResource(R.drawable.vH);
		mImageViewRight.setOnClickListener(this);
		mImageViewRight.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter and load listener are created on every resume, each wrapping the same
		// listData.
		listAdapter = new AdapterSimple(resultList, listData,
				R.layout.cb, new String[] {"name", "tips", "img", "type" }, new int[] {
						R.id.kB, R.id.kv, R.id.kw, R.id.ky });
		listAdapter.setViewBinder(new CanEatViewBinder(this));
		listAdapter.roundImgPixels = Tools.getDimen(this, R.dimen.dr);

		resultList.setOnItemClickListener(new CanEatItemClickListener(this));
		loadManager.setLoading(resultList, listAdapter, true, new CanEatLoadListener(this));
	}

	public void loadData() {
		++page;
		String url;
		if(!loaded){
			url = StringManager.apiIngreCanEat;
			loaded = true;
		}else{
			url = StringManager.apiIngreCanEat+"?code="+selectedCode+"&page="+page;
		}
		loadManager.changeMoreBtn("菜单详", 50, -1, -1,page);
		ReqInternet.in().doGet(url, new CanEatCallback(this, this));
	}

	protected void bindCategories(Map<String, String> loader) {
		// Categories are bound only once, and later results are ignored while the list is
		// non-empty; an empty "category" array leaves the list empty, so the next result is tried
		// again.
		if (categories.size() != 0)
			return;

		String categoryJson = loader.get("category");
		categories = StringManager.getListMapByJson(categoryJson);
		categoryAdapter = new AdapterSimple(categoryContainer, categories,
				R.layout.bZ, new String[] { "name" }, new int[] { R.id.kT });
		SetDataView.horizontalView(categoryScroll, categoryAdapter, null,
				new SetDataView.ClickFunc[] { new CategoryItemClick(this) });

		int categorySize = categories.size();
		if (categorySize > 0) {
			// Up to four categories share the screen width equally, for example 1080 px / 3 = 360
			// px each; with five or more, the widths stay as the layout gives them and the strip
			// scrolls.
			if (categorySize <= 4) {
				int width = ToolsDevice.getWindowPx(this).widthPixels
						/ categorySize;
				for (int index = 0; index < categorySize; index++) {
					View child = categoryContainer.getChildAt(index);
					ViewGroup.LayoutParams params = child.getLayoutParams();
					params.width = width;
				}
			}

			// The first entry whose "selected" is "true" wins; if none is marked, selectedCategory
			// keeps its earlier value, which is 0 at first.
			for (int index = 0; index < categorySize; index++) {
				if ("true".equals(categories.get(index).get("selected"))) {
					selectedCategory = index;
					break;
				}
			}

			selectCategory(selectedCategory);
		} 
	}

	/**
	 * Expects a valid index and one child view per category in categoryContainer, as
	 * bindCategories creates them. It recolors every child, then rebuilds the ingredient strip
	 * from that category's "list" JSON.
	 */
	final void selectCategory(int index) {
		int size = categories.size();
		for (int seq = 0; seq < size; seq++) {
			View child = categoryContainer.getChildAt(seq);
			TextView name = (TextView) child.findViewById(R.id.kT);
			name.setTextColor(Color.parseColor(index == seq ? "#FF5F8E"
					: "#333333"));
			View bg = child.findViewById(R.id.kS);
			bg.setVisibility(index == seq ? View.VISIBLE : View.GONE);
		}
		ingres = StringManager.getListMapByJson(categories.get(index).get("list"));
		ingreTagAdapter = new AdapterSimple(ingreContainer, ingres, R.layout.ca,
				new String[] { "name" }, new int[] { R.id.kU });
		// Old ingredient views are removed before the new adapter adds its views, so tags from the
		// previous category do not remain.
		if (ingreContainer.getChildCount() > 0)
			ingreContainer.removeAllViews();
		SetDataView.horizontalView(ingreScroll, ingreTagAdapter, null,
				new SetDataView.ClickFunc[] { new IngreItemClick(this) });
		// The first ingredient is selected when the category has any.
		if (ingres.size() > 0)
			selectIngre(0);
	}

	/**
	 * Only records the choice and restyles the tags, without requesting data, so the new
	 * selectedCode takes effect at the next loadData call; index must be valid for ingres.
	 */
	protected void selectIngre(int index){
		int size = ingres.size();
		selectedCode = ingres.get(index).get("code");
		for (int seq = 0; seq < size; seq++) {
			View child = ingreContainer.getChildAt(seq);
			TextView name = (TextView) child.findViewById(R.id.kU);
			child.setSelected(index == seq);
			name.setTextColor(Color.parseColor(index == seq ? "#FF5F8E" : "#666666"));
		}
	}
	/**
	 * loaded stays set, so the first request after a reset includes the code and page 1.
	 */
	public void resetData(){
		listData.clear();
		count = 0;
		page = 0;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.xV:
			Intent intent = new Intent(this,SearchAll.class);
			intent.putExtra("type", "shicai");
			startActivity(intent);
			break;
		}
	}
}
