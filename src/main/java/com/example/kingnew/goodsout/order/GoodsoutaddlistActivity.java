/*
 * Shows the goods picked for a sale in a RecyclerView, keeps a running total and a count of
 * selected kinds, and hands the list back to the caller. onCreate binds the views and wires the
 * click and touch listeners. initDependencies then reads the list and flags from the launching
 * Intent, builds the adapter and shows the starting total. Editing a row opens
 * GoodsOutItemEditActivity with request code 1, and onActivityResult swaps the edited row into the
 * shared list by item id and recomputes the total. Every exit shown here goes through
 * returnResult, which sends back the same list plus whether commit was tapped.
 */
package com.example.kingnew.goodsout.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myadapter.GoodsOutAddListAdapter;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.dialog.GoodsOutItemEditActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.kingnew.nongdashi.R;

// Description: 售货view界面

@SuppressLint("SetTextI18n")
public class GoodsoutaddlistActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the activity itself, set in initDependencies; it is the context for the adapter, the
     * analytics event and the editor Intent.
     */
    private Context activityContext;
    private GoodsOutAddListAdapter goodsOutAddListAdapter;

    @Bind(R.id.addgoodslist_rv)
    RecyclerView addgoodslistRv;


    @Bind(R.id.selected_num_tv)
    TextView selectedNumTv;
    @Bind(R.id.total_tv)
    TextView totalTv;
    @Bind(R.id.gotoListBtn)
    RelativeLayout gotoListBtn;
    @Bind(R.id.commit_btn)
    Button commitBtn;


    @Bind(R.id.empty_area)
    View emptyArea;

    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.tv_total_hint)
    TextView tvTotalHint;
    /**
     * The one list that is shown, summed, edited and returned. It is given to the adapter's
     * setData, read by calculateTotalAmount, changed in place by onActivityResult and sent back by
     * returnResult.
     */
    private List<SelectedGoodsItemBean> selectedGoodsItemList;

    /**
     * Becomes true only when the commit button is tapped, and is returned under the isBack extra.
     */
    private boolean committed = false;
    private boolean comeFromGoodsIn;
    private boolean comeFromGoodsInReturn;

    /**
     * Read from the flag extra with default 0 and passed to the adapter; the value 1011 also sends
     * an analytics event when a row is edited.
     */
    private int flag=0;

    private Paint textPaint;
    @Bind(R.id.select_item_bottom)
    LinearLayout selectItemBottom;
    /**
     * Ten density-independent pixels, converted to pixels in initDependencies and subtracted from
     * the total view's width before measuring.
     */
    private int horizontalMargin;

    /**
     * Description     所有商品数量累计总额
     */
    private String calculateTotalAmount(List<SelectedGoodsItemBean> selectedGoodsItemList) {

        // Each row's price times quantity is multiplied exactly in BigDecimal and cut to two
        // decimals by TextHelper before being added as a double, so the total is the sum of the
        // rounded row amounts. For example, price 2.5 and quantity 3 add 7.5. A missing or empty
        // list leaves the sum at 0.
        double totalAmount = 0;
        if (!CollectionUtils.isEmpty(selectedGoodsItemList)) {
            for (SelectedGoodsItemBean bean : selectedGoodsItemList) {
                BigDecimal price = new BigDecimal(bean.getPrice());
                BigDecimal count = new BigDecimal(bean.getQuantity());
                String itemAmount = price.multiply(count).toString();
                totalAmount += Double.parseDouble(TextHelper.formatTwoDecimals(itemAmount));
            }
        }

        return TextHelper.formatTwoDecimals(totalAmount + "");
    }

    /**
     * Description  更新已选商品数量
     */
    private void updateSelectedCount(int selectedCount, boolean isBack) {
        // A zero count hides the count label, and if the change came with the isBack flag the
        // screen also closes through returnResult.
        if (selectedCount > 0) {
            selectedNumTv.setVisibility(View.VISIBLE);
        } else {
            selectedNumTv.setVisibility(View.GONE);
            if (isBack) {
                returnResult();
            }
        }
    }


    /**
     * Description  设置总额
     */
    private void setTotalText(final String text) {

        // Posting defers the work until totalTv has been laid out, because the first call comes
        // from onCreate, when the measured width would still be zero. Text at least as wide as the
        // view minus the margin is pinned left so its start stays visible; narrower text is pinned
        // right.
        totalTv.post(new Runnable() {
            @Override
            public void run() {
                int width = totalTv.getMeasuredWidth() - horizontalMargin;
                if (textPaint.measureText(text) >= width) {
                    totalTv.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                } else {
                    totalTv.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                }
                totalTv.setText(text);
            }
        });
    }

    private void initDependencies() {
        // 计算宽度
        textPaint = new Paint();
        horizontalMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // The measuring Paint uses totalTv's own text size, otherwise measureText would not match
        // what the view draws.
        textPaint.setTextSize(totalTv.getTextSize());

        activityContext = this;
        Intent intent = getIntent();
        selectedGoodsItemList = (List<SelectedGoodsItemBean>) intent.getSerializableExtra("selectedGoodsItemBeanList");
        comeFromGoodsIn = intent.getBooleanExtra("comefromgoodsin", false);
        comeFromGoodsInReturn = intent.getBooleanExtra("comefromgoodsinReturn", false);


        flag = intent.getIntExtra("flag", 0);


        // A missing or empty list is replaced with a new ArrayList, so the adapter, the total and
        // later edits all work on a real list.
        if (CollectionUtils.isEmpty(selectedGoodsItemList)) {
            selectedGoodsItemList = new ArrayList<>();
        }

        goodsOutAddListAdapter = new GoodsOutAddListAdapter(activityContext,flag);

        //商品数量改变
        goodsOutAddListAdapter.setOnSelectionChangedListener(new GoodsOutAddListAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selectedCount, boolean isBack) {
                // The count label, its visibility and the total are refreshed on every selection
                // change, and the total is recomputed from the whole shared list.
                selectedNumTv.setText(selectedCount + " 种");
                updateSelectedCount(selectedCount, isBack);
                setTotalText(calculateTotalAmount(selectedGoodsItemList));
            }
        });

        //商品编辑
        goodsOutAddListAdapter.setOnItemEditListener(new GoodsOutAddListAdapter.OnItemEditListener() {
            @Override
            public void onItemEdit(SelectedGoodsItemBean itemBean) {

                if (flag==1011){
                    MobclickAgent.onEvent(activityContext,"040401");
                }

                // Request code 1 is the only code onActivityResult handles; the edited row comes
                // back under the selectedGoodsItemBean extra.
                Intent intent1 = new Intent(activityContext, GoodsOutItemEditActivity.class);
                intent1.putExtra("selectedGoodsItemBean", itemBean);
                intent1.putExtra("comefromgoodsin", comeFromGoodsIn);
                intent1.putExtra("comefromgoodsinReturn", comeFromGoodsInReturn);
                startActivityForResult(intent1, 1);
            }
        });

        //recyclerview设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addgoodslistRv.setLayoutManager(linearLayoutManager);
        addgoodslistRv.setAdapter(goodsOutAddListAdapter);
        addgoodslistRv.setItemAnimator(new DefaultItemAnimator());

        //数据设置

        goodsOutAddListAdapter.setData(selectedGoodsItemList);

        setTotalText(calculateTotalAmount(selectedGoodsItemList));
    }


    private void initListeners() {
        commitBtn.setOnClickListener(this);
        selectItemBottom.setOnClickListener(this);

        emptyArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the empty area returns the list, and returning true consumes the
                // event.
                returnResult();
                return true;
            }
        });

    }

    /**
     * Description   返回结果
     */
    private void returnResult() {
        Intent intent = new Intent();
        // The list goes back under the same key it arrived on.
        intent.putExtra("selectedGoodsItemBeanList", (Serializable) selectedGoodsItemList);
        intent.putExtra("isBack", committed);
        setResult(RESULT_OK, intent);
        finish();
        // Zero animation ids turn off the closing transition.
        overridePendingTransition(0, 0);
    }


    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void setStatusBarColor() {
        // Instead of tinting the status bar, this screen makes its window transparent.
        setWindowTransparent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    SelectedGoodsItemBean itemBean = (SelectedGoodsItemBean) data.getSerializableExtra("selectedGoodsItemBean");

                    if (itemBean != null) {
                        // Rows whose item id equals the edited row's are removed and the edited
                        // row is appended, so an edited row moves to the end of the list. When the
                        // list is empty, nothing is added.
                        if (!CollectionUtils.isEmpty(selectedGoodsItemList)) {

                            Iterator<SelectedGoodsItemBean> iterator = selectedGoodsItemList.iterator();
                            while (iterator.hasNext()) {
                                SelectedGoodsItemBean itemBean1 = iterator.next();
                                if (itemBean1 != null && itemBean1.getItemId().equals(itemBean.getItemId())) {
                                    iterator.remove();
                                }
                            }
                            selectedGoodsItemList.add(itemBean);
                        }
                        goodsOutAddListAdapter.notifyDataSetChanged();

                        setTotalText(calculateTotalAmount(selectedGoodsItemList));
                    }

                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        returnResult();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_out_add_list);
        // Binding must come before initListeners and initDependencies, which both use the bound
        // views.
        ButterKnife.bind(this);
        initListeners();
        initDependencies();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_item_bottom:
                returnResult();
                break;
            case R.id.commit_btn:
                // The flag is set before returnResult so the result carries isBack as true.
                committed = true;
                returnResult();
                break;
        }
    }
}
