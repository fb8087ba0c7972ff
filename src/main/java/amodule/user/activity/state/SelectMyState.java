/*
 * Shows a first-run screen where the user picks one of three states (preparing, pregnant,
 * postpartum) by tapping one of three regions. The regions and the hint text are positioned with
 * margins scaled to the screen size. A persisted flag decides whether the preparing choice goes
 * straight to the main tabs or to period setup first, and the other two choices always open their
 * own setup screen for a result. Result code 911 from any of those screens closes this one. A
 * static reference points at the live instance from onCreate until that instance is destroyed.
 */
package amodule.user.activity.state;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.ToolsDevice;

import amodule.main.MainTab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/**
 * 选择状态页面
 * 包含 备孕 怀孕 产后
 */
public class SelectMyState extends AllActivity implements View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
	 * destroying an older instance never clears a newer one's reference.
	 */
	public static AllActivity activityInstance;
	/**
	 * True only when the stored "once_init_data" value is exactly the string "true"; read once in
	 * onCreate.
	 */
	private boolean hasInitData=false;
    private RelativeLayout preparingLayout;
    private RelativeLayout pregnantLayout;
    private RelativeLayout postpartumLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // 初始化界面并绑定
        initActivity("", 2, 0, 0, R.layout.cP);
        activityInstance = this;

        // 初始化并动态设置标签区域的margin，适配不同分辨率
        initLayoutMargins();

        // 添加监听器并读取初始化标记
        bindClickListeners();
        loadInitFlag();
	}

    /**
     * 初始化并动态设置标签区域的margin，适配不同分辨率
     */
    private void initLayoutMargins() {
        preparingLayout = (RelativeLayout) findViewById(R.id.bo);
        pregnantLayout = (RelativeLayout) findViewById(R.id.jC);
        postpartumLayout = (RelativeLayout) findViewById(R.id.cr);
        TextView remindView = (TextView) findViewById(R.id.yc);

        // Margins below are scaled from a 750 x 1334 reference size so the regions keep their
        // relative overlap on any screen.
        int width = ToolsDevice.getWindowPx(this).widthPixels;
        int height = ToolsDevice.getWindowPx(this).heightPixels;
        // 备孕
        RelativeLayout.LayoutParams preparingParams = (RelativeLayout.LayoutParams) preparingLayout.getLayoutParams();
        // Example: on a 1080 px wide screen, 1080 * 50 / 750 = 72, so the preparing region is
        // pulled 72 px left; the cast truncates before the minus sign is applied.
        preparingParams.setMargins(- (int) (width * 50 / 750f), 0, 0, - (int) (height * 10 / 1334f));
        // 怀孕
        RelativeLayout.LayoutParams pregnantParams = (RelativeLayout.LayoutParams) pregnantLayout.getLayoutParams();
        pregnantParams.setMargins(0, - (int) (height * 17 / 1334f), (int) (width * 53 / 750f), 0);
        // 产后
        RelativeLayout.LayoutParams postpartumParams = (RelativeLayout.LayoutParams) postpartumLayout.getLayoutParams();
        postpartumParams.setMargins((int) (width * 47 / 750f), (int) (height * 140 / 1334f), 0, 0);

        // 提示语句
        RelativeLayout.LayoutParams remindParams = (RelativeLayout.LayoutParams) remindView.getLayoutParams();
        remindParams.setMargins(0, (int) (height * 140 / 1334f), 0, 0);
    }

	/* 读取是否已初始化数据 */
	private void loadInitFlag()
	{
		hasInitData="true".equals(FileManager.loadShared(this, "appInfo", "once_init_data").toString());
	}

	/* 添加监听器 */
	private void bindClickListeners()
	{
		findViewById(R.id.bo).setOnClickListener(this);
		findViewById(R.id.jC).setOnClickListener(this);
		findViewById(R.id.cr).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.bo: // 备孕
				XHClick.mapStat(this, "zhuangtai", "备孕", "");
				// With data already initialised, period setup is skipped and this screen is
				// finished so Back does not return to it.
				if(hasInitData)
				{
					startActivity(new Intent(this, MainTab.class));
					finish();
				} else {
					// Request codes 13, 14 and 15 tell the children apart, but onActivityResult
					// only looks at the result code.
					startActivityForResult(new Intent(this, PeriodSetting.class), 13);
				}
				break;
			case R.id.jC:	// 怀孕
				XHClick.mapStat(this, "zhuangtai", "怀孕", "");
				startActivityForResult(new Intent(this, ProduceDateSetting.class), 14);
				break;
			case R.id.cr:	// 产后
				XHClick.mapStat(this, "zhuangtai", "产后", "");
				startActivityForResult(new Intent(this, BabyBirthSetting.class), 15);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result leaves the screen open so the user can choose again.
		if(resultCode == 911)
			finish();
	}

	@Override
	protected void onDestroy()
	{
		if(activityInstance == this)
			activityInstance = null;
		super.onDestroy();
	}

}
