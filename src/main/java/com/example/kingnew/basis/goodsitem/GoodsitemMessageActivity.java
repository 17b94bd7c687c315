/*
 * Shows the details of one goods item that the previous screen passes in as a serializable extra,
 * and lets the user view its images, edit it, delete it or, when deletion is refused, disable it.
 * onCreate binds views, attaches listeners and then starts a background task that downloads up to
 * three images into the bitmap, byte and flag fields; its onPostExecute then fills the text views
 * and orders the image row. Delete and disable each go through a CommonDialog whose confirm
 * arrives in onConfirm, run the server call on a LoadingTask, and report through the shared
 * errorMessage field, which background steps set and the UI-thread handlers read and clear.
 * Downloaded bitmaps are recycled in onDestroy.
 */
package com.example.kingnew.basis.goodsitem;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.text.TextViewAligner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

import org.json.JSONObject;

/**
 * 商品详情
 */
@SuppressLint("SetTextI18n")
public class GoodsitemMessageActivity extends BaseActivity implements CommonDialog.DialogCallback {

    /**
     * Item read from the launching intent; its item ID is copied into itemId once images have
     * loaded, and the delete and disable requests send that ID.
     */
    private GoodsItemBean goodsItem;
    private TextView goodsNameTv;
    private TextView categoryDescriptionTv;
    private TextView packingQuantityTv;
    private TextView salesGuidancePriceTv;
    private TextView manufacturerTv;
    private TextView descriptionTv;
    private TextView goodsStatusTv;
    private Button deleteButton;
    private Button editButton;
    private ImageView oneImageView;
    private ImageView twoImageView;
    @Bind(R.id.qrcode_et)
    TextView qrcodeEt;
    @Bind(R.id.qrcode_ll)
    LinearLayout qrcodeLl;
    @Bind(R.id.qrcode_ll_divider)
    View qrcodeLlDivider;
    private ImageView threeImageView;
    private LinearLayout imageCollectorLayout;
    /**
     * Decoded images for the three slots, null when the slot has no image ID or its download threw
     * IOException; the image click handler and onPostExecute read them and onDestroy recycles
     * them.
     */
    private Bitmap oneBitmap;
    private Bitmap twoBitmap;
    private Bitmap threeBitmap;
    /**
     * JPEG bytes of the same bitmaps, handed to the image viewer together with the bitmap.
     */
    private byte[] oneImageBytes;
    private byte[] twoImageBytes;
    private byte[] threeImageBytes;
    /**
     * Shared between background and UI steps: loadImage and the request methods write it on
     * failure, and the delete and disable onPostExecute handlers show and clear it.
     */
    private String errorMessage;
    private CommonDialog deleteDialog;
    private CommonDialog disableDialog;
    private LinearLayout imageViewLayout;
    /**
     * Set by loadImage when a slot's image was fetched or replaced by the placeholder; they decide
     * the image row order and whether the row is shown.
     */
    private boolean hasOneImage = false;
    private boolean hasTwoImage = false;
    private boolean hasThreeImage = false;
    /**
     * Request code passed to the edit screen and matched in onActivityResult.
     */
    private final int editRequestCode = 1;
    private final int disableRequestCode = 2;
    private TextView typeOfStyleTv;
    @Bind(R.id.barcode_iv)
    TextView barcodeIv;
    /**
     * Delete goes through a confirm dialog rather than calling deleteItem directly.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDeleteDialog();
        }
    };
    /**
     * Opens the image viewer for the tapped slot; the slot number goes in as an extra while the
     * bitmap and bytes are handed over through static BitmapUtils fields, which must be set before
     * startActivity.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The viewer receives the intent's "goodsitemmessage" value read as a string.
            String goodsItemMessage = getIntent().getStringExtra("goodsitemmessage");
            Intent goGoodsImageIntent = new Intent(mContext, GoodsImageActivity.class);
            goGoodsImageIntent.putExtra("goodsItemMessage", goodsItemMessage);
            Bitmap bitmap = null;
            int imageNum = 0;
            byte[] bytes = null;
            // An unmatched view id leaves imageNum 0 and both the bitmap and bytes null.
            switch (v.getId()) {
                case R.id.oneImage:
                    imageNum = 1;
                    bitmap = oneBitmap;
                    bytes = oneImageBytes;
                    break;
                case R.id.twoImage:
                    imageNum = 2;
                    bitmap = twoBitmap;
                    bytes = twoImageBytes;
                    break;
                case R.id.threeImage:
                    imageNum = 3;
                    bitmap = threeBitmap;
                    bytes = threeImageBytes;
                    break;
                default:
                    break;
            }
            goGoodsImageIntent.putExtra("imageNum", imageNum);
            goGoodsImageIntent.putExtra("edit", false);
            BitmapUtils.currentBitmap = bitmap;
            BitmapUtils.compressedBytes = bytes;
            startActivity(goGoodsImageIntent);
            // Zero for both animation resources turns off the transition.
            overridePendingTransition(0, 0);
        }
    };
    private Button goodsItemMessagebackButton;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private String itemId;
    /**
     * Opens the add screen in edit mode with the current item and its ID; the result comes back
     * through onActivityResult under editRequestCode.
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "081101");
            Intent intent = new Intent(mContext, GoodsitemAddActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("goodsitemmessage", goodsItem);
            intent.putExtras(bundle);
            intent.putExtra("itemId", itemId);
            startActivityForResult(intent, editRequestCode);
        }
    };
    private View.OnClickListener qrcodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a non-empty QR text opens the web view, using that text as the URL.
            if (!TextUtils.isEmpty(qrcodeEt.getText().toString())) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", qrcodeEt.getText().toString());
                intent.putExtra("title", "二维码链接");
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsitemmessage);
        // ButterKnife must bind before setListeners, which uses the bound qrcodeEt.
        ButterKnife.bind(this);

        //0.初始化控件
        bindViews();
        //1.初始化监听事件
        setListeners();
        //2.请求服务器数据
        initDependencies();
    }

    /**
     * 初始化控件集
     */
    private void bindViews() {
        goodsNameTv = (TextView) findViewById(R.id.goodsname);
        categoryDescriptionTv = (TextView) findViewById(R.id.categoryDescription);
        packingQuantityTv = (TextView) findViewById(R.id.packingQuantity);
        salesGuidancePriceTv = (TextView) findViewById(R.id.salesGuidancePrice);
        manufacturerTv = (TextView) findViewById(R.id.manufacturer);
        descriptionTv = (TextView) findViewById(R.id.description);
        goodsStatusTv = (TextView) findViewById(R.id.good_status_tv);
        deleteButton = (Button) findViewById(R.id.id_delgoodsitem);
        editButton = (Button) findViewById(R.id.editgoodsitem);
        imageViewLayout = (LinearLayout) findViewById(R.id.imageviewll);
        imageCollectorLayout = (LinearLayout) findViewById(R.id.imageview_collector);
        oneImageView = (ImageView) findViewById(R.id.oneImage);
        twoImageView = (ImageView) findViewById(R.id.twoImage);
        threeImageView = (ImageView) findViewById(R.id.threeImage);
        goodsItemMessagebackButton = (Button) findViewById(R.id.goodsitemmessagebtnback);
        typeOfStyleTv = (TextView) findViewById(R.id.type_of_style);
    }

