/*
 * Stand-in for the outside pull-to-refresh library (package cn.srain.cube.views.ptr, class
 * PtrClassicFrameLayout), written from the project's layouts and callers. A PtrFrameLayout with
 * its own text header that says whether to pull, release or wait, and when the list was last
 * refreshed.
 */
package cn.srain.cube.views.ptr;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PtrClassicFrameLayout extends PtrFrameLayout {
	/** Last refresh time per key given to setLastUpdateTimeRelateObject. */
	private static final Map<String, Long> lastUpdate = new HashMap<String, Long>();
	private final TextView headerText;
	private String lastUpdateKey;

	public PtrClassicFrameLayout(Context context) {
		this(context, null);
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
		headerText.setPadding(0, padding, 0, padding);
		setHeaderView(headerText);
		onStateChanged(false, false);
	}

	/** The header shows the last refresh time kept under this object's class name. */
	public void setLastUpdateTimeRelateObject(Object object) {
		lastUpdateKey = object == null ? null : object.getClass().getName();
		onStateChanged(false, false);
	}

	@Override
	protected void onStateChanged(boolean overRefreshLine, boolean refreshing) {
		String text = refreshing ? "正在刷新..." : overRefreshLine ? "释放立即刷新" : "下拉刷新";
		if (lastUpdateKey != null) {
			if (refreshing) lastUpdate.put(lastUpdateKey, System.currentTimeMillis());
			Long time = lastUpdate.get(lastUpdateKey);
			if (time != null) text += "\n上次更新: " + DateFormat.format("MM-dd kk:mm", new Date(time));
		}
		headerText.setText(text);
	}
}
