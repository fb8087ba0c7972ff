/*
 * Search results screen covering several content categories. onCreate reads an optional keyword
 * and category from the launching intent, then initView builds the search bar, the category tabs
 * and one helper per category. newSearch syncs the keyword with the search bar and, on the all
 * tab, clears old results and calls doSearch, whose response goes to SearchResultCallback. Each
 * category becomes a section through buildSection, which trims the list, binds a table adapter
 * with click handlers, sets the title and wires or hides the more button. selectTab updates the
 * tab highlight and posts a delayed SearchTabScrollRunnable.
 */
package amodule.search;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.widget.LayoutScroll;

import amodule.dish.DishDetail;
import amodule.dish.db.DataOperate;
import amodule.health.HealthSymptomInfo;
import amodule.ingre.IngreDetail;
import amodule.quan.activity.ShowSubject;
import amodule.search.adapter.AdapterSearch;
import amodule.search.adapter.AdapterSearchHealth;
import amodule.search.adapter.AdapterSearchUser;
import amodule.search.view.BarSearch;
import amodule.search.view.SearchCustomer;
import amodule.search.view.SearchDish;
import amodule.search.view.SearchHealth;
import amodule.search.view.SearchIngre;
import amodule.search.view.SearchNous;
import amodule.search.view.SearchQuan;
import amodule.user.activity.FriendHome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchAll extends AllActivity {
   private final int firstTypeCode = 1;
   private final int secondTypeCode = 2;
   /**
    * Category keys in the order buildSection and createSectionIntent index them; the last two
    * (customer, quan) come in the reverse order of the tab list, where posts precede users.
    */
   final String[] typeKeys = new String[]{"shicai", "caipu", "jiankang", "zhishi", "customer", "quan"};
   /**
    * Tab labels without the leading all tab, so the label for typeIndex n is typeNames[n - 1].
    */
   String[] typeNames = new String[]{"能不能吃", "菜谱", "症状/食疗", "孕育百科", "帖子", "用户"};
   LinearLayout recipeSectionLayout;
   /**
    * Handed to each section adapter through setSearchWords.
    */
   String[] searchWords;
   public String keyword = "";
   public ScrollView scrollView;
   public RelativeLayout emptyLayout;
   View noResultView;
   public BarSearch searchBar;
   public HorizontalScrollView tabScroll;
   Handler searchHandler = null;
   public LayoutScroll scrollLayout;
   LinearLayout tagLayout;
   /**
    * Appended to the search URL as the tag_name parameter.
    */
   String tagName = "";
   /**
    * Gates newSearch: on the all tab newSearch clears it, and sets it back only when the search
    * word is empty.
    */
   boolean firstSearch = true;
   /**
    * 0 means all; 1 to 6 follow the searchTypes order in onCreate and the tab order.
    */
   int typeIndex = 0;
   /**
    * Maps a category key from typeKeys to a URL string that createSectionIntent turns into the
    * more button's intent.
    */
   Map<String, String> sectionIntents = null;
   private ArrayList<Map<String, String>> sectionResults;
   private ArrayList<Map<String, String>> tabData;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // Position in this array becomes typeIndex, so it must match the tab order built in
      // initTabs; e.g. type "caipu" gives 2, the 菜谱 tab.
      String[] searchTypes = new String[]{"all", "shicai", "caipu", "jiankang", "zhishi", "quan", "customer"};
      // Feature 1 is Window.FEATURE_NO_TITLE; requestWindowFeature has to run before content is
      // set, which is why it precedes initActivity.
      this.requestWindowFeature(1);
      super.onCreate(savedInstanceState);
      Bundle bundle = this.getIntent().getExtras();
      if(bundle != null) {
         if(bundle.containsKey("name")) {
            this.keyword = bundle.getString("name");
         }

         if(bundle.containsKey("type")) {
            for(int i = 0; i < searchTypes.length; ++i) {
               // An unknown or null type leaves typeIndex at 0, the all tab.
               if(bundle.getString("type") != null && bundle.getString("type").equals(searchTypes[i])) {
                  this.typeIndex = i;
                  break;
               }
            }
         }
      }

      this.initActivity("", 2, 0, 0, R.layout.cc);
      this.initView();
   }

   @Override
   protected void onDestroy() {
      // The collections and handler cleared below are created in initView, so this
      // relies on onCreate having completed.
      super.onDestroy();
      this.sectionIntents.clear();
      this.sectionResults.clear();
      this.tabData.clear();
      // Passing null removes every pending callback and message, so SearchMessageHandler receives
      // nothing after destruction.
      this.searchHandler.removeCallbacksAndMessages(null);
      System.gc();
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      // A restored instance closes itself at once instead of rebuilding its results from saved
      // state.
      this.finish();
   }

   private void initView() {
      // The three collections are created before initTabs, which fills tabData.
      this.sectionIntents = new HashMap<>();
      this.sectionResults = new ArrayList<>();
      this.tabData = new ArrayList<>();
      this.scrollLayout = (LayoutScroll)this.findViewById(R.id.ra);
      this.searchBar = (BarSearch)this.findViewById(R.id.pP);
      this.searchBar.init(this);
      this.searchBar.searchType = this.typeIndex;
      // Example: typeIndex 2 logs the label 菜谱; typeIndex 0 logs 全部列表.
      XHClick.mapStat(this, "search", this.typeIndex == 0?"全部列表":this.typeNames[this.typeIndex - 1], "默认选中");
      this.initTabs();
      this.emptyLayout = (RelativeLayout)this.findViewById(R.id.qZ);
      this.emptyLayout.setVisibility(View.GONE);
      this.noResultView = this.findViewById(R.id.pO);
      this.scrollView = (ScrollView)this.findViewById(R.id.rw);
      this.recipeSectionLayout = (LinearLayout)this.findViewById(R.id.rv);
      // Messages posted to searchHandler are processed by SearchMessageHandler on the looper of
      // the thread running onCreate.
      this.searchHandler = new Handler(new SearchMessageHandler(this));
      // The category helpers receive this activity and the search bar; no reference to them is
      // kept here.
      new SearchCustomer(this, this.searchBar);
      new SearchQuan(this, this.searchBar);
      new SearchNous(this, this.searchBar);
      new SearchHealth(this, this.searchBar);
      new SearchDish(this, this.searchBar);
      new SearchIngre(this, this.searchBar);
      this.loadManager.setLoading(new SearchNewClickListener(this));
      (new Handler()).postDelayed(new SearchLayoutRunnable(this), 100L);
   }

   private void initTabs() {
      // Seven labels, all plus the six categories, index-aligned with typeIndex.
      String[] tabNames = new String[]{"全部", "能不能吃", "菜谱", "症状/食疗", "孕育百科", "帖子", "用户"};

      for(String tabName : tabNames) {
         Map<String, String> tab = new HashMap<>();
         tab.put("name", tabName);
         this.tabData.add(tab);
      }

      this.tabScroll = (HorizontalScrollView)this.findViewById(R.id.rC);
      this.tagLayout = (LinearLayout)this.findViewById(R.id.rD);
      this.tagLayout.removeAllViews();
      AdapterSimple api1 = new AdapterSimple(this.tabScroll, this.tabData, R.layout.cB, new String[]{"name"}, new int[]{R.id.rF});
      SetDataView.horizontalView(this.tabScroll, api1, null, new SetDataView.ClickFunc[]{new SearchTabClickFunc(this, tabNames)});
      // Mode 0 is MeasureSpec.UNSPECIFIED, so the fifth tab is measured at its natural width.
      int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      // Needs tagLayout to hold at least five tab views at this point.
      this.tagLayout.getChildAt(4).measure(widthSpec, heightSpec);
      int itemWidth = this.tagLayout.getChildAt(4).getMeasuredWidth();
      // Spread the tabs evenly when five of them fit on the screen
      if(ToolsDevice.getWindowPx(this).widthPixels / 5 >= itemWidth) {
         int childCount = this.tagLayout.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            RelativeLayout item = (RelativeLayout)this.tagLayout.getChildAt(i);
            if(item != null) {
               // Example: on a 1080 px wide screen each tab gets 216 px if the fifth measured no
               // wider, so five show at once and the other two scroll into view.
               item.getLayoutParams().width = ToolsDevice.getWindowPx(this).widthPixels / 5;
            }
         }
      }

      // Posts the runnable for the starting tab chosen in onCreate.
      this.loadTab(this.typeIndex);
   }

   /**
    * Defers SearchTabScrollRunnable by 100 ms on the calling thread's looper; each call posts a
    * new, independent runnable.
    */
   private void loadTab(int tabIndex) {
      (new Handler()).postDelayed(new SearchTabScrollRunnable(this, tabIndex), 100L);
   }

   /**
    * Does nothing once firstSearch is false. On the all tab it runs the combined search; while
    * typeIndex is not 0 it hands off to searchBar.search() and leaves firstSearch true, so every
    * later call goes through too.
    */
   public void newSearch() {
      if(this.firstSearch) {
         if(this.typeIndex == 0) {
            this.firstSearch = false;
         }

         // Syncs keyword and bar text: an empty bar is filled from keyword (e.g. the intent's
         // name); otherwise the bar's text becomes the keyword.
         if(this.searchBar.getSearchWord().equals("") && !this.keyword.equals("")) {
            this.searchBar.setSearchText(this.keyword);
         } else if(!this.searchBar.getSearchWord().equals("")) {
            this.keyword = this.searchBar.getSearchWord();
            this.searchBar.setSearchText(this.keyword);
         }

         if(this.typeIndex == 0) {
            // This exact keyword shows a toast with a string resource wrapped in emoticons; the
            // search still proceeds.
            if(this.keyword.equals("mamaweiyang")) {
               Tools.showToast(this, "^-^ " + this.getResources().getString(R.string.h) + " ^_^");
            }

            // The keyword is passed to saveSearchWord before the empty-word check below.
            DataOperate.saveSearchWord(this.keyword);
            // Previous sections and results are cleared before the new request, so old sections do
            // not remain while it runs.
            this.recipeSectionLayout.removeAllViews();
            this.scrollView.setVisibility(View.GONE);
            this.sectionResults.clear();
            if(!this.searchBar.getSearchWord().equals("")) {
               this.loadingLayout.setVisibility(View.VISIBLE);
               XHClick.mapStat(this, "pageSearch", "pageSearch", "主搜索", 1);
               this.doSearch();
            } else {
               // With nothing to search, firstSearch is restored so the next call can search, and
               // focus goes to the edit box.
               this.firstSearch = true;
               this.searchBar.searchEdit.requestFocus();
               this.loadingLayout.setVisibility(View.GONE);
            }
         } else {
            // An empty word only moves focus and hides loading; searchBar.search() is still
            // called.
            if(this.searchBar.getSearchWord().equals("")) {
               this.searchBar.searchEdit.requestFocus();
               this.loadingLayout.setVisibility(View.GONE);
            }

            this.searchBar.search();
         }
      }

   }

   final void doSearch() {
      // Makes the bar's R.id.W view unclickable before the request is sent.
      this.searchBar.findViewById(R.id.W).setClickable(false);
      this.loadManager.changeMoreBtn("搜索详", 50, -1, -1, 0);
      // The search word is percent-encoded with Uri.encode, e.g. "a b" becomes s=a%20b; tag_name
      // is empty by default.
      String url = StringManager.soDataUrl + "?type=all&s=" + Uri.encode(this.searchBar.getSearchWord()) + "&tag_name=" + this.tagName;
      ReqInternet.in().doGet(url, new SearchResultCallback(this, this));
   }

   /**
    * Chooses the builder by typeKeys index, not tab index: case 4 reads content under "customer"
    * and builds the user section, case 5 reads "quan" for posts. Each value is a JSON string
    * parsed into a list of maps; an index outside 0 to 5 returns view unchanged.
    */
   protected LinearLayout buildSection(int tabIndex, Map<String, String> content, LinearLayout view) {
      LinearLayout linearLayout = view;
      switch(tabIndex) {
      case 0:
         linearLayout = this.buildIngredientSection(StringManager.getListMapByJson(content.get(this.typeKeys[0])), view);
         break;
      case 1:
         linearLayout = this.buildRecipeSection(StringManager.getListMapByJson(content.get(this.typeKeys[1])), view);
         break;
      case 2:
         linearLayout = this.buildSymptomSection(StringManager.getListMapByJson(content.get(this.typeKeys[2])), view);
         break;
      case 3:
         linearLayout = this.buildKnowledgeSection(StringManager.getListMapByJson(content.get(this.typeKeys[3])), view);
         break;
      case 4:
         linearLayout = this.buildUserSection(StringManager.getListMapByJson(content.get(this.typeKeys[4])), view);
         break;
      case 5:
         linearLayout = this.buildForumSection(StringManager.getListMapByJson(content.get(this.typeKeys[5])), view);
         break;
      default:
         break;
      }

      return linearLayout;
   }

   protected LinearLayout buildIngredientSection(ArrayList<Map<String, String>> list, LinearLayout view) {
      // hasMore is taken before trimming; the loop then deletes from the end down to index 1, e.g.
      // 3 items lose index 2 then index 1.
      boolean hasMore = list.size() > 1;
      // Only the first ingredient is shown in the overview
      if(hasMore) {
         for(int i = list.size() - 1; i > 0; --i) {
            list.remove(i);
         }
      }

      TableLayout listView = (TableLayout)view.findViewById(R.id.qX);
      // Keys and view ids pair by position, e.g. img to R.id.qL and baby_taboo to R.id.ay.
      AdapterSearch adapter = new AdapterSearch(listView, list, R.layout.cr, new String[]{"img", "name", "info", "pregnant_taboo", "confinement_taboo", "lactation_taboo", "baby_taboo"}, new int[]{R.id.qL, R.id.qO, R.id.qK, R.id.av, R.id.aw, R.id.ax, R.id.ay});
      adapter.setViewBinder(new SearchDrawableViewBinder(this));
      adapter.setSearchWords(this.searchWords);
      adapter.isAnimate = false;
      SetDataView.view(listView, 1, adapter, null, new SetDataView.ClickFunc[]{new SearchIngreClickFunc(this, list)});
      this.setSectionTitle(view, "能不能吃");
      this.bindMoreButton(0, this.createSectionIntent(0), list, view, "食材", hasMore);
      // hideLastRowItem needs at least one row in the table.
      this.hideLastRowItem(listView, R.id.qM);
      return view;
   }

   protected LinearLayout buildRecipeSection(ArrayList<Map<String, String>> data, LinearLayout layout) {
      // Only the last entry is dropped when there are more than five, e.g. 6 results show 5 with
      // the more button, and exactly 5 show all with the button hidden.
      boolean hasMore = data.size() > 5;
      if(hasMore) {
         data.remove(data.size() - 1);
      }

      TableLayout listView = (TableLayout)layout.findViewById(R.id.qX);

      for(Map<String, String> item : data) {
         // Both flags must be present; "2" becomes the badge text 精 or 步骤图, and any other value
         // becomes the placeholder "hide".
         item.put("is_fine", item.get("is_fine").equals("2")?"精":"hide");
         item.put("is_make_img", item.get("is_make_img").equals("2")?"步骤图":"hide");
      }

      AdapterSearch adapter1 = new AdapterSearch(listView, data, R.layout.ch, new String[]{"img", "name", "burdens", "is_fine", "is_make_img", "all_click", "favorites"}, new int[]{R.id.qh, R.id.qu, R.id.pV, R.id.qj, R.id.qn, R.id.pU, R.id.qg});
      adapter1.isAnimate = false;
      adapter1.setViewBinder(new SearchTextWidthViewBinder(this));
      adapter1.setSearchWords(this.searchWords);
      adapter1.isAnimate = false;
      SetDataView.view(listView, 1, adapter1, null, new SetDataView.ClickFunc[]{new SearchDishClickFunc(this, data)});
      this.setSectionTitle(layout, "菜谱");
      this.bindMoreButton(1, this.createSectionIntent(1), data, layout, "菜谱", hasMore);
      this.hideLastRowItem(listView, R.id.ql);
      return layout;
   }

   protected LinearLayout buildSymptomSection(ArrayList<Map<String, String>> data, LinearLayout layout) {
      // More than one result drops only the last one, e.g. 3 results show 2 with the more button.
      boolean hasMore = data.size() > 1;
      if(hasMore) {
         data.remove(data.size() - 1);
      }

      TableLayout listView = (TableLayout)layout.findViewById(R.id.qX);

      // Flatten the nested ingredient list into ingreN / codeN entries
      for(Map<String, String> item : data) {
         ArrayList<Map<String, String>> ingres = StringManager.getListMapByJson(item.get("ingres"));
         int size = ingres.size();

         for(int i = 0; i < size; ++i) {
            // Example: ingres [{name:A,code:1},{name:B,code:2}] gives ingre0=A, code0=1, ingre1=B,
            // code1=2 on the same map.
            item.put("ingre" + i, ingres.get(i).get("name"));
            item.put("code" + i, ingres.get(i).get("code"));
         }
      }

      AdapterSearchHealth healthAdapter = new AdapterSearchHealth(listView, data, R.layout.cm, new String[]{"name", "info"}, new int[]{R.id.qD, R.id.qy});
      healthAdapter.setSearchWords(this.searchWords);
      healthAdapter.marginEnabled = true;
      SetDataView.view(listView, 1, healthAdapter, null, new SetDataView.ClickFunc[]{new SearchSymptomClickFunc(this, data)});
      // Unlike the other sections, R.id.qV is hidden here whether or not more results exist.
      layout.findViewById(R.id.qV).setVisibility(View.GONE);
      this.setSectionTitle(layout, "症状/食疗");
      this.bindMoreButton(2, this.createSectionIntent(2), data, layout, "养生", hasMore);
      this.hideLastRowItem(listView, R.id.qA);
      // The last row's R.id.qz gets a different top padding (dE) from its other sides (X); like
      // hideLastRowItem this needs at least one row.
      TableRow row = (TableRow)listView.getChildAt(listView.getChildCount() - 1);
      RelativeLayout item1 = (RelativeLayout)row.findViewById(R.id.qz);
      item1.setPadding(Tools.getDimen(this, R.dimen.X), Tools.getDimen(this, R.dimen.dE), Tools.getDimen(this, R.dimen.X), Tools.getDimen(this, R.dimen.X));
      return layout;
   }

   protected LinearLayout buildKnowledgeSection(ArrayList<Map<String, String>> data, LinearLayout layout) {
      // More than three results drop only the last, e.g. 4 show 3.
      boolean hasMore = data.size() > 3;
      if(hasMore) {
         data.remove(data.size() - 1);
      }

      TableLayout listView = (TableLayout)layout.findViewById(R.id.qX);

      for(Map<String, String> item : data) {
         // Every item carries hasMargin, bound to R.id.rg through SearchMarginViewBinder;
         // hideLastRowItem then makes R.id.rg invisible in the last row.
         item.put("hasMargin", "true");
      }

      AdapterSearch adapter1 = new AdapterSearch(listView, data, R.layout.cx, new String[]{"title", "content", "img", "class_name", "all_click", "hasMargin"}, new int[]{R.id.rk, R.id.re, R.id.rf, R.id.rd, R.id.rb, R.id.rg});
      adapter1.scaleType = ImageView.ScaleType.FIT_XY;
      adapter1.setSearchWords(this.searchWords);
      adapter1.setViewBinder(new SearchMarginViewBinder(this));
      SetDataView.view(listView, 1, adapter1, null, new SetDataView.ClickFunc[]{new SearchBaikeClickFunc(this, data)});
      this.setSectionTitle(layout, "孕育百科");
      this.bindMoreButton(3, this.createSectionIntent(3), data, layout, "知识", hasMore);
      this.hideLastRowItem(listView, R.id.rg);
      return layout;
   }

   protected LinearLayout buildForumSection(ArrayList<Map<String, String>> data, LinearLayout layout) {
      boolean hasMore = data.size() > 3;
      if(hasMore) {
         data.remove(data.size() - 1);
      }

      TableLayout listView = (TableLayout)layout.findViewById(R.id.qX);

      for(Map<String, String> item : data) {
         ArrayList<Map<String, String>> userList = StringManager.getListMapByJson(item.get("customer"));
         // Takes the nickname from the first entry of the customer JSON list, so each post needs a
         // non-empty customer list.
         item.put("nick_name", userList.get(0).get("nick_name"));
         // A null or empty img becomes "hide".
         item.put("img", item.get("img") != null && item.get("img").length() > 0?item.get("img"):"hide");
      }

      AdapterSearch adapter1 = new AdapterSearch(listView, data, R.layout.cz, new String[]{"title", "content", "nick_name", "img", "all_click", "comment_num"}, new int[]{R.id.rt, R.id.rm, R.id.ru, R.id.rn, R.id.rl, R.id.rr});
      adapter1.scaleType = ImageView.ScaleType.FIT_XY;
      adapter1.setSearchWords(this.searchWords);
      adapter1.setViewBinder(new SearchImageViewBinder(this, adapter1));
      SetDataView.view(listView, 1, adapter1, null, new SetDataView.ClickFunc[]{new SearchSubjectClickFunc(this, data)});
      this.setSectionTitle(layout, "帖子");
      // More-button index 4 follows tab order (posts), while the intent comes from typeKeys[5],
      // "quan".
      this.bindMoreButton(4, this.createSectionIntent(5), data, layout, "帖子", hasMore);
      this.hideLastRowItem(listView, R.id.ro);
      return layout;
   }

   protected LinearLayout buildUserSection(ArrayList<Map<String, String>> data, LinearLayout layout) {
      boolean hasMore = data.size() > 3;
      if(hasMore) {
         data.remove(data.size() - 1);
      }

      TableLayout listView = (TableLayout)layout.findViewById(R.id.qX);

      for(Map<String, String> searchUser1 : data) {
         // Prefixes the raw value, e.g. 1 becomes "followed1"; a missing value gives
         // "followednull" through string concatenation.
         searchUser1.put("followed", "followed" + searchUser1.get("followed"));
      }

      AdapterSearchUser userAdapter = new AdapterSearchUser(this, listView, data, R.layout.cl, new String[]{"img", "nick_name", "info"}, new int[]{R.id.rH, R.id.rM, R.id.rI});
      userAdapter.roundImgPixels = ToolsDevice.dp2px(this, 500.0F);
      userAdapter.scaleType = ImageView.ScaleType.CENTER_CROP;
      userAdapter.setSearchWords(this.searchWords);
      userAdapter.marginEnabled = true;
      SetDataView.view(listView, 1, userAdapter, null, new SetDataView.ClickFunc[]{new SearchFriendClickFunc(this, data)}, -1, Tools.getDimen(this, R.dimen.gg));
      this.setSectionTitle(layout, "用户");
      // Index 5 is the users tab, while createSectionIntent(4) reads typeKeys[4], "customer".
      this.bindMoreButton(5, this.createSectionIntent(4), data, layout, "用户", hasMore);
      this.hideLastRowItem(listView, R.id.rK);
      return layout;
   }

   private void setSectionTitle(LinearLayout layout, String title) {
      TextView v = (TextView)layout.findViewById(R.id.qY);
      v.setText(title);
   }

   /**
    * Picks extras by target class: ingredient and dish details get name, code and page when
    * pageCode is non-null; symptom info gets name and code; the friend page only userCode; a
    * subject gets subjectCode plus the map's fixed "title" key. Any other class starts with no
    * extras, and nameKey is ignored for the friend and subject pages.
    */
   final void startDetailActivity(Class<?> cls, Map<String, String> data, String nameKey, String codeKey, String pageCode) {
      Intent intent = new Intent(this, cls);
      if(cls != IngreDetail.class && cls != DishDetail.class) {
         if(cls == HealthSymptomInfo.class) {
            intent.putExtra("name", data.get(nameKey));
            intent.putExtra("code", data.get(codeKey));
         } else if(cls == FriendHome.class) {
            intent.putExtra("userCode", data.get(codeKey));
         } else if(cls == ShowSubject.class) {
            intent.putExtra("subjectCode", data.get(codeKey));
            intent.putExtra("title", data.get("title"));
         }
      } else {
         intent.putExtra("name", data.get(nameKey));
         intent.putExtra("code", data.get(codeKey));
         if(pageCode != null) {
            intent.putExtra("page", pageCode);
         }
      }

      this.startActivity(intent);
   }

   private Intent createSectionIntent(int index) {
      // Uses the stored URL for the key only when it is longer than 10 characters, e.g. index 5
      // looks up "quan"; otherwise it falls back to an intent for this same SearchAll class.
      return this.sectionIntents.containsKey(this.typeKeys[index]) && this.sectionIntents.get(this.typeKeys[index]).length() > 10?AppCommon.parseURL(this, new Bundle(), this.sectionIntents.get(this.typeKeys[index])):new Intent(this, SearchAll.class);
   }

   /**
    * index is forwarded to SearchMoreClickListener; the listener is attached even when the button
    * ends up hidden.
    */
   private void bindMoreButton(int index, Intent intent, ArrayList<Map<String, String>> list, LinearLayout view, String text, boolean hasMore) {
      LinearLayout moreBtn = (LinearLayout)view.findViewById(R.id.qW);
      moreBtn.setClickable(true);
      moreBtn.setOnClickListener(new SearchMoreClickListener(this, intent, index));
      if(!hasMore) {
         // With no more results, the last child of the last item in the last row is hidden, unless
         // the intent targets activity.ingre.DetailIngre or the table has no rows; in those cases
         // R.id.qV is hidden instead.
         if(!intent.getComponent().getClassName().equals("activity.ingre.DetailIngre")) {
            TableLayout listView = (TableLayout)view.findViewById(R.id.qX);
            TableRow row = (TableRow)listView.getChildAt(listView.getChildCount() - 1);
            if(row != null) {
               RelativeLayout item;
               // Item views may be RelativeLayout or LinearLayout; other types are left untouched.
               if(row.getChildAt(row.getChildCount() - 1) instanceof RelativeLayout) {
                  item = (RelativeLayout)row.getChildAt(row.getChildCount() - 1);
                  item.getChildAt(item.getChildCount() - 1).setVisibility(View.GONE);
               } else if(row.getChildAt(row.getChildCount() - 1) instanceof LinearLayout) {
                  LinearLayout linearItem = (LinearLayout)row.getChildAt(row.getChildCount() - 1);
                  linearItem.getChildAt(linearItem.getChildCount() - 1).setVisibility(View.GONE);
               }
            } else {
               view.findViewById(R.id.qV).setVisibility(View.GONE);
            }
         } else {
            view.findViewById(R.id.qV).setVisibility(View.GONE);
         }

         moreBtn.setVisibility(View.GONE);
      }

   }

   /**
    * INVISIBLE rather than GONE, so the view still takes up its space in the row.
    */
   private void hideLastRowItem(TableLayout parent, int viewId) {
      ((TableRow)parent.getChildAt(parent.getChildCount() - 1)).findViewById(viewId).setVisibility(View.INVISIBLE);
   }

   /**
    * Walks as many tagLayout children as tabData has entries, so the tag layout must hold at least
    * seven views; only the chosen one is selected and shows its R.id.rE indicator.
    */
   final void selectTab(int index) {
      int size = this.tabData.size();

      for(int i = 0; i < size; ++i) {
         View item = this.tagLayout.getChildAt(i);
         if(i == index) {
            item.setSelected(true);
            item.findViewById(R.id.rE).setVisibility(View.VISIBLE);
         } else {
            item.setSelected(false);
            item.findViewById(R.id.rE).setVisibility(View.GONE);
         }
      }

      // Posts the delayed runnable for the newly selected tab.
      this.loadTab(index);
   }
}
