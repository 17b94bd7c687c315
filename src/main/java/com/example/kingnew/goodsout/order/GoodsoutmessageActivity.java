/*
 * Shows one sales order fetched by the orderId extra, lets the user revoke it or copy a revoked
 * one into a new order, and prints it on a Bluetooth receipt printer. onCreate binds the views,
 * starts the asynchronous detail request and wires three buttons; the success callback fills
 * goodsOutMes and orderStatus, which later actions read. Revoking runs dialog, then request, then
 * updates orderStatus and the revoked flag. Copying starts the order-entry screen with request
 * code 1. Printing runs permission, adapter and connection checks, then initDependencies, which
 * also reads the settlement label the detail callback put on screen.
 */
package com.example.kingnew.goodsout.order;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.GoodsOutMesBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.text.TextViewAligner;
import com.example.kingnew.util.timearea.TimeFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售单据
 */
public class GoodsoutmessageActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.goodsitemselect)
    TextView goodsitemselect;
    @Bind(R.id.billTypell)
    LinearLayout billTypell;
    @Bind(R.id.id_btnback)
    Button backBtn;
    @Bind(R.id.printgoodsoutbtn)
    Button printgoodsoutBtn;
    @Bind(R.id.customeruser)
    TextView customeruserTv;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemLv;
    @Bind(R.id.totalAmount)
    TextView totalAmountTv;
    @Bind(R.id.discountAmount)
    TextView discountAmountTv;
    @Bind(R.id.billAmount)
    TextView billAmountTv;
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountBalanceTv;//用余额
    @Bind(R.id.AmountBalance_Layout)
    LinearLayout amountBalanceLl;//用余额布局
    @Bind(R.id.topayAmount)
    TextView topayAmountTv;//待付款金额
    @Bind(R.id.spinnerbillType)
    TextView spinnerbillTypeTv;//结算方式
    @Bind(R.id.actualAmount)
    TextView actualAmountTv;//实收金额
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountLl;//实收金额布局
    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmountTv;//找零
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountLl;//找零布局
    @Bind(R.id.creditAmount)
    TextView creditAmountTv;//赊账
    @Bind(R.id.creditAmountll)
    LinearLayout creditAmountLl;//赊账布局
    @Bind(R.id.description)
    TextView descriptionTv;
    @Bind(R.id.outorderpeople)
    TextView outorderpeopleTv;//开单人
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldateTv;//开单时间
    /**
     * Revoked stamp. It is made visible when the loaded order has status "2" or when a revoke
     * succeeds; nothing in this class hides it again.
     */
    @Bind(R.id.testchexiaoimg)
    ImageView revokeIv;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.goodsitemchexiao)
    Button revokeBtn;//撤销/ 拷贝并新增按钮
    /**
     * Set only by the detail callback and never replaced. Its own orderStatus keeps the loaded
     * value even after a revoke on this screen, and copyOrder relies on that.
     */
    private GoodsOutMesBean goodsOutMes;//销售单据
    private SimpleAdapter goodsAdapter;
    /**
     * Rows for goodsAdapter, each a map with the keys name, outUnit and price. Rows are appended
     * and never cleared, so the detail load must run only once per screen.
     */
    private List<Map<String, String>> goodsItems = new ArrayList<>();
    /**
     * Created lazily on the first revoke tap and reused afterwards, so the same callback handles
     * every later confirmation.
     */
    private CommonDialog confirmDialog;    // 撤销确认窗口
    /**
     * Null until the detail arrives. "1" makes the shared button revoke, "2" (loaded, or set after
     * a revoke) makes it copy, and any other value makes the button do nothing.
     */
    private String orderStatus;//订单状态
    private String orderId;
    /**
     * Set only after a successful revoke; onBackPressed reads it to decide whether to return
     * RESULT_OK to the opener.
     */
    private boolean revoked = false;//是否已经撤销销售单据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutmessage);
        // ButterKnife绑定
        ButterKnife.bind(this);
        // Views must be bound before the request, because its callbacks write to them. The request
        // returns at once and the listeners are wired while it runs, so a revoke tap before the
        // detail arrives finds orderStatus null and is ignored.
        loadOrderDetail();
        bindClickListeners();
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        revokeBtn.setOnClickListener(this);
        printgoodsoutBtn.setOnClickListener(this);
    }

    /***
     * 获取销售单据
     */
    @SuppressLint("SetTextI18n")
    private void loadOrderDetail() {
        Intent intent = getIntent();
        try {
            // A missing extras bundle throws here and lands in the outer catch, which shows 获取列表失败
            // without sending any request.
            orderId = intent.getExtras().getString("orderId");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", orderId);
            ApiClients.request("goodsoutorder", "get-out-orders-by-order-id", params, new CommonOkhttpReqListener() {
                @Override
                public void onError(String response) {
                    hideLoading2();
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(response, mContext));
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        // checkResponse throws ErrorCodeException for an error response, which
                        // skips all the display code; the first catch below maps the message and
                        // shows it.
                        ErrorCodeException.checkResponse(response, mContext);
                        goodsOutMes = JsonUtils.fromJson(response, GoodsOutMesBean.class);
                        orderStatus = goodsOutMes.getOrderStatus();
                        // Status "2" is a revoked order: show the stamp, relabel the button as
                        // copy-and-add and hide printing. This is the same state revokeOrder sets
                        // after a successful revoke.
                        if (orderStatus.equals("2")) {
                            revokeIv.setVisibility(View.VISIBLE);
                            revokeBtn.setText(getString(R.string.copy_and_add_goods_out_order));
                            printgoodsoutBtn.setVisibility(View.GONE);
                        }
                        customeruserTv.setText(goodsOutMes.getCustomerName());
                        totalAmountTv.setText(TextHelper.formatTwoDecimals(goodsOutMes.getTotalAmount()) + " 元");
                        discountAmountTv.setText(TextHelper.formatTwoDecimals(goodsOutMes.getDiscountAmount()) + " 元");
                        billAmountTv.setText(TextHelper.formatTwoDecimals(goodsOutMes.getBillAmount()) + " 元");
                        // The amount to pay is the bill amount less the balance offset. With an
                        // offset of 0 the offset row is hidden and the bill amount is shown as is.
                        // Example: bill 100 and offset 30 give 100.0 - 30.0 = 70.0, which is then
                        // formatted to two decimals.
                        if (Double.parseDouble(goodsOutMes.getOffsetAmount()) == 0) {
                            amountBalanceLl.setVisibility(View.GONE);
                            topayAmountTv.setText(TextHelper.formatTwoDecimals(goodsOutMes.getBillAmount()) + " 元");
                        } else {
                            amountBalanceLl.setVisibility(View.VISIBLE);
                            offsetAmountBalanceTv.setText(TextHelper.formatTwoDecimals(goodsOutMes.getOffsetAmount()) + " 元");
                            topayAmountTv.setText(TextHelper.formatTwoDecimals(Double.parseDouble(goodsOutMes.getBillAmount())
                                    - Double.parseDouble(goodsOutMes.getOffsetAmount()) + "") + " 元");
                        }
                        // Re-reads the to-pay amount from the text just set, after stripping the 元
                        // suffix. Only a positive amount shows the settlement method; otherwise
                        // the method row and all three payment rows are hidden.
                        if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(topayAmountTv.getText().toString())) > 0 ) {
                            // Each bill type hides the rows it does not use. Cash keeps received
                            // and change, partial credit keeps received and credit, and full
                            // credit hides all three. Any other type sets no label and hides
                            // nothing.
                            switch (goodsOutMes.getBillType()) {
                                case 1://现金结算
                                    spinnerbillTypeTv.setText("现金结算");
                                    creditAmountLl.setVisibility(View.GONE);
                                    break;
                                case 2://部分赊账
                                    spinnerbillTypeTv.setText("部分赊账");
                                    giveChangeAmountLl.setVisibility(View.GONE);
                                    break;
                                case 3://全部赊账
                                    spinnerbillTypeTv.setText("全部赊账");
                                    creditAmountLl.setVisibility(View.GONE);
                                    actualAmountLl.setVisibility(View.GONE);
                                    giveChangeAmountLl.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            billTypell.setVisibility(View.GONE);
                            creditAmountLl.setVisibility(View.GONE);
                            actualAmountLl.setVisibility(View.GONE);
                            giveChangeAmountLl.setVisibility(View.GONE);
                        }
                        actualAmountTv.setText(TextHelper.formatTwoDecimals(goodsOutMes.getActualAmount()) + " 元");
                        giveChangeAmountTv.setText(TextHelper.formatTwoDecimals(goodsOutMes.getGiveChangeAmount()) + " 元");
                        creditAmountTv.setText(TextHelper.formatTwoDecimals(goodsOutMes.getCreditAmount()) + " 元");
                        // new Date reads getBillDate as epoch milliseconds; the printed receipt
                        // uses the same minute format.
                        outorderbilldateTv.setText(TimeFormats.minuteFormat.format(new Date(goodsOutMes.getBillDate())));
                        outorderpeopleTv.setText(goodsOutMes.getUserName());
                        TextViewAligner.setAlignedText(descriptionTv, goodsOutMes.getDescription());
                        for (GoodsOutMesBean.GoodsBean goodsBean : goodsOutMes.getGoods()) {
                            Map<String, String> item = new HashMap<String, String>();
                            // The price is rounded to at most two decimals before it is shown. The
                            // subtotal is then computed from that rounded price, not the raw
                            // value.
                            String price = TextHelper.formatUpTo2Decimals(goodsBean.getPrice());
                            //散装商品
                            if (TextUtils.isEmpty(goodsBean.getPackingQuantity())) {
                                // Loose goods: the name carries the primary unit in brackets when
                                // there is one, and the line reads price × quantity without a
                                // unit.
                                String quantity = TextHelper.formatUpTo4Decimals(goodsBean.getQuantity());
                                if (!TextUtils.isEmpty(goodsBean.getPrimaryUnit())) {
                                    item.put("name", goodsBean.getGoodsName() + "(" + goodsBean.getPrimaryUnit() + ")");
                                } else {
                                    item.put("name", goodsBean.getGoodsName());
                                }
                                item.put("outUnit", price + " 元 × " + quantity);
                                // BigDecimal multiplies the two formatted strings exactly, with no
                                // binary floating-point error. For example, 12.5 × 3 gives 37.5,
                                // which is then formatted to two decimals.
                                item.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");
                            }
                            //包装商品
                            else {
                                String quantity = TextHelper.formatUpTo4Decimals(goodsBean.getQuantity());
                                // Packed goods show the price per out unit and the quantity in
                                // that unit. The name carries the packing ratio as quantity,
                                // accessory unit, per primary unit.
                                item.put("outUnit", price + " 元/" + goodsBean.getOutUnit() + " × " + quantity + " " + goodsBean.getOutUnit());
                                item.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");
                                item.put("name", goodsBean.getGoodsName() + "(" + TextHelper.formatUpTo4Decimals(goodsBean.getPackingQuantity()) + " " +
                                        goodsBean.getAccessoryUnit() + "/" + goodsBean.getPrimaryUnit() + ")");
                            }
                            goodsItems.add(item);
                        }
                        // The from-keys and to-ids pair up by position: name, outUnit and price
                        // fill goodsoutname, goodsoutUnit and goodsoutPrice.
                        goodsAdapter = new SimpleAdapter(GoodsoutmessageActivity.this, goodsItems, R.layout.activity_goodsoutaddliststyle,
                                new String[]{"name", "outUnit", "price"}, new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice});
                        goodsitemLv.setAdapter(goodsAdapter);
                        // The height is set only once the adapter holds every row; then the outer
                        // scroll view is returned to the top.
                        ListViewUtil.setListViewHeight(goodsitemLv);
                        goodsitemselect.setText("(" + goodsItems.size() + " 种" + ")");
                        scrollView.smoothScrollTo(0, 0);
                    } catch (ErrorCodeException e) {
                        ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext));
                    } catch (JSONException e) {
                        // A parse failure goes through this listener's own onError, so it shares
                        // the hide-loading and toast path of a failed request.
                        this.onError(ErrorMessageHelper.requestFailedMessage);
                    }
                }
            });
        } catch (Exception e) {
            ErrorMessageHelper.showToast(this, "获取列表失败");
            Log.e("dbg", e.getMessage());
        }
    }

    //销售单据撤销确认框
    private void showRevokeDialog() {
        // Only the first call builds the dialog; confirming calls revokeOrder, and cancelling does
        // nothing.
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog();
            confirmDialog.setContent("确定撤销该销售单？");
            confirmDialog.setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int which1, int which2) {
                    revokeOrder();
                }

                @Override
                public void onCancel(int which1, int which2) {

                }
            });
        }
        // Shown under CommonDialog.TAG2 on each tap, using the same instance every time.
        DialogUtil.showDialog(this.getSupportFragmentManager(), confirmDialog, CommonDialog.TAG2);
    }

    //销售单撤销方法
    private void revokeOrder() {
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // Sends orderStatus 2, the value this screen treats as revoked, together with the
            // group and the order id read in loadOrderDetail.
            params.put("groupId", AppConfig.groupId);
            params.put("orderId", orderId);
            params.put("orderStatus", 2);
            params.put("serviceContext", "{}");
            ApiClients.request("goodsoutorder", "revoke-out-order-new-with-app", params, new CommonOkhttpReqListener() {
                @Override
                public void onError(String response) {
                    hideLoading2();
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(response, mContext));
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        ErrorCodeException.checkResponse(response, mContext);
                        ErrorMessageHelper.showToast(GoodsoutmessageActivity.this, "撤销成功");
                        Intent intent = new Intent();
                        intent.putExtra("issuccess", true);
                        // The result intent carries issuccess true so the opener can refresh; it
                        // is delivered only when this activity finishes.
                        GoodsoutmessageActivity.this.setResult(RESULT_OK, intent);
                        // Puts the screen into the revoked state that loadOrderDetail shows for
                        // status "2". It leaves goodsOutMes's own status untouched, so copyOrder
                        // can tell that the revoke happened on this screen.
                        revokeIv.setVisibility(View.VISIBLE);
                        orderStatus = "2";
                        revokeBtn.setText(getString(R.string.copy_and_add_goods_out_order));
                        printgoodsoutBtn.setVisibility(View.GONE);
                        // confirmDialog is non-null here, because revokeOrder is reached only from
                        // its confirm callback.
                        confirmDialog.dismiss();
                        revoked = true;
                    } catch (ErrorCodeException e) {
                        ErrorMessageHelper.showToast(mContext, e.getMessage());
                    } catch (JSONException e) {
                        this.onError(ErrorMessageHelper.requestFailedMessage);
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the request reach this catch, since
            // server errors go through onError. Two known messages are reworded and any other is
            // shown as mapped.
            String errorMsg = ErrorMessageHelper.getErrorMessage(e.getMessage(), this);
            if (errorMsg.equals("已卖出商品，不能撤销")) {
                errorMsg = "此商品已有退货交易记录，不能撤销";
            } else if (errorMsg.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMsg = "撤销失败";
            }
            ErrorMessageHelper.showToast(mContext, errorMsg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the copy-order screen started by copyOrder; when it returns OK, this
        // screen finishes too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the opener only when a revoke succeeded on this screen. The
        // on-screen back button also comes through here.
        if (revoked) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Routed through onBackPressed, so the revoke result is set the same way as with the
            // system back key.
            case R.id.id_btnback:
                onBackPressed();
                break;
            //撤销 / 拷贝并新增按钮
            case R.id.goodsitemchexiao:
                // One button serves two actions, and copyOrder picks between them from
                // orderStatus.
                copyOrder();
                break;
            //打印单据点击事件
            case R.id.printgoodsoutbtn:
                com.umeng.analytics.MobclickAgent.onEvent(mContext, "041101");
                checkPrintPermission();
                break;
        }
    }

    //获取打印权限
    private void checkPrintPermission() {
        // Coarse location is requested before any Bluetooth work; only a grant continues to
        // connectAndPrint, and a denial just shows a toast.
        requestAppPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectAndPrint();
            }

            @Override
            public void onDenied(List<String> dined) {
                ErrorMessageHelper.showToast(mContext, "权限被拒绝");
            }
        });
    }

    //连接打印机后进行打印
    private void connectAndPrint() {
        // Three checks must pass in order: an adapter that is present and enabled, a saved printer
        // address, and a successful connect. Each failure shows a toast and opens the printer
        // settings.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            ErrorMessageHelper.showToast(mContext, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openSettings(GoodsoutmessageActivity.this, false);
        } else {
            if (TextUtils.isEmpty(AppConfig.printerAddress)) {
                ErrorMessageHelper.showToast(mContext, "请先在设置中连接打印机");
                BluetoothPrinter.openSettings(GoodsoutmessageActivity.this, false);
            } else {
                //连接打印机
                printer = new BluetoothPrinter(GoodsoutmessageActivity.this, AppConfig.printerAddress);
                //连接失败
                if (!printer.connect()) {
                    ErrorMessageHelper.showToast(mContext, "蓝牙打印机连接失败");
                    BluetoothPrinter.openSettings(GoodsoutmessageActivity.this, false);
                } else {
                    // printer is connected at this point, which initDependencies needs for every
                    // command and text it sends.
                    initDependencies();
                }
            }
        }
    }

    //格式化及打印
    public String initDependencies() {
        try {
            // Each print starts a fresh buffer. The title is sent on its own, then the buffer is
            // reset, so the body is built from empty.
            printBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            //标题先单独发送，前后附带排版指令
            if (AppConfig.printSize != 1) {
                // Any printSize other than 1 wraps the centered title in commands 4 and 0. Size 1
                // sends commands 14 and 15 before the title and 0, 16 and 17 after it.
                receiptBuilder.appendCentered(AppConfig.storeName + "销售单据", false, printBuffer);
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printer.sendCommand(0);
                //清空printBuffer，后续内容重新拼接
                printBuffer = new StringBuffer();
            }
            else {
                receiptBuilder.appendCenteredText(AppConfig.storeName + "销售单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printBuffer.toString());
                //清空原来的数据
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
                printer.sendCommand(16);
                printer.sendCommand(17);
            }
            receiptBuilder.appendBlankLines(1, printBuffer);
            //单据明细
            Date d = new Date(goodsOutMes.getBillDate());
            receiptBuilder.appendLine("开单日期:" + TimeFormats.minuteFormat.format(d), printBuffer);
            receiptBuilder.appendLine("开单人:" + goodsOutMes.getUserName(), printBuffer);

            //客户信息
            receiptBuilder.appendCentered("客户信息", true, printBuffer);
            // A screen name containing "ls" prints only the 零散客户 line. An empty screen name still
            // prints the name, phone and address block.
            if (TextUtils.isEmpty(goodsOutMes.getScreenName()) || !goodsOutMes.getScreenName().contains("ls")) {
                receiptBuilder.appendTwoColumns("客户名:" + goodsOutMes.getCustomerName(), "手机号:" + goodsOutMes.getScreenName(), printBuffer);
                receiptBuilder.appendLine("地址:" + goodsOutMes.getAddress(), printBuffer);
            } else {
                receiptBuilder.appendLine("零散客户", printBuffer);
            }

            //商品信息
            receiptBuilder.appendCentered("商品信息", true, printBuffer);
            // Header and separators frame the goods. The goods are serialised back to JSON because
            // appendOrderItems takes them as a JSON string.
            receiptBuilder.appendHeader(false, printBuffer);
            receiptBuilder.appendSeparator(true, printBuffer);
            receiptBuilder.appendOrderItems(printBuffer, JsonUtils.toJson(goodsOutMes.getGoods()), false, false);
            receiptBuilder.appendSeparator(true, printBuffer);
            //合计金额
            receiptBuilder.appendAdaptive("合计金额:" + TextHelper.formatTwoDecimals(goodsOutMes.getTotalAmount()) + " 元", printBuffer);

            //结账信息
            receiptBuilder.appendCentered("结账信息", true, printBuffer);
            // The discount prints only when positive, the balance offset only when nonzero, and
            // the to-pay line when either does. Example: bill 80, discount 20 and offset 0 print
            // 待付金额 from 80 - 0.
            if (TextHelper.parseDoubleSafe(goodsOutMes.getDiscountAmount()) > 0) {
                receiptBuilder.appendLine("优惠金额:" + TextHelper.formatTwoDecimals(goodsOutMes.getDiscountAmount()) + " 元", printBuffer);
            }
            // 用余额冲抵部分金额
            if (Double.parseDouble(goodsOutMes.getOffsetAmount()) != 0) {
                receiptBuilder.appendLine("用余额冲抵:" + TextHelper.formatTwoDecimals(goodsOutMes.getOffsetAmount()) + " 元", printBuffer);
            }
            // 待付金额:billamount - offsetamount
            if (TextHelper.parseDoubleSafe(goodsOutMes.getDiscountAmount()) > 0 || TextHelper.parseDoubleSafe(goodsOutMes.getOffsetAmount()) != 0) {
                receiptBuilder.appendLine("待付金额:" + TextHelper.formatTwoDecimals((TextHelper.parseDoubleSafe(goodsOutMes.getBillAmount()) -
                        TextHelper.parseDoubleSafe(goodsOutMes.getOffsetAmount())) + "") + " 元", printBuffer);
            }
            // 结算方式
            if (TextHelper.parseDoubleSafe(goodsOutMes.getBillAmount()) - TextHelper.parseDoubleSafe(goodsOutMes.getOffsetAmount()) > 0) {
                // The method label is read from spinnerbillTypeTv, so it depends on the text
                // loadOrderDetail set. The same positive to-pay test as the screen decides whether
                // it prints: a bill of 50 fully covered by an offset of 50 prints neither this
                // line nor a payment row.
                receiptBuilder.appendLine("结算方式:" + spinnerbillTypeTv.getText(), printBuffer);
            }
            // 现金结算显示实收现金和找零，部分赊账显示实收现金和赊账
            if (TextHelper.parseDoubleSafe(goodsOutMes.getBillAmount()) - TextHelper.parseDoubleSafe(goodsOutMes.getOffsetAmount()) > 0) {
                // Cash prints received and change, and partial credit prints received and credit;
                // full credit adds no payment row here.
                switch (goodsOutMes.getBillType()) {
                    case 1://现金结算
                        receiptBuilder.appendTwoColumns("实收现金:" + TextHelper.formatTwoDecimals(goodsOutMes.getActualAmount()) + " 元", "找零:" + TextHelper.formatTwoDecimals(goodsOutMes.getGiveChangeAmount()) + " 元", printBuffer);
                        break;
                    case 2://部分赊账
                        receiptBuilder.appendTwoColumns("实收现金:" + TextHelper.formatTwoDecimals(goodsOutMes.getActualAmount()) + " 元", "赊账:" + TextHelper.formatTwoDecimals(goodsOutMes.getCreditAmount()) + " 元", printBuffer);
                        break;
                }
            }
            // 本人确认
            if (goodsOutMes.getBillType() != 1) {
                // Every non-cash bill gets a signature prompt. printSize 0 splits it over two
                // lines, and any other size keeps it on one.
                if (AppConfig.printSize != 0) {
                    receiptBuilder.appendLine("本人确认以上交易  客户签名:", printBuffer);
                } else {
                    receiptBuilder.appendLine("本人确认以上交易", printBuffer);
                    receiptBuilder.appendLine("客户签名:", printBuffer);
                }
            }
            // 客户累计欠款或余额
            if (Double.parseDouble(goodsOutMes.getGoodsOutAccount()) > 0) {
                // A positive goodsOutAccount is printed as accumulated debt and a negative one as
                // a balance with the sign flipped, so -25 prints 25 formatted; zero prints
                // nothing. A value that does not parse throws into the catch below.
                receiptBuilder.appendCentered("", true, printBuffer);
                Calendar calendar = Calendar.getInstance();
                receiptBuilder.appendLine("截止" + TimeFormats.minuteFormat.format(calendar.getTime()), printBuffer);
                receiptBuilder.appendLine("您累计欠款总金额为:" + TextHelper.formatTwoDecimals(goodsOutMes.getGoodsOutAccount()) + " 元", printBuffer);
            } else if (Double.parseDouble(goodsOutMes.getGoodsOutAccount()) < 0) {
                receiptBuilder.appendCentered("", true, printBuffer);
                Calendar calendar = Calendar.getInstance();
                receiptBuilder.appendLine("截止" + TimeFormats.minuteFormat.format(calendar.getTime()), printBuffer);
                receiptBuilder.appendLine("您有余额:" + TextHelper.formatTwoDecimals((-TextHelper.parseDoubleSafe(goodsOutMes.getGoodsOutAccount())) + "") + " 元", printBuffer);
            }
            //备注信息
            if (!TextUtils.isEmpty(goodsOutMes.getDescription())) {
                // The notes section is added only when the description is non-empty, printed as
                // stored.
                receiptBuilder.appendCentered("备注", true, printBuffer);
                receiptBuilder.appendLine(goodsOutMes.getDescription(), printBuffer);
            }
            //店铺信息
            receiptBuilder.appendCentered("店铺信息", true, printBuffer);
            // Store details come from AppConfig, not from the order.
            receiptBuilder.appendLine("店名:" + AppConfig.storeName, printBuffer);
            receiptBuilder.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
            receiptBuilder.appendLine("地址:" + AppConfig.storeAddress, printBuffer);
            //底部
            receiptBuilder.appendCentered("谢谢惠顾！", false, printBuffer);
            receiptBuilder.appendCentered(getString(R.string.print_tips), false, printBuffer);
            //末尾空行
            receiptBuilder.appendNewlines(4, printBuffer);
            //向打印机发送内容
            printer.printText((printBuffer.toString()));
        } catch (Exception e) {
            // Errors are reported with a toast, and whatever was built so far is still returned.
            e.printStackTrace();
            ErrorMessageHelper.showToast(mContext, "打印失败");
        }
        // The returned text is only the body after the title, because the buffer was reset once
        // the title had been sent.
        return printBuffer.toString();
    }

    //撤销销售单，或拷贝已撤销的销售单并新增
    private void copyOrder() {
        // Status "1" opens the revoke confirmation, "2" copies the order, and nothing happens
        // before the detail has loaded.
        if ("1".equals(this.orderStatus)) {//销售单
            com.umeng.analytics.MobclickAgent.onEvent(mContext, "041102");
            showRevokeDialog();
        } else if ("2".equals(this.orderStatus)) {//撤销销售单
            com.umeng.analytics.MobclickAgent.onEvent(mContext, "041103");
            if (goodsOutMes != null) {
                try {
                    String goodsOutAccount = goodsOutMes.getGoodsOutAccount();//累计欠款金额
                    // A revoke made on this screen leaves the bean's status at its loaded value,
                    // so a mismatch means the account figure predates the revoke. The order's
                    // offset and credited part are then subtracted from it. Example: account 500,
                    // full credit, bill 100 and offset 30 give balam 70, so 500 - 30 - 70 = 400.
                    if (!this.orderStatus.equals(goodsOutMes.getOrderStatus())) {//本页刚撤销的单据，从累计欠款中扣除该单的冲抵和赊账金额
                        double offsetA = Double.parseDouble(goodsOutMes.getOffsetAmount());//余额冲抵
                        double balam;
                        if (goodsOutMes.getBillType() == 3) {//全部赊账
                            if (offsetA > 0) {
                                balam = TextHelper.parseDoubleSafe(goodsOutMes.getBillAmount()) - TextHelper.parseDoubleSafe(goodsOutMes.getOffsetAmount());
                            } else {
                                balam = TextHelper.parseDoubleSafe(goodsOutMes.getBillAmount());
                            }
                        } else {//其他结算方式取赊账金额
                            // Other types use the stored credit amount; for example, partial
                            // credit of 40 with no offset turns 500 into 460.
                            balam = TextHelper.parseDoubleSafe(goodsOutMes.getCreditAmount());
                        }
                        goodsOutAccount = String.valueOf(Double.parseDouble(goodsOutAccount)-offsetA - balam);//累计欠款
                    }
                    // The copy is the whole bean as JSON, with its status reset to "1" and the
                    // adjusted account, passed on as a string extra.
                    JSONObject obj = new JSONObject(JsonUtils.toJson(goodsOutMes));
                    obj.put("orderStatus", "1");
                    obj.put("goodsOutAccount", goodsOutAccount);
                    Intent intent = new Intent(mContext, GoodsoutorderActivity.class);
                    intent.putExtra("copyOrder", obj.toString());
                    intent.putExtra("isCopy", true);
                    // Request code 1 ties this launch to onActivityResult, which closes this
                    // screen when the new order returns OK.
                    startActivityForResult(intent, 1);
                } catch (JSONException e) {
                    ErrorMessageHelper.showToast(mContext, "拷贝数据失败 ");
                    e.printStackTrace();
                }
            }
        }
    }

    //打印
    private BluetoothPrinter printer = null;
    /**
     * printer is opened in connectAndPrint and written to by initDependencies, and it is replaced
     * on every print attempt. printBuffer is rebuilt at the start of each print and again after
     * the title.
     */
    private StringBuffer printBuffer = null;
}
