/*
 * Builds a dialog whose window shows an inflated layout with a title and up to three text buttons
 * (confirm, neutral, cancel), sized as fractions of the screen. The constructor looks up the views
 * and sends the buttons' clicks to this object. setValue fills the texts and hides any button
 * passed null, and show() puts the layout into the dialog window. Each button click first
 * dismisses the dialog and then reports to the optional onDialogClick listener.
 */
package acore.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretix.pregnancy.R;

/**
 *
 * 方法描述：自定义dialog
 *
 */
public class CustomDialog implements View.OnClickListener {
	private Activity activity;
	private Dialog dialog;
	private LinearLayout.LayoutParams layoutParams;
	private TextView titleView, confirmButton, neutralButton, cancelButton;
	private LinearLayout contentLayout;
	private View confirmDivider, cancelDivider;

	/**
	 * Optional; when it is null, a button click only dismisses the dialog.
	 */
	private onDialogClick listener;

	/**
	 *
	 * 自定义dialog
	 *
	 * @param activity
	 *            ：activity
	 * @param screenHeightRatio
	 *            ：dialog高占手机屏幕的比例(0~1)
	 * @param screenWidthRatio
	 *            ：dialog宽占手机屏幕的比例(0~1)
	 * @param titleGravity
	 *            ：标题对齐方式
	 */
	public CustomDialog(Activity activity, float screenHeightRatio, float screenWidthRatio, int titleGravity) {
		this.activity = activity;
		contentLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.aK, null);
		//标题
		titleView = (TextView) contentLayout.findViewById(R.id.dd);
		titleView.setGravity(titleGravity);
		//确定
		confirmButton = (TextView) contentLayout.findViewById(R.id.da);
		confirmDivider = contentLayout.findViewById(R.id.db);
		confirmButton.setOnClickListener(this);
		//中间
		neutralButton = (TextView) contentLayout.findViewById(R.id.dc);
		neutralButton.setOnClickListener(this);
		//取消
		cancelButton = (TextView) contentLayout.findViewById(R.id.cY);
		cancelDivider = contentLayout.findViewById(R.id.cZ);
		cancelButton.setOnClickListener(this);
		//适配大小
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels, height = outMetrics.heightPixels;
		// Pixel size is fixed once here from the screen metrics and truncated by the int cast;
		// e.g. a 1080×1920 screen with width ratio 0.8 and height ratio 0.3 gives 864×576.
		layoutParams = new LinearLayout.LayoutParams((int) (width * screenWidthRatio), (int) (height * screenHeightRatio));
		//dialog
		dialog = new AlertDialog.Builder(activity).create();
	}

	//设置值
	public void setValue(String title, String confirm, String neutral, String cancel) {
		titleView.setText(title);
		//确定键
		if (confirm == null) {
			confirmButton.setVisibility(View.GONE);
			confirmDivider.setVisibility(View.GONE);
		} else {
			confirmButton.setVisibility(View.VISIBLE);
			confirmDivider.setVisibility(View.VISIBLE);
			confirmButton.setText(confirm);
		}
		//中间按钮
		if (neutral == null) {
			// The neutral button has no divider of its own, so only the button is toggled.
			neutralButton.setVisibility(View.GONE);
		} else {
			neutralButton.setVisibility(View.VISIBLE);
			neutralButton.setText(neutral);
		}
		//取消
		if (cancel == null) {
			cancelButton.setVisibility(View.GONE);
			cancelDivider.setVisibility(View.GONE);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
			cancelDivider.setVisibility(View.VISIBLE);
			cancelButton.setText(cancel);
		}
	}

	public void setCanceledOnTouchOutside(boolean outside) {
		dialog.setCanceledOnTouchOutside(outside);
	}

	public void show() {
		dialog.show();
		// The layout is installed after show() so that the AlertDialog's own content, set up when
		// it is first shown, does not replace it; layoutParams applies the size computed in the
		// constructor.
		dialog.getWindow().setContentView(contentLayout, layoutParams);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.da://确定
			// The dialog is dismissed before the callback, so the listener runs with it already
			// closed; the same order holds for all three buttons.
			dialog.dismiss();
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		case R.id.dc://中间
			dialog.dismiss();
			if (listener != null) {
				listener.onNeutral();
			}
			break;
		case R.id.cY://取消
			dialog.dismiss();
			if (listener != null) {
				listener.onCancel();
			}
			break;
		}
	}

	public void setOnDialogClick(onDialogClick listener) {
		this.listener = listener;
	}

	public interface onDialogClick {
		public void onConfirm();
		public void onNeutral();
		public void onCancel();
	}
}
