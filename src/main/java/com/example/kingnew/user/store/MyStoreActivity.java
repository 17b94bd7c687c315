/*
 * Lists the user's stores and, when started with the isSelected extra, lets the user pick one to
 * log in to. onCreate binds the views, reads the mode and builds the adapter, then asks the
 * presenter for the stores and shows a loading dialog. The presenter answers through the
 * RefreshView callbacks hideLoading or showError, and hideLoading draws from the shared
 * AppConfig.stores list. Editing a store opens MyStoreEditActivity for a result, and a reported
 * change triggers a new request.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.RefreshView;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.myadapter.StoreAdapter;
import com.example.kingnew.present.PresenterMyStore;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoginHelper;

import java.util.ArrayList;

import me.kingnew.nongdashi.R;

/**
 * 我的店铺
 */
public class MyStoreActivity extends BaseActivity implements RefreshView, StoreAdapter.OnStoreListener {
    @Bind(R.id.recycler_my_shop)
    RecyclerView mMyShopList;
    @Bind(R.id.zanwushuju)
    ImageView zanwushuju;
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.actionbar_title)
    TextView titleName;

    private PresenterMyStore presenter;
    private StoreAdapter storeAdapter;
    /**
     * Store id at startup, compared in onBackPressed with AppConfig.storeId to tell whether the
     * active store changed while this screen was open.
     */
    private String currentStoreId;
    /**
     * True when the caller passed isSelected; it hides the back button, renames the title, is
     * passed to the adapter and makes back presses do nothing.
     */
    private boolean selectMode = false;

    private final int editRequestCode = 1;


    private void initDependencies() {
        currentStoreId = AppConfig.storeId;
        selectMode = getIntent().getBooleanExtra("isSelected", false);
        if (selectMode) {
            backBtn.setVisibility(View.GONE);
            titleName.setText("选择登录店铺");
        }
    }

    /**
     * 初始化视图
     */
    private void initRecyclerView() {
        mMyShopList.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        storeAdapter = new StoreAdapter(this, selectMode);
        mMyShopList.setAdapter(storeAdapter);
        storeAdapter.setOnStoreListener(this);
    }

    /**
     * The intent is empty, so the caller learns only that a store was chosen or changed and must
     * read which one from AppConfig.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Outside select mode, a selection reported by the adapter is ignored here.
     */
    @Override
    public void onStoreSelected() {
        if (selectMode) {
            finishWithResult();
        }
    }

    @Override
    public void onStoreEdit(UserLoginBean.StoresBean storesBean) {
        Intent intent = new Intent(MyStoreActivity.this.mContext, MyStoreEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBean", storesBean);
        intent.putExtras(bundle);
        startActivityForResult(intent, editRequestCode);
    }

    @Override
    public void showToast(String msg) {
        ErrorMessageHelper.showToast(MyStoreActivity.this.getActivityContext(), msg);
    }

    @Override
    public void hideLoading() {
        hideLoading2();
        // A null list and an empty list both take the else branch and show the empty-state image.
        if (AppConfig.stores != null && AppConfig.stores.size() > 0) {
            zanwushuju.setVisibility(View.GONE);
            mMyShopList.setVisibility(View.VISIBLE);

            boolean hasOwner = false;
            // 将负责人角色的店铺放在首位
            ArrayList<UserLoginBean.StoresBean> stores = new ArrayList<>();
            for (UserLoginBean.StoresBean store : AppConfig.stores) {
                if (LoginHelper.hasOwnerRole(store.getUserStoreRole())) {
                    // Inserting each owner store at index 0 moves owners to the front in reverse
                    // order: staff A, owner B, staff C, owner D gives [A], then [B,A], then
                    // [B,A,C], then [D,B,A,C].
                    stores.add(0, store);
                    hasOwner = true;
                } else {
                    stores.add(store);
                }
            }
            // The reordered list replaces the shared one, so other readers of AppConfig.stores see
            // the same order.
            AppConfig.stores = stores;

            storeAdapter.setData(AppConfig.stores);
            storeAdapter.notifyDataSetChanged();

            // When the user holds the owner role in none of the stores, the presenter's
            // onCreateStore is called.
            if (!hasOwner) {
                presenter.onCreateStore();
            }
        } else {
            zanwushuju.setVisibility(View.VISIBLE);
            mMyShopList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading2();
        showToast(msg);
        zanwushuju.setVisibility(View.VISIBLE);
        mMyShopList.setVisibility(View.GONE);
    }

    public void btnback(View v) {
        onBackPressed();
    }

    @Override
    public Context getActivityContext() {
        return MyStoreActivity.this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit screen's result is handled; it returns RESULT_OK only together with an
        // intent carrying isNeedUpdate, so data is present here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case editRequestCode:
                    boolean needUpdate = data.getBooleanExtra("isNeedUpdate", false);
                    if (needUpdate) {
                        presenter.onRequestShops();
                        showLoading5();
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!selectMode) {
            // An empty id on either side counts as unchanged, as when the screen started with no
            // store; only two non-empty, different ids return RESULT_OK.
            if (TextUtils.isEmpty(currentStoreId)
                    || TextUtils.isEmpty(AppConfig.storeId)
                    || currentStoreId.equals(AppConfig.storeId)) {
                finish();
            } else {
                finishWithResult();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongzi);

        ButterKnife.bind(this);
        initDependencies();
        initRecyclerView();

        // The views must be bound and the adapter built before the request, because hideLoading
        // and showError use both.
        presenter = mActivityComponent.getMyStorePresenter();
        presenter.setView(this);
        presenter.onRequestShops();
        showLoading5();
    }
}
