/*
 * Binds each vaccine row through the base adapter's key-to-view mapping, then applies row-specific
 * changes. Per-row flags show or hide the timeline pieces, and the date and unit text turn pink on
 * the row whose "date" is "dangqian". Each row's mark button calls requestVaccineStatus, which
 * sends the row's code to the server and hands the response to MarkCallback with the row view and
 * position.
 */
package amodule.vaccine.adapter;

import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class VaccineAdapter extends AdapterSimple {
    List<Map<String, String>> data;

    public VaccineAdapter(View parent, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(parent, data, resource, from, to);
        // Keeps the same list the base class binds, so getView can read keys such as "isShowTime",
        // "date" and "code" that are not in the from array.
        this.data = (List<Map<String, String>>) data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // 行头部 修正头部与尾部的轴线
        boolean showTime = Boolean.parseBoolean(this.data.get(position).get("isShowTime"));
        view.findViewById(R.id.CC).setVisibility(showTime ? View.VISIBLE : View.INVISIBLE);

        // 行左侧轴线
        boolean showLeftLine = Boolean.parseBoolean(this.data.get(position).get("isShowLeftLine"));
        view.findViewById(R.id.CD).setVisibility(showLeftLine ? View.VISIBLE : View.GONE);

        // 行中间轴线
        view.findViewById(R.id.CE).setVisibility(position != this.getCount() - 1 ? View.VISIBLE : View.GONE);

        // 当前接种时间标记为粉色，其余为深灰色
        TextView dateTV = (TextView) view.findViewById(R.id.CM);
        dateTV.setTextColor(Color.parseColor("dangqian".equals(data.get(position).get("date")) ? "#FF5F8E" : "#333333"));
        TextView unitTV = (TextView) view.findViewById(R.id.CN);
        unitTV.setTextColor(Color.parseColor("dangqian".equals(data.get(position).get("date")) ? "#FF5F8E" : "#333333"));

        // 标记接种
        view.findViewById(R.id.CB).setOnClickListener(new MarkClickListener(this,view, position));
        return view;
    }

    /**
     * 标记疫苗接种
     * @param view 行布局(来源listview条目)
     * @param position 行位置
     */
    protected void requestVaccineStatus(View view, int position) {
        // Example: a row with code "v1" requests apiVaccineStatus + "?code=v1".
        String url = StringManager.apiVaccineStatus + "?code=" + data.get(position).get("code");
        ReqInternet.in().doGet(url, new MarkCallback(this, view.getContext(), position, view));
    }
}
