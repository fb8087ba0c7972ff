/*
 * Home section showing the loader's "list" entries as a horizontal strip of dish images with
 * names, titled by the loader's "name" or a default. The more view gets the loader's "url", each
 * item click gets the full list, and both listeners also get the title view.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeDish extends HomeViewModel {
	private String type;

	public HomeDish(AllActivity activity, ViewGroup contianer, Map<String, String> loader, String type) {
		super(activity, contianer, R.layout.bB);
		this.type = type;
		bindData(loader);
	}

	private void bindData(Map<String, String> loader) {
		String dishJson = loader.get("list");
		List<Map<String, String>> dishList;

		TextView titleView;
		View moreView;
		HorizontalScrollView scroller;
		LinearLayout linear;
		AdapterSimple adapterSimple;

		// Skips JSON of 10 characters or fewer; the section is added only when the JSON parses to
		// at least one entry.
		if (dishJson != null && dishJson.length() > 10) {
			dishList = StringManager.getListMapByJson(dishJson);
			if (dishList.size() > 0) {
				String url = loader.get("url");

				scroller = (HorizontalScrollView) rootView.findViewById(R.id.ig);
				titleView = (TextView) rootView.findViewById(R.id.iP);
				titleView.setText(TextUtils.isEmpty(loader.get("name")) ? "今日推荐菜谱" : loader.get("name"));

				moreView = rootView.findViewById(R.id.iN);
				moreView.setOnClickListener(new DishMoreClickListener(this, titleView, url));

				linear = (LinearLayout) rootView.findViewById(R.id.ih);
				// Clears the strip's old children before the adapter adds new ones.
				clearChildren(linear);

				adapterSimple = new AdapterSimple(scroller, dishList, R.layout.bT, new String[] { "img", "name" },
						new int[] { R.id.jg, R.id.ji });
				// Item images are rounded by R.dimen.e pixels and cached under "temp".
				adapterSimple.roundImgPixels = Tools.getDimen(activity, R.dimen.e);
				adapterSimple.cacheDir = "temp";
				SetDataView.horizontalView(scroller, adapterSimple, null,
						new SetDataView.ClickFunc[] { new DishItemClick(this, titleView, dishList) });

				container.addView(rootView);
			}
		}
	}

	/**
	 * Maps type "yq" to 1, "ch" to 2, and anything else, including null, to 0.
	 */
	final int getTypeCode() {
		if ("yq".equals(type))
			return 1;
		else if ("ch".equals(type))
			return 2;
		return 0;
	}
}
