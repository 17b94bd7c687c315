/*
 * Shows the details of one goods-in return bill and prints it as a receipt on a Bluetooth printer.
 * onCreate binds the views and requests the bill by an id taken from the launching intent. On
 * success, fillBillData parses the response into mesBean, fills the text views and list adapter,
 * and stores a summary in billJson. The print button asks for coarse location permission, then
 * connectAndPrint checks Bluetooth, the saved printer address and the connection before
 * initDependencies builds the receipt from billJson. Printing therefore depends on a load that has
 * already succeeded; until then billJson is null and printing ends in the failure toast.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.GoodsinReturnMesBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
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

public class GoodsInOrderReturnMesActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Assigned by ButterKnife.bind in onCreate; it is package-private so the binder in the same
     * package can write it.
     */
    @Bind(R.id.print_btn)
    Button printBtn;

    private Intent intent;
    private TextView billDateView;
    private TextView supplierNameView;
    private ListView goodsListView;
    private TextView totalAmountView;
    private GoodsinReturnMesBean mesBean;
    private SimpleAdapter goodsAdapter;
    private TextView billTypeView;
    private TextView descriptionView;
    private JSONObject billJson;

    // 打印机相关
    private BluetoothPrinter printer = null;
    /**
     * Holds the text for the next printText call; it is replaced after the title is sent so the
     * title is not printed again with the body.
     */
    private StringBuffer printBuffer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_orderreturnmes);
        // Must come before initViews, which sets a listener on printBtn, and printBtn stays null
        // until it is bound.
        ButterKnife.bind(this);
        initViews();
        // Only starts the request; the views are filled later, when the callback receives the
        // response.
        requestBillDetail();
    }

    @SuppressLint("SetTextI18n")
    private void fillBillData(String data) {
        try {
            JSONArray jsonArray = new JSONArray();
            mesBean = JsonUtils.fromJson(data, GoodsinReturnMesBean.class);
            supplierNameView.setText(mesBean.getSupplierName());
            totalAmountView.setText(TextHelper.formatTwoDecimals(mesBean.getTotalAmount()) + " 元");
            // Bill type 1 shows cash settlement; any other value shows conversion to prepayment.
            if (mesBean.getBillType() == 1) billTypeView.setText("现金结算");
            else billTypeView.setText("转为预付");
            TextViewAligner.setAlignedText(descriptionView, mesBean.getDescription());
            // billDate
            Date date = new Date(Long.parseLong(mesBean.getBillDate()));
            billDateView.setText(TimeFormats.minuteFormat.format(date));
            // items 填充
            List<Map<String, String>> itemList = new ArrayList<>();
            List<GoodsinReturnMesBean.GoodsBean> items = mesBean.getGoods();
            for (int i = 0; i < items.size() ; i++) {
                GoodsinReturnMesBean.GoodsBean item = items.get(i);
                JSONObject jsonObject = new JSONObject();
                // bagSale is false for every item; these keys make up the item format passed to
                // appendOrderItems through the printgoods field.
                jsonObject.put("bagSale", false);
                jsonObject.put("outUnit", item.getOutUnit());
                jsonObject.put("price", item.getPrice());
                jsonObject.put("quantity", item.getQuantity());
                jsonObject.put("type", item.getType());
                jsonObject.put("accessoryUnit", item.getAccessoryUnit());
                jsonObject.put("goodsName", item.getGoodsName());
                jsonObject.put("packingQuantity", item.getPackingQuantity());
                jsonObject.put("primaryUnit", item.getPrimaryUnit());
                jsonArray.put(jsonObject);
                Map<String, String> itemMap = new HashMap<>();
                String quantity = TextHelper.formatUpTo4Decimals(item.getQuantity());
                String totalPrice = TextHelper.formatUpTo2Decimals(item.getGoodsInPrice());
                String singlePrice = TextHelper.formatUpTo2Decimals(item.getPrice());
                // Without a packing quantity, the name carries only the primary unit, or no suffix
                // when that unit is empty; "Seed" with unit "kg" becomes "Seed(kg)". With one, the
                // name shows packing per primary unit, such as "Seed(<packing> kg/bag)", and the
                // amounts also name the unit.
                if (TextUtils.isEmpty(item.getPackingQuantity())) {
                    if ("".equals(item.getPrimaryUnit())) {
                        itemMap.put("name", item.getGoodsName());
                    } else {
                        itemMap.put("name", item.getGoodsName() + "(" + item.getPrimaryUnit() + ")");
                    }
                    // The outUnit key shows goodsInPrice times quantity, while outorderquantity
                    // shows price times quantity; the adapter maps both keys to views by the order
                    // of its arrays.
                    itemMap.put("outUnit", totalPrice + " 元 × " + quantity);
                    itemMap.put("outorderquantity", singlePrice + " 元 × " + quantity);
                } else {
                    itemMap.put("name", item.getGoodsName() + "(" + TextHelper.formatUpTo4Decimals(item.getPackingQuantity()) + " " + item.getAccessoryUnit() + "/" + item.getPrimaryUnit() + ")");
                    itemMap.put("outUnit", totalPrice + " 元/" + item.getPrimaryUnit() + " × " + quantity + " " + item.getPrimaryUnit());
                    itemMap.put("outorderquantity", singlePrice + " 元/" + item.getPrimaryUnit() + " × " + quantity + " " + item.getPrimaryUnit());
                }
                // 小计
                itemMap.put("outorderprice", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(item.getPrice()).multiply(new BigDecimal(item.getQuantity())).toString()) + " 元");
                itemList.add(itemMap);
            }

            // billJson is the only data initDependencies reads. printgoods is stored as the
            // array's string form and is read back there with get().toString().
            billJson = new JSONObject();
            billJson.put("supplierName", mesBean.getSupplierName());
            billJson.put("totalAmount", mesBean.getTotalAmount());
            billJson.put("billType", mesBean.getBillType());
            billJson.put("billDate", mesBean.getBillDate());
            billJson.put("description", mesBean.getDescription());
            billJson.put("printgoods", jsonArray.toString());

            goodsAdapter = new SimpleAdapter(this, itemList, R.layout.activity_goodsinorderreturnstyle, new String[]{"name", "outUnit", "outorderquantity", "outorderprice"}, new int[]{R.id.goodsoutname, R.id.goodsoutUnit, R.id.outorderquantity, R.id.outorderprice});
            goodsListView.setAdapter(goodsAdapter);
            // Sets the list height from the adapter's rows, so it has to run after setAdapter.
            ListViewUtil.setListViewHeight(goodsListView);
        } catch (Exception e) {
            Log.i("cj", "e = " + e.getMessage());
            ErrorMessageHelper.showToast(mContext, "加载失败");
        }
    }

    private void initViews() {
        billTypeView = (TextView) findViewById(R.id.spinnerbillType);
        billDateView = (TextView) findViewById(R.id.billDate);
        goodsListView = (ListView) findViewById(R.id.goodsitemlistview);
        supplierNameView = (TextView) findViewById(R.id.goodsoutordername);
        totalAmountView = (TextView) findViewById(R.id.totalAmount);
        descriptionView = (TextView) findViewById(R.id.description);
        printBtn.setOnClickListener(this);
    }

    /**
     * Sends the group id and the return id from the intent extras. If there are no extras, the
     * NullPointerException is caught below. The outer catch covers only building and sending the
     * request, not the callbacks.
     */
    private void requestBillDetail() {
        intent = getIntent();
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("groupId", AppConfig.groupId);
            params.put("goodsInOrderReturnId", intent.getExtras().getString("goodsInOrderReturnId"));
            ApiClients.request("goodsinorderreturn", "get-goods-in-order-return-detail-by-order-id", params, new CommonOkhttpReqListener() {
                @Override
                public void onError(String errorCode) {
                    hideLoading2();
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(errorCode, mContext));
                }

                @Override
                public void onSuccess(String data) {
                    try {
                        // 检查返回结果中是否包含后台发布的错误
                        Log.i("cj", "getData: response = " + data);
                        // Throws ErrorCodeException when the response carries a server error, so
                        // fillBillData runs only on responses this check passes.
                        ErrorCodeException.checkResponse(data, mContext);
                        fillBillData(data);
                    } catch (ErrorCodeException e) {
                        ErrorMessageHelper.showToast(mContext, e.getMessage());
                    } catch (JSONException e) {
                        // A JSONException is routed to onError with the generic request-failed
                        // message as its code.
                        onError(ErrorMessageHelper.requestFailedMessage);
                    }
                }
            });

        } catch (Exception e) {
            String errorMsg = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
            // The generic request-failed text is replaced with a message specific to loading this
            // bill.
            if (errorMsg.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMsg = "获取开单数据失败";
            }
            ErrorMessageHelper.showToast(mContext, errorMsg);
        }
    }

    /**
     * Printing starts only from onGranted; if permission is denied, only a toast is shown.
     */
    private void requestPrintPermission() {
        PermissionCallback callback =new PermissionCallback() {
            @Override
            public void onGranted() {
                connectAndPrint();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ErrorMessageHelper.showToast(mContext, "权限被拒绝");
            }
        };
        requestAppPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, callback);
    }


    /**
     * Runs three checks in order: Bluetooth enabled, a saved printer address, then a successful
     * connection. A failure at any step shows a toast, opens the Bluetooth settings and stops
     * before anything prints.
     */
    private void connectAndPrint() {
        // 获取本地蓝牙
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ErrorMessageHelper.showToast(mContext, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openSettings(this, false);
            return;
        }

        //先判断是否连接过打印机
        if (TextUtils.isEmpty(AppConfig.printerAddress)) {
            ErrorMessageHelper.showToast(mContext, "请先在设置中连接打印机");
            BluetoothPrinter.openSettings(this, false);
            return;
        }

        // 实例化打印机
        printer = new BluetoothPrinter(this, AppConfig.printerAddress);
        //连接打印机
        if (!printer.connect()) {
            ErrorMessageHelper.showToast(mContext, "蓝牙打印机连接失败");
            BluetoothPrinter.openSettings(this, false);
            return;
        }
        Log.d("cj", "PV.printsize " + AppConfig.printSize);
        initDependencies();
    }

    //退出开单界面
    public void btnback(View v) {
        finish();
    }

    /**
     * Sends the title first, then builds the whole body in printBuffer and sends it with one
     * printText call. It returns the buffer text, which is the body only, or the part built so far
     * if an exception interrupted it.
     */
    public String initDependencies() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder builder = new ReceiptBuilder();
            // printSize 1 builds the title with appendCenteredText and sends extra command codes
            // before and after it; any other size uses appendCentered and a single code on each
            // side.
            if (AppConfig.printSize != 1) {
                // 使用默认大小打印标题
                builder.appendCentered(AppConfig.storeName + "进货退货单据", false, printBuffer);
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            } else {
                // 使用大字号打印标题
                builder.appendCenteredText(AppConfig.storeName + "进货退货单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
                printer.sendCommand(16);
                printer.sendCommand(17);
            }

            builder.appendBlankLines(1, printBuffer);
            // 开单日期
            Date date = new Date(billJson.getLong("billDate"));
            builder.appendLine("开单日期:" + TimeFormats.minuteFormat.format(date), printBuffer);
            builder.appendLine("开单人:" + AppConfig.userName, printBuffer);
            builder.appendCentered("供应商信息", true, printBuffer);
            builder.appendLine("供应商名称:" + billJson.getString("supplierName"), printBuffer);
            builder.appendCentered("商品信息", true, printBuffer);
            builder.appendHeader(true, printBuffer);
            builder.appendSeparator(true, printBuffer);
            // 添加打印的商品
            String saleGoodsString = billJson.get("printgoods").toString();
            // The two false flags are passed through to ReceiptBuilder unchanged from the other
            // receipt calls here.
            builder.appendOrderItems(printBuffer, saleGoodsString, false, false);
            builder.appendSeparator(true, printBuffer);
            // 总金额
            String totalPrice = billJson.getString("totalAmount");
            builder.appendAdaptive("总金额:" + TextHelper.formatTwoDecimals(totalPrice) + " 元", printBuffer);
            // The remarks section is printed only when the description is present and not empty.
            if (!billJson.optString("description").equals("")) {
                // 备注
                builder.appendCentered("备注", true, printBuffer);
                builder.appendLine(billJson.optString("description"), printBuffer);
            }
            // 店铺信息.
            builder.appendCentered("店铺信息", true, printBuffer);
            builder.appendLine("店名:" + AppConfig.storeName, printBuffer);
            builder.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
            builder.appendLine("地址:" + AppConfig.storeAddress, printBuffer);
            // 尾标.
            builder.appendCentered(getString(R.string.print_tips), false, printBuffer);
            // 走纸
            builder.appendNewlines(4, printBuffer);
            printer.printText(printBuffer.toString());
        } catch (Exception e) {
            Log.d("cj", "e " + e.getMessage());
            e.printStackTrace();
            ErrorMessageHelper.showToast(mContext, "打印失败");
        }
        return printBuffer.toString();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the print button is handled here; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.print_btn:
                requestPrintPermission();
                break;
            default:
                break;
        }
    }
}
