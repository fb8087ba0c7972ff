/*
 * Base screen for the login, phone-binding and registration activities. A subclass calls
 * initLoginAvtivity from onCreate, which sets the window title mode and layout, builds the shared
 * overlays in setCommonStyle, and registers an SMSSDK event handler. onDestroy unregisters that
 * handler and cancels the countdown. The shared state is loadingLayout, which onBackPressed and
 * subclasses toggle, and timeCount, the single countdown that locks the verification-code button.
 * The remaining helpers validate input length, cap phone-number length by country code, pin a
 * footer to the bottom and load a raw-resource background.
 */
package amodule.user.activity.login;

import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import amodule.main.MainTab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garretix.pregnancy.R;

public class LoginActivity extends AllActivity{

	public static final int STATUS_UNKNOWN = -1;
	public static final int STATUS_FAILED = -2;

    /**
     * Passed with appSecret to SMSSDK.initSDK in initLoginAvtivity, before the event handler is
     * registered.
     */
    public final String appKey = "YOUR_SMSSDK_APP_KEY";

    public final String appSecret = "YOUR_SMSSDK_APP_SECRET";

	public EventHandler smsEventHandler;

    /**
     * Created during construction, so the Handler binds to the Looper of the thread that builds
     * the activity.
     */
    Handler loginHandler = new Handler(new LoginMessageHandler(this));

    /**
     * Set by initLoginAvtivity. Every shown subclass passes itself, and it is later used as the
     * Context for LoginManager.loginByPhone and FileManager.loadShared.
     */
    public LoginActivity parentActivity;

    /**
     * Passed to startActivityForResult for the country list; subclasses compare it in
     * onActivityResult to recognise that result.
     */
    public int requestCode = 100;
	/**
	 * Default overlay text. A subclass can replace it before calling initLoginAvtivity, or pass a
	 * non-null loadingText, and it must do so before setCommonStyle copies it into the overlay.
	 */
	public String loadingText = "正在登录";

	/**
	 * Holds at most one running countdown, because startTimeCount cancels the previous one before
	 * replacing it.
	 */
	private TimeCount timeCount;

