/*
 * Lays the first child over the full width, with the visible menu children in a row to its right,
 * beyond the edge. A swipe scrolls the layout left by up to menuWidth, their total width.
 * onInterceptTouchEvent decides when to take over a gesture from the children and stops the parent
 * from scrolling. onTouchEvent follows the finger and, on release, the Scroller animates to fully
 * open or closed, stepped by computeScroll.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row: the first child is the content, the following children are menu buttons laid out
 * to its right and revealed by swiping the row left. A tap on the content closes an open menu.
 */
public class SwipeMenuLayout extends ViewGroup {

    private Scroller scroller;
    /**
     * menuWidth is recomputed on each measure and is the largest allowed scrollX.
     */
    private int touchSlop, menuWidth;
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int h = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            // Menu buttons are forced to the content's height; their width comes from their layout
            // params.
            c.measure(getChildMeasureSpec(widthMeasureSpec, 0, c.getLayoutParams().width), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            menuWidth += c.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getMeasuredWidth(), h = getMeasuredHeight();
        // Width 1080 with menus 200 and 160 wide places them at 1080-1280 and 1280-1440, so
        // menuWidth is 360.
        getChildAt(0).layout(0, 0, x, h);
        for (int i = 1; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            c.layout(x, 0, x + c.getMeasuredWidth(), h);
            x += c.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                scroller.forceFinished(true);
                // with the menu open, a touch on the content belongs to this layout
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Only a move past the touch slop that is more horizontal than vertical starts a
                // drag, so vertical list scrolling still reaches the parent.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Catches drags on events that came straight here, without going through the
                // intercept path.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
                if (dragging) {
                    // Scrolls by the finger's movement since the last event, clamped to
                    // 0..menuWidth.
                    scrollTo(Math.max(0, Math.min(menuWidth, getScrollX() + (int) (lastX - ev.getX()))), 0);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens if more than half is revealed: with menuWidth 360, scrollX 200 > 180
                // opens. A tap without a drag always closes.
                smoothTo(dragging && getScrollX() > menuWidth / 2 ? menuWidth : 0);
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    private void smoothTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    public void closeMenu() {
        smoothTo(0);
    }

    public void closeMenuQuickly() {
        // Stops any running animation before the jump, so the Scroller cannot pull the row open
        // again.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }
}
