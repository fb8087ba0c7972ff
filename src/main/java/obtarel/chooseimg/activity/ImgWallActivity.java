/*
 * Pages through a list of image URLs passed in the intent extras and shows an "n/total" indicator.
 * In select mode a delete control is shown, and deleting removes the current URL from imageUrls.
 * finish() returns the remaining list to the caller with the mode as result code. The save control
 * hands the current URL to ReqInternet with a SaveImageCallback. onCreate reads the extras before
 * initView and builds the adapter after it, because viewPager is only found in initView.
 */
package obtarel.chooseimg.activity;

import acore.override.activity.AllActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;
import obtarel.chooseimg.adapter.AdapterImgWall;

import com.garretix.pregnancy.R;

import java.util.ArrayList;

/***
 * 此activity为图片浏览
 *
 */
public class ImgWallActivity extends AllActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private AdapterImgWall adapter;
    private TextView counterView;
    TextView pageIndicator;
    private int currentIndex;
    /**
     * Also used as the result code in finish(). It comes from the "mode" extra, so any int passed
     * there becomes the result code.
     */
    private int mode = MODE_BROWSE;
    public static final int MODE_BROWSE = 0;
    public static final int MODE_SELECT = 1;
    /**
     * The list object passed to AdapterImgWall and returned in finish(); deleteCurrentImage edits
     * it in place.
     */
    ArrayList<String> imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initActivity("", 2, 0, 0, R.layout.W);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The mode must be read before initView(), because that method uses it to
            // decide whether the delete control is shown.
            mode = bundle.getInt("mode", MODE_BROWSE);
            currentIndex = bundle.getInt("index", 0);
            imageUrls = bundle.getStringArrayList("array");
        }
        setCommonStyle();

        initView();
        bindClickListeners();


        adapter = new AdapterImgWall(this, imageUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setClickable(true);
        viewPager.setLongClickable(true);
        adapter.notifyDataSetChanged();

        // Page numbers are one-based: index 2 of 10 URLs shows "3/10".
        String p = (currentIndex + 1) + "/" + imageUrls.size();
        pageIndicator.setText(p);

        loadingLayout.setVisibility(View.GONE);
        // Adds a one-pixel black strip pinned to the top of contentLayout.
        final View vTop = new View(this);
        vTop.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        vTop.setLayoutParams(lp);
        contentLayout.addView(vTop);
    }
    /**
     * 设置页面监听事件
     */
    private void initView() {
        pageIndicator = (TextView) findViewById(R.id.hz);
        viewPager = (ViewPager) findViewById(R.id.hF);
        findViewById(R.id.ht).setVisibility(mode==MODE_BROWSE?View.GONE:View.VISIBLE);
    }
    private void bindClickListeners() {
        findViewById(R.id.pm).setOnClickListener(this);// 保存按钮
        findViewById(R.id.pl).setOnClickListener(this);// 点击空白处保存按钮消失
        findViewById(R.id.pn).setOnClickListener(this);// 隐藏保存按钮
        findViewById(R.id.ht).setOnClickListener(this);// 显示删除按钮
        findViewById(R.id.hs).setOnClickListener(this);// 删除
        findViewById(R.id.hv).setOnClickListener(this);// 删除 view
        findViewById(R.id.hr).setOnClickListener(this);// 删除 保存 删除 事件 外 的区域点击事件
        findViewById(R.id.tA).setOnClickListener(this);
        setPageListener();
    }
    private void setPageListener() {
        viewPager.setOnPageChangeListener(new ImgWallPageChangeListener(this));
    }
    private void deleteCurrentImage() {
        // Removes the URL at the pager's current position; when the last one goes, the activity
        // finishes and returns an empty list.
        imageUrls.remove(viewPager.getCurrentItem());
        if (imageUrls.size() == 0) {
            finish();
        } else {
            adapter.notifyDataSetChanged();// 刷新适配器，否则删除的图片还会显示
            // Recomputed from the pager's current item and the new size, so deleting one of 5 URLs
            // leaves a total of 4.
            String p = (viewPager.getCurrentItem() + 1) + "/" + imageUrls.size();
            pageIndicator.setText(p);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through on purpose: after deleting, the hv delete panel is hidden as well.
            case R.id.hs:// 删除
                deleteCurrentImage();
            case R.id.hv:// 隐藏删除按钮
            case R.id.hr:// 隐藏删除按钮
                findViewById(R.id.hv).setVisibility(View.GONE);
                break;
            case R.id.ht:// 显示删除按钮
                findViewById(R.id.hv).setVisibility(View.VISIBLE);
                break;
            // Falls through likewise: after the download starts, the hA save panel is hidden.
            case R.id.pm:// 保存图片并隐藏保存按钮
                downloadCurrentImage();
            case R.id.pn:// 隐藏保存按钮
            case R.id.pl:// 隐藏保存按钮
                findViewById(R.id.hA).setVisibility(View.GONE);
                break;
            case R.id.tA:{
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }
    /**
     * 保存当前图片
     */
    private void downloadCurrentImage() {
        int position = viewPager.getCurrentItem();
        String url = imageUrls.get(position);
        String[] currentImagePath = url.split("/");
        String name =  currentImagePath[currentImagePath.length - 1];
        SaveImageCallback callBlack = new SaveImageCallback(ImgWallActivity.this,this);
        // Loads the current URL through ReqInternet with "cache" as the last argument; saving the
        // image is left to SaveImageCallback.
        ReqInternet.in().loadImageFromUrl(url,callBlack,"cache");
    }

    @Override
    public void finish() {
        // Every finish() call, including the one after the last image is deleted, returns the
        // current list under "array". Mode is the result code, and MODE_BROWSE (0) equals
        // RESULT_CANCELED, so a caller in browse mode receives a cancelled result.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("array", imageUrls);
        intent.putExtras(bundle);
        setResult(mode, intent);
        super.finish();
    }


}
