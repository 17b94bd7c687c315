/*
 * Draws a rounded track with a white knob and keeps one boolean state. A click calls setChecked
 * with the flipped value and then reports the new value to the listener. Callers that use
 * setChecked directly only redraw the view and get no callback.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch, on at first. A tap flips it and tells the listener; setChecked does not.
 */
public class CustomToggleButton extends View {

    private boolean checked = true;
    private OnToggleListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public CustomToggleButton(Context context) {
        this(context, null);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The state is flipped before the callback, so the listener receives the new
                // value.
                setChecked(!checked);
                if (listener != null) listener.onEnableToggled(checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setListener(OnToggleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default size is 50×30 dp, so density 2 asks for 100×60 px. resolveSize lets an exact
        // or smaller parent spec take over.
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the track ends are semicircles.
        float h = getHeight(), r = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(checked ? Color.rgb(0x4c, 0xd9, 0x64) : Color.LTGRAY);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits at the right end when on and the left end when off, with radius r minus 2
        // dp. At r = 30 px and density 2 the knob radius is 26 px.
        canvas.drawCircle(checked ? getWidth() - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }

    public interface OnToggleListener {
        void onEnableToggled(boolean checked);
    }
}
