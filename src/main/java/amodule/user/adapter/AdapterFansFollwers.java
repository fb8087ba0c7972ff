/*
 * Renders a list of user rows whose follow button reflects each row's "folState" value. getView
 * first lets the base adapter fill the row. It then attaches an AttentionClickListener that holds
 * the same row map, so a tap changes the map's state and redraws the button through
 * updateFollowState. When hasMargin is set, the row's inner view also gets horizontal margins from
 * a dimension resource.
 */
package amodule.user.adapter;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.Tools;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class AdapterFansFollwers extends AdapterSimple {
    private ArrayList<Map<String, String>> listItem=new ArrayList<>();
    public boolean hasMargin=false;
    AllActivity activity;

    public AdapterFansFollwers(AllActivity activity,View convertView, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(convertView, data, resource, from, to);
        // The cast assumes the caller passed an ArrayList of string maps; any other list type
        // fails here with a ClassCastException.
        listItem = (ArrayList<Map<String, String>>) data;
        this.activity=activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view =super.getView(position,convertView,parent);
        Map<String,String> map=listItem.get(position);
        TextView wf= (TextView) view.findViewById(R.id.wf);
        wf.setClickable(true);
        wf.setOnClickListener(new AttentionClickListener(this,map,wf));
        // Margins are only set while hasMargin is true and are not cleared when it is false, so
        // the flag should be chosen before rows are drawn.
        if(hasMargin){
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) view.findViewById(R.id.wI).getLayoutParams();
            int dimen=Tools.getDimen(activity,R.dimen.X);
            params.setMargins(dimen,0,dimen,0);
        }
        updateFollowState(wf,map.get("folState"));
        return view;
    }


    final void updateFollowState(TextView wf,String folState){
        // Stored values carry a "folState" prefix, e.g. "folState3" becomes "3". State 1 hides the
        // button, 2 shows the unfollowed style and 3 the followed style. Any other value leaves
        // the view as it was, and a null value throws here.
        String state=folState.replace("folState","");
        if(state.equals("1")){
            wf.setVisibility(View.INVISIBLE);
        }else if(state.equals("2")){
            wf.setText("关注");
            wf.setTextColor(Color.parseColor("#FD86AA"));
            wf.setBackgroundResource(R.drawable.ug);
        }else if(state.equals("3")){
            wf.setText("已关注");
            wf.setTextColor(Color.parseColor("#ABAAAA"));
            wf.setBackgroundResource(R.drawable.uf);
        }
    }
}