    /**
     * 为控件添加监听事件
     */
    private void setListeners() {
        deleteButton.setOnClickListener(deleteClickListener);
        editButton.setOnClickListener(editClickListener);
        goodsItemMessagebackButton.setOnClickListener(backClickListener);
        oneImageView.setOnClickListener(imageClickListener);
        twoImageView.setOnClickListener(imageClickListener);
        threeImageView.setOnClickListener(imageClickListener);
        qrcodeEt.setOnClickListener(qrcodeClickListener);
    }

    /**
     * 读取上个页面传递过来的商品信息，后台下载商品图片后展示商品详情。
     */
    private void initDependencies() {
        try {
            Intent myIntent = getIntent();
            goodsItem = (GoodsItemBean) myIntent.getSerializableExtra("goodsitemmessage");
            // With no item extra nothing is loaded and the views keep their layout defaults; an
            // exception raised while reading the extra or starting the task only shows a toast.
            if (goodsItem != null) {
                new LoadingTask(mContext) {

                    @Override
                    protected Object doInBackground(Object[] params) {
                        loadImage(goodsItem.getOneImageId(), goodsItem.getOneImageUrl(), oneImageView);
                        loadImage(goodsItem.getTwoImageId(), goodsItem.getTwoImageUrl(), twoImageView);
                        loadImage(goodsItem.getThreeImageId(), goodsItem.getThreeImageUrl(), threeImageView);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        if (goodsItem != null) {
                            itemId = goodsItem.getItemId();
                            goodsNameTv.setText(goodsItem.getName());
                            categoryDescriptionTv.setText(goodsItem.getCategoryDescription());
                            // Without a packing quantity the item is shown as a single-unit
                            // product: the unit text falls back to "未填写", the price has no
                            // per-unit suffix and the label reads "型号".
                            if (TextUtils.isEmpty(goodsItem.getPackingQuantity())) {
                                String primaryUnit = goodsItem.getPrimaryUnit();
                                packingQuantityTv.setText(TextUtils.isEmpty(primaryUnit) ? "未填写" : primaryUnit);
                                salesGuidancePriceTv.setText(TextHelper.formatUpTo2Decimals(goodsItem.getSalesGuidancePrice()) + " 元");
                                typeOfStyleTv.setText("型号");
                            } else {
                                // With a formatted quantity Q, accessory unit A and primary unit P
                                // the text reads "Q A/P" and the price is shown per P.
                                packingQuantityTv.setText(TextHelper.formatUpTo4Decimals(goodsItem.getPackingQuantity()) + " "
                                        + goodsItem.getAccessoryUnit() + "/" + goodsItem.getPrimaryUnit());
                                salesGuidancePriceTv.setText(TextHelper.formatUpTo2Decimals(goodsItem.getSalesGuidancePrice()) + " 元/" + goodsItem.getPrimaryUnit());
                                typeOfStyleTv.setText("包装规格");
                            }
                            if (!TextUtils.isEmpty(goodsItem.getManufacturer())) {
                                TextViewAligner.setAlignedText(manufacturerTv, goodsItem.getManufacturer());
                            } else {
                                manufacturerTv.setText("");
                            }
                            if (!TextUtils.isEmpty(goodsItem.getDescription())) {
                                TextViewAligner.setAlignedText(descriptionTv, goodsItem.getDescription());
                            } else {
                                descriptionTv.setText("");
                            }
                            // Status "1" is shown as enabled; any other value as disabled.
                            if (goodsItem.getStatus().equals("1")) {
                                goodsStatusTv.setText("已启用");
                            } else {
                                goodsStatusTv.setText("已停用");
                            }
                            // Only slots whose bitmap loaded are made visible and given a rounded,
                            // scaled copy.
                            if (oneBitmap != null) {
                                oneImageView.setVisibility(View.VISIBLE);
                                oneImageView.setImageBitmap(TextHelper.scaleToRoundedBitmap(oneBitmap, 0, GoodsitemMessageActivity.this, 4));
                            }
                            if (twoBitmap != null) {
                                twoImageView.setVisibility(View.VISIBLE);
                                twoImageView.setImageBitmap(TextHelper.scaleToRoundedBitmap(twoBitmap, 0, GoodsitemMessageActivity.this, 4));
                            }
                            if (threeBitmap != null) {
                                threeImageView.setVisibility(View.VISIBLE);
                                threeImageView.setImageBitmap(TextHelper.scaleToRoundedBitmap(threeBitmap, 0, GoodsitemMessageActivity.this, 4));
                            }
                            // Reordering must come after loadImage, since it reads the has-image
                            // flags.
                            refreshImageLayout();
                            // The whole image row is hidden when no slot loaded.
                            if (hasOneImage || hasTwoImage || hasThreeImage) {
                                imageViewLayout.setVisibility(View.VISIBLE);
                            } else {
                                imageViewLayout.setVisibility(View.GONE);
                            }

                            // 无条码时显示自定义编码，都没有则提示默认条码
                            barcodeIv.setText("");
                            // Display falls back from bar code to input code; with neither, the
                            // text stays empty and a hint shows the item ID.
                            if (!TextUtils.isEmpty(goodsItem.getBarCode())) {
                                barcodeIv.setText(goodsItem.getBarCode());
                                // A real code is drawn in the secondary text colour; the hint case
                                // keeps the default hint colour.
                                barcodeIv.setTextColor(mContext.getResources().getColor(R.color.sub_textcolor));
                            } else if (!TextUtils.isEmpty(goodsItem.getInputCode())) {
                                barcodeIv.setText(goodsItem.getInputCode());
                                barcodeIv.setTextColor(mContext.getResources().getColor(R.color.sub_textcolor));
                            } else {
                                barcodeIv.setText("");
                                barcodeIv.setHint("默认条码 " + goodsItem.getItemId());
                            }

                            // 有二维码链接则显示
                            if (!TextUtils.isEmpty(goodsItem.getQrCode())) {
                                // The QR row and its divider are shown or hidden together,
                                // depending on whether the item has a QR link.
                                qrcodeLlDivider.setVisibility(View.VISIBLE);
                                qrcodeLl.setVisibility(View.VISIBLE);
                                qrcodeEt.setText(goodsItem.getQrCode());
                            } else {
                                qrcodeLlDivider.setVisibility(View.GONE);
                                qrcodeLl.setVisibility(View.GONE);
                            }
                        }
                    }
                }.execute();
            }
        } catch (Exception e) {
            ErrorMessageHelper.showToast(mContext, "加载商品信息错误");
        }
    }

