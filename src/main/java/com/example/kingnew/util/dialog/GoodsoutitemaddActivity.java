package com.example.kingnew.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.text.TextHelper;

import org.json.JSONObject;

import java.math.BigDecimal;

import me.kingnew.nongdashi.R;

/**
 * 开单选商品时编辑一行：单位（有包装量时可选整包或散装单位）、单价、数量、小计。
 * 销售取指导售价，进货和进货退货取进货价；已选过的商品从已选的单位、单价、数量开始。
 */
public class GoodsoutitemaddActivity extends BaseActivity implements View.OnClickListener, TextWatcher, RadioGroup.OnCheckedChangeListener {
    protected SelectedGoodsItemBean bean = new SelectedGoodsItemBean();
    private EditText priceEt, quantityEt;
    private TextView priceUnitTv, quantityUnitTv, subtotalTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_goodsoutitemadd);
        priceEt = (EditText) findViewById(R.id.price);
        quantityEt = (EditText) findViewById(R.id.quantity);
        priceUnitTv = (TextView) findViewById(R.id.price_unit_tv);
        quantityUnitTv = (TextView) findViewById(R.id.quantity_unit_tv);
        subtotalTv = (TextView) findViewById(R.id.countprice);
        try {
            readGoods();
        } catch (Exception e) {
            ErrorMessageHelper.showToast(mContext, "获取商品信息失败");
            finish();
            return;
        }
        boolean packed = !TextUtils.isEmpty(bean.getPackingQuantity());
        ((TextView) findViewById(R.id.goods_name_tv)).setText(packed ? bean.getGoodsname() + "(" + TextHelper.formatUpTo4Decimals(bean.getPackingQuantity())
                + " " + bean.getAccessoryUnit() + "/" + bean.getPrimaryUnit() + ")" : bean.getGoodsname());
        RadioGroup unitRg = (RadioGroup) findViewById(R.id.unit_rg);
        if (packed && !TextUtils.isEmpty(bean.getAccessoryUnit())) {
            unitRg.setVisibility(View.VISIBLE);
            ((RadioButton) findViewById(R.id.primary_unit_rb)).setText(bean.getPrimaryUnit());
            ((RadioButton) findViewById(R.id.accessory_unit_rb)).setText(bean.getAccessoryUnit());
            unitRg.check(bean.getAccessoryUnit().equals(bean.getOutUnit()) ? R.id.accessory_unit_rb : R.id.primary_unit_rb);
            unitRg.setOnCheckedChangeListener(this);
        }
        priceEt.setFilters(new InputFilter[]{TextHelper.decimalFilter2});
        quantityEt.setFilters(new InputFilter[]{TextHelper.decimalFilter4});
        priceEt.setText(TextHelper.formatUpTo2Decimals(bean.getPrice()));
        quantityEt.setText(TextHelper.formatUpTo4Decimals(bean.getQuantity()));
        priceEt.addTextChangedListener(this);
        quantityEt.addTextChangedListener(this);
        afterTextChanged(quantityEt.getText());
        showUnits();
        findViewById(R.id.btnback).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    /**
     * "itemsmess" is the tapped GoodsItemBean as JSON; "goodsshuliang" the line already chosen for it.
     */
    protected void readGoods() throws Exception {
        String chosen = getIntent().getStringExtra("goodsshuliang");
        if (chosen != null) {
            bean = JsonUtils.fromJson(chosen, SelectedGoodsItemBean.class);
            return;
        }
        JSONObject item = new JSONObject(getIntent().getStringExtra("itemsmess"));
        boolean goodsIn = getIntent().getBooleanExtra("comefromgoodsin", false);
        boolean purchasePrice = goodsIn || getIntent().getBooleanExtra("comefromgoodsinReturn", false);
        bean.setItemId(item.getString("itemId"));
        bean.setGoodsname(item.optString("name"));
        bean.setPackingQuantity(item.optString("packingQuantity"));
        bean.setPrimaryUnit(item.optString("primaryUnit"));
        bean.setAccessoryUnit(item.optString("accessoryUnit"));
        bean.setOutUnit(TextUtils.isEmpty(bean.getPackingQuantity()) ? "" : bean.getPrimaryUnit());
        bean.setPrice(item.optString(purchasePrice ? "price" : "salesGuidancePrice"));
        bean.setQuantity("1");
        bean.setType(goodsIn ? 2 : 1);
    }

    protected void deliver() {
        setResult(RESULT_OK, new Intent().putExtra("goodsitem", JsonUtils.toJson(bean)));
        finish();
    }

    private void showUnits() {
        boolean packed = !TextUtils.isEmpty(bean.getOutUnit());
        priceUnitTv.setText(packed ? "元/" + bean.getOutUnit() : "元");
        quantityUnitTv.setText(packed ? bean.getOutUnit() : bean.getPrimaryUnit());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean bag = checkedId == R.id.primary_unit_rb;
        bean.setOutUnit(bag ? bean.getPrimaryUnit() : bean.getAccessoryUnit());
        bean.setBagSale(!bag);
        String price = priceEt.getText().toString();
        BigDecimal packing = new BigDecimal(bean.getPackingQuantity());
        if (!TextUtils.isEmpty(price) && packing.signum() > 0) {
            BigDecimal p = new BigDecimal(TextHelper.formatUpTo2Decimals(price));
            priceEt.setText((bag ? p.multiply(packing) : p.divide(packing, 2, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
        showUnits();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnback) {
            finish();
            return;
        }
        String price = priceEt.getText().toString(), quantity = quantityEt.getText().toString();
        if (TextUtils.isEmpty(price)) {
            ErrorMessageHelper.showToast(mContext, "请输入单价");
        } else if (TextUtils.isEmpty(quantity) || TextHelper.parseDoubleSafe(quantity) <= 0) {
            ErrorMessageHelper.showToast(mContext, "数量应大于0");
        } else {
            bean.setPrice(TextHelper.formatUpTo2Decimals(price));
            bean.setQuantity(TextHelper.formatUpTo4Decimals(quantity));
            deliver();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String price = priceEt.getText().toString(), quantity = quantityEt.getText().toString();
        subtotalTv.setText(TextUtils.isEmpty(price) || TextUtils.isEmpty(quantity) ? "" : "小计: "
                + TextHelper.formatTwoDecimals(String.valueOf(TextHelper.parseDoubleSafe(price) * TextHelper.parseDoubleSafe(quantity))) + " 元");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }
}
