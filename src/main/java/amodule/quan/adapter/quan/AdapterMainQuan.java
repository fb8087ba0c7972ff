/*
 * Binds each row of a feed list to a recycled row view, in one of two layouts chosen by the
 * styleType string given at construction. getView inflates the row once, keeps a ViewCacheNormal
 * holder in the view's tag and calls its setValue. setValue parses the row's "imgs" JSON into the
 * adapter's shared imgList, sizes the image boxes from imageWidth2 and sends each picture through
 * setViewImage. The two-argument setViewImage picks a source by the prefix of the value: remote
 * URL, raw resource, hide marker or local path. The three-argument form also re-decodes
 * external-storage files at imageWidth2 wide, and click listeners carrying the row map are
 * attached last.
 */
package amodule.quan.adapter.quan;

import acore.override.adapter.AdapterSimple;
import acore.override.adapter.ImageLoadCallback;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;
import acore.widget.TextViewShow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 动态
 */
public class AdapterMainQuan extends AdapterSimple {

    public static int VIEW_TYPE_ONE = 1;
    public static int VIEW_TYPE_TWO = 2;
    public static int VIEW_TYPE_THREE = 3;
    /**
     * The same list handed to the base class; getView reads rows from it by position.
     */
    private List<? extends Map<String, ?>> dataList;
    /**
     * The activity this adapter was made in.
     */
    final Activity activity;
    /**
     * Holds the pictures of the row being bound; every setValue call replaces it, so it is only
     * meaningful during that call.
     */
    private ArrayList<Map<String, String>> imgList = new ArrayList<Map<String, String>>();
    /**
     * Window width minus the dH dimension, used as the full width of image boxes and local
     * decodes; for example a 1080 px window with dH of 60 px gives 1020.
     */
    public int imageWidth2;
    /**
     * Numeric string selecting layout 1 or 2 in setValue; null, empty or "null" mean 1.
     */
    private String styleType;
    public AdapterMainQuan(Activity a, View parent, List<? extends Map<String, ?>> data,
                           int resource, String[] from, int[] to, String styleType) {
        super(parent, data, resource, from, to);
        this.dataList = data;
        this.activity = a;
        // Inherited scale type, applied to local-path images in the two-argument setViewImage.
        scaleType = ImageView.ScaleType.CENTER_CROP;
        int windowWidth = ToolsDevice.getWindowPx(activity).widthPixels;
        imageWidth2 = windowWidth - Tools.getDimen(activity, R.dimen.dH);
        this.styleType=styleType;
    }
    /**
     * The super call runs AdapterSimple's own setViewImage, not the override below. After that, a
     * value that starts with the external storage path is decoded again at imageWidth2 wide and
     * imageWidth2 / a high, replacing the bitmap. With imageWidth2 = 1020 and a = 3 the bitmap is
     * 1020 by 340. The value must be non-null.
     */
    public void setViewImage(ImageView v, String value,float a) {
        super.setViewImage(v, value);
        if (value.indexOf(Environment.getExternalStorageDirectory().toString()) == 0) {
            int imageHeight2 = (int) (imageWidth2 / a);
            Bitmap newBtp = ToolsImage.imgPathToBitmap(value, imageWidth2, imageHeight2, true);
            v.setImageBitmap(newBtp);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Map data = dataList.get(position);
        ViewCacheNormal viewCache;
        // A new row view gets a holder stored in its tag; a recycled one reuses its holder, so
        // findViewById runs once per view.
        if (convertView == null) {
            viewCache = new ViewCacheNormal();
            convertView = LayoutInflater.from(activity).inflate(R.layout.bY, parent, false);
            // The order of these 19 ids matters, because setView reads ids[0] to ids[18] by
            // position and casts each to a fixed widget type.
            viewCache.setView(convertView, R.id.oq, R.id.oa, R.id.ob, R.id.oc, R.id.ut, R.id.kX, R.id.jL, R.id.op, R.id.ld, R.id.jN,
                    R.id.ot, R.id.os, R.id.uf, R.id.jY, R.id.ln,R.id.lo,R.id.lp,R.id.hC,R.id.hD);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCacheNormal) convertView.getTag();
        }
        // isAddClick is true, so the listeners are rebound with this row's map on every call;
        // otherwise a recycled view would keep the previous row's map.
        viewCache.setValue(data, true);
        return convertView;
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        // Made visible first because an earlier "hide" or empty value may have left this recycled
        // view GONE.
        v.setVisibility(View.VISIBLE);
        // The value must be non-null; indexOf(...) == 0 is a prefix test.
        if (value.indexOf("http") == 0) {
            // The tag holds the URL last requested for this view, so binding the same URL again
            // skips the placeholder and the reload.
            if (v.getTag() == null || !v.getTag().equals(value)) {
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Bitmap defaultBitmap = ToolsImage.inputStreamTobitmap(v.getResources().openRawResource(placeholderRes));
                // The placeholder is rounded only when the inherited roundImgPixels is positive.
                if (roundImgPixels > 0) {
                    defaultBitmap = ToolsImage.toRoundCorner(v.getResources(), defaultBitmap, roundCorner, roundImgPixels);
                }
                ToolsImage.setImgViewByWH(v, defaultBitmap, imageWidth, imageHeight, cropToFit);
                // Values shorter than 10 characters get only the placeholder: no tag is stored and
                // no request is made.
                if (value.length() >= 10) {
                    v.setTag(value);
                    ReqInternet.in().loadImageFromUrl(value, getCallback(v), cacheDir);
                }
            }
        } else if (value.indexOf("ico") == 0) {
            // Whatever follows "ico" is parsed as a raw resource id; non-numeric text throws
            // NumberFormatException.
            Bitmap bm = ToolsImage.inputStreamTobitmap(v.getResources().openRawResource(Integer.parseInt(value.replace("ico", ""))));
            ToolsImage.setImgViewByWH(v, ToolsImage.toRoundCorner(v.getResources(), bm, roundCorner, roundImgPixels), imageWidth, imageHeight, cropToFit);
        } else if (value.equals("hide") || value.length() == 0) {
            v.setVisibility(View.GONE);
        } else if (!value.equals("ignore")) {
            Bitmap newBtp = ToolsImage.imgPathToBitmap(value, imageWidth, imageHeight, false);
            v.setScaleType(scaleType);
            v.setImageBitmap(newBtp);
        }
    }

