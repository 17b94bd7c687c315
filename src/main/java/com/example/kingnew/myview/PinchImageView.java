/*
 * Places the drawable with one Matrix that the gesture detectors change step by step. fit resets
 * the matrix to show the whole drawable centred, and runs when a bitmap is set, when the size
 * changes and on a double tap. A pinch scales around the fingers' focus, and a one-finger drag
 * pans only while no pinch is in progress.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture fits the view and can be zoomed with two fingers and moved with
 * one; a double tap fits it again.
 */
public class PinchImageView extends ImageView {

    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to control the drawing; with other scale
        // types the matrix is ignored.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            public boolean onScale(ScaleGestureDetector d) {
                // Scale factors multiply across events, so two steps of 1.1 give about 1.21 times,
                // centred on the focus point. There is no lower or upper bound on the zoom.
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the previous position minus the current one, so their negatives
                // move the picture with the finger.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }

            public boolean onDoubleTap(MotionEvent e) {
                fit();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only setImageBitmap refits. A drawable set through setImageResource or setImageDrawable
        // keeps the current matrix until a size change or a double tap.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Before the first layout the width is 0. onSizeChanged then calls fit again once real
        // sizes exist.
        if (d == null || getWidth() == 0) return;
        // CENTER keeps the aspect ratio. An 800×400 image in a 400×400 view is scaled by 0.5 and
        // drawn 200 px tall, offset 100 px from the top.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Scroll events are not passed on while a pinch runs, so two-finger movement does not also
        // pan the image.
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
