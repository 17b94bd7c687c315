/*
 * Builds a goods-in return order and submits it to the backend. The user picks a supplier, picks
 * goods in a selection screen and types a note; after a successful submit, a receipt can be
 * printed over Bluetooth. Results from child screens arrive in onActivityResult by request code
 * and update shared state: supplierId, the goods JSON text and its parsed array, the row maps
 * shown by the inner adapter, the print-only goods array and the running total. Submission runs
 * submitOrder on a LoadingTask background thread and hands its outcome back through errorMessage.
 * Deleting a row filters every goods list by itemId and recomputes the total.
 */
package com.example.kingnew.goodsin.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the add-goods and select-goods rows and the print
 * toggle. Supplier and submit clicks go through the two listener fields below.
 */
public class GoodsInOrderReturnActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;
    @Bind(R.id.goods_item_count)
    TextView goodsItemCount;
    @Bind(R.id.billDate)
    TextView billDate;
    @Bind(R.id.goodsinordername)
    TextView goodsInOrderName;
    @Bind(R.id.totalAmount)
    TextView totalAmount;
    @Bind(R.id.description)
    EditText description;
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemlistview;
    @Bind(R.id.goodsinorderreturnbtn)
    Button goodsinorderreturnbtn;
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.select_goodsitem)
    LinearLayout selectGoodsitemll;
    @Bind(R.id.add_goods)
    LinearLayout addGoods;

    /**
     * Set only from the supplier picker result, then sent with the order and passed to the goods
     * selector. Picking a different id clears all chosen goods.
     */
    private String supplierId;
    /**
     * Sum of price × quantity over the chosen goods, kept as BigDecimal so decimal prices add
     * exactly. It is rebuilt in full by loadGoodsList and after each delete.
     */
    private BigDecimal totalSum;
    /**
     * One map per shown row, read by position in GoodsItemAdapter2. Keys include name, outUnit,
     * price, goodsmes and itemId, plus the return fields written by updateGoodsFromResult.
     */
    private List<Map<String, String>> goodsItems;
    /**
     * The goods list as raw JSON text from the selector. The order submits it under goods and
     * hands it back to the selector, so a delete must filter it too.
     */
    private String goodsJson;
    /**
     * Written by submitOrder on the background thread, then read and cleared in onPostExecute.
     * Null or empty means the submit succeeded.
     */
    private String errorMessage;
    /**
     * Bill time in milliseconds. It starts at the moment onCreate ran and is cut to whole seconds
     * when sent or printed.
     */
    private long billTimeMillis;
    private GoodsItemAdapter2 goodsAdapter;
    /**
     * Per-item subset of goods fields in the shape the receipt builder reads, built in the same
     * order as goodsArray.
     */
    private JSONArray printGoods;
    /**
     * Snapshot of the submitted order for the receipt, assigned only after the backend call
     * returns.
     */
    private JSONObject printOrder;
    /**
     * Parsed form of goodsJson, used for the total and filtered on delete.
     */
    private JSONArray goodsArray;
    {
        goodsItems = new ArrayList<>();
        totalSum = new BigDecimal("0");
        printGoods = new JSONArray();
    }

    /**
     * Opens the supplier list with request code 1; the chosen supplier comes back in
     * onActivityResult.
     */
    private View.OnClickListener supplierClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, SupplierListActivity.class);
            intent.putExtra("comefromgoodsinreturn", true);
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Disables the submit button and runs submitOrder in the background. onPostExecute then
     * enables the button again and either shows the error, or reports success, prints if chosen,
     * and finishes.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext,"050502");
            // While the request runs the button is disabled, so further taps fire no second submit
            // until onPostExecute enables it.
            goodsinorderreturnbtn.setEnabled(false);
            new LoadingTask(mContext) {
                @Override
                protected Object doInBackground(Object... params) {
                    submitOrder();
                    return null;
                }

                @Override
                protected void onPostExecute(Object result) {
                    goodsinorderreturnbtn.setEnabled(true);
                    super.onPostExecute(result);
                    // Validation failures and request errors both arrive here as errorMessage.
                    // Clearing it lets the next submit start from a success state.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorMessageHelper.showToast(mContext, errorMessage);
                        errorMessage = null;
                    } else {
                        ErrorMessageHelper.showToast(mContext, "开单成功");
                        if (printtogglebtn.getVisibility() == View.VISIBLE && printtogglebtn.isChecked()) {
                            // Printing reads printOrder, which submitOrder fills only after the
                            // post returned without an exception. Only a submitted order is ever
                            // printed. The screen finishes once the print flow is done.
                            requestPrintPermission();
                        } else {
                            finish();
                        }
                        // Subscribers to this message code learn that the return list changed. It
                        // is posted whether or not printing follows.
                        EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSIN_RETURN_LIST));
                    }
                }
            }.execute();
        }
    };

    /**
     * Handles request code 3. With backnull set, only the list view is rebuilt from the unchanged
     * goodsItems. Otherwise goodsoutmes carries one item's return price and quantity, which are
     * formatted and written into the row at the given position. Example: price 8, quantity 2.5 and
     * outUnit bag, with a non-empty packingQuantity, give a line of the form price 元/bag ×
     * quantity bag and an amount of 8 × 2.5 = 20 before formatting. totalSum is not changed here.
     */
    private void updateGoodsFromResult(Intent intent) {

        try {
            if (intent.getBooleanExtra("backnull", false)) {

                goodsAdapter = new GoodsItemAdapter2(GoodsInOrderReturnActivity.this);
                if (goodsItems.size() > 0) {
                    goodsitemll.setVisibility(View.VISIBLE);
                    goodsAdapter = new GoodsItemAdapter2(GoodsInOrderReturnActivity.this);
                    goodsitemlistview.setAdapter(goodsAdapter);
                    goodsItemCount.setText("商品(" + goodsItems.size() + "种)");
                    ListViewUtil.setListViewHeight(goodsitemlistview);

                } else {
                    goodsitemll.setVisibility(View.GONE);
                    goodsItemCount.setText("商品");
                }
            } else {
                // Every key is read before the first put, so a key missing from goodsoutmes throws
                // JSONException before any row is changed, and the catch below shows a toast.
                JSONObject goodsOutJson = new JSONObject(intent.getExtras().getString("goodsoutmes"));
                String quantity = TextHelper.formatUpTo4Decimals(goodsOutJson.get("quantity").toString());
                String price = TextHelper.formatUpTo2Decimals(goodsOutJson.get("price").toString());
                String outOrderQuantity;
                String outOrderPrice;
                // With an empty packingQuantity the line carries no unit, only price 元 × quantity.
                if (goodsOutJson.get("packingQuantity").toString().equals("")) {
                    outOrderQuantity = price + " 元" + " × " + quantity;
                    outOrderPrice = TextHelper.formatUpTo2Decimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元";
                } else {
                    outOrderQuantity = price + " 元/" + goodsOutJson.get("outUnit").toString() + " × " + quantity + " " + goodsOutJson.get("outUnit").toString();
                    outOrderPrice = TextHelper.formatUpTo2Decimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元";
                }
                String btnText = goodsOutJson.get("buttontext").toString();
                // returnprice keeps the raw price text, while returnquantity keeps the formatted
                // quantity.
                goodsItems.get(intent.getExtras().getInt("position")).put("returnprice", goodsOutJson.get("price").toString());
                goodsItems.get(intent.getExtras().getInt("position")).put("returnquantity", quantity);
                goodsItems.get(intent.getExtras().getInt("position")).put("outorderquantity", outOrderQuantity);
                goodsItems.get(intent.getExtras().getInt("position")).put("outorderprice", outOrderPrice);
                goodsItems.get(intent.getExtras().getInt("position")).put("buttontext", btnText);
                if (goodsItems.size() > 0) {
                    goodsitemll.setVisibility(View.VISIBLE);
                    goodsAdapter = new GoodsItemAdapter2(GoodsInOrderReturnActivity.this);
                    goodsitemlistview.setAdapter(goodsAdapter);
                    goodsItemCount.setText("商品(" + goodsItems.size() + "种)");
                    ListViewUtil.setListViewHeight(goodsitemlistview);
                } else {
                    goodsItemCount.setText("商品");
                    goodsitemll.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            ErrorMessageHelper.showToast(mContext, "获取列表失败");
        }
    }

    /**
     * Handles request code 4. It replaces every goods structure with the selector's goods extra,
     * so the answer is the whole new selection, not an addition. The first pass copies each item's
     * print fields into a fresh printGoods. The second pass builds the row maps and sums price ×
     * quantity into a zeroed totalSum. Any failure, such as a missing key, shows a toast and can
     * leave goodsItems or printGoods only partly rebuilt.
     */
    @SuppressLint("SetTextI18n")
    private void loadGoodsList(Intent intent) {
        try {
            goodsItems = new ArrayList<>();
            goodsJson = intent.getExtras().getString("goods");
            goodsArray = new JSONArray(goodsJson);
            printGoods = new JSONArray();
            for (int i = 0; i < goodsArray.length(); i++) {
                JSONObject jsonGoods = goodsArray.getJSONObject(i);
                JSONObject printJson = new JSONObject();
                printJson.put("bagSale", jsonGoods.get("bagSale").toString());
                printJson.put("itemId", jsonGoods.get("itemId").toString());
                printJson.put("outUnit", jsonGoods.get("outUnit").toString());
                printJson.put("price", jsonGoods.get("price").toString());
                printJson.put("quantity", jsonGoods.get("quantity").toString());
                printJson.put("type", jsonGoods.get("type").toString());
                printJson.put("accessoryUnit", jsonGoods.get("accessoryUnit").toString());
                printJson.put("goodsName", jsonGoods.get("goodsname").toString());
                printJson.put("packingQuantity", jsonGoods.get("packingQuantity").toString());
                printJson.put("primaryUnit", jsonGoods.get("primaryUnit").toString());
                printGoods.put(printJson);
            }
            totalSum = new BigDecimal("0");
            for (int j = 0; j < goodsArray.length(); j++) {
                JSONObject jsonGoods = goodsArray.getJSONObject(j);
                Map<String, String> itemMap = new HashMap<>();
                // Price and quantity are formatted first, to 2 and 4 decimals. The subtotal and
                // the total are both computed from these formatted strings.
                String returnprice = TextHelper.formatUpTo2Decimals(jsonGoods.get("price").toString());
                String returnquality = TextHelper.formatUpTo4Decimals(jsonGoods.get("quantity").toString());
                // Name shapes: with no package size and no primary unit, just the goods name. With
                // no package size, name(primaryUnit). With package size 20, accessory unit kg and
                // primary unit bag, name(20 kg/bag).
                if (jsonGoods.get("packingQuantity").toString().equals("")) {
                    if (jsonGoods.get("primaryUnit").toString().equals("")) {
                        itemMap.put("name", jsonGoods.get("goodsname").toString());
                    } else {
                        itemMap.put("name", jsonGoods.get("goodsname").toString() + "(" + jsonGoods.get("primaryUnit").toString() + ")");
                    }
                    itemMap.put("outUnit", returnprice + " 元" + " × " + returnquality);
                    itemMap.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(returnprice).multiply(new BigDecimal(returnquality)).toString()) + " 元");
                } else {
                    itemMap.put("name", jsonGoods.get("goodsname").toString() + "(" + jsonGoods.get("packingQuantity").toString() + " " + jsonGoods.get("accessoryUnit").toString() + "/" + jsonGoods.get("primaryUnit").toString() + ")");
                    itemMap.put("outUnit", returnprice + " 元" + "/" + jsonGoods.get("primaryUnit").toString() + " × " + returnquality + " " + jsonGoods.get("primaryUnit").toString());
                    itemMap.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(returnprice).multiply(new BigDecimal(returnquality)).toString()) + " 元");
                }
                // Example: price 12.5 and quantity 3 add 37.5 to totalSum. The shown subtotal is
                // the same product passed through formatTwoDecimals.
                totalSum = totalSum.add(new BigDecimal(returnprice).multiply(new BigDecimal(returnquality)));

                // goodsmes keeps the full item JSON, and itemId is the key the delete handler
                // matches on.
                itemMap.put("goodsmes", jsonGoods.toString());
                itemMap.put("itemId", jsonGoods.getString("itemId"));
                goodsItems.add(itemMap);
            }

            refreshGoodsView();
        } catch (Exception e) {
            ErrorMessageHelper.showToast(mContext, "数据加载失败");
        }
    }

    /**
     * Must run after ButterKnife.bind, since every view used here is a bound field.
     */
    private void bindListeners() {
        goodsoutorderll.setOnClickListener(supplierClickListener);
        goodsinorderreturnbtn.setOnClickListener(submitClickListener);
        selectGoodsitemll.setOnClickListener(this);
        addGoods.setOnClickListener(this);
        printtogglebtn.setOnClickListener(this);
    }

    /**
     * Runs inside LoadingTask.doInBackground and reports only through errorMessage. The supplier
     * check reads the shown name, not supplierId. On success, the same supplier name, total,
     * seconds-based date and description are copied into printOrder, along with printGoods as
     * text.
     */
    private void submitOrder() {
        try {
            if (goodsInOrderName.getText().toString().equals("")) {
                errorMessage = "请选择供应商";
            } else if (goodsItems.size() == 0) {
                errorMessage = "请先选择商品";
            } else {
                JSONObject orderJson = new JSONObject();
                orderJson.put("groupId", AppConfig.groupId);
                orderJson.put("supplierId", supplierId);
                orderJson.put("supplierName", goodsInOrderName.getText().toString());
                // totalSum goes in as the BigDecimal itself. billDate goes in as seconds: for
                // example, 5999 ms becomes 5.
                orderJson.put("totalAmount", totalSum);
                orderJson.put("billType", 1);
                orderJson.put("billDate", billTimeMillis / 1000);
                orderJson.put("description", description.getText().toString());
                // goods is sent as JSON text, not as a nested array.
                orderJson.put("goods", goodsJson);
                orderJson.put("serviceContext", "{}");
                AppConfig.apiClient.invoke("goodsinorderreturn", "add-goods-in-order-return-with-app", orderJson);
                printOrder = new JSONObject();
                printOrder.put("supplierName", goodsInOrderName.getText().toString());
                printOrder.put("totalAmount", totalSum);
                printOrder.put("billType", 1);
                printOrder.put("billDate", billTimeMillis / 1000);
                printOrder.put("description", description.getText().toString());
                printOrder.put("printgoods", printGoods.toString());
            }
        } catch (Exception e) {
            // The exception message is mapped to user text. ErrorMessageHelper's generic
            // request-failed text is swapped for a short operation-failed message.
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "操作失败";
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshGoodsView() {
        if (goodsItems == null || goodsItems.size() <= 0) {
            goodsitemll.setVisibility(View.GONE);
            goodsitemlistview.setVisibility(View.GONE);
            goodsItemCount.setText("商品");
        } else {
            goodsitemll.setVisibility(View.VISIBLE);
            goodsAdapter = new GoodsItemAdapter2(mContext);
            goodsitemlistview.setAdapter(goodsAdapter);
            ListViewUtil.setListViewHeight(goodsitemlistview);
            goodsItemCount.setText("商品(" + goodsItems.size() + "种)");
            goodsitemlistview.setVisibility(View.VISIBLE);
        }
        totalAmount.setText(TextHelper.formatTwoDecimals(totalSum.toString()) + " 元");
    }

    /**
     * Bluetooth printing waits on coarse location permission. Both outcomes finish the activity,
     * so the screen closes after one print attempt whether or not it printed.
     */
    private void requestPrintPermission() {
        requestAppPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {
                connectPrinterAndPrint();
                finish();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessageHelper.showToast(mContext, "权限被拒绝");
                finish();
            }
        });
    }

    /**
     * Created on each print attempt with the configured address; initDependencies writes through
     * it.
     */
    private BluetoothPrinter printer = null;

    /**
     * Three checks in order: the adapter is on, a printer address is set, and the connection
     * succeeds. Each failure shows a toast and opens the printer settings instead of printing.
     */
    private void connectPrinterAndPrint() {
        MobclickAgent.onEvent(mContext,"050501");
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ErrorMessageHelper.showToast(mContext, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openSettings(this, false);
        } else if (TextUtils.isEmpty(AppConfig.printerAddress)) {
            ErrorMessageHelper.showToast(mContext, "请先在设置中连接打印机");
            BluetoothPrinter.openSettings(this, false);

        } else {
            printer = new BluetoothPrinter(this, AppConfig.printerAddress);
            if (!printer.connect()) {
                ErrorMessageHelper.showToast(mContext, "蓝牙打印机连接失败");
                BluetoothPrinter.openSettings(this, false);
            } else {
                initDependencies();
            }
        }
    }

    /**
     * Sends a back click through onBackPressed, so the same unsaved-input check applies.
     */
    public void btnback(View view) {
        onBackPressed();
    }

    /**
     * Holds the title first, then the body; a new buffer is made after the title is sent.
     */
    private StringBuffer receiptBuffer = null;

    /**
     * Prints the receipt for printOrder over the connected printer and returns the text sent last.
     * The title is printed alone and the buffer then starts over, so the returned text holds only
     * the body. Any failure, such as a missing printOrder key, is caught and shown as a
     * print-failed toast, and the partly built text is still returned.
     */
    public String initDependencies() {
        try {
            receiptBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            // The title is printed with the printer commands of the configured bill style
            if (AppConfig.printSize != 1) {
                receiptBuilder.appendCentered(AppConfig.storeName + "进货退货单据", false, receiptBuffer);
                printer.sendCommand(4);
                printer.printText(receiptBuffer.toString());
                printer.sendCommand(0);
                receiptBuffer = new StringBuffer();
            } else {
                receiptBuilder.appendCenteredText(AppConfig.storeName + "进货退货单据", false, receiptBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(receiptBuffer.toString());
                receiptBuffer = new StringBuffer();
                printer.sendCommand(0);
                printer.sendCommand(16);
                printer.sendCommand(17);
            }
            receiptBuilder.appendBlankLines(1, receiptBuffer);

            // billDate was stored in seconds, so it is scaled back to milliseconds: 5 becomes
            // 5000, and any part below one second is lost.
            Date date = new Date(printOrder.getLong("billDate") * 1000);
            receiptBuilder.appendLine("开单日期:" + TimeFormats.minuteFormat.format(date), receiptBuffer);

            receiptBuilder.appendLine("开单人:" + AppConfig.userName, receiptBuffer);

            receiptBuilder.appendCentered("供应商信息", true, receiptBuffer);
            receiptBuilder.appendLine("供应商名称:" + printOrder.getString("supplierName"), receiptBuffer);
            receiptBuilder.appendCentered("商品信息", true, receiptBuffer);
            receiptBuilder.appendHeader(true, receiptBuffer);
            receiptBuilder.appendSeparator(true, receiptBuffer);
            // printgoods holds printGoods as text, so deletes made before submit show up on the
            // receipt.
            receiptBuilder.appendOrderItems(receiptBuffer, printOrder.get("printgoods").toString(), false, false);
            receiptBuilder.appendSeparator(true, receiptBuffer);
            receiptBuilder.appendAdaptive("总金额:" + TextHelper.formatTwoDecimals(printOrder.getString("totalAmount")) + " 元", receiptBuffer);

            // The note section is printed only when the description is not empty.
            if (!printOrder.getString("description").equals("")) {
                receiptBuilder.appendCentered("备注", true, receiptBuffer);
                receiptBuilder.appendLine(printOrder.getString("description"), receiptBuffer);
            }
            receiptBuilder.appendCentered("店铺信息", true, receiptBuffer);
            receiptBuilder.appendLine("店名:" + AppConfig.storeName, receiptBuffer);
            receiptBuilder.appendLine("联系方式:" + AppConfig.storePhone, receiptBuffer);
            receiptBuilder.appendLine("地址:" + AppConfig.storeAddress, receiptBuffer);
            receiptBuilder.appendCentered(getString(R.string.print_tips), false, receiptBuffer);
            // The whole body, tips and trailing newlines included, goes to the printer in one
            // printText call.
            receiptBuilder.appendNewlines(4, receiptBuffer);

            printer.printText(receiptBuffer.toString());
        } catch (Exception e) {
            Log.d("cj", "e " + e.getMessage());
            e.printStackTrace();
            ErrorMessageHelper.showToast(mContext, "打印失败");
        }
        return receiptBuffer.toString();
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // The name is always replaced, but goods are cleared only when a non-null
                    // supplier id differs from the current one. Picking the same supplier again
                    // keeps the selection.
                    goodsInOrderName.setText(data.getExtras().getString("storeUserName"));
                    String sid = data.getExtras().getString("supplierId");
                    if (sid != null && !sid.equals(supplierId)) {
                        supplierId = data.getExtras().getString("supplierId");
                        goodsItems = new ArrayList<>();
                        goodsJson = "";
                        totalSum = new BigDecimal("0");
                        totalAmount.setText(TextHelper.formatTwoDecimals(totalSum.toString()) + " 元");
                        refreshGoodsView();
                    }
                    break;
                case 2:
                    // Code 2 supplies both the shown date text and its millisecond value.
                    billDate.setText(data.getExtras().getString("result"));
                    billTimeMillis = data.getExtras().getLong("timelong");
                    break;
                case 3:
                    updateGoodsFromResult(data);
                    break;
                case 4:
                    loadGoodsList(data);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only with no supplier name, no goods rows laid out and no note. Otherwise
        // a dialog asks before the form is thrown away.
        boolean goBack = TextUtils.isEmpty(goodsInOrderName.getText()) &&
                goodsitemlistview.getChildCount() <= 0 &&
                TextUtils.isEmpty(description.getText());
        if (!goBack) {
            CommonDialog dialog = new CommonDialog();
            dialog.setContent(getString(R.string.order_cancel_tip));
            dialog.setCancelText("取消");
            dialog.setOkText("确定");
            dialog.setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int callbackCode, int id) {
                    GoodsInOrderReturnActivity.this.finish();
                }

                @Override
                public void onCancel(int callbackCode, int id) {

                }
            });
            DialogUtil.showDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the outer goodsItems directly on each call, so it shows whatever list that field holds
     * now. The activity makes a new instance after each change instead of notifying this one.
     */
    private class GoodsItemAdapter2 extends BaseAdapter {
        private LayoutInflater inflater;

        GoodsItemAdapter2(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return goodsItems.size();

        }

        @Override
        public Object getItem(int position) {
            return null;

        }

        @Override
        public long getItemId(int position) {
            return 0;

        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A null convertView means no row can be reused, so a new one is inflated with no
            // parent. A non-null one already carries its holder in the tag.
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = inflater.inflate(R.layout.activity_goodsinorderreturnstyle, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.goodsoutname);
                holder.unitText = (TextView) convertView.findViewById(R.id.goodsoutUnit);
                holder.priceText = (TextView) convertView.findViewById(R.id.goodsoutPrice);
                holder.outButton = (Button) convertView.findViewById(R.id.goodsoutbtn);
                holder.outOrderLayout = (LinearLayout) convertView.findViewById(R.id.outorderll);

                holder.outOrderQuantityText = (TextView) convertView.findViewById(R.id.outorderquantity);
                holder.outOrderQuantityHintText = (TextView) convertView.findViewById(R.id.outorderquantity_hint);
                holder.outOrderPriceText = (TextView) convertView.findViewById(R.id.outorderprice);
                holder.deleteText = (TextView) convertView.findViewById(R.id.btn_delete);
                holder.itemView = (LinearLayout) convertView.findViewById(R.id.item_view);
                convertView.setTag(holder);

            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Each reused row is reset to hide the return-detail layout and show unit and price,
            // since a recycled view may carry state from another position.
            holder.outOrderLayout.setVisibility(View.GONE);
            Map<String, String> goodsItem = goodsItems.get(position);
            holder.nameText.setText(goodsItem.get("name"));
            holder.unitText.setText(goodsItem.get("outUnit"));
            holder.unitText.setVisibility(View.VISIBLE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(goodsItem.get("price"));
            if (goodsItems.get(position).containsKey("outorderquantity")) {
                holder.outOrderQuantityText.setText(goodsItem.get("outorderquantity"));
                holder.outOrderPriceText.setText(goodsItem.get("outorderprice"));

            }
            // Tapping a row reopens the selector with the current goodsJson and openList set. Its
            // answer returns under request code 4 and replaces the whole list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(mContext, GoodsitemSelectActivity.class);
                    if (goodsJson != null) {
                        intent.putExtra("goods", goodsJson);
                    }
                    intent.putExtra("comefromgoodsinReturn", true);
                    intent.putExtra("supplierId", supplierId);
                    intent.putExtra("flag", 1025);
                    intent.putExtra("openList", true);
                    startActivityForResult(intent, 4);
                }
            });
            holder.deleteText.setVisibility(View.VISIBLE);
            // Deletes by itemId: every entry with that itemId is dropped from goodsArray,
            // printGoods and goodsJson, while goodsItems loses only the row at this position. A
            // row with no itemId is not removed, but the list and total are still refreshed.
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound. The adapter is
                    // rebuilt after each delete, so the next delete uses fresh positions.
                    Map<String, String> goodsItem = goodsItems.get(position);
                    if (goodsItem.containsKey("itemId")) {
                        String itemIdDel = goodsItem.get("itemId");
                        if (!TextUtils.isEmpty(itemIdDel)) {
                            // Remove the deleted item from every goods list kept for submitting and printing
                            JSONArray washedArray = new JSONArray();
                            if (goodsArray != null) {
                                for (int a = 0; a < goodsArray.length(); ++a) {
                                    try {
                                        JSONObject tempJsonObject = goodsArray.getJSONObject(a);
                                        if (tempJsonObject == null) {
                                            continue;
                                        }
                                        boolean isRemoved = tempJsonObject.has("itemId") && itemIdDel.equals(tempJsonObject.getString("itemId"));
                                        if (!(isRemoved)) {
                                            washedArray.put(tempJsonObject);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                goodsArray = washedArray;
                            }

                            JSONArray washedPrintArray = new JSONArray();
                            if (printGoods != null) {
                                for (int a = 0; a < printGoods.length(); ++a) {
                                    try {
                                        JSONObject tempJsonObject = printGoods.getJSONObject(a);
                                        if (tempJsonObject == null) {
                                            continue;
                                        }
                                        boolean isRemoved = tempJsonObject.has("itemId") && itemIdDel.equals(tempJsonObject.getString("itemId"));
                                        if (!(isRemoved)) {
                                            washedPrintArray.put(tempJsonObject);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                printGoods = washedPrintArray;
                            }

                            // Removed before the count label below is set, so the shown count
                            // already reflects the delete.
                            goodsItems.remove(position);

                            try {
                                // goodsJson is parsed again here rather than reusing goodsArray.
                                // If that parse fails, goodsJson stays as it was, while the other
                                // lists are already filtered.
                                JSONArray dataArray = new JSONArray(goodsJson);
                                JSONArray dstArray = new JSONArray();
                                if (dataArray.length() > 0) {
                                    for (int a = 0; a < dataArray.length(); ++a) {
                                        JSONObject tempJsonObject = dataArray.getJSONObject(a);
                                        if (tempJsonObject == null) {
                                            continue;
                                        }
                                        boolean isRemoved = tempJsonObject.has("itemId") && itemIdDel.equals(tempJsonObject.getString("itemId"));
                                        if (!(isRemoved)) {
                                            dstArray.put(tempJsonObject);
                                        }
                                    }
                                }
                                goodsJson = dstArray.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (goodsItems == null || goodsItems.size() <= 0) {

                        goodsitemll.setVisibility(View.GONE);
                        goodsitemlistview.setVisibility(View.GONE);
                        goodsItemCount.setText("商品");
                    } else {
                        goodsitemll.setVisibility(View.VISIBLE);
                        goodsAdapter = new GoodsItemAdapter2(mContext);
                        goodsitemlistview.setAdapter(goodsAdapter);
                        ListViewUtil.setListViewHeight(goodsitemlistview);
                        goodsItemCount.setText("商品(" + goodsItems.size() + "种)");

                        goodsitemlistview.setVisibility(View.VISIBLE);
                    }

                    // The total is rebuilt from the filtered goodsArray, not from the row maps. An
                    // item whose price or quantity cannot be read counts as 0 × 0. Example: items
                    // 2 × 3 and 5 × 1, with the second deleted, leave a total of 6.
                    totalSum = new BigDecimal("0");
                    for (int i = 0; i < goodsArray.length(); i++) {
                        String returnPrice = "0";
                        String returnQuantity = "0";
                        try {
                            JSONObject jsonGoods = goodsArray.getJSONObject(i);
                            returnPrice = TextHelper.formatUpTo2Decimals(jsonGoods.get("price").toString());
                            returnQuantity = TextHelper.formatUpTo4Decimals(jsonGoods.get("quantity").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        totalSum = totalSum.add(new BigDecimal(returnPrice).multiply(new BigDecimal(returnQuantity)));
                    }
                    totalAmount.setText(TextHelper.formatTwoDecimals(totalSum.toString()) + " 元");


                }
            });
            holder.outButton.setTag(position);
            return convertView;
        }

    }

    /**
     * Holds one row's child views, so a recycled row skips repeated findViewById calls.
     */
    public final class ItemViewHolder {
        TextView nameText;
        TextView unitText;
        TextView priceText;
        Button outButton;
        LinearLayout outOrderLayout;
        TextView outOrderQuantityText;
        TextView outOrderQuantityHintText;
        TextView outOrderPriceText;
        TextView deleteText;
        LinearLayout itemView;

    }

    /**
     * Add-goods and select-goods share one path. A supplier must be shown first, and the selector
     * gets the current goodsJson and supplierId; its answer under code 4 replaces the list. The
     * print toggle also reaches here but matches no case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_goods:
            case R.id.select_goodsitem:

                if (goodsInOrderName.getText().toString().equals("")) {
                    ErrorMessageHelper.showToast(mContext, "请先选择供应商");
                } else {
                    Intent intentAdd = new Intent(mContext, GoodsitemSelectActivity.class);
                    if (goodsJson != null) {
                        intentAdd.putExtra("goods", goodsJson);
                    }
                    intentAdd.putExtra("comefromgoodsinReturn", true);
                    intentAdd.putExtra("supplierId", supplierId);
                    intentAdd.putExtra("flag", 1025);
                    startActivityForResult(intentAdd, 4);
                }
                break;
        }
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind fills the fields, and
     * bindListeners needs those fields. The bill date starts at now, shown to the minute while
     * billTimeMillis keeps the full value. The print toggle starts from the saved setting.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_in_orderreturn);
        ButterKnife.bind(this);
        bindListeners();
        Calendar calendar = Calendar.getInstance();
        billDate.setText(TimeFormats.minuteFormat.format(calendar.getTime()));
        billTimeMillis = calendar.getTimeInMillis();
        printtogglebtn.setChecked(AppConfig.printEnabled);
    }
}
