/*
 * Glide transformation that redraws an image with rounded corners. The radius is given in dp and
 * converted to pixels using the system display density. The output always has the source's size,
 * whatever outWidth and outHeight request. It reuses a pooled ARGB_8888 bitmap when one is
 * available and otherwise allocates a new one; the source is painted into it through a clamped
 * BitmapShader inside a rounded rectangle. getId includes the rounded radius, so transformations
 * with different radii get different cache keys.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * glide裁剪圆角图片
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    /**
     * Per instance, so each transformation keeps its own radius for drawing and for
     * getId.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // For example, density 2.0 and dp 5 give a radius of 10 pixels.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public String getId() {
        // Rounding makes radii such as 9.8 and 10.2 share the same id.
        return getClass().getName() + Math.round(radius);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // A null source returns null without touching the pool.
        if (toTransform == null) return null;

        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), config);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        // Pixels outside the rounded rectangle are not drawn by this call.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
