/*
 * Runs a sales-order screen: the user picks a customer and goods, adjusts discount, balance offset
 * and settlement type, then saves. After a save the order may be texted to the customer and
 * printed on a Bluetooth printer. Amounts pass through a chain of TextWatchers (discount, then
 * bill, then to-pay and payment fields, then change or credit), so most numbers are read back from
 * view text. hideLoading, the presenter's success callback, walks the SMS, print and finish steps,
 * partly through delayed OrderHandler messages. goodsJson, goodsArray and goodsItemMaps hold the
 * goods in parallel forms that loadGoodsFromJson rebuilds together.
 */
package com.example.kingnew.goodsout.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.contract.ErrorView;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.present.PresenterGoodsoutorder;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.PinyinUtils;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetTextI18n")
public class GoodsoutorderActivity extends BaseActivity implements View.OnClickListener, ErrorView, BillTypeAdapter.OnBillTypeSelectedListener, CommonDialog.DialogCallback {


    /**
     * The handler is static, and onCreate replaces it with one for the newest instance. Message 1
     * ends the order, 2 moves past the SMS step, and 3 starts printing.
     */
    private static OrderHandler uiHandler;
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.goodsitemlistbtn)
    Button goodsitemlistbtn;
    @Bind(R.id.customeruser)
    TextView customeruserTv;
    @Bind(R.id.accountbalance)
    TextView mAccountBalance;
    @Bind(R.id.customeruserview)
    ImageView customeruserview;
    @Bind(R.id.customeruser_ll)
    LinearLayout mcustomerll;
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselectTv;
    @Bind(R.id.goodsitemselectview)
    ImageView goodsitemselectview;
    @Bind(R.id.goodsitemselect_ll)
    LinearLayout mgoodsSelectll;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.add_goods_by_scan)
    ImageView addGoodsByScan;
    @Bind(R.id.add_goods)
    View addGoods;
    @Bind(R.id.offsetAmount)
    TextView offsetAmount;
    @Bind(R.id.sendtogglebtn)
    ToggleButton sendtogglebtn;
    @Bind(R.id.sendSMS_Layout)
    RelativeLayout sendSMSLayout;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.billType_ic)
    ImageButton billTypeIc;
    @Bind(R.id.offsetAmount_ic)
    ImageButton offsetAmountIc;
    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;
    @Bind(R.id.offsetAmount_tv)
    TextView offsetAmountTv;
    @Bind(R.id.offsetAmounttooglebtn)
    ToggleButton offsetAmounttooglebtn;
    @Bind(R.id.offsetAmountll)
    LinearLayout offsetAmountll;
    @Bind(R.id.discountAmount)
    ClearableEditText discountAmountEt;
    /**
     * Holds the bill amount without a unit suffix, for example '90.00'. saveOrder parses this text
     * straight into a BigDecimal.
     */
    @Bind(R.id.billAmount)
    TextView billAmountTv;
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountBalance;
    /**
     * The offset is used only while this toggle is both visible and checked. Every reader tests
     * both conditions together.
     */
    @Bind(R.id.offsetToggleButton)
    ToggleButton offsetToggleButton;
    /**
     * Visible only when the customer holds a credit balance and has a phone number. Its visibility
     * decides whether payments are measured against topayAmount or billAmountTv.
     */
    @Bind(R.id.amountbalancelayout)
    LinearLayout mAmountBalanceLayout;
    /**
     * Holds text such as '60.00 元'. Readers strip the suffix with removeYuanSuffix before parsing
     * it.
     */
    @Bind(R.id.topayAmount)
    TextView topayAmount;
    /**
     * The amount paid. Each edit runs actualWatcher, which derives the change or the credit from
     * it.
     */
    @Bind(R.id.actualAmount)
    ClearableEditText actualAmountEt;
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountll;
    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmountTv;
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountll;
    @Bind(R.id.creditAmount)
    TextView creditAmountTv;
    @Bind(R.id.creditAmountll)
    LinearLayout creditAmountll;
    @Bind(R.id.description)
    ClearableEditText descriptionEt;
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldateTv;
    @Bind(R.id.outorderbilldateview)
    ImageView outorderbilldateview;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.goodsitemsave)
    Button goodsitemsaveBtn;
    @Bind(R.id.goodsitemsaveandadd)
    Button goodsitemsaveandaddBtn;
    private PresenterGoodsoutorder presenter;
    private BillTypeAdapter billTypeAdapter;
    /**
     * Date of the bill in milliseconds. saveOrder sends it divided by 1000, and buildPrintContent
     * multiplies it back.
     */
    private long billDateMillis;
    /**
     * The customer's phone number. When it is empty, the SMS row and the balance-offset row stay
     * hidden and no SMS is sent.
     */
    private String screenName;
    /**
     * Sent with the order and used as the single SMS recipient. resetOrderForm sets it to "0".
     */
    private String customerId;
    private CommonDialog offsetHintDialog;
    private CommonDialog billTypeHintDialog;
    private int themeColor;
    private int grayColor;
    /**
     * The list order fixes the meaning of the pay-type indexes. It is also read by index when the
     * settlement line is printed.
     */
    private List<String> billTypeNames;
    private SimpleAdapter goodsAdapter;
    /**
     * Goods items chosen in the picker. saveOrder raises their choiceNum, and deleting a row
     * removes the matching item by itemId.
     */
    private List<GoodsItemBean> selectedGoods;
    /**
     * Full JSON of the current selection, including name and unit fields. It is passed back to the
     * goods picker and used to rebuild the list after a delete.
     */
    private String goodsJson;
    /**
     * Goods JSON used for the receipt. It is copied from goodsJson just before printing starts.
     */
    private String printGoodsJson;
    private BluetoothPrinter printer;
    /**
     * Collects receipt text between printText calls. It is replaced with a new buffer after the
     * title is sent.
     */
    private StringBuffer printBuffer;
    private TextWatcher discountWatcher;
    private TextWatcher actualWatcher;
    private TextWatcher billAmountWatcher;
    private TextWatcher topayWatcher;
    private View.OnTouchListener clearTouchListener;

    /**
     * Field initializers such as payTypeIndex = -1 run before this body. The watchers created here
     * read bound views, so they only work after ButterKnife has bound them and bindListeners has
     * attached them.
     */
    public GoodsoutorderActivity() {
        billTypes = new ArrayList<>();
        accountBalance = "0";
        goodsItemMaps = new ArrayList<>();
        goodsTotal = new BigDecimal("0");
        useGoodsNameKey = false;
        goodsArray = new JSONArray();
        goodsNames = new ArrayList<>();
        isNewOrder = true;
        discountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            @SuppressLint("RtlHardcoded")
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s. A positive discount gives bill = goodsTotal -
                // discount, so a total of 100 and a discount of 10 give '90.00'. Zero, empty or
                // unparsable text falls back to the total text with ' 元' removed. Setting
                // billAmountTv then fires billAmountWatcher.
                String discount = discountAmountEt.getText().toString();
                if (TextHelper.parseDoubleSafe(discount) > 0) {
                    billAmountTv.setText(TextHelper.formatTwoDecimals(goodsTotal.subtract(new BigDecimal(discount)).toString()));
                } else {
                    billAmountTv.setText(TextHelper.removeYuanSuffix(totalAmount.getText().toString()));
                }
            }
        };
        actualWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Double mBillAmount;
                // While the offset row is shown, payment is measured against the to-pay amount
                // after the offset; otherwise it is measured against the full bill.
                if (mAmountBalanceLayout.getVisibility() == View.VISIBLE) {
                    mBillAmount = TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(topayAmount.getText().toString()));
                    billAmountTv.setTextColor(grayColor);
                } else {
                    mBillAmount = TextHelper.parseDoubleSafe(billAmountTv.getText().toString());
                    billAmountTv.setTextColor(themeColor);
                }
                int billTypeIndex = payTypeIndex;
                double actual = TextHelper.parseDoubleSafe(actualAmountEt.getText().toString());
                // Cash: change = paid - due, so paying 100 on 90 shows '10.00 元'; an underpayment
                // makes it negative. Partial credit: credit = due - paid, so 90 due with 40 paid
                // shows '50.00 元'. For full credit or no choice, nothing changes here.
                if (billTypeIndex == payCashIndex) {
                    BigDecimal giveChangeBD = new BigDecimal(actual);
                    BigDecimal mBillAmountBD = new BigDecimal(mBillAmount);
                    giveChangeAmountTv.setText(TextHelper.formatTwoDecimals(giveChangeBD.subtract(mBillAmountBD).toString()) + " 元");
                } else if (billTypeIndex == payPartIndex) {
                    BigDecimal creditAmount = new BigDecimal(mBillAmount);
                    creditAmount = creditAmount.subtract(new BigDecimal(actual));
                    creditAmountTv.setText(TextHelper.formatTwoDecimals(creditAmount.toString()) + " 元");
                }
            }
        };
        billAmountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The order of these calls matters. refreshTopayDisplay sets topayAmount first,
                // and updatePayTypeAmounts reads it when the offset row is visible.
                refreshTopayDisplay();
                updatePayTypeAmounts();
            }
        };
        topayWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A to-pay amount of zero or less hides the settlement-type row. This happens, for
                // example, when the offset covers the whole bill.
                double billAmount = TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(topayAmount.getText().toString()));
                if (billAmount > 0) {
                    billTypeLl.setVisibility(View.VISIBLE);
                } else {
                    billTypeLl.setVisibility(View.GONE);
                }
            }
        };
        // 触摸时清空输入框
        clearTouchListener = new View.OnTouchListener() {
            @Override
            @SuppressLint("RtlHardcoded")
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to normal handling, so focus and the cursor
                // still work after the text is wiped.
                if (v instanceof TextView) {
                    ((TextView) v).setText("");
                }
                return false;
            }
        };
    }

    /**
     * Derives the offset and to-pay amounts from the bill and the balance. A negative
     * accountBalance is credit, and the offset is the smaller of that credit and the bill. Balance
     * '-30' with bill 90 gives offset '30.00 元' and, toggle on, to-pay '60.00 元'. Balance '-120'
     * gives offset '90.00 元' and to-pay '0.00 元'. With the row hidden, to-pay is the bill text
     * plus ' 元'.
     */
    private void refreshTopayDisplay() {
        if (mAmountBalanceLayout.getVisibility() == View.VISIBLE) {
            billAmountTv.setTextColor(grayColor);
            String billAmount = billAmountTv.getText().toString();
            // A zero bill, including empty text, sets both derived amounts to 0.00 and restores
            // the theme color.
            if (TextHelper.parseDoubleSafe(billAmount) != 0) {
                if (-TextHelper.parseDoubleSafe(accountBalance) > TextHelper.parseDoubleSafe(billAmount)) {
                    offsetAmountBalance.setText(TextHelper.formatTwoDecimals(billAmount) + " 元");
                } else {
                    offsetAmountBalance.setText(TextHelper.formatTwoDecimals("" + -TextHelper.parseDoubleSafe(accountBalance)) + " 元");
                }
                if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
                    topayAmount.setText(TextHelper.formatTwoDecimals(new BigDecimal(billAmount).subtract(new BigDecimal(TextHelper.removeYuanSuffix(offsetAmountBalance.getText().toString()))).toString()) + " 元");
                } else {
                    topayAmount.setText(billAmount + " 元");
                }
            } else {
                billAmountTv.setTextColor(themeColor);
                offsetAmountBalance.setText("0.00 元");
                topayAmount.setText("0.00 元");
            }
        } else {
            topayAmount.setText(billAmountTv.getText().toString() + " 元");
        }
    }

    /**
     * 根据账单类型更新支付金额
     */
    private void updatePayTypeAmounts() {
        // Fills the payment fields with the defaults for the chosen type. Cash prefills paid with
        // the full amount, which makes actualWatcher show zero change. Partial credit clears paid
        // and shows the full amount as credit. Full credit shows it all as credit. With
        // payTypeIndex -1, nothing is touched.
        String billAmount;
        if (mAmountBalanceLayout.getVisibility() == View.VISIBLE) {
            billAmountTv.setTextColor(grayColor);
            billAmount = TextHelper.removeYuanSuffix(topayAmount.getText().toString());
        } else {
            billAmountTv.setTextColor(themeColor);
            billAmount = billAmountTv.getText().toString();
        }
        switch (payTypeIndex) {
            case payCashIndex:
                MobclickAgent.onEvent(mContext, "040705");  // 现金结算点击
                actualAmountEt.setText(TextHelper.formatTwoDecimals(billAmount));
                giveChangeAmountTv.setText("0.00 元");
                break;
            case payPartIndex:
                MobclickAgent.onEvent(mContext, "040707");  // 部分赊账点击
                actualAmountEt.setText("");
                creditAmountTv.setText(TextHelper.formatTwoDecimals(billAmount) + " 元");
                break;
            case payAllIndex:
                MobclickAgent.onEvent(mContext, "040706");  // 全部赊账点击
                // The credit row is hidden for full credit, but getNewAccountBalance still reads
                // this text. The whole amount therefore counts as new debt.
                creditAmountTv.setText(TextHelper.formatTwoDecimals(billAmount) + " 元");
                break;
            default:
                break;
        }
    }

    /**
     * 显示客户的余额
     */
    private void refreshAccountBalance() {
        // A positive accountBalance is debt; it is shown in the theme color and the offset row is
        // hidden. A negative balance is credit and is shown negated, so '-30' reads '余额 30.00 元';
        // the offset row appears only with a phone number. Zero shows a zero balance without the
        // row. null hides the label completely.
        if (accountBalance != null) {
            double balance = TextHelper.parseDoubleSafe(accountBalance);
            if (balance > 0) {
                mAccountBalance.setText("欠款 " + TextHelper.formatTwoDecimals(accountBalance) + " 元");
                mAmountBalanceLayout.setVisibility(View.GONE);
                billAmountTv.setTextColor(themeColor);
                mAccountBalance.setTextColor(themeColor);
            } else {
                mAccountBalance.setTextColor(grayColor);
                if (balance != 0) {
                    if (!ListViewUtil.isEmpty(screenName)) {
                        mAmountBalanceLayout.setVisibility(View.VISIBLE);
                    } else {
                        mAmountBalanceLayout.setVisibility(View.GONE);
                    }
                    mAccountBalance.setText("余额 " + TextHelper.formatTwoDecimals(-TextHelper.parseDoubleSafe(accountBalance) + "") + " 元");
                    billAmountTv.setTextColor(grayColor);
                } else {
                    mAmountBalanceLayout.setVisibility(View.GONE);
                    billAmountTv.setTextColor(themeColor);
                    mAccountBalance.setText("余额 " + TextHelper.formatTwoDecimals(accountBalance) + " 元");
                }
            }
        } else {
            mAccountBalance.setTextColor(grayColor);
            mAccountBalance.setText("余额 0.00 元");
            mAmountBalanceLayout.setVisibility(View.GONE);
            billAmountTv.setTextColor(themeColor);
            mAccountBalance.setVisibility(View.GONE);
        }
    }

    /**
     * Starts true and is set to false when save is pressed. finishOrder uses it to choose between
     * resetting the form and closing with a result, and the printer-settings calls receive its
     * negation.
     */
    private boolean isNewOrder;


    private void checkPrintPermission() {
        // The print flow continues only after coarse location permission is granted. If it is
        // refused, the order still completes through finishOrder, only without a receipt.
        requestAppPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectPrinterAndPrint();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessageHelper.showToast(mContext, "权限被拒绝");
                finishOrder();
            }
        });
    }

    private void connectPrinterAndPrint() {

        // result stays 1 unless a printer connection succeeds. Each failure opens the printer
        // settings, passing whether the page should finish, and then the order completes below. On
        // success, buildPrintContent takes over and ends the order through the handler.
        boolean finishPage = false;
        int result = 1;
        // The checks run in this order: Bluetooth enabled, a printer address saved, and the
        // connection succeeding.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ErrorMessageHelper.showToast(mContext, "您尚未连接蓝牙打印机");
            finishPage = !isNewOrder;
            BluetoothPrinter.openSettings(this, finishPage);
        } else {
            if (TextUtils.isEmpty(AppConfig.printerAddress)) {
                ErrorMessageHelper.showToast(mContext, "请先在设置中连接打印机");
                finishPage = !isNewOrder;
                BluetoothPrinter.openSettings(this, finishPage);
            } else {
                printer = new BluetoothPrinter(this, AppConfig.printerAddress);
                if (!printer.connect()) {
                    ErrorMessageHelper.showToast(mContext, "蓝牙打印机连接失败");
                    finishPage = !isNewOrder;
                    BluetoothPrinter.openSettings(this, finishPage);
                } else {
                    result = 0;
                    buildPrintContent();
                }
            }
        }
        if (0 != result) {
            finishOrder();
        }
    }


    /**
     * 刷新货品列表
     */
    private void refreshGoodsList() {
        // The adapter is recreated on every call instead of being notified, so each row's handlers
        // capture the current positions. Tapping any row reopens the goods picker with its list
        // open.
        if (goodsItemMaps.size() > 0) {
            goodsitemll.setVisibility(View.VISIBLE);
            goodsAdapter = new SimpleAdapter(this, goodsItemMaps, R.layout.activity_goodsoutaddliststyle,
                    new String[]{"name", "outUnit", "price"}, new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    view.findViewById(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openGoodsSelect(false, true);
                        }
                    });
                    View deleteView = view.findViewById(R.id.btn_delete);
                    if (deleteView != null) {
                        deleteView.setVisibility(View.VISIBLE);
                        deleteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removes the line by itemId from selectedGoods, goodsArray and
                                // goodsJson, and copies goodsJson into printGoodsJson. Every entry
                                // with that id is dropped, so duplicates go together. A row
                                // without an itemId, or with an empty one, is ignored.
                                Map<String, String> map = goodsItemMaps.get(position);
                                if (!map.containsKey("itemId")) {
                                    return;
                                }
                                String selectedId = map.get("itemId");
                                if (TextUtils.isEmpty(selectedId)) {
                                    return;
                                }
                                // 删除已选的货品
                                if (selectedGoods != null) {
                                    Iterator<GoodsItemBean> it = selectedGoods.iterator();
                                    while (it.hasNext()) {
                                        GoodsItemBean item = it.next();
                                        if (item == null) {
                                            continue;
                                        }
                                        if (selectedId.equals(item.getItemId())) {
                                            it.remove();
                                        }
                                    }
                                }
                                // 删除商品
                                JSONArray newArray = new JSONArray();
                                if (goodsArray != null) {
                                    for (int i = 0; i < goodsArray.length(); i++) {
                                        try {
                                            JSONObject goodsObj = goodsArray.getJSONObject(i);
                                            if (goodsObj == null) {
                                                continue;
                                            }
                                            boolean shouldDelete = false;
                                            if (goodsObj.has("itemId")) {
                                                String itemId = goodsObj.getString("itemId");
                                                shouldDelete = selectedId.equals(itemId);
                                            }
                                            if (!shouldDelete) {
                                                newArray.put(goodsObj);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    goodsArray = newArray;
                                }
                                // The rebuild starts from goodsJson rather than goodsArray.
                                // loadGoodsFromJson needs fields such as packingQuantity and
                                // primaryUnit, which goodsArray entries do not carry.
                                JSONArray newJsonArray = new JSONArray();
                                try {
                                    JSONArray oldArray = new JSONArray(goodsJson);
                                    for (int i = 0; i < oldArray.length(); i++) {
                                        try {
                                            JSONObject goodsObj = oldArray.getJSONObject(i);
                                            if (goodsObj == null) {
                                                continue;
                                            }
                                            boolean shouldDelete = false;
                                            if (goodsObj.has("itemId")) {
                                                String itemId = goodsObj.getString("itemId");
                                                shouldDelete = selectedId.equals(itemId);
                                            }
                                            if (!shouldDelete) {
                                                newJsonArray.put(goodsObj);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    goodsJson = newJsonArray.toString();
                                    printGoodsJson = goodsJson;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // loadGoodsFromJson then replaces goodsItemMaps, goodsArray and
                                // goodsTotal as a whole. It also resets the discount to 0.00 and
                                // switches the offset toggle off.
                                goodsItemMaps.remove(position);
                                try {
                                    loadGoodsFromJson(newJsonArray, useGoodsNameKey);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    return view;
                }
            };
            goodsitemlistview.setAdapter(goodsAdapter);
            // The list height is recomputed from the new rows after each adapter change.
            ListViewUtil.setListViewHeight(goodsitemlistview);
            // Shows the number of goods rows, for example '(3 种)' for three lines.
            goodsitemselectTv.setText("(" + goodsItemMaps.size() + " 种)");
        } else {
            goodsitemselectTv.setText("");
            goodsitemll.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the rows that fit the chosen type and zeroes the hidden ones. It then calls
     * updatePayTypeAmounts, which overwrites the paid field again for cash and partial credit.
     * Full credit keeps paid at '0.00', so saving and printing record no cash.
     */
    private void updatePayTypeViews() {
        switch (payTypeIndex) {
            case payCashIndex:
                actualAmountll.setVisibility(View.VISIBLE);
                giveChangeAmountll.setVisibility(View.VISIBLE);
                creditAmountll.setVisibility(View.GONE);
                creditAmountTv.setText("0.00 元");
                actualAmountEt.setText(billAmountTv.getText().toString());
                break;
            case payPartIndex:
                actualAmountll.setVisibility(View.VISIBLE);
                giveChangeAmountll.setVisibility(View.GONE);
                giveChangeAmountTv.setText("0.00 元");
                actualAmountEt.setText("");
                creditAmountll.setVisibility(View.VISIBLE);
                break;
            case payAllIndex:
                actualAmountll.setVisibility(View.GONE);
                giveChangeAmountll.setVisibility(View.GONE);
                giveChangeAmountTv.setText("0.00 元");
                creditAmountll.setVisibility(View.GONE);
                creditAmountTv.setText("0.00 元");
                actualAmountEt.setText("0.00");
                break;
            default:
                break;
        }
        updatePayTypeAmounts();
    }

    private void showOffsetHintDialog() {
        // The dialog is built once and reused. The tag given to setCallbackWithTag comes back as
        // requestCode in onConfirm.
        if (offsetHintDialog == null) {
            offsetHintDialog = new CommonDialog();
            offsetHintDialog.setTitle("提示");
            offsetHintDialog.setContent("当客户账户中有余额时，可开启余额冲抵来冲抵消费金额。");
            offsetHintDialog.hideCancelButton();
            offsetHintDialog.setOkText("我知道了");
            offsetHintDialog.setCallbackWithTag(this, DIALOG_TYPE_OFFSET);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), offsetHintDialog, CommonDialog.TAG);
    }

    private void showBillTypeHintDialog() {
        if (billTypeHintDialog == null) {
            billTypeHintDialog = new CommonDialog();
            billTypeHintDialog.setTitle("提示");
            billTypeHintDialog.setContent("针对“待付金额”选择结算方式。\n选择赊账后，赊账的金额会记录在客户名下");
            billTypeHintDialog.hideCancelButton();
            billTypeHintDialog.setOkText("我知道了");
            billTypeHintDialog.setCallbackWithTag(this, DIALOG_TYPE_BILLTYPE);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), billTypeHintDialog, CommonDialog.TAG);
    }


    @Override
    public void onConfirm(int requestCode, int where) {
        // Both hint dialogs only inform the user, so confirming either one just writes a log line.
        switch (requestCode) {
            case DIALOG_TYPE_OFFSET:
                Log.d("DialogDebug", " DIALOG_TYPE_OFFSET");
                break;
            case DIALOG_TYPE_BILLTYPE:
                Log.d("DialogDebug", " DIALOG_TYPE_BILLTYPE");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(int requestCode, int where) {
    }

    @Override
    public void onBillTypeSelected(int index, BillTypeBean billType) {
        // index is the adapter position. It matches payAllIndex, payCashIndex and payPartIndex
        // because billTypes is built from billTypeNames in that order.
        payTypeIndex = index;
        updatePayTypeViews();
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showError(String errorMsg) {
        // The save failed, so the save button is enabled again for a retry and the loading dialog
        // is closed.
        goodsitemsaveBtn.setEnabled(true);
        hideLoading2();
        ErrorMessageHelper.showToast(mContext, errorMsg);
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    public void btnback(View v) {
        onBackPressed();
    }

    public boolean hasInputError() {
        // Returns true as soon as one check fails, after a toast, and false only if all pass. The
        // checks run in order: customer chosen, at least one goods line, discount not above total,
        // settlement type chosen if its row shows, paid amount entered unless full credit, then
        // paid compared with the amount due.
        boolean issuccess = true;

        if (customeruserTv.getText().toString().equals("")) {
            //提醒选择客户
            ErrorMessageHelper.showToast(mContext, "请先选择客户");
        } else if (goodsArray.length() == 0) {
            //提醒选择商品
            ErrorMessageHelper.showToast(mContext, "请先选择商品");
        } else if (!discountAmountEt.getText().toString().equals("")
                && new BigDecimal(TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(totalAmount.getText().toString()))).subtract(new BigDecimal(TextHelper.parseDoubleSafe(discountAmountEt.getText().toString()))).compareTo(new BigDecimal(0)) < 0) {
            // A total of '100.00 元' with a discount of 120 leaves -20 and is rejected. A discount
            // equal to the total passes.
            ErrorMessageHelper.showToast(mContext, "优惠金额应小于等于总金额");
        } else if (payTypeIndex == -1 && billTypeLl.getVisibility() == View.VISIBLE) {
            ErrorMessageHelper.showToast(mContext, "请选择结算方式");
        } else {
            int billType = payTypeIndex;
            // These checks run only while the settlement row is shown. When it is hidden,
            // payTypeIndex may still be -1, and then none of the type checks below match.
            if (billTypeLl.getVisibility() == View.VISIBLE && billType != payAllIndex) {
                String actualAmountStr = actualAmountEt.getText().toString();
                if (TextUtils.isEmpty(actualAmountStr)) {
                    ErrorMessageHelper.showToast(mContext, "请输入实收金额");
                    return issuccess;
                } else if (billType == payPartIndex && TextHelper.parseDoubleSafe(actualAmountStr) == 0) {
                    ErrorMessageHelper.showToast(mContext, "部分赊账时实收应大于零");
                    return issuccess;
                }
            }
            // With the offset on, the paid amount is compared with the to-pay amount; otherwise it
            // is compared with the whole bill. Cash must cover the amount, so paying 50 on 60 due
            // fails. Partial credit must not exceed it.
            if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
                if (billType == payCashIndex && new BigDecimal(TextHelper.parseDoubleSafe(actualAmountEt.getText().toString())).subtract(new BigDecimal(TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(topayAmount.getText().toString())))).compareTo(new BigDecimal(0)) < 0) {
                    ErrorMessageHelper.showToast(mContext, "现金结算时实收金额应大于待付金额");
                    return issuccess;
                } else if (billType == payPartIndex && new BigDecimal(TextHelper.parseDoubleSafe(actualAmountEt.getText().toString())).subtract(new BigDecimal(TextHelper.removeYuanSuffix(topayAmount.getText().toString()))).compareTo(new BigDecimal(0)) > 0) {
                    ErrorMessageHelper.showToast(mContext, "部分赊账时实收金额应小于待付金额");
                    return issuccess;
                }
            } else {
                if (billType == payCashIndex && new BigDecimal(TextHelper.parseDoubleSafe(actualAmountEt.getText().toString())).subtract(new BigDecimal(TextHelper.parseDoubleSafe(billAmountTv.getText().toString()))).compareTo(new BigDecimal(0)) < 0) {
                    ErrorMessageHelper.showToast(mContext, "现金结算时实收金额应大于结算总额");
                    return issuccess;
                } else if (billType == payPartIndex && new BigDecimal(TextHelper.parseDoubleSafe(actualAmountEt.getText().toString())).subtract(new BigDecimal(billAmountTv.getText().toString())).compareTo(new BigDecimal(0)) > 0) {
                    ErrorMessageHelper.showToast(mContext, "部分赊账时实收金额应小于结算总额");
                    return issuccess;
                }
            }
            issuccess = false;
        }
        return issuccess;
    }


    /**
     * One BillTypeBean per entry of billTypeNames, in the same order, as data for billTypeAdapter.
     */
    private ArrayList<BillTypeBean> billTypes;


    /**
     * Needs a connected printer and the orderParams built by saveOrder. The title is printed first
     * between printer commands chosen by AppConfig.printSize. The rest of the receipt is collected
     * in printBuffer and sent with a single printText. Any exception skips straight to finishing
     * the order; on success the finish follows 500 ms after sending.
     */
    public String buildPrintContent() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder printContentBuilder = new ReceiptBuilder();

            if (AppConfig.printSize != 1) {
                printContentBuilder.appendCentered(AppConfig.storeName + "销售单据", false, printBuffer);
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);

            } else {
                printContentBuilder.appendCenteredText(AppConfig.storeName + "销售单据", false, printBuffer);
                printer.sendCommand(0x0E);
                printer.sendCommand(0x0f);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
                printer.sendCommand(0x10);
                printer.sendCommand(0x11);

            }

            printContentBuilder.appendBlankLines(1, printBuffer);
            // billDate was stored in seconds, so it is scaled back to milliseconds here.
            Date date = new Date(Long.parseLong(orderParams.get("billDate").toString()) * 1000);
            printContentBuilder.appendLine("开单日期:" + TimeFormats.minuteFormat.format(date), printBuffer);
            printContentBuilder.appendLine("开单人:" + AppConfig.userName, printBuffer);

            // customerInfo may be a String or a JSONObject. Its text is parsed the same way in
            // both cases.
            JSONObject obj = new JSONObject(customerInfo.toString());
            printContentBuilder.appendCentered("客户信息", true, printBuffer);
            // A phone number containing "ls" prints a single customer line instead of name, phone
            // and address.
            if (!TextUtils.isEmpty(obj.getString("screenName"))
                    && obj.getString("screenName").contains("ls")) {
                printContentBuilder.appendLine("零散客户", printBuffer);
            } else {
                printContentBuilder.appendTwoColumns("客户名:" + obj.getString("customerName"), "手机号:" + obj.getString("screenName"), printBuffer);
                printContentBuilder.appendLine("地址:" + obj.getString("address"), printBuffer);
            }

            printContentBuilder.appendCentered("商品信息", true, printBuffer);
            printContentBuilder.appendHeader(false, printBuffer);
            printContentBuilder.appendSeparator(true, printBuffer);
            printContentBuilder.appendOrderItems(printBuffer, printGoodsJson, true, useGoodsNameKey);
            printContentBuilder.appendSeparator(true, printBuffer);
            printContentBuilder.appendAdaptive("合计金额:" + TextHelper.formatTwoDecimals(orderParams.get("totalAmount").toString()) + " 元", printBuffer);

            printContentBuilder.appendCentered("结账信息", true, printBuffer);
            //优惠金额
            if (TextHelper.parseDoubleSafe(orderParams.get("discountAmount").toString()) > 0) {
                printContentBuilder.appendLine("优惠金额:" + TextHelper.formatTwoDecimals(orderParams.get("discountAmount").toString()) + " 元", printBuffer);
            }
            //用余额冲抵
            if (TextHelper.parseDoubleSafe(orderParams.get("offsetAmount").toString()) != 0) {
                printContentBuilder.appendLine("用余额冲抵:" + TextHelper.formatTwoDecimals(orderParams.get("offsetAmount").toString()) + " 元", printBuffer);
            }
            // The to-pay line is printed only when a discount or an offset applies. Its value is
            // billAmount minus offsetAmount, so 90 - 30 prints 60.00.
            if (
                    (TextHelper.parseDoubleSafe(orderParams.get("discountAmount").toString()) > 0
                            || TextHelper.parseDoubleSafe(orderParams.get("offsetAmount").toString()) != 0)
                    ) {
                printContentBuilder.appendLine("待付金额:"
                        + TextHelper.formatTwoDecimals((
                        TextHelper.parseDoubleSafe((orderParams.get("billAmount").toString()))
                                - TextHelper.parseDoubleSafe(orderParams.get("offsetAmount").toString())
                ) + "")
                        + " 元", printBuffer);
            }
            //结算方式
            if ((TextHelper.parseDoubleSafe((orderParams.get("billAmount").toString())) - TextHelper.parseDoubleSafe(orderParams.get("offsetAmount").toString())) > 0) {
                // The name is looked up with payTypeIndex. In the switch below, 1 and 2 are the
                // cash and partial-credit indexes.
                printContentBuilder.appendLine("结算方式:" + billTypeNames.get(payTypeIndex), printBuffer);
            }
            if (
                    (TextHelper.parseDoubleSafe((orderParams.get("billAmount").toString()))
                            - TextHelper.parseDoubleSafe(orderParams.get("offsetAmount").toString())) > 0) {
                switch (payTypeIndex) {
                    case 1:
                        printContentBuilder.appendTwoColumns("实收现金:" + TextHelper.formatTwoDecimals(orderParams.get("actualAmount").toString()) + " 元",
                                "找零:" + TextHelper.formatTwoDecimals(orderParams.get("giveChangeAmount").toString()) + " 元", printBuffer);
                        break;
                    case 2:
                        printContentBuilder.appendTwoColumns("实收现金:" + TextHelper.formatTwoDecimals(orderParams.get("actualAmount").toString()) + " 元",
                                "赊账:" + (orderParams.get("creditAmount")).toString() + " 元", printBuffer);
                        break;
                    default:
                        break;
                }
            }
            // Every type except cash prints a signature prompt. printSize decides whether it takes
            // one line or two.
            if (payTypeIndex != 1) {
                if (AppConfig.printSize != 0) {
                    printContentBuilder.appendLine("本人确认以上交易  客户签名:", printBuffer);
                } else {
                    printContentBuilder.appendLine("本人确认以上交易", printBuffer);
                    printContentBuilder.appendLine("客户签名:", printBuffer);
                }
            }
            // The receipt ends with the customer's balance after this order: debt when positive,
            // remaining credit when negative. A zero balance prints nothing.
            double mNewAccountbalance = getNewAccountBalance();
            if (mNewAccountbalance > 0) {
                printContentBuilder.appendCentered("", true, printBuffer);
                Calendar calendar = Calendar.getInstance();
                printContentBuilder.appendLine("截止" + TimeFormats.minuteFormat.format(calendar.getTime()), printBuffer);
                printContentBuilder.appendLine("您累计欠款总金额为:" + TextHelper.formatTwoDecimals(mNewAccountbalance + "") + " 元", printBuffer);
            } else if (mNewAccountbalance < 0) {
                printContentBuilder.appendCentered("", true, printBuffer);
                Calendar calendar = Calendar.getInstance();
                printContentBuilder.appendLine("截止" + TimeFormats.minuteFormat.format(calendar.getTime()), printBuffer);
                printContentBuilder.appendLine("您有余额:" + TextHelper.formatTwoDecimals(-mNewAccountbalance + "") + " 元", printBuffer);
            }

            if (!TextUtils.isEmpty(orderParams.get("description").toString())) {
                printContentBuilder.appendCentered("备注", true, printBuffer);
                printContentBuilder.appendLine(orderParams.get("description").toString(), printBuffer);
            }
            printContentBuilder.appendCentered("店铺信息", true, printBuffer);
            printContentBuilder.appendLine("店名:" + AppConfig.storeName, printBuffer);
            printContentBuilder.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
            printContentBuilder.appendLine("地址:" + AppConfig.storeAddress, printBuffer);
            printContentBuilder.appendCentered("谢谢惠顾！", false, printBuffer);
            printContentBuilder.appendCentered(getString(R.string.print_tips), false, printBuffer);

            printContentBuilder.appendNewlines(4, printBuffer);
            printer.printText(printBuffer.toString());

            uiHandler.sendEmptyMessageDelayed(1, 500);
        } catch (Exception e) {
            e.printStackTrace();
            uiHandler.sendEmptyMessage(1);
        }
        return printBuffer.toString();
    }

    @Override
    public void hideLoading() {//保存货品信息成功
        Log.i("OrderDebug", "saveGoodsSuccessful: getNewAccountNum() = " + getNewAccountBalance());
        MessageEvent event = new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_LIST);
        EventBus.getDefault().post(event);
        goodsitemsaveBtn.setEnabled(true);
        if (ListViewUtil.isEmpty(screenName)) {//客户手机号为空时不发送短信
            onSignCanceled();
        } else {
            if (sendtogglebtn.isChecked()) {//开启发送短信
                sendSmsIfNeeded();
            } else {
                onSignCanceled();
            }
        }

    }


    private Object customerInfo;

    /**
     * These indexes match positions in billTypeNames and billTypes. saveOrder maps them to the
     * billType codes 3, 1 and 2.
     */
    private final int payAllIndex = 0;
    private final int payCashIndex = 1;
    private final int payPartIndex = 2;
    /**
     * -1 means no settlement type has been chosen yet. resetOrderForm does not change it.
     */
    private int payTypeIndex = -1;
    /**
     * The customer's account as a decimal string. A positive value is debt, and a negative value
     * is credit held by the customer.
     */
    private String accountBalance;
    /**
     * One map per goods row for the SimpleAdapter, with keys name, outUnit, price and itemId.
     */
    private List<Map<String, String>> goodsItemMaps;
    private static final int DIALOG_TYPE_OFFSET = 0x01;
    private static final int DIALOG_TYPE_BILLTYPE = 0x02;
    //商品总价
    private BigDecimal goodsTotal;
    //是否用商品名作为key
    private boolean useGoodsNameKey;
    private JSONArray goodsArray; //用于提交到后台
    private ArrayList<String> goodsNames; //商品名列表，用于短信内容


    // 发短信
    private void sendSmsIfNeeded() {
        //判断短信签名是否为空
        if (!SmsHelper.isSignLengthValid(AppConfig.sign)) { // 签名为空
            //提示设置短信签名
            SmsHelper.showSignDialog(mContext, new SmsHelper.SignDialogCallback() {

                @Override
                public void onSignSaved() {
                    // Confirming sends with whatever AppConfig.sign holds at that moment.
                    sendSmsReminder();
                }

                @Override
                public void onSignCanceled() {
                    // Cancelling the signature dialog skips the SMS, but the order still
                    // completes.
                    GoodsoutorderActivity.this.onSignCanceled();
                }
            });
        } else {
            // With a valid signature the reminder is sent at once. The dialog path waits until a
            // signature is saved.
            sendSmsReminder();
        }
    }


    private void onSignCanceled() {
        // Shared continuation after the SMS step, whether it was sent, skipped or failed. It shows
        // success, then prints if the print toggle is on, otherwise it finishes. printGoodsJson is
        // refreshed first so the receipt lists the current goods, and printing starts through
        // handler message 3.
        MobclickAgent.onEvent(mContext, "040710");// 开单成功
        ErrorMessageHelper.showToast(mContext, "开单成功");
        if (printtogglebtn.isChecked()) {
            printGoodsJson = goodsJson;
            uiHandler.sendEmptyMessageDelayed(3, 500);
        } else {
            finishOrder();
        }
    }

    private void finishOrder() {
        // Closes the loading dialog. A new order resets the form in place; otherwise the screen
        // returns RESULT_OK with issuccess set to true and closes.
        hideLoading2();
        if (isNewOrder) {
            resetOrderForm();
        } else {
            Intent intent = new Intent();
            intent.putExtra("issuccess", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void sendSmsReminder() {
        // Reads the phone number from customerInfo. An invalid or unreadable number shows a toast
        // and moves on without sending. Every result callback continues through handler message 2
        // after 500 ms, so the order completes whether sending succeeds or not.
        MobclickAgent.onEvent(mContext, "040708");// 开单点击发送短信
        List<String> customers = new ArrayList<>();
        String screenName = "";
        try {
            JSONObject obj = new JSONObject(customerInfo.toString());
            screenName = obj.getString("screenName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextHelper.isPhoneNumber(screenName)) {// 手机号不合法
            ErrorMessageHelper.showToast(mContext, getString(R.string.sms_phone_num_illlegal2));
            onSignCanceled();
            return;
        }
        // The recipient list holds the customer id, not the phone number.
        customers.add(customerId);
        // The body places the customer name, the joined goods names, the bill amount and the
        // balance wording between string resources.
        String content = getString(R.string.sms_reminders_content1) + customeruserTv.getText().toString() +
                getString(R.string.sms_reminders_content9) + joinGoodsNames() +
                getString(R.string.sms_reminders_content10) +
                TextHelper.formatTwoDecimals(billAmountTv.getText().toString()) +
                getString(R.string.sms_reminders_content11) +
                getBalanceSmsText() +
                getString(R.string.sms_reminders_content12);
        showLoading5();
        SmsHelper.sendSms(1, 4, mContext, customers, AppConfig.sign, content, new SmsHelper.SmsResultCallback() {
            @Override
            public void hideProgress() {
                hideLoading2();
            }

            @Override
            public void showSuccess(String message) {
                ErrorMessageHelper.showToast(mContext, message);
                uiHandler.sendEmptyMessageDelayed(2, 500);
            }

            @Override
            public void showWarning(String message) {
                ErrorMessageHelper.showToast(mContext, message);
                uiHandler.sendEmptyMessageDelayed(2, 500);
            }

            @Override
            public void showError(String message) {
                ErrorMessageHelper.showToast(mContext, message);
                uiHandler.sendEmptyMessageDelayed(2, 500);
            }
        });
    }

    private String joinGoodsNames() {
        // Joins the names with '、', so [A, B, C] becomes 'A、B、C'. An empty or null list gives ''.
        String names = "";
        if (!CollectionUtils.isEmpty(goodsNames)) {
            for (int i = 0; i < goodsNames.size(); i++) {
                if (i > 0 && i != goodsNames.size()) {
                    names += "、";
                }
                names += goodsNames.get(i);
            }
        }
        return names;
    }

    private String getBalanceSmsText() {
        String text;
        // A positive balance uses the debt wording. Zero or negative uses the other wording with
        // the amount negated, so -25 prints 25.00.
        double newBalance = getNewAccountBalance();
        if (newBalance > 0) {
            text = getString(R.string.sms_reminders_content15) + TextHelper.formatTwoDecimals(newBalance + "");
        } else {
            text = getString(R.string.sms_reminders_content16) + TextHelper.formatTwoDecimals(-newBalance + "");
        }
        return text;
    }

    private double getNewAccountBalance() {
        // 计算可能产生的欠款总金额
        // 上次欠款
        double accountBal = 0, offsetBalance = 0;
        if (accountBalance != null) {
            accountBal = TextHelper.parseDoubleSafe(accountBalance);
        }
        // 余额冲抵
        if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {

            offsetBalance = TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(offsetAmountBalance.getText().toString()));
        }

        if (payTypeIndex == payCashIndex) {  // 现金支付
            return accountBal + offsetBalance;
        } else {
            // 赊账
            return accountBal + offsetBalance + TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(creditAmountTv.getText().toString()));
        }
    }

    /**
     * Filled by saveOrder and read again by buildPrintContent, so printing depends on a save
     * having happened first.
     */
    private Map<String, Object> orderParams;


    private void saveOrder() {
        // Builds orderParams mostly from view text, turning empty or '.' amounts into 0. It raises
        // each selected goods item's choiceNum by 10 in DataManager before sending. The presenter
        // answers through hideLoading on success or showError on failure.
        showLoading5();
        orderParams = new HashMap<>();
        orderParams.put("groupId", AppConfig.groupId);

        orderParams.put("customerId", customerId);
        orderParams.put("customerName", customeruserTv.getText().toString());
        orderParams.put("totalAmount", TextHelper.formatTwoDecimals(goodsTotal.toString()));
        if (!(billAmountTv.getText().toString().equals("")) && !(billAmountTv.getText().toString().equals("."))) {
            orderParams.put("billAmount", new BigDecimal(billAmountTv.getText().toString()));
        } else {
            orderParams.put("billAmount", new BigDecimal("0"));
        }
        int payType = payTypeIndex;
        // Maps screen indexes to billType codes: full credit 3, cash 1, partial credit 2. When no
        // type is chosen, the order is sent as cash.
        switch (payTypeIndex) {
            case payCashIndex:
                payType = 1;
                break;
            case payPartIndex:
                payType = 2;
                break;
            case payAllIndex:
                payType = 3;
                break;
            case -1:
                payType = 1;
                break;
            default:
                break;
        }
        orderParams.put("billType", payType);
        orderParams.put("billDate", billDateMillis / 1000);
        if (!(discountAmountEt.getText().toString().equals("")) && !(discountAmountEt.getText().toString().equals("."))) {
            orderParams.put("discountAmount", new BigDecimal(discountAmountEt.getText().toString()));
        } else {
            orderParams.put("discountAmount", new BigDecimal("0"));
        }
        // The offset is sent only while the toggle is visible and checked and the amount is
        // positive; otherwise it is 0.
        if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked() && TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(offsetAmountBalance.getText().toString())) > 0) {
            orderParams.put("offsetAmount", new BigDecimal(TextHelper.removeYuanSuffix(offsetAmountBalance.getText().toString())));
        } else {
            orderParams.put("offsetAmount", new BigDecimal("0"));
        }
        orderParams.put("arrearageAmount", new BigDecimal("0"));
        if (!(TextHelper.removeYuanSuffix(creditAmountTv.getText().toString())).equals("") && !(TextHelper.removeYuanSuffix(creditAmountTv.getText().toString())).equals(".")) {
            orderParams.put("creditAmount", new BigDecimal(TextHelper.removeYuanSuffix(creditAmountTv.getText().toString())));
        } else {
            orderParams.put("creditAmount", new BigDecimal("0"));
        }
        orderParams.put("receivableAmount", new BigDecimal("0"));
        if (!(actualAmountEt.getText().toString()).equals("") && !(actualAmountEt.getText().toString()).equals(".")) {
            orderParams.put("actualAmount", new BigDecimal(actualAmountEt.getText().toString()));
        } else {
            orderParams.put("actualAmount", new BigDecimal("0"));
        }
        orderParams.put("giveChangeAmount", new BigDecimal(TextHelper.removeYuanSuffix(giveChangeAmountTv.getText().toString())));
        orderParams.put("orderStatus", 1);
        orderParams.put("description", descriptionEt.getText().toString());
        // goods is the JSON text of goodsArray, which holds six fields per line.
        orderParams.put("goods", goodsArray.toString());
        // 标记已选择的商品
        if (!CollectionUtils.isEmpty(selectedGoods)) {
            DataManager dm = DataManager.getInstance(mContext);
            for (GoodsItemBean item : selectedGoods) {
                item.setChoiceNum(item.getChoiceNum() + 10);
                dm.updateGoods(item);
            }
        }

        presenter.saveGoodsItem(orderParams);
    }

    /**
     * 重置开单信息
     */
    @SuppressLint("RtlHardcoded")
    private void resetOrderForm() {
        // Clears the customer, goods and amounts and dates the bill to now, ready for another
        // order. The settlement type and the toggles keep their state.
        customerId = "0";
        customeruserTv.setText("");
        goodsJson = null;
        goodsArray = new JSONArray();
        goodsItemMaps = new ArrayList<>();

        refreshGoodsList();
        goodsitemlistview.setAdapter(goodsAdapter);
        goodsitemll.setVisibility(View.GONE);

        ListViewUtil.setListViewHeight(goodsitemlistview);
        goodsTotal = new BigDecimal("0.00");

        discountAmountEt.setText("");
        creditAmountTv.setText("");
        descriptionEt.setText("");
        totalAmount.setText(TextHelper.formatTwoDecimals(goodsTotal.toString()) + " 元");
        Calendar calendar = Calendar.getInstance();
        outorderbilldateTv.setText(TimeFormats.minuteFormat.format(calendar.getTime()));
        billDateMillis = calendar.getTimeInMillis();

        mAccountBalance.setVisibility(View.GONE);
        mAccountBalance.setText("");
        mAmountBalanceLayout.setVisibility(View.GONE);
        billAmountTv.setTextColor(themeColor);
        billAmountTv.setText("");

        actualAmountEt.setText("");
        giveChangeAmountTv.setText("0.00 元");
    }

    /**
     * Holds the activity through a weak reference and drops messages once it has been collected.
     */
    private static class OrderHandler extends Handler {

        WeakReference<GoodsoutorderActivity> activityRef;

        OrderHandler(GoodsoutorderActivity activity) {
            this.activityRef = new WeakReference<GoodsoutorderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            GoodsoutorderActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // 1 finishes the order, 2 resumes after the SMS step, and 3 starts the print
            // permission check. Other codes are ignored.
            switch (msg.what) {
                case 1:
                    activity.finishOrder();
                    break;
                case 2:
                    activity.onSignCanceled();
                    break;
                case 3:
                    activity.checkPrintPermission();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of calls matters. Views must be bound before bindListeners attaches listeners,
        // and the handler must exist before anything posts to it. Because the watchers are
        // attached before initViews, its setText calls already run them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutorder);
        ButterKnife.bind(this);
        bindListeners();
        uiHandler = new OrderHandler(this);
        initViews();
    }

    private void initViews() {
        goodsitemselectTv.setText("");

        discountAmountEt.setOnTouchListener(clearTouchListener);

        themeColor = getResources().getColor(R.color.the_theme_color);// 主题色
        grayColor = getResources().getColor(R.color.textcolor_gray_normal);

        // copyOrder carries an earlier order as JSON, with customer and goods together. isCopy
        // says whether its goods use the goodsName key.
        String goodsJson = getIntent().getStringExtra("copyOrder");
        boolean useGoodsNameJson = getIntent().getBooleanExtra("isCopy", false);

        if (getIntent().hasExtra("selectedList")) {
            selectedGoods = (List<GoodsItemBean>) getIntent().getSerializableExtra("selectedList");
        }

        // The order of these names fixes payAllIndex at 0, payCashIndex at 1 and payPartIndex at
        // 2.
        billTypeNames = new ArrayList<>();
        billTypeNames.add("全部赊账");
        billTypeNames.add("现金结算");
        billTypeNames.add("部分赊账");
        actualAmountll.setVisibility(View.GONE);
        giveChangeAmountll.setVisibility(View.GONE);
        creditAmountll.setVisibility(View.GONE);
        giveChangeAmountTv.setText("0.00 元");
        creditAmountTv.setText("0.00 元");
        actualAmountEt.setText("0.00");

        BillTypeBean billAllItem = new BillTypeBean(billTypeNames.get(0), false);
        billTypes.add(billAllItem);
        for (int i = 1; i < billTypeNames.size(); i++) {
            BillTypeBean typeItem = new BillTypeBean(billTypeNames.get(i), false);
            billTypes.add(typeItem);
        }

        // Three columns, so the three settlement types sit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(layoutManager);
        billTypeAdapter = new BillTypeAdapter(mContext);
        billTypeAdapter.setOnBillTypeSelectedListener(this);
        billTypeAdapter.setData(billTypes);
        billTypeList.setAdapter(billTypeAdapter);

        Calendar calendar = Calendar.getInstance();
        outorderbilldateTv.setText(TimeFormats.minuteFormat.format(calendar.getTime()));
        billDateMillis = calendar.getTimeInMillis();


        printtogglebtn.setChecked(AppConfig.printEnabled);
        // The offset toggle starts from the print setting, but loading a customer or goods
        // switches it off again.
        offsetToggleButton.setChecked(AppConfig.printEnabled);

        sendtogglebtn.setChecked(AppConfig.autoSendAfterGoodsout);
        sendSMSLayout.setVisibility(View.VISIBLE);
        // presenter comes from the component that BaseActivity provides. It must be set before any
        // save.
        presenter = mActivityComponent.getGoodsoutorderPresenter();
        presenter.setView(this);
        if (!TextUtils.isEmpty(goodsJson)) {
            loadCustomerFromJson(goodsJson, useGoodsNameJson);
        }
    }

    private void bindListeners() {
        addGoods.setOnClickListener(this);
        addGoodsByScan.setOnClickListener(this);
        sendtogglebtn.setOnClickListener(this);
        printtogglebtn.setOnClickListener(this);

        mcustomerll.setOnClickListener(this);
        mgoodsSelectll.setOnClickListener(this);

        goodsitemsaveBtn.setOnClickListener(this);
        offsetToggleButton.setOnClickListener(this);
        offsetAmountIc.setOnClickListener(this);
        billTypeIc.setOnClickListener(this);
        // The watchers form the amount chain: discount feeds the bill, the bill feeds to-pay and
        // payment, and paid feeds change or credit.
        discountAmountEt.addTextChangedListener(discountWatcher);
        // 实际结算
        actualAmountEt.addTextChangedListener(actualWatcher);
        billAmountTv.addTextChangedListener(billAmountWatcher);
        // 待付金额
        topayAmount.addTextChangedListener(topayWatcher);

        // 输入限制
        discountAmountEt.setFilters(new InputFilter[]{TextHelper.decimalFilter2});
        actualAmountEt.setFilters(new InputFilter[]{TextHelper.decimalFilter2});
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customeruser_ll:// 客户
                MobclickAgent.onEvent(mContext, "040701");//开单点击客户
                Intent intent = new Intent(mContext, CustomerSelectActivity.class);
                intent.putExtra("isFromOrder", "true");
                intent.putExtra("finishAfterChoose", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.add_goods:
            case R.id.goodsitemselect_ll:
                if (v.getId() == R.id.add_goods) {
                    MobclickAgent.onEvent(mContext, "040702");
                } else {
                    MobclickAgent.onEvent(mContext, "040703"); // 添加货品点击
                }
                openGoodsSelect(false, false);
                break;
            case R.id.add_goods_by_scan:
                openGoodsSelect(true, false);
                break;
            case R.id.goodsitemsave:
                // The save button stays disabled until validation fails, the presenter reports an
                // error, or hideLoading runs.
                goodsitemsaveBtn.setEnabled(false);
                MobclickAgent.onEvent(mContext, "040712");//开单点击保存
                scrollToBottom(scrollView);
                if (!hasInputError()) {
                    // isNewOrder is cleared before saving, so after this save finishOrder closes
                    // the screen instead of resetting it.
                    isNewOrder = false;
                    saveOrder();
                }else {
                    goodsitemsaveBtn.setEnabled(true);
                }
                break;
            case R.id.sendtogglebtn:
                MobclickAgent.onEvent(mContext, "040709");
                break;
            case R.id.printtogglebtn:
                MobclickAgent.onEvent(mContext, "040711");
                break;
            case R.id.offsetToggleButton:
                MobclickAgent.onEvent(mContext, "040704");//余额冲抵点击
                if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
                    offsetToggleButton.setChecked(true);
                } else {
                    offsetToggleButton.setChecked(false);
                }
                // With the offset on, to-pay = bill - offset, so 90 - 30 gives 60.00; with it off,
                // to-pay is the bill. A zero to-pay hides every payment row. Otherwise the rows
                // for the chosen type return.
                if (offsetToggleButton.getVisibility() == View.VISIBLE && offsetToggleButton.isChecked()) {
                    topayAmount.setText(TextHelper.formatTwoDecimals(new BigDecimal(TextHelper.parseDoubleSafe(billAmountTv.getText().toString())).subtract(new BigDecimal(TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(offsetAmountBalance.getText().toString())))).toString()) + " 元");
                    offsetAmountTv.setTextColor(getResources().getColor(R.color.textcolor));
                    offsetAmountBalance.setTextColor(getResources().getColor(R.color.sub_textcolor));
                    if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(topayAmount.getText().toString())) > 0) {
                        billTypeLl.setVisibility(View.VISIBLE);
                        updatePayTypeViews();
                    } else {
                        billTypeLl.setVisibility(View.GONE);
                        actualAmountll.setVisibility(View.GONE);
                        giveChangeAmountll.setVisibility(View.GONE);
                        creditAmountll.setVisibility(View.GONE);
                    }
                } else {
                    topayAmount.setText(billAmountTv.getText().toString() + " 元");
                    offsetAmountTv.setTextColor(getResources().getColor(R.color.common_hint_color));
                    offsetAmountBalance.setTextColor(getResources().getColor(R.color.common_hint_color));
                    if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(topayAmount.getText().toString())) > 0) {
                        billTypeLl.setVisibility(View.VISIBLE);
                        updatePayTypeViews();
                    } else {
                        billTypeLl.setVisibility(View.GONE);
                        actualAmountll.setVisibility(View.GONE);
                        giveChangeAmountll.setVisibility(View.GONE);
                        creditAmountll.setVisibility(View.GONE);
                    }
                }
                updatePayTypeAmounts();
                break;
            case R.id.offsetAmount_ic:
                showOffsetHintDialog();
                break;
            case R.id.billType_ic:
                showBillTypeHintDialog();
                break;
        }
    }


    private void openGoodsSelect(boolean showScan, boolean openList) {
        // Passes the current goodsJson so the picker starts from the existing selection. The
        // result comes back as request 3. showScan is always sent as true, while showScanArea and
        // openList follow the arguments.
        Intent intent = new Intent(mContext, GoodsitemSelectActivity.class);
        if (goodsJson != null) {
            intent.putExtra("goods", goodsJson);
        }
        intent.putExtra("flag", 1011);
        intent.putExtra("finishAfterChoose", true);
        intent.putExtra("showScan", true);
        intent.putExtra("showScanArea", showScan);
        intent.putExtra("openList", openList);
        startActivityForResult(intent, 3);
    }

    // 滚动内容到底部
    private void scrollToBottom(final ScrollView scrollView) {
        // The ScrollView's own height is used as the target offset. smoothScrollTo clamps it to
        // the content, so a large value lands at the bottom.
        int offset = scrollView.getMeasuredHeight();
        scrollView.smoothScrollTo(0, offset);
    }

    /**
     * 加载商品项
     */
    @SuppressLint("RtlHardcoded")
    private void loadGoodsFromJson(JSONArray jsonArray, boolean goodsNameFlag) throws JSONException {
        // Rebuilds goodsArray, goodsItemMaps, goodsNames and goodsTotal from scratch, so callers
        // pass the whole selection. Each entry needs keys such as bagSale, itemId, price,
        // quantity, type, packingQuantity and primaryUnit. A missing key throws JSONException and
        // stops the load part way.
        goodsItemMaps = new ArrayList<>();
        //设置商品名key
        useGoodsNameKey = goodsNameFlag;
        // 名称键会沿用到下一条商品的判断
        String goodsNameKey = "goodsname";
        goodsArray = new JSONArray();
        goodsTotal = new BigDecimal("0");
        goodsNames = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());

            JSONObject goodsObject = new JSONObject();
            goodsObject.put("bagSale", jsonObject.get("bagSale").toString());
            goodsObject.put("itemId", jsonObject.get("itemId").toString());
            goodsObject.put("outUnit", jsonObject.get("outUnit").toString());
            goodsObject.put("price", new BigDecimal(jsonObject.get("price").toString()));
            goodsObject.put("quantity", jsonObject.get("quantity").toString());
            goodsObject.put("type", jsonObject.get("type").toString());
            if (jsonObject.has(goodsNameKey)) {
                goodsNames.add(jsonObject.get(goodsNameKey).toString());
            } else if (jsonObject.has("goodsName")) {
                goodsNames.add(jsonObject.get("goodsName").toString());
            }

            goodsArray.put(goodsObject);

            Map<String, String> map = new HashMap<String, String>();
            map.put("itemId", jsonObject.get("itemId").toString());
            String quantity = TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString());
            String price = TextHelper.formatUpTo2Decimals(jsonObject.get("price").toString());
            // An empty packingQuantity shows price × quantity and the name with its primaryUnit,
            // if any. Price 12.5 and quantity 3 give a subtotal of '37.50 元'. Otherwise the unit
            // is shown as well, and the name adds packing quantity, accessory unit and primary
            // unit.
            if (jsonObject.get("packingQuantity").toString().equals("")) {
                map.put("outUnit", price + " 元 × " + quantity);
                map.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");
                goodsNameKey = "goodsname";
                if (useGoodsNameKey && jsonObject.has("goodsName")) {
                    goodsNameKey = "goodsName";
                }

                if (jsonObject.get("primaryUnit").toString().equals("")) {
                    map.put("name", jsonObject.get(goodsNameKey).toString());
                } else {
                    map.put("name", jsonObject.get(goodsNameKey).toString() + "(" + jsonObject.get("primaryUnit").toString() + ")");
                }
            } else {
                map.put("outUnit", price + " 元/" + jsonObject.get("outUnit").toString() + " × " + quantity + " " + jsonObject.get("outUnit").toString());
                map.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");
                goodsNameKey = "goodsname";

                if (useGoodsNameKey && jsonObject.has("goodsName")) {
                    goodsNameKey = "goodsName";
                }

                map.put("name", jsonObject.get(goodsNameKey).toString() + "(" + TextHelper.formatUpTo4Decimals(jsonObject.get("packingQuantity").toString()) + " " + jsonObject.get("accessoryUnit").toString() + "/" + jsonObject.get("primaryUnit").toString() + ")");
            }
            // The total uses the raw price and quantity, not the rounded display values.
            goodsTotal = goodsTotal.add((new BigDecimal(jsonObject.get("price").toString())).multiply(new BigDecimal(jsonObject.get("quantity").toString())));
            goodsItemMaps.add(map);

        }
        refreshGoodsList();

        totalAmount.setText(TextHelper.formatTwoDecimals(goodsTotal.toString()) + " 元");
        // Resetting the discount runs discountWatcher. billAmountTv is then also set directly,
        // which fires billAmountWatcher and refreshes the to-pay and payment rows.
        discountAmountEt.setText("0.00");
        offsetToggleButton.setChecked(false);

        billAmountTv.setText(TextHelper.removeYuanSuffix(totalAmount.getText().toString()));
    }

    private void loadCustomerFromJson(String goodJsonString, boolean useGoodsNameJson) {
        try {
            // Fills the customer from a copied order, stores a JSONObject as customerInfo, then
            // loads the goods. refreshAccountBalance must run before refreshTopayDisplay, because
            // the latter reads the offset-row visibility it sets. A missing key skips the rest
            // through the caught JSONException.
            JSONObject jsonObject = new JSONObject(goodJsonString);
            customeruserTv.setText(jsonObject.getString("customerName"));
            customerId = jsonObject.getString("customerId");
            screenName = jsonObject.getString("screenName");
            accountBalance = jsonObject.getString("goodsOutAccount");
            mAccountBalance.setVisibility(View.VISIBLE);
            offsetToggleButton.setChecked(false);
            refreshAccountBalance();
            JSONObject customerFormat = new JSONObject();
            customerFormat.put("account", jsonObject.getString("goodsOutAccount"));
            customerFormat.put("address", jsonObject.getString("address"));
            customerFormat.put("customerId", jsonObject.getString("customerId"));
            customerFormat.put("customerName", jsonObject.getString("customerName"));
            customerFormat.put("firstLatter", PinyinUtils.toInitials(jsonObject.getString("customerName")));
            customerFormat.put("screenName", jsonObject.getString("screenName"));
            customerFormat.put("status", 1);
            customerInfo = customerFormat;
            refreshTopayDisplay();
            updatePayTypeAmounts();
            if (ListViewUtil.isEmpty(screenName)) {
                sendSMSLayout.setVisibility(View.GONE);
            } else {
                sendSMSLayout.setVisibility(View.VISIBLE);
            }
            goodsTotal = new BigDecimal("0");
            goodsJson = jsonObject.getString("goods");
            loadGoodsFromJson(new JSONArray(goodsJson), useGoodsNameJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadCustomerFromIntent(Intent data) {
        // The result is ignored unless all five extras are present.
        if (!(data.hasExtra("storeUserName") && data.hasExtra("customerId") && data.hasExtra("screenName") && data.hasExtra("accountval") && data.hasExtra("customermessage")))
            return;
        customeruserTv.setText(data.getExtras().getString("storeUserName"));
        customerId = data.getExtras().getString("customerId");//客户Id
        screenName = data.getExtras().getString("screenName");// 手机号码
        accountBalance = data.getExtras().getString("accountval");// 上次欠款
        mAccountBalance.setVisibility(View.VISIBLE);
        offsetToggleButton.setChecked(false);

        refreshAccountBalance();

        // customerInfo is kept here as the raw string from the picker. Its readers parse the text
        // either way.
        customerInfo = data.getExtras().getString("customermessage");

        // 刷新待付金额
        refreshTopayDisplay();
        // 刷新支付信息
        updatePayTypeAmounts();

        if (ListViewUtil.isEmpty(screenName)) {
            sendSMSLayout.setVisibility(View.GONE);
        } else {
            sendSMSLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handled. Request 1 is the customer picker
        // and request 3 is the goods picker.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {//选择客户
                loadCustomerFromIntent(data);
            } else if (requestCode == 3) {//货品项选定
                // The picker's goods JSON replaces the whole selection, and names are read with
                // the goodsname key.
                selectedGoods = (List<GoodsItemBean>) data.getSerializableExtra("selectedList");
                try {
                        goodsTotal = new BigDecimal("0");
                        goodsJson = data.getExtras().getString("goods");
                        JSONArray jsonArray = new JSONArray(goodsJson);
                        useGoodsNameKey = false;
                        loadGoodsFromJson(jsonArray, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation first. Confirming closes the screen without setting a
        // result, so the unsaved order is dropped.
        MobclickAgent.onEvent(mContext, "040713");// 开单页面点击返回
        CommonDialog dialog = new CommonDialog();
        dialog.setContent(getString(R.string.order_cancel_tip));
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setCallback(new CommonDialog.DialogCallback() {
            @Override
            public void onConfirm(int requestCode, int resultCode) {
                finish();
            }

            @Override
            public void onCancel(int requestCode, int resultCode) {

            }
        });
        DialogUtil.showDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG);
    }
}
