/*
 * Shows one product from the 农查查 detail lookup. The intent's "response" JSON is parsed once into a
 * detail bean, and its name, registry and company fill fixed text views. The "type" extra is shown
 * unchanged. Ingredient rows and dosage rows go through the same generic helper, which either
 * binds a vertical list or hides that whole section, title included.
 */
package com.example.kingnew.other.cha;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SearchPesticidesDetailBean;
import com.example.kingnew.myadapter.DosageAdapter;
import com.example.kingnew.myadapter.IngredientAdapter;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.adapter.ItemEvents;

import java.util.List;

import me.kingnew.nongdashi.R;

/**
 * 功能：农查查产品详情。extras: type (产品类别), response (详情接口的原始 JSON)。
 * Every type carries the product fields; pesticides also list their ingredients and dosages.
 */
public class ChaMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_message);
        findViewById(R.id.id_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The whole screen depends on this parse: getData() is used directly, so the extra must
        // hold a detail response that carries a data object.
        SearchPesticidesDetailBean.DataBean data = JsonUtils.fromJson(getIntent().getStringExtra("response"), SearchPesticidesDetailBean.class).getData();
        ((TextView) findViewById(R.id.type_tv)).setText(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.name_tv)).setText(data.getName());
        ((TextView) findViewById(R.id.registry_tv)).setText(data.getRegistry());
        ((TextView) findViewById(R.id.company_tv)).setText(data.getCompany_name());
        showList(R.id.ingredient_title_tv, R.id.ingredient_rv, new IngredientAdapter(mContext), data.getIngredient());
        showList(R.id.dosage_title_tv, R.id.dosage_rv, new DosageAdapter(mContext), data.getDosage());
    }

    /**
     * When items is null or empty, both the section title and the list are hidden, so a product
     * without ingredients or dosages shows no empty heading. Otherwise the list gets a vertical
     * layout manager and nested scrolling turned off, and the adapter is attached before the items
     * are handed to it.
     */
    private <T> void showList(int titleId, int listId, ItemEvents<T> adapter, List<T> items) {
        RecyclerView list = (RecyclerView) findViewById(listId);
        if (CollectionUtils.isEmpty(items)) {
            findViewById(titleId).setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            return;
        }
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        adapter.setData(items);
    }
}
