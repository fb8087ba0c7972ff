/*
 * Ingredient detail with three pages: can-eat, info and taboo. The pages are inflated once and
 * shown through an AdapterViewPager, with three tab labels above them. currentPage indexes TYPES,
 * and refreshData requests ingreInfoUrl with TYPES[currentPage] unless that page's loaded flag is
 * set. showEat, showInfo and showTaboo each fill their own page, and showLoadFailed reports a
 * failure. Tab clicks and swipes go to TabClickListener and PageChangeListener.
 */
package amodule.ingre;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.override.adapter.AdapterViewPager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 食材详情：能不能吃、食材介绍、相克食物三个页卡，每个页卡第一次显示时加载
 */
public class IngreDetail extends AllActivity implements View.OnClickListener {
	/**
	 * 页卡对应的请求类型，顺序同页卡：page "0" 能不能吃，"1" 食材介绍，"2" 相克食物
	 */
	private static final String[] TYPES = {"eat", "info", "taboo"};

	ViewPager viewPager;
	ImageView headerImageView;
	TextView nameView, relatedRecipeTitle, relatedRecipeHeader;
	View loadingView;
	Map<String, String> ingreMap = new HashMap<String, String>();
	String ingreName = "", ingreCode = "";
	/**
	 * Per-page flags checked by refreshData; once a page's flag is set, no further request is sent
	 * for it.
	 */
	boolean infoLoaded = false, tabooLoaded = false, eatLoaded = false;