    @Override
    public InternetCallback getCallback(ImageView v) {
        // A new callback is made per request, bound to this adapter, the activity and the target
        // view.
        return new ImageLoadCallback(this, activity, v);
    }

    /**
     * View holder for one row. As an inner class it reads the adapter's styleType, imageWidth2 and
     * activity, and writes the shared imgList.
     */
    public class ViewCacheNormal {
        private RelativeLayout rlHeader, rlSingle, rlFooter;
        private LinearLayout llImages, llContentSecond;
        private ImageView ivSingle;
        private TextViewShow tvSpecial, tvTitleSecond,tvNickSecond;
        private TextView tvTimeSecond,tvCommentSecond;
        private View divider;
        TextViewShow tvTitle;
        TextViewShow tvTag;
        ImageView ivImageOne, ivImageTwo, ivImageThree;
        TextViewShow tvContent;
        LinearLayout llComment;
        ImageView ivCommentIcon;
        TextView tvCommentNum;
        LinearLayout llFollow;
        ImageView ivClick;
        TextView tvClickNum;
        TextView tvTime;
        TextViewShow tvNickName;
        ImageView ivDivider;
        private RelativeLayout rlImageSecond;
        LinearLayout llImagesOne;
        LinearLayout llImageTwoBox;
        LinearLayout llImageThreeBox;
        LinearLayout llImageRowTwo;
        LinearLayout llImageRowThree;
        final int ZERO = 0;
        final int ONE = 1;
        final int TWO = 2;
        final int THREE = 3;
        final int FOUR = 4;
        public ViewCacheNormal() {

        }

