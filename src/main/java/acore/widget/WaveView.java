/*
 * Draws a translucent sine-wave fill shaped as a circle or a rectangle, with an optional circular
 * border. On every size change, createShader paints one wave period across the view into a bitmap
 * and wraps it in a BitmapShader. onDraw then scales and moves that shader by the amplitude,
 * wavelength, shift and water-level ratios, so changing those ratios moves the wave without
 * repainting the bitmap. No fill is drawn until setShowWave(true) is called and the view has a
 * non-zero size.
 */
package acore.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 方法描述：波浪图案
 *
 */
public class WaveView extends View {
	
	private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
	private static final float DEFAULT_WAVE_LENGTH_RATIO = 1.0f;
	private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
	private static final float DEFAULT_WAVE_SHIFT_RATIO = 0.0f;

	/**
	 * Stays null until the view has a size; while it is null, onDraw draws no fill.
	 */
	private BitmapShader shader;
	private Matrix shaderMatrix;
	private Paint wavePaint, borderPaint;
	private boolean showWave;

	private float amplitude; // height of wave (pixels)
	private float waterLevel; // height of water (pixels)
	private double angularFrequency; // horizontal "speed" of wave
	private float viewWidth; // width of circular view
	
	/**
	 * 自定义参数
	 */
	private String shape="circle"; //水波形状   circle--圆形  rect--矩形
	/**
	 * Color and alpha are read only inside createShader, so new values take effect at the next
	 * createShader call, not at the next draw; Color.parseColor throws there on a string it cannot
	 * read.
	 */
	private String color="#Fe6E98"; //水波颜色
	private int alpha=40; //水波颜色透明度
	
	private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;//这些变量控制水波动画效果
	private float waveLengthRatio = DEFAULT_WAVE_LENGTH_RATIO;
	private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
	private float waveShiftRatio = DEFAULT_WAVE_SHIFT_RATIO;
	

	public float getWaveShiftRatio() {
		return waveShiftRatio;
	}

	public void setWaveShiftRatio(float waveShiftRatio) {
		if (this.waveShiftRatio != waveShiftRatio) {
			this.waveShiftRatio = waveShiftRatio;
			this.invalidate();
		}
	}

	public float getWaterLevelRatio() {
		return waterLevelRatio;
	}

	public void setWaterLevelRatio(float waterLevelRatio) {
		if (this.waterLevelRatio != waterLevelRatio) {
			this.waterLevelRatio = waterLevelRatio;
			this.invalidate();
		}
	}

	public float getAmplitudeRatio() {
		return amplitudeRatio;
	}

	public void setAmplitudeRatio(float amplitudeRatio) {
		if (this.amplitudeRatio != amplitudeRatio) {
			this.amplitudeRatio = amplitudeRatio;
			this.invalidate();
		}
	}

	public float getWaveLengthRatio() {
		return waveLengthRatio;
	}

	public void setWaveLengthRatio(float waveLengthRatio) {
		this.waveLengthRatio = waveLengthRatio;
	}

	public boolean isShowWave() {
		return showWave;
	}

	public void setShowWave(boolean showWave) {
		this.showWave = showWave;
	}
	

