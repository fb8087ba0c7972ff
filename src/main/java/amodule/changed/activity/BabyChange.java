/*
 * Activity that fills a list with 199 weekly pregnancy rows, each dated forward from today, and
 * scrolls to one highlighted row. initView builds the adapter over an empty list, then loadData
 * fills that same list, refreshes the adapter and jumps to the anchor.
 */
package amodule.changed.activity;

import acore.override.activity.AllActivity;
import acore.tools.Tools;

import amodule.changed.adapter.AdapterChangeBaby;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BabyChange extends AllActivity {
	private ArrayList<Map<String,String>> dataList;//list的值
	private AdapterChangeBaby adapter;
	private ListView listView;//所有数据项目
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("宝宝发育", 2, 0, R.layout.bS, R.layout.E);
		initView();
		loadData();
	}
	
	private void initView(){
		dataList = new ArrayList<Map<String,String>>();
		listView = (ListView)findViewById(R.id.ar);
		imageView = (ImageView)findViewById(R.id.al);
		imageView.setOnClickListener(new ImageClickListener(this));
		// The adapter holds this same dataList, so rows added later in loadData appear after
		// notifyDataSetChanged.
		adapter = new AdapterChangeBaby(this,listView,dataList,0,null,null,imageView);
		listView.setAdapter(adapter);
		
	}
	
	
	final void scrollToSelected() {
		// Reads anchorPosition from the adapter, so it must be set before this is called.
		listView.setSelection(adapter.anchorPosition);
	}
	
	private void loadData() {
		// Runs i from 1 to 199, giving one row per week.
		for(int i=1;i<200;i++){
			Map<String,String> map = new HashMap<String,String>();
			map.put("dateUp", "孕"+i+"周\n之前");
			map.put("type", i+"");
			// Weeks 40, 80, 120 and 160 get one background color, week 102 another, and every
			// other week the default.
			if(i%40==0)
				map.put("backColor", getResources().getColor(R.color.jQ)+"");
			else if(i==102)
				map.put("backColor", getResources().getColor(R.color.jU)+"");
			else 
				map.put("backColor", getResources().getColor(R.color.jS)+"");
			Calendar calendar=Calendar.getInstance();
			calendar.add(Calendar.DAY_OF_MONTH, (i-1)*7);
			int month=calendar.get(Calendar.MONTH)+1;
			// The date is today plus i-1 weeks, rolling over into later months and years.
			int date=calendar.get(Calendar.DAY_OF_MONTH);
			map.put("dateBottom", month+"月"+date+"日");
			map.put("content", "胎儿以卵子和精子的形式存在父母体中，胎儿以卵子和精子的形式存在父母体中，胎儿以卵子和精子的形式存在父母体中，胎儿以卵子和精子的形式存在父母体中，胎儿以卵子和精子的形式存在父母体中");
			map.put("img", "http://static.recipes.example/caipu/201207/0421/1000_0/042134403437.jpg/1000x0");
			dataList.add(map);
		}
		
		adapter.notifyDataSetChanged();
		// Position 101 is the zero-based index of the week-102 row, the one with its own color.
		adapter.anchorPosition=101;
		scrollToSelected();
		
	}
	
}
