/*
 * Activity that shows ingredient categories as tabbed pages. onCreate builds the layout and views
 * and gives loadManager a loading callback. loadCateData reads the appData file, takes its
 * shicai_cate list, and hands that list to the pager adapter and the tab strip. The search icon
 * opens SearchAll with type shicai.
 */
package amodule.ingre;

import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.PagerSlidingTabStrip;

import amodule.search.SearchAll;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 能不能吃列表
 */
public class IngreCanEat extends AllActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ArrayList<Map<String, String>> cateList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -=加载布局=- \\
        initActivity("能不能吃",2,0,R.layout.cO,R.layout.aV);
        initView();

        loadManager.setLoading(new IngreCanEatLoadingCallback(this));
    }

    /**
     * @despriction 初始化 TabStrip、ViewPager 和搜索按钮;
     */
    private void initView(){

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.nx);
        viewPager = (ViewPager) findViewById(R.id.ic);
        ImageView searchButton = (ImageView)findViewById(R.id.tH);
        searchButton.setImageResource(R.drawable.uy);
        searchButton.setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);
        tabStrip.setTextSize(Tools.getDimen(this, R.dimen.aP));

    }

    /**
     * @despriction 加载appData配置文件数据;
     */
    final void loadCateData(){

        String fileStr = FileManager.readFile(FileManager.getDataDir() + "appData");
        // Wrapping the file text in brackets lets getListMapByJson read it as a list, and element
        // 0 of that list supplies shicai_cate.
        String strIn = "[" + fileStr + "]";
        cateList = StringManager.getListMapByJson(strIn);
        if(cateList != null && cateList.size() > 0){
            cateList = StringManager.getListMapByJson(cateList.get(0).get("shicai_cate"));
        }else{ // 没有配置数据
            // With no config data the loading view stays up and the reload button is hidden. No
            // adapter is set, so the pager stays empty.
            loadingLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.GONE);
            return;
        }

        viewPager.setAdapter(new IngreCanEatPagerAdapter( this, getSupportFragmentManager(), cateList));
        tabStrip.setViewPager( viewPager );
    }

    @Override
    public void onClick(View view) {
        switch ( view.getId() ){
            // Only the search icon is handled, and any other id is ignored.
            case R.id.tH: //搜索监听
                Intent it2 = new Intent(this, SearchAll.class);
                it2.putExtra("type", "shicai");
                startActivity(it2);
                break;
        }
    }
}