	/**
	 * Index into TYPES and the pager; onCreate can only set it to 0, 1 or 2.
	 */
	private int currentPage = 0;
	private TextView[] tabViews;
	private View eatPage, infoPage, tabooPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getString("code") != null) ingreCode = bundle.getString("code");
			if (bundle.getString("name") != null) ingreName = bundle.getString("name");
			String page = bundle.getString("page");
			// matches needs the whole string, so only "0", "1" or "2" is accepted; anything else
			// keeps page 0 and TYPES[currentPage] stays in range.
			if (page != null && page.matches("[0-2]")) currentPage = Integer.parseInt(page);
		}
		// The extras are read before this call, so the title shows the passed name, or "" when
		// none is given.
		initActivity(ingreName, 2, 0, R.layout.cO, R.layout.a_ingre_detail);
		initViews();
		// The activity itself handles loading clicks, so the first load and every reload reach
		// refreshData through onClick.
		loadManager.setLoading(this);
	}

	private void initViews() {
		// loadingLayout comes from AllActivity; refreshData makes it visible before each request.
		loadingView = loadingLayout;
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent, so their child views can be looked up here before the pager
		// shows them.
		eatPage = inflater.inflate(R.layout.ingre_detail_eat, null);
		infoPage = inflater.inflate(R.layout.ingre_detail_info, null);
		tabooPage = inflater.inflate(R.layout.ingre_detail_taboo, null);
		nameView = (TextView) eatPage.findViewById(R.id.tv_ingre_name);
		relatedRecipeTitle = (TextView) eatPage.findViewById(R.id.tv_ingre_eat_dish_title);
		headerImageView = (ImageView) infoPage.findViewById(R.id.iv_ingre_header);
		relatedRecipeHeader = (TextView) infoPage.findViewById(R.id.tv_ingre_info_dish_title);
		// Shows the passed name until showEat replaces it with the name from the response.
		nameView.setText(ingreName);

		tabViews = new TextView[]{(TextView) findViewById(R.id.tv_ingre_tab_eat),
				(TextView) findViewById(R.id.tv_ingre_tab_info), (TextView) findViewById(R.id.tv_ingre_tab_taboo)};
		for (int i = 0; i < tabViews.length; i++) {
			// Each listener keeps its index i, which matches the page order in the pager.
			tabViews[i].setOnClickListener(new TabClickListener(this, i));
		}
		viewPager = (ViewPager) findViewById(R.id.vp_ingre_detail);
		// The page order here has to match TYPES and tabViews: eat, info, taboo.
		viewPager.setAdapter(new AdapterViewPager(new View[]{eatPage, infoPage, tabooPage}));
		// The start page is set before the listener, so only loadManager sends the first request.
		viewPager.setCurrentItem(currentPage);
		// Called directly because no page listener is attached yet, so the start page's tab is
		// highlighted.
		onPageChanged(currentPage);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * 加载和重新加载当前页卡
	 */
	@Override
	public void onClick(View v) {
		refreshData();
	}

	/**
	 * 当前页卡还没加载时，按它的类型请求食材详情
	 */
	void refreshData() {
		String type = TYPES[currentPage];
		// A page that is already loaded sends nothing, so switching back to it reuses its views.
		if (("eat".equals(type) && eatLoaded) || ("info".equals(type) && infoLoaded) || ("taboo".equals(type) && tabooLoaded)) {
			return;
		}
		// Shows the loading view and hides reloadButton, which an earlier failure may have left
		// visible.
		loadingView.setVisibility(View.VISIBLE);
		reloadButton.setVisibility(View.GONE);
		// IngreDetailCallback compares the type by identity, so it gets the constant from TYPES.
		ReqInternet.in().doGet(StringManager.ingreInfoUrl + "?code=" + ingreCode + "&type=" + type,
				new IngreDetailCallback(this, this, type));
	}

	/**
	 * Stores the page and marks only the tab at position as selected in the first colour, with the
	 * others in the second; it sends no request itself.
	 */
	void onPageChanged(int position) {
		currentPage = position;
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == position);
			tabViews[i].setTextColor(Color.parseColor(i == position ? "#FF5F8E" : "#666666"));
		}
	}

	/**
	 * 加载失败时显示重新加载
	 */
	void showLoadFailed(String type) {
		// Flag 0 is below the success threshold of 50 used by the callbacks, so loadOver handles
		// this as a failed load.
		loadManager.loadOver("食材详情", 0, 1);
	}

	/**
	 * 能不能吃：孕妇、产妇、哺乳期、宝宝各自的能不能吃图标("4"不显示)，说明和相关菜谱
	 */
	void showEat(Map<String, String> map) {
		nameView.setText(map.get("name"));
		ImageView imageView = (ImageView) eatPage.findViewById(R.id.iv_ingre_eat_img);
		// The picture is requested only for a non-empty url; ImageLoadCallback receives it for
		// imageView, using the "cache" store.
		if (map.get("img") != null && map.get("img").length() > 0) {
			ReqInternet.in().loadImageFromUrl(map.get("img"), new ImageLoadCallback(this, this, imageView), "cache");
		}
		// Each of the four rows is hidden unless its level is "1", "2" or "3".
		setTabooIcon(R.id.ll_ingre_pregnant, R.id.iv_ingre_pregnant, map.get("pregnant_taboo"));
		setTabooIcon(R.id.ll_ingre_confinement, R.id.iv_ingre_confinement, map.get("confinement_taboo"));
		setTabooIcon(R.id.ll_ingre_lactation, R.id.iv_ingre_lactation, map.get("lactation_taboo"));
		setTabooIcon(R.id.ll_ingre_baby, R.id.iv_ingre_baby, map.get("baby_taboo"));
		setText((TextView) eatPage.findViewById(R.id.tv_ingre_eat_info), map.get("eat_info"));
		showDishes((TableLayout) eatPage.findViewById(R.id.tl_ingre_eat_dish), relatedRecipeTitle, map.get("dishs"));
		// Set after the page is filled, so refreshData skips this page from now on.
		eatLoaded = true;
	}

	private void setTabooIcon(int rowId, int iconId, String level) {
		// Levels 1 to 3 map to indices 0 to 2; for example, "3" picks ids[2].
		int[] ids = {R.drawable.uB, R.drawable.sz, R.drawable.uz};
		View row = eatPage.findViewById(rowId);
		// The whole string must match, so null, "" or "12" hides the row.
		if (level != null && level.matches("[123]")) {
			((ImageView) eatPage.findViewById(iconId)).setImageResource(ids[Integer.parseInt(level) - 1]);
			row.setVisibility(View.VISIBLE);
		} else {
			row.setVisibility(View.GONE);
		}
	}

	/**
	 * 食材介绍：头图、介绍、营养成分、所含营养素(点开营养素详情)和相关菜谱
	 */
	void showInfo(Map<String, String> map) {
		if (map.get("img") != null && map.get("img").length() > 0) {
			// The header image loads asynchronously and reaches the page through
			// HeaderImageCallback.
			ReqInternet.in().loadImageFromUrl(map.get("img"), new HeaderImageCallback(this, this), "cache");
		}
		setText((TextView) infoPage.findViewById(R.id.tv_ingre_info), map.get("info"));
		setText((TextView) infoPage.findViewById(R.id.tv_ingre_nutrition), map.get("nutrition"));
		TableLayout elementTable = (TableLayout) infoPage.findViewById(R.id.tl_ingre_element);
		// Cleared first so a repeated call does not stack old rows.
		elementTable.removeAllViews();
		ArrayList<Map<String, String>> elements = StringManager.getListMapByJson(map.get("elements"));
		AdapterSimple adapter = new AdapterSimple(elementTable, elements, R.layout.item_ingre_element,
				new String[]{"name", "tips"}, new int[]{R.id.tv_element_name, R.id.tv_element_tips});
		// Two elements per row; every cell's click goes to HealthElementClickFunc with this same
		// elements list.
		SetDataView.view(elementTable, 2, adapter, null, new SetDataView.ClickFunc[]{new HealthElementClickFunc(this, elements)});
		((View) elementTable.getParent()).setVisibility(elements.size() > 0 ? View.VISIBLE : View.GONE);
		showDishes((TableLayout) infoPage.findViewById(R.id.tl_ingre_info_dish), relatedRecipeHeader, map.get("dishs"));
	}

	/**
	 * 相克食物：每项为"与X相克"和说明，X有code时点击后切换到X
	 */
	void showTaboo(List<Map<String, String>> list) {
		LinearLayout tabooLayout = (LinearLayout) tabooPage.findViewById(R.id.ll_ingre_taboo);
		// Old items are removed so the page shows only this response.
		tabooLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (Map<String, String> map : list) {
			View item = inflater.inflate(R.layout.item_ingre_taboo, tabooLayout, false);
			// A missing name becomes "", so the text reads "与相克" and the span bounds below stay
			// valid.
			String name = map.get("name") == null ? "" : map.get("name");
			SpannableString text = new SpannableString("与" + name + "相克");
			TextView nameText = (TextView) item.findViewById(R.id.tv_taboo_name);
			if (map.get("code") != null && map.get("code").length() > 0) {
				// The span covers only the name, from index 1 after the leading character to 1
				// plus its length; a two-character name spans 1 to 3.
				text.setSpan(new LinkSpan(this, name, map.get("code")), 1, 1 + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Without LinkMovementMethod, the TextView would not pass clicks to the span.
				nameText.setMovementMethod(LinkMovementMethod.getInstance());
			}
			nameText.setText(text);
			setText((TextView) item.findViewById(R.id.tv_taboo_info), map.get("info"));
			tabooLayout.addView(item);
		}
		// The empty message appears only when the list has no items.
		tabooPage.findViewById(R.id.tv_ingre_taboo_empty).setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 相关菜谱，两列；没有菜谱时隐藏标题和表格
	 */
	private void showDishes(TableLayout table, TextView title, String dishs) {
		table.removeAllViews();
		ArrayList<Map<String, String>> dishes = StringManager.getListMapByJson(dishs);
		AdapterSimple adapter = new AdapterSimple(table, dishes, R.layout.aP,
				new String[]{"img", "name", "all_click", "favorites"}, new int[]{R.id.fd, R.id.fg, R.id.fb, R.id.fc});
		// cropToFit and the image sizes are set before SetDataView builds the cells that use them.
		adapter.cropToFit = true;
		// Each image takes half of the screen width minus the ec dimension; 1080 px minus 40 px
		// gives 520 px.
		adapter.imageWidth = (ToolsDevice.getWindowPx(this).widthPixels - Tools.getDimen(this, R.dimen.ec)) / 2;
		// The height keeps a 290:255 ratio; 520 * 255 / 290f = 457.2, truncated to 457.
		adapter.imageHeight = (int) (adapter.imageWidth * 255 / 290f);
		// Two dishes per row; IngreDishClickFunc gets the same dishes list the adapter shows.
		SetDataView.view(table, 2, adapter, null, new SetDataView.ClickFunc[]{new IngreDishClickFunc(this, dishes)});
		int visibility = dishes.size() > 0 ? View.VISIBLE : View.GONE;
		title.setVisibility(visibility);
		table.setVisibility(visibility);
	}

	/**
	 * 空文字隐藏该控件
	 */
	private void setText(TextView view, String text) {
		view.setText(text);
		// Both null and "" hide the view; a TextView given null text shows it as empty.
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
