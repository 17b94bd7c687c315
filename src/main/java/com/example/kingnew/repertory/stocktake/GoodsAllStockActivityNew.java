/*
 * Shows the goods stock list in pages of twenty, filtered by supplier, category, a status toggle
 * and a search keyword, with pull-to-refresh and load-more. Every fetch goes through
 * loadStockList, which sends the filter fields, toggle state, search text and offset start. It
 * then turns each returned AllStockBean into a map of display strings for GoodsStockAdapter. start
 * is the shared paging state: confirm, refresh and filter resets set it to 0 so the next result
 * replaces the list, and each non-empty page adds 20 so load-more appends. onCreate binds views,
 * then wires listeners, then creates the adapter and runs the first load.
 */
package com.example.kingnew.repertory.stocktake;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.goodsitem.CategoriesSelectActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.javabean.AllStockBean;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.myadapter.GoodsStockAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.loadmore.ListStates;
import com.example.kingnew.util.loadmore.LoadMoreListener;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.text.TextHelper;
import com.google.gson.reflect.TypeToken;

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONException;

import ui.refresh.RefreshHeaderHandler;
import ui.refresh.RefreshHeaderLayout;

/**
 * The activity is its own click, touch, global-layout and checked-change listener. Each callback
 * switches on the view id, so a view wired to this in initDependencies also needs a case in the
 * matching callback.
 */
