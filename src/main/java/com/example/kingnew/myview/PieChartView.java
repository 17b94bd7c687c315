/*
 * Pie chart view. setDatas sums the absolute values into a total and passes both to setValues,
 * which stores them and redraws. onMeasure derives the centre and a radius of two fifths of the
 * shorter side. onDraw paints a background circle, then one wedge per non-zero value starting at
 * angle 0, each with a percentage label joined to the wedge by a short horizontal line. When the
 * total is not positive it draws a placeholder text instead.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Random;

import me.kingnew.nongdashi.R;

public class PieChartView extends View {
	private int radius = 0;
	private int centerX;
	private int centerY;
	DecimalFormat percentFormat=new DecimalFormat("#0.0");
	private Paint paint;
	/**
	 * Static, so every constructor overwrites these with dp-based sizes that all instances then
	 * share.
	 */
	private static int labelTextSize = 28;
	private static int labelMargin = 48;
	private static int labelPadding = 14;
	/**
	 * setDatas passes the sum of the absolute values as total, so the wedge sweeps then add up to
	 * 360 degrees.
	 */
	private double[] values = { 0 };
	private double total = 0;
	/**
	 * Values beyond the length of this array get random opaque colours instead.
	 */
	private int colors[] = { Color.RED, Color.GREEN, Color.BLUE };
	
	Random random = new Random();
	public void setValues(double[] pvalues,double total) {
		this.values = pvalues;
		this.total = total;
		invalidate();
	}

	public PieChartView(Context context) {
		this(context, null);
	}
	
	public PieChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		 paint = new Paint();
		 labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
		 labelMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
		 labelPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 在绘制背景之前抗锯齿
		paint.setAntiAlias(true);// 抗锯齿
		paint.setColor(getResources().getColor(R.color.backgroudcolor));
		// Drawn first so that the wedges cover it. Before the first measure radius is 0, so
		// nothing shows.
		canvas.drawCircle(centerX, centerY, radius, paint);
		// 判断有没有数据，有数据才画饼图
		if (total > 0 && values.length > 0) {
			RectF oval = new RectF(centerX - radius, centerY - radius, centerX
					+ radius, centerY + radius);// 确定一个画饼图的矩形
			paint.setTextSize(labelTextSize);
			float startAngel = 0;// 默认起始角度，因为是重复利用，所以定位一个变量。
			int len = values.length;
			// The same seed on every draw gives the extra slices the same colours each time.
			random.setSeed(0);

			for (int i = 0; i < len; i++) {

				if (values[i] != 0) {
					if (i < colors.length) {
						paint.setColor(colors[i]);
					} else {
						// 颜色不够时随机生成一个不透明的颜色
						int randomInt = 0xff000000 | random.nextInt(0x1000000);
						paint.setColor(randomInt);
					}
					paint.setStrokeWidth(1);
					// The sweep uses the absolute value, so a negative value still gets a positive
					// wedge. Values 30 and -10 give a total of 40 and sweeps of 270 and 90
					// degrees.
					float sweep = (float) (Math.abs(values[i]) / total) * 360;
					
					// The label keeps the sign, so -10 out of 40 reads "-25.0%". A share that
					// rounds to 0.0 or -0.0 gets no label and no leader line.
					String label = percentFormat.format(values[i]/total*100);
					if(!percentFormat.format(0.0).equals(label) && !percentFormat.format(-0.0).equals(label)){
						label +="%";
					}else{
						label = "";
					}
					
					canvas.drawArc(oval, startAngel + 0, sweep, true, paint);
					
					
					float midAngel = 0;
					// midAngel is the middle of the wedge in canvas degrees, measured clockwise
					// from three o'clock. The branches below pick the quadrant: up to 90 is lower
					// right, up to 180 lower left, up to 270 upper left and up to 360 upper right.
					midAngel = startAngel + sweep / 2.0f;
					startAngel += sweep;
					if (midAngel >= 0) {
						float vx = 0, vy = 0;//圆上的连线起点
						float hx = 0, hy = 0;//连线终点
						float tx=0;//文字
						paint.setStrokeWidth(2);
						// Right half: the line runs outward to the right, and the text starts half
						// a text size beyond its end.
						if (midAngel <= 90) {

							vx = centerX + (float) (radius
									* Math.cos((midAngel * Math.PI / 180)));
							vy = (float) (centerY + radius
									* Math.sin((midAngel * Math.PI / 180)));
							hx = vx + labelMargin;
							hy = vy;
							tx = hx+labelTextSize/2;

						} else if (midAngel <= 180) {
							vx = (float) (centerX - radius
									* Math.sin(((midAngel - 90) * Math.PI / 180)));
							vy = (float) (centerY + radius
									* Math.cos(((midAngel - 90) * Math.PI / 180)));
							hx = vx - labelMargin;
							hy = vy;
							// Left half: the text is moved left by an estimate of the label's
							// width, half a text size for each character plus one. With size 28,
							// "25.0%" starts 84 px left of the line's end.
							tx = hx-labelTextSize*(label.length()+1)/2;

						} else if (midAngel <= 270) {
							vx = (float) (centerX - radius
									* Math.cos(((midAngel - 180) * Math.PI / 180)));
							vy = (float) (centerY - radius
									* Math.sin(((midAngel - 180) * Math.PI / 180)));
							hx = vx - labelMargin;
							hy = vy;
							tx = hx-labelTextSize*(label.length()+1)/2;
							

						} else if (midAngel <= 360) {
							vx = (float) (centerX + radius
									* Math.sin(((midAngel - 270) * Math.PI / 180)));
							vy = (float) (centerY - radius
									* Math.cos(((midAngel - 270) * Math.PI / 180)));
							hx = vx + labelMargin;
							hy = vy;
							tx = hx+labelTextSize/2;

						}
						//文字y坐标计算
						float ty = vy +labelPadding/3;

						if(!TextUtils.isEmpty(label)){
							//绘制线条
							canvas.drawLine(vx, vy, hx, hy, paint);
							//绘制文字
							canvas.drawText(label,tx, ty, paint);
						}
						
					}
				}
			}
		}
		else {
			float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
			paint.setColor(getResources().getColor(R.color.texthintcolor));
			paint.setTextSize(textSize);
			// Shifted two text sizes left and half a size down to roughly centre the
			// four-character text.
			canvas.drawText("暂无数据", centerX-textSize*2, centerY+textSize/2, paint);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The size is taken from the specs as given, whatever their mode. A 600x400 view gives
		// radius 160 and centre (300, 200).
		if(width>height){
			radius = height *2/5;
		}else {
			radius = width *2/5;
		}
		centerX = width /2;
		centerY = height/2;
		this.setMeasuredDimension(width,height);
	}
	
	/**
	 * Does not invalidate, so the new colours appear on the next draw.
	 */
	public void setColors(int[] colors){
		this.colors = colors;
	}
	
	/**
	 * The absolute values are used only for the total; the array passed to setValues keeps its
	 * signs.
	 */
	public void setDatas(double ... datas){
		double total = 0;
		for (double d : datas) {
			if(d<0){
				d = -d;
			}
			total = total +d;
			
		}
		setValues(datas, total);
	}
}
