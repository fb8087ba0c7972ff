/*
 * Builds the recipe-search page, with a header above the recipe list that shows an ingredient
 * found by the search. setupViews and initHeader inflate the list and header and attach click
 * listeners. newSearch clears dishList and dishDetail, hides the list and re-arms loadManager, and
 * each doSearch fetches the next type=caipu page with a DishCallback. Other classes in the package
 * pass the ingredient part of a reply to showIngredientOf. It picks one of three header layouts,
 * taboo, effect or default, and loads that layout's image through DishImageCallback.
 */
package amodule.search.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.search.adapter.AdapterSearch;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索菜谱页面功能实现
 */
public class SearchDish extends SubSearch {
    ListView listView ;
    AdapterSearch adapter;
    View headerView;
    /**
     * Recipe rows bound by the adapter; newSearch empties it before each new word.
     */
    ArrayList<Map<String, String>> dishList = new ArrayList<>();
    /**
     * Starts each search as a new empty map. showIngredient first stores the raw the_ingre JSON in
     * it, then replaces it with the parsed ingredient row merged with that row's first info entry.
     */
    Map<String, String> dishDetail = new HashMap<>();//搜索结果中的食材详情
    /**
     * The default, effect and taboo layouts are alternatives: each full branch of showIngredient
     * shows one and hides the other two.
     */
    private LinearLayout defaultLayout;
    private RelativeLayout effectLayout;
    private RelativeLayout tabooLayout;
    /**
     * This constructor does not call setupViews, so listView, adapter and the header views stay
     * null.
     */
    public SearchDish(){
    }
    public SearchDish(AllActivity activity_, BarSearch bar_) {
        super(activity_, bar_);
        bar_.subSearches.add(this);
        setupViews();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void setupViews() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.view_search_dish, null);
        // initHeader must run first because it creates headerView, which addHeaderView needs
        // below.
        initHeader();
        listView = (ListView) contentView.findViewById(R.id.dish_list);
        addDividerHeader(listView);
        listView.setDivider(null);
        // Passing false makes the header unselectable, so it does not act as a clickable row.
        listView.addHeaderView(headerView, null, false);
        listView.setOnItemClickListener(new DishItemClickListener(this));
        // The seven keys bind in order to the seven item views, e.g. burdens to dish_burdens and
        // favorites to dish_favorites.
        adapter = new AdapterSearch(listView, dishList, R.layout.item_search_dish, new String[]{"img", "name", "burdens", "is_fine", "is_make_img", "all_click", "favorites"}, new int[]{R.id.dish_img, R.id.dish_name, R.id.dish_burdens, R.id.dish_is_fine, R.id.dish_is_make_img, R.id.dish_all_click, R.id.dish_favorites});
        adapter.isAnimate=false;
        adapter.setViewBinder(new DishViewBinder(this));

