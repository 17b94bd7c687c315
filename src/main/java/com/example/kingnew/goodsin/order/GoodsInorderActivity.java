/*
 * Builds and saves a goods-in order: the user picks a supplier and goods, adjusts the discount and
 * payment, submits, and can print a Bluetooth receipt. Goods come either from order JSON passed in
 * the launching intent or from the goods-selection screen's result. Each source is turned into
 * three parallel forms that must stay in step: orderGoodsArray for submission, printGoodsArray for
 * the receipt and goodsDisplayList for the list rows. goodsJson keeps the raw list to hand back to
 * the picker. refreshGoodsView recomputes totalAmount from orderGoodsArray, and text watchers then
 * chain the total, bill, payment, change and credit fields. Saving runs submitOrder inside a
 * LoadingTask, reports through the shared errorMessage field, and on success finishes, printing
 * first when the print toggle is on.
 */
package com.example.kingnew.goodsin.order;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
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
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the bound views, the order's goods in three parallel collections, and the amount state.
 * The bound fields are package-visible so the binder in this package can assign them.
 */
@SuppressLint("SetTextI18n")
public class GoodsInorderActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_btn)
    Button backBtn;//返回按钮
    @Bind(R.id.goodsitemlistbtn)
    Button goodsItemlistBtn;//返回按钮
    @Bind(R.id.supplier_name)
    TextView supplierNameTv;//供应商姓名
    @Bind(R.id.supplier_go)
    ImageView supplierGoIv;//供应商选择图标
    @Bind(R.id.supplierll)
    LinearLayout supplierLl;//供应商选择布局
    @Bind(R.id.goodsitemselect)
    TextView goodsitemselectTv;//商品选择按钮
    @Bind(R.id.tv_goods_categories)
    TextView goodsCategoriesTv;//商品种类
    @Bind(R.id.goodsitemselectview)
    ImageView goodsitemselectIv;//商品选择图标
    @Bind(R.id.goodsSelectll)
    LinearLayout goodsSelectLl;//选择商品行布局
    @Bind(R.id.goodsitemlistview)
    ListView goodsitemLv;//选择商品列表
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemLl;//已选商品布局
    @Bind(R.id.totalAmount)
    TextView totalAmountTv;//总金额
    @Bind(R.id.offsetAmount)
    TextView offsetAmountTv;//抵欠款
    @Bind(R.id.offsetAmounttooglebtn)
    ToggleButton offsetAmountTb;//抵欠款切换开关
    @Bind(R.id.offsetAmountll)
    LinearLayout offsetAmountLl;//抵欠款布局
    @Bind(R.id.discountAmount)
    ClearableEditText discountAmountEt;//折扣
    @Bind(R.id.billAmount)
    TextView billAmountTv;//账单金额
    @Bind(R.id.spinnerbillType)
    Spinner billTypeSpinner;//账单类型
    @Bind(R.id.actualAmount)
    ClearableEditText actualAmountEt;//实际付款
    @Bind(R.id.actualAmountll)
    LinearLayout actualAmountLl;//实际付款布局
    @Bind(R.id.giveChangeAmount)
    TextView giveChangeAmountTv;//找零
    @Bind(R.id.giveChangeAmountll)
    LinearLayout giveChangeAmountLl;//找零布局
    @Bind(R.id.creditAmount)
    TextView creditAmountTv;//欠款
    @Bind(R.id.creditAmountll)
    LinearLayout creditAmountLl;//欠款金额布局
    @Bind(R.id.add_goods_by_scan)
    ImageView addGoodsByScanIv;//扫码
    @Bind(R.id.add_goods)
    TextView addGoodsTv;//新增商品
    @Bind(R.id.remarks_content)
    ClearableEditText remarksContentEt;//备注
    @Bind(R.id.remarks)
    LinearLayout remarksLl;
    @Bind(R.id.outorderbilldate)
    TextView outorderbilldateTv;//日期
    @Bind(R.id.outorderbilldateview)
    ImageView outorderbilldateviewIv;//日期视图
    @Bind(R.id.goodsitemsave)
    Button goodsitemsaveBtn;//保存按钮
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;//打印开关

    /**
     * Filled in initBillTypeAndDate. The selected position plus one is sent as billType on save,
     * so the order of the three names fixes the codes 1, 2 and 3.
     */
    private List<String> billTypeNames;//账单类型名称
    private ArrayAdapter<String> billTypeAdapter;//账单类型适配器
    /**
     * Beans from the intent or from the picker result. Deleting a row removes matching beans here
     * by itemId, and on save each bean still listed is written back as an opening-period item.
     */
    private List<GoodsItemBean> selectedGoodsList;//选择商品列表
    /**
     * Raw goods JSON array text from the last source. It is passed back to the picker, and a row
     * delete prunes it by itemId, so it must stay in step with the display rows.
     */
    private String goodsJson;//商品
    private SimpleAdapter goodsAdapter;//商品adapter
    /**
     * Subtracted after the discount in the amount watchers and sent as offsetAmount on save. Every
     * use passes it to new BigDecimal, so it must always hold a parseable number.
     */
    private String offsetAmountText="0";//输入的抵欠款
    /**
     * One map per row. The keys name, inUnit and price match the SimpleAdapter's from array;
     * itemId is kept as well so a row delete can find the same goods in the other collections.
     */
    private List<Map<String, String>> goodsDisplayList=new ArrayList<>();//listview的数据源
    private String supplierId;//供应商id
    /**
     * Sum of price times quantity over orderGoodsArray. refreshGoodsView rebuilds it from zero,
     * the amount watchers read it, and it is sent both with the order and on the receipt.
     */
    private BigDecimal totalAmount = new BigDecimal("0");//总金额
    /**
     * Submission form of each line: unit, itemId, price, quantity and type 2. If it is empty,
     * submitOrder refuses to save.
     */
    private JSONArray orderGoodsArray = new JSONArray();//订单商品
    private JSONArray printGoodsArray = new JSONArray();//打印商品
    private String errorMessage;
    /**
     * Built in submitOrder only after the order request returns. printReceipt reads billDate,
     * supplierName, totalAmount, description and printgoods from it.
     */
    private JSONObject printJson;//打印对象
    private JSONObject orderInfo = null;//采购单对象
    /**
     * Milliseconds of the time shown in the date field. It is sent and printed as whole seconds by
     * integer division, so 123456789 ms becomes 123456.
     */
    private long orderTimeMillis;//日期时间戳


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsinorder);
        ButterKnife.bind(this);
        // Listeners attach before any goods are loaded, so the goods loaded next already drive the
        // bill, payment and credit fields through the watcher chain. The watcher fields exist at
        // this point because field initializers run before onCreate.
        bindClickListeners();
        loadIntentExtras();
        initBillTypeAndDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads two optional extras independently, so an intent may carry either, both or neither of
     * them. Malformed order JSON is printed and ignored, which leaves the screen without goods.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("selectedList")) {
            selectedGoodsList = (List<GoodsItemBean>) getIntent().getSerializableExtra("selectedList");
        }

        // Order JSON passed in by the caller: it sets the supplier and fills all three goods
        // collections.
        if (intent.getStringExtra("getgoodsinmes") != null) { //采购单过来
            try {
                String getGoodsInfoString = intent.getStringExtra("getgoodsinmes");
                orderInfo = new JSONObject(getGoodsInfoString);
                loadSupplierOrder();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取采购的商品
     */
    private void loadSupplierOrder() {
        // Needs supplierName, supplierId and goods in orderInfo. Each goods entry needs
        // primaryUnit, itemId, price, quantity, packingQuantity, accessoryUnit and goodsName or
        // goodsname. A missing key throws and stops the loop: rows built so far remain, but
        // refreshGoodsView is skipped.
        try {
            supplierNameTv.setText(orderInfo.getString("supplierName"));
            supplierId = orderInfo.getString("supplierId");

            // Resets the submission and receipt arrays and the total. goodsDisplayList is appended
            // to as it is, and it is still empty when this runs from onCreate.
            orderGoodsArray = new JSONArray();
            printGoodsArray = new JSONArray();
            totalAmount = new BigDecimal("0");

            goodsJson = orderInfo.getString("goods");
            JSONArray goodsJsonArray = new JSONArray(goodsJson);
            for (int i = 0; i < goodsJsonArray.length(); i++) {
                JSONObject goodsJson = new JSONObject(goodsJsonArray.get(i).toString());

                // Entries may spell the name key in lower case. Copying it to goodsName lets the
                // rest of the loop read one key; when both keys exist, the lower-case value wins.
                if (goodsJson.has("goodsname")) {
                    goodsJson.put("goodsName", goodsJson.getString("goodsname"));
                }

                JSONObject orderGoods = new JSONObject();
                // For these goods the unit is the primary unit. Price and quantity go through the
                // same formatters used for the row text, so the total later rebuilt from this
                // array agrees with the row subtotals.
                orderGoods.put("inUnit", goodsJson.get("primaryUnit").toString());//单位
                orderGoods.put("itemId", goodsJson.get("itemId").toString());//货号
                orderGoods.put("price", TextHelper.formatUpTo2Decimals(goodsJson.get("price").toString()));//单价
                orderGoods.put("quantity", TextHelper.formatUpTo4Decimals(goodsJson.get("quantity").toString()));//数量
                orderGoods.put("type", 2);//商品类型
                orderGoodsArray.put(orderGoods);

                // orderGoods is already in orderGoodsArray. The keys added from here on go into
                // that same object before it is also put into printGoodsArray, so both arrays list
                // the same entries.
                orderGoods.put("bagSale", false);//是否袋装
                orderGoods.put("goodsName", goodsJson.get("goodsName").toString());//商品名称
                orderGoods.put("outUnit", goodsJson.get("primaryUnit").toString());//单位
                orderGoods.put("accessoryUnit", goodsJson.get("accessoryUnit").toString());//辅助单位
                orderGoods.put("primaryUnit", goodsJson.get("primaryUnit").toString());//单位
                orderGoods.put("packingQuantity", goodsJson.get("packingQuantity").toString());//单位包装量
                printGoodsArray.put(orderGoods);


                Map<String, String> printGoods = new HashMap<>();
                printGoods.put("itemId", goodsJson.getString("itemId"));//货号
                String quantity = TextHelper.formatUpTo4Decimals(goodsJson.get("quantity").toString());//数量
                String price = TextHelper.formatUpTo2Decimals(goodsJson.get("price").toString());//单价
                String goodsInfo;
                // With no packing quantity, the row shows the price times the quantity, and the
                // name carries the primary unit in brackets when one exists. With a packing
                // quantity, the row shows price per primary unit times the quantity and unit, and
                // the name carries the packing. For example, name Seed with 20, kg and bag gives
                // Seed(20 kg/bag).
                if (goodsJson.get("packingQuantity").toString().equals("")) {
                    goodsInfo = price + " 元 × " + quantity;
                    printGoods.put("inUnit", goodsInfo);
                    // The subtotal is price times quantity, formatted to two decimals; price 12.5
                    // and quantity 3 give 37.5 before formatting.
                    printGoods.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");//小计
                    if (goodsJson.get("primaryUnit").toString().equals("")) {
                        printGoods.put("name", goodsJson.get("goodsName").toString());//商品名称
                    } else {
                        printGoods.put("name", goodsJson.get("goodsName").toString() + "(" + goodsJson.get("primaryUnit").toString() + ")");//商品名称+单位
                    }
                } else {
                    goodsInfo = price + " 元/" + goodsJson.get("primaryUnit").toString() + " × " + quantity + " " + goodsJson.get("primaryUnit").toString();
                    printGoods.put("inUnit", goodsInfo);
                    printGoods.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");//小计
                    printGoods.put("name", goodsJson.get("goodsName").toString() + "(" + goodsJson.get("packingQuantity").toString() + " " + goodsJson.get("accessoryUnit").toString() + "/" + goodsJson.get("primaryUnit").toString() + ")");//商品名称
                }
                // This running total is replaced when refreshGoodsView recomputes it from
                // orderGoodsArray, using the same formatted price and quantity.
                totalAmount = totalAmount.add(new BigDecimal(price).multiply(new BigDecimal(quantity)));//总金额 = 总金额+购进金额

                goodsDisplayList.add(printGoods);
            }
            refreshGoodsView();//商品列表
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three names are positions 0 to 2: cash settlement, partial credit and full credit.
     * billTypeSelectListener and the billType sent on save both rely on this order.
     */
    private void initBillTypeAndDate() {
        billTypeNames = new ArrayList<>();
        billTypeNames.add("现金结算");
        billTypeNames.add("部分赊账");
        billTypeNames.add("全部赊账");

        billTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, billTypeNames);
        billTypeAdapter.setDropDownViewResource(R.layout.drop_down_item);
        billTypeSpinner.setAdapter(billTypeAdapter);

        // The shown text and the stored millis come from the same Calendar reading, so the
        // displayed minute matches the submitted seconds.
        final Calendar c = Calendar.getInstance();
        outorderbilldateTv.setText(TimeFormats.minuteFormat.format(c.getTime()));

        orderTimeMillis = c.getTimeInMillis();

        // The toggle starts from the app-wide print setting. After a save, the flow reads the
        // toggle itself, not the setting.
        printtogglebtn.setChecked(AppConfig.printEnabled);
    }

    private void bindClickListeners() {
        backBtn.setOnClickListener(this);
        goodsItemlistBtn.setOnClickListener(this);
        addGoodsTv.setOnClickListener(this);
        addGoodsByScanIv.setOnClickListener(this);
        supplierLl.setOnClickListener(this);
        outorderbilldateTv.setOnClickListener(this);
        goodsSelectLl.setOnClickListener(this);
        goodsitemsaveBtn.setOnClickListener(this);
        printtogglebtn.setOnClickListener(this);

        // The watchers form a chain. Setting totalAmountTv recomputes billAmountTv, which resets
        // actualAmountEt, which updates the change or credit amount. Because of this, any setText
        // on these fields re-enters the next watcher before it returns.
        discountAmountEt.addTextChangedListener(discountTextWatcher);
        actualAmountEt.addTextChangedListener(actualAmountTextWatcher);
        billTypeSpinner.setOnItemSelectedListener(billTypeSelectListener);
        totalAmountTv.addTextChangedListener(totalAmountTextWatcher);
        billAmountTv.addTextChangedListener(billAmountTextWatcher);
    }

    /**
     * 保存采购单
     */
    private void submitOrder() {
        // Reports only through errorMessage: it stays empty on success and holds the toast text
        // otherwise, and onPostExecute reads it and then clears it. The two validation failures
        // set the message without throwing, so nothing is sent and printJson is not built.
        try {
            if (supplierNameTv.getText().toString().equals("")) {
                errorMessage = "请选择供应商";
            } else if (orderGoodsArray.length() == 0) {
                errorMessage = "请选择商品";
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupId", AppConfig.groupId);
                jsonObject.put("supplierId", supplierId);
                jsonObject.put("supplierName", supplierNameTv.getText().toString());
                jsonObject.put("totalAmount", totalAmount);
                // Parsing the displayed bill text throws if it is not a number. The exception
                // lands in the catch below and is reported as an error.
                jsonObject.put("billAmount", new BigDecimal(billAmountTv.getText().toString()));
                // Spinner position plus one: cash is 1, partial credit is 2 and full credit is 3.
                jsonObject.put("billType", billTypeSpinner.getSelectedItemPosition() + 1);
                // Milliseconds divided down to seconds; the receipt's billDate below uses the same
                // unit.
                jsonObject.put("orderDate", orderTimeMillis / 1000);
                jsonObject.put("offsetAmount", new BigDecimal(offsetAmountText));//抵欠款
                jsonObject.put("creditAmount", new BigDecimal(creditAmountTv.getText().toString()));
                jsonObject.put("payableAmount", new BigDecimal(billAmountTv.getText().toString()));
                jsonObject.put("orderStatus", 1);//订单状态
                jsonObject.put("description", remarksContentEt.getText().toString());
                // The goods go as a JSON string inside the request object, not as a nested array.
                jsonObject.put("goods", orderGoodsArray.toString());
                jsonObject.put("serviceContext", "{}");

                // If this call throws, nothing after it runs: printJson is not rebuilt, the
                // opening-period updates are skipped, and the catch turns the exception message
                // into errorMessage.
                AppConfig.apiClient.invoke("goodsinorder", "add-goods-in-order-with-app", jsonObject);

                printJson = new JSONObject();
                printJson.put("supplierName", supplierNameTv.getText().toString());
                printJson.put("totalAmount", totalAmount);
                printJson.put("billType", 1);
                printJson.put("billDate", orderTimeMillis / 1000);
                printJson.put("description", remarksContentEt.getText().toString());
                printJson.put("printgoods", printGoodsArray.toString());//打印的商品


                // 期初进货操作
                if (!CollectionUtils.isEmpty(selectedGoodsList)) {
                    // Each bean still listed gets its choice count raised by 10 and is marked as
                    // opening period before being written back; a count of 3 becomes 13. This runs
                    // only after the order request has returned.
                    DataManager manager = DataManager.getInstance(mContext);
                    for (GoodsItemBean itemBean : selectedGoodsList) {
                        itemBean.setChoiceNum(itemBean.getChoiceNum() + 10);
                        itemBean.setBeginningOfPeriod("true");//"是"期初
                        manager.updateGoods(itemBean);
                    }
                }
            }
        } catch (Exception e) {
            // The helper's generic request-failure text is replaced by the save-failed text. Any
            // other message from the helper is shown as it is.
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), this);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "保存失败";
            }
        }
    }

    /**
     * Printing starts only after the location permission is granted; a denial only shows a toast.
     * Either way the screen then finishes.
     */
    private void requestBluetoothPermission(){
        String[] permissions = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION};
        // The callback, not this method, decides when the screen finishes, so a caller must not
        // call finish itself afterwards.
        requestAppPermissions(permissions, new PermissionCallback() {
            @Override
            public void onGranted() {
                // finish follows printBill even when printing stops early and opens the Bluetooth
                // settings.
                printBill();
                finish();
            }

            @Override
            public void onDenied(List<String> permissions) {
                ErrorMessageHelper.showToast(mContext,"权限被拒绝");
                finish();
            }
        });
    }

    /**
     * 打印订单
     */
    private void printBill() {
        // Records the print event with the statistics agent before any check, so the event is
        // logged even when printing stops early.
        MobclickAgent.onEvent(mContext, "050301");
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        // Each failed precondition shows a toast, opens the printer settings and returns. The
        // preconditions are, in order: Bluetooth on, a saved printer address, and a successful
        // connection.
        if (!bluetoothAdapter.isEnabled()) {
            ErrorMessageHelper.showToast(mContext,"您尚未连接蓝牙打印机");
            BluetoothPrinter.openSettings(this, false);
            return;
        }

        if (TextUtils.isEmpty(AppConfig.printerAddress)) {
            ErrorMessageHelper.showToast(mContext,"请先在设置中连接打印机");
            BluetoothPrinter.openSettings(this, false);
            return;
        }

        // A new printer object is created for each print and kept in the field so printReceipt can
        // use it. connect is the reachability test.
        printer = new BluetoothPrinter(this, AppConfig.printerAddress);
        // 这里测试下蓝牙是否连通。
        if (!printer.connect()) {
            ErrorMessageHelper.showToast(mContext,
                    "蓝牙打印机连接失败");
            BluetoothPrinter.openSettings(this, false);

        } else {
            printReceipt();
        }
    }

    /**
     * Set by printBill just before printReceipt; printReceipt expects it to be connected.
     */
    private BluetoothPrinter printer = null;

    /**
     * Recreated at the start of each receipt and again after the title is sent, so the title and
     * the body go out in separate printText calls.
     */
    private StringBuffer printBuffer = null;

    /**
     * 生成并打印单据内容
     */
    public String printReceipt() {
        // The title is printed alone between command codes, then the buffer is cleared. The other
        // sections are appended to one buffer and sent in a single printText at the end. Any
        // exception, such as a missing printJson key, shows a toast and returns the text gathered
        // so far, after the title may already have printed.
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();
            // A printSize of 1 uses the second centering helper and a different set of command
            // codes around the title; any other value uses the first helper and codes.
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

            // billDate is stored in seconds, so it is multiplied back to milliseconds for Date.
            Date date = new Date(printJson.getLong("billDate")*1000);
            receiptBuilder.appendLine("开单日期:"+TimeFormats.minuteFormat.format(date), printBuffer);
            receiptBuilder.appendLine("开单人:"+AppConfig.userName, printBuffer);

            receiptBuilder.appendCentered("供应商信息", true, printBuffer);
            receiptBuilder.appendLine("供应商名称:" + printJson.getString("supplierName"), printBuffer);

            receiptBuilder.appendCentered("商品信息", true, printBuffer);
            receiptBuilder.appendHeader(false, printBuffer);
            receiptBuilder.appendSeparator(true, printBuffer);

            // printgoods is the printGoodsArray text saved in submitOrder, passed on unchanged.
            receiptBuilder.appendOrderItems(printBuffer, printJson.get("printgoods").toString(), false, false);
            receiptBuilder.appendSeparator(true, printBuffer);

            receiptBuilder.appendAdaptive("总金额:"+ TextHelper.formatTwoDecimals(printJson.getString("totalAmount"))+" 元", printBuffer);

            // The remark section is printed only when the description is not empty.
            if (!printJson.getString("description").equals("")) {
                receiptBuilder.appendCentered("备注", true, printBuffer);
                receiptBuilder.appendLine(printJson.getString("description"), printBuffer);
            }

            receiptBuilder.appendCentered("店铺信息", true, printBuffer);
            receiptBuilder.appendLine("店名:"+AppConfig.storeName, printBuffer);
            receiptBuilder.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
            receiptBuilder.appendLine("地址:" + AppConfig.storeAddress, printBuffer);

            receiptBuilder.appendCentered(getString(R.string.print_tips), false, printBuffer);
            receiptBuilder.appendNewlines(4, printBuffer);

            printer.printText(printBuffer.toString());
        } catch (Exception e) {
            Log.d("asmith", "e " + e.getMessage());
            e.printStackTrace();
            ErrorMessageHelper.showToast(mContext, "打印失败");
        }

        return printBuffer.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when the other screen was cancelled or returned no data. Request
        // code 1 comes from the supplier click in onClick, and 3 from openGoodsSelect.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    supplierNameTv.setText(data.getExtras().getString("storeUserName"));
                    supplierId = data.getExtras().getString("supplierId");
                    break;
                case 3:
                    handleSelectedGoods(data);
                    break;
            }
        }
    }

    /**
     * Replaces the current goods entirely with the returned selection; nothing is merged. The row
     * key is "goodsname" only.
     */
    private void handleSelectedGoods(Intent data) {
        if (data.hasExtra("goods")) {
            try {
                selectedGoodsList = (List<GoodsItemBean>)data.getSerializableExtra("selectedList");

                // All three collections and goodsJson are rebuilt from the returned goods JSON.
                // Rows deleted earlier stay gone only if the returned goods leave them out.
                orderGoodsArray=new JSONArray();
                goodsDisplayList=new ArrayList<>();
                goodsJson = data.getExtras().getString("goods");
                Log.d("jdoe", "goods: " + goodsJson);
                JSONArray goodsJsonArray = new JSONArray(goodsJson);

                printGoodsArray = new JSONArray();
                for (int i = 0; i < goodsJsonArray.length(); i++) {
                    JSONObject goodsJson = new JSONObject(goodsJsonArray.get(i).toString());
                    JSONObject orderGoods = new JSONObject();

                    // Here the unit in both forms is the picker's outUnit. The quantity goes into
                    // the order form as received, while the row text uses the four-decimal format.
                    orderGoods.put("bagSale", goodsJson.get("bagSale").toString());//是否袋装
                    orderGoods.put("itemId", goodsJson.get("itemId").toString());//货号
                    orderGoods.put("inUnit", goodsJson.get("outUnit").toString());//单位
                    orderGoods.put("price", TextHelper.formatUpTo2Decimals(goodsJson.get("price").toString()));//单价
                    orderGoods.put("quantity", goodsJson.get("quantity").toString());//数量
                    orderGoods.put("type", 2);//商品类型
                    orderGoodsArray.put(orderGoods);

                    // As in loadSupplierOrder, these keys are added to the object already in
                    // orderGoodsArray before it joins printGoodsArray.
                    orderGoods.put("goodsName", goodsJson.get("goodsname").toString());//商品名称
                    orderGoods.put("outUnit", goodsJson.get("outUnit").toString());//单位
                    orderGoods.put("accessoryUnit", goodsJson.get("accessoryUnit").toString());//辅助单位
                    orderGoods.put("primaryUnit", goodsJson.get("primaryUnit").toString());//单位
                    orderGoods.put("packingQuantity", goodsJson.get("packingQuantity").toString());//单位包装量
                    printGoodsArray.put(orderGoods);


                    Map<String, String> printGoods= new HashMap<>();
                    printGoods.put("itemId", orderGoods.getString("itemId"));//货号
                    String quantity = TextHelper.formatUpTo4Decimals(goodsJson.get("quantity").toString());//数量
                    String price = TextHelper.formatUpTo2Decimals(goodsJson.get("price").toString());//单价
                    String goodsInfo;
                    // The row rules are the same as in loadSupplierOrder, except that the packed
                    // case uses outUnit and puts no space between the quantity and the trailing
                    // unit.
                    if (goodsJson.get("packingQuantity").toString().equals("")) {
                        goodsInfo = price + " 元 × " + quantity;
                        printGoods.put("inUnit",goodsInfo);
                        printGoods.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString())+" 元");//小计
                        if (goodsJson.get("primaryUnit").toString().equals("")) {
                            printGoods.put("name", goodsJson.get("goodsname").toString());//商品名称
                        } else {
                            printGoods.put("name", goodsJson.get("goodsname").toString() + "(" + goodsJson.get("primaryUnit").toString() +")");//商品名称+单位
                        }
                    } else {
                        goodsInfo = price + " 元/" + goodsJson.get("outUnit").toString() + " × " + quantity + goodsJson.get("outUnit").toString();
                        printGoods.put("inUnit",goodsInfo);
                        printGoods.put("price", "小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString())+" 元");//小计
                        printGoods.put("name", goodsJson.get("goodsname").toString() + "(" + goodsJson.get("packingQuantity").toString() + " " + goodsJson.get("accessoryUnit").toString() + "/" + goodsJson.get("primaryUnit").toString()+")");//商品名称+购进量
                    }
                    goodsDisplayList.add(printGoods);
                }
                Log.d("jdoe", "printGoods: " + printGoodsArray);
                refreshGoodsView();//商品列表
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 刷新订货的商品
    private void refreshGoodsView(){
        //设置选择商品按钮的标题
        if (goodsDisplayList != null && goodsDisplayList.size() > 0) {
            // The heading counts rows, so three rows show the count 3 in brackets; with no rows it
            // shows the plain heading.
            goodsCategoriesTv.setText("商品（" + goodsDisplayList.size() + "种）");
        } else {
            goodsCategoriesTv.setText("商品");
        }
        // The total is rebuilt from zero on every call, replacing any running total set by the
        // loaders.
        totalAmount = new BigDecimal("0");
        if(goodsDisplayList.size()>0) {
            goodsitemLl.setVisibility(View.VISIBLE);
            // A new adapter is built on every refresh. Each row's position, captured as final in
            // getView, therefore indexes the current goodsDisplayList, and each delete triggers
            // another refresh before an old position could be used again.
            goodsAdapter = new SimpleAdapter(this, goodsDisplayList, R.layout.activity_goodsoutaddliststyle,
                    new String[]{"name", "inUnit", "price"}, new int[]{R.id.goodsoutname,
                    R.id.goodsoutUnit, R.id.goodsoutPrice}
            ) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    View item = super.getView(position, convertView, parent);

                    // 为item设置点击事件
                    View container = item.findViewById(R.id.item_view);
                    // Tapping a row reopens the picker with its list open instead of the scan
                    // area.
                    container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openGoodsSelect(false, true);
                        }
                    });


                    // 为item的删除按钮设置点击事件,删除item
                    View deleteBtn = item.findViewById(R.id.btn_delete);
                    // The delete view is optional in the row layout; when it is present, it is
                    // shown and removes the goods by itemId.
                    if (deleteBtn != null) {
                        deleteBtn.setVisibility(View.VISIBLE);
                        deleteBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Removal goes by itemId in the bean list, both JSON arrays and
                                // goodsJson, so every entry with that id is removed there. Only
                                // the tapped row is removed from goodsDisplayList. A row with no
                                // itemId, or an empty one, does nothing.
                                Map<String, String> map = goodsDisplayList.get(position);
                                if (map.containsKey("itemId")) {
                                    String itemId = map.get("itemId");

                                    if (!TextUtils.isEmpty(itemId)) {

                                        if (selectedGoodsList != null) {
                                            Iterator<GoodsItemBean> iterator = selectedGoodsList.iterator();
                                            while (iterator.hasNext()) {
                                                GoodsItemBean itemBean = iterator.next();
                                                if (itemBean != null && itemId.equals(itemBean.getItemId())) {
                                                    iterator.remove();
                                                }
                                            }
                                        }

                                        // The array is rebuilt by copying only the entries to
                                        // keep. An entry that fails to read is dropped as well.
                                        JSONArray tempGoodsJson = new JSONArray();
                                        if (orderGoodsArray != null) {
                                            for (int k = 0; k < orderGoodsArray.length(); k++) {
                                                try {
                                                    JSONObject tmp = orderGoodsArray.getJSONObject(k);
                                                    if (tmp != null) {
                                                        boolean isDel = false;
                                                        if (tmp.has("itemId") && itemId.equals(tmp.getString("itemId"))) {
                                                            isDel = true;
                                                        }
                                                        if (!isDel) {
                                                            tempGoodsJson.put(tmp);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            orderGoodsArray = tempGoodsJson;
                                        }

                                        JSONArray temPrintGoodsJson = new JSONArray();
                                        if (printGoodsArray != null) {
                                            for (int k = 0; k < printGoodsArray.length(); k++) {
                                                try {
                                                    JSONObject tmp = printGoodsArray.getJSONObject(k);
                                                    if (tmp != null) {
                                                        boolean isDel = false;
                                                        if (tmp.has("itemId") && itemId.equals(tmp.getString("itemId"))) {
                                                            isDel = true;
                                                        }
                                                        if (!isDel) {
                                                            temPrintGoodsJson.put(tmp);
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            printGoodsArray = temPrintGoodsJson;
                                        }

                                        // The tapped position is removed after the arrays are
                                        // filtered, and it must be removed before refreshGoodsView
                                        // rebuilds the adapter from this list.
                                        goodsDisplayList.remove(position);

                                        try {
                                            // goodsJson is pruned too, so the goods passed to the
                                            // picker next time no longer include this item. If
                                            // goodsJson cannot be parsed, it is left unchanged.
                                            JSONArray goodsOrignalJsonArray = new JSONArray(goodsJson);
                                            JSONArray tempOrignalJsonArray = new JSONArray();
                                            if (goodsOrignalJsonArray.length() > 0) {
                                                for (int k = 0; k < goodsOrignalJsonArray.length(); k++) {
                                                    JSONObject tmp = goodsOrignalJsonArray.getJSONObject(k);
                                                    if (tmp != null) {
                                                        boolean isDel = false;
                                                        if (tmp.has("itemId")) {
                                                            if (itemId.equals(tmp.getString("itemId"))) {
                                                                isDel = true;
                                                            }
                                                        }
                                                        if (!isDel) {
                                                            tempOrignalJsonArray.put(tmp);
                                                        }
                                                    }
                                                }
                                            }
                                            goodsJson = tempOrignalJsonArray.toString();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        refreshGoodsView();
                                    }
                                }
                            }
                        });
                    }


                    return item;
                }
            };

            // Entries that lack price or quantity, or fail to read, add nothing. Rows of 12.5 × 3
            // and 2 × 4 give 37.5 + 8 = 45.5.
            if (orderGoodsArray != null && orderGoodsArray.length() > 0) {
                for (int index = 0; index < orderGoodsArray.length(); index++) {
                    try {
                        JSONObject item = orderGoodsArray.getJSONObject(index);
                        if (item != null && item.has("price") && item.has("quantity")) {
                            BigDecimal price = new BigDecimal(item.getString("price"));
                            BigDecimal quantity = new BigDecimal(item.getString("quantity"));
                            totalAmount = totalAmount.add(price.multiply(quantity));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            goodsitemLv.setAdapter(goodsAdapter);//设置adapter
            ListViewUtil.setListViewHeight(goodsitemLv);
        }else{
            goodsitemLl.setVisibility(View.GONE);
        }
        // Setting this text first fires totalAmountTextWatcher, which sets the bill and payment
        // with the offset included. The lines below then set both again from the total minus the
        // discount.
        totalAmountTv.setText(TextHelper.formatTwoDecimals(totalAmount.toString())+" 元");
        // An empty discount, or a lone dot, counts as zero. A total of 100 with a discount of 15
        // puts 85, formatted to two decimals, in both the bill and the payment.
        if (discountAmountEt.getText().toString().equals("") || discountAmountEt.getText().toString().equals(".")) {
            billAmountTv.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal("0")).toString()));
            actualAmountEt.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal("0")).toString()));
        } else {
            billAmountTv.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal(discountAmountEt.getText().toString())).toString()));
            actualAmountEt.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal(discountAmountEt.getText().toString())).toString()));
        }

        //账单金额不能小于0
        if (new BigDecimal(billAmountTv.getText().toString()).compareTo(new BigDecimal(0)) < 0) {
            // A discount larger than the total would leave a negative bill, for example 10 − 15 =
            // −5, so the bill is forced to 0.
            billAmountTv.setText("0");
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving always asks for confirmation first, and only confirm finishes the screen. The
        // system back key and both header buttons share this path.
        CommonDialog commonDialog = new CommonDialog();
        commonDialog.setContent(getString(R.string.order_cancel_tip));
        commonDialog.setCancelText("取消");
        commonDialog.setOkText("确定");
        commonDialog.setCallback(new CommonDialog.DialogCallback() {
            @Override
            public void onConfirm(int requestCode, int flag) {
                GoodsInorderActivity.this.finish();
            }

            @Override
            public void onCancel(int requestCode, int flag) {

            }
        });

        DialogUtil.showDialog(getSupportFragmentManager(),commonDialog,CommonDialog.TAG2);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
            case R.id.goodsitemlistbtn:
                onBackPressed();
                break;
            case R.id.add_goods:  //新增商品
            case R.id.goodsSelectll:
                openGoodsSelect(false, false);
                break;
            // Opens the supplier list and asks it to finish after a choice. Request code 1 brings
            // the name and id back through onActivityResult.
            case R.id.supplierll:
                Intent intent = new Intent(this, SupplierListActivity.class);
                intent.putExtra("comefromgoodsinorder", true);
                intent.putExtra("finishAfterChoose", true);
                startActivityForResult(intent, 1);
                break;
            // Scan, add and select all open the same picker; they differ only in whether its scan
            // area shows.
            case R.id.add_goods_by_scan:
                openGoodsSelect(true, false);
                break;
            case R.id.goodsitemsave://提交订单
                MobclickAgent.onEvent(mContext, "050302");
                // The button stays disabled while the task runs, so repeated taps cannot submit
                // twice; onPostExecute enables it again.
                goodsitemsaveBtn.setEnabled(false);
                new LoadingTask(this){
                    @Override
                    protected Object doInBackground(Object... params) {
                        submitOrder();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        super.onPostExecute(result);
                        goodsitemsaveBtn.setEnabled(true);
                        // errorMessage is shared with submitOrder, and an empty value means
                        // success. It is cleared after the toast so the next attempt starts fresh.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ErrorMessageHelper.showToast(GoodsInorderActivity.this, errorMessage);
                            errorMessage = null;
                        } else {
                            final Intent intent = new Intent();
                            intent.putExtra("issuccess", true);
                            setResult(Activity.RESULT_OK, intent);

                            ErrorMessageHelper.showToast(GoodsInorderActivity.this, "开单成功");
                            // The screen finishes once the print flow, through the permission
                            // callback, is done.
                            if (printtogglebtn.getVisibility() == View.VISIBLE && printtogglebtn.isChecked()) {//打印订单
                                requestBluetoothPermission();
                            } else {
                                finish();
                            }
                            //发送通知，更新列表
                            EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSIN_LIST));
                        }
                    }
                }.execute();
                break;
        }
    }

    //打开商品选择页面
    private void openGoodsSelect(boolean isScan, boolean comefromOutorderitemList){
        // The current goods go to the picker only once some have been loaded. Request code 3
        // routes the result to handleSelectedGoods.
        Intent intent = new Intent(mContext, GoodsitemSelectActivity.class);
        if(goodsJson!=null){
            intent.putExtra("goods",goodsJson);
        }
        intent.putExtra("comefromgoodsin", true);
        intent.putExtra("flag", 1021);
        intent.putExtra("finishAfterChoose", true);

        intent.putExtra("showScan", true);
        intent.putExtra("showScanArea", isScan);//显示扫码界面
        intent.putExtra("openList", comefromOutorderitemList);//显示商品列表
        startActivityForResult(intent, 3);
    }

    /**
     * 实际付款监听
     */
    private TextWatcher actualAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Nothing is updated until the bill has a value. An empty payment, or a lone minus or
            // dot, counts as 0: in cash mode the change becomes minus the bill, and in credit mode
            // the credit equals the bill.
            if(!billAmountTv.getText().toString().equals("") && !billAmountTv.getText().toString().equals(".")) {
                if(actualAmountEt.getText().toString().equals("") || actualAmountEt.getText().toString().equals("-") ||
                        actualAmountEt.getText().toString().equals(".")){
                    if(giveChangeAmountLl.getVisibility()==View.VISIBLE){
                        giveChangeAmountTv.setText(TextHelper.formatTwoDecimals(new BigDecimal("0").subtract(new BigDecimal(billAmountTv.getText().toString())).toString()));
                    }else{
                        creditAmountTv.setText(TextHelper.formatTwoDecimals(new BigDecimal(billAmountTv.getText().toString()).subtract(new BigDecimal("0")).toString()));
                    }
                }else{
                    // Cash mode shows change as paid minus bill, so 100 − 85 gives 15.00. Partial
                    // credit shows credit as bill minus paid, so 85 − 50 gives 35.00. Which one
                    // applies follows the change row's visibility, which billTypeSelectListener
                    // sets.
                    if(giveChangeAmountLl.getVisibility()==View.VISIBLE){
                        giveChangeAmountTv.setText(TextHelper.formatTwoDecimals(new BigDecimal(actualAmountEt.getText().toString()).subtract(new BigDecimal(billAmountTv.getText().toString())).toString()));
                    }else{
                        creditAmountTv.setText(TextHelper.formatTwoDecimals(new BigDecimal(billAmountTv.getText().toString()).subtract(new BigDecimal(actualAmountEt.getText().toString())).toString()));
                    }
                }
            }
        }
    };

    /**
     * 总金额监听
     */
    private TextWatcher totalAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The bill is total minus discount minus offset, with an empty or lone-dot discount as
            // 0. The payment is preset to the same value, which in turn reruns
            // actualAmountTextWatcher.
            if (discountAmountEt.getText().toString().equals("") || discountAmountEt.getText().toString().equals(".")) {
                billAmountTv.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal("0")).subtract(new BigDecimal(offsetAmountText)).toString()));
                actualAmountEt.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal("0")).subtract(new BigDecimal(offsetAmountText)).toString()));
            } else {
                billAmountTv.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal(discountAmountEt.getText().toString())).subtract(new BigDecimal(offsetAmountText)).toString()));
                actualAmountEt.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal(discountAmountEt.getText().toString())).subtract(new BigDecimal(offsetAmountText)).toString()));
            }

            //账单金额不能小于0
            if (new BigDecimal(billAmountTv.getText().toString()).compareTo(new BigDecimal(0)) < 0) {
                // Same floor as in refreshGoodsView. This setText fires billAmountTextWatcher once
                // more.
                billAmountTv.setText("0");
            }
        }
    };

    /**
     * 账单金额监听
     */
    private TextWatcher billAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Resets the payment whenever the bill text changes. It computes the value from the
            // total, discount and offset instead of reading the bill text.
            if (discountAmountEt.getText().toString().equals("") || discountAmountEt.getText().toString().equals(".")) {
                actualAmountEt.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal("0")).subtract(new BigDecimal(offsetAmountText)).toString()));
            } else {
                actualAmountEt.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal(discountAmountEt.getText().toString())).subtract(new BigDecimal(offsetAmountText)).toString()));
            }
        }
    };

    /**
     * 折扣金额输入监听
     */
    private TextWatcher discountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same bill rule as totalAmountTextWatcher, so typing a discount of 20 against a total
            // of 150 gives a bill of 130.
            if (discountAmountEt.getText().toString().equals("") || discountAmountEt.getText().toString().equals(".")) {
                billAmountTv.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal("0")).subtract(new BigDecimal(offsetAmountText)).toString()));
                actualAmountEt.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal("0")).subtract(new BigDecimal(offsetAmountText)).toString()));
            } else {
                billAmountTv.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal(discountAmountEt.getText().toString())).subtract(new BigDecimal(offsetAmountText)).toString()));
                actualAmountEt.setText(TextHelper.formatTwoDecimals(totalAmount.subtract(new BigDecimal(discountAmountEt.getText().toString())).subtract(new BigDecimal(offsetAmountText)).toString()));
            }

            //账单金额不能小于0
            if (new BigDecimal(billAmountTv.getText().toString()).compareTo(new BigDecimal(0)) < 0) {
                billAmountTv.setText("0");
            }

            //更改欠款额 or 找零金额
            if (!billAmountTv.getText().toString().equals("") && !billAmountTv.getText().toString().equals(".")) {
                // Once the bill and payment are reset, the change or credit is recomputed here
                // too, using the same visibility test as actualAmountTextWatcher.
                if (giveChangeAmountLl.getVisibility() == View.VISIBLE) {
                    giveChangeAmountTv.setText(TextHelper.formatTwoDecimals(new BigDecimal(actualAmountEt.getText().toString()).subtract(new BigDecimal(billAmountTv.getText().toString())).toString()));
                } else {
                    creditAmountTv.setText(TextHelper.formatTwoDecimals(new BigDecimal(billAmountTv.getText().toString()).subtract(new BigDecimal(actualAmountEt.getText().toString())).toString()));
                }
            }
        }
    };

    /**
     * Positions follow billTypeNames. Each case shows or hides the payment, change and credit
     * rows, and sets the change or credit amount to zero when that row is hidden.
     */
    private AdapterView.OnItemSelectedListener billTypeSelectListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            switch (position) {
                case 0://现金结算
                    actualAmountLl.setVisibility(View.VISIBLE);
                    giveChangeAmountLl.setVisibility(View.VISIBLE);
                    creditAmountLl.setVisibility(View.GONE);
                    creditAmountTv.setText("0.00");
                    break;
                case 1://部分赊账
                    actualAmountLl.setVisibility(View.VISIBLE);
                    giveChangeAmountLl.setVisibility(View.GONE);
                    giveChangeAmountTv.setText("0.00");
                    creditAmountLl.setVisibility(View.VISIBLE);
                    break;
                case 2://全部赊账
                    actualAmountLl.setVisibility(View.GONE);
                    giveChangeAmountLl.setVisibility(View.GONE);
                    giveChangeAmountTv.setText("0.00");
                    creditAmountLl.setVisibility(View.GONE);
                    creditAmountTv.setText("0.00");
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

}
