/*
 * Builds a titled list card: the map's "list" JSON is parsed into items shown as rows of a
 * TableLayout, the header takes the map's "name" or a default title, and the more button and the
 * rows get click handlers built with this card and the parsed items. The card is added only when
 * the list string is longer than ten characters.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

public class HomeSubject extends HomeViewModel {
    public HomeSubject(AllActivity activity, ViewGroup container,Map<String,String> map){
        super(activity,container,R.layout.bV) ;
        bindSubject(map) ;
    }

    private void bindSubject(Map<String,String> map){
        String listStr = map.get("list") ;
        if(listStr == null || listStr.length() <= 10)
            return;
        ArrayList<Map<String,String>> one = StringManager.getListMapByJson(listStr);
        String name = map.get("name") ;
        TextView nameTv = (TextView) rootView.findViewById(R.id.iP) ;
        nameTv.setText(TextUtils.isEmpty(name)? "今日精华热帖" : (String)map.get("name"));
        rootView.findViewById(R.id.iN).setOnClickListener(new SubjectMoreClick(this));
        TableLayout tab = (TableLayout) rootView.findViewById(R.id.jp) ;
        clearChildren(tab);
        SetDataView.view(tab, 1, new HomeRowAdapter(tab, one, R.layout.bU, new String[]{"title"}, new int[]{R.id.jq}),null,
                new SetDataView.ClickFunc[]{new SubjectItemClick(this,one)});

        // Only the last row's wx view is hidden; the child-count check keeps getChildAt from being
        // called with -1 when no rows were added.
        if (tab.getChildCount() > 0) {
            View view = ((TableRow)tab.getChildAt(tab.getChildCount() - 1)).findViewById(R.id.wx);
            view.setVisibility(View.INVISIBLE);
        }
        container.addView(rootView) ;
    }
}
