/*
 * Handles the ingredient detail response for one section named by type. A failure shows a message,
 * asks the detail screen to show its failed state and hides the loading view. On success the first
 * parsed row becomes the shared ingredient map, and the name is written into the title and both
 * related-recipe labels. A runnable for the matching section is then posted after a delay, and it
 * hides the loading view once it has rendered.
 */
package amodule.ingre;

import acore.tools.StringManager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

class IngreDetailCallback extends InternetCallback {
    final IngreDetail ingreDetail;
    private final String type;

    IngreDetailCallback(IngreDetail detail, Context context, String type) {
        super(context);
        ingreDetail = detail;
        this.type = type;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        // The failure branch returns early, so ingreMap and ingreName keep their previous values.
        if (flag < 50 || object == null) {
            toastFaildRes(flag, true, object);
            ingreDetail.showLoadFailed(type);
            ingreDetail.loadingView.setVisibility(View.GONE);
            return;
        }
        List<Map<String, String>> dataList = StringManager.getListMapByJson(object);
        // An empty result leaves all fields and views as they were, and no runnable is posted.
        if (dataList.size() > 0) {
            ingreDetail.ingreMap = dataList.get(0);
            ingreDetail.ingreName = ingreDetail.ingreMap.get("name");
            ((TextView) ingreDetail.findViewById(R.id.tK)).setText(ingreDetail.ingreName);
            // The ingredient name is followed by a fixed suffix; String.valueOf writes "null" when
            // the map has no "name".
            ingreDetail.relatedRecipeTitle.setText(new StringBuilder(String.valueOf(ingreDetail.ingreName)).append("相关菜谱").toString());
            ingreDetail.relatedRecipeHeader.setText(new StringBuilder(String.valueOf(ingreDetail.ingreName)).append("相关菜谱").toString());
            if (type == "info") {
                // The 100 ms delay runs showInfo on a later message of the current thread's
                // looper, after this callback has returned; the flag below is set right away,
                // before the section has rendered.
                new Handler().postDelayed(new ShowInfoRunnable(this), 100);
                ingreDetail.infoLoaded = true;
            }
            if (type == "taboo") {
                new Handler().postDelayed(new ShowTabooRunnable(this), 100);
                ingreDetail.tabooLoaded = true;
            }
            if (type == "eat") {
                new Handler().postDelayed(new ShowEatRunnable(this), 100);
            }
        }
    }
}
