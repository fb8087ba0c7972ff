/*
 * Full-screen screen that works either as a timed ad or as a first-run guide, chosen by the "type"
 * extra that Welcome passes. onCreate reads the extras, loads the cached welcome info, builds the
 * guide pager and ad image, then in "ad" mode bumps the statAdCount counter and starts a TimeCount
 * countdown ending in jumpToMain. In "introdece" mode it marks first start done, copies an asset
 * file and shows the guide. The jumped flag keeps jumpToMain to a single run and makes it do
 * nothing after onBackPressed.
 */
package com.garretix.pregnancy;

import acore.logic.AppCommon;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterViewPager;
import acore.tools.FileManager;
import acore.tools.ToolsImage;

import amodule.main.MainTab;
import amodule.other.activity.SelectMyState;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import java.util.Map;

public class Introduce extends AllActivity implements View.OnClickListener {
	ImageView adImage;
	TextView enterButton;
	LinearLayout indicatorLayout;
	private Map<String, String> welcomeInfo;
	private ViewPager viewPager;
	private TextView countdownText;
	/**
	 * Three guide pages; initGuidePages also adds one indicator dot per image.
	 */
	private int[] guideImages = { R.drawable.sD, R.drawable.sE, R.drawable.sF };
	// 是否已经跳转了
	private boolean jumped = false;
	/**
	 * Seconds the ad stays up, replaced by the welcome info's display_duration when present.
	 */
	private int displayDuration = 3;
	private String type = "";
	/**
	 * MainTab receives this url; an ad tap replaces it with the ad's jump_to target.
	 */
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bn = getIntent().getExtras();
		if (bn != null) {
			// Missing keys give null; a null type runs neither branch below, and a null url is
			// skipped by jumpToMain.
			type = bn.getString("type");
			url = bn.getString("url");
		}
		initActivity("", 2, 0, 0, R.layout.bc);
		// Must be loaded before initView, which reads img_url from it.
		welcomeInfo = AppCommon.getWelcomeInfo();
		initView();
		if (welcomeInfo != null && !TextUtils.isEmpty(welcomeInfo.get("display_duration"))) {
			displayDuration = Integer.parseInt(welcomeInfo.get("display_duration"));
		}
		TimeCount time;
		if ("ad".equals(type)) {
			String statAdCount = FileManager.loadShared(this, "appInfo", "statAdCount").toString();
			int count = TextUtils.isEmpty(statAdCount) ? 0 : Integer.parseInt(statAdCount);
			// Counts ad showings in shared preferences; Welcome compares this count with
			// display_count to decide whether to show the ad again.
			FileManager.saveShared(this, "appInfo", "statAdCount", ++count + "");
			// With the default 3, the timer runs 4000 ms ticking each second; update shows whole
			// seconds by integer division.
			time = new TimeCount((1 + displayDuration) * 1000, 1000, countdownText);
			time.start();
			// Ad mode shows io and hides iq; guide mode below does the reverse.
			findViewById(R.id.io).setVisibility(View.VISIBLE);
			findViewById(R.id.iq).setVisibility(View.GONE);
		} else if ("introdece".equals(type)) {
			// Welcome checks this flag, so later launches skip the guide.
			FileManager.saveShared(this, "appInfo", "once_start_app", "true");
			String content = FileManager.getFromAssets(this, "indexDataBY");
			FileManager.saveFileToCompletePath(FileManager.getDataDir() + "indexDataBY", content, false);
			AppCommon.saveUserState(1, "", "");
			findViewById(R.id.io).setVisibility(View.GONE);
			findViewById(R.id.iq).setVisibility(View.VISIBLE);
		}
	}

	// 计时器类
	public class TimeCount extends CountDownTimer {
		TextView countView;

		public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			countView = tv;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Forces the label to "0s" before leaving.
			update(0);
			if (!jumped) {
				jumpToMain();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			update(millisUntilFinished);
		}

		private void update(long millisUntilFinished) {
			String text = "跳过\n" + (millisUntilFinished / 1000) + "s";
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			// For "跳过\n3s" the newline is at index 2, so the span covers index 3, the digit; with
			// two-digit counts only the first digit is coloured.
			ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#E55658")), text.indexOf("\n") + 1, text.indexOf("\n") + 2,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			countView.setText(ssb);
		}
	}

	// 初始化控件和监听
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.it);
		adImage = (ImageView) findViewById(R.id.in);
		countdownText = (TextView) findViewById(R.id.ip);
		enterButton = (TextView) findViewById(R.id.is);

		indicatorLayout = (LinearLayout) findViewById(R.id.ir);
		initGuidePages();
		// Loaded asynchronously; only flags of 50 or more are treated as a delivered bitmap.
		if (welcomeInfo != null && welcomeInfo.get("img_url") != null) {
			ReqInternet.in().loadImageFromUrl(welcomeInfo.get("img_url"), new InternetCallback(this) {

				@Override
				public void loaded(int flag, String url, Object imgBitmap) {
					if (flag >= 50) {
						adImage.setImageBitmap((Bitmap) imgBitmap);
					}
				}
			}, "long");
		}
		// All three views route to onClick, which switches on their ids.
		adImage.setOnClickListener(this);
		countdownText.setOnClickListener(this);
		enterButton.setOnClickListener(this);
	}

	private void initGuidePages() {
		ImageView[] guideImageViews = new ImageView[guideImages.length];
		for (int i = 0; i < guideImages.length; i++) {
			ImageView imageView = new ImageView(this);
			Bitmap bm = ToolsImage.inputStreamTobitmap(getResources().openRawResource(guideImages[i]));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageBitmap(bm);
			guideImageViews[i] = imageView;
			View view = LayoutInflater.from(this).inflate(R.layout.bd, null);
			// One dot per guide page, so dot indexes match page positions.
			indicatorLayout.addView(view);
		}
		AdapterViewPager adapterViewPager = new AdapterViewPager(guideImageViews);
		viewPager.setAdapter(adapterViewPager);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Pages 0 and 1 get the white "直接进入" style, any later page the pink "马上体验" style.
				if (position < 2) {
					enterButton.setText("直接进入");
					enterButton.setTextColor(Color.parseColor("#FFFFFF"));
					enterButton.setBackgroundResource(R.drawable.um);
				} else {
					enterButton.setText("马上体验");
					enterButton.setTextColor(Color.parseColor("#FC8AA9"));
					enterButton.setBackgroundResource(R.drawable.uk);
				}
				int childCount = indicatorLayout.getChildCount();
				if (childCount > 1) {
					for (int i = 0; i < childCount; i++) {
						indicatorLayout.getChildAt(i).setSelected(i == position);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Marks the first dot because onPageSelected is not called for the initial page.
		indicatorLayout.getChildAt(0).setSelected(true);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The countdown text doubles as a skip button.
		case R.id.ip:
			jumpToMain();
			break;
		// An ad tap leaves only when jump_to is set, passing it on as the url.
		case R.id.in:
			if (welcomeInfo != null && welcomeInfo.get("jump_to") != null) {
				url = welcomeInfo.get("jump_to");
				jumpToMain();
			}
			break;
		// The enter button leaves through onBackPressed, to SelectMyState instead of MainTab.
		case R.id.is:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Setting jumped first stops a pending countdown onFinish from also opening MainTab.
		jumped = true;
		Intent intent = new Intent(this, SelectMyState.class);
		startActivity(intent);
		finish();
	}

	private void jumpToMain() {
		if (jumped) return;
		jumped = true;
		Intent intent = new Intent(this, MainTab.class);
		// The url extra is added only when non-empty.
		if (!TextUtils.isEmpty(url)) {
			intent.putExtra("url", url);
		}
		startActivity(intent);
		finish();
	}
}
