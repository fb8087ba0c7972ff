/*
 * Offers three user states, each chosen with a single tap. The first saves state 1 locally and,
 * for logged-in users, also posts type=pregReady. The other two start ProduceDateSetting or
 * BabyBirthSetting to collect a date. Each choice shows its own marker view, sets result 1, 2 or
 * 3, and closes this screen. finish is overridden to post a FinishTransitionRunnable 10 ms later
 * instead of closing immediately; finishNow and superFinish are the only path here to
 * Activity.finish.
 */
package amodule.user.activity;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import obtarel.basic.ReqInternet;

/**
 * 状态切换页面
 *
 */
public class StatusChange extends AllActivity implements View.OnClickListener{

    // 供延迟关闭任务调用父类的finish
    static void finishNow(StatusChange change) {
        // It is static so code outside the class can reach the private superFinish.
        change.superFinish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(com.garretix.pregnancy.R.layout.dr);
        level = 2;
        initViews();
    }
    
    /**
     * 初始化状态选项的点击监听
     */
    private void initViews(){
        findViewById(com.garretix.pregnancy.R.id.lx).setOnClickListener(this);
        findViewById(com.garretix.pregnancy.R.id.lw).setOnClickListener(this);
        findViewById(com.garretix.pregnancy.R.id.lv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case com.garretix.pregnancy.R.id.lx: //备孕
                findViewById(com.garretix.pregnancy.R.id.jU).setVisibility(View.VISIBLE);
                findViewById(com.garretix.pregnancy.R.id.jT).setVisibility(View.INVISIBLE);
                findViewById(com.garretix.pregnancy.R.id.jS).setVisibility(View.INVISIBLE);
                // The server update runs only for logged-in users, but the local state and the
                // result are set either way.
                if (LoginManager.isLogin())
                    ReqInternet.in().doPost(StringManager.setUserDataUrl, "type=pregReady", new UserStateCallback(this,this));
                //设置本地状态为备孕
                AppCommon.saveUserState(1, "", "");
                //向调用者传递用户状态已修改
                setResult(1);
                break;
            case com.garretix.pregnancy.R.id.lw: //孕期
                findViewById(com.garretix.pregnancy.R.id.jU).setVisibility(View.INVISIBLE);
                findViewById(com.garretix.pregnancy.R.id.jT).setVisibility(View.VISIBLE);
                findViewById(com.garretix.pregnancy.R.id.jS).setVisibility(View.INVISIBLE);
                setResult(2);
                startActivity(new Intent(this, ProduceDateSetting.class));
                break;
            case com.garretix.pregnancy.R.id.lv: //宝宝
                findViewById(com.garretix.pregnancy.R.id.jU).setVisibility(View.INVISIBLE);
                findViewById(com.garretix.pregnancy.R.id.jT).setVisibility(View.INVISIBLE);
                findViewById(com.garretix.pregnancy.R.id.jS).setVisibility(View.VISIBLE);
                setResult(3);
                startActivity(new Intent(this, BabyBirthSetting.class));
                break;
        }
        // This is reached after every click, including unmatched ids, so this screen closes while
        // any newly started activity opens.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    public void onCloseThis(View v){
    	finish();
    }
    @Override
    public void finish() {
		// Back presses and onCloseThis also route here, so every close waits 10 ms for the posted
		// runnable. The Handler is bound to the looper of the calling thread.
		new Handler().postDelayed(new FinishTransitionRunnable(this),10);
    }

    /**
     * This is the only call to Activity.finish in this class, because the finish override only
     * posts a runnable.
     */
    private void superFinish() {
        super.finish();
    }
}
