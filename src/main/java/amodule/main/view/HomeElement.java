/*
 * Home section showing the loader's "list" nutrient entries in a horizontal strip, each with icon,
 * name and a tips text cut into at most two six-character lines. The more view gets the loader's
 * "code".
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeElement extends HomeViewModel {
	public HomeElement(AllActivity activity, ViewGroup container, Map<String, String> loader) {
		super(activity, container, R.layout.bD);
		bindData(loader);
	}

	@SuppressLint("DefaultLocale")
	private void bindData(Map<String, String> loader) {
		String elementJson = loader.get("list");
		View moreView;
		List<Map<String, String>> elementList;

		String code;
		List<Map<String, String>> formalList;

		String tips;
		int length;
		Map<String, String> nutrient;

		TextView titleView;
		HorizontalScrollView scrollView;
		LinearLayout linearLayout;
		AdapterSimple adapterSimple;
		int width;

		// JSON of 10 characters or fewer is skipped, and nothing is added unless the JSON parses
		// to at least one entry.
		if (elementJson != null && elementJson.length() > 10) {
			elementList = StringManager.getListMapByJson(elementJson);

			if (elementList.size() > 0) {
				code = loader.get("code");
				formalList = new ArrayList<Map<String, String>>();

				titleView = (TextView) rootView.findViewById(R.id.iP);
				titleView.setText(TextUtils.isEmpty(loader.get("name")) ? "必备营养元素" : loader.get("name"));

				moreView = rootView.findViewById(R.id.iN);
				moreView.setOnClickListener(new ElementMoreClickListener(this, code));

				length = elementList.size();
				for (int seq = 0; seq < length; seq++) {
					nutrient = elementList.get(seq);
					// Every entry needs a "tips" value, since length() is called on it. Up to 6
					// characters stay as they are, 7 to 12 are split after the sixth, and longer
					// text keeps its first 12 with a break after the sixth and "..." appended; 15
					// characters give 6 + "\n" + 6 + "...".
					tips = elementList.get(seq).get("tips");
					if (tips.length() > 6 && tips.length() <= 12)
						tips = tips.substring(0, 6) + "\n" + tips.substring(6);
					else if (tips.length() > 12)
						tips = tips.substring(0, 6) + "\n" + tips.substring(6, 12) + "...";
					// Writes into the entry map itself, so formalList and the elementList given to
					// ElementItemClick hold the same maps, both now carrying "info".
					nutrient.put("info", tips);
					formalList.add(nutrient);
				}

				scrollView = (HorizontalScrollView) rootView.findViewById(R.id.ik);

				linearLayout = (LinearLayout) rootView.findViewById(R.id.il);
				clearChildren(linearLayout);

				adapterSimple = new AdapterSimple(scrollView, formalList, R.layout.bC, new String[] { "ico", "name",
						"info" }, new int[] { R.id.im, R.id.io, R.id.in });
				adapterSimple.roundImgPixels = Tools.getDimen(activity, R.dimen.h);
				// Each item is half of the screen width minus twice R.dimen.B wide, so two fit
				// across: 1080 px with a 30 px dimen gives (1080 − 60) / 2 = 510 px.
				width = (ToolsDevice.getWindowPx(activity).widthPixels - Tools.getDimen(activity, R.dimen.B) * 2) / 2;

				SetDataView.horizontalView(scrollView, adapterSimple, null,
						new SetDataView.ClickFunc[] { new ElementItemClick(this, elementList) },
						width, ViewGroup.LayoutParams.WRAP_CONTENT);

				container.addView(rootView);
			}
		}
	}
}
