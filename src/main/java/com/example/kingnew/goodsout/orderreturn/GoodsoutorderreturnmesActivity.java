/*
 * Displays one sales return order fetched from the server and can print it as a receipt on a
 * Bluetooth printer. onCreate binds the views, attaches listeners and starts loadOrderReturn,
 * whose success callback passes the response text to showOrderDetail. That method fills the views,
 * builds the goods list adapter and keeps a flattened copy of the order in orderData. The print
 * button first asks for coarse location permission, then printWithBluetooth checks the adapter,
 * the saved address and the connection before initDependencies writes the receipt. Printing reads
 * both orderData and the amount text views, so it relies on showOrderDetail having already run.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsoutorderreturnmesActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.actualAmount)
    TextView actualAmountTV;

    @Bind(R.id.back_btn)
    Button backBtn;

    @Bind(R.id.billDate)
    TextView billDateTv;

    @Bind(R.id.bill_type_ll)
    LinearLayout billTypeLl;

    @Bind(R.id.bill_type_tv)
    TextView billTypeTv;

    @Bind(R.id.description)
    TextView descriptionTV;

    private String errorMessage;
    /**
     * Rebuilt from scratch each time showOrderDetail succeeds.
     */
    private SimpleAdapter goodsAdapter;

    @Bind(R.id.goodsitemlistview)
    ListView goodsItemListView;

    @Bind(R.id.goodsOutAccount)
    TextView goodsOutAccount;

    @Bind(R.id.goodsOutAccountll)
    LinearLayout goodsOutAccountll;

    @Bind(R.id.goodsoutordername)
    TextView goodsOutOrderNameTV;

    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;

    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;

    /**
     * Null until showOrderDetail succeeds. It then holds string copies of the response fields plus
     * "printgoods", a JSON array kept as text, for initDependencies to read.
     */
    private JSONObject orderData;

    @Bind(R.id.offset_arrears_ll)
    LinearLayout offsetArrearsLl;

    @Bind(R.id.offsetArrears)
    TextView offsetArrearsTV;

    @Bind(R.id.orderpoeple)
    TextView orderpoepleTv;

    @Bind(R.id.ordertime)
    TextView ordertimeTv;

    @Bind(R.id.print_btn)
    Button printBtn;

    @Bind(R.id.returnoutorderpoeple)
    TextView returnoutOrderPoepleTv;

    /**
     * Receives the same settlement label as billTypeTv.
     */
    @Bind(R.id.spinnerbillType)
    TextView spinnerbillType;

    @Bind(R.id.textView7)
    TextView textView7;

    @Bind(R.id.topay_amount_ll)
    LinearLayout topayAmountLl;

    @Bind(R.id.totalAmount)
    TextView totalAmountTV;

    // 待退金额大于 0 时显示结算方式
    private TextWatcher actualAmountWatcher = new TextWatcher() {
        // Strips the yuan suffix from the shown amount and shows the settlement row only for a
        // value above zero. For example, "70.00 元" gives 70.0, which shows the row, while "0.00 元"
        // hides it.
        @Override
        public void afterTextChanged(Editable editable) {
            if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(actualAmountTV.getText().toString())) > 0.0) {
                billTypeLl.setVisibility(View.VISIBLE);
            } else {
                billTypeLl.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    /**
     * Replaced with a new instance on every print attempt; initDependencies uses whichever
     * instance printWithBluetooth last connected.
     */
    private BluetoothPrinter printer = null;
    /**
     * Collects receipt text; it is swapped for an empty buffer once the title has been sent, so
     * the title is not printed a second time with the body.
     */
    private StringBuffer printBuffer = null;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both buttons reach this method only because initListeners registers the activity as
        // their click listener.
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.print_btn: {
                // 请求定位权限后打印
                requestPermissionAndPrint();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutorderreturnmes);
        // Must run before initListeners, which uses the bound fields; those fields are still null
        // before binding.
        ButterKnife.bind(this);
        initListeners();
        // The request is asynchronous, so the views stay empty until the response arrives.
        loadOrderReturn();
    }

    private void initListeners() {
        printBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Fires when showOrderDetail writes the computed amount, so the settlement row's
        // visibility follows that value.
        actualAmountTV.addTextChangedListener(actualAmountWatcher);
    }

    // 解析销售退货单数据并显示
    private void showOrderDetail(String response) {
        // A missing key or malformed JSON raises JSONException, which shows a failure toast. Views
        // filled before the failing step keep their new text.
        try {
            JSONObject object = new JSONObject(response);

            // 组装打印用的商品列表
            JSONArray printGoods = new JSONArray();
            // Reads "goods" through its string form and parses it again as an array. The same list
            // is parsed a second time further down for the on-screen rows.
            JSONArray goods = new JSONArray(object.get("goods").toString());
            for (int index = 0; index < goods.length(); index++) {
                JSONObject goodsItem = goods.getJSONObject(index);
                JSONObject printItem = new JSONObject();
                printItem.put("bagSale", goodsItem.get("bagSale").toString());
                printItem.put("itemId", goodsItem.get("itemId").toString());
                printItem.put("outUnit", goodsItem.get("outUnit").toString());
                // The print copy renames inPrice to price and outQuantity to quantity. The other
                // keys keep their names.
                printItem.put("price", goodsItem.get("inPrice").toString());
                printItem.put("quantity", goodsItem.get("outQuantity").toString());
                printItem.put("type", goodsItem.get("type").toString());
                printItem.put("accessoryUnit", goodsItem.get("accessoryUnit").toString());
                printItem.put("goodsName", goodsItem.get("goodsName").toString());
                printItem.put("packingQuantity", goodsItem.get("packingQuantity").toString());
                printItem.put("primaryUnit", goodsItem.get("primaryUnit").toString());
                printGoods.put(printItem);
            }

            // The whole object is replaced, and every value is stored as a string.
            // initDependencies' getLong("billDate") therefore depends on org.json converting
            // numeric text to a long.
            orderData = new JSONObject();
            orderData.put("billDate", object.get("billDate").toString());
            orderData.put("userName", object.get("goodsOutOrderreturnUserName").toString());
            orderData.put("customerName", object.get("customerName").toString());
            orderData.put("totalAmount", object.get("totalAmount").toString());
            orderData.put("offsetArrears", object.get("offsetArrears").toString());
            orderData.put("billType", object.get("billType").toString());
            orderData.put("goodsOutAccount", object.get("goodsOutAccount").toString());
            orderData.put("description", object.get("description").toString());
            orderData.put("printgoods", printGoods.toString());

            String offsetArrears = object.get("offsetArrears").toString();
            totalAmountTV.setText(TextHelper.formatTwoDecimals(object.get("totalAmount").toString()) + " 元");
            offsetArrearsTV.setText(TextHelper.formatTwoDecimals(offsetArrears) + " 元");
            // Any non-zero offset, including a negative one, shows both rows. For example, "0"
            // hides them and "-5" shows them.
            if (Double.parseDouble(offsetArrears) != 0.0) {
                offsetArrearsLl.setVisibility(View.VISIBLE);
                topayAmountLl.setVisibility(View.VISIBLE);
            } else {
                offsetArrearsLl.setVisibility(View.GONE);
                topayAmountLl.setVisibility(View.GONE);
            }
            // Only the exact text "0" hides the account row; any other value, such as "0.00" or
            // "-20", is formatted and shown.
            if (object.get("goodsOutAccount").toString().equals("0")) {
                goodsOutAccountll.setVisibility(View.GONE);
            } else {
                goodsOutAccount.setText(TextHelper.formatTwoDecimals(object.get("goodsOutAccount").toString()));
            }
            // The amount still to refund is taken from the two displayed texts, using BigDecimal
            // for the subtraction. For example, "100.00 元" minus "30.00 元" gives 70.00, shown as
            // "70.00 元". Setting this text triggers actualAmountWatcher.
            actualAmountTV.setText(TextHelper.formatTwoDecimals(
                    new BigDecimal(TextHelper.removeYuanSuffix(totalAmountTV.getText().toString()))
                            .subtract(new BigDecimal(TextHelper.removeYuanSuffix(offsetArrearsTV.getText().toString())))
                            .toString()) + " 元");
            // A billType of "1" gets the cash settlement label; every other value gets the
            // deposit-to-account label.
            if (object.get("billType").toString().equals("1")) {
                spinnerbillType.setText("现金结算");
                billTypeTv.setText("现金结算");
            } else {
                spinnerbillType.setText("存入账户");
                billTypeTv.setText("存入账户");
            }
            TextViewAligner.setAlignedText(descriptionTV, object.get("description").toString());
            // billDate and goodsOutOrdeDate are read as epoch milliseconds.
            Date billDate = new Date(object.getLong("billDate"));
            billDateTv.setText(TimeFormats.minuteFormat.format(billDate));
            orderpoepleTv.setText(object.get("goodsOutOrdeUserName").toString());
            Date orderDate = new Date(object.getLong("goodsOutOrdeDate"));
            ordertimeTv.setText(TimeFormats.minuteFormat.format(orderDate));
            returnoutOrderPoepleTv.setText(object.get("goodsOutOrderreturnUserName").toString());
            goodsOutOrderNameTV.setText(object.get("customerName").toString());

            // 组装列表显示的商品数据
            List<Map<String, String>> goodsList = new ArrayList<>();
            JSONArray goodsArray = new JSONArray(object.get("goods").toString());
            for (int index = 0; index < goodsArray.length(); index++) {
                JSONObject goodsItem = goodsArray.getJSONObject(index);
                Map<String, String> item = new HashMap<>();
                // The price is rounded to at most two decimals before use, so each subtotal is
                // computed from the rounded price rather than the raw one.
                String price = TextHelper.formatUpTo2Decimals(goodsItem.get("inPrice").toString());
                // equals("") is true only when the value is the empty string. That case is shown
                // as a single-unit item; anything else is shown as a packaged item with a pack
                // ratio.
                if (goodsItem.get("packingQuantity").equals("")) {
                    String quantity = TextHelper.formatUpTo4Decimals(goodsItem.get("outQuantity").toString());
                    if (!TextUtils.isEmpty(goodsItem.get("primaryUnit").toString())) {
                        item.put("name", goodsItem.get("goodsName").toString()
                                + "(" + goodsItem.get("primaryUnit").toString() + ")");
                    } else {
                        item.put("name", goodsItem.get("goodsName").toString());
                    }
                    // The unit row shows outPrice × inQuantity, while the quantity row and the
                    // subtotal use inPrice × outQuantity. For example, price "2.5" and quantity
                    // "4" give the subtotal "小计: 10.00 元".
                    item.put("outUnit", TextHelper.formatUpTo2Decimals(goodsItem.get("outPrice").toString()) + " 元 × "
                            + TextHelper.formatUpTo4Decimals(goodsItem.get("inQuantity").toString()));
                    item.put("outorderquantity", price + " 元 × " + quantity);
                    item.put("outorderprice", "小计: "
                            + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString())
                            + " 元");
                } else {
                    String quantity = TextHelper.formatUpTo4Decimals(goodsItem.get("outQuantity").toString());
                    // For example, goodsName "Seed", packingQuantity 20, accessoryUnit "kg" and
                    // primaryUnit "bag" produce "Seed(20 kg/bag)".
                    item.put("name", goodsItem.get("goodsName").toString() + "("
                            + TextHelper.formatUpTo4Decimals(goodsItem.get("packingQuantity").toString()) + " "
                            + goodsItem.get("accessoryUnit").toString() + "/"
                            + goodsItem.get("primaryUnit").toString() + ")");
                    item.put("outUnit", TextHelper.formatUpTo2Decimals(goodsItem.get("outPrice").toString()) + " 元/"
                            + goodsItem.get("outUnit").toString() + " × "
                            + TextHelper.formatUpTo4Decimals(goodsItem.get("inQuantity").toString())
                            + goodsItem.get("outUnit").toString());
                    item.put("outorderquantity", price + " 元/" + goodsItem.get("outUnit").toString() + " × "
                            + quantity + " " + goodsItem.get("outUnit").toString());
                    item.put("outorderprice", "小计: "
                            + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString())
                            + " 元");
                }
                goodsList.add(item);
            }
            // Each map key is matched by position to the view id at the same index in the row
            // layout.
            goodsAdapter = new SimpleAdapter(mContext, goodsList, R.layout.activity_goodsoutorderreturnstyle,
                    new String[]{"name", "outUnit", "outorderquantity", "outorderprice"},
                    new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.outorderquantity, R.id.outorderprice});
            goodsItemListView.setAdapter(goodsAdapter);
            // Called after setAdapter so the helper works on the rows just set.
            ListViewUtil.setListViewHeight(goodsItemListView);
        } catch (JSONException e) {
            ErrorMessageHelper.showToast(mContext, "数据加载失败");
        }
    }

    // 加载销售退货单数据
    private void loadOrderReturn() {
        try {
            Map<String, Object> params = new HashMap<>();
            // Missing extras throw here; the exception is caught below, sets errorMessage, and no
            // request is sent.
            params.put("orderId", getIntent().getExtras().getString("goodsOutOrderReturnId"));
            ApiClients.request("goodsoutorderreturn",
                    "get-out-order-return-by-order-id",
                    params,
                    new CommonOkhttpReqListener() {
                        @Override
                        public void onError(String error) {
                            hideLoading2();
                            ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(error, mContext));
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                // checkResponse runs first, so a response it rejects with
                                // ErrorCodeException only shows that message and never reaches
                                // showOrderDetail.
                                ErrorCodeException.checkResponse(response, mContext);
                                showOrderDetail(response);
                            } catch (ErrorCodeException ece) {
                                ErrorMessageHelper.showToast(mContext, ece.getMessage());
                            } catch (JSONException e) {
                                // Routes a JSON failure through onError, which hides the loading
                                // indicator and shows the generic request-failed message.
                                onError(ErrorMessageHelper.requestFailedMessage);
                            }
                        }
                    });
        } catch (Exception ex) {
            // This catch covers only building and sending the request; failures inside the
            // callbacks are handled there.
            errorMessage = ErrorMessageHelper.getErrorMessage(ex.getMessage(), mContext);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "获取商品退货数据失败";
            }
        }
    }

    // 请求定位权限后蓝牙打印
    private void requestPermissionAndPrint() {
        // Printing starts only when the permission is granted; a denial shows a toast and prints
        // nothing.
        requestAppPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        printWithBluetooth();
                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        ErrorMessageHelper.showToast(mContext, "权限被拒绝");
                    }
                });
    }

    // 蓝牙打印
    private void printWithBluetooth() {
        // 1. 检查蓝牙是否开启
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        // Each of the three checks shows a toast, opens the printer settings and returns. connect
        // is therefore tried only when Bluetooth is on and a printer address is saved.
        if (!mAdapter.isEnabled()) {
            ErrorMessageHelper.showToast(mContext, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openSettings(this, false);
            return;
        }

        // 2. 检查是否已设置打印机
        if (TextUtils.isEmpty(AppConfig.printerAddress)) {
            ErrorMessageHelper.showToast(mContext, "请先在设置中连接打印机");
            BluetoothPrinter.openSettings(this, false);
            return;
        }

        // 3. 创建打印机对象并连接
        printer = new BluetoothPrinter(this, AppConfig.printerAddress);
        if (!printer.connect()) {
            ErrorMessageHelper.showToast(mContext, "蓝牙打印机连接失败");
            BluetoothPrinter.openSettings(this, false);
            return;
        }

        // 4. 构建并打印内容
        initDependencies();
    }

    // 构建打印内容并发送到打印机
    public String initDependencies() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder receipt = new ReceiptBuilder();

            // printSize decides how the title is centred and which numeric printer commands
            // surround it. After the title, the buffer is reset so the body starts empty.
            if (AppConfig.printSize != 1) {
                receipt.appendCentered(AppConfig.storeName + "销售退货单据", false, printBuffer);
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            } else {
                receipt.appendCenteredText(AppConfig.storeName + "销售退货单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
                printer.sendCommand(16);
                printer.sendCommand(17);
            }

            // 打印订单信息
            receipt.appendBlankLines(1, printBuffer);
            // Reads the date stored as text by showOrderDetail, as epoch milliseconds.
            Date billingDateDefaultValue = new Date(orderData.getLong("billDate"));
            receipt.appendLine("开单日期:" + TimeFormats.minuteFormat.format(billingDateDefaultValue), printBuffer);
            receipt.appendLine("退货开单人:" + orderData.getString("userName"), printBuffer);

            // 打印客户信息
            receipt.appendCentered("客户信息", true, printBuffer);
            receipt.appendLine("客户名:" + orderData.getString("customerName"), printBuffer);

            // 打印商品信息
            receipt.appendCentered("商品信息", true, printBuffer);
            receipt.appendHeader(true, printBuffer);
            receipt.appendSeparator(true, printBuffer);
            // The goods are passed as the JSON text built in showOrderDetail.
            receipt.appendOrderItems(printBuffer, orderData.get("printgoods").toString(), false, false);
            receipt.appendSeparator(true, printBuffer);

            // 打印结算信息
            receipt.appendAdaptive("退款总金额:" + TextHelper.formatTwoDecimals(orderData.getString("totalAmount")) + " 元", printBuffer);
            receipt.appendCentered("结账信息", true, printBuffer);

            int billType = -1;
            // The offset line is printed only for a positive offset, which is stricter than the
            // screen's non-zero test. For example, -5 shows on screen but is not printed. Its
            // amounts come from the text views, not from orderData.
            if (Double.parseDouble(orderData.get("offsetArrears").toString()) > 0) {
                receipt.appendTwoColumns("冲抵欠款:" + TextHelper.removeYuanSuffix(offsetArrearsTV.getText().toString()) + " 元",
                        "待退金额:" + TextHelper.removeYuanSuffix(actualAmountTV.getText().toString()) + " 元",
                        printBuffer);
            }

            // 判断结算方式
            if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(actualAmountTV.getText().toString())) > 0) {
                switch (orderData.get("billType").toString()) {
                    case "1":
                        billType = 0;
                        break;
                    case "2":
                        billType = 1;
                        break;
                }
                switch (billType) {
                    case 0:
                        receipt.appendLine("结算方式: 现金退款", printBuffer);
                        break;
                    case 1:
                        receipt.appendLine("结算方式: 存入账户", printBuffer);
                        break;
                }
            }

            // 打印确认信息
            if (!orderData.getString("billType").equals("1")) {
                if (AppConfig.printSize != 0) {
                    receipt.appendLine("本人确认以上交易  客户签名:", printBuffer);
                } else {
                    receipt.appendLine("本人确认以上交易", printBuffer);
                    receipt.appendLine("客户签名:", printBuffer);
                }
            }

            // 打印欠款相关信息
            double goodsOutAccountDb = Double.parseDouble(orderData.get("goodsOutAccount").toString());
            if (goodsOutAccountDb > 0) {
                receipt.appendSeparator(true, printBuffer);
                Calendar c = Calendar.getInstance();
                receipt.appendLine("截止" + TimeFormats.minuteFormat.format(c.getTime()), printBuffer);
                receipt.appendLine("您累计欠款总金额为:" + TextHelper.formatTwoDecimals(orderData.get("goodsOutAccount").toString()) + " 元", printBuffer);
            } else if (goodsOutAccountDb < 0) {
                receipt.appendSeparator(true, printBuffer);
                Calendar c = Calendar.getInstance();
                receipt.appendLine("截止" + TimeFormats.minuteFormat.format(c.getTime()), printBuffer);
                receipt.appendLine("您有余额:" + TextHelper.formatTwoDecimals(String.valueOf(-goodsOutAccountDb)) + " 元", printBuffer);
            }

            // 打印备注
            if (!orderData.getString("description").equals("")) {
                receipt.appendCentered("备注", true, printBuffer);
                receipt.appendLine(orderData.getString("description"), printBuffer);
            }

            // 打印店铺信息
            receipt.appendCentered("店铺信息", true, printBuffer);
            receipt.appendLine("店名:" + AppConfig.storeName, printBuffer);
            receipt.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
            receipt.appendLine("地址:" + AppConfig.storeAddress, printBuffer);
            receipt.appendCentered("谢谢惠顾！", false, printBuffer);
            receipt.appendCentered(getString(R.string.print_tips), false, printBuffer);

            receipt.appendNewlines(4, printBuffer);
            printer.printText(printBuffer.toString());
        } catch (Exception e) {
            Log.d("cj", "e " + e.getMessage());
            e.printStackTrace();
            ErrorMessageHelper.showToast(mContext, "打印失败");
        }
        return printBuffer.toString();
    }
}
