/*
 * Shows grouped account lists and a user-code box with a submit button. loadData clears groupData,
 * shows the loading layout and posts to StringManager.X with UserCodeInfoCallback. fillGroups
 * inflates one titled block for each group whose "list" JSON is not empty and fills its table
 * through fillTable. Each row shows nickname, msgDay and msgNum, and clicks go to
 * VestSwitchClickFunc together with that group's list.
 */
package amodule.user.activity;

import acore.logic.SetDataView;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import amodule.user.activity.login.LoginActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyManagerInfo extends LoginActivity{
	private LinearLayout container;
	EditText editText;
	private Button submitButton;
	
	List<Map<String, String>> groupData;
	String pendingText ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLoginAvtivity(MyManagerInfo.this, "马甲账号", null, R.layout.a_common_title_back_a,R.layout.c_user_manager_info);
		initView();
		loadData();
	}

	private void initView() {
		container = (LinearLayout) findViewById(R.id.container);
		editText = (EditText) findViewById(R.id.et_user_code);
		submitButton = (Button) findViewById(R.id.bt_user_code);
		submitButton.setOnClickListener(new UserCodeSubmitListener(this));
		findViewById(R.id.rl_add).setVisibility(View.GONE);
	}
	
	public void loadData() {
		// A fresh list each time, so fillGroups draws nothing until groupData holds entries again.
		groupData = new ArrayList<Map<String,String>>();
		loadingLayout.setVisibility(View.VISIBLE);
		((TextView)loadingLayout.findViewById(R.id.ux)).setText("加载中...");

		ReqInternet.in().doPost(StringManager.X, "", new UserCodeInfoCallback(MyManagerInfo.this,MyManagerInfo.this));
	}
	
	final void fillGroups() {
		LayoutInflater inflater = LayoutInflater.from(MyManagerInfo.this);
		LinearLayout tabHolder;
		String name;
		List<Map<String, String>> list;
		TableLayout tableLayout;
		for (Map<String, String> mapGroup : groupData) {
			list = StringManager.getListMapByJson(mapGroup.get("list"));
			// Groups with an empty list are skipped, so no heading appears for them.
			if (list.size() > 0) {
				tabHolder = (LinearLayout) inflater.inflate(R.layout.c_user_manager_group, null);
				name = mapGroup.get("name");

				((TextView) tabHolder.findViewById(R.id.tv_group_name)).setText(name);
				tableLayout = (TableLayout) tabHolder.findViewById(R.id.table_vest);
				fillTable(tableLayout, list);
				container.addView(tabHolder);
			}
		}
	}
	
	private void fillTable(TableLayout tableLayout, List<Map<String, String>> list) {
		for(Map<String, String> map: list){
			// A msgNum of "0" is blanked so that no count shows; a row with no msgNum makes equals
			// throw.
			if(map.get("msgNum").equals("0")){
				map.put("msgNum", "");
			}
		}
		AdapterSimple adapter = new AdapterSimple(tableLayout, list, R.layout.c_user_manager_item, new String[]{"nickname","msgDay","msgNum"}, new int[]{R.id.nick, R.id.tv_login_time, R.id.tv_msg_num});
		
		// The click handler gets this table's own list, so a click can look up the row it belongs
		// to.
		SetDataView.ClickFunc[] cFuncs = new SetDataView.ClickFunc[]{ new VestSwitchClickFunc(this,list)};
		SetDataView.view(tableLayout, 3, adapter, null, cFuncs);
	}

	
}
