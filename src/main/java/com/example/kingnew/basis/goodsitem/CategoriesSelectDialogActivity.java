/*
 * Shows a dialog-style two-column picker over one category tree supplied by the caller.
 * initDependencies reads that tree from the firstCategories extra and fills the left list with its
 * subcategories. Selecting one rebuilds the right list from it, and tapping a right entry returns
 * that entry as selectedCategoty with RESULT_OK. Every exit closes without a transition animation,
 * and a touch that no view consumes also closes the screen.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.myadapter.FirstCategoriesAdapter;
import com.example.kingnew.myadapter.SecondCategoriesAdapter;

import java.io.Serializable;
import java.util.List;

import me.kingnew.nongdashi.R;

public class CategoriesSelectDialogActivity extends BaseActivity {

    private RecyclerView firstCategoryList;
    private RecyclerView secondCategoryList;

    private FirstCategories selectedFirstCategory;
    private SecondCategories selectedSecondCategory;

    /**
     * The selected category's own subcategories are what the click positions index, so position
     * maps into secondCategories.getSubCategorys(). The boolean false and a null add callback are
     * passed, where the editor passes true. A null category leaves the right list unchanged.
     */
    private void setupSecondList(final SecondCategories secondCategories, List<SecondCategories> list) {
        if (secondCategories != null) {
            SecondCategoriesAdapter secondCategoryAdapter = new SecondCategoriesAdapter(this, secondCategories,
                    list, false, null, new SecondCategoriesAdapter.OnCategoryClickListener() {
                @Override
                public void onCategoryClick(int position) {
                    Intent intent = new Intent();
                    // The chosen entry is sent as a Serializable, and the result is set before
                    // closing so it reaches the caller.
                    intent.putExtra("selectedCategoty", (Serializable) secondCategories.getSubCategorys().get(position));
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            secondCategoryList.setLayoutManager(layoutManager);
            secondCategoryList.setAdapter(secondCategoryAdapter);
            secondCategoryList.setItemAnimator(new DefaultItemAnimator());
        }

    }

    private void setupFirstList(FirstCategoriesAdapter adapter) {
        if (adapter != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            firstCategoryList.setLayoutManager(layoutManager);
            firstCategoryList.setAdapter(adapter);
            firstCategoryList.setItemAnimator(new DefaultItemAnimator());
        }
    }

    private void initDependencies() {
        selectedFirstCategory = (FirstCategories) getIntent().getSerializableExtra("firstCategories");
        // Without the extra, both lists stay empty.
        if (selectedFirstCategory == null) {
            return;
        }
        FirstCategoriesAdapter adapter = new FirstCategoriesAdapter(this, selectedFirstCategory.getSubCategorys()
                , new FirstCategoriesAdapter.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(int position) {
                selectedSecondCategory = selectedFirstCategory.getSubCategorys().get(position);
                // Passes null as the list, so the right adapter works from the selected category
                // alone.
                setupSecondList(selectedSecondCategory, null);
            }
        });
        setupFirstList(adapter);
    }

    private void initViews() {
        firstCategoryList = (RecyclerView) findViewById(R.id.categories_list_first);
        secondCategoryList = (RecyclerView) findViewById(R.id.categories_list_second);
    }

    @Override
    public void onBackPressed() {
        // Calling overridePendingTransition(0, 0) right after finish suppresses the closing
        // animation.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorieslist_dialog_select);

        initViews();
        initDependencies();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onBackPressed();
        return true;
    }
}
