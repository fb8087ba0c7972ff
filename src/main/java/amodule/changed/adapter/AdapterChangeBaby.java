/*
 * Shows a list in which each row is one map of strings, inflating a fixed row layout and reusing
 * the row's view holder when a recycled view is passed in. Every getView call also shows or hides
 * the scroll-to-top button by comparing the row position with anchorPosition.
 */
package amodule.changed.adapter;

import acore.override.adapter.AdapterSimple;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class AdapterChangeBaby extends AdapterSimple {
    /**
     * -1 means there is no anchor, and the button then stays hidden; any other value is compared
     * with each row position in getView.
     */
    public int anchorPosition = -1;
    private Context context;
    private View parentView;
    private LayoutInflater inflater;
    /**
     * The same list that is handed to the superclass; getView reads each row's map from it by
     * position.
     */
    private List<? extends Map<String, ?>> data;
    private ImageView scrollToTopButton;

    public AdapterChangeBaby(Context context, View parentView, List<? extends Map<String, ?>> data, int viewResource, String[] keys, int[] ids, ImageView scrollToTopButton) {
        super(parentView, data, viewResource, keys, ids);
        this.context = context;
        this.parentView = parentView;
        this.scrollToTopButton = scrollToTopButton;
        this.inflater = LayoutInflater.from(this.parentView.getContext());
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The button is visible only when the row being drawn is more than ten positions from the
        // anchor. With anchorPosition 50, rows 61 and 39 show it and rows 40 to 60 hide it, so the
        // result follows whichever row was drawn last.
        if (anchorPosition != -1 && (position > anchorPosition + 10 || position < anchorPosition - 10)) {
            scrollToTopButton.setVisibility(View.VISIBLE);
        } else {
            scrollToTopButton.setVisibility(View.GONE);
        }
        // This is an unchecked cast, so each row map must hold String values for the keys that
        // bindData reads.
        final Map<String, String> map = (Map<String, String>) data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.F, parent, false);
            // The four ids are given in the order that bindViews assigns them: upper date, lower
            // date, content, image.
            holder.bindViews(convertView, R.id.ak, R.id.an, R.id.am, R.id.ao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(map, position);
        return convertView;
    }

    private class ViewHolder {
        private TextView dateUpView;
        private TextView dateBottomView;
        private TextView contentView;
        private ImageView imageView;

        public void bindViews(View view, int... resids) {
            this.dateUpView = (TextView) view.findViewById(resids[0]);
            this.dateBottomView = (TextView) view.findViewById(resids[1]);
            this.contentView = (TextView) view.findViewById(resids[2]);
            this.imageView = (ImageView) view.findViewById(resids[3]);
        }

        public void bindData(Map<String, String> map, int position) {
            dateUpView.setText(map.get("dateUp"));
            // backColor must be a decimal integer string, because parseInt throws on null or on
            // any other text; the number is used as a colour value.
            dateUpView.setBackgroundColor(Integer.parseInt(map.get("backColor")));
            dateBottomView.setText(map.get("dateBottom"));
            contentView.setText(map.get("content"));
            setViewImage(imageView, map.get("img"));
        }
    }
}