public class GoodsAllStockActivityNew extends BaseActivity implements View.OnClickListener, View.OnTouchListener
        , ViewTreeObserver.OnGlobalLayoutListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These fields are package-private so the generated ViewBinder in this package can assign
     * them. They stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.new_btn)
    TextView newBtn;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;

    @Bind(R.id.shaixuantext)
    TextView shaixuantext;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.selectll)
    LinearLayout selectll;
    @Bind(R.id.myrecylerview)
    RecyclerView myrecylerview;
    @Bind(R.id.goodsstocktakelistwushuju)
    ImageView goodsstocktakelistwushuju;
    @Bind(R.id.refresh_layout)
    PtrFrameLayout refreshLayout;
    @Bind(R.id.toggleButton)
    ToggleButton toggleButton;
    @Bind(R.id.show_disabled_goods_rl)
    RelativeLayout showDisabledGoodsRl;
    @Bind(R.id.goodsitemname)
    TextView goodsitemname;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.suppliername)
    TextView suppliername;
    @Bind(R.id.suppliernamell)
    LinearLayout suppliernamell;
    @Bind(R.id.btn_clean)
    Button btnClean;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.allstockselect)
    LinearLayout allstockselect;
    @Bind(R.id.content)
    FrameLayout content;
    @Bind(R.id.all_stock_list)
    LinearLayout allStockList;

    /**
     * "0" means no filter. btn_confirm treats both ids being "0" (with the toggle off) as
     * unfiltered, and resetFilters restores both to "0".
     */
    private String supplierId = "0";
    private String categoryId = "0";
    /**
     * Only resetFilters reads these, writing them into the two filter labels. A selection returned
     * in onActivityResult writes the labels directly instead.
     */
    private String goodsName = "";
    private String supplierName = "";

    /**
     * This is the row offset of the next page. 0 means the next response replaces the list; after
     * each non-empty page it grows by 20.
     */
    private int start = 0;
    private GoodsStockAdapter adapter;
    /**
     * Set and cleared only by onGlobalLayout's height check. clearListener reads it to tell
     * whether the keyboard-close handler will do the reset instead.
     */
    private boolean keyboardShown;

    private LoadMoreListener loadMoreListener = new LoadMoreListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            ListStates.LoadState state = adapter.getLoadState(mContext);
            // Skipping when the state is TheEnd stops requests after a short page. Skipping while
            // Loading stops repeated scroll events from sending the same offset twice.
            if (state == ListStates.LoadState.TheEnd || state == ListStates.LoadState.Loading) return;
            adapter.setLoadState(mContext, ListStates.LoadState.Loading);
            loadStockList(false);
        }
    };

    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // The check uses myrecylerview rather than the content argument, so a pull starts a
            // refresh only when the list itself is scrolled to the top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, myrecylerview, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // The offset is reset before loading so the refreshed first page replaces the list. No
            // loading dialog is shown, since the pull header already shows progress.
            start = 0;
            loadStockList(false);
        }
    };

    //View的监听
    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {
        // While the keyboard is up, nothing is done here, because closing the keyboard makes
        // onGlobalLayout reset and reload anyway. Acting in both places would send two requests.
        @Override
        public void onClear() {
            // 仅在键盘未弹出时重置筛选条件并刷新
            if (!keyboardShown) {
                resetFilters();
                loadStockList(true);
            }
        }
    };
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Hiding the keyboard is what starts the search: onGlobalLayout sees the keyboard
            // close and reloads with the current text. Returning false leaves the editor's default
            // handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEt.hideKeyboard();
            }
            return false;
        }
    };

    /**
     * Any value other than VISIBLE hides the panel.
     */
    private void setSelectPanelVisible(int visibility){
        if(visibility == View.VISIBLE){
            allstockselect.setVisibility(View.VISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_up);
            // If the keyboard was up, its closing is caught by onGlobalLayout, which resets the
            // filters and reloads. So opening the panel while typing also clears the panel's
            // selections.
            hideKeyboard();
        }
        else{
            // INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
            allstockselect.setVisibility(View.INVISIBLE);
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * 加载商品库存信息
     */
    private void loadStockList(final boolean isLoading) {
        // isLoading only decides whether the blocking loading indicator is shown. Both callbacks
        // hide it and end any pull refresh, so every path calls refreshComplete whether or not a
        // refresh was running.
        if (isLoading) {
            showLoading5();
        }
        Map<String,Object> data = new HashMap<>();
        data.put("groupId", AppConfig.groupId);
        data.put("supplierId", supplierId);
        data.put("categoryId", categoryId);
        // The status parameter is 2 when toggleButton is checked and 1 otherwise.
        data.put("status", toggleButton.isChecked() ? 2 : 1);
        data.put("keywords", searchEt.getText().toString());
        data.put("start",start);
        // pageSize must match the step of 20 used on success. The "fewer than 20" test there is
        // what detects the last page.
        data.put("pageSize",20);
        ApiClients.requestWithContext("goodsstocktake", "search-repertory", data,new CommonOkhttpReqListener(){

            @Override
            public void onError(String errorCode) {
                hideLoading2();
                refreshLayout.refreshComplete();
                // The load state goes back from Loading to Normal so that a later scroll can retry
                // the same offset. start is left unchanged on failure.
                if (adapter.getLoadState(mContext) == ListStates.LoadState.Loading) adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                String error = ErrorMessageHelper.getErrorMessage(errorCode, mContext);
                ErrorMessageHelper.showToast(mContext,error);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading2();
                refreshLayout.refreshComplete();
                try {
                    // This runs before parsing. A server-side error code surfaces as
                    // ErrorCodeException and is handled below without touching the list.
                    ErrorCodeException.checkResponse(response,mContext);
                    List<Map<String, Object>> listItem = new ArrayList<>();
                    Type type = new TypeToken<List<AllStockBean>>() {}.getType();
                    List<AllStockBean> JsonData  = (List<AllStockBean>)JsonUtils.fromJson(response,type);
                    if(JsonData != null && JsonData.size() > 0)
                    {
                        goodsstocktakelistwushuju.setVisibility(View.GONE);
                        myrecylerview.setVisibility(View.VISIBLE);
                        for (AllStockBean allStockMessage:JsonData) {
                            Map<String,Object> map = new HashMap<>();
                            // The thumbnail is the first non-empty of the three image fields,
                            // passed through BitmapUtils.getImageUrl. For example, one "" and two
                            // "a.jpg" gives getImageUrl("a.jpg"). If all three are empty, the map
                            // gets "".
                            if(allStockMessage.getOneImageUrl().equals("") && allStockMessage.getTwoImageUrl().equals("") && allStockMessage.getThreeImageUrl().equals(""))
                            {
                                map.put("oneImageUrl","");
                            }
                            else
                            {
                                map.put("oneImageUrl",!allStockMessage.getOneImageUrl().equals("") ? BitmapUtils.getImageUrl(allStockMessage.getOneImageUrl()) : !allStockMessage.getTwoImageUrl().equals("") ? BitmapUtils.getImageUrl(allStockMessage.getTwoImageUrl()) : BitmapUtils.getImageUrl(allStockMessage.getThreeImageUrl()));
                            }
                            map.put("name",allStockMessage.getName());
                            // With no packing quantity, only the primary unit follows the label.
                            // Otherwise the text is quantity, accessory unit and primary unit; for
                            // example 10, kg and bag give "10 kg/bag" after the label.
                            if(allStockMessage.getPackingQuantity().equals(""))
                            {
                                map.put("packingQuantity","型号: " + allStockMessage.getPrimaryUnit());
                            }
                            else
                            {
                                map.put("packingQuantity","规格: " + TextHelper.formatUpTo4Decimals(allStockMessage.getPackingQuantity()) + " " + allStockMessage.getAccessoryUnit() + "/" + allStockMessage.getPrimaryUnit());
                            }
                            // The primary unit is appended to the stock text only when an
                            // accessory unit exists. For example, quantity 5 with accessory "kg"
                            // and primary "bag" gives "5 bag" after the label; with no accessory
                            // unit it gives just "5".
                            if(allStockMessage.getAccessoryUnit().equals(""))
                            {
                                map.put("repertoryQuantity","库存: " + TextHelper.formatUpTo4Decimals(allStockMessage.getRepertoryQuantity()));
                            }
                            else
                            {
                                map.put("repertoryQuantity","库存: " + TextHelper.formatUpTo4Decimals(allStockMessage.getRepertoryQuantity()) + " " + allStockMessage.getPrimaryUnit());
                            }
                            // The bare formatted quantity is stored next to the labelled text, so
                            // the adapter has it without the prefix.
                            map.put("repertoryQuantityNum", TextHelper.formatUpTo4Decimals(allStockMessage.getRepertoryQuantity()));
                            map.put("goodsstocktakemes",allStockMessage.toString());
                            map.put("itemId",allStockMessage.getItemId());
                            map.put("itemUnit",allStockMessage.getPrimaryUnit());
                            map.put("accessoryUnit",allStockMessage.getAccessoryUnit());
                            map.put("status",allStockMessage.getStatus());
                            map.put("salesGuidancePrice",TextHelper.formatUpTo4Decimals(allStockMessage.getSalesGuidancePrice()));
                            listItem.add(map);
                        }
                        // For example: start 0 and 20 rows replace the list, start becomes 20 and
                        // the state is Normal. A following page of 7 rows is appended, start
                        // becomes 40 and the state is TheEnd.
                        if(start == 0){
                            adapter.setData(listItem);
                        }else{
                            adapter.addData(listItem);
                        }
                        start += 20;
                        if(JsonData.size()<20) {
                            adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                        }else{
                            adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                        }
                    }
                    else
                    {
                        // An empty first page clears the adapter and shows the empty-state image.
                        // An empty later page keeps the rows already shown and only marks the end.
                        if(start == 0){
                            goodsstocktakelistwushuju.setVisibility(View.VISIBLE);
                            myrecylerview.setVisibility(View.GONE);
                            adapter.setData(new ArrayList<Map<String,Object>>());
                        }
                        adapter.setLoadState(mContext, ListStates.LoadState.TheEnd);
                    }
                } catch (JSONException e) {
                    // A parse failure goes through onError, passing its message where an error
                    // code is expected.
                    onError(e.getMessage());
                } catch (ErrorCodeException e) {
                    // Loading indicator and refresh were already ended at the top of onSuccess.
                    // Only the load state is reverted, and the exception's own message is shown as
                    // is.
                    if (adapter.getLoadState(mContext) == ListStates.LoadState.Loading) adapter.setLoadState(mContext, ListStates.LoadState.Normal);
                    ErrorMessageHelper.showToast(mContext,e.getMessage());
                }
            }
        },false);
    }

    /**
     * Runs before initViews, so the load-more listener is attached before the adapter it reads
     * exists.
     */
    private void initDependencies() {
        idBtnback.setOnClickListener(this);
        newBtn.setOnClickListener(this);
        selectll.setOnClickListener(this);
        btnClean.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        suppliernamell.setOnClickListener(this);
        goodsitemll.setOnClickListener(this);
        showDisabledGoodsRl.setOnClickListener(this);

        allStockList.setOnTouchListener(this);
        myrecylerview.setOnTouchListener(this);
        refreshLayout.setOnTouchListener(this);
        showDisabledGoodsRl.setOnClickListener(this);
        toggleButton.setOnCheckedChangeListener(this);
        allstockselect.setOnTouchListener(this);

        // Every layout pass of allStockList calls onGlobalLayout, which is how keyboard show and
        // hide are detected.
        allStockList.getViewTreeObserver().addOnGlobalLayoutListener(this);

        myrecylerview.addOnScrollListener(loadMoreListener);
        refreshLayout.setPtrHandler(ptrHandler);

        searchEt.setOnClearListener(clearListener);
        searchEt.setOnEditorActionListener(editorActionListener);
    }

    private void initViews() {
        keyboardShown = false;
        searchEt.setTextHint("输入商品的名称、拼音");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myrecylerview.setLayoutManager(mLayoutManager);
        myrecylerview.setItemAnimator(new DefaultItemAnimator());//设置动画效果

        // The adapter is created here and the first page is requested with the loading indicator.
        // loadMoreListener, clearListener and the fetch callbacks all depend on adapter being set
        // by then.
        myrecylerview.setHasFixedSize(true);
        adapter = new GoodsStockAdapter(this, myrecylerview);
        myrecylerview.setAdapter(adapter);

        refreshLayout.setHeaderView(new RefreshHeaderLayout(this));
        refreshLayout.addPtrUIHandler(new RefreshHeaderHandler(this,refreshLayout));

        loadStockList(true);
    }

    private void hideKeyboard() {
        searchEt.clearSearchFocus();
        searchEt.hideKeyboard();
    }

    /**
     * Clears the filter state and labels and sets start to 0, but does not load. Callers such as
     * btn_clean rely on btn_confirm to apply the change, while clearListener and onGlobalLayout
     * reload right after. The search text is left as it is.
     */
    private void resetFilters() {
        start = 0;
        // Unchecking fires onCheckedChanged only if the toggle was checked. Either way, it is not
        // checked then, so no event is logged here.
        toggleButton.setChecked(false);
        supplierId = "0";
        categoryId = "0";
        goodsName = "";
        supplierName = "";

        goodsitemname.setText(goodsName);
        suppliername.setText(supplierName);
        shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 match the category and supplier launches in onClick. The chosen id
        // and name are stored only when data is returned, and the list is not reloaded until
        // btn_confirm.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    categoryId = data.getExtras().getString("secondid");
                    goodsitemname.setText(data.getExtras().getString("secondname"));
                }

                break;
            case 2:
                if (data != null) {
                    supplierId = data.getExtras().getString("supplierId");
                    suppliername.setText(data.getExtras().getString("storeUserName"));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event is logged only when the toggle turns on.
        switch (buttonView.getId()) {
            case R.id.toggleButton:
                if(isChecked)
                {
                    MobclickAgent.onEvent(mContext, "060301");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.new_btn:
                startActivity(new Intent(mContext, com.example.kingnew.goodsout.order.GoodsitemSelectActivity.class).putExtra("flag", 1034));
                break;
            case R.id.selectll:
                // The arrow button toggles the filter panel. setSelectPanelVisible also swaps the
                // arrow icon.
                if(allstockselect.getVisibility() == View.VISIBLE){
                    setSelectPanelVisible(View.INVISIBLE);
                }else{
                    setSelectPanelVisible(View.VISIBLE);
                }
                break;
            case R.id.btn_confirm:
                // The filter text is highlighted when the toggle is on or either id differs from
                // "0".
                boolean isFiltered = toggleButton.isChecked() || !("0".equals(categoryId)&&"0".equals(supplierId));
                if (isFiltered) {
                    shaixuantext.setTextColor(getResources().getColor(R.color.the_theme_color));
                } else {
                    shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
                }

                setSelectPanelVisible(View.INVISIBLE);
                // start is reset before reloading so the filtered first page replaces the list
                // instead of being appended.
                start = 0;
                loadStockList(true);
                break;
            case R.id.btn_clean:
                resetFilters();
                break;
            case R.id.goodsitemll:
                MobclickAgent.onEvent(mContext, "060302");
                Intent categoryIntent = new Intent(mContext, CategoriesSelectActivity.class);
                categoryIntent.putExtra("showAdd",false);
                startActivityForResult(categoryIntent, 1);
                break;
            case R.id.show_disabled_goods_rl:
                // Tapping the row flips the toggle, which goes through onCheckedChanged like a
                // direct tap.
                toggleButton.setChecked(!toggleButton.isChecked());
                break;
            case R.id.suppliernamell:
                MobclickAgent.onEvent(mContext, "060303");
                Intent supplierIntent = new Intent(mContext, SupplierListActivity.class);
                supplierIntent.putExtra("comefromgoodsinreturn", true);
                startActivityForResult(supplierIntent,2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before initDependencies uses them, and initViews starts
        // the first fetch last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_stock_list);
        ButterKnife.bind(this);

        initDependencies();
        initViews();
    }

    /**
     * 监听软键盘的显示与隐藏
     */
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        allStockList.getWindowVisibleDisplayFrame(rect);
        // The visible frame's height is subtracted from the root view's height, then rect.top is
        // taken off for the top inset. For example, a root of 1920 with a frame from 60 to 1920
        // gives 60 - 60 = 0, so no keyboard. A frame from 60 to 1100 gives 880 - 60 = 820, above
        // 150, so the keyboard is shown.
        int heightDiff = allStockList.getRootView().getHeight() - (rect.bottom - rect.top);
        int originHeight = rect.top;
        // The flag makes each transition act once, even though layout passes repeat. Every
        // keyboard close resets the filters and reloads with the current search text.
        if (keyboardShown) {
            // 关闭键盘时重置筛选条件并重新加载
            if (heightDiff - originHeight < 150) {
                keyboardShown = false;
                resetFilters();
                loadStockList(true);
            }
        } else {
            // 显示键盘时隐藏列表选项框
            if (heightDiff - originHeight > 150) {
                keyboardShown = true;
                setSelectPanelVisible(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before super.onPause, so it doesn't stay up when the activity
        // leaves the foreground.
        hideKeyboard();

        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the list area hide the keyboard. A touch that reaches the panel view itself
        // hides the panel.
        switch (v.getId()) {
            case R.id.all_stock_list:
            case R.id.refresh_layout:
            case R.id.myrecylerview:
                hideKeyboard();
                break;
            case R.id.allstockselect:
                setSelectPanelVisible(View.INVISIBLE);
                break;
        }

        // Returning false leaves the touch unconsumed, so scrolling and pull-to-refresh still get
        // it.
        return false;
    }
}
