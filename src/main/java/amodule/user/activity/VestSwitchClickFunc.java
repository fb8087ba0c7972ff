/*
 * Switches to the alternate account at the tapped index by reading that item's "code" from the
 * list given at construction and passing it to LoginManager.switchVest.
 */
package amodule.user.activity;

import acore.logic.LoginManager;
import acore.logic.SetDataView;

import android.view.View;

import java.util.List;
import java.util.Map;

/** 马甲切换 */
class VestSwitchClickFunc implements SetDataView.ClickFunc{
	final MyManagerInfo info;
	private final List items;

	VestSwitchClickFunc(MyManagerInfo info, List list) {
		this.info = info;
		items = list;
	}

	@Override
	public void click(int index, View view) {
		// index must lie within items, and each element must be a Map<String,String>, or the cast
		// throws.
		Map<String,String> item = (Map<String, String>) items.get(index);
		LoginManager.switchVest(info, item.get("code"));
	}
	
}
