/*
 * Two-pane category screen: a ListView of categories on the left, and the chosen category's links
 * in a three-column table on the right. After a successful load, showClassify fills classifyList,
 * marks the first entry and sends message 1 to a Handler whose callback is
 * DishClassifyHandlerCallback. refreshTabs marks a category and loads its links into items.
 * refreshList rebuilds the right table from them, requests the banner data, and schedules
 * DishClassifyShowRunnable to reveal the content.
 */
package amodule.dish;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 分类：菜谱大全(type=caipu)和症状/食疗(type=jiankang)。左边是分类，右边是所选分类的活动图和链接
 */
public class DishClassify extends AllActivity {
	String classifyType = "caipu";
	String selectedColor = "#FF5F8E", normalColor = "#333333", selectedBackgroundColor = "#FFFFFF";
	/**
	 * 左边的分类列表
	 */
	ListView tabScrollView;
	ScrollView scrollView;
	/**
	 * 右边的内容，切换分类时先隐藏，重建后再显示
	 */
	View contentView;
	View headerView;
	ImageView headView;
	/**
	 * 链接表格的外层，上边距随活动图显示与否变化
	 */
	LinearLayout listView;
	TableLayout tabContainer;
	Handler handler;
	ArrayList<Map<String, String>> classifyList = new ArrayList<Map<String, String>>();
	/**
	 * 所选分类的链接，每项有name和url
	 */
	ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
	/**
	 * Index of the highlighted category; showClassify resets it to 0 on every load.
	 */
	int selectedIndex = 0;
	String selectedTitle;
	private AdapterSimple tabAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// fenlei.app没有type，按菜谱大全显示
		if (bundle != null && bundle.getString("type") != null) {
			classifyType = bundle.getString("type");
		}
		// Only "jiankang" gives the 症状/食疗 title; "caipu" or any other type shows 菜谱大全.
		initActivity("jiankang".equals(classifyType) ? "症状/食疗" : "菜谱大全", 2, 0, R.layout.cO, R.layout.a_dish_classify);
		initViews();
		// The handler must exist before showClassify runs, because it posts message 1 to it.
		handler = new Handler(new DishClassifyHandlerCallback(this));
		loadManager.setLoading(new DishClassifyClickListener(this));
	}

	private void initViews() {
		tabScrollView = (ListView) findViewById(R.id.lv_classify_tab);
		scrollView = (ScrollView) findViewById(R.id.sv_classify);
		contentView = findViewById(R.id.rl_classify_content);
		headerView = findViewById(R.id.rl_classify_header);
		headView = (ImageView) findViewById(R.id.iv_classify_head);
		listView = (LinearLayout) findViewById(R.id.ll_classify_list);
		tabContainer = (TableLayout) findViewById(R.id.tl_classify);
		// Each tab row binds the category's "title" and "select" values; DishClassifyTabBinder
		// decides how "select" appears.
		tabAdapter = new AdapterSimple(tabScrollView, classifyList, R.layout.item_dish_classify_tab,
				new String[]{"title", "select"}, new int[]{R.id.tv_tab_item, R.id.tab_item_view});
		tabAdapter.setViewBinder(new DishClassifyTabBinder(this));
		tabScrollView.setAdapter(tabAdapter);
		tabScrollView.setOnItemClickListener(new DishClassifyItemClickListener(this, tabAdapter));
	}

	/**
	 * 加载分类数据
	 */
	void initData() {
		// refreshList requests this same URL again with a different callback.
		ReqInternet.in().doGet(StringManager.dishClassifyUrl + "?type=" + classifyType, new DishClassifyCallback(this, this));
	}

	/**
	 * 分类数据：[{classify:[{name, list:[{name, url}]}]}]，name作为左边的标题
	 */
	void showClassify(Object data) {
		// Only the first element of the parsed array is read; its "classify" field holds the
		// categories.
		ArrayList<Map<String, String>> list = StringManager.getListMapByJson(data);
		// Cleared before refilling, so a reload does not duplicate tabs.
		classifyList.clear();
		if (list.size() > 0) {
			for (Map<String, String> map : StringManager.getListMapByJson(list.get(0).get("classify"))) {
				map.put("title", map.get("name"));
				// classifyList is still empty only for the first category, so exactly that one
				// gets "1"; three categories become 1, 0, 0.
				map.put("select", classifyList.size() == 0 ? "1" : "0");
				classifyList.add(map);
			}
		}
		tabAdapter.notifyDataSetChanged();
		// With no categories, no message is sent and the right side is left as it was.
		if (classifyList.size() > 0) {
			selectedIndex = 0;
			selectedTitle = classifyList.get(0).get("title");
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * 标记选中的分类，并取出它的链接
	 */
	final void refreshTabs(int index) {
		// Every entry is rewritten so only index keeps "1"; index must lie within classifyList, or
		// get throws.
		for (int i = 0; i < classifyList.size(); i++) {
			classifyList.get(i).put("select", i == index ? "1" : "0");
		}
		tabAdapter.notifyDataSetChanged();
		// items receives a new list object, so lists already passed to refreshList or
		// DishClassifyUrlClick keep their old contents.
		items = StringManager.getListMapByJson(classifyList.get(index).get("list"));
	}

	/**
	 * 用所选分类的链接重建右边的表格，并按所选分类请求活动图
	 */
	final void refreshList(ArrayList<Map<String, String>> items) {
		// Each link's "name" fills one cell; SetDataView lays the cells out three per row, and
		// every cell shares one DishClassifyUrlClick over this items list.
		AdapterSimple adapter = new AdapterSimple(tabContainer, items, R.layout.item_dish_classify,
				new String[]{"name"}, new int[]{R.id.tv_tab_select});
		SetDataView.view(tabContainer, 3, adapter, null, new SetDataView.ClickFunc[]{new DishClassifyUrlClick(this, items)});
		// The banner data comes from the category URL again and is handled by
		// DishClassifyActivityCallback.
		ReqInternet.in().doGet(StringManager.dishClassifyUrl + "?type=" + classifyType, new DishClassifyActivityCallback(this, this));
		// 切换后的加载提示在100毫秒后出现，300毫秒后显示新内容
		new Handler().postDelayed(new DishClassifyShowRunnable(this), 300);
	}

	/**
	 * 左边的分类列表滚动到第index项
	 */
	static void scorllToIndex(ListView list, int index) {
		// Animates the list just far enough to bring that row into view.
		list.smoothScrollToPosition(index);
	}
}
