/*
 * Home section showing two tappable images taken from the first two entries of the loader's "list"
 * JSON. Each image is loaded into the "temp" cache and given a CheckClickListener with its entry.
 */
package amodule.main.view;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.view.ViewGroup;
import android.widget.ImageView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class HomeCheck extends HomeViewModel {

	public HomeCheck(AllActivity activity, ViewGroup container, Map<String, String> loader) {
		super(activity, container, R.layout.bA);
		String json = loader.get("list");
		if (json != null && json.length() > 10) {
			List<Map<String, String>> mapList = StringManager.getListMapByJson(json);
			// Needs at least two entries; with fewer, the section is not added, and entries after
			// the second are ignored.
			if (mapList.size() > 1) {
				Map<String, String> mapLeft = mapList.get(0);
				bindImage(R.id.hX, mapLeft);

				Map<String, String> mapRight = mapList.get(1);
				bindImage(R.id.hW, mapRight);

				int screenWidth = ToolsDevice.getWindowPx(this.activity).widthPixels;
				// Height scales with screen width at 210/750 plus a fixed dimen, so a 1080 px
				// screen gives 302 px plus R.dimen.at.
				int height = (int) (screenWidth * 210 / 750f) + Tools.getDimen(this.activity, R.dimen.at);

				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
				container.addView(rootView, params);
			}
		}
	}

	private void bindImage(final int id, final Map<String, String> check) {
		ImageView checkImage = (ImageView) rootView.findViewById(id);
		ReqInternet.in().loadImageFromUrl(check.get("img"),
				new HomeImageCallback(activity, checkImage), "temp");
		checkImage.setOnClickListener(new CheckClickListener(this, check));
	}
}