        /**
         * Positional ids fill the first-layout widgets; the second-layout widgets and the header
         * use fixed ids. Long click is turned off on every TextViewShow found here.
         */
        public void setView(View view, int... ids) {
            tvTag = (TextViewShow) view.findViewById(R.id.uM);
            tvTag.longClickEnabled =false;
            tvTitle = (TextViewShow) view.findViewById(ids[0]);
            tvTitle.longClickEnabled =false;
            ivImageOne = (ImageView) view.findViewById(ids[1]);
            ivImageTwo = (ImageView) view.findViewById(ids[2]);
            ivImageThree = (ImageView) view.findViewById(ids[3]);
            tvContent = (TextViewShow) view.findViewById(ids[4]);
            tvContent.longClickEnabled =false;
            llComment = (LinearLayout) view.findViewById(ids[5]);
            ivCommentIcon = (ImageView) view.findViewById(ids[6]);
            tvCommentNum = (TextView) view.findViewById(ids[7]);
            llFollow = (LinearLayout) view.findViewById(ids[8]);
            ivClick = (ImageView) view.findViewById(ids[9]);
            tvClickNum = (TextView) view.findViewById(ids[10]);
            tvTime = (TextView) view.findViewById(ids[11]);
            tvNickName = (TextViewShow)view.findViewById(ids[12]);
            tvNickName.longClickEnabled =false;
            ivDivider = (ImageView) view.findViewById(ids[13]);
            llImagesOne = (LinearLayout) view.findViewById(ids[14]);
            llImageTwoBox = (LinearLayout) view.findViewById(ids[15]);
            llImageThreeBox = (LinearLayout) view.findViewById(ids[16]);
            llImageRowTwo = (LinearLayout) view.findViewById(ids[17]);
            llImageRowThree = (LinearLayout) view.findViewById(ids[18]);
            rlHeader = (RelativeLayout) view.findViewById(R.id.kO);
            llImages = (LinearLayout) view.findViewById(R.id.jl);
            //样式2专属
            rlSingle = (RelativeLayout) view.findViewById(R.id.lU);
            ivSingle = (ImageView) view.findViewById(R.id.oe);
            rlFooter = (RelativeLayout) view.findViewById(R.id.oF);
            tvSpecial = (TextViewShow)view.findViewById(R.id.uN);
            tvSpecial.longClickEnabled =false;
            tvTitleSecond = (TextViewShow) view.findViewById(R.id.or);
            tvTitleSecond.longClickEnabled =false;
            tvNickSecond = (TextViewShow) view.findViewById(R.id.ul);
            tvNickSecond.longClickEnabled =false;
            tvTimeSecond = (TextView) view.findViewById(R.id.oo);
            tvCommentSecond = (TextView) view.findViewById(R.id.on);
            llContentSecond = (LinearLayout) view.findViewById(R.id.lS);
            rlImageSecond = (RelativeLayout) view.findViewById(R.id.lT);
            divider = (View) view.findViewById(R.id.lV);
        }


