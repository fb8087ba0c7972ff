/*
 * Binds the check schedule rows and handles their clicks. getView reuses a row view through its
 * ViewHold tag, then setValue picks colours and the check icon from each row's "state", "current"
 * and "confirm" values. A tap on a row opens the detail screen for its "item_code". A tap on the
 * finish area flips the icon at once and sends the new state to the server. Each row map also
 * stores a "flag" value holding what the icon shows, which is reset from "confirm" on every bind.
 */
package amodule.maternalcheck;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaternalCheckListAdapter extends BaseAdapter {

    AllActivity activity;
    /**
     * setList assigns the given list reference, and setValue writes "flag" and "confirm" into
     * these row maps.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();

    public MaternalCheckListAdapter(AllActivity activity) {
        this.activity = activity;
    }

    public void setList(List<Map<String, String>> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Map<String, String> map = dataList.get(position);
        ViewHold viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHold();
            convertView = LayoutInflater.from(activity).inflate(R.layout.a_maternal_check_list_item, null);
            viewHolder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            viewHolder.cycleText = (TextView) convertView.findViewById(R.id.item_cycle);
            viewHolder.labelText = (TextView) convertView.findViewById(R.id.item_label);
            viewHolder.stateImage = (ImageView) convertView.findViewById(R.id.item_state_image);

            viewHolder.descLabelText = (TextView) convertView.findViewById(R.id.item_desc_label);
            viewHolder.briefText = (TextView) convertView.findViewById(R.id.item_brief);
            viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.item_check_image);
            viewHolder.finishText = (TextView) convertView.findViewById(R.id.item_finish_text);
            viewHolder.finishLayout = (RelativeLayout) convertView.findViewById(R.id.item_finish_layout);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHold) convertView.getTag();
        }
        // A new listener is set on every bind so that a reused row view opens the item it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MaternalCheckDetailActivity.class);
                intent.putExtra("code", map.get("item_code"));
                activity.startActivity(intent);
            }
        });


        setValue(viewHolder, map, position);
        return convertView;
    }

    public void setValue(ViewHold mViewHolder, final Map<String, String> map, final int position) {
        // Each row map must hold "state" and "confirm", and rows whose state is not "1" must also
        // hold "current", because equals is called on them. A state of "1" draws the row in grey
        // and shows the state image.
        if (map.get("state").equals("1")) {
            mViewHolder.itemText.setTextColor(Color.parseColor("#c6c6c6"));
            mViewHolder.cycleText.setTextColor(Color.parseColor("#c6c6c6"));
            mViewHolder.labelText.setTextColor(Color.parseColor("#c6c6c6"));
            mViewHolder.stateImage.setVisibility(View.VISIBLE);
            mViewHolder.cycleText.setText(map.get("cycle_value"));
            mViewHolder.descLabelText.setTextColor(Color.parseColor("#c6c6c6"));
            mViewHolder.briefText.setTextColor(Color.parseColor("#999999"));
            mViewHolder.briefText.setText(map.get("brief"));
            mViewHolder.finishText.setTextColor(Color.parseColor("#c6c6c6"));
            if (map.get("confirm").equals("1")) {
                mViewHolder.checkImage.setImageResource(R.drawable.ic_check_on);
                // "flag" is "1" for checked and "2" for unchecked. It copies "confirm" here, so
                // each bind drops any pending toggle.
                map.put("flag", "1");
            } else {
                mViewHolder.checkImage.setImageResource(R.drawable.ic_check_off);
                map.put("flag", "2");
            }
        } else {
            // For rows not in state "1", the current item gets the pink highlight and the others
            // get the normal grey tones.
            if (map.get("current").equals("1")) {//当前产检项目
                mViewHolder.itemText.setTextColor(Color.parseColor("#ff5f8e"));
                mViewHolder.cycleText.setTextColor(Color.parseColor("#ff5f8e"));
                mViewHolder.labelText.setTextColor(Color.parseColor("#ff5f8e"));
            } else {
                mViewHolder.itemText.setTextColor(Color.parseColor("#666666"));
                mViewHolder.cycleText.setTextColor(Color.parseColor("#333333"));
                mViewHolder.labelText.setTextColor(Color.parseColor("#666666"));
            }
            mViewHolder.stateImage.setVisibility(View.GONE);
            mViewHolder.cycleText.setText(map.get("cycle_value"));
            mViewHolder.descLabelText.setTextColor(Color.parseColor("#666666"));
            mViewHolder.briefText.setTextColor(Color.parseColor("#333333"));
            mViewHolder.briefText.setText(map.get("brief"));
            mViewHolder.finishText.setTextColor(Color.parseColor("#999999"));
            if (map.get("confirm").equals("1")) {
                mViewHolder.checkImage.setImageResource(R.drawable.ic_check_on);
                map.put("flag", "1");
            } else {
                mViewHolder.checkImage.setImageResource(R.drawable.ic_check_off);
                map.put("flag", "2");
            }
        }
        mViewHolder.finishText.setText("完成");
        // The listener holds this row's map, so the toggle below reads and writes that row's flag.
        mViewHolder.finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = "";
                // Toggles the flag and icon before the request. v is finishLayout, so the check
                // image must sit inside it. On failure a toast appears and the rows are rebound, so
                // the flag and icon return to the saved "confirm".
                if (map.get("flag").equals("1")) {
                    map.put("flag", "2");
                    state = "2";
                    ((ImageView) v.findViewById(R.id.item_check_image)).setImageResource(R.drawable.ic_check_off);
                } else {
                    map.put("flag", "1");
                    state = "1";
                    ((ImageView) v.findViewById(R.id.item_check_image)).setImageResource(R.drawable.ic_check_on);
                }
                // state is the new flag, so tapping a checked row (flag "1") sends state=2.
                String url = StringManager.apiMaternalCheckConfirm + "?code=" + map.get("item_code") + "&state=" + state;
                ReqInternet.in().doGet(url, new InternetCallback(activity) {
                    @Override
                    public void loaded(int flag, String url, Object res) {
                        if (flag >= ReqInternet.REQ_OK_STRING) {
                            // Kept in the row so later binds show the saved state.
                            map.put("confirm", StringManager.getFirstMap(res).get("confirm"));
                        } else {
                            Tools.showToast(activity, "更新失败，请重试");
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Holds a row's child views in the row's tag so that reused rows skip the findViewById
     * lookups.
     */
    public class ViewHold {

        TextView itemText;
        TextView labelText;
        TextView cycleText;
        TextView descLabelText;
        TextView briefText;
        TextView finishText;
        ImageView checkImage;
        ImageView stateImage;
        RelativeLayout finishLayout;
    }
}
