/*
 * Drives the screen for adding a goods item or editing one; a goodsitemmessage extra on the launch
 * intent selects edit mode. onCreate binds views and listeners and fills the unit dropdowns, then
 * initData fills the form, downloading stored pictures on a background task when editing. Picture,
 * category, catalogue and scanner screens report back through onActivityResult by request code.
 * Saving validates the form, uploads pictures in the background, finds or creates a category for
 * catalogue goods, posts the item, syncs goods and then finishes or resets the form. Shared fields
 * such as errorMessage and the image ids carry state between background tasks and callbacks.
 */
package com.example.kingnew.basis.goodsitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.GoodsinfoBean;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.apiInterface.goodsItemHanderCallBack;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.qrcode.ScanActivity;
import com.example.kingnew.util.text.PinyinUtils;
import com.example.kingnew.util.text.TextHelper;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.dian.LocalPublicGoods;
import me.kingnew.nongdashi.R;

import org.json.JSONObject;

/**
 * Serves as the click listener for the back, save, public-goods and QR views, as the listener for
 * the enable toggle, and as the callback whose goodsItemHanderOK runs after a save has been
 * synced.
 */
@SuppressLint("SetTextI18n")
public class GoodsitemAddActivity extends BaseActivity implements View.OnClickListener, CustomToggleButton.OnToggleListener,
        goodsItemHanderCallBack {
    /**
     * Units offered in the primary-unit dropdown. Position 0 is the custom entry, which clears the
     * text box for typing instead of copying a label. initUnitSpinners starts the text box with
     * the entry at index 2.
     */
    private static final String[] primaryUnitOptions = {"自定义", "包", "袋", "瓶", "个", "件", "卷", "台"};
    /**
     * Uses the same layout for the accessory unit: position 0 is custom entry, and the text box
     * starts with the entry at index 1.
     */
    private static final String[] accessoryUnitOptions = {"自定义", "kg", "g", "L", "mL", "m", "cm", "粒"};

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.goodsname)
    ClearableEditText goodsname;
    @Bind(R.id.add_public_goods)
    LinearLayout addPublicGoods;

    @Bind(R.id.categoryid)
    TextView categoryid;
    @Bind(R.id.categoryidimg)
    ImageView categoryidimg;
    @Bind(R.id.categoryidll)
    LinearLayout categoryidll;
    @Bind(R.id.baozhuangtext)
    TextView baozhuangtext;
    @Bind(R.id.packingQuantity)
    EditText packingQuantity;
    @Bind(R.id.accessoryUnit)
    Spinner accessoryUnit;
    @Bind(R.id.accessoryUnitText)
    EditText accessoryUnitText;
    @Bind(R.id.accessoryUnitEdit)
    RelativeLayout accessoryUnitEdit;
    @Bind(R.id.gangtext)
    TextView gangtext;
    @Bind(R.id.primaryUnit)
    Spinner primaryUnit;
    @Bind(R.id.primaryUnitText)
    EditText primaryUnitText;
    @Bind(R.id.primaryUnitEdit)
    RelativeLayout primaryUnitEdit;
    @Bind(R.id.salesprimaryUnit)
    TextView salesprimaryUnit;
    @Bind(R.id.salesGuidancePrice)
    EditText salesGuidancePrice;
    @Bind(R.id.manufacturer)
    ClearableEditText manufacturer;
    @Bind(R.id.description)
    EditText description;

    @Bind(R.id.oneImage)
    ImageView oneImage;
    @Bind(R.id.twoImage)
    ImageView twoImage;
    @Bind(R.id.threeImage)
    ImageView threeImage;
    @Bind(R.id.imageview_collector)
    LinearLayout imageViewCollector;
    @Bind(R.id.goods_tg_btn)
    CustomToggleButton goodsTgBtn;
    @Bind(R.id.goodsitemsave)
    Button goodsitemsave;
    @Bind(R.id.goodsitemsaveandadd)
    Button goodsitemsaveandadd;
    @Bind(R.id.btn_add_publicgoods)
    Button btnAddPublicgoods;
    @Bind(R.id.yindao_id)
    ImageButton yindao_id;
    @Bind(R.id.button_yindao)
    ImageView buttonYindao;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;
    @Bind(R.id.enable_ll)
    RelativeLayout enableLl;
    @Bind(R.id.barcode_name_et)
    ClearableEditText barcodeNameEt;
    @Bind(R.id.barcode_iv)
    ImageView barcodeIv;
    @Bind(R.id.qrcode_et)
    TextView qrcodeEt;
    @Bind(R.id.qrcode_ll_divider)
    View qrcodeLlDivider;
    @Bind(R.id.qrcode_ll)
    LinearLayout qrcodeLl;

    /**
     * Decoded pictures for the three slots, kept for previews and handed to the picture viewer;
     * onDestroy recycles them.
     */
    private Bitmap oneBitmap;
    private Bitmap twoBitmap;
    private Bitmap threeBitmap;
    /**
     * Compressed bytes that belong to each bitmap; uploadImage sends these bytes, not the bitmaps.
     */
    private byte[] oneImageBytes;
    private byte[] twoImageBytes;
    private byte[] threeImageBytes;

    private GoodsItemBean goodsItemBean;
    private String itemId;
    /**
     * Server image id per slot, where "0" marks an empty slot. Each value is mirrored into its
     * view's tag, and submitGoods sends the tags.
     */
    private String oneImageId = "0";
    private String twoImageId = "0";
    private String threeImageId = "0";
    /**
     * True when a slot holds a picture. These flags decide whether a tap opens the picker or the
     * viewer, and how updateImageLayout arranges the slots.
     */
    private boolean oneImageSet = false;
    private boolean twoImageSet = false;
    private boolean threeImageSet = false;
    /**
     * Set when the chosen category is farm machinery. The packing field then holds a free-text
     * model instead of a numeric quantity, the unit inputs are hidden, and the packing checks in
     * save are skipped.
     */
    private boolean isFarmMachinery;
    private String categoryId;//第三级分类ID
    private String categoryName;//分类名称
    //是不是编辑商品
    private boolean isEditMode;
    /**
     * Id of the image view tapped last. onActivityResult uses it to tell which slot a picked or
     * deleted picture belongs to, because the result intent does not say.
     */
    private int selectedImageViewId;

    private boolean scanAdd;
    /**
     * Becomes true after a save-and-add; onBackPressed then treats a launch from a selection flow
     * as a completed save.
     */
    private boolean saved = false;
    private boolean comeFromSelect;
    private boolean comeFromList;

    private String barcode;
    private String qrCode;
    /**
     * Records that a QR code came with the launch intent, so finishAfterSave returns the QR text
     * instead of the barcode field.
     */
    private boolean qrScanned = false;
    /**
     * Copied from save's argument in handleSaveResponse so that goodsItemHanderOK, which takes no
     * arguments, knows whether to finish or to reset.
     */
    private boolean saveAndFinish;
    /**
     * Shared between background tasks and UI callbacks. Work running off the main thread stores a
     * failure text here, and the following onPostExecute shows it. A non-empty value also stops
     * prepareImport from submitting.
     */
    private String errorMessage;
    /**
     * Catalogue goods picked through the public-goods picker. When set and no category id is
     * known, save resolves or creates the category from its names before submitting.
     */
    private LocalPublicGoods publicGoods;

    /**
     * Serves all three slots, switching on the tapped view's id. A slot with a server id or a set
     * flag opens GoodsImageActivity with request code 3. An empty slot opens PhotoSelect with
     * request code 2.
     */
    private View.OnClickListener oneImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Stored before any screen starts, so the result can be matched to this slot.
            selectedImageViewId = view.getId();
            Intent intent = new Intent(GoodsitemAddActivity.this, GoodsImageActivity.class);
            intent.putExtra("edit", true);
            switch (selectedImageViewId) {
                case R.id.oneImage:
                    // An id other than "0" means the picture came from the server, so the slot
                    // counts as filled even if the flag was never set locally.
                    if (!oneImageId.equals("0")) {
                        oneImageSet = true;
                    }
                    if (!oneImageSet) {
                        startActivityForResult(new Intent(GoodsitemAddActivity.this, PhotoSelect.class), 2);
                    } else {
                        // The viewer receives the picture through these static fields rather than
                        // through the intent, so they must be assigned before
                        // startActivityForResult.
                        BitmapUtils.compressedBytes = oneImageBytes;
                        BitmapUtils.currentBitmap = oneBitmap;
                        intent.putExtra("imageNum", 1);
                        startActivityForResult(intent, 3);
                        overridePendingTransition(0, 0);
                    }
                    break;
                case R.id.twoImage:
                    if (!twoImageId.equals("0")) {
                        twoImageSet = true;
                    }
                    if (!twoImageSet) {
                        startActivityForResult(new Intent(GoodsitemAddActivity.this, PhotoSelect.class), 2);
                    } else {
                        BitmapUtils.compressedBytes = twoImageBytes;
                        BitmapUtils.currentBitmap = twoBitmap;
                        intent.putExtra("imageNum", 2);
                        startActivityForResult(intent, 3);
                        overridePendingTransition(0, 0);
                    }
                    break;
                case R.id.threeImage:
                    if (!threeImageId.equals("0")) {
                        threeImageSet = true;
                    }
                    if (!threeImageSet) {
                        startActivityForResult(new Intent(GoodsitemAddActivity.this, PhotoSelect.class), 2);
                    } else {
                        BitmapUtils.compressedBytes = threeImageBytes;
                        BitmapUtils.currentBitmap = threeBitmap;
                        intent.putExtra("imageNum", 3);
                        startActivityForResult(intent, 3);
                        overridePendingTransition(0, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Opens the goods list and closes this screen with no transition animation.
     */
    private View.OnClickListener backToListListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(GoodsitemAddActivity.this, GoodsitemListActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
        }
    };
    /**
     * Rejects any edit to the accessory unit that introduces a digit by restoring the text held
     * before the change. Example: the box holds "kg" and the user types "5"; onTextChanged sees
     * "kg5", finds a digit and sets "kg" back.
     */
    private TextWatcher accessoryUnitWatcher = new TextWatcher() {
        String previousText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before every change, including the restoring setText, so previousText always
            // holds the last accepted text.
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The restoring setText calls this watcher again, but the restored text has no digit,
            // so the second round changes nothing.
            if (containsDigit(s.toString())) {
                accessoryUnitText.setText(previousText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Applies the same digit guard to the primary unit and also keeps the price label in step with
     * it.
     */
    private TextWatcher primaryUnitWatcher = new TextWatcher() {
        String previousText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (containsDigit(s.toString())) {
                primaryUnitText.setText(previousText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rewrites the price suffix after every change, including text set from code. For
            // example, "袋" gives "(元/袋)".
            salesprimaryUnit.setText("(元/" + primaryUnitText.getText().toString() + ")");
        }
    };
    /**
     * Opens the category chooser with request code 1; the chosen names and id come back in
     * onActivityResult.
     */
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(GoodsitemAddActivity.this, CategoriesSelectActivity.class);
            startActivityForResult(intent, 1);
        }
    };
    /**
     * Used by both unit spinners. It moves focus to the matching text box with the cursor at the
     * end. When the spinner's selection is position 0, the custom entry, it forces the soft
     * keyboard open.
     */
    private View.OnTouchListener unitTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            switch (v.getId()) {
                case R.id.primaryUnit:
                    primaryUnitText.requestFocus();
                    primaryUnitText.setSelection(primaryUnitText.getText().toString().length());
                    if (((Spinner) v).getSelectedItemPosition() == 0) {
                        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                    }
                    break;
                case R.id.accessoryUnit:
                    accessoryUnitText.requestFocus();
                    accessoryUnitText.setSelection(accessoryUnitText.getText().toString().length());
                    if (((Spinner) v).getSelectedItemPosition() == 0) {
                        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                    }
                    break;
                default:
                    break;
            }
            // Returning false leaves the touch unconsumed, so the spinner still opens its
            // dropdown.
            return false;
        }
    };

    /*与后台交互   上传图片*/
    private String uploadImage(byte[] imageBytes) {
        // Sends the bytes as JSON through the shared API client and returns the server's response
        // text, which callers use directly as the image id. On any exception it keeps the default
        // "0", the empty-slot id, and leaves a readable message in errorMessage. The call blocks,
        // and uploadChangedImages calls it only from a background task.
        String response = "0";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageBytes", TextHelper.bytesToJson(imageBytes).toString());
            jsonObject.put("fileName", "");
            jsonObject.put("mimeType", "");
            response = AppConfig.apiClient.invoke("goodsitem", "upload-image", jsonObject).toString();
        } catch (Exception e) {
            Log.i("wyy", "uploadimage: e = " + e.getMessage());
            errorMessage = ErrorMessageHelper.getErrorMessageOr(e.getMessage(), this, "上传图片失败");
        }
        return response;
    }

    /*扫描结果处理*/
    private void handleScanResult(Bundle bundle) {
        // result_type 1 means the scanner decoded something and 2 means decoding failed; other
        // values are ignored.
        int i = bundle.getInt("result_type");
        if (i == 1) {
            String result = bundle.getString("result_string");
            int result_format = bundle.getInt("result_format");
            // Groups as (format 1 and not all digits) or format 2. A format-1 result such as
            // "AB12" is treated as a QR code, while a format-1 result such as "690123" falls
            // through to the barcode branch below.
            if (result_format == 1 && !TextHelper.isDigitsOnly(result)
                    || result_format == 2) {
                qrcodeLl.setVisibility(View.VISIBLE);
                qrcodeLlDivider.setVisibility(View.VISIBLE);
                qrCode = result;
                qrcodeEt.setText(qrCode);
            } else if (result_format == 3) {
                showToast("无法识别");
            } else {
                // Only an all-digit format-1 result reaches this point; any other format is
                // dropped without a message.
                if (result_format == 1) {
                    barcode = result;
                    Log.d("cj", "一维码处理 ");
                    // The lookup is asynchronous and starts before the field is filled. If it
                    // finds known goods, its callback resets the form and writes the code back.
                    checkBarcodeInfo();//根据条码获取商品信息    判断是否已被录入
                    barcodeNameEt.setText(barcode);
                    barcodeNameEt.setTextColor(mContext.getResources().getColor(R.color.sub_textcolor));
                }
            }
        } else if (i == 2) {
            showToast("解析二维码失败");
        }
    }

    /*加载图片*/
    private void loadImage(String imageId, String imageUrl, ImageView imageView, ImageView defaultImageView) {
        // Downloads one picture on the calling thread, so it must run off the main thread. Slots
        // whose id is "0" are skipped. The decoded bitmap and a JPEG copy of it are stored in the
        // fields of the slot that matches imageView's id.
        if (!imageId.equals("0")) {
            String fullUrl = BitmapUtils.getImageUrl(imageUrl);
            try {
                InputStream imageStream = new URL(fullUrl).openStream();
                Bitmap imageBitmap;
                try {
                    imageBitmap = BitmapFactory.decodeStream(imageStream);
                } finally {
                    imageStream.close();
                }
                // decodeStream returns null for data it cannot decode. A grayscale placeholder
                // then stands in, so the slot still gets a bitmap and bytes.
                if(imageBitmap == null){
                    imageBitmap = TextHelper.toGrayscale(BitmapFactory.decodeResource(getResources(), R.drawable.no_goodimage));
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Re-encodes at quality 100. These bytes are what a later save uploads.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] imageBytes = byteArrayOutputStream.toByteArray();
                // A view whose id matches none of the three slots gets nothing stored.
                switch (imageView.getId()) {
                    case R.id.oneImage:
                        oneBitmap = imageBitmap;
                        oneImageBytes = imageBytes;
                        break;
                    case R.id.twoImage:
                        twoBitmap = imageBitmap;
                        twoImageBytes = imageBytes;
                        break;
                    case R.id.threeImage:
                        threeBitmap = imageBitmap;
                        threeImageBytes = imageBytes;
                        break;
                }
            } catch (IOException e) {
                // Only I/O failures are caught here; initData's onPostExecute shows the message.
                errorMessage = "图片加载失败";
            }
        }
    }

    /*处理保存应答*/
    private void handleSaveResponse(String response, boolean saveAndFinish) {
        // Runs on the success path of the add or update request.
        try {
            // Kept as a field because goodsItemHanderOK, reached later through the sync callback,
            // reads it.
            this.saveAndFinish = saveAndFinish;
            JSONObject jsonObject = new JSONObject(response);
            if (!isEditMode) {
                // Only a new item's id comes back in the response; an edit keeps the id it already
                // had. finishAfterSave returns this id to a scan-add caller.
                itemId = jsonObject.getString("itemId");
            }

            // Both sync outcomes continue to goodsItemHanderOK, so a failed sync never blocks
            // finishing or resetting the form.
            GoodsItemSync.syncGoodsItems(mContext, new GoodsItemSync.SyncCallback() {
                @Override
                public void onSuccess2() {
                    goodsItemHanderOK();
                }

                @Override
                public void onFailure(String errorMessage) {
                    goodsItemHanderOK();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // A response that cannot be parsed or has no itemId also ends in goodsItemHanderOK, so
            // itemId can stay unset after an add.
            goodsItemHanderOK();
        }
    }

    /*根据分类名称得到分类名和分类id，缺少时新建分类*/
    private void resolveCategoryIds(LocalPublicGoods publicGoods2) throws Exception {
        // Finds the third-level category id for a picked public good by matching category and
        // subcategory descriptions in the cached server tree. When no subcategory matches, it
        // creates one on the server. It blocks on sleeps and network calls and is called only
        // inside prepareImport's background task. categoryId stays empty if nothing matches and
        // the asset list is empty.
        String categoryId1 = "";
        categoryName = publicGoods2.getCategory();
        categoryId = "";
        // Polls every 100 ms until another thread finishes filling the server cache, so the
        // emptiness check below is not made halfway through a load.
        while (GoodsCategoryCache.loadingFromServer) {
            Thread.sleep(100);
        }

        // Loads synchronously only when the cache is still empty after the wait.
        if (CollectionUtils.isEmpty(GoodsCategoryCache.serverSubCategories)) {
            GoodsCategoryCache.loadServerCategories();
        }

        if (!CollectionUtils.isEmpty(GoodsCategoryCache.serverSubCategories)) {

            for (SecondCategories cat2 : GoodsCategoryCache.serverSubCategories) {
                // Matching compares exact description text. categoryId1 keeps the second-level id
                // even when no subcategory matches, so it can serve as the parent of a new
                // category.
                if (cat2.getDescription().equals(publicGoods2.getCategory())) {

                    categoryId1 = cat2.getCategoryId();
                    // Both loops stop at the first match, so a later entry with the same
                    // description is never examined.
                    for (ThridCategories cat3 : cat2.getSubCategorys()) {
                        if (cat3.getDescription().equals(publicGoods2.getSubcategory())) {
                            categoryId = cat3.getCategoryId();
                            break;
                        }
                    }

                    break;
                }
            }
        }

        // Example: the category matched but the subcategory did not. categoryId is still empty and
        // categoryId1 holds the parent id, so the request below creates the subcategory under that
        // parent.
        if (TextUtils.isEmpty(categoryId)) {
            while (GoodsCategoryCache.loadingFromAssets) {
                Thread.sleep(100);
            }
            if (CollectionUtils.isEmpty(GoodsCategoryCache.assetSubCategories)) {
                GoodsCategoryCache.loadAssetCategories();
            }

            if (!CollectionUtils.isEmpty(GoodsCategoryCache.assetSubCategories)) {
                String catName = GoodsCategoryCache.getCategoryName(publicGoods2.getCategory(), publicGoods2.getSubcategory());
                JSONObject requestObject = new JSONObject();
                requestObject.put("groupId", AppConfig.groupId);
                // If the second level itself was not found, categoryId1 is still the empty string
                // at this point.
                requestObject.put("parentCategoryId", categoryId1);
                requestObject.put("name", catName);
                requestObject.put("code", catName);
                requestObject.put("description", publicGoods2.getSubcategory());
                requestObject.put("serviceContext", "{}");
                // Failures are thrown; prepareImport catches them and sets errorMessage.
                Object object = AppConfig.apiClient.invoke("goodscategory", "add-category", requestObject);

                ThridCategories thridCategories = new Gson().fromJson(object.toString(), ThridCategories.class);
                if (thridCategories != null) {
                    categoryId = thridCategories.getCategoryId();
                    // Reloads the cache so later lookups see the new category.
                    GoodsCategoryCache.reloadCategories();
                }
            }
        }
    }

    /*导入商品*/
    private void prepareImport(final LocalPublicGoods publicGoods2, final boolean saveAndFinish) {

        // Runs category resolution in the background and submits afterwards only if errorMessage
        // is still empty.
        LoadingTask loadingTask = new LoadingTask(mContext) {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    resolveCategoryIds(publicGoods2);

                } catch (Exception e) {
                    errorMessage = "导入商品数据失败";
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // save's onPostExecute clears errorMessage after showing it, before calling here,
                // so a value at this point comes from this task's failure.
                if (!TextUtils.isEmpty(errorMessage)) {
                    showToast(errorMessage);
                } else {
                    submitGoods(saveAndFinish);
                }
            }
        };

        loadingTask.execute();
    }

    /**
     * Checks the form in the order shown, toasts the first failure and stops there. When every
     * check passes, a background task uploads changed pictures, then the main thread either
     * resolves the imported category first or submits straight away. saveAndFinish is true for the
     * plain save button and false for save-and-add.
     */
    private void save(final boolean saveAndFinish) {

        if (saveAndFinish) {
            // Each button reports its own analytics event.
            MobclickAgent.onEvent(mContext, "080802");
        } else {

            MobclickAgent.onEvent(mContext, "080803");
        }


        if (goodsname.getText().toString().equals("")) {
            ErrorMessageHelper.showToast(this, "请输入商品名称");
        } else if (categoryid.getText().toString().equals("")) {
            ErrorMessageHelper.showToast(this, "请选择分类");
        } else if (packingQuantity.getText().toString().equals("") && !isFarmMachinery) {
            ErrorMessageHelper.showToast(this, "请输入规格");
        } else if (TextHelper.hasMultiByteChars(packingQuantity.getText().toString()) & !isFarmMachinery) {
            ErrorMessageHelper.showToast(this, "规格不能包含汉字");
        } else if (salesGuidancePrice.getText().toString().equals("")) {
            ErrorMessageHelper.showToast(this, "请输入销售价");

        } else if (categoryid.getText().toString().equals("")) {
            ErrorMessageHelper.showToast(this, "请选择商品");
        } else if (primaryUnitText.getText().toString().equals("")) {
            // The unit checks apply in both modes; initUnitSpinners gives both text boxes a
            // starting value.
            ErrorMessageHelper.showToast(this, "请输入或选择单件规格单位");
        } else if (accessoryUnitText.getText().toString().equals("")) {
            ErrorMessageHelper.showToast(this, "请输入或选择包装计件单位");
        } else {
            LoadingTask loadingTaskSave = new LoadingTask(this) {
                @Override
                protected Object doInBackground(Object[] params) {
                    // Uploads must finish before submitting, because submitGoods reads the new ids
                    // from the image tags.
                    uploadChangedImages();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);

                    // An upload failure is shown but does not stop the save. That slot's tag is
                    // then "0", so the item is saved without that picture.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorMessageHelper.showToast(GoodsitemAddActivity.this, errorMessage);
                        errorMessage = null;
                    }

                    // An empty category id together with a picked public good means the category
                    // came from the catalogue and still needs an id.
                    if (TextUtils.isEmpty(categoryId) && publicGoods != null) {
                        prepareImport(publicGoods, saveAndFinish);
                    } else {
                        submitGoods(saveAndFinish);
                    }
                }
            };
            loadingTaskSave.execute();
        }
    }

    /**
     * Returns true if s contains any ASCII digit 0 to 9; other Unicode digits do not count.
     * Example: "kg5" gives true, while "kg" and "" give false.
     */
    private boolean containsDigit(String s) {
        boolean containsDigit;

        boolean containsZero = s.contains("0");
        boolean containOne = s.contains("1");
        boolean containTwo = s.contains("2");
        boolean containThree = s.contains("3");
        boolean containFour = s.contains("4");
        boolean containFive = s.contains("5");
        boolean containsSix = s.contains("6");
        boolean containSeven = s.contains("7");
        boolean containEight = s.contains("8");
        boolean containNine = s.contains("9");

        containsDigit = containsZero | containOne | containTwo | containThree | containFour | containFive | containsSix | containSeven |
                containEight | containNine;

        return containsDigit;
    }

    /**
     * Builds the request map from the form and sends it asynchronously. Edit mode uses the update
     * action with itemId, and add mode uses the add action. The loading indicator shown here is
     * hidden by each callback, and a response without an error code continues in
     * handleSaveResponse.
     */
    private void submitGoods(final boolean saveAndFinish) {
        try {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("groupId", AppConfig.groupId);
            data.put("categoryId", categoryId);
            data.put("categoryName", categoryName);
            data.put("categoryDescription", categoryid.getText().toString());
            data.put("name", goodsname.getText().toString());
            data.put("description", description.getText().toString());
            data.put("manufacturer", manufacturer.getText().toString());
            // Farm machinery sends the model text as primaryUnit, with an empty quantity and an
            // empty accessory unit.
            if (isFarmMachinery) {
                data.put("packingQuantity", "");
                data.put("primaryUnit", packingQuantity.getText().toString());
                data.put("accessoryUnit", "");
            } else {
                // The quantity is sent with at most four decimals, matching the input filter on
                // the field.
                data.put("packingQuantity", TextHelper.formatUpTo4Decimals(packingQuantity.getText().toString()));
                data.put("primaryUnit", ((TextView) primaryUnit.getSelectedView()).getText().toString());
                data.put("accessoryUnit", ((TextView) accessoryUnit.getSelectedView()).getText().toString());
                // These later puts replace the spinner labels stored just above, so the submitted
                // units are the text-box contents.
                data.put("primaryUnit", primaryUnitText.getText().toString());
                data.put("accessoryUnit", accessoryUnitText.getText().toString());
            }

            data.put("salesGuidancePrice", TextHelper.formatUpTo2Decimals(salesGuidancePrice.getText().toString()));
            // Ids are read from the row's children by position, not from the id fields. Deleting a
            // picture moves its view to the end, so after deleting slot one the children are two,
            // three, one, and oneImageId is sent with the second view's tag.
            data.put("oneImageId", imageViewCollector.getChildAt(0).getTag());
            data.put("twoImageId", imageViewCollector.getChildAt(1).getTag());
            data.put("threeImageId", imageViewCollector.getChildAt(2).getTag());
            // The toggle on gives status 1; off gives 0.
            data.put("status", (goodsTgBtn.isChecked() ? 1 : 0));
            data.put("barCode", "");
            // An empty barcode field sends an empty inputCode; the barCode key is always sent
            // empty.
            if (!TextUtils.isEmpty(barcodeNameEt.getText().toString())) {
                data.put("inputCode", barcodeNameEt.getText().toString());
            } else {
                data.put("inputCode", "");
            }

            // qrCode is the empty string when initData or resetForm found no code.
            data.put("qrCode", qrCode);

            showLoading5();

            if (isEditMode) {
                data.put("itemId", itemId);
                ApiClients.requestWithContext("goodsitem", "update-item-with-code", data, new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String errorMessage) {
                        hideLoading2();
                        showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            hideLoading2();
                            // checkResponse throws ErrorCodeException for an error response, which
                            // is shown as a toast and skips the save handling.
                            ErrorCodeException.checkResponse(response, mContext);
                            handleSaveResponse(response, saveAndFinish);
                        } catch (ErrorCodeException e) {
                            showToast(e.getMessage());
                        } catch (Exception e) {
                            Log.d("cj", "e " + e.getMessage());
                            showToast(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), mContext, "获取失败"));
                            e.printStackTrace();
                        }
                    }
                }, true);

            } else {
                ApiClients.requestWithContext("goodsitem", "add-item-with-code", data, new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String errorMessage) {
                        hideLoading2();
                        showToast(errorMessage);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            hideLoading2();
                            ErrorCodeException.checkResponse(response, mContext);
                            handleSaveResponse(response, saveAndFinish);
                        } catch (ErrorCodeException e) {
                            showToast(e.getMessage());
                        } catch (Exception e) {
                            Log.d("cj", "e " + e.getMessage());
                            showToast(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), mContext, "获取失败"));
                            e.printStackTrace();
                        }
                    }
                }, true);
            }
        } catch (Exception e) {
            // Catches failures before the request is sent, and hides the loading indicator shown
            // above.
            Log.d("cj", "e " + e.getMessage());
            hideLoading2();
            showToast("保存失败");
        }
    }

    /**
     * Handles the views that bindListeners registers with this activity and the barcode icon wired
     * by the binder. Back, both save buttons, the two public-goods entries, the scanner and the QR
     * link are routed by id; any other id does nothing.
     */
    @Override
    @OnClick(R.id.barcode_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.goodsitemsave:
                save(true);
                break;
            case R.id.btn_add_publicgoods:
            case R.id.add_public_goods:
                openPublicGoodsPicker();
                break;

            // Scan results return with request code 12.
            case R.id.barcode_iv:
                MobclickAgent.onEvent(mContext, "080804");
                Intent intent = new Intent(this, ScanActivity.class);
                startActivityForResult(intent, 12);
                break;

            // Opens the QR text in the in-app web view, but only when the field is not empty.
            case R.id.qrcode_et:
                if (!TextUtils.isEmpty(qrcodeEt.getText().toString())) {
                    Intent goodsListintent = new Intent(mContext, WebViewActivity.class);
                    goodsListintent.putExtra("url", qrcodeEt.getText().toString());
                    goodsListintent.putExtra("title", "二维码链接");
                    startActivity(goodsListintent);
                }
                break;

            case R.id.goodsitemsaveandadd:
                save(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pre load categories into cache
        DaggerApplication.sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Starts on the shared executor before the layout is built and runs alongside
                    // the rest of setup; resolveCategoryIds later polls the cache's loading flags.
                    GoodsCategoryCache.reloadCategories();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setContentView(R.layout.activity_goodsitemadd);
        // Must come before bindListeners and the init calls, because the view fields are null
        // until binding.
        ButterKnife.bind(this);
        // Spinner setup runs before initData, so in edit mode the item's units, written later,
        // replace the default units.
        bindListeners();

        /*显示引导蒙层*/
        showGuideOverlay();
        /*弹出下拉*/
        initUnitSpinners();
        /*初始化数据*/
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the three slot bitmaps when the screen is destroyed.
        BitmapUtils.recycleBitmaps(oneBitmap, twoBitmap, threeBitmap);
    }

    /*显示引导遮罩*/
    private void showGuideOverlay() {
        // Shows the guide overlay once. The flag is cleared in memory and saved to preferences
        // before display, so later launches skip it even if the user never taps it.
        if (AppConfig.isGuideAdd) {
            AppConfig.isGuideAdd = false;
            SharedPreferences spPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
            SharedPreferences.Editor editor = spPreferences.edit();
            editor.putBoolean("isguideadd", AppConfig.isGuideAdd);
            editor.apply();
            LinearLayout.LayoutParams yIndaoParam = (LinearLayout.LayoutParams) yindao_id.getLayoutParams();
            // The overlay's height is a fixed multiple of the screen height. The params object
            // belongs to the view and is changed in place.
            yIndaoParam.height = (int) (1.7083334F * AppConfig.screenHeight);
            yindao_id.setVisibility(View.VISIBLE);
            buttonYindao.setVisibility(View.VISIBLE);
            yindao_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yindao_id.setVisibility(View.GONE);
                    buttonYindao.setVisibility(View.GONE);
                }
            });
            buttonYindao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yindao_id.setVisibility(View.GONE);
                    buttonYindao.setVisibility(View.GONE);
                }
            });
        }
    }

    /*添加控件监听器*/
    private void bindListeners() {
        // All image slots share one listener, both spinners share one touch listener, and the
        // category text, arrow and row all open the same chooser.
        idBtnback.setOnClickListener(this);
        btnAddPublicgoods.setOnClickListener(this);
        addPublicGoods.setOnClickListener(this);
        categoryid.setOnClickListener(categoryClickListener);
        categoryidimg.setOnClickListener(categoryClickListener);
        categoryidll.setOnClickListener(categoryClickListener);
        goodsitemsave.setOnClickListener(this);
        goodsitemsaveandadd.setOnClickListener(this);
        oneImage.setOnClickListener(oneImageClickListener);
        twoImage.setOnClickListener(oneImageClickListener);
        threeImage.setOnClickListener(oneImageClickListener);
        qrcodeEt.setOnClickListener(this);
        primaryUnit.setOnTouchListener(unitTouchListener);
        accessoryUnit.setOnTouchListener(unitTouchListener);
        accessoryUnitText.addTextChangedListener(accessoryUnitWatcher);
        primaryUnitText.addTextChangedListener(primaryUnitWatcher);
        // Both fields start with the four-decimal filter; choosing a farm-machinery category later
        // swaps the packing field to a length limit.
        packingQuantity.setFilters(new InputFilter[]{TextHelper.decimalFilter4});
        salesGuidancePrice.setFilters(new InputFilter[]{TextHelper.decimalFilter4});
        // Toggle changes arrive in onEnableToggled.
        goodsTgBtn.setListener(this);

    }

    /*初始化商品数据*/
    private void initData() {

        // Reads the launch intent. A goodsitemmessage extra means edit mode, and the scanAdd,
        // comeFromList and comeFromSelect extras decide how saving returns. Barcode and QR text
        // are shown at once; in edit mode the stored item and its pictures are applied later,
        // after a background load.
        try {
            final Intent goodsListIntent = getIntent();
            isEditMode = goodsListIntent.hasExtra("goodsitemmessage");
            scanAdd = getIntent().getBooleanExtra("scanAdd", false);  //扫描跳转过来的添加标识
            comeFromList = getIntent().getBooleanExtra("comeFromList", false);
            comeFromSelect = getIntent().getBooleanExtra("comeFromSelect", false);

            // Missing extras become empty strings, so later checks use isEmpty rather than null.
            barcode = goodsListIntent.hasExtra("inputCode") ? goodsListIntent.getStringExtra("inputCode") : "";
            qrCode = goodsListIntent.hasExtra("qrCode") ? goodsListIntent.getStringExtra("qrCode") : "";

            if (isEditMode) {
                goodsItemBean = (GoodsItemBean) getIntent().getSerializableExtra("goodsitemmessage");
                // In edit mode the item's own input code replaces the intent's, and an item
                // without one gets a "默认条码 " placeholder built from its id.
                if (goodsItemBean != null && !TextUtils.isEmpty(goodsItemBean.getInputCode())) {
                    barcode = goodsItemBean.getInputCode();
                } else if (goodsItemBean != null && !TextUtils.isEmpty(goodsItemBean.getItemId())) {
                    barcode = "默认条码 " + goodsItemBean.getItemId();
                }
                if (goodsListIntent.hasExtra("itemId")) {
                    itemId = goodsListIntent.getStringExtra("itemId");
                } else {
                    // Without an itemId extra, the id is read from the item; a missing item makes
                    // this throw, and the catch below handles it.
                    itemId = goodsItemBean.getItemId();
                }
            }

            // Tags start at "0", so an untouched slot is sent as empty.
            oneImage.setTag(oneImageId);
            twoImage.setTag(twoImageId);
            threeImage.setTag(threeImageId);


            if (!TextUtils.isEmpty(barcode)) {
                if (isEditMode) {
                    if (goodsItemBean != null && !TextUtils.isEmpty(goodsItemBean.getInputCode())) {
                        barcodeNameEt.setText(barcode);
                        barcodeNameEt.setSelection(barcode.length());
                        barcodeNameEt.setTextColor(mContext.getResources().getColor(R.color.sub_textcolor));
                    } else {
                        barcodeNameEt.setText("");
                        barcodeNameEt.setHint(barcode);
                    }
                } else {
                    barcodeNameEt.setText(barcode);
                    barcodeNameEt.setSelection(barcode.length());
                    barcodeNameEt.setTextColor(getResources().getColor(R.color.sub_textcolor));
                }
            }

            if (!TextUtils.isEmpty(qrCode)) {
                qrScanned = true;
                qrcodeEt.setText(qrCode);
                qrcodeLl.setVisibility(View.VISIBLE);
            }

            // A scan-add launch hides save-and-add and leaves only the save button that finishes.
            if (scanAdd) {
                goodsitemsaveandadd.setVisibility(View.GONE);
                goodsitemsave.setTextColor(Color.WHITE);
                goodsitemsave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
            }

        } catch (Exception e) {
            ErrorMessageHelper.showToast(this, "读取数据失败");
        }

        // Sits outside the try block, so a failure above still starts the load with whatever state
        // was read before it.
        if (isEditMode) {
            LoadingTask loadingTask = new LoadingTask(this) {
                @Override
                protected Object doInBackground(Object... params) {
                    // Downloads run in the background part of the task; the form is filled
                    // afterwards on the main thread.
                    loadItemImages();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        showToast(errorMessage);
                        errorMessage = null;
                    }
                    if (isEditMode) {
                        try {
                            enableLl.setVisibility(View.VISIBLE);
                            actionbarTitle.setText("编辑商品");
                            goodsitemsaveandadd.setVisibility(View.GONE);
                            goodsitemsave.setTextColor(Color.WHITE);
                            goodsitemsave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
                            goodsname.setText(goodsItemBean.getName());
                            categoryid.setText(goodsItemBean.getCategoryDescription());
                            categoryId = goodsItemBean.getCategoryId();
                            categoryName = goodsItemBean.getCategoryName();
                            // These replace the barcode and QR values read at launch with the
                            // stored item's values.
                            barcode = goodsItemBean.getBarCode();
                            qrCode = goodsItemBean.getQrCode();
                            // An item stored without a packing quantity is treated as farm
                            // machinery, whose model was saved as primaryUnit.
                            if (TextUtils.isEmpty(goodsItemBean.getPackingQuantity())) {
                                packingQuantity.setInputType(InputType.TYPE_CLASS_TEXT);
                                packingQuantity.setText(goodsItemBean.getPrimaryUnit());
                                primaryUnitEdit.setVisibility(View.GONE);
                                gangtext.setVisibility(View.GONE);
                                accessoryUnitEdit.setVisibility(View.GONE);
                                isFarmMachinery = true;
                                baozhuangtext.setText("型号");
                                packingQuantity.setHint("可不填");
                                salesprimaryUnit.setText("(元)");
                                packingQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                            } else {
                                packingQuantity.setText(TextHelper.formatUpTo4Decimals(goodsItemBean.getPackingQuantity()));
                                String temp = goodsItemBean.getPrimaryUnit();
                                // Position 0 is the custom entry, so the stored unit is shown as
                                // typed text instead of being matched to a list label.
                                primaryUnit.setSelection(0);
                                primaryUnitText.setText(temp);

                                temp = goodsItemBean.getAccessoryUnit();
                                accessoryUnit.setSelection(0);
                                accessoryUnitText.setText(temp);
                                isFarmMachinery = false;
                            }

                            salesGuidancePrice.setText(TextHelper.formatUpTo2Decimals(goodsItemBean.getSalesGuidancePrice()));
                            manufacturer.setText(goodsItemBean.getManufacturer());
                            description.setText(goodsItemBean.getDescription());
                            // Status "1" turns the toggle on; any other value turns it off.
                            goodsTgBtn.setChecked(goodsItemBean.getStatus().equals("1"));

                            // loadItemImages filled the image ids during the background step, so
                            // these checks see the server's ids.
                            if (!oneImageId.equals("0")) {
                                oneImageSet = true;
                                oneImage.setVisibility(View.VISIBLE);
                                // A picture that failed to load keeps its id and shows no bitmap.
                                if (oneBitmap != null) {
                                    oneImage.setImageBitmap(TextHelper.scaleToRoundedBitmap(oneBitmap, 0, GoodsitemAddActivity.this, 4));
                                }
                            } else {
                                oneImageSet = false;
                                oneImage.setImageResource(R.drawable.tianjai);
                            }

                            if (!twoImageId.equals("0")) {
                                twoImageSet = true;
                                twoImage.setVisibility(View.VISIBLE);
                                if (twoBitmap != null) {
                                    twoImage.setImageBitmap(TextHelper.scaleToRoundedBitmap(twoBitmap, 0, GoodsitemAddActivity.this, 4));
                                }
                            } else {
                                twoImageSet = false;
                                twoImage.setImageResource(R.drawable.tianjai);
                            }

                            if (!threeImageId.equals("0")) {
                                threeImageSet = true;
                                threeImage.setVisibility(View.VISIBLE);
                                if (threeBitmap != null) {
                                    threeImage.setImageBitmap(TextHelper.scaleToRoundedBitmap(threeBitmap, 0, GoodsitemAddActivity.this, 4));
                                }
                            } else {
                                threeImageSet = false;
                                threeImage.setImageResource(R.drawable.tianjai);
                            }

                            if (!TextUtils.isEmpty(goodsItemBean.getQrCode())) {
                                qrcodeLlDivider.setVisibility(View.VISIBLE);
                                qrcodeLl.setVisibility(View.VISIBLE);
                                qrcodeEt.setText(goodsItemBean.getQrCode());
                            } else {
                                qrcodeLlDivider.setVisibility(View.GONE);
                                qrcodeLl.setVisibility(View.GONE);
                            }
                            // Arranges the slots once all three flags have been set from the item.
                            updateImageLayout();
                        } catch (Exception e) {
                            // The generic request-failure text is replaced with a message specific
                            // to loading the item.
                            String errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), GoodsitemAddActivity.this);
                            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                                errorMessage = "获取商品信息失败";
                            }

                            ErrorMessageHelper.showToast(GoodsitemAddActivity.this, errorMessage);
                        }
                    }
                }
            };
            loadingTask.execute();
        }
    }

    /*批量加载商品图片*/
    private void loadItemImages() {
        // Copies the item's three image ids into the fields and tags, then downloads each picture.
        // Any exception that loadImage does not catch sets a general error message for
        // onPostExecute.
        try {
            if (isEditMode) {
                oneImageId = goodsItemBean.getOneImageId();
                oneImage.setTag(oneImageId);
                twoImageId = goodsItemBean.getTwoImageId();
                twoImage.setTag(twoImageId);
                threeImageId = goodsItemBean.getThreeImageId();
                threeImage.setTag(threeImageId);
                // Each call stores its result by the view's id, so the order of the three calls
                // does not matter.
                loadImage(oneImageId, goodsItemBean.getOneImageUrl(), oneImage, twoImage);
                loadImage(twoImageId, goodsItemBean.getTwoImageUrl(), twoImage, threeImage);
                loadImage(threeImageId, goodsItemBean.getThreeImageUrl(), threeImage, threeImage);
            }
        } catch (Exception e) {
            errorMessage = "获取商品信息错误";
        }
    }

    /*更新图片布局*/
    private void updateImageLayout() {
        /*全部存在*/
        if (oneImageSet && twoImageSet && threeImageSet) {
            // Decides which slots are shown from the three set flags. With at most one empty slot,
            // all three views are visible and the empty one acts as the add button. With two empty
            // slots, one empty slot stays visible and the other becomes invisible. With no
            // picture, only the first is visible.
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        /*有一个不存在*/
        if (oneImageSet && twoImageSet && !threeImageSet) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (oneImageSet && !twoImageSet && threeImageSet) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }
        if (!oneImageSet && twoImageSet && threeImageSet) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
        }

        /*有俩不存在*/
        if (oneImageSet && !twoImageSet && !threeImageSet) {
            // Example: only slot one is filled. Slot two shows the add picture, and slot three
            // becomes invisible and moves to the end of the row.
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
            imageViewCollector.removeView(threeImage);
            imageViewCollector.addView(threeImage);
        }
        if (!oneImageSet && twoImageSet && !threeImageSet) {
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
        }
        // Only slot three is filled: slot one is hidden and moved to the end, so the row starts
        // with slot two as the add button, then slot three.
        if (!oneImageSet && !twoImageSet && threeImageSet) {
            oneImage.setVisibility(View.INVISIBLE);
            twoImage.setVisibility(View.VISIBLE);
            threeImage.setVisibility(View.VISIBLE);
            imageViewCollector.removeView(oneImage);
            imageViewCollector.addView(oneImage);
        }
        /*都不存在*/
        if (!oneImageSet && !twoImageSet && !threeImageSet) {
            // No picture at all: slots two and three move to the end in that order, keeping slot
            // one first as the only add button.
            oneImage.setVisibility(View.VISIBLE);
            twoImage.setVisibility(View.INVISIBLE);
            threeImage.setVisibility(View.INVISIBLE);
            imageViewCollector.removeView(twoImage);
            imageViewCollector.removeView(threeImage);
            imageViewCollector.addView(twoImage);
            imageViewCollector.addView(threeImage);
        }
    }

    /*自定义下拉填充*/
    private void initUnitSpinners() {
        /*主要单位*/
        ArrayAdapter<String> primaryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, primaryUnitOptions) {
            // Builds a fresh row for every dropdown position without reusing convertView, and
            // attaches a touch listener that writes the touched label into the text box.
            @Override
            public View getDropDownView(final int position, View convertView, ViewGroup parent) {
                View view = View.inflate(getContext(), R.layout.spinner_item_layout_ios_goodsitemadd, null);
                TextView itemTv = (TextView) view.findViewById(R.id.spinner_label);
                View lineView1 = view.findViewById(R.id.line_view);
                View lineView2 = view.findViewById(R.id.line_view2);
                final String currentItem = primaryUnitOptions[position];
                itemTv.setText(currentItem);
                // Only the last row turns on line_view, and only the first row turns on
                // line_view2.
                if (position == primaryUnitOptions.length - 1) {
                    lineView1.setVisibility(View.VISIBLE);
                }

                if (position == 0) {
                    lineView2.setVisibility(View.VISIBLE);
                }

                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Any entry but the first copies its label and puts the cursor at the end;
                        // the custom entry clears the box and focuses it. This runs for every
                        // motion event of the touch, not only the release.
                        if (position != 0) {
                            primaryUnitText.setText(currentItem);
                            primaryUnitText.setSelection(currentItem.length());
                        } else {
                            primaryUnitText.setText("");
                            primaryUnitText.requestFocus();
                        }

                        // Leaving the touch unconsumed lets the dropdown still select and close as
                        // usual.
                        return false;
                    }
                });
                return view;
            }
        };

        primaryAdapter.setDropDownViewResource(R.layout.drop_down_item);
        primaryUnit.setAdapter(primaryAdapter);
        // Starts the primary unit at "袋" without changing the spinner's selected position.
        String defaultPrimary = primaryUnitOptions[2];
        primaryUnitText.setText(defaultPrimary);
        primaryUnitText.setSelection(defaultPrimary.length());


        /*配件单位*/
        ArrayAdapter<String> accessoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, accessoryUnitOptions) {
            @Override
            public View getDropDownView(final int position, View convertView, ViewGroup parent) {
                View view = View.inflate(getContext(), R.layout.spinner_item_layout_ios_goodsitemadd, null);
                TextView itemTv = (TextView) view.findViewById(R.id.spinner_label);
                View lineView1 = view.findViewById(R.id.line_view);
                View lineView2 = view.findViewById(R.id.line_view2);
                final String currentItem = accessoryUnitOptions[position];
                itemTv.setText(currentItem);
                if (position == accessoryUnitOptions.length - 1) {
                    lineView1.setVisibility(View.VISIBLE);
                }

                if (position == 0) {
                    lineView2.setVisibility(View.VISIBLE);
                }

                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (position != 0) {
                            accessoryUnitText.setText(currentItem);
                            accessoryUnitText.setSelection(currentItem.length());
                        } else {
                            accessoryUnitText.setText("");
                            accessoryUnitText.requestFocus();
                        }
                        return false;
                    }
                });
                return view;
            }
        };
        accessoryAdapter.setDropDownViewResource(R.layout.drop_down_item);
        accessoryUnit.setAdapter(accessoryAdapter);
        // Starts the accessory unit at "kg".
        String defaultAccessory = accessoryUnitOptions[1];
        accessoryUnitText.setText(defaultAccessory);
        accessoryUnitText.setSelection(defaultAccessory.length());
    }

    /*上传变化的图片*/
    private void uploadChangedImages() {
        // Uploads each slot that has a bitmap and is marked set, and stores the returned id in
        // both the field and the tag. A picture loaded in edit mode also has a bitmap, so it is
        // uploaded again on every save. A failed upload stores "0".
        if (oneBitmap != null && oneImageSet) {
            oneImageId = uploadImage(oneImageBytes);
            oneImage.setTag(oneImageId);
        }
        if (twoBitmap != null && twoImageSet) {
            twoImageId = uploadImage(twoImageBytes);
            twoImage.setTag(twoImageId);
        }
        if (threeBitmap != null && threeImageSet) {
            threeImageId = uploadImage(threeImageBytes);
            threeImage.setTag(threeImageId);
        }
    }

    /*保存后退出*/
    private void finishAfterSave() {

        // Edit mode returns RESULT_OK with isCancel false. An add launched from a selection flow
        // returns RESULT_OK and, for a scan-add, adds the new itemId and the scanned code. Any
        // other add opens the goods list unless the launch came from it, then closes the screen.
        if (isEditMode) {
            ErrorMessageHelper.showToast(this, "保存成功");
            Intent intent = new Intent();
            intent.putExtra("isCancel", false);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (comeFromSelect) {
                ErrorMessageHelper.showToast(this, "保存成功");
                Intent intent = new Intent();
                if (scanAdd) {
                    intent.putExtra("itemId", itemId);

                    // A QR code received at launch takes precedence over the barcode field.
                    if (qrScanned) {
                        intent.putExtra("scanAddItemCode", qrcodeEt.getText().toString());
                    } else {
                        intent.putExtra("scanAddItemCode", barcodeNameEt.getText().toString());
                    }

                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ErrorMessageHelper.showToast(this, "保存成功");
                if (!comeFromList) startActivity(new Intent(this, GoodsitemListActivity.class));
                finish();
            }
        }

    }

    /*重置表格*/
    private void resetForm() {

        // Clears the fields tied to one product but keeps the name, category, manufacturer and
        // units for the next entry. Slots go back to the add picture with id "0", slots two and
        // three are hidden, and the barcode and QR code are emptied.
        packingQuantity.setText("");
        salesGuidancePrice.setText("");
        description.setText("");
        oneImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        oneImageSet = false;
        twoImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        twoImage.setVisibility(View.INVISIBLE);
        twoImageSet = false;
        threeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
        threeImage.setVisibility(View.INVISIBLE);
        oneImageSet = false;
        oneImageId = "0";
        twoImageId = "0";
        threeImageId = "0";
        oneImage.setTag(oneImageId);
        twoImage.setTag(twoImageId);
        threeImage.setTag(threeImageId);
        oneImageSet = false;
        twoImageSet = false;
        threeImageSet = false;
        barcodeNameEt.setText("");
        qrcodeLl.setVisibility(View.GONE);
        qrcodeLlDivider.setVisibility(View.GONE);
        qrCode = "";
        barcode = "";
    }

    /*根据条码获取商品信息    判断是否已被录入*/
    private void checkBarcodeInfo() {
        Map<String, Object> req = new HashMap<>();
        // The edit-mode placeholder is not a real code, so it is sent as an empty code.
        if (barcode.contains("默认条码")) {
            barcode = "";
        }
        req.put("inputCode", barcode);
        // Asks the server whether the code belongs to known goods. An error response shows a
        // toast, while a network error is ignored.
        ApiClients.request("goodsitem", "check-goods-info-by-code", req, new CommonOkhttpReqListener() {
            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ErrorCodeException.checkResponse(response, mContext);
                    new JSONObject(response);
                    GoodsinfoBean goodsinfoBean = new Gson().fromJson(response, GoodsinfoBean.class);
                    // isFlag true marks a match; otherwise the form is left as it is.
                    if (goodsinfoBean != null && goodsinfoBean.isFlag()) {

                        //不为编辑商品状态
                        if (!isEditMode) {
                            // resetForm empties barcode, so the code is saved here first and then
                            // written back to both the field and barcode.
                            String code = barcode;
                            resetForm();
                            barcodeNameEt.setText(barcode = code);
                            if (!TextUtils.isEmpty(goodsinfoBean.getGoodsInfo().getName())) {
                                goodsname.setText(goodsinfoBean.getGoodsInfo().getName());
                            } else {
                                goodsname.setText("");
                            }
                            if (!TextUtils.isEmpty(goodsinfoBean.getGoodsInfo().getManufacturer())) {
                                manufacturer.setText(goodsinfoBean.getGoodsInfo().getManufacturer());
                            } else {
                                manufacturer.setText("");
                            }
                            // Category and QR text are cleared, so save's validation requires a
                            // new category choice.
                            categoryid.setText("");
                            qrcodeEt.setText("");
                        }
                    }
                } catch (ErrorCodeException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    Log.d("cj", "e " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /*选择公共商品*/
    private void openPublicGoodsPicker() {
        // Passes the typed name to the picker, which returns its choice with request code 11.
        MobclickAgent.onEvent(mContext, "080801");

        Intent intent1 = new Intent(mContext, PublicGoodsSelcetActivity.class);
        intent1.putExtra("goodsName", goodsname.getText().toString());
        startActivityForResult(intent1, 11);
    }

    /*切换监听*/
    @Override
    public void onEnableToggled(boolean isOn) {
        // The warning shows only when the toggle is switched off while the enable row is visible;
        // initData shows that row in edit mode.
        if (!isOn && enableLl.getVisibility() == View.VISIBLE) {
            disableTipTv.setVisibility(View.VISIBLE);
        } else {
            disableTipTv.setVisibility(View.GONE);
        }
    }

    /*主规格下拉*/
    public void primaryUnitClick(View view) {
        // Opens the dropdown from code, as if the spinner had been tapped.
        primaryUnit.performClick();
    }

    /*包装单位点击*/
    public void accessoryUnitClick(View view) {
        // Opens the accessory-unit dropdown from code in the same way.
        accessoryUnit.performClick();
    }

    /*保存成功后执行*/
    @Override
    public void goodsItemHanderOK() {
        // Reached after each save whose request succeeded, whether or not the sync worked. Edit
        // mode and plain save finish; save-and-add marks saved, confirms and clears the form for
        // the next item.
        if (isEditMode) {
            finishAfterSave();
        } else {
            if (saveAndFinish) {
                finishAfterSave();
            } else {
                saved = true;
                ErrorMessageHelper.showToast(this, "保存成功");
                resetForm();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without a data intent are ignored, so a screen that returns no data changes
        // nothing.
        if (data != null) {

            switch (requestCode) {
                case 1:
                    // The id comes from "secondid", and the display text joins firstname and
                    // secondname with a hyphen: "A" and "B" give "A-B". categoryName is the pinyin
                    // of the first name.
                    categoryId = data.getExtras().getString("secondid");
                    categoryName = PinyinUtils.toPinyin(data.getExtras().getString("firstname"));
                    categoryid.setText(data.getExtras().getString("firstname") + "-" + data.getExtras().getString("secondname"));
                    // Choosing farm machinery turns the packing field into a free-text model of up
                    // to 10 characters and hides the unit inputs. Any other category restores and
                    // clears the numeric quantity.
                    isFarmMachinery = data.getExtras().getString("firstname").equals("农机具");
                    if (isFarmMachinery) {
                        baozhuangtext.setText("型号");
                        packingQuantity.setHint("可不填");
                        packingQuantity.setInputType(InputType.TYPE_CLASS_TEXT);
                        packingQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        salesprimaryUnit.setText("(元)");
                        primaryUnitEdit.setVisibility(View.GONE);
                        gangtext.setVisibility(View.GONE);
                        accessoryUnitEdit.setVisibility(View.GONE);
                    } else {
                        baozhuangtext.setText("规格");
                        packingQuantity.setText("");
                        packingQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        packingQuantity.setHint("数量");
                        packingQuantity.setFilters(new InputFilter[]{TextHelper.decimalFilter4});
                        salesprimaryUnit.setText("(元/" + primaryUnitText.getText().toString() + ")");
                        primaryUnitEdit.setVisibility(View.VISIBLE);
                        gangtext.setVisibility(View.VISIBLE);
                        accessoryUnitEdit.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // PhotoSelect hands the picture back through BitmapUtils' static fields; the
                    // result intent only needs to be non-null.
                    byte[] compressedBytes = BitmapUtils.compressedBytes;
                    Bitmap bitmap = BitmapUtils.currentBitmap;
                    if (compressedBytes != null && bitmap != null) {
                        // selectedImageViewId, saved when the slot was tapped, picks the slot.
                        if (selectedImageViewId == oneImage.getId()) {
                            oneBitmap = bitmap;
                            oneImageBytes = compressedBytes;
                            oneImage.setImageBitmap(TextHelper.scaleToRoundedBitmap(oneBitmap, 0, this, 4));
                            oneImageSet = true;
                        }
                        if (selectedImageViewId == twoImage.getId()) {
                            twoBitmap = bitmap;
                            twoImageBytes = compressedBytes;
                            twoImage.setImageBitmap(TextHelper.scaleToRoundedBitmap(twoBitmap, 0, this, 4));
                            twoImageSet = true;
                        }
                        if (selectedImageViewId == threeImage.getId()) {
                            threeBitmap = bitmap;
                            threeImageBytes = compressedBytes;
                            threeImage.setImageBitmap(TextHelper.scaleToRoundedBitmap(threeBitmap, 0, this, 4));
                            threeImageSet = true;
                        }
                        updateImageLayout();
                    }
                    break;
                case 3:
                    // Only a deletion changes state; if the viewer closes without one, the layout
                    // is simply rebuilt.
                    boolean deletePicture = data.getExtras().getBoolean("deletePicture");
                    //点击了删除
                    if (selectedImageViewId == oneImage.getId() && deletePicture) {
                        oneImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
                        oneImageSet = false;
                        oneImageId = "0";
                        oneImage.setTag(oneImageId);
                        // The cleared view moves to the end of the row, so the remaining pictures
                        // shift left, and submitGoods then reads ids in this new order.
                        imageViewCollector.removeView(oneImage);
                        imageViewCollector.addView(oneImage);
                    }
                    if (selectedImageViewId == twoImage.getId() && deletePicture) {
                        twoImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
                        twoImageSet = false;
                        twoImageId = "0";
                        twoImage.setTag(twoImageId);
                        imageViewCollector.removeView(twoImage);
                        imageViewCollector.addView(twoImage);
                    }
                    if (selectedImageViewId == threeImage.getId() && deletePicture) {
                        threeImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tianjai));
                        threeImageSet = false;
                        threeImageId = "0";
                        threeImage.setTag(threeImageId);
                        imageViewCollector.removeView(threeImage);
                        imageViewCollector.addView(threeImage);
                    }
                    updateImageLayout();//更新图片布局
                    break;
                case 11:
                    if (resultCode == RESULT_OK) {
                        // Unlike the other request codes, the picker's result is used only when it
                        // is RESULT_OK.
                        LocalPublicGoods goods1 = (LocalPublicGoods) data.getSerializableExtra("LocalPublicGoods");

                        if (goods1 != null) {
                            if (!TextUtils.isEmpty(goods1.getGoodsname())) {
                                goodsname.setText(goods1.getGoodsname());
                            } else {
                                goodsname.setText("");
                            }

                            if (!TextUtils.isEmpty(goods1.getCategory()) && !TextUtils.isEmpty(goods1.getSubcategory())) {
                                categoryid.setText(goods1.getCategory() + "-" + goods1.getSubcategory());
                                categoryName = goods1.getCategory();
                                // Clearing the id sends save through prepareImport, which finds or
                                // creates the category by name.
                                categoryId = "";
                                publicGoods = goods1;
                                // Leaves farm-machinery mode only when the picked good belongs to
                                // another category; this branch never switches into that mode.
                                if (isFarmMachinery && !"农机具".equals(goods1.getCategory())) {
                                    isFarmMachinery = false;
                                    baozhuangtext.setText("规格");
                                    packingQuantity.setText("");
                                    packingQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    packingQuantity.setHint("数量");
                                    packingQuantity.setFilters(new InputFilter[]{TextHelper.decimalFilter4});
                                    primaryUnitEdit.setVisibility(View.VISIBLE);
                                    gangtext.setVisibility(View.VISIBLE);
                                    accessoryUnitEdit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                categoryid.setText("");
                            }

                            // Example: primary "袋" with sub "5kg" contains a digit, so both fall
                            // back to "kg" and "袋"; the watchers would reject digit text anyway.
                            if (TextUtils.isEmpty(goods1.getPrimaryunit()) || containsDigit(goods1.getPrimaryunit())
                                    || TextUtils.isEmpty(goods1.getSubunit()) || containsDigit(goods1.getSubunit())) {
                                accessoryUnitText.setText("kg");
                                primaryUnitText.setText("袋");
                            } else {
                                accessoryUnitText.setText(goods1.getSubunit());
                                primaryUnitText.setText(goods1.getPrimaryunit());
                            }

                            if (!TextUtils.isEmpty(goods1.getCompanyname())) {
                                manufacturer.setText(goods1.getCompanyname());
                            } else {
                                manufacturer.setText("");
                            }

                            packingQuantity.requestFocus();
                        }
                    }
                    break;
                case 12:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        // The extras go to handleScanResult only when they are present.
                        if (extras != null) {
                            handleScanResult(extras);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        // Edit mode returns RESULT_OK with isCancel true, which finishAfterSave sets to false
        // after a save.
        if (isEditMode) {
            Intent intent = new Intent();
            intent.putExtra("isCancel", true);
            setResult(RESULT_OK, intent);
            finish();
        }
        // A selection-flow launch that already saved with save-and-add returns through
        // finishAfterSave and delivers RESULT_OK; otherwise the screen just finishes.
        if (comeFromSelect && saved) {
            finishAfterSave();
        } else {
            finish();
        }
    }
}
