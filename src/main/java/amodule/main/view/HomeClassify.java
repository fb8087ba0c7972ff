/*
 * Home section showing the loader's "list" entries as image cells in a table, four to a row, with
 * each cell a quarter of the screen width high. It is titled by the loader's "name" or a default,
 * and its more view is hidden.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeClassify extends HomeViewModel {
	public HomeClassify(AllActivity activity, ViewGroup container, Map<String, String> loader) {
		super(activity, container, R.layout.bt);
		bindData(loader);
	}

	private void bindData(Map<String, String> loader) {
		String json = loader.get("list");
		List<Map<String, String>> classList;
		TextView titleView;
		// rootView is added whenever the JSON is longer than 10 characters, even if it parses to
		// an empty list; in that case the layout is added without its title or table being filled.
		if (json != null && json.length() > 10) {
			classList = StringManager.getListMapByJson(json);

			if (classList.size() > 0) {
				titleView = (TextView) rootView.findViewById(R.id.iP);
				boolean noEmpty = TextUtils.isEmpty(loader.get("name")) == false;
				titleView.setText(noEmpty ? loader.get("name") : "知识库");

				View moreView = rootView.findViewById(R.id.iN);
				moreView.setVisibility(View.GONE);

				TableLayout tableLayout = (TableLayout) rootView.findViewById(R.id.ib);
				AdapterSimple adapterSimple;
				int rows;

				adapterSimple = new AdapterSimple(tableLayout, classList, R.layout.bu, new String[] { "img" },
						new int[] { R.id.hZ });

				// Despite its name, rows holds each cell's height: a quarter of the screen width,
				// for example 1080 / 4 = 270 px.
				rows = ToolsDevice.getWindowPx(activity).widthPixels / 4;
				SetDataView.view(tableLayout, 4, adapterSimple, null,
						new SetDataView.ClickFunc[] { new ClassifyItemClick(this, classList) },
						ViewGroup.LayoutParams.MATCH_PARENT, rows);
			}
			container.addView(rootView);
		}
	}
}
