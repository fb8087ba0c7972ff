/*
 * Renders each list row from a string map (two period labels, a description and an image) and
 * toggles a separate arrow image based on how far the drawn row is from an anchor position.
 * getView first picks the arrow's visibility, then inflates the row layout or reuses it through a
 * ViewHolder kept in the view tag. fillData then copies the map's text, colours and image into the
 * row's four views.
 */
package amodule.other.adapter;

import acore.override.adapter.AdapterSimple;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

public class AdapterChangeBaby extends AdapterSimple
{
    private Context context;

    private LayoutInflater inflater;


    private ImageView indicatorView; // 上下两个箭头的图片
    /**
     * Same list handed to the superclass; getView reads rows from it by position, so its indexes
     * must match the adapter's item positions.
     */
    private List<? extends Map<String, ?>> dataList;

    private View rootView;

    // 距离该位置超过10项时显示箭头
    public int anchorPosition = -1;

    public AdapterChangeBaby(Context context, View rootView,  List<? extends Map<String, ?>> data,
                             int resource, String[] from, int[] to, ImageView iv) {
        super(rootView, data, resource, from, to);
        this.context = context;
        this.rootView = rootView;

        this.indicatorView = iv;

        this.inflater = LayoutInflater.from(this.rootView.getContext());

        this.dataList = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int visibleCount = 0;

        // The arrow is one view shared by all rows, so the row drawn last decides its state. With
        // anchorPosition 20, row 31 (above 30) shows it and row 30 hides it. The default -1 always
        // hides it.
        if(anchorPosition != -1 && (position > anchorPosition + 10 || position < anchorPosition - 10))
        {
            visibleCount = View.VISIBLE;
        }else{
            visibleCount = View.GONE;
        }

        indicatorView.setVisibility(visibleCount);
        Map map = (Map) dataList.get(position);

        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.aa, parent, false);
            // The ids must come in the order bindViews reads them: upper date, lower date,
            // description, image.
            holder.bindViews(convertView, R.id.aD,R.id.aG,R.id.aF,R.id.aH);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.fillData(map,position);

        return convertView;
    }

    private class ViewHolder{
        private TextView tvDateUp; // 顶部箭头以上的期数
        private TextView tvDateBottom; //顶部箭头以下的期数
        private TextView tvContent; // 文字描述
        private ImageView ivImage; //胎儿图片

        public void bindViews(View rootView,int... ids){
            tvDateUp = (TextView)rootView.findViewById(ids[0]);
            tvDateBottom = (TextView)rootView.findViewById(ids[1]);
            tvContent = (TextView)rootView.findViewById(ids[2]);
            ivImage = (ImageView)rootView.findViewById(ids[3]);
        }

        public void fillData(Map<String,String> map,int position)
        {
            tvDateUp.setText(map.get("dateUp"));
            // The background colour is applied only to values starting with "#". textColor below
            // has no such check, so every row map must carry a colour string that Color.parseColor
            // accepts.
            if(map.get("backColor") != null && map.get("backColor").startsWith("#")){
                tvDateUp.setBackgroundColor(Color.parseColor(map.get("backColor")));
            }
            tvDateUp.setTextColor(Color.parseColor(map.get("textColor")));
            tvDateBottom.setText(map.get("dateBottom"));
            tvContent.setText(map.get("content"));
            // Image loading is handed to the superclass setViewImage with the raw "img" value from
            // the map.
            AdapterChangeBaby.this.setViewImage(ivImage, map.get("img"));
        }
    }

}
