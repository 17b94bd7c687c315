/*
 * Records a stock count for one goods item. The item comes as a JSON string in the "goodmes"
 * extra, either from the starting intent or from the goods picker, and fills the name, packing and
 * unit views. Save checks that an item and a non-negative quantity are present, then posts
 * add-goods-stocktake with the group, item, quantity, the screen's opening time and the note. The
 * screen closes only on a response that passes the error check. The save button is disabled while
 * a request is in flight.
 */
package com.example.kingnew.repertory.stocktake;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.ExplainTextActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * 盘点一个商品：填实际库存数量和备注后保存，服务器按账面库存记盘盈或盘亏。
 */
public class GoodsstocktakeAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView itemNameTv, packingQuantityTv, quantityUnitTv;
    private EditText quantityEt, descriptionEt;
    private View saveBtn;
    /**
     * Set only by a successful parse in fillGoods. save refuses to send while it is null.
     */
    private String itemId;
    /**
     * Captured once in onCreate. The displayed time and the stocktakeDate sent are both this
     * moment, not the moment of saving.
     */
    private long createTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsstocktakeadd);
        itemNameTv = (TextView) findViewById(R.id.itemname);
        packingQuantityTv = (TextView) findViewById(R.id.packingQuantity);
        quantityUnitTv = (TextView) findViewById(R.id.quantityunit);
        quantityEt = (EditText) findViewById(R.id.quantity);
        descriptionEt = (EditText) findViewById(R.id.description);
        saveBtn = findViewById(R.id.goodsstocktakesave);
        quantityEt.setFilters(new InputFilter[]{TextHelper.decimalFilter4});
        for (int id : new int[]{R.id.id_btnback, R.id.explain_btn, R.id.itemname, R.id.goodsstocktakesave}) {
            findViewById(id).setOnClickListener(this);
        }
        createTime = System.currentTimeMillis();
        ((TextView) findViewById(R.id.datatimeselect)).setText(TimeFormats.minuteFormat.format(createTime));
        // The starting intent may already carry a goods item. Without "goodmes", fillGoods just
        // returns and the user must pick one.
        fillGoods(getIntent());
    }

    private void fillGoods(Intent data) {
        if (data == null || !data.hasExtra("goodmes")) {
            return;
        }
        try {
            // itemId is read with getString, which throws when the key is missing, before any view
            // is changed. The other fields use optString, which yields empty text for a missing
            // key.
            JSONObject goods = new JSONObject(data.getStringExtra("goodmes"));
            itemId = goods.getString("itemId");
            itemNameTv.setText(goods.optString("name"));
            String accessoryUnit = goods.optString("accessoryUnit"), primaryUnit = goods.optString("primaryUnit");
            // Shows the packing quantity, then accessory/primary unit, or just the primary unit
            // when there is no accessory unit. For example, packingQuantity 20 with accessoryUnit
            // 箱 and primaryUnit 瓶 gives "20 箱/瓶"; with an empty accessoryUnit it gives "20 瓶".
            packingQuantityTv.setText(goods.optString("packingQuantity") + " " + (accessoryUnit.equals("") ? primaryUnit : accessoryUnit + "/" + primaryUnit));
            quantityUnitTv.setText(primaryUnit);
        } catch (Exception e) {
            ErrorMessageHelper.showToast(mContext, "获取商品失败");
        }
    }

    private void save() {
        String quantity = quantityEt.getText().toString();
        // Zero is accepted as a count. Only empty text or a negative parsed value is rejected.
        if (itemId == null) {
            ErrorMessageHelper.showToast(mContext, "请选择商品");
            return;
        } else if (TextUtils.isEmpty(quantity) || TextHelper.parseDoubleSafe(quantity) < 0) {
            ErrorMessageHelper.showToast(mContext, "请输入实际库存数量");
            return;
        }
        // Disabled before the request and re-enabled in both callbacks, so repeated taps can't
        // send a second request while one is pending.
        saveBtn.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        params.put("itemId", itemId);
        params.put("quantity", TextHelper.formatUpTo4Decimals(quantity));
        // The request takes seconds, so the millisecond time is divided by 1000 with truncation;
        // for example, 12345678 ms becomes 12345.
        params.put("stocktakeDate", createTime / 1000L);
        params.put("description", descriptionEt.getText().toString());
        ApiClients.request("goodsstocktake", "add-goods-stocktake", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                saveBtn.setEnabled(true);
                try {
                    // An ErrorCodeException from checkResponse shows its own message and keeps the
                    // screen open. Any other exception shows a message from ErrorMessageHelper or
                    // the fallback 盘点失败.
                    ErrorCodeException.checkResponse(response, mContext);
                    ErrorMessageHelper.showToast(mContext, "盘点成功");
                    finish();
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (Exception e) {
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(e.getMessage(), mContext, "盘点失败"));
                }
            }

            @Override
            public void onError(String error) {
                saveBtn.setEnabled(true);
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(error, mContext, "盘点失败"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.explain_btn:
                startActivity(new Intent(mContext, ExplainTextActivity.class));
                break;
            case R.id.itemname:
                // Opens the goods picker with request code 1. The chosen goods come back through
                // onActivityResult.
                startActivityForResult(new Intent(mContext, GoodsitemSelectActivity.class).putExtra("returngood", true)
                        .putExtra("finishAfterChoose", true).putExtra("flag", 1034), 1);
                break;
            case R.id.goodsstocktakesave:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 1 replaces the item, so a cancelled pick keeps
        // the current one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            fillGoods(data);
        }
    }
}
