/*
 * Shows one image full-screen. initView records the screen size for scaling and routes a tap on
 * the image to ShowCloseClickListener. startLoading then shows the loading layout, creates
 * handler9 and starts BigImageLoadTask on a new thread.
 */
package obtarel.chooseimg.activity;

import acore.override.activity.AllActivity;
import acore.tools.ToolsDevice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.garretix.pregnancy.R;

@SuppressLint("NewApi")
public class ChooseImgShow extends AllActivity {

    Handler handler9;
    int  screenWidth, screenHeight;
    ImageView imageView;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initActivity("", 2, 0, 0, R.layout.af);
        initView();

    }
    /**
     * Sets ChooseImage's static flag and finishes without calling super.onBackPressed().
     */
    @Override
    public void onBackPressed(){
        ChooseImage.isBackFromShow = true;
        finish();
    }

    /**
     * 设置页面监听事件
     */
    private void initView() {
        // 获取屏宽，用于图片缩放
        screenWidth = ToolsDevice.getWindowPx(this).widthPixels;
        screenHeight = ToolsDevice.getWindowPx(this).heightPixels;
        imageView = (ImageView) findViewById(R.id.jX);
        imageView.setOnClickListener(new ShowCloseClickListener(this));
        viewBoundsMap.put(imageView, null);

        startLoading();
    }
    private void startLoading(){
        loadingLayout.setVisibility(View.VISIBLE);
        // handler9 is assigned before the thread starts, so it is already set whenever
        // BigImageLoadTask runs.
        handler9 = new BigImageHandler(this);
        new Thread(new BigImageLoadTask(this)).start();
    }
}
