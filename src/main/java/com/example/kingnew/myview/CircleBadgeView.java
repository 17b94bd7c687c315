/*
 * Draws a filled oval with one or two centred lines of text, and draws an overlay bitmap on top
 * when the badge is selected. Callers supply the text and fill colour through setTextAndColor and
 * toggle the overlay with setIsSelected; each call posts a redraw. onDraw draws nothing at all
 * while the text is empty. A single Paint draws the oval, the text and the bitmap, and its colour
 * is switched before each draw.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import me.kingnew.nongdashi.R;

public class CircleBadgeView extends View {
    /**文字大小*/
    private int textSize = 24;
    /**文字颜色*/
    private int textColor;
    /**填充背景色*/
    private int fillColor;

    /**行间距*/
    private int lineGap = 2;

    /**绘制文本*/
    private String text;
    /**
     * Reused by getTextBounds on every draw. onMeasure reads it for AT_MOST sizes, so it sees
     * whatever the last draw left there: an empty rect before the first draw, which gives zero
     * plus padding.
     */
    private Rect textBounds = new Rect();
    private Paint paint;
    private Context context;
    /**
     * When true, onDraw paints badgeBitmap over the oval and text.
     */
    private boolean selected=false;
  private Bitmap  badgeBitmap;
    public CircleBadgeView(Context context) {
        this(context, null);
    }

    public CircleBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init(){
        paint = new Paint();
        // Replaces the 24 default above with the pixel size of the dimension resource.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.textsize_24px);
        textColor = context.getResources().getColor(R.color.white);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        badgeBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.yixuan);

        // This listener only redraws. Any later setOnClickListener call, such as the one
        // TianjiaLinearLayout makes, replaces it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                postInvalidate();
            }
        });
    }

    public void setTextAndColor(String text,int fillColor){
        this.text = text;
        this.fillColor = fillColor;
        paint.setColor(textColor);
        postInvalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!TextUtils.isEmpty(text)) {
            paint.setColor(fillColor);
            canvas.drawOval(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), paint);

            paint.setColor(textColor);
            // Split rule: fewer than 4 characters stay on one line. With 4 or 5 characters the
            // split comes after 2, so "ABCDE" becomes "AB"/"CDE". With 6 or more it comes after 3,
            // so "ABCDEFG" becomes "ABC"/"DEFG".
            if (text.length() < 4) {
                String drawT = text;
                paint.getTextBounds(drawT, 0, drawT.length(), textBounds);
                // The baseline sits half the glyph height below centre. A text box 20 high in a
                // 100-high view gets baseline 60, which centres the text vertically.
                canvas.drawText(drawT, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, paint);
            } else {
                String drawT1;
                String drawT2;
                if (text.length() == 4 || text.length() == 5) {
                    drawT1 = text.substring(0, 2);
                    drawT2 = text.substring(2);
                } else {
                    drawT1 = text.substring(0, 3);
                    drawT2 = text.substring(3);
                }
                paint.getTextBounds(drawT1, 0, drawT1.length(), textBounds);
                // The first line's baseline sits lineGap above centre and the second sits one text
                // height plus lineGap below it, so the two lines straddle the middle.
                canvas.drawText(drawT1, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 - lineGap, paint);

                paint.getTextBounds(drawT2, 0, drawT2.length(), textBounds);
                canvas.drawText(drawT2, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() + lineGap, paint);
            }
            //绘制选中图片
            if(selected){
                // Drawn unscaled at the top-left corner.
                canvas.drawBitmap(badgeBitmap,0,0,paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = 0;

        // UNSPECIFIED matches neither case and leaves the size at 0. EXACTLY adds padding on top
        // of the given size.
        switch (widthMode){
            case MeasureSpec.AT_MOST:
                width = getPaddingLeft()+getPaddingRight()+textBounds.width();
                break;
            case MeasureSpec.EXACTLY:
                width = getPaddingLeft()+getPaddingRight()+widthSize;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height = 0;
        switch (heightMode){
            case MeasureSpec.AT_MOST:
                height = getPaddingTop()+getPaddingBottom()+textBounds.height();
                break;
            case MeasureSpec.EXACTLY:
                height = getPaddingTop()+getPaddingBottom()+heightSize;
                break;
        }
        setMeasuredDimension(width, height);
    }

    public void setIsSelected(boolean isSelected) {
        this.selected=isSelected;
        postInvalidate();
    }
};
