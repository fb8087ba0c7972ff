/*
 * Opens the HealthElement screen for the tapped row, passing the row's code and the fragment's
 * healthCode as tagCode.
 */
package amodule.health.view;

import amodule.health.HealthElement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * {@link HealthElementFragment} 列表条目点击:打开对应元素详情
 */
class HealthElementItemClickListener implements AdapterView.OnItemClickListener {

    final HealthElementFragment fragment;
    HealthElementItemClickListener(HealthElementFragment healthElementFragment){
        this.fragment = healthElementFragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes dataList directly, so the list must show rows in dataList order, with
		// no header view shifting the positions.
		Map<String, String> map = fragment.dataList.get( position);
		String code = map.get("code");
		Intent intent = new Intent(fragment.activity, HealthElement.class);
		intent.putExtra("code", code);
		intent.putExtra("tagCode", fragment.healthCode);
		fragment.activity.startActivity(intent);
	}

}
