/*
 * Home section showing the first entry of the loader's "list" JSON as a title and text. Tapping it
 * opens BabyChange with a "type" extra derived from the type given at construction.
 */
package amodule.main.view;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import amodule.other.activity.BabyChange;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeChange extends HomeViewModel {
	private String type = "";

	public HomeChange(AllActivity activity, ViewGroup container, Map<String, String> loader, String type) {
		super(activity, container, R.layout.bz);
		this.type = type;
		bindData(loader);
	}

	private void bindData(Map<String, String> loader) {
		String changeJson = loader.get("list");
		TextView changeTitle;
		TextView changeContent;
		// JSON of 10 characters or fewer, such as "[]", is skipped without parsing; when it is
		// skipped or parses to an empty list, rootView is never added, so the section does not
		// appear.
		if (changeJson != null && changeJson.length() > 10) {
			List<Map<String, String>> list = StringManager.getListMapByJson(changeJson);
			if (list.size() > 0) {
				Map<String, String> change = list.get(0);

				rootView.findViewById(R.id.hT).setOnClickListener(this);
				changeTitle = (TextView) rootView.findViewById(R.id.iP);
				changeTitle.setText(change.get("name"));
				changeContent = (TextView) rootView.findViewById(R.id.hU);
				changeContent.setText(change.get("info"));
				container.addView(rootView);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hT:
			// Stats are logged only for the two statuses checked below; any other non-empty status
			// logs nothing.
			if (!userStatus.equals("")) {
				if (userStatus.equals("chanhou"))
					XHClick.mapStat(activity, "index_" + userStatus, "变化", "妈妈变化");
				else if (userStatus.equals("huaiyun"))
					XHClick.mapStat(activity, "index_" + userStatus, "妈妈变化", "");
			}
			Intent bcIntent = new Intent(activity, BabyChange.class);
			// "yq" sends type "1" and "ch" sends "2", the same mapping as HomeDish.getTypeCode;
			// any other type sends no extra.
			if (type.equals("yq")) {
				bcIntent.putExtra("type", "1");
			} else if (type.equals("ch")) {
				bcIntent.putExtra("type", "2");
			}
			activity.startActivity(bcIntent);
			break;
		default:
			break;
		}
	}

}