    /**
     * 加载图片
     *
     * @param imageId      图片id，为"0"时表示没有图片
     * @param imageUrlPath 图片地址
     * @param imageView    图片对应的控件
     */
    private void loadImage(String imageId, String imageUrlPath, ImageView imageView) {
        // An ID of "0" leaves the slot's bitmap, bytes and flag untouched.
        if (!imageId.equals("0")) {
            // The stored path is turned into a full URL by BitmapUtils before download.
            String imageUrl = BitmapUtils.getImageUrl(imageUrlPath);
            Bitmap bitmap = null;
            byte[] imageBytes = null;
            try {
                URL url = new URL(imageUrl);
                // The stream is closed in the finally block even if decoding throws.
                InputStream in = url.openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                // A stream that does not decode is replaced by a grayscale copy of the no-image
                // drawable, so the slot still counts as having an image.
                if (bitmap == null) {
                    Bitmap original = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.no_goodimage);
                    bitmap = TextHelper.toGrayscale(original);
                }
                // Re-encodes whatever bitmap ended up in the slot as JPEG at quality 100 for the
                // image viewer.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                imageBytes = baos.toByteArray();
                // The target ImageView's id picks which slot's bitmap, bytes and flag are set.
                switch (imageView.getId()) {
                    case R.id.oneImage:
                        oneBitmap = bitmap;
                        oneImageBytes = imageBytes;
                        hasOneImage = true;
                        break;
                    case R.id.twoImage:
                        hasTwoImage = true;
                        twoImageBytes = imageBytes;
                        twoBitmap = bitmap;
                        break;
                    case R.id.threeImage:
                        hasThreeImage = true;
                        threeBitmap = bitmap;
                        threeImageBytes = imageBytes;
                        break;
                }
            } catch (IOException e) {
                // On IOException the slot stays empty and its flag false; only the shared message
                // records the failure.
                errorMessage = "图片加载失败";
            }
        }
    }

    /**
     * 刷新图片位置
     */
    private void refreshImageLayout() {
        // Loaded slots are placed first in their usual order, followed by the empty ones; for
        // example, with only images two and three the order is two, three, one, and with only
        // image three it is three, one, two.
        imageCollectorLayout.removeAllViews();
        // Each combination of the three flags matches exactly one of the eight blocks below, so
        // each view is added once.
        if (!hasOneImage && !hasTwoImage && !hasThreeImage) {
            imageCollectorLayout.addView(oneImageView);
            imageCollectorLayout.addView(twoImageView);
            imageCollectorLayout.addView(threeImageView);
        }
        if (!hasOneImage && !hasTwoImage && hasThreeImage) {
            imageCollectorLayout.addView(threeImageView);
            imageCollectorLayout.addView(oneImageView);
            imageCollectorLayout.addView(twoImageView);
        }
        if (!hasOneImage && hasTwoImage && !hasThreeImage) {
            imageCollectorLayout.addView(twoImageView);
            imageCollectorLayout.addView(oneImageView);
            imageCollectorLayout.addView(threeImageView);
        }
        if (!hasOneImage && hasTwoImage && hasThreeImage) {
            imageCollectorLayout.addView(twoImageView);
            imageCollectorLayout.addView(threeImageView);
            imageCollectorLayout.addView(oneImageView);
        }
        if (hasOneImage && !hasTwoImage && !hasThreeImage) {
            imageCollectorLayout.addView(oneImageView);
            imageCollectorLayout.addView(twoImageView);
            imageCollectorLayout.addView(threeImageView);
        }
        if (hasOneImage && !hasTwoImage && hasThreeImage) {
            imageCollectorLayout.addView(oneImageView);
            imageCollectorLayout.addView(threeImageView);
            imageCollectorLayout.addView(twoImageView);
        }
        if (hasOneImage && hasTwoImage && !hasThreeImage) {
            imageCollectorLayout.addView(oneImageView);
            imageCollectorLayout.addView(twoImageView);
            imageCollectorLayout.addView(threeImageView);
        }
        if (hasOneImage && hasTwoImage && hasThreeImage) {
            imageCollectorLayout.addView(oneImageView);
            imageCollectorLayout.addView(twoImageView);
            imageCollectorLayout.addView(threeImageView);
        }
    }

    /**
     * 删除
     */
    private void deleteItem() {
        // Runs after the user confirms the delete dialog (tag 1).
        new LoadingTask(mContext) {

            @Override
            protected String doInBackground(Object... params) {
                // Cleared first so a message left over from an earlier step, such as an image
                // download failure, is not taken as a delete error.
                errorMessage = null;
                requestDeleteItem();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A non-empty errorMessage means the delete request failed.
                if (!TextUtils.isEmpty(errorMessage)) {
                    // The server refuses to delete an item already used on an order; an enabled
                    // item (status "1") is then offered the disable dialog, otherwise only a toast
                    // explains it.
                    if (errorMessage.contains("已开单的商品无法删除")) {
                        if ("1".equals(goodsItem.getStatus())) {
                            showDisableDialog();
                        } else {
                            ErrorMessageHelper.showToast(mContext, "已开单的商品无法删除");
                        }
                    } else {
                        ErrorMessageHelper.showToast(mContext, errorMessage);
                    }
                    // Clearing it keeps the next task from reporting this message again.
                    errorMessage = null;
                } else {
                    ErrorMessageHelper.showToast(mContext, "删除商品成功");
                    // On success the local cache drops the item and the caller gets RESULT_OK with
                    // deleteSuccess set before this screen closes.
                    DataManager.getInstance(mContext).deleteGoods(goodsItem);
                    Intent intent = new Intent();
                    intent.putExtra("deleteSuccess", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }.execute();
    }

    /**
     * 请求删除商品
     */
    private void requestDeleteItem() {
        // Sends group ID and item ID; a thrown exception becomes the user-facing errorMessage that
        // deleteItem checks, and success leaves it untouched.
        JSONObject goodsJson = new JSONObject();
        try {
            goodsJson.put("groupId", AppConfig.groupId);
            goodsJson.put("itemId", itemId);
            AppConfig.apiClient.invoke("goodsitem", "delete-item-with-app", goodsJson);
        } catch (Exception e) {
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
        }
    }

    /**
     * 展示删除商品的Dialog
     */
    private void showDeleteDialog() {
        // The dialog is built once and reused; tag 1 routes its confirm to deleteItem through
        // onConfirm.
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog();
            deleteDialog.setContent("确定删除该商品吗?");
            deleteDialog.setCallbackWithTag(this, 1);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), deleteDialog, CommonDialog.TAG2);
    }

    /**
     * 显示停用商品的dialog
     */
    private void showDisableDialog() {
        // Built once like the delete dialog; tag 2 routes its confirm to disableItem.
        if (disableDialog == null) {
            disableDialog = new CommonDialog();
            disableDialog.setContent("已开单商品无法删除,是否停用此商品?");
            disableDialog.setOkText("停用");
            disableDialog.setCallbackWithTag(this, 2);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), disableDialog, CommonDialog.TAG2);
    }

    /**
     * 停用商品
     */
    private void disableItem() {
        new LoadingTask(mContext) {

            @Override
            protected String doInBackground(Object... params) {
                requestDisableItem();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // On success the local copy is set to status "0" and saved to the cache before
                // closing, without setting a result; on failure the screen stays open.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(mContext, errorMessage);
                    errorMessage = null;
                } else {
                    ErrorMessageHelper.showToast(mContext, "已停用商品");
                    goodsItem.setStatus("0");
                    DataManager.getInstance(mContext).updateGoods(goodsItem);
                    finish();
                }
            }
        }.execute();
    }

    /**
     * 请求停用商品
     */
    private void requestDisableItem() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("itemId", itemId);
            requestJson.put("status", 0);
            AppConfig.apiClient.invoke("goodsitem", "update-status", requestJson);
        } catch (Exception e) {
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
            // The generic request-failed text is replaced by the shorter "操作失败".
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage))
                errorMessage = "操作失败";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; after an edit the screen closes unless the editor reports
        // isCancel true.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case editRequestCode:
                    boolean isCancel = data.getBooleanExtra("isCancel", false);
                    if (!isCancel) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back simply closes without setting a result.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes all three slots, any of which may still be null.
        BitmapUtils.recycleBitmaps(oneBitmap, twoBitmap, threeBitmap);
    }

    /**
     * Dialog tag 1 is the delete confirmation and tag 2 the disable offer; the position argument
     * is not used.
     */
    @Override
    public void onConfirm(int dialogTag, int position) {
        switch (dialogTag) {
            case 1:
                deleteItem();
                break;
            case 2:
                disableItem();
                break;
        }
    }

    /**
     * Cancelling either dialog needs no action.
     */
    @Override
    public void onCancel(int dialogTag, int position) {
    }
}
