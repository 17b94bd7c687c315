/*
 * Stacks the letters given to setLetters in equal-height cells and maps the finger's height to a
 * cell index. onTouchEvent stores that index in touched, and onDraw reads it to paint that letter
 * red and the rest grey. The listener hears each change of cell and each release, and a release or
 * cancel clears the highlight.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of index letters; touching or sliding over it reports the letter under the
 * finger (when it changes) and the release.
 */
public class QuickIndexBar extends View {

    private String[] letters;
    /**
     * -1 means no letter is highlighted; release and cancel set it back to -1.
     */
    private int touched = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters == null || letters.length == 0) return;
        float cell = (float) getHeight() / letters.length;
        // Text size is the smaller of 80% of a cell's height and 70% of the bar's width, so a
        // letter fits its cell both ways.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.7f));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == touched ? Color.RED : Color.GRAY);
            // Subtracting half of ascent plus descent (ascent is negative) moves the baseline so
            // each glyph sits centred in its cell.
            canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters == null || letters.length == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With a height of 260 and 26 letters, y = 105 gives 105*26/260 = 10. The clamp
                // keeps a finger dragged past either end on the first or last letter.
                int i = Math.max(0, Math.min(letters.length - 1, (int) (event.getY() * letters.length / getHeight())));
                // The listener is told only when the finger enters a new cell, not on every move
                // inside one.
                if (i != touched) {
                    touched = i;
                    invalidate();
                    if (listener != null) listener.onLetterChanged(letters[i]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                invalidate();
                if (listener != null) listener.onLetterReleased();
                break;
        }
        return true;
    }

    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);

        void onLetterReleased();
    }
}
