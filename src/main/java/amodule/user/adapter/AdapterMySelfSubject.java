/*
 * Shows a user's own published items with two row kinds, chosen by each map's "style" field:
 * content rows and a posting header row. getView inflates a holder for each kind and caches it in
 * the view tag. SubjectViewHolder then fills dates, texts, up to two images and click handlers,
 * while PostViewHolder sets fixed labels and the post button. Listeners receive a holder and reach
 * the activity through its adapter field. contentWidth must be set before rows are drawn because
 * the image boxes are sized from it.
 */
package amodule.user.adapter;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterMySelfSubject extends AdapterSimple {
    /**
     * Same list as passed to the base class; rows are read from it by position.
     */
    List<? extends Map<String, ?>> list;
    private LayoutInflater inflater;
    private View parentView2;

    public AdapterMySelfSubject(AllActivity activity, View parentView, List<? extends Map<String, ?>> data, int id,
            String[] strings, int[] ints) {
        super(parentView, data, id, strings, ints);
        list = data;
        parentView2 = parentView;
        // The inflater takes its context from the parent view given to the constructor, so that
        // view must not be null.
        inflater = LayoutInflater.from(parentView2.getContext());
        this.activity = activity;
    }

    /*
     * 内容宽度
     */
    public int contentWidth = 0;
    AllActivity activity;
    /**
     * The style values 1 and 2 double as view type ids.
     */
    public static final int TYPE_SUBJECT = 1;
    public static final int TYPE_POST = 2;

    /**
     * Three types are declared and getItemViewType returns only 0, 1 or 2, so every type id stays
     * below the count as the list view requires.
     */
    public int getViewTypeCount() {
        int viewTypeCount = 3;
        return viewTypeCount;
    }

    public int getItemViewType(int position) {

        int type = 0;
        // The "style" value must parse as an integer; any value other than 1 or 2 maps to type 0,
        // e.g. "5" gives 0.
        int style = Integer.parseInt(list.get(position).get("style").toString());
        switch (style) {
            case TYPE_SUBJECT:
                type = TYPE_SUBJECT;
                break;
            case TYPE_POST:
                type = TYPE_POST;
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder that matches the row type is assigned; the other stays null.
        SubjectViewHolder holder = null;
        PostViewHolder holder2 = null;
        Map<String, String> map = (Map<String, String>) list.get(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_SUBJECT:
                    holder = new SubjectViewHolder();
                    convertView = inflater.inflate(R.layout.bk, parent, false);
                    // bindViews reads these ids by index, so their order must match it: day box,
                    // day, month, year, footer, title, content, image layout, time, comments,
                    // likes, extra text, two image boxes, three images, content layout, fine tag
                    // and extra layout.
                    holder.bindViews(convertView, R.id.oG, R.id.ui, R.id.uj, R.id.uk, R.id.la,
                            R.id.ur, R.id.um, R.id.kS,
                            R.id.uq, R.id.up, R.id.us, R.id.un,
                            R.id.kT, R.id.kU, R.id.jD, R.id.jE,
                            R.id.jF, R.id.jl, R.id.uo, R.id.oI);
                    // Storing the holder in the tag lets a recycled view skip the findViewById
                    // lookups. The list view only hands back views of the same type, so the casts
                    // in the else branch match.
                    convertView.setTag(holder);
                    break;
                case TYPE_POST:
                    holder2 = new PostViewHolder();
                    convertView = inflater.inflate(R.layout.bl, parent, false);
                    // Seven ids in order: header, today label, post layout, post count, post
                    // button, post icon and post label.
                    holder2.bindViews(convertView, R.id.lb,
                            R.id.uw, R.id.kZ, R.id.uO, R.id.oC, R.id.jr, R.id.vc);
                    convertView.setTag(holder2);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_SUBJECT:
                    holder = (SubjectViewHolder) convertView.getTag();
                    break;
                case TYPE_POST:
                    holder2 = (PostViewHolder) convertView.getTag();
                    break;
            }
        }
        // Post rows ignore the map and only set fixed labels and the button listener.
        switch (type) {
            case TYPE_SUBJECT:
                holder.bindData(map);
                break;
            case TYPE_POST:
                holder2.fillTexts();
                break;
        }

        return convertView;
    }

    class SubjectViewHolder {
        /**
         * Exposes the outer adapter so that listeners given this holder can reach its activity.
         */
        final AdapterMySelfSubject adapter = AdapterMySelfSubject.this;
        RelativeLayout dayLayout, imageBox2;
        TextView dayText, monthText, yearText, titleText, timeText, commentText, likeText, extraText, contentText, fineTag;
        LinearLayout footerLayout, imageLayout, contentLayout, imageBox1;
        ImageView image1, image2, image3, image4;
        
        /**
         * Named indexes for the first five ids.
         */
        final int s0 = 0, s1 = 1, s2 = 2, s3 = 3, s4 = 4;
        RelativeLayout extraLayout;
        
        public void bindViews(View convertView, int... ids) {
            /* 日期 */
            dayLayout = (RelativeLayout) convertView.findViewById(ids[s0]);
            dayText = (TextView) convertView.findViewById(ids[s1]);
            monthText = (TextView) convertView.findViewById(ids[s2]);
            yearText = (TextView) convertView.findViewById(ids[s3]);
            footerLayout = (LinearLayout) convertView.findViewById(ids[s4]);
            
            /*标题，内容，图片布局，时间，评论数，点赞数*/
            
            titleText = (TextView) convertView.findViewById(ids[5]);
            contentText = (TextView) convertView.findViewById(ids[6]);
            imageLayout = (LinearLayout) convertView.findViewById(ids[7]);
            timeText = (TextView) convertView.findViewById(ids[8]);
            commentText = (TextView) convertView.findViewById(ids[9]);
            likeText = (TextView) convertView.findViewById(ids[10]);
            extraText = (TextView) convertView.findViewById(ids[11]);
            
            imageBox1 = (LinearLayout) convertView.findViewById(ids[12]);
            imageBox2 = (RelativeLayout) convertView.findViewById(ids[13]);
            // The images are looked up inside their boxes, so image1 must be a child of the first
            // box, and image2 and image3 children of the second.
            image1 = (ImageView) imageBox1.findViewById(ids[14]);
            image2 = (ImageView) imageBox2.findViewById(ids[15]);
            image3 = (ImageView) imageBox2.findViewById(ids[16]);

           /*  content区*/ 
            contentLayout = (LinearLayout) convertView.findViewById(ids[17]);
            fineTag = (TextView) convertView.findViewById(ids[18]);
            extraLayout = (RelativeLayout) convertView.findViewById(ids[19]);
        }

        public void bindData(Map<String, String> map) {
            /* 是否隐藏 */
            String str_hide = map.get("hide");
            // A hidden item collapses the whole content area and skips all other binding. The
            // "hide" key must be present, otherwise equals on null throws.
            if (str_hide.equals("yes")) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                setViewText(dayText, map.get("day"));
                setDayVisibility(dayLayout, map.get("day"));
                setViewText(monthText, map.get("month"));
                setViewText(yearText, map.get("year"));
                /*标题，内容，图片布局，时间，评论数，点赞数*/
                setViewText(titleText, map.get("title"));
                // Content is optional and falls back to an empty string; the other keys are passed
                // on as found.
                String content = map.containsKey("content") ? map.get("content") : "";
                setViewText(contentText, content);
                setImages(imageLayout, map.get("img"));
                setViewText(timeText, map.get("time_show"));
                setViewText(commentText, map.get("comment_num"));
                setViewText(likeText, map.get("like_num"));

                // Without an "is_fine" key, the tag keeps whatever visibility the recycled view
                // had.
                if (map.containsKey("is_fine")) {
                    String fine = map.get("is_fine");
                    if (fine.equals("精")) {
                        fineTag.setVisibility(View.VISIBLE);
                    } else {
                        fineTag.setVisibility(View.GONE);
                    }
                }
                // Every click listener of a content row gets the same style value 3.
                int style = 3;
                bindItemClick(map, imageLayout, style);
                bindItemClick(map, titleText, style);
                bindItemClick(map, contentText, style);
                bindItemClick(map, footerLayout, style);

            }
        }

        public void setDayVisibility(RelativeLayout view, String day) {
            // The marker value "hide_day" collapses the whole date block, and any other value
            // shows it; a null day throws.
            if (day.equals("hide_day")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        public void setImages(LinearLayout layout, String data) {
            // The JSON is parsed into a list of maps and at most the first two entries are shown,
            // e.g. five images give len 2.
            ArrayList<Map<String, String>> imageList = StringManager.getListMapByJson(data);

            int len = 2;
            if (imageList.size() < len) {
                len = imageList.size();
            }

            // Both boxes are made square at half the content width, e.g. a width of 600 gives 300
            // by 300; while contentWidth is still 0 they have no size.
            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(contentWidth / 2, contentWidth / 2);
            imageBox1.setLayoutParams(l);
            imageBox2.setLayoutParams(l);

            switch (len) {

                case 0:
                    imageBox1.setVisibility(View.GONE);
                    imageBox2.setVisibility(View.GONE);
                    break;

                case 1:
                    imageBox1.setVisibility(View.VISIBLE);
                    imageBox2.setVisibility(View.GONE);

                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.GONE);

                    setViewImage(image1, imageList.get(0).get(""));

                    break;

                case 2:

                    // image3 is neither shown nor hidden here, so it keeps the visibility it
                    // already has.
                    image1.setVisibility(View.VISIBLE);
                    image2.setVisibility(View.VISIBLE);
                    imageBox1.setVisibility(View.VISIBLE);
                    imageBox2.setVisibility(View.VISIBLE);

                    setViewImage(image1, imageList.get(0).get(""));
                    setViewImage(image2, imageList.get(1).get(""));
                    break;
            }
        }

        private void bindItemClick(Map<String, String> map, View view, int type) {
            // The long-click listener is replaced or cleared on every bind, so a recycled view
            // never keeps the delete action of an item it no longer shows.
            view.setOnClickListener(new PositionClickListener(this, type, map));
            // The "delete" key must be present, and only the exact label "删除" enables deletion.
            String isDelete = map.get("delete");
            /* 如若是自己的则加 删除监听器 */
            if (isDelete.equals("删除")) {
                view.setOnLongClickListener(new DeleteLongClickListener(this, map));
            } else {
                view.setOnLongClickListener(null);
            }
        }

    }

    class PostViewHolder {
        final AdapterMySelfSubject adapter = AdapterMySelfSubject.this;
        LinearLayout headerLayout, postLayout;
        TextView todayText, postCountText, postText;
        /** 发帖按钮 */
        RelativeLayout postButton;
        ImageView postIcon;

        private void bindViews(View convertView, int... ids) {
            headerLayout = (LinearLayout) convertView.findViewById(ids[0]);
            /** 今天  */
            todayText = (TextView) convertView.findViewById(ids[1]);
            postLayout = (LinearLayout) convertView.findViewById(ids[2]);
            postCountText = (TextView) convertView.findViewById(ids[3]);
            postButton = (RelativeLayout) convertView.findViewById(ids[4]);
            postIcon = (ImageView) convertView.findViewById(ids[5]);
            /* 发帖 */
            postText = (TextView) convertView.findViewById(ids[6]);
        }

        private void fillTexts() {
            // The header labels are fixed strings, and the button listener is attached again on
            // every bind.
            todayText.setText("今天");
            postText.setText("发帖");
            bindClick();
        }
        private void bindClick(){
            // The listener receives this holder so it can reach the adapter.
            postButton.setOnClickListener(new MySelfSubjectUploadClickListener(this));
        }
    }
}
