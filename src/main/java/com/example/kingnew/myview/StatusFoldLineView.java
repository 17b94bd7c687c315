/*
 * Hosts one StatusFoldLine as its only child, either inflated with the layout or created by line()
 * on first use. setData passes in the start day and values, and refresh swaps the values and
 * scrolls back to the left edge.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import me.kingnew.nongdashi.R;

/**
 * Scrolls the daily fold line (its child R.id.foldline_in_view, made here when the layout has
 * none) sideways.
 */
public class StatusFoldLineView extends HorizontalScrollView {

    public StatusFoldLineView(Context context) {
        this(context, null);
    }

    public StatusFoldLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the line to the viewport when its 50 dp per day is narrower than the screen.
        setFillViewport(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        line();
    }

    /**
     * Casts child 0, so any child declared in the layout has to be a StatusFoldLine.
     */
    private StatusFoldLine line() {
        if (getChildCount() == 0) {
            StatusFoldLine line = new StatusFoldLine(getContext());
            line.setId(R.id.foldline_in_view);
            addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        return (StatusFoldLine) getChildAt(0);
    }

    /** values: one per day from startMs on. */
    public void setData(double[] values, long startMs, long endMs) {
        // startMs is set before setValues, so the redraw that setValues asks for already uses the
        // new dates.
        line().startMs = startMs;
        line().setValues(values);
    }

    /**
     * Keeps the startMs from the last setData.
     */
    public void refresh(Context context, double[] values) {
        line().setValues(values);
        scrollTo(0, 0);
    }
}
