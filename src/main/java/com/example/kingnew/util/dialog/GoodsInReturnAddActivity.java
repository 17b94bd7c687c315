/*
 * Lets the user pick the price and quantity for one goods line being returned, prefilled from a
 * JSON string in the "goodsmes" extra. A single TextWatcher on both fields keeps the total price
 * updated as price times quantity. Submit validates the input and returns the line as JSON in
 * "goodsoutmes", together with the caller's position. Every other way out (the back button, the
 * back key, a touch outside or any other finish) goes through the overridden finish. That returns
 * RESULT_OK with "backnull" true, so the caller has to check that extra rather than the result
 * code.
 */
package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.text.TextHelper;

import java.math.BigDecimal;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进货退货添加商品
 */
public class GoodsInReturnAddActivity extends Activity {
    private EditText priceEdit;
    private EditText quantityEdit;
    private TextView outUnitText;
    private TextView unitLabel;
    private Button submitButton;
    private TextView totalPriceText;
    private Button backButton;
    private String buttonText;
    private String itemId;
    private String goodsName;
    private int position;
    /**
     * An empty string marks an item without a packing unit; loadIntentData uses it to choose the
     * unit label and the quantity input type.
     */
    private String packingQuantity="";
    private double quantity;
    /**
     * Stays true until a successful submit, and finish uses it to decide whether to overwrite the
     * result with the backnull marker.
     */
    private boolean sendNullResult = true;

    private View.OnClickListener submitListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The checks run in order: empty price, empty quantity, then zero quantity. A zero
            // price only warns and still submits; for example, price "0" with quantity "2" shows
            // "所选商品单价为0" and returns the line.
            if (priceEdit.getText().toString().equals("")) {
                ErrorMessageHelper.showToast(GoodsInReturnAddActivity.this, "请输入单价");
            } else if (quantityEdit.getText().toString().equals("")) {
                ErrorMessageHelper.showToast(GoodsInReturnAddActivity.this, "请输入数量");
            } else if (Double.parseDouble(quantityEdit.getText().toString()) == 0) {
                ErrorMessageHelper.showToast(GoodsInReturnAddActivity.this, "退货数量不能为0");
            } else {
                if (Double.parseDouble(priceEdit.getText().toString()) == 0) {
                    ErrorMessageHelper.showToast(GoodsInReturnAddActivity.this, "所选商品单价为0");
                }
                try {
                    JSONObject jsonmes = new JSONObject();
                    jsonmes.put("itemId", itemId);
                    jsonmes.put("outUnit", outUnitText.getText().toString());//商品单位
                    jsonmes.put("price", priceEdit.getText().toString());
                    jsonmes.put("quantity", quantityEdit.getText().toString());//商品数量
                    jsonmes.put("type", 1);
                    jsonmes.put("goodsname", goodsName);
                    jsonmes.put("buttontext", buttonText);
                    jsonmes.put("packingQuantity",packingQuantity);
                    Intent intent = new Intent();
                    intent.putExtra("goodsoutmes", jsonmes.toString());
                    intent.putExtra("position", position);
                    setResult(RESULT_OK, intent);
                    // Cleared before finish so the overridden finish keeps this result instead of
                    // replacing it with backnull.
                    sendNullResult = false;
                    finish();
                } catch (JSONException e) {
                    if (e.toString().contains("java.net.ConnectException"))
                        ErrorMessageHelper.showToast(GoodsInReturnAddActivity.this,"网络异常");
                    else
                     ErrorMessageHelper.showToast(GoodsInReturnAddActivity.this, "添加商品失败");
                }


            }
        }
    };
    /**
     * Returns the same backnull marker that finish would set, so the caller treats the back button
     * like any other exit.
     */
    private View.OnClickListener backListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent();
            intent.putExtra("backnull",true);
            setResult(RESULT_OK,intent);
            finish();
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Both edits share this watcher. The total is recomputed only when both fields hold
            // text, so clearing either one leaves the last total shown. BigDecimal multiplies the
            // exact decimal strings: for example, "2.5" times "3" gives "7.5", which is then
            // passed to formatTwoDecimals.
            if (!priceEdit.getText().toString().equals("")
                    && !quantityEdit.getText().toString().equals("")) {
                totalPriceText.setText(TextHelper.formatTwoDecimals(new BigDecimal(priceEdit.getText().toString()).multiply(new BigDecimal(quantityEdit.getText().toString())).toString()));
            }


        }
    };


    private void bindViews() {
        priceEdit = (EditText) findViewById(R.id.price);
        quantityEdit = (EditText) findViewById(R.id.quantity);
        outUnitText = (TextView) findViewById(R.id.outUnit);
        unitLabel = (TextView) findViewById(R.id.outUnitandyuan);
        submitButton = (Button) findViewById(R.id.goodsoutreturnbtn);
        totalPriceText = (TextView) findViewById(R.id.countprice);
        backButton = (Button) findViewById(R.id.btnback);
    }

    private void setListeners() {
        submitButton.setOnClickListener(submitListener);
        priceEdit.addTextChangedListener(textWatcher);
        backButton.setOnClickListener(backListener);
        quantityEdit.addTextChangedListener(textWatcher);
        // setFilters replaces any filters the layout set, leaving decimalFilter4 as the only one
        // on each field.
        priceEdit.setFilters(new InputFilter[]{TextHelper.decimalFilter4});
        quantityEdit.setFilters(new InputFilter[]{TextHelper.decimalFilter4});
    }

    private void loadIntentData() {
        try {
            Intent intent = getIntent();
            // The keys read below each throw JSONException if absent. Fields after the failing key
            // stay unset, and only a toast reports it.
            JSONObject details = new JSONObject(intent.getStringExtra("goodsmes").toString());
            position = intent.getIntExtra("position",0);
            buttonText = intent.getStringExtra("buttontext");
            // This setText already fires the watcher, but quantity is still empty, so no total is
            // shown until quantity is filled in below.
            priceEdit.setText(TextHelper.formatUpTo2Decimals(details.get("price").toString()));
            packingQuantity=details.get("packingQuantity").toString();
            quantity = Double.parseDouble(details.get("quantity").toString());
            // A non-empty packingQuantity shows the line's outUnit as the unit and allows decimal
            // quantities. Otherwise the unit label is plain "元" and only whole numbers are
            // accepted. Both cases start the quantity at 1.
            if (!packingQuantity.equals("")) {
                outUnitText.setText(details.get("outUnit").toString());
                unitLabel.setText("元/"+details.get("outUnit").toString());
                // Setting "1" fires the watcher with both fields filled, so the total starts at
                // the prefilled price times 1.
                quantityEdit.setText("1");
                quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                unitLabel.setText("元");
                quantityEdit.setText("1");
                quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            itemId = details.get("itemId").toString();
            goodsName = details.get("goodsName").toString();

        } catch (JSONException e) {
            ErrorMessageHelper.showToast(GoodsInReturnAddActivity.this, "获取信息失败");
        }
    }


    @Override
    public void finish() {
        if (sendNullResult) {
            Intent intent = new Intent();
            intent.putExtra("backnull", true);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the overridden finish, so it also returns the backnull
        // marker.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside also ends in finish, so it returns the backnull result as well.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_goodsoutreturnadd);
        // Views must be bound before listeners are attached. Listeners must be attached before
        // loadIntentData, so the prefilled values trigger the first total.
        bindViews();
        setListeners();
        loadIntentData();
    }


}
