/*
 * Country picker built on LoginActivity. The list first shows entries parsed from a string array
 * resource. It then registers an SMSSDK event handler and requests the supported countries, so the
 * handler and refreshHandler can update the list. Item clicks go to CountryItemClickListener.
 */
package amodule.user.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国家和地区列表：选中一项后以requestCode为结果码返回区号（countryId）和名称（country）。
 */
public class CountryListActivity extends LoginActivity {

	/** 每项：name 名称，countryId 区号，zone 显示的"+区号" */
	List<Map<String, String>> countryList = new ArrayList<Map<String, String>>();
	SimpleAdapter adapter;
	/** SMS SDK 返回支持的国家后刷新列表 */
	Handler refreshHandler = new Handler(new CountryRefreshCallback(this));
	private EventHandler countryEventHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLoginAvtivity(this, "选择国家和地区", null, R.layout.cO, R.layout.c_user_country_list);
		for (String item : getResources().getStringArray(R.array.login_countries)) {
			// Each entry must have the form "name,code". For example, "X,44" gives name X,
			// countryId 44 and zone "+44", while an entry without a comma makes pair[1] throw.
			String[] pair = item.split(",");
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", pair[0]);
			map.put("countryId", pair[1]);
			map.put("zone", "+" + pair[1]);
			countryList.add(map);
		}
		adapter = new SimpleAdapter(this, countryList, R.layout.c_user_country_item,
				new String[] { "name", "zone" }, new int[] { R.id.tv_country_name, R.id.tv_country_zone });
		ListView listView = (ListView) findViewById(R.id.lv_country);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CountryItemClickListener(this));
		countryEventHandler = new SmsEventHandler(this);
		// Registered before the request so the SDK's reply has a handler. onDestroy unregisters
		// this same handler.
		SMSSDK.registerEventHandler(countryEventHandler);
		SMSSDK.getSupportedCountries();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SMSSDK.unregisterEventHandler(countryEventHandler);
	}
}
