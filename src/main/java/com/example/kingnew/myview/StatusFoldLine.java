/*
 * Draws values as points joined by a line in the theme colour, scaled so the largest value reaches
 * the top margin. Each point has its value above it, and each slot has the date startMs plus i
 * days below the axis. startMs is set from outside, by StatusFoldLineView, before setValues. The
 * measured width grows with the number of values, which lets a horizontal scroller pan across
 * them.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import me.kingnew.nongdashi.R;

/**
 * A fold line of one value per day, a slot per day with its date under the axis. Negative values
 * are not drawn: their day is marked in blue on the axis.
 */
public class StatusFoldLine extends View {

    private double[] values = {};
    long startMs;
    private float d = getResources().getDisplayMetrics().density;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StatusFoldLine(Context context) {
        this(context, null);
    }

    public StatusFoldLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setValues(double[] values) {
        // A null array becomes empty, and onDraw then draws nothing.
        this.values = values == null ? new double[0] : values;
        // The width depends on the number of values, so layout has to run again, not only a
        // redraw.
        requestLayout();
        invalidate();
    }

    public boolean hasNegative() {
        for (double v : values) if (v < 0) return true;
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 dp per value and 200 dp of height: 7 values at density 2 want 700 x 400 px.
        setMeasuredDimension(resolveSize((int) (values.length * 50 * d), widthMeasureSpec), resolveSize((int) (200 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = values.length;
        if (n == 0) return;
        float step = (float) getWidth() / n, top = 24 * d, bottom = getHeight() - 24 * d;
        double max = 0;
        for (double v : values) max = Math.max(max, v);
        // max starts at 0, so only positive values set the scale. If none are positive it is 1,
        // which avoids dividing by zero.
        if (max == 0) max = 1;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(d);
        canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
        DecimalFormat valueFormat = new DecimalFormat("0.##");
        int lineColor = getResources().getColor(R.color.the_theme_color);
        float px = 0, py = 0;
        for (int i = 0; i < n; i++) {
            // 0 lands on the axis and max on top. With height 400 and d = 2 (top 48, bottom 352),
            // value 5 of max 10 gives y = 352 - 0.5*304 = 200.
            float x = step * i + step / 2, y = (float) (bottom - values[i] / max * (bottom - top));
            paint.setColor(Color.GRAY);
            canvas.drawText(dayFormat.format(startMs + i * 86400000L), x, getHeight() - 8 * d, paint);
            if (values[i] < 0) {
                paint.setColor(Color.rgb(0x21, 0x96, 0xf3));
                paint.setStrokeWidth(4 * d);
                canvas.drawLine(x - 6 * d, bottom, x + 6 * d, bottom, paint);
                continue;
            }
            paint.setColor(lineColor);
            paint.setStrokeWidth(2 * d);
            // px/py hold the last drawn point. A segment is drawn only when the previous day was
            // non-negative, so a negative day breaks the line.
            if (i > 0 && values[i - 1] >= 0) canvas.drawLine(px, py, x, y, paint);
            canvas.drawCircle(x, y, 3 * d, paint);
            canvas.drawText(valueFormat.format(values[i]), x, y - 6 * d, paint);
            px = x;
            py = y;
        }
    }
}
