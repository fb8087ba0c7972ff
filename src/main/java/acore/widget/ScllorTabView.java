/*
 * Draws a horizontal gradient bar whose position follows the pages. The width is split into tabNum
 * equal cells, and the bar is centred at (currentNum + offset + 0.5) cells. Its length is
 * lineLength capped at one cell, or a full cell when lineLength is 0.
 */
package acore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 标签下方的滑动条：宽度均分为tabNum格，在当前格居中画一条线，随页面滑动平移。
 */
public class ScllorTabView extends View {
	private int tabNum = 1;
	private int currentNum = 0;
	private float offset = 0f;
	private int startColor = 0xffF06292, endColor = 0xffF06292;
	/** 线长(px)，0表示与格同宽 */
	private int lineLength = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ScllorTabView(Context context) {
		super(context);
	}

	public ScllorTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabNum(int tabNum) {
		// At least 1, so the cell width in onDraw never divides by zero.
		this.tabNum = Math.max(tabNum, 1);
		invalidate();
	}

	public void setCurrentNum(int currentNum) {
		this.currentNum = currentNum;
		this.offset = 0f;
		invalidate();
	}

	/** 线从左到右由startColor渐变到endColor */
	public void setSelectedColor(int startColor, int endColor) {
		this.startColor = startColor;
		this.endColor = endColor;
		invalidate();
	}

	/** @param lengthDp 线长(dp) */
	public void setLineLength(Context context, int lengthDp) {
		this.lineLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lengthDp, context.getResources().getDisplayMetrics());
		invalidate();
	}

	/** 页面滑动：position为左边的页，offset为滑向下一页的比例(0~1) */
	public void setOffset(int position, float offset) {
		this.currentNum = position;
		this.offset = offset;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float tabWidth = getWidth() / (float) tabNum;
		float length = lineLength > 0 ? Math.min(lineLength, tabWidth) : tabWidth;
		// Example: width 900 and tabNum 3 give 300px cells; currentNum 1 with offset 0.5 centres
		// the bar at 600, and a 100px line spans 550 to 650.
		float center = (currentNum + offset + 0.5f) * tabWidth;
		float left = center - length / 2, right = center + length / 2;
		// The gradient is rebuilt from the current ends on each draw, so the colours travel with
		// the bar.
		paint.setShader(new LinearGradient(left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
		canvas.drawRect(left, 0, right, getHeight(), paint);
	}
}