	/**
	 * Must run from onCreate before any findViewById, because requestWindowFeature is only
	 * accepted before setContentView adds content.
	 */
	@SuppressLint("Registered")
	public void initLoginAvtivity(LoginActivity avtivity,String title,String loadingText,int color,int layout) {
		// Compared with MainTab.closeLevel in onResume to decide whether this screen closes after
		// a login.
		level = 3;
		this.parentActivity = avtivity;
		if(loadingText != null){
			this.loadingText = loadingText;
		}
        // The value goes to setFeatureInt(FEATURE_CUSTOM_TITLE, ...) as a layout id. Resource ids
        // are positive, so the callers shown here always take the custom-title branch; zero or a
        // negative value gives a window with no title.
        if (color > 0) {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView(layout);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, color);
            TextView titleTv = ((TextView) findViewById(R.id.tK));
            // The title width is capped at window width minus 85dp. For example, with a 1080 px
            // window and dp2px returning 255, the title gets at most 825 px.
            int paddingPx = ToolsDevice.dp2px(this, 85);
            int windowWidth = ToolsDevice.getWindowPx(this).widthPixels;
            titleTv.setMaxWidth(windowWidth-paddingPx);
            titleTv.setText(title);
            findViewById(R.id.tA).setClickable(true);
            findViewById(R.id.tA).setOnClickListener(new BackClickListener(this));
            findViewById(R.id.tA).setVisibility(View.VISIBLE);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout);
        }
        isInitialized = true;
        setCommonStyle();
        // The instance is kept in a field so onDestroy can unregister the same handler that is
        // registered here.
        smsEventHandler = new SmsCodeEventHandler(this);
        SMSSDK.initSDK(this, appKey, appSecret);
        SMSSDK.registerEventHandler(smsEventHandler);

    }

    /**
     * Runs after setContentView. If the layout has no pg container, no overlays are built.
     */
    @Override
    public void setCommonStyle() {

        loadManager = new LoadManager(this);

        contentLayout = (RelativeLayout) findViewById(R.id.pg);

        if (contentLayout != null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Added first, so it sits under the reload button and the loading layout; addView
            // order sets the stacking order. #33000000 is ARGB black at about 20% opacity (0x33 of
            // 0xFF).
            maskView = new View(this);
            maskView.setBackgroundColor(Color.parseColor("#33000000"));
            maskView.setLayoutParams(params);
            maskView.setVisibility(View.GONE);
            contentLayout.addView(maskView);

            reloadButton = new Button(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            reloadButton.setBackgroundResource(R.drawable.vf);
            reloadButton.setClickable(true);
            reloadButton.setGravity(Gravity.CENTER);
            reloadButton.setText("网络连接失败，点击重试");
            reloadButton.setTextColor(Color.parseColor("#eeeeee"));
            reloadButton.setVisibility(View.GONE);
            // setPadding takes raw pixels, so the padding does not scale with screen density.
            int hor = 30, ver = 15;
            reloadButton.setPadding(hor, ver, hor, ver);
            reloadButton.setLayoutParams(layoutParams);
            contentLayout.addView(reloadButton);

            // Inflated with a null root, which drops the XML root's layout params; match_parent
            // params are set explicitly below.
            View loaderTab = mInflater.inflate(R.layout.dv, null);
            loadingLayout = (RelativeLayout) loaderTab;
            loadingImage = (ImageView) loadingLayout.findViewById(R.id.jO);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.c);
            loadingImage.startAnimation(operatingAnim);
            // Setting any click listener makes the overlay clickable, so touches stop at it and do
            // not reach the views behind it while it is visible.
            loadingLayout.setOnClickListener(new NoOpClickListener(this));
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            TextView tv = (TextView) loadingLayout.findViewById(R.id.ux);
            // initLoginAvtivity has already applied any override, so the overlay shows the
            // caller's text.
            tv.setText(loadingText);
            TextView msg = (TextView) loadingLayout.findViewById(R.id.uJ);
            Handler handler = new Handler();
            loadingLayout.setLayoutParams(layoutParams1);
            contentLayout.addView(loadingLayout);
        }
    }
    /**
     * The three third-party entries differ only in the code passed to LoginManager.loginByThrid: 1
     * here, 2 for WeiXin, 3 for Sina.
     */
    public void goQQLogin(View v){
        LoginManager.loginByThrid(this, 1);
    }

    public void goWeiXinLogin(View v){
        LoginManager.loginByThrid(this,2);
    }

    public void goSinaLogin(View v){
        LoginManager.loginByThrid(this,3);
    }

    public void userRegister(View v){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen finishes only when the user is logged in and MainTab.closeLevel is 3 or
        // lower. For example, closeLevel 1 closes this level-3 screen. In every other case
        // closeLevel is reset to 1000, so later screens stay open.
        if (MainTab.closeLevel <= level && LoginManager.isLogin()) {
            finish();
        } else {
            MainTab.closeLevel = 1000;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler from initLoginAvtivity and cancels the countdown, so onTick no
        // longer updates the button after the activity is gone.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);

    }

    /**
     * Returns true when the input passes. With must=true, a length equal to strLength fails; with
     * must=false, any other length fails. Each failure shows errToast. For example, isEqual(true,
     * "", 0, msg) toasts and returns false. A null str1 throws NullPointerException.
     */
    public boolean isEqual(boolean must,String str1,int strLength,String errToast){
        boolean noError = true;
        if(must){
            if(str1.length() == strLength){
                noError = false;
                Tools.showToast(this, errToast);
            }
        }else{
            if(str1.length() != strLength){
                noError = false;
                Tools.showToast(this, errToast);
            }
        }
        return noError;
    }

    @Override
    public void onBackPressed() {
        // While the loading overlay is showing, the first back press only hides it and the
        // activity stays open.
        if(loadingLayout.getVisibility() == View.VISIBLE){
            loadingLayout.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }

	public void reqIdentifyCode(String zoom,String phoneNumber,Button button,Context ctx){
		// The countdown starts before the request, so the button is locked even while the SMSSDK
		// call is in flight. Results are delivered to smsEventHandler.
		startTimeCount(button);
        SMSSDK.getVerificationCode(zoom, phoneNumber);
    }

	public void startTimeCount(Button codeBtn)
	{
		if (timeCount != null) {
			timeCount.cancel();
		}
		// Runs 90 s with 1 s ticks, so the button stays disabled for about 90 seconds.
		timeCount = new TimeCount(90000, 1000,codeBtn);
		timeCount.start();
	}

	/**
	 * An inner class, so it can use the activity's getResources. Each tick disables and restyles
	 * the button, and onFinish makes it clickable again.
	 */
	public class TimeCount extends CountDownTimer
	{
		Button codeBtn;
		public TimeCount(long millisInFuture, long countDownInterval,Button codeBtn)
		{
			super(millisInFuture, countDownInterval);
			this.codeBtn = codeBtn;
		}

		@Override
		public void onFinish()
		{
			codeBtn.setBackgroundResource(R.drawable.H);
			codeBtn.setTextColor(getResources().getColor(R.color.kc));
			codeBtn.setClickable(true);
			codeBtn.setText("重新获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			codeBtn.setBackgroundResource(R.drawable.tS);
			codeBtn.setTextColor(getResources().getColor(R.color.ka));
			codeBtn.setClickable(false);
			// Integer division drops the fraction. For example, 45300 ms left shows "(45)重新获取".
			codeBtn.setText("(" + millisUntilFinished / 1000 + ")重新获取");
		}
	}

    public void setBackground(int id, int drawable) {
        ImageView deepLoginImg = (ImageView) findViewById(id);
        deepLoginImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The drawable argument is read as a raw resource stream and decoded into a bitmap, rather
        // than loaded through setImageResource.
        Bitmap bitmap = ToolsImage.inputStreamTobitmap(deepLoginImg.getResources().openRawResource(drawable));
        deepLoginImg.setImageBitmap(bitmap);
    }

	/**
	 * 如果视图高未占满屏幕剩余高度，将尾部控件固定在底部
	 */
	public void addFooterViewToScro(LinearLayout scrollToListView, View footerView, RelativeLayout container) {
		int scroHeight = Tools.getMeasureHeight(scrollToListView);
		int windowHeight = ToolsDevice.getWindowPx(this).heightPixels;
		// For example, content measured at 1200 px in a 1920 px window is shorter, so the footer
		// is moved; content at least as tall as the window leaves the footer in the scroll flow.
		if(scroHeight < windowHeight){
			((RelativeLayout)footerView.getParent()).removeView(footerView);
			// The footer's existing RelativeLayout params are reused and only gain
			// ALIGN_PARENT_BOTTOM, so the footer must already sit in a RelativeLayout and
			// container must be one too.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerView.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			container.addView(footerView);
		}
	}

	/**
	 * 设置手机号及账号输入框长度限制
	 */
	public void setMaxLength(EditText phoneNumber,String zoom) {
		// Country code "86" caps input at 11 characters; any other code, or null, allows 50.
		// setFilters replaces any filters already on the field.
		if(zoom !=null && zoom.equals("86")){
			phoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11 )  });
		}else{
			phoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50 )  });
		}
	}
}
