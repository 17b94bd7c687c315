/*
 * Shows one purchase order fetched from the server, lets the user revoke it or, once it is
 * revoked, copy it into a new order, and prints it as a Bluetooth receipt. onCreate binds the
 * views and requests the order. The success callback passes the response to parseOrderDetails,
 * which fills the screen and sets goodsInMessage, orderId, orderStatus and printJson. The revoke
 * and print paths depend on those fields, so they only work after a load has succeeded. Revocation
 * runs on a background task and reports back through the shared errorMessage field.
 */
package com.example.kingnew.goodsin.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.GoodsinListMesBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.text.TextViewAligner;
import com.example.kingnew.util.timearea.TimeFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功 能:进货消息
 */

public class GoodsInmessageActivity extends BaseActivity implements View.OnClickListener {
    //供应商名称文本框
    private TextView supplierNameView;
    //商品分类数
    private TextView goodsCategoryView;
    //总金额文本框
    private TextView totalAmountView;
    //应付金额文本框
    private TextView billAmountView;
    //结算方式文本框
    private TextView billTypeView;
    //赊账金额文本框
    private TextView creditAmountView;
    //开单日期文本框
    private TextView orderDateView;
    //作废图片
    private ImageView revokedImage;
    //作废按钮
    private Button revokeButton;
    //商品列表
    private ListView goodsListView;
    //找零字段
    private LinearLayout giveChangeLayout;
    //赊账字段
    private LinearLayout creditLayout;
    /**
     * Set by the ViewBinder during ButterKnife.bind, so it stays null until onCreate has called
     * bind; unlike the other views, it is not looked up in initViews.
     */
    @Bind(R.id.print_btn)
    Button printBtn;
    //备注
    private TextView remarksView;
    //商品列表适配器
    private SimpleAdapter goodsAdapter;
    //商品数据
    private List<Map<String, String>> goodsList = new ArrayList<>();
    //订单ID
    private String orderId;
    //订单状态
    private String orderStatus;
    //撤销确认对话框
    private CommonDialog revokeDialog;
    /**
     * Written by revokeOrder on the background thread and read in onPostExecute; a non-empty value
     * means the revoke call failed.
     */
    private String errorMessage;//异常信息
    /**
     * Kept for the copy-and-reorder path, which serialises it back to JSON for
     * GoodsInorderActivity; it is null until a load succeeds.
     */
    private GoodsinListMesBean goodsInMessage;
    /**
     * Parses the bean and builds one print entry per goods item. It then sets the views that
     * depend on status, the amounts, the bill type, the date and the remarks, and finally fills
     * the list adapter. Any exception at any step is logged and shown as a load failure toast, and
     * whatever was already set stays in place.
     */
    @SuppressLint("SetTextI18n")
    private void parseOrderDetails(String json) {
        try{
            goodsInMessage = JsonUtils.fromJson(json, GoodsinListMesBean.class);
            // The array is stored as a string under printgoods and is later handed to
            // ReceiptBuilder.appendOrderItems.
            JSONArray goodsJsonArray = new JSONArray();

            List<GoodsinListMesBean.GoodsBean> goods = goodsInMessage.getGoods();

            //遍历所有的商品
            for (GoodsinListMesBean.GoodsBean goodsBean : goods) {
                JSONObject dataJson = new JSONObject();
                dataJson.put("bagSale", false);
                dataJson.put("itemId", goodsBean.getItemId());
                dataJson.put("outUnit", goodsBean.getPrimaryUnit());
                dataJson.put("price", goodsBean.getPrice());
                dataJson.put("quantity", goodsBean.getQuantity());
                dataJson.put("type", goodsBean.getType());
                dataJson.put("accessoryUnit", goodsBean.getAccessoryUnit());
                dataJson.put("goodsName", goodsBean.getGoodsName());
                dataJson.put("packingQuantity", goodsBean.getPackingQuantity());
                dataJson.put("primaryUnit", goodsBean.getPrimaryUnit());
                goodsJsonArray.put(dataJson);
            }

            // Replaced on every parse and read by initDependencies; billDate holds the raw order
            // date, which the print path reads as a long timestamp.
            printJson = new JSONObject();
            printJson.put("supplierName",goodsInMessage.getSupplierName());
            printJson.put("totalAmount",goodsInMessage.getTotalAmount());
            printJson.put("billType",goodsInMessage.getBillType());
            printJson.put("billDate",goodsInMessage.getOrderDate());
            printJson.put("description",goodsInMessage.getDescription());
            printJson.put("printgoods",goodsJsonArray.toString());

            orderStatus = goodsInMessage.getOrderStatus();
            orderId = goodsInMessage.getOrderId();
            // Status "2" is the revoked state, the same value that revokeOrder sends. In that
            // state the revoked stamp shows, printing is hidden and the button becomes
            // copy-and-reorder. Any other status is treated as active.
            if (orderStatus.equals("2")) {
                revokedImage.setVisibility(View.VISIBLE);
                printBtn.setVisibility(View.INVISIBLE);
                revokeButton.setText("复制并进货开单");
            } else {
                revokedImage.setVisibility(View.GONE);
                printBtn.setVisibility(View.VISIBLE);
                revokeButton.setText("撤销");
            }
            supplierNameView.setText(goodsInMessage.getSupplierName());
            totalAmountView.setText(TextHelper.formatTwoDecimals(goodsInMessage.getTotalAmount()) + " 元");
            billAmountView.setText(TextHelper.formatTwoDecimals(goodsInMessage.getPayableAmount()));
            // Type 1 (cash) hides the credit row, type 2 (partial credit) hides the change row,
            // and type 3 (full credit) hides both.
            switch (goodsInMessage.getBillType()) {
                case "1":
                    billTypeView.setText("现金结算");
                    creditLayout.setVisibility(View.GONE);
                    break;
                case "2":
                    billTypeView.setText("部分赊账");
                    giveChangeLayout.setVisibility(View.GONE);
                    break;
                case "3":
                    billTypeView.setText("全部赊账");
                    giveChangeLayout.setVisibility(View.GONE);
                    creditLayout.setVisibility(View.GONE);
                    break;
            }
            creditAmountView.setText(goodsInMessage.getCreditAmount());
            orderDateView.setText(TimeFormats.minuteFormat.format(new Date(goodsInMessage.getOrderDate())));
            TextViewAligner.setAlignedText(remarksView, goodsInMessage.getDescription());


            Map<String, String> goodsMapData;
            String goodsQuantity, goodsPrice;

            // A second pass over the same goods builds the display rows; the name, inUnit and
            // price keys feed the three text views mapped in the adapter below.
            for (GoodsinListMesBean.GoodsBean goodsNode : goods) {
                goodsMapData = new HashMap<>();
                goodsQuantity = TextHelper.formatUpTo4Decimals(goodsNode.getQuantity());
                goodsPrice   = TextHelper.formatUpTo2Decimals(goodsNode.getPrice());
                // An empty packing quantity marks a whole-unit item; otherwise the item is bulk,
                // and its name shows the packing quantity per accessory and primary unit.
                if (goodsNode.getPackingQuantity().equals("")) {
                    //整装
                    if (goodsNode.getPrimaryUnit().equals("")) {
                        goodsMapData.put("name", goodsNode.getGoodsName());
                    } else {
                        goodsMapData.put("name", goodsNode.getGoodsName() + "(" + goodsNode.getPrimaryUnit() + ")");
                    }

                    goodsMapData.put("inUnit", goodsPrice + " 元" + " × " + goodsQuantity);
                    // The subtotal multiplies the displayed price string, not the raw price, by
                    // the raw quantity using BigDecimal. For example, a price of 12.5 and a
                    // quantity of 3 give 37.5, which is then passed to formatTwoDecimals.
                    goodsMapData.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsNode.getQuantity())).toString()) + " 元");
                } else {
                    //散装
                    goodsMapData.put("name", goodsNode.getGoodsName() + "(" + goodsNode.getPackingQuantity()
                            + " " + goodsNode.getAccessoryUnit() + "/"
                            + goodsNode.getPrimaryUnit() + ")");
                    goodsMapData.put("inUnit", goodsPrice + " 元" + "/" + goodsNode.getPrimaryUnit()
                            + " × " + goodsQuantity + " " + goodsNode.getPrimaryUnit());
                    // Bulk rows multiply by the formatted quantity instead of the raw one;
                    // BigDecimal keeps the product exact, so 2.5 × 4 gives 10.0.
                    goodsMapData.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(goodsPrice).multiply(new BigDecimal(goodsQuantity)).toString()) + " 元");
                }
                goodsList.add(goodsMapData);
            }
            goodsCategoryView.setText("商品 （" + goods.size() + "种）");
            goodsAdapter = new SimpleAdapter(this, goodsList, R.layout.activity_goodsoutaddliststyle,
                    new String[]{"name", "inUnit", "price"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.goodsoutPrice});
            goodsListView.setAdapter(goodsAdapter);
            ListViewUtil.setListViewHeight(goodsListView);
        }
        catch (Exception e){
            Log.i("cj","e = " + e.getMessage());
            ErrorMessageHelper.showToast(this,"加载失败");
        }
    }

    /**
     * Looks up every view except the print button; it must run after setContentView and before
     * initListeners, which attaches a listener to revokeButton.
     */
    private void initViews() {
        supplierNameView = (TextView) findViewById(R.id.customeruser);
        goodsCategoryView = (TextView) findViewById(R.id.tv_goods_categories);
        totalAmountView = (TextView) findViewById(R.id.totalAmount);
        billAmountView = (TextView) findViewById(R.id.billAmount);
        billTypeView = (TextView) findViewById(R.id.spinnerbillType);
        creditAmountView = (TextView) findViewById(R.id.creditAmount);
        orderDateView = (TextView) findViewById(R.id.outorderbilldate);
        revokedImage = (ImageView) findViewById(R.id.testchexiaoimg);
        revokeButton = (Button) findViewById(R.id.goodsitemchexiao);
        goodsListView = (ListView) findViewById(R.id.goodsitemlistview);
        giveChangeLayout = (LinearLayout) findViewById(R.id.giveChangeAmountll);
        creditLayout = (LinearLayout) findViewById(R.id.creditAmountll);
        remarksView = (TextView) findViewById(R.id.remarks_content);
    }

    /**
     * Needs initViews and ButterKnife.bind to have run first; the print button is routed through
     * the activity's own onClick.
     */
    private void initListeners() {

        revokeButton.setOnClickListener(revokeClickListener);
        printBtn.setOnClickListener(this);
    }



    /**
     * Requests the order whose id arrives in the goodsinmes intent extra. A success response is
     * checked for a server error code before it is parsed, and a JSON failure is routed through
     * onError with the generic message. Exceptions while building the request, such as missing
     * extras, show a toast, and the generic failure text is replaced with a specific one.
     */
    private void loadOrderDetails() {
        Intent intent = getIntent();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppConfig.groupId);
            params.put("orderId", intent.getExtras().getString("goodsinmes"));
            ApiClients.request("goodsinorder", "get-in-order-details-by-order-id", params, new CommonOkhttpReqListener() {
                @Override
                public void onError(String message) {//加载失败
                    hideLoading2();
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(message, mContext));
                }

                @Override
                public void onSuccess(String response) {//加载成功
                    try {
                        ErrorCodeException.checkResponse(response, mContext);
                        parseOrderDetails(response);
                    } catch (ErrorCodeException e) {
                        ErrorMessageHelper.showToast(mContext, e.getMessage());
                    } catch (JSONException e) {
                        onError(ErrorMessageHelper.requestFailedMessage);
                    }
                }
            });
        } catch (Exception e) {
            String errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "获取开单数据失败";
            }
            ErrorMessageHelper.showToast(mContext, errorMessage);
        }
    }

    /**
     * Creates the confirmation dialog once and reuses it on later taps. Confirming runs
     * revokeOrder off the main thread through LoadingTask. On success it returns RESULT_OK with
     * issuccess set to true and switches the screen to the revoked state without reloading.
     */
    private void showRevokeDialog() {
        if (revokeDialog == null) {
            revokeDialog = new CommonDialog();
            revokeDialog.setContent("确定撤销该进货单？");
            revokeDialog.setCallback(new CommonDialog.DialogCallback() {

                @Override
                public void onConfirm(int requestCode, int resultCode) {
                    new LoadingTask(GoodsInmessageActivity.this) {
                        @Override
                        protected Object doInBackground(Object[] params) {
                            revokeOrder();
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Object result) {
                            super.onPostExecute(result);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                ErrorMessageHelper.showToast(GoodsInmessageActivity.this, errorMessage);
                                // Cleared after it is shown, so a later successful attempt is not
                                // reported as a failure.
                                errorMessage = null;
                            } else {
                                ErrorMessageHelper.showToast(GoodsInmessageActivity.this, "撤销成功");
                                Intent intent = new Intent();
                                intent.putExtra("issuccess", true);
                                // The result is set but the activity does not finish, so the
                                // caller receives the result whenever the user leaves this screen.
                                setResult(Activity.RESULT_OK, intent);
                                revokedImage.setVisibility(View.VISIBLE);
                                // Setting the status to "2" makes the next tap on this button take
                                // the copy-and-reorder branch.
                                orderStatus = "2";
                                revokeButton.setText("复制并进货开单");
                            }
                            revokeDialog.dismiss();
                        }
                    }.execute();
                }

                @Override
                public void onCancel(int requestCode, int resultCode) {
                }
            });
        }
        DialogUtil.showDialog(getSupportFragmentManager(), revokeDialog, CommonDialog.TAG2);
    }

    /**
     * Runs on the background thread, so it touches no views and reports only through errorMessage.
     * It sends status 2 with an empty service context for the current orderId. Any exception
     * becomes a localized message, with the generic failure replaced by a revoke-specific one.
     */
    private void revokeOrder() {
        JSONObject params = new JSONObject();
        try {
            params.put("groupId", AppConfig.groupId);
            params.put("orderId", orderId);
            params.put("orderStatus", 2);
            params.put("serviceContext","{}");
            AppConfig.apiClient.invoke("goodsinorder", "revoke-in-order", params);
        } catch (Exception e) {
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), GoodsInmessageActivity.this);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "撤销失败";
            }
        }
    }

    /**
     * 已撤销时复制并进货开单，否则撤销该进货单
     */
    private View.OnClickListener revokeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // orderStatus stays null until a load succeeds, so a tap before then only reports a
            // load failure.
            if (orderStatus == null) {
                ErrorMessageHelper.showToast(mContext, "加载失败");
            } else if (orderStatus.equals("2")) {
                // The whole parsed bean goes along as JSON under getgoodsinmes, and this screen
                // then closes.
                Intent intent = new Intent(mContext, GoodsInorderActivity.class);
                intent.putExtra("getgoodsinmes", JsonUtils.toJson(goodsInMessage));

                startActivity(intent);
                finish();
            } else {
                showRevokeDialog();
            }
        }
    };
    /**
     * Created anew on each connectPrinter attempt and used by initDependencies.
     */
    private BluetoothPrinter printer = null;
    /**
     * The staging buffer for receipt text; it is replaced after each block is sent, so the same
     * text is not printed twice.
     */
    private StringBuffer printBuffer = null;

    /**
     * 申请定位权限，获得后连接打印机
     */
    private void checkPrintPermission() {

        //获取权限
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
        // Only a grant goes on to connectPrinter; a denial just shows a toast.
        requestAppPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectPrinter();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessageHelper.showToast(mContext, "权限被拒绝");
            }
        });
    }

    /**
     * Checks in order that Bluetooth is enabled, that a printer address is configured, and that
     * the connection succeeds. Each failure shows its own toast and opens the printer settings,
     * and only a successful connect goes on to print.
     */
    private void connectPrinter() {
        //检查蓝牙是否开启
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (!TextUtils.isEmpty(AppConfig.printerAddress)) {
                //连接打印机
                printer = new BluetoothPrinter(GoodsInmessageActivity.this, AppConfig.printerAddress);
                if (!printer.connect()) {
                    ErrorMessageHelper.showToast(mContext, "蓝牙打印机连接失败");
                    BluetoothPrinter.openSettings(GoodsInmessageActivity.this, false);
                } else {
                    //进行打印操作
                    initDependencies();
                }
            } else {
                ErrorMessageHelper.showToast(mContext, "请先在设置中连接打印机");
                BluetoothPrinter.openSettings(GoodsInmessageActivity.this, false);
            }
        } else {
            ErrorMessageHelper.showToast(mContext, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openSettings(GoodsInmessageActivity.this, false);
        }
    }

    /**
     *  用于打印的对象
     */
    private JSONObject printJson;
    /**
     * Requires a connected printer and a printJson filled by parseOrderDetails. The title is sent
     * on its own, wrapped in printer commands that depend on AppConfig.printSize. The body is
     * collected into a fresh buffer and sent once at the end. On any exception it shows a print
     * failure toast and returns what the buffer held at that point.
     */
    public String initDependencies() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            if (AppConfig.printSize != 1) {
                receiptBuilder.appendCentered(AppConfig.storeName + "进货单据", false, printBuffer);
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            } else {
                receiptBuilder.appendCenteredText(AppConfig.storeName + "进货单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
                printer.sendCommand(16);
                printer.sendCommand(17);
            }
            receiptBuilder.appendBlankLines(1, printBuffer);
            // billDate must parse as a long millisecond timestamp here.
            Date billDate = new Date(printJson.getLong("billDate"));
            receiptBuilder.appendLine("开单日期:" + TimeFormats.minuteFormat.format(billDate), printBuffer);
            receiptBuilder.appendLine("开单人:" + AppConfig.userName, printBuffer);
            receiptBuilder.appendCentered("供应商信息", true, printBuffer);
            receiptBuilder.appendLine("供应商名称:" + printJson.getString("supplierName"), printBuffer);
            receiptBuilder.appendCentered("商品信息", true, printBuffer);
            receiptBuilder.appendHeader(false, printBuffer);
            receiptBuilder.appendSeparator(true,printBuffer);
            // printgoods holds the string form of the goods array built in parseOrderDetails.
            receiptBuilder.appendOrderItems(printBuffer,printJson.get("printgoods").toString(),false,false);
            receiptBuilder.appendSeparator(true,printBuffer);
            receiptBuilder.appendAdaptive("总金额:" + TextHelper.formatTwoDecimals(printJson.getString("totalAmount")) + " 元", printBuffer);

            //备注不为空
            if (!printJson.optString("description").equals("")) {
                receiptBuilder.appendCentered("备注", true, printBuffer);
                receiptBuilder.appendLine(printJson.optString("description"), printBuffer);
            }

            receiptBuilder.appendCentered("店铺信息", true, printBuffer);
            receiptBuilder.appendLine("店名:" + AppConfig.storeName, printBuffer);
            receiptBuilder.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
            receiptBuilder.appendLine("地址:" + AppConfig.storeAddress, printBuffer);
            receiptBuilder.appendCentered(getString(R.string.print_tips), false, printBuffer);
            receiptBuilder.appendNewlines(4, printBuffer);
            printer.printText(printBuffer.toString());

        } catch (Exception e) {
            Log.d("cj","e " + e.getMessage());
            e.printStackTrace();
            ErrorMessageHelper.showToast(mContext, "打印失败");
        }
        return printBuffer.toString();
    }
    public void btnback(View view) {
        finish();
    }
    /**
     * Order matters: the layout must be set before ButterKnife.bind and initViews look up views,
     * and the listeners need both before the load starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_message);
        ButterKnife.bind(this);
        initViews();
        initListeners();
        loadOrderDetails();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only the print button is routed here; any other id falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.print_btn:
                //打印
                checkPrintPermission();
                break;
        }
    }
}