        /**
         * The map must contain comment_num and time_show, plus content and click_num for layout 1,
         * because .equals is called on their values. A missing key throws NullPointerException.
         */
        public void setValue(Map<String, String> map, boolean isAddClick) {
            int styleType1;
            //根据首页显示类型
            if ("".equals(styleType)||"null".equals(styleType)||styleType==null){
                styleType1=1;
            }else {
                styleType1=Integer.parseInt(styleType);
            }
            //给精华类型的数据加精标
            if (map.get("type") != null && map.get("type").equals("1")) {
                setViewText(tvTag, "精");
                setViewText(tvSpecial, "精");
                setViewText(tvTitle, map.get("title"));
                setViewText(tvTitleSecond, "　　"+map.get("title"));
            } else {
                setViewText(tvTag, "");
                setViewText(tvSpecial, "");
                setViewText(tvTitle, map.get("title"));
                setViewText(tvTitleSecond, map.get("title"));
            }
            String json = map.get("imgs");
            imgList = StringManager.getListMapByJson(json);
            // Drops entries whose "" key is empty or missing; i-- re-checks the index the next
            // entry shifted into. For example [a, "", b]: removing index 1 moves b there, and it
            // is tested next.
            for (int i = 0; i < imgList.size(); i++) {
                if (TextUtils.isEmpty(imgList.get(i).get(""))) {
                    imgList.remove(i);
                    i--;
                }
            }
            // A styleType other than 1 or 2 matches no case, so the two layouts keep whatever
            // visibility this view last had.
            switch (styleType1){
                case 1:{
                    llImages.setVisibility(View.VISIBLE);
                    rlSingle.setVisibility(View.GONE);
                    llContentSecond.setPadding(0,0,0, Tools.getDimen(activity,R.dimen.f));
                    divider.setVisibility(View.GONE);
                    // With imageWidth2 = 900 the sizes are 900x450, 900x600, 450x450, 600x600 and
                    // 300x600 for params1 to params5.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imageWidth2, imageWidth2/2);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imageWidth2, imageWidth2 * 2/3);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(imageWidth2 /2, imageWidth2 /2);
                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(imageWidth2 * 2/3, imageWidth2 * 2/3);
                    LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(imageWidth2 /3, imageWidth2 * 2/3);
                    // Counts pictures left after filtering; four or more fall to default, which
                    // shows only the first three.
                    switch (imgList.size()) {
                        case 0:
                            llImagesOne.setVisibility(View.GONE);
                            break;
                        case 1:
                            llImagesOne.setVisibility(View.VISIBLE);
                            llImagesOne.setLayoutParams(params2);
                            llImageTwoBox.setLayoutParams(params2);
                            llImageTwoBox.setVisibility(View.VISIBLE);
                            ivImageOne.setVisibility(View.VISIBLE);
                            llImageRowTwo.setVisibility(View.GONE);
                            llImageRowThree.setVisibility(View.GONE);
                            llImageThreeBox.setVisibility(View.GONE);
                            ivImageTwo.setVisibility(View.GONE);
                            ivImageThree.setVisibility(View.GONE);
                            // One picture: a 900x600 box when imageWidth2 is 900. The divisor 1
                            // decodes a local file square, 900 by 900.
                            setViewImage(ivImageOne, imgList.get(0).get(""),1);
                            break;
                        case 2:
                            llImagesOne.setVisibility(View.VISIBLE);
                            llImagesOne.setLayoutParams(params1);
                            llImageTwoBox.setLayoutParams(params3);
                            llImageThreeBox.setLayoutParams(params3);
                            llImageRowTwo.setVisibility(View.VISIBLE);
                            llImageRowThree.setVisibility(View.GONE);
                            llImageTwoBox.setVisibility(View.VISIBLE);
                            llImageThreeBox.setVisibility(View.VISIBLE);
                            ivImageOne.setVisibility(View.VISIBLE);
                            ivImageTwo.setVisibility(View.VISIBLE);
                            ivImageThree.setVisibility(View.GONE);
                            // Two pictures: the container is half as tall as wide and each box is
                            // a half-width square. The divisor 2 decodes local files at 900 by
                            // 450.
                            setViewImage(ivImageOne, imgList.get(0).get(""),2);
                            setViewImage(ivImageTwo, imgList.get(1).get(""),2);
                            break;
                        default :
                            llImagesOne.setVisibility(View.VISIBLE);
                            llImagesOne.setLayoutParams(params2);
                            llImageTwoBox.setLayoutParams(params4);
                            llImageThreeBox.setLayoutParams(params5);
                            llImageRowTwo.setVisibility(View.VISIBLE);
                            llImageRowThree.setVisibility(View.VISIBLE);
                            llImageTwoBox.setVisibility(View.VISIBLE);
                            llImageThreeBox.setVisibility(View.VISIBLE);
                            ivImageOne.setVisibility(View.VISIBLE);
                            ivImageTwo.setVisibility(View.VISIBLE);
                            ivImageThree.setVisibility(View.VISIBLE);
                            // Three or more pictures: a 600x600 box beside a 300x600 one when
                            // imageWidth2 is 900. The divisor 3 decodes local files at 900 by 300.
                            setViewImage(ivImageOne, imgList.get(0).get(""),3);
                            setViewImage(ivImageTwo, imgList.get(1).get(""),3);
                            setViewImage(ivImageThree, imgList.get(2).get(""),3);
                            break;
                    }
                    setViewText(tvContent, map.get("content"));
                    // Content text is still written before hiding, and tvContent keeps its click
                    // listener below.
                    tvContent.setVisibility(View.GONE);
                    // content must be non-null here, or .equals throws.
                    if (map.get("content").equals(""))
                        ivDivider.setVisibility(View.GONE);
                    else
                        ivDivider.setVisibility(View.GONE);

                    // 评论数
                    setViewText(tvCommentNum, map.get("comment_num").equals("0") ? "hide" : map.get("comment_num"));
                    // 赞数
                    setViewText(tvClickNum, map.get("click_num").equals("0") ? "hide" : map.get("click_num"));
                    // 时间显示
                    setViewText(tvTime, map.get("time_show"));
                    // 昵称
                    setViewText(tvNickName, map.get("nick_name"));

                    break;
                }
                // Second layout: the multi-image block is hidden, the single-image block is shown,
                // and only the first picture is used, decoded with divisor 1.
                case 2:{
                    // Hidden before the size switch, so a row without pictures leaves the image
                    // area hidden even on a recycled view.
                    rlImageSecond.setVisibility(View.GONE);
                    llImages.setVisibility(View.GONE);
                    rlSingle.setVisibility(View.VISIBLE);
                    llContentSecond.setPadding(0,0,0,0);
                    divider.setVisibility(View.VISIBLE);
                    switch (imgList.size()) {
                        case 0:
                            ivSingle.setVisibility(View.GONE);
                            rlImageSecond.setVisibility(View.GONE);
                            break;
                        default:
                            rlImageSecond.setVisibility(View.VISIBLE);
                            setViewImage(ivSingle, imgList.get(0).get(""),1);
                            break;
                    }
                    // A zero count is replaced by the "hide" marker before being passed to
                    // setViewText.
                    setViewText(tvCommentSecond, map.get("comment_num").equals("0") ? "hide" : map.get("comment_num"));
                    setViewText(tvTimeSecond, map.get("time_show"));
                    setViewText(tvNickSecond, map.get("nick_name"));
                    break;
                }
            }
            // llFollow is bound with code 1 and every other view with code 3. Each listener gets
            // this holder, the code and the row map, and replaces any listener set on an earlier
            // bind.
            if(isAddClick){
                bindClickListener(map, tvTitle,3);
                bindClickListener(map, ivImageOne,3);
                bindClickListener(map, ivImageTwo,3);
                bindClickListener(map, ivImageThree,3);
                bindClickListener(map, llImagesOne,3);
                bindClickListener(map, rlHeader,3);
                bindClickListener(map, tvContent,3);
                bindClickListener(map, llComment,3);
                bindClickListener(map, llFollow,1);
                bindClickListener(map, tvNickName,3);
                bindClickListener(map, tvNickSecond,3);
                bindClickListener(map,tvTitleSecond,3);
                bindClickListener(map,rlFooter,3);
                bindClickListener(map,ivSingle,3);
            }
        }

        /**
         * "1" hides the label. "3" shows a grey "已关注" label on the uf background, and "2" shows a
         * red "关注" label. Any other state leaves the view as it was.
         */
        private void setFollowStatus(TextView tvFollow, String follow_state) {
            if (follow_state.equals("1")) {
                tvFollow.setVisibility(View.GONE);
            } else if (follow_state.equals("3")) {
                tvFollow.setVisibility(View.VISIBLE);
                tvFollow.setText("已关注");
                tvFollow.setTextColor(Color.parseColor("#C9C9C9"));
                tvFollow.setBackgroundResource(R.drawable.uf);
            } else if (follow_state.equals("2")) {
                tvFollow.setVisibility(View.VISIBLE);
                tvFollow.setText("关注");
                tvFollow.setTextColor(Color.parseColor("#DD4545"));
            }
        }

        public void parseZanIcon(String status) {
            status.equals("2");
        }

        public void parseZanClick(Map<String, String> map) {

        }
        private void bindClickListener(Map<String, String> map, View view, int what) {
            view.setOnClickListener(new ItemClickListener(this, what, map));
        }
    }
}
