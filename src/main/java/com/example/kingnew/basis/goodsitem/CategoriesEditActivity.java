/*
 * Shows a two-column category editor. The left column lists the subcategories of the first tree
 * from GoodsCategoryCache.loadAssetCategories(), and the right column is filled once one of them
 * is picked. Every onResume runs a LoadingTask: doInBackground reads that tree and the group's
 * categories from the server into fields, then onPostExecute either shows the error or builds the
 * left adapter. Picking a left row hands that category and the server list to setupSecondList,
 * which rebuilds the right adapter.
 */
package com.example.kingnew.basis.goodsitem;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.myadapter.FirstCategoriesAdapter;
import com.example.kingnew.myadapter.SecondCategoriesAdapter;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

import org.json.JSONObject;

public class CategoriesEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tree from GoodsCategoryCache. Only its first element is used, and that element's
     * subcategories fill the left column.
     */
    private List<FirstCategories> firstCategories;
    /**
     * Group categories from the server. Written in doInBackground, then read in onPostExecute and
     * by the left list's selection callback at click time.
     */
    private List<SecondCategories> secondCategories;

    private RecyclerView firstCategoryList;
    private RecyclerView secondCategoryList;

    /**
     * Set when a load fails and cleared after its toast. A non-empty value is what makes
     * onPostExecute skip building the lists.
     */
    private String errorMessage;
    private FirstCategoriesAdapter firstCategoryAdapter;
    private SecondCategoriesAdapter secondCategoryAdapter;
    private SecondCategories selectedSecondCategory;

    private TextView backButton;
    private TextView commitButton;

    /**
     * Returns without touching the right list when either argument is null. Otherwise each call
     * replaces the adapter, layout manager and animator with new ones. The boolean argument is
     * true, the add callback does nothing and no click listener is given.
     */
    private void setupSecondList(SecondCategories secondCategories, List<SecondCategories> categoriesList) {
        if (secondCategories == null || categoriesList == null) return;
        secondCategoryAdapter = new SecondCategoriesAdapter(CategoriesEditActivity.this, secondCategories, categoriesList, true, new SecondCategoriesAdapter.OnCategoryAddListener() {
            @Override
            public void onCategoryAdded(int position) {
            }
        }, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        secondCategoryList.setLayoutManager(layoutManager);
        secondCategoryList.setAdapter(secondCategoryAdapter);
        secondCategoryList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * A null adapter, meaning no tree has been loaded yet, leaves the left list as it was.
     */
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
        backButton = (TextView) findViewById(R.id.btn_back);
        commitButton = (TextView) findViewById(R.id.edit_categories_commit);

        firstCategoryList = (RecyclerView) findViewById(R.id.categories_list_first);
        secondCategoryList = (RecyclerView) findViewById(R.id.categories_list_second);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back and commit both only finish, and nothing is handed back to the caller.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.edit_categories_commit:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed and swallowed, so the activity stays open even if
        // a view lookup or listener binding failed.
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_categories_edit);

            initDependencies();
            bindListeners();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset before each load. The selection callback reads this field when tapped, so an
        // adapter from an earlier load sees this empty list until the new load replaces it.
        secondCategories = new ArrayList<>();

        new LoadingTask(CategoriesEditActivity.this) {
            @Override
            protected String doInBackground(Object[] objects) {
                try {
                    // An empty tree, or an empty first subcategory list, throws here. The catch
                    // below turns that into an error message, the same way a failed request is
                    // handled.
                    firstCategories = GoodsCategoryCache.loadAssetCategories();
                    selectedSecondCategory = firstCategories.get(0).getSubCategorys().get(0);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("groupId", AppConfig.groupId);

                    Object object = AppConfig.apiClient.invoke(
                            "goodscategory"
                            , "get-all-categories-with-app", jsonObject);

                    secondCategories = new ArrayList<SecondCategories>();
                    Type typeOfList = new TypeToken<List<FirstCategories>>() {
                    }.getType();
                    String listString = new JSONObject(object.toString()).getJSONArray("categorys").toString();
                    List<FirstCategories> allCategories = (List<FirstCategories>) new Gson()
                            .fromJson(listString, typeOfList);
                    List<SecondCategories> userCategories = new ArrayList<SecondCategories>();
                    // The reply is read as {categorys:[root, ...]} and only the first root's
                    // subcategories are kept. When that list is empty or missing, secondCategories
                    // stays the empty list created just above.
                    if (null != allCategories && allCategories.size() > 0) {
                        userCategories = allCategories.get(0).getSubCategorys();
                    }
                    if (null != userCategories && userCategories.size() > 0) {
                        secondCategories = userCategories;
                    }
                } catch (Exception e) {
                    // A failure reported with the generic request-failed text is replaced by a
                    // message specific to this screen.
                    errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), CategoriesEditActivity.this);
                    if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                        errorMessage = "获取商品分类失败";
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(CategoriesEditActivity.this, errorMessage);
                    errorMessage = null;
                } else {
                    // With no tree, no new adapter is made, and setupFirstList gets the adapter
                    // from an earlier load or null.
                    if (firstCategories != null && firstCategories.size() > 0) {
                        firstCategoryAdapter = new FirstCategoriesAdapter(CategoriesEditActivity.this, firstCategories.get(0).getSubCategorys()
                                , new FirstCategoriesAdapter.OnCategorySelectedListener() {
                            @Override
                            public void onCategorySelected(int position) {
                                // The position indexes the same subcategory list the adapter
                                // displays, so it maps straight to the tapped entry.
                                selectedSecondCategory = firstCategories.get(0).getSubCategorys().get(position);
                                setupSecondList(selectedSecondCategory, secondCategories);
                            }
                        });
                    }
                    setupFirstList(firstCategoryAdapter);
                }
            }
        }.execute();
    }
}
