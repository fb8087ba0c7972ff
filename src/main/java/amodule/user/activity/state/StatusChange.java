/*
 * Lets the user change their current state from a title-less screen. Each tap records a stat,
 * shows the check mark of the tapped option (the three marks act like radio buttons) and opens the
 * matching setup screen. Only the preparing option is started for a result; the pregnant and
 * postpartum options set this activity's own result to 2 or 3 before launching, so the caller
 * receives that code once this screen closes. Returning to this screen from any child closes it,
 * and every finish is delayed by 10 ms.
 */
package amodule.user.activity.state;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;

import amodule.main.activity.MainHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.garretix.pregnancy.R;

public class StatusChange extends AllActivity implements View.OnClickListener{

	private boolean hasInitData = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eo);
		level= 2;
		bindClickListeners();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from a child setup screen closes this chooser instead of showing it again.
		finish();
	}
	
	/**
	 * 绑定事件
	 */
	private void bindClickListeners() {
		findViewById(R.id.ow).setOnClickListener(this);
		findViewById(R.id.ov).setOnClickListener(this);
		findViewById(R.id.ou).setOnClickListener(this);
		// Any stored value other than exactly "true" leaves the flag false.
		hasInitData="true".equals(FileManager.loadShared(this, "appInfo", "once_init_data").toString());
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ow: // 备孕
        	XHClick.mapStat(this, "mine", "我的状态", "备孕");
        	// Only the tapped option's mark stays visible; INVISIBLE keeps the other marks' space
        	// in the layout.
        	findViewById(R.id.mQ).setVisibility(View.VISIBLE);
        	findViewById(R.id.mP).setVisibility(View.INVISIBLE);
        	findViewById(R.id.mO).setVisibility(View.INVISIBLE);
        	Intent intent=new Intent(this,PeriodSetting.class);
        	startActivityForResult(intent, 13);
			break;
		case R.id.ov:	// 怀孕
        	XHClick.mapStat(this, "mine", "我的状态", "怀孕");
        	findViewById(R.id.mQ).setVisibility(View.INVISIBLE);
        	findViewById(R.id.mP).setVisibility(View.VISIBLE);
        	findViewById(R.id.mO).setVisibility(View.INVISIBLE);
        	// Set before launching the child so the result is already in place when this activity
        	// later finishes via onRestart.
        	setResult(2);
        	Intent intent1=new Intent(this,ProduceDateSetting.class);
        	startActivity(intent1);
			break;
		case R.id.ou:	// 产后
        	XHClick.mapStat(this, "mine", "我的状态", "产后");
        	findViewById(R.id.mQ).setVisibility(View.INVISIBLE);
        	findViewById(R.id.mP).setVisibility(View.INVISIBLE);
        	findViewById(R.id.mO).setVisibility(View.VISIBLE);
        	setResult(3);
        	Intent intent2=new Intent(this, BabyBirthSetting.class);
        	startActivity(intent2);
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==911){
			// On 911 from period setup, the home screen's loaded flag is cleared before this
			// screen closes.
			MainHome.isLoaded = false;
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Routes Back through the overridden finish, so it gets the same delay.
		finish();
	}
	
	public void onCloseThis(View view){
		finish();
	}
	
	@Override
	public void finish(){
		// The real finish runs 10 ms later on a Handler tied to the calling thread's looper; the
		// delegate method is needed because the anonymous Runnable cannot call the outer class's
		// super.finish directly.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				superFinish();
			}
		}, 10);
	}
	
	private void superFinish(){
		super.finish();
	}
}
