package com.example.kingnew.util.dialog;

import android.content.Intent;

import com.example.kingnew.javabean.SelectedGoodsItemBean;

/**
 * 已选商品列表里编辑一行：同开单选商品的编辑，从已选的行开始，改好的行原样交回。
 */
public class GoodsOutItemEditActivity extends GoodsoutitemaddActivity {

    @Override
    protected void readGoods() {
        bean = (SelectedGoodsItemBean) getIntent().getSerializableExtra("selectedGoodsItemBean");
    }

    @Override
    protected void deliver() {
        setResult(RESULT_OK, new Intent().putExtra("selectedGoodsItemBean", bean));
        finish();
    }
}
