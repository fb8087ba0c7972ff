/*
 * Shows a two-level knowledge browser: a stage chosen from the saved pregnancy info selects an
 * entry in a narrow first-level list built from cached or bundled appData. initView loads the
 * views and nav data, binds the list, and then sends message 1 to choiceHandler, where
 * ChoiceMessageCallback fetches that entry's second-level data and fills subClassContainer through
 * setSubClassData and buildSubClassViews. navList, selectedIndex, subClassLists, pinyin and the
 * color strings are shared with the callback, binder and runnable classes of this package.
 */
package amodule.nous.activity;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.search.SearchAll;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChoiceHomeNous extends AllActivity implements View.OnClickListener {
	/*控件*/
    ScrollView scrollView;
	RelativeLayout emptyLayout;
	ListView classListView;
	
	LinearLayout navContainer;
	LinearLayout subClassContainer;/*二级nav容器*/
	
	
	/*数据*/
	int selectedIndex = 1; /* 现在怀孕阶段*/
	
	/**
	 * Each map gets "title" copied from "name" and "select", which is "1" only for the stage's
	 * entry; ChoiceViewBinder colors rows from "select", and ChoiceMessageCallback reads "name_py"
	 * and "id" of the selected entry.
	 */
	ArrayList<Map<String, String>> navList; /*一级nav数据*/
	/**
	 * Each inner list begins with a header map holding only "classfiyName", which
	 * buildSubClassViews removes before binding the remaining items.
	 */
	ArrayList<ArrayList<Map<String, String>>> subClassLists; /*二级nav数据*/
	
	/*变量*/
	String defaultPinyin = "";
	
	private final int mode = 1;
	
	private String pregPinyin = "";
	private ArrayList<Map<String,String>> classMaps;
	
	/**
	 * Name of the cached second-level file, "nous_" plus the selected entry's name_py;
	 * ChoiceMessageCallback sets it and NavDataCallback reads it.
	 */
	String pinyin;
	
	private String stage = "";
	
	Handler choiceHandler ;
    String classKey = "baike_class";
    private String title = "";
    String  textColor = "#4C4C4C";
	String selectedTextColor = "#FF84A9";
	String  selectedBgColor = "#FFFFFF";
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String info = FileManager.readFile(FileManager.getDataDir()+ "pregInfo");
		// The stage comes from the first character of the saved info: "1", or any value not
		// handled below, gives beiyun, "2" gives huaiyun, and "3" compares the date after '#' with
		// today.
		if(info.startsWith("1")){
		    stage = "beiyun";
	    }else if(info.startsWith("2")){
		    stage = "huaiyun";
	    }else if(info.startsWith("3")){
	        // infos[1] must exist; a parse failure leaves stage as "", so the first nav entry is used.
	        String[]  infos = info.split("#");
	        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	        String s1 = sdf.format(new Date());
	        Date  d1;
        	try {
        		d1 = sdf.parse(infos[1]);
        		Date  d2 = sdf.parse(s1);
        		// More than 60 whole days since that date gives yuer; 60 days or fewer gives
        		// chanhou.
        		boolean res = isOlderThan60Days(d1, d2);
        		if(res){
        		    stage = "yuer";
        		}else{
                    stage = "chanhou";
        		}
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
	    }else{
	    	stage = "beiyun";
	    }
		
		title = "孕育百科";
		// choiceHandler must be set before initView runs, because that method sends message
		// 1 to it.
		choiceHandler = new Handler(new ChoiceMessageCallback(this));
		
		initActivity(title, 2,0,R.layout.cO, R.layout.as);
		
		// A reload click waits 100 ms and then reruns initView.
		loadManager.setLoading(new ReloadClickListener(this));
	}
	
	/**
	 * Whole days come from truncating the millisecond difference divided by 86,400,000, so 60 days
	 * and 23 hours counts as 60 and returns false, and 61 days returns true.
	 */
	private boolean isOlderThan60Days(Date d1, Date d2){
        long diff = d2.getTime() - d1.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        if(days > 60){
            return true;
        }else{
            return false;
        }
    }
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

	final void initView() {//初始化nav布局
		// loadNavData must fill navList and selectedIndex before the adapter is built, and message
		// 1 reads both, so it is sent last.
		loadViews();
	    loadNavData();
	    setupNavAdapter();
	    choiceHandler.sendEmptyMessage(1);
	}
	/**
	 * 获取控件
	 * 
	 */
	private void loadViews(){
		DisplayMetrics  dm = ToolsDevice.getWindowPx(this);
		int height = dm.widthPixels * 57/75;
		classListView = (ListView) findViewById(R.id.aX);
		scrollView = (ScrollView) findViewById(R.id.bb);
		navContainer = (LinearLayout) findViewById(R.id.ba);
		subClassContainer = (LinearLayout) findViewById(R.id.aZ);
		emptyLayout = (RelativeLayout) findViewById(R.id.aU);
		headerImage = (ImageView) findViewById(R.id.aS);
		headerImage.getLayoutParams().height = (height- Tools.getDimen(this, R.dimen.dK))/4;
		ImageView btn = (ImageView) findViewById(R.id.tH);
		btn.setImageResource(R.drawable.uy);
		btn.setOnClickListener(this);
		btn.setVisibility(View.VISIBLE);
	}
	/**
	 * 获取一级的数据
	 */
	private void loadNavData(){
		navList = new ArrayList<Map<String,String>>();
		subClassLists = new ArrayList<ArrayList<Map<String,String>>>();
		String data = FileManager.readFile(FileManager.getDataDir()+ "appData");
	    if (data.length() < 10) {//缓存数据小于10个字符，取本地数据
	        data = FileManager.getFromAssets(this, "appData");
	    }
	    
		classMaps = StringManager.getListMapByJson(data);
		String tempData = classMaps.get(0).get(classKey);
		ArrayList<Map<String, String>>  temp = StringManager.getListMapByJson(tempData);
		//如果获取的缓存数据中孕育百科的二级数据为空-取本地文件中的数据
        if(temp.size() == 0){
            data = FileManager.getFromAssets(this,"appData");
            classMaps = StringManager.getListMapByJson(data);
            String tempData1 = classMaps.get(0).get(classKey);
            ArrayList<Map<String, String>>  temp1 = StringManager.getListMapByJson(tempData1);
            // When the bundled copy is empty too, navList stays empty and message 1 shows
            // emptyLayout.
            if(temp1.size() == 0){
            	return;
            }
        }
        
		if(classMaps.size() > 0){
			classMaps = StringManager.getListMapByJson(classMaps.get(0).get(classKey));
			
			if(stage == null || stage.length() == 0){
			    stage = classMaps.get(0).get("name_py");
			}
			String py = stage;
			
			int i = 0;
			for (Map<String, String> choiceItemMap : classMaps) {
			    choiceItemMap.put("title", choiceItemMap.get("name"));
				choiceItemMap.put("select", "0");
				if (py != null && py.equals(choiceItemMap.get("name_py"))) {
					// If several entries share the stage's name_py, the last one wins; with no
					// match selectedIndex keeps its earlier value, 1 by default.
					selectedIndex = i;
					choiceItemMap.put("select", "1");
				}
				navList.add(choiceItemMap);
				i++;
			}
			
		}
	}
	/**
	 * 初始化一级数据
	 */
	private void setupNavAdapter(){
		/*一级nav*/
		DisplayMetrics  dm = ToolsDevice.getWindowPx(this);
		// For example, a 1080-pixel-wide screen gives 1080 × 180 / 750 = 259 pixels for the list
		// width and images 129 pixels high.
		final int mIconWidth = dm.widthPixels * 180/750; //宽度*180/750为item的宽度
		AdapterSimple navAdapter = new AdapterSimple(classListView, navList,
				R.layout.ap, new String[] { "title", "select" }, new int[] {
						R.id.aY , R.id.aW });
		navAdapter.imageWidth = mIconWidth;
		navAdapter.imageHeight = mIconWidth / 2;
		navAdapter.setViewBinder(new ChoiceViewBinder(this));
		classListView.getLayoutParams().width = mIconWidth;
		classListView.setAdapter(navAdapter);
		classListView.setOnItemClickListener(new ChoiceHomeItemClickListener(this, navAdapter));
	}
	/**
	 * 设置二级列表数据
	 * @param result
	 */
	void setSubClassData(String result){
		subClassLists.clear();
		ArrayList<Map<String, String>> list = StringManager.getListMapByJson(result);
		for (Map<String, String> map : list) {
			ArrayList<Map<String, String>> subClassList = StringManager.getListMapByJson(map.get("sub_class"));
			Map<String, String> nameMap = new HashMap<String, String>();
			nameMap.put("classfiyName", map.get("virtual_name"));
			// The header map at index 0 carries the group's virtual_name; buildSubClassViews reads
			// it and then removes it.
			subClassList.add(0, nameMap);
			subClassLists.add(subClassList);
		}
	}
	/**
	 * 构造二级分类数据
	 * @param subClassLists
	 */
	void buildSubClassViews(ArrayList<ArrayList<Map<String, String>>> subClassLists) {
		// Callers empty subClassContainer first, because each group's block is found with
		// getChildAt(i) and would otherwise match a stale child.
		for (int i = 0 ,icount = subClassLists.size(); i < icount; i++ ) {
			final ArrayList<Map<String, String>> subNavList = subClassLists
					.get(i);
			LayoutInflater.from(this).inflate(R.layout.aq,
					subClassContainer);
			final TextView title = (TextView) subClassContainer
					.getChildAt(i).findViewById(R.id.be);
			
			title.setText(subNavList.get(0).get("classfiyName"));
			if(subNavList.get(0).get("classfiyName").length() == 0){
				title.setVisibility(View.GONE);
				subClassContainer.getChildAt(i).findViewById(R.id.bf).setVisibility(View.GONE);
			}
			
			// This removal changes the list held in subClassLists, so each setSubClassData result
			// can be built only once; a second pass would treat the first real item as the header.
			subNavList.remove(0);
			for (int j = 0; j < subNavList.size(); j++) {
				// Every item starts with "selected" set to "selected0", the value
				// ChoiceHomeViewBinder receives for the R.id.bd cell, and the items are then laid
				// out three per row.
				subNavList.get(j).put("selected", "selected0");
			}

			final TableLayout tableLayout = (TableLayout) subClassContainer
					.getChildAt(i).findViewById(R.id.bc);
			
			final AdapterSimple subClassAdapter = new AdapterSimple(tableLayout,subNavList,R.layout.ar,new String[] { "name", "selected" }, new int[] { R.id.bd, R.id.bd });
			subClassAdapter.setViewBinder(new ChoiceHomeViewBinder(this));
			SetDataView.view(tableLayout, 3, subClassAdapter, null,new SetDataView.ClickFunc[]{new ChoiceHomeOpenClickFunc(this, subNavList)}, -1, -2);
		}
	}

	private void loadData5() {
		ReqInternet.in().doGet("?type=" + classKey,new ChoiceHomeBannerCallback(this,this));
	}

	@SuppressLint("NewApi")
	public static void scorllToIndex(ListView mainList, int index) {
		int currentApi = Build.VERSION.SDK_INT;
		if (currentApi >= 11) {
			if (index > mainList.getLastVisiblePosition()) {
				mainList.setSelection(index);
				return;
			}
			mainList.smoothScrollToPositionFromTop(index, 0);
		} else if (currentApi < 11 && currentApi >= 8) {
			int firstIndex = mainList.getFirstVisiblePosition();
			int lastIndex = mainList.getLastVisiblePosition();
			if (index < firstIndex) {
				mainList.smoothScrollToPosition(index);
			} else {
				// On API 8 to 10, a target at or below the first visible row aims further down;
				// for example, first 0, last 5 and index 4 scroll to 7. Below API 8 nothing
				// scrolls.
				int pos = lastIndex + index - firstIndex - 2;
				mainList.smoothScrollToPosition(pos);
			}
		}
	}
	
	ImageView headerImage;

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.tH:
			Intent intent = new Intent(this, SearchAll.class);//搜索
			intent.putExtra("type", "zhishi");
			startActivity(intent);
			break;
		}
	}
	
}
