/*
 * Draws a grey disc, a sector for the profit share of sales, then a white inner disc that turns it
 * into a ring, with the percentage text centred. setSaleAndProfit stores both numbers and requests
 * a redraw. Until it is called both are 0, so the view shows an empty ring and "0.0%".
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

import me.kingnew.nongdashi.R;

/**
 * A one-day pie: the whole circle is the sales, the slice the profit's share of it (in the loss
 * colour when negative), with the profit rate written in the middle.
 */
public class PieChartViewForStatus extends View {

    private double sale, profit;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public PieChartViewForStatus(Context context) {
        this(context, null);
    }

    public PieChartViewForStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSaleAndProfit(double sale, double profit) {
        this.sale = sale;
        this.profit = profit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is 90% of half the shorter side, which leaves a margin around the ring.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(Color.rgb(0xe8, 0xe8, 0xe8));
        canvas.drawCircle(cx, cy, r, paint);
        // A zero sale gives a share of 0 instead of dividing by zero. For sale 200 and profit 50
        // the share is 0.25.
        double share = sale == 0 ? 0 : profit / sale;
        paint.setColor(getResources().getColor(profit >= 0 ? R.color.the_theme_color : R.color.negative_profit));
        // The sweep starts at -90°, which is 12 o'clock, and runs clockwise. A share of 0.25
        // sweeps 90°. Loss uses the absolute value, so -0.25 also sweeps 90° in the loss colour.
        // Shares above 1 are capped at a full circle.
        canvas.drawArc(oval, -90, (float) (Math.min(1, Math.abs(share)) * 360), true, paint);
        paint.setColor(Color.WHITE);
        // The inner disc is 60% of the radius, leaving a ring 40% of the radius wide.
        canvas.drawCircle(cx, cy, r * 0.6f, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(r / 4);
        // Subtracting the average of ascent and descent centres the text vertically. The sign is
        // kept, so a share of -0.25 prints "-25.0%".
        canvas.drawText(new DecimalFormat("0.0").format(share * 100) + "%", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
