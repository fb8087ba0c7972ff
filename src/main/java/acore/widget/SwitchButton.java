/*
 * A self-drawn on/off switch. A click flips checked, redraws and notifies the OnChangeListener,
 * while setChecked only redraws. onMeasure asks for 50 by 30 dp, and onDraw paints a rounded track
 * with a white knob at the right end when on and the left end when off. A
 * SwitchButtonTouchListener is attached at construction as well.
 */
package acore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并通知OnChangeListener。
 */
public class SwitchButton extends View implements View.OnClickListener {
	/** 当前是否打开 */
	public boolean checked = false;
	private OnChangeListener changeListener;
	/**
	 * Shared by both shapes in onDraw; its colour is set again before each shape is drawn.
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(this);
		setOnTouchListener(new SwitchButtonTouchListener(this));
	}

	public boolean isChecked() {
		return checked;
	}

	/** 设置状态，不通知监听 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.changeListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The state flips before the listener runs, so onChange receives the new value.
		setChecked(!checked);
		if (changeListener != null) {
			changeListener.onChange(this, checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		// resolveSize keeps the wanted size unless the parent's spec forces or caps it; at density
		// 2 this asks for 100 by 60 px.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float height = getHeight();
		// Half the height makes the track ends semicircles and lets the knob span the full height.
		float radius = height / 2;
		// 底：开为主题色，关为灰色
		paint.setColor(checked ? 0xffF06292 : 0xffdddddd);
		rect.set(0, 0, getWidth(), height);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// 圆钮：开在右，关在左
		paint.setColor(0xffffffff);
		float cx = checked ? getWidth() - radius : radius;
		// The knob is 2 px smaller in radius than the track end, leaving a thin track border
		// around it.
		canvas.drawCircle(cx, radius, radius - 2, paint);
	}

	public interface OnChangeListener {
		public void onChange(SwitchButton sb, boolean state);
	}
}
