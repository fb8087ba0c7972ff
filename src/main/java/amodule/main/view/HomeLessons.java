/*
 * Shows one lesson per category in a single-column table, taken from the "lesson" array of the
 * first "list" entry. Each lesson's nested "data" array is flattened into its own map: the first
 * entry supplies title, info, url and image, and lessons with empty data are dropped. Rows are
 * built by HomeRowAdapter, and clicks go to LessonsClickFunc with the filtered list. The section
 * is added to the container only if at least one lesson survives.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeLessons extends HomeViewModel {
    
    public HomeLessons(AllActivity activity, ViewGroup container, Map<String, String> data) {
        super(activity, container, R.layout.bN);
        fillLessonsData(data);
    }
    
    private void fillLessonsData(Map<String, String> data) {
        String listStr = data.get("list");
        if (listStr == null || listStr.length() <= 10) return;
        List<Map<String, String>> lessonList = StringManager.getListMapByJson(listStr);
        if (lessonList.size() <= 0) return;
        
        TextView titleText = rootView.findViewById(R.id.iP);
        titleText.setText((TextUtils.isEmpty(data.get("name")) ? "今日课堂" : data.get("name")));
        rootView.findViewById(R.id.iN).setVisibility(View.GONE);
        
        TableLayout lessonsLayout = rootView.findViewById(R.id.iL);
        clearChildren(lessonsLayout);
        List<Map<String, String>> lessons = StringManager.getListMapByJson(lessonList.get(0).get("lesson"));
        if (lessons.size() <= 0) return;
        // An explicit Iterator is used so entries can be removed while looping without a
        // ConcurrentModificationException.
        Iterator<Map<String, String>> iterator = lessons.iterator();
        while (iterator.hasNext()) {
            Map<String, String> temp = iterator.next();
            List<Map<String, String>> temps = StringManager.getListMapByJson(temp.get("data"));
            if (temps.size() <= 0) {
                iterator.remove();
            } else {
                // Only the first "data" entry is kept; for example, name "A" and first title "B"
                // become the title "【A】B", and the raw "data" string is then removed.
                temp.put("title", "【" + temp.get("name") + "】" + temps.get(0).get("title"));
                temp.put("info", temps.get(0).get("info"));
                temp.put("url", temps.get(0).get("url"));
                temp.put("img", temps.get(0).get("img"));
                temp.remove("data");
            }
        }
        // Checked again because the filter may have removed every lesson.
        if (lessons.size() <= 0) return;
        
        final List<Map<String, String>> finalLesson = lessons;
        AdapterSimple adapter = new HomeRowAdapter(lessonsLayout, lessons, R.layout.bM,
                new String[] { "img", "title" }, new int[] { R.id.iH, R.id.iM });
        adapter.imageWidth = Tools.getDimen(activity, R.dimen.e);
        adapter.cacheDir = "temp";
        // Lays the rows out with 1 as the column argument, and the height comes from dimension fA.
        SetDataView.view(lessonsLayout, 1, adapter, null, new SetDataView.ClickFunc[] { new LessonsClickFunc(this, finalLesson) },
                -1, Tools.getDimen(activity, R.dimen.fA));
        
        if (lessonsLayout.getChildCount() > 0) {
            View line = ((TableRow) lessonsLayout.getChildAt(lessonsLayout.getChildCount() - 1)).findViewById(R.id.iJ);
            // Uses INVISIBLE rather than GONE, so the last row keeps its layout height while
            // hiding view iJ.
            line.setVisibility(View.INVISIBLE);
        }
        container.addView(rootView);
    }
}
