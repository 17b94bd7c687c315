/*
 * Shows one goods item full-screen as a CODE_128 barcode image, together with its name, its unit
 * or packing spec, and the code text. onCreate inflates the layout, binds the views through
 * ButterKnife, attaches the close listeners, and then runs loadGoodsInfo. loadGoodsInfo reads the
 * GoodsItemBean from the "goods" intent extra and fills the views, using getDisplayCode to choose
 * the code and createBarcodeBitmap to draw it. Touching the image area or clicking the barcode row
 * closes the screen with no transition animation.
 */
package com.example.kingnew.other.barcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.myview.PinchImageView;
import com.example.kingnew.util.text.TextHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

public class BarcodeImageActivity extends Activity {
    @Bind(R.id.goods_name_tv)   TextView goodsNameTv;
    @Bind(R.id.goods_unit_tv)   TextView goodsUnitTv;
    @Bind(R.id.goods_image_large)   PinchImageView goodsImageLarge;
    @Bind(R.id.goods_barcode_tv)    TextView goodsBarcodeTv;
    @Bind(R.id.goods_image_layout) RelativeLayout goodsImageLayout;
    @Bind(R.id.barcode_ll)  LinearLayout barcodeLl;

    /**
     * Prefers the bar code, then the input code, then the item id, skipping any blank one. If all
     * three are blank, the item id is returned as it is. For example, barCode "" and inputCode
     * "A12" give "A12".
     */
    public static String getDisplayCode(GoodsItemBean goodsDao){
        String code = goodsDao.getItemId();

        if (!TextHelper.isBlank(goodsDao.getBarCode())){
            code = goodsDao.getBarCode();
        }else if(!TextHelper.isBlank(goodsDao.getInputCode())){
            code = goodsDao.getInputCode();
        }else if (!TextHelper.isBlank(goodsDao.getItemId())){
            code = goodsDao.getItemId();
        }

        return code;
    }

    /**
     * Must run after ButterKnife.bind, because both fields are null until then.
     */
    private void bindListeners(){
        goodsImageLayout.setOnTouchListener(backTouchListener);

        barcodeLl.setOnClickListener(backClickListener);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Returns false, so the touch is not consumed, but the first event it sees (normally the down)
     * already finishes the activity.
     */
    private View.OnTouchListener backTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            onBackPressed();
            return false;
        }
    };

    @SuppressLint("SetTextI18n")
    private void loadGoodsInfo(){
        Intent intent = getIntent();
        try {
            GoodsItemBean item = (GoodsItemBean) intent.getSerializableExtra("goods");

            goodsNameTv.setText("名称: " + item.getName());
            // An empty packing quantity shows the primary unit as the model, or a placeholder if
            // that is also empty. Otherwise the line reads as quantity, a space, then accessory
            // unit "/" primary unit.
            if (item.getPackingQuantity().equals("")) {
                if (item.getPrimaryUnit().equals("")) {
                    goodsUnitTv.setText("型号: " + "未填写");
                }else {
                    goodsUnitTv.setText("型号: " + item.getPrimaryUnit());
                }
            } else {
                goodsUnitTv.setText("规格: " + TextHelper.formatUpTo4Decimals(item.getPackingQuantity()) + " "
                        + item.getAccessoryUnit() + "/" + item.getPrimaryUnit());
            }

            String code = getDisplayCode(item);
            // Codes of 1 to 28 characters get 18sp text. Longer codes and the empty code get 17sp.
            if(code.length()>0&& code.length()<=28){
                goodsBarcodeTv.setTextSize(18);
            }else{
                goodsBarcodeTv.setTextSize(17);
            }
            goodsBarcodeTv.setText(code);

            // An empty code leaves the image unset. A null code would already have thrown at the
            // length check above and been caught by the outer catch.
            if(!code.equals("")) {
                try {
                    Bitmap bitmap = createBarcodeBitmap(code);
                    goodsImageLarge.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the contents as CODE_128 at a requested 578x200 size. The pixel array starts as all
     * zeros, which is transparent in ARGB_8888, so only the set modules become opaque black. A
     * WriterException, for example for characters CODE_128 cannot encode, is passed up to the
     * caller.
     */
    public static Bitmap createBarcodeBitmap(String contents) throws WriterException {
        Bitmap image;
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = writer.encode(contents, BarcodeFormat.CODE_128, 578, 200);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: the pixel at column x of row y sits at y * width + x,
                    // matching the stride given to setPixels.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }

    @Override
    public void onBackPressed() {
        finish();
        // 覆盖动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcodeimage);
        // Binding has to come before bindListeners and loadGoodsInfo, because both dereference the
        // bound fields.
        ButterKnife.bind(this);

        bindListeners();
        loadGoodsInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
