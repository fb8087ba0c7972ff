/*
 * Shows a list of mother or baby change stages, chosen by the "type" extra. onCreate sets the
 * title from the type, builds the adapter over dataList, then requests the list for that type,
 * with BabyChangeListCallback handling the response. Tapping the confirm image scrolls the list to
 * selectPosition.
 */
package amodule.other.activity;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.other.adapter.AdapterChangeBaby;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class BabyChange extends AllActivity {

	private ListView listView;
	ArrayList<Map<String, String>> dataList;
	AdapterChangeBaby adapter;
	private String type = "1";
	private ImageView confirm;
	int selectPosition = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// getString gives null when the key is absent, and the title then stays empty. A
			// non-numeric type makes parseInt throw.
			type = bundle.getString("type");
		}
		String title="";
		if (type != null) {
			// Types 1 and 2 get the mother title and types 3 and 4 get the baby title. Any other
			// number leaves the title empty.
			switch (Integer.parseInt(type)) {
			case 1:
			case 2:
				title = "妈妈变化";
				break;
			case 3:
			case 4:
				title = "宝宝变化";
				break;
			}
		}
		initActivity(title, 2, 0, R.layout.cO, R.layout.Z);
		initView();
		loadData6();
	}

	private void initView() {
		dataList = new ArrayList<Map<String, String>>();
		listView = (ListView) findViewById(R.id.aK);
		confirm = (ImageView) findViewById(R.id.aE);
		confirm.setOnClickListener(new BabyChangeClickListener(this));
		adapter = new AdapterChangeBaby(this, listView, dataList,0, null, null, confirm);
		listView.setAdapter(adapter);
	}

	final void scrollToSelected() {
		// The adapter's anchorPosition is updated as well, then the list scrolls to that row.
		adapter.anchorPosition = selectPosition;
		listView.setSelection(adapter.anchorPosition);
	}
	/**
	 * 获取内容数据*
	 */
	private void loadData6() {
		loadingLayout.setVisibility(View.VISIBLE);
		String mainUrl = StringManager.processListUrl + "?type=" + type;
		ReqInternet.in().doGet(mainUrl, new BabyChangeListCallback(this, BabyChange.this));
	}

}