        contentView.findViewById(R.id.dish_empty).setOnClickListener(new DishNoopClickListener(this));
    }

    /**
     * 主要用来加载头部的布局
     */
    private void initHeader(){
        // The header is inflated once per page, and its four listeners each receive this page.
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_search_dish_header, null);
        defaultLayout = (LinearLayout)headerView.findViewById(R.id.dish_header_default);
        headerView.findViewById(R.id.dish_header_effect_btn).setOnClickListener(new DishEffectClickListener(this));
        headerView.findViewById(R.id.dish_header_compat_btn).setOnClickListener(new DishCompatClickListener(this));
        effectLayout = (RelativeLayout)headerView.findViewById(R.id.dish_header_effect_layout);
        // The effect and taboo layouts also take clicks themselves, apart from the two header
        // buttons.
        effectLayout.setOnClickListener(new DishEffectRepeatClickListener(this));
        tabooLayout = (RelativeLayout)headerView.findViewById(R.id.dish_header_taboo_layout);
        tabooLayout.setOnClickListener(new DishSafeClickListener(this));
    }
    /**
     * 使用新的搜索，此时的页面则也需要使用新的形势
     */
    @Override
    public void newSearch() {
        super.newSearch();
        dishList.clear();
        // A new map, not a cleared one, so the size test in showIngredient starts from empty for
        // each new word.
        dishDetail = new HashMap<>();
        // The list is hidden while the first page of a new search loads.
        listView.setVisibility(View.INVISIBLE);
        XHClick.mapStat(activity, "pageSearch", "pageSearch", "菜谱", 1);
        setupListeners();
    }

    /**
     * 显示加载进度，隐藏空数据提示，并设置列表的加载监听
     */
    @Override
    protected void setupListeners() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.dish_empty).setVisibility(View.GONE);
        loadManager.setLoading(listView, adapter, true, new DishClearClickListener(this));
    }

    @Override
    protected void doSearch() {
        pageNum++;
        // Called with tag 50 and totals of -1 before the request; the return value is ignored
        // here.
        loadManager.changeMoreBtn("搜索详", 50, -1, -1, pageNum);
        // pageNum was raised just above, so a counter of 0 requests page=1 with the encoded word.
        String reqUrl = StringManager.soDataUrl + "?type=caipu&s=" + Uri.encode(bar.getSearchWord()) + "&page=" + pageNum;
        ReqInternet.in().doGet(reqUrl, new DishCallback(this, activity));
    }

    // 供同包的回调类设置头部食材信息
    static void showIngredientOf(SearchDish dish, Map<String, String> map) {
        dish.showIngredient(map);
    }

    /**
     * 根据搜索结果中的食材信息设置头部的显示
     */
    private void showIngredient(Map<String,String> map){
        // A missing or empty the_ingre hides the whole header content.
        if (map.containsKey("the_ingre") && !map.get("the_ingre").equals("")) {
            dishDetail.put("the_ingre", map.get("the_ingre"));
            List<Map<String, String>> dishDetailList = StringManager.getListMapByJson(dishDetail.get("the_ingre"));
            // If the_ingre parses to no rows, a fresh search's dishDetail holds only that one key,
            // so size 1 hides the header content; a map that already held more keys leaves the
            // header as it was.
            if (dishDetailList.size() > 0) {
                // putAll lets the info entry's values override the ingredient row's values on
                // shared keys such as name or img.
                dishDetail = dishDetailList.get(0);
                dishDetailList = StringManager.getListMapByJson(dishDetail.get("info"));
                dishDetail.putAll(dishDetailList.get(0));
                // nbnc takes priority, then has_taboo equal to "1" picks the effect layout,
                // otherwise the default layout; e.g. a row with both nbnc and has_taboo=1 shows
                // the taboo layout.
                if (dishDetail.get("nbnc") != null) {
                    //孕期禁忌
                    Map<String, String> dishNbncMap = StringManager.getListMapByJson(dishDetail.get("nbnc")).get(0);
                    ((TextView) tabooLayout.findViewById(R.id.dish_taboo_name)).setText(dishDetail.get("name"));
                    // Each of the four taboo keys from the first nbnc entry sets its own icon
                    // through setTabooIcon.
                    setTabooIcon(tabooLayout, R.id.dish_taboo_pregnant, dishNbncMap.get("pregnant_taboo"));
                    setTabooIcon(tabooLayout, R.id.dish_taboo_confinement, dishNbncMap.get("confinement_taboo"));
                    setTabooIcon(tabooLayout, R.id.dish_taboo_lactation, dishNbncMap.get("lactation_taboo"));
                    setTabooIcon(tabooLayout, R.id.dish_taboo_baby, dishNbncMap.get("baby_taboo"));
                    loadImage(dishDetail.get("img"), (ImageView) tabooLayout.findViewById(R.id.dish_taboo_img));
                    //设置显示layout为孕期禁忌
                    tabooLayout.setVisibility(View.VISIBLE);
                    // Only the taboo layout is visible in this branch, with the header title
                    // shown.
                    effectLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.GONE);
                    //设置标题显示
                    headerView.findViewById(R.id.dish_header_title).setVisibility(View.VISIBLE);
                } else if (dishDetail.get("has_taboo") != null && dishDetail.get("has_taboo").equals("1")) {
                    //功效与作用
                    //设置标题
                    ((TextView) effectLayout.findViewById(R.id.dish_effect_title)).setText(dishDetail.get("name") + "的功效与作用");
                    //设置详情
                    if (dishDetail.get("info") != null)
                        ((TextView) effectLayout.findViewById(R.id.dish_effect_info)).setText(dishDetail.get("info"));
                    //设置图片
                    loadImage(dishDetail.get("img"), (ImageView) effectLayout.findViewById(R.id.dish_effect_img));
                    //设置显示
                    tabooLayout.setVisibility(View.GONE);
                    // Only the effect layout is visible here, titled with the name plus a fixed
                    // suffix.
                    effectLayout.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.GONE);
                    //设置小标题
                    headerView.findViewById(R.id.dish_header_title).setVisibility(View.VISIBLE);
                } else {
                    //无禁忌，只有一个基本信息
                    tabooLayout.setVisibility(View.GONE);
                    // The default branch leaves dish_header_title at whatever visibility it
                    // already had.
                    effectLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                    loadImage(dishDetail.get("img"), (ImageView) defaultLayout.findViewById(R.id.dish_default_img));
                }
                // The header content is shown whenever the_ingre parsed to at least one row.
                headerView.findViewById(R.id.dish_header_content).setVisibility(View.VISIBLE);
            } else if (dishDetail.size() <= 1) {
                headerView.findViewById(R.id.dish_header_content).setVisibility(View.GONE);
            }
        } else {
            headerView.findViewById(R.id.dish_header_content).setVisibility(View.GONE);
        }
    }

    /**
     * Maps values 1, 2 and 3 to entries 0, 1 and 2 of a three-drawable table: "2" selects
     * ic_taboo_alt, while "1" and "3" select ic_taboo. Other values throw, from parseInt or from
     * the array index.
     */
    protected void setTabooIcon(RelativeLayout tabooLayout,int id,String value){
        ImageView imgView = (ImageView)tabooLayout.findViewById(id);
        imgView.setImageResource(new int[]{R.drawable.ic_taboo, R.drawable.ic_taboo_alt, R.drawable.ic_taboo}[Integer.parseInt(value) - 1]);
    }
    /**
     * Empty URLs are skipped; otherwise the image is fetched with the "cache" option, and
     * DishImageCallback receives the target view.
     */
    private void loadImage(String imgUrl,ImageView imgView){
        if(imgUrl.length()>0)
            ReqInternet.in().loadImageFromUrl(imgUrl, new DishImageCallback(this, activity, imgView), "cache");
    }
}
