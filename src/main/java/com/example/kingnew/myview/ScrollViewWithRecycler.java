package com.example.kingnew.myview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The scrolling page of a report; the RecyclerView inside it does not scroll by itself.
 */
public class ScrollViewWithRecycler extends NestedScrollView {

    public ScrollViewWithRecycler(Context context) {
        super(context);
    }

    public ScrollViewWithRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
