/*
 * Keeps five filter values (province, city, category, subcategory, company) plus the keyword box,
 * and every change ends in query(), which hides both panels, asks PublicGoodsManager for matching
 * goods and rewrites the count and the three filter labels. One two-level panel serves both region
 * and category. showFilter sets regionMode and loads the matching parent map, selectParent
 * remembers the tapped parent in pendingParent and lists its children, and a child click then
 * commits parent and child together. The company panel is filled from the current region and
 * category filters. The last tapped goods row is kept and sent back on confirm.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.HanziAndSpellBean;
import com.example.kingnew.javabean.ListAndCountBean;
import com.example.kingnew.myadapter.CategoryAdapter;
import com.example.kingnew.myadapter.CategoryFirstAdapter;
import com.example.kingnew.myadapter.HanziIndexAdapter;
import com.example.kingnew.myadapter.PublicGoodsAdapter;
import com.example.kingnew.stats.PublicGoodsManager;
import com.example.kingnew.util.ErrorMessageHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;
import me.kingnew.dian.LocalPublicGoods;

/**
 * 从随包的公共商品库里按地区、类别、生产企业和关键字找一个商品，选中后交回新增商品页。
 */
public class PublicGoodsSelcetActivity extends BaseActivity implements View.OnClickListener {
    private PublicGoodsManager manager;
    /**
     * The defaults equal the entries that showFilter and showCompanies put at the top of each
     * list, so picking a top entry restores them. City and subcategory stay empty until a child is
     * picked. pendingParent holds a parent tapped in the panel but not yet committed.
     */
    private String province = "全国", city = "", category = "全部", subcategory = "", company = "生产企业", pendingParent;
    /**
     * True while the two-level panel lists regions, false while it lists categories; selectParent
     * and the child click read it to know which pair of fields to write.
     */
    private boolean regionMode;
    private Map<String, List<String>> parentMap;
    private EditText keywordEt;
    private TextView regionTv, categoryTv, companyTv, countTv;
    private View filterLl;
    private RecyclerView companyRv;
    private CategoryFirstAdapter parentAdapter;
    private CategoryAdapter childAdapter;
    private HanziIndexAdapter companyAdapter;
    private PublicGoodsAdapter goodsAdapter;
    private LocalPublicGoods selectedGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_goods_select);
        manager = PublicGoodsManager.getInstance(mContext);
        keywordEt = (EditText) findViewById(R.id.keyword_et);
        regionTv = (TextView) findViewById(R.id.region_tv);
        categoryTv = (TextView) findViewById(R.id.category_tv);
        companyTv = (TextView) findViewById(R.id.company_tv);
        countTv = (TextView) findViewById(R.id.count_tv);
        filterLl = findViewById(R.id.filter_ll);
        companyRv = (RecyclerView) findViewById(R.id.company_rv);
        for (int id : new int[]{R.id.id_btnback, R.id.confirm_btn, R.id.region_tv, R.id.category_tv, R.id.company_tv}) {
            findViewById(id).setOnClickListener(this);
        }
        // The caller's goods name becomes the starting keyword, so the first query() at the end of
        // onCreate already filters by it.
        keywordEt.setText(getIntent().getStringExtra("goodsName"));
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    query();
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the search.
                return false;
            }
        });
        goodsAdapter = new PublicGoodsAdapter(mContext);
        goodsAdapter.setOnGoodsSelectListener(new PublicGoodsAdapter.OnGoodsSelectListener() {
            @Override
            public void onGoodsSelected(LocalPublicGoods goods) {
                // Only remembers the row; nothing is returned until the confirm button is pressed.
                selectedGoods = goods;
            }
        });
        parentAdapter = new CategoryFirstAdapter(mContext);
        parentAdapter.setOnCategorySelectListener(new CategoryFirstAdapter.OnCategorySelectListener() {
            @Override
            public void onCategorySelected(String parent) {
                selectParent(parent);
            }
        });
        childAdapter = new CategoryAdapter(mContext);
        childAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(String child) {
                // The child list carries only the child name, so the parent comes from
                // pendingParent, set by selectParent when this list was filled.
                if (regionMode) {
                    province = pendingParent;
                    city = child;
                } else {
                    category = pendingParent;
                    subcategory = child;
                }
                query();
            }
        });
        companyAdapter = new HanziIndexAdapter(mContext);
        companyAdapter.setOnNameSelectListener(new HanziIndexAdapter.OnNameSelectListener() {
            @Override
            public void onNameSelected(String name) {
                company = name;
                query();
            }
        });
        initList(R.id.goods_rv, goodsAdapter);
        initList(R.id.parent_rv, parentAdapter);
        initList(R.id.child_rv, childAdapter);
        // The company list draws sticky headers from companyAdapter itself.
        initList(R.id.company_rv, companyAdapter).addItemDecoration(new StickyRecyclerHeadersDecoration(companyAdapter));
        // The first query runs with the default filters and the keyword from the intent.
        query();
    }

    private RecyclerView initList(int id, RecyclerView.Adapter adapter) {
        RecyclerView rv = (RecyclerView) findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * Tapping the top entry ("全国" or "全部") commits it at once, since it has no children; any other
     * parent only fills the child list and waits for a child click. Example: in category mode,
     * tapping parent X lists "所有X" followed by X's children from parentMap.
     */
    private void selectParent(String parent) {
        if (parent.equals(regionMode ? "全国" : "全部")) {
            if (regionMode) {
                province = parent;
            } else {
                category = parent;
            }
            query();
            return;
        }
        pendingParent = parent;
        List<String> children = new ArrayList<>();
        // The first child stands for the whole parent; query() recognises it by the "全部地区" suffix
        // or the "所有" prefix and then shows the parent name in the label.
        children.add(regionMode ? parent + "全部地区" : "所有" + parent);
        children.addAll(parentMap.get(parent));
        childAdapter.setData(children);
    }

    private void showFilter(boolean region) {
        regionMode = region;
        // getCategoryMap is called with false for regions and true for categories; the map's keys
        // become the parent list after the top entry.
        parentMap = manager.getCategoryMap(!region);
        List<String> parents = new ArrayList<>();
        parents.add(region ? "全国" : "全部");
        parents.addAll(parentMap.keySet());
        // Parent selection is reset and the child list emptied, so nothing from the other mode
        // stays on screen.
        parentAdapter.resetSelection(true);
        parentAdapter.setData(parents);
        childAdapter.setData(null);
        companyRv.setVisibility(View.GONE);
        filterLl.setVisibility(View.VISIBLE);
    }

    private void showCompanies() {
        // Companies are looked up with the current region and category only; neither the keyword
        // nor the current company is passed.
        List<HanziAndSpellBean> companies = manager.queryCompanies(province, city, category, subcategory);
        // The "生产企业" entry with index "#" is inserted after sorting, so it stays first and
        // choosing it sets company back to its default value.
        Collections.sort(companies);
        companies.add(0, new HanziAndSpellBean("生产企业", "#"));
        companyAdapter.setData(companies);
        filterLl.setVisibility(View.GONE);
        companyRv.setVisibility(View.VISIBLE);
    }

    private void query() {
        // Both panels close on every reload, whether it came from a panel choice or the keyboard
        // search.
        filterLl.setVisibility(View.GONE);
        companyRv.setVisibility(View.GONE);
        ListAndCountBean result = manager.queryGoods(province, city, category, subcategory, company, keywordEt.getText().toString().trim());
        goodsAdapter.setData(result.getList());
        // The count is the number of all matches while the list may be shorter; above 500 the
        // label says only the first 500 are shown. Example: count 812 gives "共 812 条，显示前 500 条".
        countTv.setText("共 " + result.getCount() + " 条" + (result.getCount() > 500 ? "，显示前 500 条" : ""));
        // Region label: the province when it is "全国" or when the city is a "…全部地区" entry,
        // otherwise the city. The category label below follows the same pattern with "全部类别" and
        // the "所有…" prefix.
        regionTv.setText("全国".equals(province) ? province : city.endsWith("全部地区") ? province : city);
        categoryTv.setText("全部".equals(category) ? "全部类别" : subcategory.startsWith("所有") ? category : subcategory);
        companyTv.setText(company);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.confirm_btn:
                if (selectedGoods == null) {
                    ErrorMessageHelper.showToast(mContext, "请选择商品");
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("LocalPublicGoods", selectedGoods));
                    finish();
                }
                break;
            case R.id.region_tv:
            case R.id.category_tv:
                // Tapping the label of the panel already open closes it; tapping the other label,
                // or either one while the panel is closed, reloads the panel in that mode.
                if (filterLl.getVisibility() == View.VISIBLE && regionMode == (v.getId() == R.id.region_tv)) {
                    filterLl.setVisibility(View.GONE);
                } else {
                    showFilter(v.getId() == R.id.region_tv);
                }
                break;
            case R.id.company_tv:
                // The company label toggles its list the same way, and each opening queries the
                // companies again.
                if (companyRv.getVisibility() == View.VISIBLE) {
                    companyRv.setVisibility(View.GONE);
                } else {
                    showCompanies();
                }
                break;
        }
    }
}
