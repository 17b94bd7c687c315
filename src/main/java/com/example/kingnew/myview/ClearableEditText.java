/*
 * Keeps the right compound drawable equal to the clear icon only while the field is focused and
 * holds text. updateIcon runs after every text change, on each focus change and once in the
 * constructor. A touch in the icon's strip is consumed here: on release the text is emptied and
 * the listener is called. Touches anywhere else reach normal EditText handling.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText showing a clear icon at its right end while it is focused and not empty; tapping
 * the icon empties it and calls OnClearListener.onClear().
 */
public class ClearableEditText extends EditText {

    private Drawable clearIcon;
    private OnClearListener onClearListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is 1.2 times the text size in pixels, so a 40 px text size gives a 48 px square
        // icon.
        int size = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) { updateIcon(); }
        });
        updateIcon();
    }

    private void updateIcon() {
        // The left, top and bottom drawables are read and passed back, so only the right slot
        // changes.
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], isFocused() && length() > 0 ? clearIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip is the icon width plus the right padding, measured from the right edge.
        // For a 400 px width, 16 px padding and 48 px icon, touches at x ≥ 336 count.
        if (getCompoundDrawables()[2] != null && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // setText fires afterTextChanged, which hides the icon again because the length is
                // now 0.
                setText("");
                if (onClearListener != null) onClearListener.onClear();
            }
            // Down and move events are consumed too, so the gesture stays with this branch until
            // ACTION_UP arrives, and no caret move happens.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    public interface OnClearListener {
        void onClear();
    }
}
