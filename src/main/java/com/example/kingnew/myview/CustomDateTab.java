/*
 * Builds four equal-width TextView tabs in code and keeps the checked index. Each tab's tag is its
 * index. A click on another tab updates the checked index, recolours the tabs and calls the
 * listener method for that index, 0 through 3 in label order.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.kingnew.nongdashi.R;

/**
 * Four period tabs (today, last 7 days, last 30 days, custom), today chosen at first; choosing
 * another tab tells the listener.
 */
public class CustomDateTab extends LinearLayout implements View.OnClickListener {

    private static final String[] LABELS = {"今日", "近7日", "近30日", "自定义"};
    /**
     * The index of the highlighted tab; 0 is today.
     */
    private int checked = 0;
    private OnCheckChangeListener listener;

    public CustomDateTab(Context context) {
        this(context, null);
    }

    public CustomDateTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < LABELS.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(LABELS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            // The tag lets onClick find the tab's index without searching the children.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the width evenly among the four tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        update();
    }

    /**
     * The checked tab gets the theme background and white text, and the others get a white
     * background and dark grey text. Child order matches the index only because this view adds no
     * other children.
     */
    private void update() {
        int theme = getResources().getColor(R.color.the_theme_color);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setBackgroundColor(i == checked ? theme : Color.WHITE);
            tab.setTextColor(i == checked ? Color.WHITE : Color.DKGRAY);
        }
    }

    @Override
    public void onClick(View v) {
        int i = (Integer) v.getTag();
        // A tap on the tab that is already chosen does nothing and fires no callback.
        if (i == checked) return;
        checked = i;
        update();
        if (listener == null) return;
        // The index maps to the callback in label order, so index 3, and any index above it, calls
        // onCustomRange.
        if (i == 0) listener.onToday();
        else if (i == 1) listener.onLastSevenDays();
        else if (i == 2) listener.onLastThirtyDays();
        else listener.onCustomRange();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckChangeListener {
        void onToday();

        void onLastSevenDays();

        void onLastThirtyDays();

        void onCustomRange();
    }
}
