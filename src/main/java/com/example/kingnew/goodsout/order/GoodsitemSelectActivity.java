/*
 * Lets the user pick goods for one of several flows: shipping, order intake, loss report,
 * stocktake or supplier return. The Intent extras read in readIntentExtras choose the flow. Goods
 * are found by typed text, by category or by a scanned code. Presenter callbacks of GoodsListView
 * pass each loaded list to handleGoodsList, which fills the adapter and can open the item editor
 * on its own. onActivityResult folds the edits back into selectedGoodsItems and keeps the running
 * totalAmount in step. The picks leave the screen as the JSON "goods" extra plus "selectedList",
 * either as this activity's result or as input to the next screen.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.basis.goodsitem.CategoriesSelectDialogActivity;
import com.example.kingnew.basis.goodsitem.GoodsitemAddActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.contract.GoodsListView;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.javabean.FirstCategories;
import com.example.kingnew.javabean.SecondCategories;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.javabean.ThridCategories;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.GoodsItemAdapter;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterGoodsItemSelect;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossAddActivity;
import com.example.kingnew.repertory.stocktake.GoodsstocktakeAddActivity;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.GoodsoutitemaddActivity;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//选择商品的列表界面
public class GoodsitemSelectActivity extends BaseActivity implements View.OnClickListener, GoodsListView {

    /**
     * 跳到此activity的标记：1011 出货，1021 订货入库，1033 报损，1034 盘点
     */
    private int flag = 0;

    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.add_goodsitem_goodsitemselect2)
    TextView addGoodsItemBtn;
    @Bind(R.id.selected_category_tv)
    TextView selectCategoryTextView;
    @Bind(R.id.category_select_btn)
    LinearLayout selectCategoryBtn;
    @Bind(R.id.goositem_list_search)
    CustomSearchEditTextNew searchEditText;
    @Bind(R.id.goodsitem_list_recyclerview)
    RecyclerView goodsItemRecyclerView;
    //商品展示
    private GoodsItemAdapter goodsItemAdapter;
    @Bind(R.id.shakeimage)
    ImageView shakeimage;
    @Bind(R.id.selected_item_count)
    TextView selectedItemCountTV;
    @Bind(R.id.addgoodslist)
    TextView addGoodsListBtn;
    @Bind(R.id.gotoListBtn)
    RelativeLayout gotoListBtn;
    @Bind(R.id.addgoodsarrbtn)
    Button commitBtn;
    @Bind(R.id.select_item_bottom)
    LinearLayout bottomButton;
    @Bind(R.id.startLoc)
    ImageView startLoc;
    @Bind(R.id.content_fl)
    FrameLayout contentFL;
    @Bind(R.id.layout_goodsitemselect2)
    RelativeLayout wholeLayout;

    //无商品时的布局
    RelativeLayout noDataLayout;
    /**
     * These footer views are not bound by annotation. initRecyclerView finds them in the inflated
     * footer, so it must run before bindListeners attaches click listeners to them.
     */
    TextView noDataEnterText;
    ImageView noDataImage;
    TextView collapseText;


    @Bind(R.id.iv_up)
    ImageView ivUp;


    @Bind(R.id.tv_total_hint)
    TextView tvTotalHint;
    /**
     * Measures the price text at the text size of addGoodsListBtn so that updateSelectedSummary
     * can choose the alignment. It is assigned only in initData.
     */
    private Paint textPaint;

    // 是否来自进货
    private boolean comeFromGoodsIn;
    //报损、盘点时为true
    private boolean returnGoodFlag = false;
    /**
     * Set from the "comefromgoodsinReturn" extra. When true, only the given supplier's goods are
     * loaded (searchMode 2), the add and category buttons are hidden, and the adapter shows
     * purchase prices.
     */
    private boolean comeFromGoodsInReturnFlag;
    //退货商品专用
    private String supplierId;

    /**
     * Only ever set to 0 in this class. handleGoodsList replaces the rows when it is 0 and appends
     * them otherwise, and empty or failed loads show the empty state only while it is 0 or below.
     */
    private int pageIndex = 0;
    /**
     * Used only when a sync repeats a searchMode 3 query.
     */
    private int pageSize = 2000;
    // 抛物线动画中当前点的坐标
    private float[] tmpPosition = new float[2];
    private PathMeasure pathMeasure; //路径测量类；
    /**
     * Receives each decode result from the capture fragment. The text watcher is switched off
     * around setText, so the scanned text fills the box without starting a text search, and the
     * code lookup below runs instead. Qualifier 1 with any non-digit character, or qualifier 2,
     * goes to the QR lookup. Qualifier 1 with digits only goes to the barcode lookup, and
     * qualifier 3 shows an error. For example, qualifier 1 with "123456" calls searchByBarcode.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap barcode, String result, int qualifier) {
            textWatcherEnabled = false;
            searchEditText.setText(result);
            textWatcherEnabled = true;

            if (qualifier == 1 && !TextHelper.isDigitsOnly(result) || qualifier == 2) {
                searchByQrCode(result);
            } else if (qualifier == 3) {
                ErrorMessageHelper.showToast(mContext, "无法识别");
            } else if (qualifier == 1) {
                searchByBarcode(result);
            }

            // Resumes decoding, so the next code can be scanned without closing and reopening the
            // scan bar.
            captureFragment.restartPreview();
        }

        @Override
        public void onAnalyzeFailed() {
            ErrorMessageHelper.showToast(mContext, "条码识别失败");
        }
    };
    @Bind(R.id.fl_my_container)
    FrameLayout flMyContainer;
    @Bind(R.id.yindao_id)
    LinearLayout yindaoId;
    @Bind(R.id.layout_scan_bar)
    RelativeLayout scanBar;
    @Bind(R.id.toggle_flashlight)
    ImageView toggleFlashlight;
    @Bind(R.id.btn_close_scan)
    ImageView btnCloseScan;
    @Bind(R.id.btn_show_scanbar)
    ImageView btnShowScan;

    //选完商品后是否直接返回
    private boolean finishAfterChoose = false;
    private boolean showScan = false;//是否展示扫码
    private boolean showScanArea = false;//是否默认展开扫码区域
    private boolean resumed;//记录界面是否处于前台

    /**
     * The last list delivered by any load, replaced as a whole each time. returnSelectedGoods
     * looks up selected items in it by itemId.
     */
    private List<GoodsItemBean> allGoodsItems;
    /**
     * The current picks, each with a price and quantity. totalAmount must equal the sum of price
     * times quantity over this list, and every place that changes the list either adjusts or
     * recomputes it.
     */
    private List<SelectedGoodsItemBean> selectedGoodsItems;
    /**
     * Preselected goods from the "selectedList" extra, read only when no "goods" extra was given.
     * refreshAdapter uses them only while selectedGoodsItems is empty.
     */
    private List<GoodsItemBean> intentGoodsItems;
    private List<FirstCategories> firstCategories;
    private PresenterGoodsItemSelect presenter;

    Button syncButton;
    private CaptureFragment captureFragment;

    /**
     * The itemId of an item just created on the add screen. The next non-supplier load that
     * contains this item opens its editor, and then the value is cleared. resetSearch and
     * onSearchFailed also clear it.
     */
    private String pendingItemId;
    /**
     * The adapter position of the item whose editor is open. The requestCode 3 result uses it to
     * swap that item's selection.
     */
    private int pendingPosition;
    /**
     * Set whenever the editor is opened automatically from a scan or a newly added item. When the
     * editor returns, this flag makes onActivityResult reset the search box so the full list comes
     * back.
     */
    private boolean autoReturnPending = false;
    /**
     * The torch state shown by the flashlight icon. It is forced off on pause and whenever the
     * scan bar closes.
     */
    private boolean torchOn = false;
    // 扫码区域是否展开
    private boolean scanVisible = false;
    /**
     * The sum over all selections. For example, 3 items at 2.50 plus 1 at 10 gives 17.50, which is
     * shown with two decimals on addGoodsListBtn.
     */
    private BigDecimal totalAmount = new BigDecimal("0");


    /**
     * The category filter. The "all" sentinel is categoryId "0", name "all" and description
     * "全部分类", as built by the text watcher and by the category dialog data. onActivityResult
     * checks all three fields to recognise it.
     */
    private ThridCategories selectedCategory;
    /**
     * The first entry of the loaded categories. The dialog data and the second-level lookups work
     * only on this one first-level category, and the category button does nothing while it is
     * null.
     */
    private FirstCategories currentFirstCategory;

    /**
     * The JSON form of the selection. It is parsed from the "goods" extra on entry and rebuilt
     * from selectedGoodsItems before leaving.
     */
    private JSONArray goodsJsonArray = null;

    /**
     * Tracked by keyboardLayoutListener from changes in the visible window size, not reported by
     * the input method itself.
     */
    private boolean keyboardShown = false;
    /**
     * While false, afterTextChanged ignores edits. scanCallback turns it off around its own
     * setText.
     */
    private boolean textWatcherEnabled;

    //搜索模式 1--获取全部商品  2--按供货商搜索  3--分页搜索 4--按分类搜索
    private int searchMode;

    private Point clickedItemPoint = null;     //点击的商品条目在屏幕上的位置
    // 用于改变底部“列表”按钮下面的显示值
    private int horizontalMargin; //底部的水平方向间隔

    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any typed change resets the filter to the "all" sentinel, so a text search always
            // runs across all categories. In supplier-return mode it searches that supplier's
            // goods; otherwise it searches all goods. The empty setText in resetSearch also ends
            // up here and reloads everything.
            if (textWatcherEnabled) {
                String searchText = searchEditText.getText().toString();
                selectedCategory = new ThridCategories();
                selectedCategory.setName("all");
                selectedCategory.setCategoryId("0");
                selectedCategory.setDescription("全部分类");
                selectCategoryTextView.setText("全部");
                if (comeFromGoodsInReturnFlag) {
                    presenter.onGetAllItemBySupplierId(supplierId, searchText);
                    searchMode = 2;
                } else {//默认查询所有商品
                    loadAllGoods(searchText);
                }
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // The search key only hides the keyboard, because the search has already run from the
            // text watcher. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEditText.hideKeyboard();
                return true;
            }
            return false;
        }
    };

    /**
     * 点击界面空白处时收起键盘
     */
    private View.OnTouchListener hideKeyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            searchEditText.clearSearchFocus();
            if (keyboardShown) {
                searchEditText.hideKeyboard();
            }

            // Returns false, so the touched view still handles the touch and scrolling the list
            // keeps working.
            return false;
        }
    };

    /**
     * 监听软件盘的弹出状态
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The keyboard counts as shown once the hidden part of the screen, minus the status
            // bar, exceeds 150 px, and as hidden once that drops below 150 px. For example, a root
            // height of 1920 with a visible frame from 72 to 1100 gives 1920 - 1028 = 892;
            // subtracting 72 leaves 820, so the keyboard counts as shown. The two-branch check
            // changes state only on a crossing. The scan bar is collapsed when the keyboard
            // appears, but only while the screen is resumed.
            Rect r = new Rect();
            wholeLayout.getWindowVisibleDisplayFrame(r);

            int screenheight = wholeLayout.getRootView().getHeight();
            int statusBarHeight = r.top;
            int heightDifference = screenheight - (r.bottom - r.top); // 软键盘高度

            if (keyboardShown) {
                if (heightDifference - statusBarHeight < 150) {
                    keyboardShown = false;
                }
            } else {
                if (heightDifference - statusBarHeight > 150) {
                    keyboardShown = true;
                    if (resumed) {
                        toggleScanBar(false);
                    }
                }
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener flashlightCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            CodeUtils.isLightEnable(isChecked);
        }
    };

    // 已选商品飞入底部购物车的抛物线动画
    private void animateToCart(Point clickPoint) {
        // Does nothing when no row tap has recorded a click point yet.
        if (clickPoint != null) {
            final ImageView ballView = new ImageView(this);
            ballView.setImageResource(R.drawable.gouwuyidong);
            // The ball is 32 by 32 px and is added to contentFL. Every coordinate below is
            // therefore converted into contentFL's frame by subtracting contentFL's position in
            // the window.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(32, 32);
            contentFL.addView(ballView, params);
            int[] parentLocation = new int[2];
            contentFL.getLocationInWindow(parentLocation);
            // The start point is centred horizontally, at the height of the tapped row's centre.
            int[] startLocation = {AppConfig.screenWidth / 2, clickPoint.y};
            int[] endLocation = new int[2];
            shakeimage.getLocationInWindow(endLocation);
            float startX = startLocation[0] - parentLocation[0];
            float startY = startLocation[1] - parentLocation[1];
            // The end point is offset into the cart icon by one fifth of the icon's width on both
            // axes; the width is also used for the Y offset.
            float endX = endLocation[0] - parentLocation[0] + shakeimage.getWidth() / 5;
            float endY = endLocation[1] - parentLocation[1] + shakeimage.getWidth() / 5;
            Path path = new Path();
            path.moveTo(startX, startY);
            // 以起点高度、两点中间为控制点
            path.quadTo((startX + endX) / 2, startY, endX, endY);
            pathMeasure = new PathMeasure(path, false);
            // Animates the distance along the curve, so the linear interpolator gives a constant
            // speed along the path.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
            // The duration scales with the vertical travel: 500 ms for a full screen height, and
            // never less than 200 ms. For example, a drop of 1200 px on a 1920 px screen gives 312
            // ms, while a drop of 200 px gives 52 ms, which is raised to 200.
            valueAnimator.setDuration((long) Math.max((endY - startY) * 500 / AppConfig.screenHeight, 200f));
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // Writes the point at the current distance into the shared tmpPosition, then
                    // moves the ball there by translation.
                    pathMeasure.getPosTan(value, tmpPosition, null);
                    ballView.setTranslationX(tmpPosition[0]);
                    ballView.setTranslationY(tmpPosition[1]);
                }
            });
            valueAnimator.start();
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The ball is removed before the cart starts to wobble, so these views do not
                    // pile up in contentFL.
                    contentFL.removeView(ballView);
                    rotateyAnimRun(shakeimage);
                }
            });
        }
    }

    /**
     * Shows or hides the scan bar and keeps scanVisible in step. Showing attaches the scanner
     * before asking for camera permission, only reports a refusal, and hides the keyboard so it
     * does not cover the scan area. Hiding turns off the torch, slides the bar up by its own
     * height while squeezing it to zero, and only then detaches the fragment. Below API 16 the bar
     * is shown or hidden at once, without animation.
     */
    private void toggleScanBar(boolean show) {
        scanVisible = show;
        if (show) {
            startScanner();
            if (flag == 1011) {
                MobclickAgent.onEvent(mContext, "040714");
            }
            requestAppPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ErrorMessageHelper.showToast(mContext, "申请相机权限被拒绝");
                }
            });
            scanBar.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                scanBar.animate().translationY(0).scaleY(1).setDuration(200).start();
            }
            //防止键盘挡住扫描区域
            searchEditText.hideKeyboard();

        } else {

            CodeUtils.isLightEnable(false);
            torchOn = false;
            toggleFlashlight.setImageResource(R.drawable.btn_flashlight_s_off);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Posted so that the bar has been measured before its height is read as the slide
                // distance.
                scanBar.post(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        final int height = scanBar.getMeasuredHeight();
                        scanBar.animate().translationY(-height).scaleY(0).setDuration(200).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                scanBar.setVisibility(View.GONE);
                                if (captureFragment != null) {
                                    getSupportFragmentManager().beginTransaction().remove(captureFragment).commit();
                                }
                            }
                        }).start();
                    }
                });
            } else {
                scanBar.setVisibility(View.GONE);
                if (captureFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(captureFragment).commit();
                }
            }

        }
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    // 价格文字超过按钮宽度时靠左显示，否则靠右显示
    @SuppressLint("SetTextI18n")
    private void updateSelectedSummary(boolean animate) {
        // Shows the number of distinct selected items, not their total quantity. The fly-in
        // animation runs only when the caller asks for it and a row has been tapped before.
        if (selectedGoodsItems != null && selectedGoodsItems.size() > 0) {
            selectedItemCountTV.setText(selectedGoodsItems.size() + " 种");
            if (animate && clickedItemPoint != null) {
                animateToCart(clickedItemPoint);
            }
        } else {
            selectedItemCountTV.setText("0 种");
        }
        // Posted so that the button has been measured before its width is read. The price is
        // left-aligned when the text is at least as wide as the button minus 10 dp, and
        // right-aligned otherwise. For example, a 200 px button with a 30 px margin leaves 170 px,
        // so text 180 px wide is left-aligned.
        addGoodsListBtn.post(new Runnable() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void run() {
                // 设置价格
                String text = TextHelper.formatTwoDecimals(totalAmount.toString());
                int width = addGoodsListBtn.getMeasuredWidth() - horizontalMargin;
                if (textPaint.measureText(text) >= width) {
                    addGoodsListBtn.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                } else {
                    addGoodsListBtn.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                }
                addGoodsListBtn.setText(text);
            }
        });
    }

    // 处理新增商品、分类选择、商品编辑和已选列表的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // && binds tighter than ||. The search is therefore reset after any editor result
        // (requestCode 3) that followed an automatic open, whatever its result code, and after an
        // add screen (requestCode 1) that was cancelled.
        if (requestCode == 3 && autoReturnPending || requestCode == 1 && resultCode != RESULT_OK) {
            autoReturnPending = false;
            resetSearch();
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://新增
                    pageIndex = 0;
                    selectedCategory = null;
                    allGoodsItems = new ArrayList<>();
                    String scanAddItemCode = "";
                    String itemId = "";

                    if (data.hasExtra("scanAddItemCode")) {
                        scanAddItemCode = data.getStringExtra("scanAddItemCode");
                    }
                    if (data.hasExtra("itemId")) {
                        itemId = data.getStringExtra("itemId");
                    }
                    // Only the new item's code goes into the search box. Its afterTextChanged
                    // search reloads the goods, and handleGoodsList opens the editor for
                    // pendingItemId once that item appears in the results.
                    pendingItemId = itemId;
                    //新增返回后用新商品的条码搜索，触发afterTextChanged
                    searchEditText.setText(scanAddItemCode);
                    break;

                case 2://分类选择返回
                    if (data != null) {
                        pageIndex = 0;
                        allGoodsItems = new ArrayList<>();
                        // The extra key "selectedCategoty" must keep the same spelling that the
                        // category screen uses.
                        selectedCategory = ((ThridCategories) data.getSerializableExtra("selectedCategoty"));
                        // There are three cases. The "all" sentinel reloads everything with the
                        // current text. categoryId "1" marks a synthetic "all of this second
                        // level" entry built in onClick; its name is matched against the
                        // second-level categories of currentFirstCategory and searched locally.
                        // Any other category is a third-level one and is loaded through the
                        // presenter. With no category but "selectAll" set, the list is reloaded as
                        // for the sentinel.
                        if (selectedCategory != null) {
                            //全部的时候
                            if (selectedCategory.getCategoryId().equals("0") && selectedCategory.getName().equals("all") && selectedCategory.getDescription().equals("全部分类")) {
                                showEmptyState(false);
                                selectCategoryTextView.setText("全部");
                                loadAllGoods(searchEditText.getText().toString());
                            } else {
                                if ("1".equals(selectedCategory.getCategoryId())) {         //选择的是二级类别，
                                    selectCategoryTextView.setText(selectedCategory.getDescription());

                                    String name = selectedCategory.getName();
                                    SecondCategories second = null;

                                    List<SecondCategories> categories = currentFirstCategory.getSubCategorys();
                                    if (!CollectionUtils.isEmpty(categories) && !TextUtils.isEmpty(name)) {
                                        for (SecondCategories bean : categories) {
                                            if (name.equals(bean.getName())) {
                                                second = bean;
                                                break;
                                            }
                                        }
                                    }
                                    // If no second-level name matches, nothing is searched and the
                                    // old rows stay.
                                    if (second != null) {
                                        searchSecondCategory(second);
                                    }
                                } else {                                                    //选择的是三级类别
                                    selectCategoryTextView.setText(selectedCategory.getDescription());
                                    loadThirdCategoryItems(selectedCategory);
                                }
                            }
                        } else {
                            boolean isAll = data.getBooleanExtra("selectAll", false);
                            if (isAll) {
                                //全部
                                showEmptyState(false);
                                selectCategoryTextView.setText("全部");
                                loadAllGoods(searchEditText.getText().toString());
                            }
                        }
                    }
                    break;

                case 3://编辑返回
                    if (data != null) {
                        try {
                            // The edited selection arrives as JSON text and replaces any earlier
                            // selection that has the same itemId.
                            Object obj = data.getExtras().get("goodsitem");

                            if (obj != null) {
                                JSONObject jsonObject = new JSONObject(obj.toString());
                                SelectedGoodsItemBean goodsItemBean = JsonUtils.fromJson(jsonObject.toString(), SelectedGoodsItemBean.class);
                                if (goodsItemBean != null) {
                                    SelectedGoodsItemBean temp = null;
                                    for (SelectedGoodsItemBean bean : selectedGoodsItems) {
                                        if (bean.getItemId().equals(goodsItemBean.getItemId())) {
                                            temp = bean;
                                            break;
                                        }
                                    }
                                    //原来有，则被替换成修改（更新）的内容，
                                    if (temp != null) {
                                        goodsItemAdapter.removeSelected(temp, pendingPosition);
                                        // The old line total is removed before the new one is
                                        // added. For example, an old line of 4 at 2.50 removes
                                        // 10.00 and a new line of 6 at 2.50 adds 15.00, so the
                                        // total rises by 5.00.
                                        totalAmount = totalAmount.subtract(new BigDecimal(temp.getPrice()).multiply(new BigDecimal(temp.getQuantity())));
                                    }
                                    //否则直接新增
                                    totalAmount = totalAmount.add(new BigDecimal(goodsItemBean.getPrice()).multiply(new BigDecimal(goodsItemBean.getQuantity())));
                                    goodsItemAdapter.addSelected(goodsItemBean, pendingPosition);
                                    // Passing true lets the fly-in animation start from the last
                                    // tapped row.
                                    updateSelectedSummary(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 4:
                    if (data != null) {
                        if (data.getExtras().containsKey("selectedGoodsItemBeanList")) {
                            // The list screen returns the whole selection, so the total is rebuilt
                            // from zero rather than adjusted.
                            totalAmount = new BigDecimal("0");
                            try {
                                selectedGoodsItems = (ArrayList<SelectedGoodsItemBean>) data.getSerializableExtra("selectedGoodsItemBeanList");
                                if (!CollectionUtils.isEmpty(selectedGoodsItems)) {
                                    for (SelectedGoodsItemBean bean : selectedGoodsItems) {
                                        totalAmount = totalAmount.add(new BigDecimal(bean.getPrice()).multiply(new BigDecimal(bean.getQuantity())));
                                    }
                                }
                                goodsItemAdapter.setSelectedItems(selectedGoodsItems);

                            } catch (Exception e) {
                                ErrorMessageHelper.showToast(mContext, "商品列表出错");
                            }

                            // The summary is refreshed even when reading the returned list failed.
                            updateSelectedSummary(false);
                        }
                        // "isBack" means the user confirmed on the list screen, so the selection
                        // is sent on at once.
                        if (data.getBooleanExtra("isBack", false)) {
                            //点击了确定
                            returnSelectedGoods();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 按条形码在本地查找商品
    private void searchByBarcode(final String code) {
        // handleGoodsList runs first, so the matches or the empty state are already shown behind
        // any dialog. The number of matches then decides the flow. With more than one match, the
        // list is simply left for the user to choose from.
        List<GoodsItemBean> itemList = DataManager.getInstance(mContext).searchByCode(code);
        handleGoodsList(itemList, false);
        if (itemList.size() == 0) {
            // 未找到商品，询问是否新增
            CommonDialog dialog = new CommonDialog();
            dialog.setContent(getString(R.string.goods_add_tip));
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int id, int value) {
                    Intent intent = new Intent(mContext, GoodsitemAddActivity.class);
                    intent.putExtra("comeFromSelect", true);
                    // The add screen receives the scanned code and returns it in
                    // "scanAddItemCode", which feeds the requestCode 1 branch.
                    intent.putExtra("inputCode", code);
                    intent.putExtra("scanAdd", true);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onCancel(int id, int value) {
                    // Cancelling clears the scanned text, so the full list comes back.
                    resetSearch();
                }
            });
            DialogUtil.showDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        } else if (itemList.size() == 1) {
            final GoodsItemBean item = itemList.get(0);
            if (item.getStatus().equals("1")) {
                autoReturnPending = true;
                // A single enabled match opens its editor straight away, using the item's index
                // among the adapter's current items as its position.
                openItemEditor(item.toJSONobject().toString(), item, goodsItemAdapter.getItems().indexOf(item));
            } else {
                // 商品已停用，询问是否启用
                showEmptyState(true);
                CommonDialog dialog = new CommonDialog();
                dialog.setContent(getString(R.string.goods_enable_tip));
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm(int id, int value) {
                        Map<String, Object> params = new HashMap<>();
                        item.setStatus("1");
                        params.put("status", 1);
                        params.put("itemId", item.getItemId());
                        // Status 1 is sent to the server first. Only on success is the local store
                        // updated, the empty state cleared and the editor opened.
                        ApiClients.request("goodsitem", "update-status", params, new CommonOkhttpReqListener() {
                            @Override
                            public void onError(String error) {
                                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(error, mContext));
                            }

                            @Override
                            public void onSuccess(String response) {
                                //把启用后的商品更新到本地数据库
                                DataManager.getInstance(mContext).updateGoods(item);
                                showEmptyState(false);
                                autoReturnPending = true;
                                openItemEditor(item.toJSONobject().toString(), item, goodsItemAdapter.getItems().indexOf(item));
                            }
                        });
                    }

                    @Override
                    public void onCancel(int id, int value) {
                    }
                });
                DialogUtil.showDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
            }
        }
    }

    // 按二维码在本地查找商品
    private void searchByQrCode(final String code) {
        // Follows the same flow as searchByBarcode with two differences. A single disabled match
        // offers no dialog. Several matches are narrowed to the enabled ones: none shows the empty
        // state, one opens the editor, and more are listed.
        List<GoodsItemBean> itemList = DataManager.getInstance(mContext).findByQrCode(code);
        handleGoodsList(itemList, false);
        if (itemList.size() == 0) {
            CommonDialog dialog = new CommonDialog();
            dialog.setContent(getString(R.string.goods_add_tip));
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int id, int value) {
                    Intent intent = new Intent(mContext, GoodsitemAddActivity.class);
                    intent.putExtra("comeFromSelect", true);
                    // The code is passed as "qrCode" here, where searchByBarcode passes
                    // "inputCode".
                    intent.putExtra("qrCode", code);
                    intent.putExtra("scanAdd", true);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onCancel(int id, int value) {
                }
            });
            DialogUtil.showDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        } else if (itemList.size() == 1) {
            GoodsItemBean item = itemList.get(0);
            if (item.getStatus().equals("1")) {
                autoReturnPending = true;
                openItemEditor(item.toJSONobject().toString(), item, goodsItemAdapter.getItems().indexOf(item));
            } else {
                showEmptyState(false);
            }
        } else if (itemList.size() > 1) {
            // 只保留启用的商品
            List<GoodsItemBean> enabledList = new ArrayList<>();
            for (GoodsItemBean item : itemList) {
                if (item.getStatus().equals("1")) {
                    enabledList.add(item);
                }
            }
            if (enabledList.size() == 0) {
                showEmptyState(true);
            } else if (enabledList.size() == 1) {
                GoodsItemBean item = enabledList.get(0);
                autoReturnPending = true;
                openItemEditor(item.toJSONobject().toString(), item, goodsItemAdapter.getItems().indexOf(item));
            } else if (enabledList.size() > 1) {
                goodsItemAdapter.setData(enabledList);
            }
        }
    }

    private void showEmptyState(boolean show) {
        // The list is always cleared first. With true, the no-data image and the footer panel are
        // shown expanded with 30 px side padding, and the entry and collapse links are hidden.
        // With false, the panel is hidden and the entry link is shown so the user can expand it
        // later.
        goodsItemAdapter.setData(new ArrayList<GoodsItemBean>());
        if (show) {
            noDataEnterText.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setPadding(30, 0, 30, 0);
            collapseText.setVisibility(View.GONE);
        } else {
            noDataEnterText.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            collapseText.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAdapter(List<GoodsItemBean> itemList) {
        try {
            // An empty or null list leaves the adapter unchanged. Selection marks come from
            // selectedGoodsItems when it has entries, otherwise from the preselected
            // intentGoodsItems, otherwise from the empty selectedGoodsItems.
            if (!CollectionUtils.isEmpty(itemList)) {
                goodsItemAdapter.setData(itemList);
                if (!CollectionUtils.isEmpty(selectedGoodsItems)) {
                    goodsItemAdapter.setSelectedItems(selectedGoodsItems);
                } else if (!CollectionUtils.isEmpty(intentGoodsItems)) {
                    goodsItemAdapter.setAllGoods(intentGoodsItems);
                } else {
                    goodsItemAdapter.setSelectedItems(selectedGoodsItems);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAllGoods(String searchText) {
        presenter.onGetAllItem(searchText);
        // Records searchMode 1, so a later sync repeats this query.
        searchMode = 1;
    }

    @Override
    public void showMessage(String message) {
        ErrorMessageHelper.showToast(mContext, message);
    }

    @Override
    public void onGoodsLoadFailed(String message) {
        hideLoading2();
        showMessage(message);
        // A failed load clears the list and shows the empty state.
        showEmptyState(true);
    }

    @Override
    public void onCategoriesLoaded(String message) {
        // A message without "categorys" is ignored. Only the first first-level category is kept,
        // as currentFirstCategory. A generic request-failure message is replaced with a
        // category-specific one.
        if (message != null && message.contains("categorys")) {
            try {
                JSONObject json = new JSONObject(message);
                String str = json.getJSONArray("categorys").toString();
                firstCategories = new Gson().fromJson(str, new TypeToken<List<FirstCategories>>() {
                }.getType());

                if (firstCategories != null && firstCategories.size() > 0) {
                    currentFirstCategory = firstCategories.get(0);

                }

            } catch (Exception e) {
                String errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);

                if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                    errorMessage = "获取商品分类失败";
                }
                showMessage(errorMessage);
            }
        }
    }

    @Override
    public void onGoodsPageLoadFailed(String message) {
        hideLoading2();
        showMessage(message);
        // A failure on a later page keeps the rows already shown.
        if (pageIndex <= 0) {
            showEmptyState(true);
        }
    }

    @Override
    public void showGoodsList(List<GoodsItemBean> itemList) {
        handleGoodsList(itemList, false);
    }

    @Override
    public void onSupplierGoodsLoaded(List<GoodsItemBean> itemList) {
        hideLoading2();
        handleGoodsList(itemList, true);
        // With the "openList" extra set, the selected list opens after the first load only.
        if (getIntent().getBooleanExtra("openList", false)) {
            getIntent().removeExtra("openList");
            openGoodsOutList();
        }
    }

    @Override
    public void onGoodsLoaded(List<GoodsItemBean> itemList) {
        hideLoading2();
        handleGoodsList(itemList, false);
    }

    @Override
    public void onAllGoodsLoaded(List<GoodsItemBean> itemList) {
        hideLoading2();
        handleGoodsList(itemList, false);
        // Applies the same one-time "openList" handling as the supplier path, here for the
        // all-goods load.
        if (getIntent().getBooleanExtra("openList", false)) {
            getIntent().removeExtra("openList");
            openGoodsOutList();
        }
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void onSearchFailed(String message) {
        hideLoading2();
        // Clearing pendingItemId keeps a later, unrelated load from opening the editor for a newly
        // added item.
        pendingItemId = "";
        showMessage(message);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.category_select_btn:
                if (flag == 1011) {
                    MobclickAgent.onEvent(mContext, "040301");
                }

                // The dialog receives a copy of the first-level category with an extra "all"
                // second level in front. Each real second-level list is rebuilt with a synthetic
                // first entry: categoryId "1", description "全部" plus the level's description, and
                // the level's own name. "其他" gets no such entry. Earlier synthetic entries are
                // removed first, because these lists belong to currentFirstCategory and survive
                // between clicks; without the removal, repeated opens would stack them.
                if (currentFirstCategory != null) {
                    intent = new Intent(mContext, CategoriesSelectDialogActivity.class);
                    List<SecondCategories> categories = currentFirstCategory.getSubCategorys();
                    List<ThridCategories> thridCategoriesList = new ArrayList<>();

                    List<SecondCategories> secondList;


                    if (!CollectionUtils.isEmpty(categories)) {
                        for (SecondCategories second : categories) {
                            //添加全部二级分类
                            ThridCategories thridCategories = new ThridCategories();//二级分类的第一个选项“全部+分类名称”,如“全部水果”
                            thridCategories.setCategoryId("1");
                            thridCategories.setDescription("全部" + second.getDescription());
                            thridCategories.setName(second.getName());

                            List<ThridCategories> temcatery = new ArrayList<>();
                            if (!"其他".equals(second.getDescription())) {
                                temcatery.add(thridCategories);
                            }


                            if (!CollectionUtils.isEmpty(second.getSubCategorys())) {
                                //如果添加过，将上次添加的去除了，重新添加
                                for (Iterator<ThridCategories> iter = second.getSubCategorys().iterator(); iter.hasNext(); ) {
                                    ThridCategories temp = iter.next();
                                    if (temp.getCategoryId().equals("1")) {
                                        iter.remove();
                                    }
                                }

                                temcatery.addAll(second.getSubCategorys());
                            }
                            second.setSubCategorys(temcatery);
                        }
                    }

                    ThridCategories thridCategories = new ThridCategories();
                    thridCategories.setCategoryId("0");
                    thridCategories.setName("all");
                    thridCategories.setDescription("全部分类");
                    // The "all" second level holds the "all" sentinel followed by every
                    // third-level entry from all second levels, synthetic ones included.
                    thridCategoriesList.add(thridCategories);

                    //全部分类作为一个二级分类，作为列表的第一项
                    if (categories != null && categories.size() > 0) {
                        for (SecondCategories second : categories) {
                            List<ThridCategories> thridCategories_ = second.getSubCategorys();
                            if (thridCategories_ != null && thridCategories_.size() > 0) {
                                thridCategoriesList.addAll(thridCategories_);

                            }

                        }
                    }


                    SecondCategories selectionAllCategories = new SecondCategories();
                    selectionAllCategories.setCategoryId("0");
                    selectionAllCategories.setName("");
                    selectionAllCategories.setDescription("全部");
                    selectionAllCategories.setSubCategorys(thridCategoriesList);

                    secondList = new ArrayList<>();

                    secondList.add(selectionAllCategories);

                    if (categories != null) {
                        secondList.addAll(categories);
                    }


                    FirstCategories _firsCategories = new FirstCategories();
                    _firsCategories.setCategoryId(currentFirstCategory.getCategoryId());
                    _firsCategories.setName(currentFirstCategory.getName());
                    _firsCategories.setDescription(currentFirstCategory.getDescription());
                    _firsCategories.setSubCategorys(secondList);


                    intent.putExtra("firstCategories", _firsCategories);
                    startActivityForResult(intent, 2);
                    // Zero for both transitions opens the category screen without an animation.
                    overridePendingTransition(0, 0);
                }

                break;
            case R.id.goositem_list_search:
                if (flag == 1011) {
                    MobclickAgent.onEvent(mContext, "040302");
                }
                break;

            case R.id.select_item_bottom:
                //点击列表跳到已选商品列表页面
                openGoodsOutList();
                break;
            case R.id.add_goodsitem_goodsitemselect2:
                if (flag == 1011) {
                    MobclickAgent.onEvent(mContext, "040303");
                }

                Intent intent_addgoods = new Intent(mContext, GoodsitemAddActivity.class);
                intent_addgoods.putExtra("comeFromSelect", true);
                startActivityForResult(intent_addgoods, 1);
                break;
            case R.id.btn_show_scanbar:
                toggleScanBar(!scanVisible);
                break;
            case R.id.addgoodsarrbtn:
                //点击按钮提交已选商品
                returnSelectedGoods();
                break;
            case R.id.no_data_ll_enter:
                //展开找不到数据时显示的默认页
                noDataEnterText.setVisibility(View.GONE);
                noDataLayout.setPadding(0, 0, 0, 0);
                noDataLayout.setVisibility(View.VISIBLE);
                collapseText.setVisibility(View.VISIBLE);
                //点击的时候让列表向下滑动一屏
                goodsItemRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        goodsItemRecyclerView.smoothScrollBy(0, goodsItemRecyclerView.getMeasuredHeight());
                    }
                });
                break;
            case R.id.btn_goods_synchronize_when_no_goods:
                if (flag == 1011) {
                    MobclickAgent.onEvent(mContext, "040305");
                }

                // 弹窗询问是否同步商品
                CommonDialog alertDialogFragment = new CommonDialog();
                alertDialogFragment.setContent(getString(R.string.sync_tip));
                alertDialogFragment.setCancelText("取消");
                alertDialogFragment.setOkText("去同步");
                alertDialogFragment.setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm(int id, int value) {
                        showLoading5();
                        // After syncing, the last query is repeated according to searchMode; flag
                        // 1025 skips the reload. Mode 4 reads selectedCategory, so that field must
                        // still be set at this point.
                        presenter.onSynchronizeAllGoods(new PresenterGoodsItemSelect.OnSynchronizeListener() {
                            @Override
                            public void onSynchronized() {
                                hideLoading2();
                                ErrorMessageHelper.showToast(mContext, "已同步全部商品");
                                if (flag == 1025) {
                                    return;
                                }
                                switch (searchMode) {
                                    case 1:
                                        presenter.onGetAllItem(searchEditText.getText().toString());
                                        break;
                                    case 2:
                                        presenter.onGetAllItemBySupplierId(supplierId, searchEditText.getText().toString());
                                        break;
                                    case 3:
                                        presenter.onGetAllItemByPage(pageIndex, pageSize);
                                        break;
                                    case 4:
                                        presenter.onGetItemsByGroupCategory(selectedCategory.getCategoryId(), searchEditText.getText().toString());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(int id, int value) {

                    }
                });
                DialogUtil.showDialog(getSupportFragmentManager(), alertDialogFragment, CommonDialog.TAG2);
                break;
            case R.id.collapse_tv:
                // 点击了”收起“按钮
                noDataEnterText.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                collapseText.setVisibility(View.GONE);
                break;

            case R.id.toggle_flashlight: {
                // The torch and its icon are switched together from torchOn.
                torchOn = !torchOn;
                int img = torchOn ? R.drawable.btn_flashlight_s_on : R.drawable.btn_flashlight_s_off;
                CodeUtils.isLightEnable(torchOn);
                toggleFlashlight.setImageResource(img);
                break;
            }
            case R.id.btn_close_scan:
                toggleScanBar(false);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsitemselect);
        // The order of these steps matters. Views must be bound before readIntentExtras changes
        // their visibility. initRecyclerView creates the footer views that bindListeners wires up.
        // The presenter must be attached before initData starts loads through it.
        ButterKnife.bind(this);

        readIntentExtras();
        initRecyclerView();
        bindListeners();

        presenter = mActivityComponent.getGoodsItemSelectPresenter();
        presenter.setView(this);
        initData();
        showGuide();
    }

    // 从Intent中读取参数们
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Falls back to an empty Intent, so every extra takes its default.
        if (intent == null) {
            intent = new Intent();
        }
        comeFromGoodsIn = intent.getBooleanExtra("comefromgoodsin", false);
        returnGoodFlag = intent.getBooleanExtra("returngood", false);
        comeFromGoodsInReturnFlag = intent.getBooleanExtra("comefromgoodsinReturn", false);
        supplierId = intent.getStringExtra("supplierId");
        flag = intent.getIntExtra("flag", 0);
        finishAfterChoose = intent.getBooleanExtra("finishAfterChoose", false);
        // Scanning is offered by default, but the scan area starts closed by default.
        showScan = intent.getBooleanExtra("showScan", true);
        showScanArea = intent.getBooleanExtra("showScanArea", false);

        searchMode = 1;

        // The activity adds itself to the shared activity list; onDestroy removes it again.
        DaggerApplication.sActivities.add(this);

        allGoodsItems = new ArrayList<>();
        selectedGoodsItems = new ArrayList<>();

        selectedCategory = null;
        textWatcherEnabled = true;

        // flag can force a mode. 1021 counts as goods intake. 1033 and 1034 switch to single pick
        // (returnGoodFlag), and 1033 also hides the add button.
        switch (flag) {
            case 1021:
                comeFromGoodsIn = true;        //订货入库
                break;
            case 1033:
                addGoodsItemBtn.setVisibility(View.INVISIBLE);         //报损时隐藏新增
                returnGoodFlag = true;        //报损
                break;
            case 1034:
                returnGoodFlag = true;        //库存盘点
                break;
            default:
                break;
        }
        // Scanning is offered only for flags 1011 and 1021. The scanner fragment is attached even
        // when the bar starts hidden.
        if ((flag == 1011 || flag == 1021) && showScan) {
            btnShowScan.setVisibility(View.VISIBLE);
            if (showScanArea) {
                scanBar.setVisibility(View.VISIBLE);
            }
            startScanner();
        }

        // In single-pick modes, tapping an item returns at once, so the bottom selection bar is
        // hidden.
        if (returnGoodFlag) {
            bottomButton.setVisibility(View.GONE);//底部隐藏
        }
        //之前先选中的商品
        goodsJsonArray = new JSONArray();
        try {
            if (intent.hasExtra("goods")) {//得到上一界面传来的已选商品信息
                // Each element of the "goods" JSON array becomes a selection, and its price times
                // quantity is added to totalAmount. Elements for which JsonUtils returns null are
                // skipped. A JSONException stops the loop but keeps the items read so far.
                goodsJsonArray = new JSONArray(intent.getExtras().getString("goods"));

                totalAmount = new BigDecimal("0");
                for (int i = 0; i < goodsJsonArray.length(); i++) {
                    JSONObject jb = new JSONObject(goodsJsonArray.get(i).toString());
                    SelectedGoodsItemBean goodItems = JsonUtils.fromJson(jb.toString(), SelectedGoodsItemBean.class);
                    if (goodItems != null) {
                        selectedGoodsItems.add(goodItems);
                        totalAmount = totalAmount.add(new BigDecimal(goodItems.getPrice()).multiply(new BigDecimal(goodItems.getQuantity())));
                    }
                }
                if (goodsJsonArray.length() > 0) {
                    // The summary is drawn only when some goods were passed in. The work it posts
                    // reads textPaint, which is assigned later, in initData.
                    updateSelectedSummary(false);
                }
            } else {
                if (intent.hasExtra("selectedList")) {
                    intentGoodsItems = ((List<GoodsItemBean>) intent.getSerializableExtra("selectedList"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化类中变量们
    private void initData() {

        textPaint = new Paint();
        // 10 dp converted to pixels; updateSelectedSummary keeps this margin when choosing the
        // price alignment.
        horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        textPaint.setTextSize(addGoodsListBtn.getTextSize());
        // Supplier-return mode loads only that supplier's goods. Otherwise the categories and all
        // goods are loaded. The loading dialog is shown in both cases and is hidden by the load
        // callbacks.
        if (comeFromGoodsInReturnFlag) {
            addGoodsItemBtn.setVisibility(View.GONE);//退货设置添加商品不可见
            selectCategoryBtn.setVisibility(View.GONE);//退货设置选择分类不可见
            showLoading5();
            presenter.onGetAllItemBySupplierId(supplierId, searchEditText.getText().toString());    //退货获取供货商商品
            searchMode = 2;
        } else {
            showLoading5();//显示当前加载框
            loadCategories();//获取商品分类
            loadAllGoods(searchEditText.getText().toString());
        }
    }

    // 此activity有footer。其蕴含了很多控件。我们需要用id找到他们
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsItemRecyclerView.setLayoutManager(linearLayoutManager);
        goodsItemAdapter = new GoodsItemAdapter(mContext);

        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_goodsitem_select_footer, goodsItemRecyclerView, false);
        syncButton = (Button) footerView.findViewById(R.id.btn_goods_synchronize_when_no_goods);
        noDataLayout = (RelativeLayout) footerView.findViewById(R.id.no_data_ll);
        noDataEnterText = (TextView) footerView.findViewById(R.id.no_data_ll_enter);
        noDataImage = (ImageView) footerView.findViewById(R.id.no_data_iv);
        collapseText = (TextView) footerView.findViewById(R.id.collapse_tv);
        goodsItemAdapter.addFooterView(footerView);
        // 根据flag调整列表显示内容，1011/1015 继续执行下面的分支
        switch (flag) {
            case 1011:
            case 1015:
                goodsItemAdapter.setShowTop(true);
            case 1021:
            case 1025:
                goodsItemAdapter.setShowQuantityTag(true);
                break;
            default:
                goodsItemAdapter.setShowQuantityTag(false);
                break;
        }
        // Purchase prices are shown only when returning goods to a supplier.
        goodsItemAdapter.setPurchasePriceMode(comeFromGoodsInReturnFlag);
        goodsItemAdapter.setListener(new GoodsItemAdapter.OnGoodsItemClickListener() {
            @Override
            public void onItemClick(final View itemView, final int position, final GoodsItemBean item) {
                // 记录条目中心在屏幕上的位置，作为动画起点
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        itemView.getLocationOnScreen(location);
                        clickedItemPoint = new Point(AppConfig.screenWidth / 2, location[1] + itemView.getMeasuredHeight() / 2);
                    }
                });

                String tempGoodsItemBean = item.toJSONobject().toString();
                ArrayList<GoodsItemBean> arrayList = new ArrayList<>();
                arrayList.add(item);

                // Single-pick modes hand back only this one item. For 1033 and 1034 it is either
                // returned as the result (finishAfterChoose) or passed to the loss or stocktake
                // add screen, and this screen closes in both cases. Any other flag returns it as
                // the result. Multi-pick modes open the editor instead.
                if (returnGoodFlag) {
                    Intent intent = null;
                    switch (flag) {
                        case 1033:     //报损
                            intent = new Intent(mContext, GoodsfrmlossAddActivity.class);
                            break;
                        case 1034:     //盘点
                            intent = new Intent(mContext, GoodsstocktakeAddActivity.class);
                            break;
                        default:
                            intent = new Intent();
                            break;
                    }
                    intent.putExtra("goodmes", tempGoodsItemBean);
                    intent.putExtra("selectedList", (Serializable) arrayList);

                    switch (flag) {
                        case 1033:
                        case 1034:
                            if (finishAfterChoose) {//选完商品结束本页面，返回结果
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {//直接进入添加界面
                                startActivity(intent);
                                finish();
                            }
                            break;
                        default:
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                    }
                } else {
                    openItemEditor(tempGoodsItemBean, item, position);
                }
            }
        });

        goodsItemRecyclerView.setAdapter(goodsItemAdapter);
        goodsItemRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    // 调用presenter来获取所有分类
    private void loadCategories() {
        presenter.onGetAllCategory();
    }

    @SuppressWarnings("unchecked")
    private void returnSelectedGoods() {
        // 根据flag决定跳转目标
        Intent intent;
        // 1011 continues to customer selection and 1021 to supplier selection. Every other flag
        // carries the data back as the result.
        switch (flag) {
            case 1011: {
                // 出货：跳到客户选择页
                intent = new Intent(mContext, CustomerSelectActivity.class);
                intent.putExtra("isFromOrder", "true");
                intent.putExtra("flag", flag);
            }
            break;
            case 1021: {
                intent = new Intent(mContext, SupplierListActivity.class);
                intent.putExtra("flag", flag);
                intent.putExtra("comefromgoodsinorder", true);
            }
            break;
            default:
                intent = new Intent();
                break;
        }
        // 将selectedGoodsItems放入goodsJsonArray
        goodsJsonArray = new JSONArray();
        if (selectedGoodsItems != null && selectedGoodsItems.size() > 0) {
            for (SelectedGoodsItemBean bean : selectedGoodsItems) {
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(gson.toJson(bean));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                goodsJsonArray.put(jsonObject);
            }
        }
        intent.putExtra("goods", goodsJsonArray.toString());
        List<GoodsItemBean> selectedBeanList = new ArrayList<>();
        // "selectedList" holds the full goods objects for the selections found by itemId in
        // allGoodsItems, which is the most recent load. Selections that are not in that list are
        // left out.
        if (!CollectionUtils.isEmpty(selectedGoodsItems)) {
            for (SelectedGoodsItemBean selectedBean : selectedGoodsItems) {
                for (GoodsItemBean allbean : allGoodsItems) {
                    if (allbean.getItemId().equals(selectedBean.getItemId())) {
                        selectedBeanList.add(allbean);
                    }
                }
            }
        }
        intent.putExtra("selectedList", (Serializable) selectedBeanList);
        switch (flag) {
            case 1011:
            case 1021:
                // Without finishAfterChoose, the next screen is started and this one stays open
                // underneath it.
                if (finishAfterChoose) {     //处理出货订货选完商品返回的
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }
                break;
            default:
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    // 创建扫码Fragment并放入扫码区域的容器中
    private void startScanner() {
        // The fragment is created once and reused: every call puts it in the container (replace
        // keeps it when it is there already), and hiding the scan bar removes it.
        if (captureFragment == null) {
            captureFragment = new CaptureFragment();
            // The scan area spans the full screen width and the screen height minus 120 px.
            captureFragment.setScanSize(AppConfig.screenWidth, AppConfig.screenHeight - 120);
            CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera_scan_bar);
            captureFragment.setAnalyzeCallback(scanCallback);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    protected void onDestroy() {
        if (DaggerApplication.sActivities.contains(this)) {
            DaggerApplication.sActivities.remove(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing turns off the torch and resets its icon, so the state and the icon agree on
        // return. Setting resumed to false stops keyboard changes from collapsing the scan bar
        // while the screen is paused.
        CodeUtils.isLightEnable(false);

        resumed = false;
        searchEditText.hideKeyboard();
        torchOn = false;
        toggleFlashlight.setImageResource(R.drawable.btn_flashlight_s_off);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    private void openGoodsOutList() {
        // Opens the list screen only when there is at least one selection. Its result, requestCode
        // 4, replaces the whole selection.
        if (selectedGoodsItems != null && selectedGoodsItems.size() > 0) {
            if (flag == 1011) {
                MobclickAgent.onEvent(mContext, "040304");
            }
            Intent intent = new Intent(mContext, GoodsoutaddlistActivity.class);
            intent.putExtra("comefromgoodsin", comeFromGoodsIn);
            intent.putExtra("comefromgoodsinReturn", comeFromGoodsInReturnFlag);
            intent.putExtra("selectedGoodsItemBeanList", (Serializable) selectedGoodsItems);
            intent.putExtra("flag", flag);
            startActivityForResult(intent, 4);
        } else {
            ErrorMessageHelper.showToast(mContext, "还没有选择商品");
        }
    }

    // 重置搜索栏
    private void resetSearch() {
        pendingItemId = "";
        // setText("") fires the enabled watcher, which reloads all goods and sets the label to
        // "全部". The label is then overwritten with "分类".
        searchEditText.setText("");
        selectCategoryTextView.setText("分类");
    }

    /**
     * 搜索三级分类下的商品
     */
    private void loadThirdCategoryItems(ThridCategories category) {
        presenter.onGetItemsByGroupCategory(category.getCategoryId(),
                searchEditText.getText().toString());
        // Records searchMode 4, so a sync repeats this category search.
        searchMode = 4;
    }

    /**
     *   搜索二级分类下的商品
     * @param categories 二级分类
     */
    private void searchSecondCategory(SecondCategories categories) {
        //查询所有在二级分类下的单品
        String[] arr = new String[categories.getSubCategorys().size()];

        // Collects every category id in this second level's list, then searches the local store
        // for the current text within those ids. It bypasses the presenter and leaves searchMode
        // unchanged; the results go through showGoodsList.
        for (int i = 0; i < categories.getSubCategorys().size(); i++) {
            ThridCategories temCa = (ThridCategories) categories.getSubCategorys().get(i);
            arr[i] = temCa.getCategoryId();
        }

        List<GoodsItemBean> _goodsItems = DataManager.getInstance(mContext).searchGoods(searchEditText.getText().toString(), arr);
        showGoodsList(_goodsItems);
    }

    /**
     *   打开商品编辑详细界面
     */
    private void openItemEditor(String item, GoodsItemBean goodsItemBean, int position) {
        Intent intent = new Intent(mContext, GoodsoutitemaddActivity.class);
        intent.putExtra("itemsmess", item);
        intent.putExtra("comefromgoodsin", comeFromGoodsIn);
        intent.putExtra("comefromgoodsinReturn", comeFromGoodsInReturnFlag);
        intent.putExtra("flag", flag);

        // An existing selection with the same itemId is passed as "goodsshuliang" JSON, so the
        // editor starts from the quantity already chosen.
        if (selectedGoodsItems != null && selectedGoodsItems.size() > 0) {
            for (SelectedGoodsItemBean selectedGoodsItemBean2 : selectedGoodsItems) {
                if (selectedGoodsItemBean2.getItemId().equals(goodsItemBean.getItemId())) {
                    Gson gson = new Gson();
                    intent.putExtra("goodsshuliang", gson.toJson(selectedGoodsItemBean2));//已选的商品数量
                }
            }
        }
        // Saved for the requestCode 3 result, which replaces this item's selection.
        pendingPosition = position;
        startActivityForResult(intent, 3);
    }

    private void handleGoodsList(List<GoodsItemBean> itemList, boolean isGetAll) {
        if (!CollectionUtils.isEmpty(itemList)) {
            // Supplier lists are normalised so the adapter can show them like ordinary goods: the
            // name is taken from goodsName, the guidance price from price, and the status is set
            // to enabled.
            if (isGetAll) {
                for (GoodsItemBean temp : itemList) {
                    temp.setName(temp.getGoodsName());
                    temp.setSalesGuidancePrice(temp.getPrice());
                    temp.setStatus("1");
                }
            }
            // 记录所有的商品
            allGoodsItems = itemList;
            // With pageIndex 0 the rows are replaced; otherwise they are appended.
            if (pageIndex == 0) {
                showEmptyState(false);
                refreshAdapter(itemList);
            } else {
                goodsItemAdapter.addData(itemList);
            }
            // 新增商品返回时，直接打开该商品的编辑页面
            if (!isGetAll && !TextUtils.isEmpty(pendingItemId)) {
                for (int i = 0; i < itemList.size(); i++) {
                    GoodsItemBean item = itemList.get(i);
                    if (item.getItemId().equals(pendingItemId)) {
                        autoReturnPending = true;//编辑返回时清空搜索
                        openItemEditor(item.toJSONobject().toString(), item, i);
                        // Supplier lists never trigger this. The first match opens once and
                        // pendingItemId is cleared, so later loads do not reopen it.
                        pendingItemId = "";
                        return;
                    }
                }
            }
        } else if (pageIndex <= 0) {
            // An empty first page shows the empty state; an empty later page changes nothing.
            showEmptyState(true);
        }
    }

    private void bindListeners() {
        bottomButton.setOnClickListener(this);
        btnCloseScan.setOnClickListener(this);
        btnShowScan.setOnClickListener(this);
        collapseText.setOnClickListener(this);
        noDataEnterText.setOnClickListener(this);
        addGoodsItemBtn.setOnClickListener(this);
        selectCategoryBtn.setOnClickListener(this);
        searchEditText.setOnClickListener(this);

        commitBtn.setOnClickListener(this);

        searchEditText.setTextHint("输入商品的名称、条码");
        // The layout listener keeps keyboardShown up to date. One shared touch listener on the
        // layout, the category button and the list hides the keyboard.
        wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        wholeLayout.setOnTouchListener(hideKeyboardTouchListener);
        selectCategoryBtn.setOnTouchListener(hideKeyboardTouchListener);
        goodsItemRecyclerView.setOnTouchListener(hideKeyboardTouchListener);
        backBtn.setOnClickListener(this);
        syncButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(editorActionListener);

        searchEditText.addTextWatcher(searchTextWatcher);
        toggleFlashlight.setOnClickListener(this);

    }

    //显示此界面引导界面
    private void showGuide() {
        // The guide is shown only once, and only for flag 1011. The flag is cleared in memory and
        // saved under "isguideselect" before the overlay appears; a tap on the overlay hides it.
        if (AppConfig.isGuideSelect && flag == 1011) {
            AppConfig.isGuideSelect = false;
            SharedPreferences.Editor editor = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE).edit();
            editor.putBoolean("isguideselect", AppConfig.isGuideSelect);
            editor.apply();

            yindaoId.setVisibility(View.VISIBLE);
            yindaoId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    yindaoId.setVisibility(View.GONE);
                }
            });
        }
    }

    // 购物车图标的晃动动画
    public void rotateyAnimRun(final View view) {
        // Animates rotation from 1.0 to 1.5 and back to 1.0 over 500 ms, and on each frame applies
        // the same value to alpha and to both scales.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 1.0f, 1.5f, 1.0f).setDuration(500);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                view.setAlpha(v);
                view.setScaleX(v);
                view.setScaleY(v);
            }
        });
    }
}
