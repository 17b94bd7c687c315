/*
 * Shows a full-screen preview of the bitmap in BitmapUtils.currentBitmap, scaled to the screen
 * width. onCreate finds the views and binds listeners before loadImage, because loadImage sets the
 * delete button's visibility. Tapping the image or touching the background closes the screen
 * without animation. In edit mode, a delete button returns deletePicture=true with RESULT_OK.
 */
package com.example.kingnew.basis.goodsitem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.util.picture.BitmapUtils;

import me.kingnew.nongdashi.R;

public class GoodsImageActivity extends Activity {

    private RelativeLayout rootLayout;
    private ImageView largeImage;
    private TextView deleteButton;
    int imageIndex = 0;
    byte[] imageBytes;
    Bitmap image;
    boolean editMode = false;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("deletePicture", true);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    };

    /**
     * Closes on the first touch event the background layout receives. Returning false leaves that
     * event unconsumed.
     */
    private View.OnTouchListener rootTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            onBackPressed();
            return false;
        }
    };

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.goods_image_layout);
        largeImage = (ImageView) findViewById(R.id.goods_image_large);
        deleteButton = (TextView) findViewById(R.id.delete_picture);
    }

    /**
     * Scales both axes by screenWidth / imageWidth, which keeps the aspect ratio. For example, a
     * 540×300 image on a 1080-pixel-wide screen gets scale 2.0 and becomes 1080×600. Only the
     * scaled copy is shown; the image field keeps the original.
     */
    private void showScaledBitmap(Bitmap image, ImageView view) {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        float scaleWidth = ((float) screenWidth) / imageWidth;
        float scale = scaleWidth;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        image = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight, matrix, true);
        view.setImageBitmap(image);
    }

    private void bindListeners() {
        rootLayout.setOnTouchListener(rootTouchListener);
        largeImage.setOnClickListener(backClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
    }

    private void loadImage() {
        Intent intent = this.getIntent();
        try {
            imageIndex = intent.getIntExtra("imageNum", 0);
            editMode = intent.getBooleanExtra("edit", false);
            deleteButton.setVisibility(View.VISIBLE);
            // The image comes from static fields of BitmapUtils rather than from the intent. If
            // currentBitmap is null, the image view stays empty.
            imageBytes = BitmapUtils.compressedBytes;
            image = BitmapUtils.currentBitmap;
            if (image != null) {
                showScaledBitmap(image, largeImage);
            }
            // The final visibility depends only on the edit extra, which defaults to false, so the
            // delete button is hidden unless edit mode is requested.
            if (editMode) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure while reading extras or scaling is printed, and the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsimage);

        initViews();
        bindListeners();
        loadImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