	public WaveView(Context context) {
		super(context);
		initPaints();
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	
	/**
	 * 初始化画笔
	 */
	private void initPaints() {
		shaderMatrix = new Matrix();
		wavePaint = new Paint();
		wavePaint.setAntiAlias(true);

	}
	/**
	 * 
	 * 方法描述:设置边框信息
	 * 
	 */
	public void setBorder(int width, int color) {
		// The border paint is created on first use, so until this is called no border is drawn and
		// the circular fill uses the full half-width as radius.
		if (borderPaint == null) {
			borderPaint = new Paint();
			borderPaint.setStyle(Paint.Style.STROKE);
		}
		borderPaint.setColor(color);
		borderPaint.setStrokeWidth(width);
		invalidate(); // cause a redraw
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		createShader();
	}

	/**
	 * 
	 * 方法描述:生成水波图案
	 * 
	 */
	public void createShader() {
		// Before layout the size is zero and Bitmap.createBitmap would reject it, so the shader
		// stays null.
		if (getWidth() <= 0 || getHeight() <= 0) {
			return;
		}

		/* 波形的角速度，值比波形的宽度 */
		angularFrequency = 2 * Math.PI / getWidth();
		/* 根据背景高度，来确定波形的高度 */
		amplitude = getHeight() * DEFAULT_AMPLITUDE_RATIO;

		// The bitmap is built with the default ratios, and onDraw rescales it to the current ones;
		// e.g. width 300 and height 200 give one 2π period over 300 px, amplitude 10 and water
		// level 100.
		waterLevel = getHeight() * DEFAULT_WATER_LEVEL_RATIO;

		viewWidth = getWidth();

		Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(createBitmap); // 使用bitmap作为画布, bitmap +
													// canvas 二合一.
		float shaderLineY = viewWidth / 3f;
		final float shaderWidth = getWidth();
		final float shaderHeight = getHeight();
		Paint wavePaint = new Paint(); // 画笔
		wavePaint.setColor(Color.parseColor(color));
		wavePaint.setAlpha(alpha); // 透明度
		wavePaint.setAntiAlias(true);
		// Each pixel column is filled from the wave's y down to the bottom; in the example, x = 75
		// gives sin(π/2) = 1, so that column starts at y = 110, since y grows downward.
		for (float beginX = 0; beginX < shaderWidth; beginX++) {
			final double wx = beginX * angularFrequency;
			int beginY = (int) (waterLevel + amplitude * Math.sin(wx)); // 从水平中线老画波形。
			/* 绘制波形以下区域 */
			canvas.drawLine(beginX, beginY, beginX, shaderHeight, wavePaint);
			float shiftedX = (beginX + shaderLineY) % shaderWidth;
		}
		// Because the bitmap holds exactly one period, REPEAT lets a horizontal shift wrap around
		// without a seam; CLAMP repeats the top and bottom rows, so raising the water level keeps
		// the area below the wave filled.
		shader = new BitmapShader(createBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP); // TileMode.REPEAT
																					// 两边封装方式。

		if (this.wavePaint.getShader() != null) {
			// reset() clears every paint setting, so anti-aliasing is set again before the new
			// shader is attached.
			this.wavePaint.reset(); // 重置笔刷
			this.wavePaint.setAntiAlias(true);
		}
		this.wavePaint.setShader(shader);// 渲染着色器，加上底部波形。
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 控件宽高测量
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With the wave off or no shader, the fill shader is removed and only the border, if any,
		// is drawn.
		if (!showWave || shader == null) {
			wavePaint.setShader(null);
		} else {
			if (wavePaint.getShader() == null) {
				wavePaint.setShader(shader); // 重新加上底部波形。
			}

			/**
			 * 正弦波形的那条线，基线，从中间为0各点开始向上向下。
			 */
			// 基线与背景高度，即 增幅率
			shaderMatrix.setScale(waveLengthRatio / DEFAULT_WAVE_LENGTH_RATIO, amplitudeRatio / DEFAULT_AMPLITUDE_RATIO,
					0, waterLevel);
			// 1.向右平移 偏移率 * View的宽度； 2.向上平移 （基线标准高度 - 基线所在高度）的偏移量。
			 shaderMatrix.postTranslate(waveShiftRatio * getWidth(),
			 (DEFAULT_WATER_LEVEL_RATIO - waterLevelRatio) * getHeight());
			// Scaling is relative to the defaults and centered on the water line: amplitudeRatio
			// 0.1 doubles the wave height. The wave moves right by waveShiftRatio × width and up
			// by (0.5 − waterLevelRatio) × height, e.g. a ratio of 0.7 at height 200 lifts it 40
			// px.
			shader.setLocalMatrix(shaderMatrix);

			 // A shape other than "circle" or "rect" draws no fill; the circle radius subtracts
			 // the whole border width so the fill ends at the stroke's inner edge.
			 if (this.shape.equals("circle")) {
			 // border's width
			 float mBorderWidth = borderPaint == null ? 0 : borderPaint
			 .getStrokeWidth();
			 float mRadius = getWidth() / 2f - mBorderWidth;
			 // draw inner cycle（内圆）. 
			 canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mRadius,
			 wavePaint); 
			 }else if(this.shape.equals("rect")){
				 //画长方形
				 canvas.drawRect(0, 0, getWidth(), getHeight(), wavePaint);
			 }
		}
		// draw 圆形边线. draw black circle border
		if (borderPaint != null) {
			// The stroke is centered on the path, so shrinking the radius by half the stroke width
			// keeps the whole border inside the view.
			float rIsland = (getWidth() - borderPaint.getStrokeWidth()) / 2f;
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, rIsland, borderPaint);
		}

	}

	public void setType(String shape) {
		this.shape = shape;
	}

	public String getType() {
		return shape;
	}

	public String getmColor() {
		return color;
	}

	public void setmColor(String color) {
		this.color = color;
	}

	public int getmAhpla() {
		return alpha;
	}

	public void setmAhpla(int alpha) {
		this.alpha = alpha;
	}
}
