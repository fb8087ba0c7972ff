/*
 * Lists chart detail entries, each shown as its name written vertically beside a column of
 * bulleted info lines. getView inflates a fresh row every time, parses the entry's info JSON into
 * title and code pairs, and adds one bullet and text line per pair. Lines whose code is non-empty
 * are drawn blue and get a ChartCodeClickListener built from this adapter and that code.
 */
package obtarel.view.globalchart.adapter;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalChartDetailAdapter extends BaseAdapter {

    AllActivity activity;
    /**
     * Starts empty so getCount is 0 until setList runs; setList keeps the caller's list reference
     * and does not copy it.
     */
    private List<Map<String,String>> items = new ArrayList<>();

    public GlobalChartDetailAdapter(AllActivity activity) {
        this.activity = activity;
    }

    public void setList(List<Map<String,String>> list){
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHold{

    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v ;
        TextView title ;
        LinearLayout info;
        // 4dp square bullet params with fixed pixel margins, shared by every bullet in this row.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ToolsDevice.dp2px(activity, 4), ToolsDevice.dp2px(activity, 4));
        params2.setMargins(10,21,10,7);
        v = LayoutInflater.from(activity).inflate(R.layout.U,null);
        title = (TextView)v.findViewById(R.id.K);
        info = (LinearLayout)v.findViewById(R.id.J);
        info.setGravity(Gravity.CENTER_VERTICAL);
        // The info container is emptied before filling, so only this entry's lines appear in it.
        info.removeAllViews();

        String name = items.get(i).get("name");
        String string = "";
        // one character per line for vertical display
        for (int j = 0; j < name.length(); j++) {
            string += name.charAt(j)+ "\n";
        }
        // Text size is parsed from a dimension resource string once its sp suffix is removed.
        title.setTextSize(Float.parseFloat(activity.getResources().getString(R.dimen.hz).replace("sp", "")));
        title.setTextColor(Color.parseColor("#333333"));
        title.setText(string);

        List<Map<String,String>> list = StringManager.getListMapByJson(items.get(i).get("info"));
        for (int j = 0; j < list.size(); j++) {
            LinearLayout infoLayout = new LinearLayout(activity);
            infoLayout.setOrientation(LinearLayout.HORIZONTAL);
            infoLayout.setPadding(0, 10, 0, 10);
            infoLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            ImageView img = new ImageView(activity);
            img.setLayoutParams(params2);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setImageResource(R.drawable.sd);
            infoLayout.addView(img);

            TextView txt = new TextView(activity);
            txt.setText((String)list.get(j).get("title"));
            txt.setTag(j);
            txt.setTextSize(Float.parseFloat(activity.getResources().getString(R.dimen.hz).replace("sp", "")));
            txt.setTextColor(Color.parseColor("#333333"));
            txt.setGravity(Gravity.CENTER_VERTICAL);
            String code = (String) list.get(j).get("code");
            // Lines with an empty code keep the #333333 color and get no click listener.
            if(!code.equals("")){
                txt.setTextColor(Color.parseColor("#017aff"));
                txt.setOnClickListener(new ChartCodeClickListener(this, code));
            }
            infoLayout.addView(txt);
            info.addView(infoLayout);
        }
        return v;
    }
}
