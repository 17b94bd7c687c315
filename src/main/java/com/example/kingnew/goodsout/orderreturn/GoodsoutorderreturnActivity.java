/*
 * Builds a sales-return order from an existing sales order, submits it, and can print a receipt.
 * The sales order arrives as JSON in the "goodsoutmes" extra, from the launching intent or from
 * the order picker (request 1). It is parsed into goodsList, one string map per goods line.
 * Tapping a line's return button opens an editor (request 3) whose price and quantity are stored
 * back into that map. GoodsAdapter then recomputes totalAmount from all marked lines. Each change
 * to totalAmountTV runs totalAmountWatcher, which shows or hides the debt-offset and
 * settlement-type rows. Submitting fills orderParams, which the Bluetooth receipt code reads after
 * the server accepts the order.
 */
package com.example.kingnew.goodsout.orderreturn;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.GoodsInReturnAddActivity;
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
 * Also serves as the click listener for the header and submit buttons, the checked-change listener
 * for the offset toggle, and the settlement-type picker's selection listener.
 */
public class GoodsoutorderreturnActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BillTypeAdapter.OnBillTypeSelectedListener {
    /**
     * Both colors are read in initData and used by parseGoodsOutIntent to color the customer's
     * debt text: themeColor for a debt and grayColor for a balance.
     */
    private int themeColor;
    private int grayColor;

    /**
     * Its starting state comes from AppConfig.printEnabled. After a successful submit, printing
     * starts only if this toggle is both visible and checked.
     */
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;

    //    开单人
    @Bind(R.id.orderpoeple)
    TextView orderpoeple;
    //    开单时间
    @Bind(R.id.ordertime)
    TextView ordertime;
    //    结算方式
    private int billTypeIndex = -1;
    /**
     * Holds two labels in picker order. Position 0 is a cash refund and position 1 is deposit to
     * account. submitReturnOrder sends billTypeIndex + 1, so these become billType "1" and "2",
     * which the receipt code switches on.
     */
    private List<String> billTypeNames;
    private BillTypeAdapter billTypeAdapter;
    /**
     * One BillTypeBean per label, all created unselected, handed to billTypeAdapter as its data.
     */
    private ArrayList<BillTypeBean> billTypes = new ArrayList<BillTypeBean>();
    //    单据日期
    @Bind(R.id.billDate)
    TextView billDateTV;
    /**
     * Set once to the creation time in milliseconds. It is sent as whole seconds (divided by
     * 1000), and the receipt multiplies by 1000 again to format it.
     */
    private long billDateMillis;
    //    销售单
    private String customerId;
    @Bind(R.id.goodsoutordername)
    TextView goodsOutOrderNameTV;
    //    欠款
    @Bind(R.id.goodsOutAccount)
    TextView goodsOutAccountTV;
    /**
     * Holds the customer's standing amount from the sales order. A positive value is a debt that
     * the return may offset. Zero or a negative value is shown as a balance with the sign flipped.
     * It stays at its previous value when the order JSON has no goodsOutAccount key.
     */
    private BigDecimal goodsOutAccount = new BigDecimal("0");
    //    退货总金额
    @Bind(R.id.totalAmount)
    TextView totalAmountTV;
    /**
     * Sum of price × quantity over lines whose buttontext is "取消", the lines marked for return.
     * GoodsAdapter.getView recomputes it whenever it draws a line that has a returnprice entry.
     */
    private BigDecimal totalAmount = new BigDecimal("0");
    /**
     * Debt offset applied to this return, written only by updateOffsetAndStayBack. It is zero
     * unless the offset row is visible and toggled on.
     */
    private BigDecimal offsetAmount = new BigDecimal("0");
    //    待退金额
    @Bind(R.id.topay_amount_tv)
    TextView totalAmountreturnTV;
    /**
     * Amount still to refund after the offset (totalAmount − offsetAmount). When it is positive,
     * the settlement-type row is shown.
     */
    private BigDecimal stayBackAmount = new BigDecimal("0");
    //是否冲抵欠款
    @Bind(R.id.offsetAmount_1tv)
    TextView offsetAmount1Tv;
    //余额欠款
    @Bind(R.id.offsetAmountBalance)
    TextView offsetAmountTV;
    //选择添加商品
    @Bind(R.id.goodsitemlistview)
    ListView goodsItemListView;
    /**
     * Replaced with a new instance every time the list changes, instead of being notified of
     * changes. Each replacement redraws all lines and so recomputes totalAmount.
     */
    private GoodsAdapter goodsAdapter;
    //ListView item可变的Array
    private List<Map<String, String>> goodsList = new ArrayList<>();
    //订单Id
    private String orderId;
    //客户订单名字
    private String customerName="";
    //货物清单json
    private String goodsJson;
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.close_btn)
    Button closeBtn;
    @Bind(R.id.description)
    EditText descriptionTV;
    //货物清单json数组
    private JSONArray goodsJsonArray;
    //提交退货单按钮
    @Bind(R.id.goodsoutorderreturnbtn)
    Button goodsOutOrderReturnBtn;
    //    选择订单layout
    @Bind(R.id.goodsoutorderll)
    LinearLayout goodsoutorderll;
    //    是否抵扣欠款
    @Bind(R.id.offsetToggleButton)
    ToggleButton offsetToggleBtn;
    @Bind(R.id.offsetlayout)
    LinearLayout offsetLayout;
    @Bind(R.id.billType_ll)
    LinearLayout billTypeLl;
    //选择的货物清单layout
    @Bind(R.id.goodsitemll)
    LinearLayout goodsitemll;
    @Bind(R.id.topay_amount_ll)
    LinearLayout topayAmountLl;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    //提交退货参数
    private Map<String, Object> orderParams;
    //打印
    private BluetoothPrinter printer = null;
    /**
     * Holds the receipt text. initDependencies replaces it after printing the title, so at the end
     * it holds only the body.
     */
    private StringBuffer printBuffer = null;

    /**
     * Combines the available printer configuration and order info into a receipt and
     * sends to the printer.
     */
    public String initDependencies() {
        // Requires orderParams from submitReturnOrder and a connected printer from printReceipt.
        // It reads billDate, customerName, printgoods, totalAmount, billType and description from
        // the map, and also current view states for the offset lines. Any exception is caught and
        // shown as a print-failure toast, so a failed print does not stop the caller, which
        // finishes the activity either way.
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder receiptBuilder = new ReceiptBuilder();

            // The store title is printed on its own, wrapped in printer command calls, and the
            // buffer is then replaced so the body starts empty. printSize 1 uses one command
            // sequence and any other size uses a shorter one.
            if (AppConfig.printSize == 1) {
                receiptBuilder.appendCenteredText(AppConfig.storeName + "销售退货单据", false, printBuffer);
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
                printer.sendCommand(16);
                printer.sendCommand(17);
            } else {
                receiptBuilder.appendCentered(AppConfig.storeName + "销售退货单据", false, printBuffer);
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printer.sendCommand(0);
                printBuffer = new StringBuffer();
            }
            //传入用户输入的数据和打印机相关信息
            receiptBuilder.appendBlankLines(1, printBuffer);
            // billDate was stored in seconds as a boxed Long, so the cast works, and multiplying
            // by 1000 restores the milliseconds that Date expects.
            long longdate = (Long) orderParams.get("billDate");
            Date date = new Date(longdate * 1000L);//拼接日期到单据中
            receiptBuilder.appendLine("开单日期:" + TimeFormats.minuteFormat.format(date), printBuffer);
            receiptBuilder.appendLine("退货开单人:" + AppConfig.userName, printBuffer);
            receiptBuilder.appendCentered("客户信息", true, printBuffer);
            receiptBuilder.appendLine("客户名:" + orderParams.get("customerName").toString(), printBuffer);
            receiptBuilder.appendCentered("商品信息", true, printBuffer);

            receiptBuilder.appendHeader(true, printBuffer);
            receiptBuilder.appendSeparator(true, printBuffer);
            // printgoods is the JSON array of returned lines with the name and unit fields added
            // in submitReturnOrder, not the goods string sent to the server.
            receiptBuilder.appendOrderItems(printBuffer, (String) orderParams.get("printgoods").toString(), false, false);
            receiptBuilder.appendSeparator(true, printBuffer);
            receiptBuilder.appendAdaptive("退款总金额:" + TextHelper.formatTwoDecimals(orderParams.get("totalAmount").toString()) + " 元", printBuffer);
            receiptBuilder.appendCentered("结账信息", true, printBuffer);
            // Uses the same three conditions as the screen: a positive debt, a visible offset row
            // and the toggle on. The offset and remaining amounts are copied from the on-screen
            // text rather than recomputed.
            if (goodsOutAccount.doubleValue() > 0 && offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked()) {
                receiptBuilder.appendTwoColumns( "冲抵欠款:" + TextHelper.removeYuanSuffix(offsetAmountTV.getText().toString())+" 元", "待退金额:" + TextHelper.removeYuanSuffix(totalAmountreturnTV.getText().toString()) + " 元", printBuffer);
            }

            // A settlement line appears only when something is left to refund. For example, a 30
            // return fully offset against a 50 debt shows 0.00 and prints no settlement type.
            if ( TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(totalAmountreturnTV.getText().toString())) > 0){
                switch (orderParams.get("billType").toString()) {
                    case "1":
                        receiptBuilder.appendLine("结算方式: 现金退款", printBuffer);
                        break;
                    case "2":
                        receiptBuilder.appendLine("结算方式: 存入账户", printBuffer);
                        break;
                }
            }

            // Any billType other than "1" (cash) adds a signature prompt. Paper size 0 puts it on
            // two lines and other sizes on one.
            if (!orderParams.get("billType").toString().equals("1")) {
                if (AppConfig.printSize == 0) {
                    receiptBuilder.appendLine("本人确认以上交易", printBuffer);
                    receiptBuilder.appendLine("客户签名:", printBuffer);
                } else {
                    receiptBuilder.appendLine("本人确认以上交易  客户签名:", printBuffer);
                }
            }

            // Works out the customer's standing after the return. With the offset in use and a
            // cash refund still owed, the debt is treated as cleared ("0"). Otherwise, when the
            // offset is in use, or when the refund goes to the account, the return total is
            // subtracted from the debt. For example, debt 100, return 30 and billType 2 give 70.
            // In every other case the old debt is kept.
            String balanceStr = "";
            if (goodsOutAccount.doubleValue() > 0 && offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked()) {
                if (!orderParams.get("billType").toString().equals("2") && !TextHelper.removeYuanSuffix(totalAmountreturnTV.getText().toString()).equals("0.00")) {
                    balanceStr = "0";
                } else {
                    Double balance = goodsOutAccount.doubleValue() - Double.parseDouble(orderParams.get("totalAmount").toString());
                    balanceStr = TextHelper.formatTwoDecimals(String.valueOf(balance));
                }
            } else {
                if (orderParams.get("billType").toString().equals("2")) {
                    Double balance = goodsOutAccount.doubleValue() - Double.parseDouble(orderParams.get("totalAmount").toString());
                    balanceStr = TextHelper.formatTwoDecimals(String.valueOf(balance));
                } else {
                    balanceStr = TextHelper.formatTwoDecimals(goodsOutAccount.toString());
                }
            }
            // A positive result prints as accumulated debt. A negative result prints as a balance
            // with the sign flipped, so −20 is shown as 20.00. Zero prints neither line.
            if (Double.parseDouble(balanceStr) > 0) {
                receiptBuilder.appendSeparator(true, printBuffer);
                Calendar cal = Calendar.getInstance();
                receiptBuilder.appendLine("截止" + TimeFormats.minuteFormat.format(cal.getTime()), printBuffer);
                receiptBuilder.appendLine("您累计欠款总金额为:" + TextHelper.formatTwoDecimals(balanceStr) + " 元", printBuffer);
            } else if (Double.parseDouble(balanceStr) < 0) {
                receiptBuilder.appendSeparator(true, printBuffer);
                Calendar cal = Calendar.getInstance();
                receiptBuilder.appendLine("截止" + TimeFormats.minuteFormat.format(cal.getTime()), printBuffer);
                receiptBuilder.appendLine("您有余额:" + TextHelper.formatTwoDecimals(String.valueOf(-TextHelper.parseDoubleSafe(balanceStr))) + " 元", printBuffer);
            }
            // description always holds the EditText text, possibly empty, so the remarks block is
            // skipped only when nothing was entered.
            if (!orderParams.get("description").toString().equals("")) {
                receiptBuilder.appendCentered("备注", true, printBuffer);
                receiptBuilder.appendLine(orderParams.get("description").toString(), printBuffer);
            }
            receiptBuilder.appendCentered("店铺信息", true, printBuffer);
            receiptBuilder.appendLine("店名:" + AppConfig.storeName, printBuffer);
            receiptBuilder.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
            receiptBuilder.appendLine("地址:" + AppConfig.storeAddress, printBuffer);
            receiptBuilder.appendCentered("谢谢惠顾！", false, printBuffer);
            receiptBuilder.appendCentered(getString(R.string.print_tips), false, printBuffer);
            receiptBuilder.appendNewlines(4, printBuffer);
            printer.printText(printBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessageHelper.showToast(mContext, "打印失败");
        }
        // Returns the body text sent after the title. The title went out from the earlier buffer,
        // which was replaced.
        return printBuffer.toString();
    }

    /**
     * Only the index is kept. billTypeIndex stays −1 until the user picks, and submitReturnOrder
     * rejects −1 while the picker is visible.
     */
    @Override
    public void onBillTypeSelected(int index, BillTypeBean bean) {
        billTypeIndex = index;
    }

    /**
     * Caches the row's views in the convertView tag so recycled rows skip findViewById.
     */
    public final class ItemViewHolder {
        public TextView nameTv;
        public TextView unitTv;
        Button returnBtn;
        LinearLayout outOrderLl;
        TextView outQuantityTv;
        TextView outPriceTv;
    }

    /**
     * Captures the row position when getView runs, so the click acts on that goodsList entry. It
     * decides what to do from the button's current text, not from the map.
     */
    private class ReturnButtonListener implements View.OnClickListener {
        int position;

        ReturnButtonListener(int position) {
            this.position = position;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onClick(View v) {
            Button returnBtn = (Button) v;

            // Marking a line for return: the button text changes at once, but the map's buttontext
            // and prices change only when the editor returns RESULT_OK under request code 3 with
            // this position.
            if (returnBtn.getText().toString().equals("退货")) {

                returnBtn.setText("取消");
                Intent intent = new Intent(GoodsoutorderreturnActivity.this, GoodsInReturnAddActivity.class);
                intent.putExtra("goodsmes", goodsList.get(position).get("goodsmes"));
                intent.putExtra("position", position);
                intent.putExtra("buttontext", "取消");
                startActivityForResult(intent, 3);
            } else {
                // Unmarking a line: the line's detail text is cleared and buttontext is set back
                // to "退货". returnprice and returnquantity stay in the map, but the total loop in
                // getView skips the line because its buttontext is no longer "取消".
                returnBtn.setText("退货");
                goodsList.get(position).put("outorderquantity", "");
                goodsList.get(position).put("outorderprice", "");

                goodsList.get(position).put("buttontext", "退货");
                goodsAdapter = new GoodsAdapter(GoodsoutorderreturnActivity.this);
                goodsItemListView.setAdapter(goodsAdapter);
                ListViewUtil.setListViewHeight(goodsItemListView);
                String offsetStr;
                // The offset is the smaller of the return total and the debt. For example, total
                // 80 and debt 50 give 50, and total 30 and debt 50 give 30.
                if (totalAmount.doubleValue() > goodsOutAccount.doubleValue()) {
                    offsetStr = goodsOutAccount.toString();
                } else {
                    offsetStr = totalAmount.toString();
                }
                String totalStr = TextHelper.removeYuanSuffix(totalAmountTV.getText().toString());
                // Continuing the example: 80 − 50 leaves 30 to refund. With total 30 and debt 50,
                // 30 − 30 leaves 0. Any negative remainder is clamped to 0. When the offset is not
                // in use, the whole total is due.
                if (offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked() && Double.parseDouble(totalStr) > 0) {
                    offsetAmountTV.setText(TextHelper.formatTwoDecimals(offsetStr) + " 元");
                    BigDecimal top;
                    top = new BigDecimal(totalStr).subtract(new BigDecimal(offsetStr.trim()));
                    if (top.doubleValue() < 0) {
                        top = new BigDecimal("0");
                    }
                    totalAmountreturnTV.setText(TextHelper.formatTwoDecimals(top.toString()) + " 元");
                } else {
                    offsetAmountTV.setText("0.00 元");
                    totalAmountreturnTV.setText(TextHelper.formatTwoDecimals(totalStr) + " 元");
                }
            }

        }
    }

    /**
     * Draws one row per goodsList entry. getItem and getItemId are not used for lookup. getView
     * reads goodsList directly and also writes totalAmount and totalAmountTV as a side effect.
     */
    private class GoodsAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        GoodsAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Fills a row from its map and, when the row has a returnprice, recomputes the return
         * total across every line. Drawing a row can therefore change totalAmountTV and trigger
         * totalAmountWatcher.
         */
        @SuppressLint({"SetTextI18n", "InflateParams"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            ReturnButtonListener listener = new ReturnButtonListener(position);
            // A ReturnButtonListener is created for every row drawn, new or reused.
            if (convertView == null) {
                holder = new ItemViewHolder();

                // Inflated without a parent, so layout params from the row's root are not applied
                // against the ListView.
                convertView = inflater.inflate(R.layout.activity_goodsoutorderreturnstyle, null);

                holder.nameTv = (TextView) convertView.findViewById(R.id.goodsoutname);
                holder.unitTv = (TextView) convertView.findViewById(R.id.goodsoutUnit);
                holder.returnBtn = (Button) convertView.findViewById(R.id.goodsoutbtn);
                holder.outOrderLl = (LinearLayout) convertView.findViewById(R.id.outorderll);
                holder.outQuantityTv = (TextView) convertView.findViewById(R.id.outorderquantity);
                holder.outPriceTv = (TextView) convertView.findViewById(R.id.outorderprice);


                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // Visibility is reset on every call because a recycled row may carry the expanded
            // state of another line.
            holder.unitTv.setVisibility(View.VISIBLE);
            holder.returnBtn.setVisibility(View.VISIBLE);
            holder.outOrderLl.setVisibility(View.GONE);
            Map<String, String> map = goodsList.get(position);
            holder.nameTv.setText(map.get("name"));
            holder.unitTv.setText(map.get("outUnit"));
            // outorderquantity and outorderprice exist only once a line has been edited or
            // cancelled. Otherwise the detail views keep whatever text the recycled row last had,
            // but they remain hidden.
            if (goodsList.get(position).containsKey("outorderquantity")) {
                holder.outQuantityTv.setText(map.get("outorderquantity"));
                holder.outPriceTv.setText(map.get("outorderprice"));
            }
            // "取消" means the line is marked for return, so its return price and quantity line is
            // shown. Any other value or a missing key shows the return button collapsed.
            if (map.containsKey("buttontext")) {
                if (map.get("buttontext").equals("退货")) {
                    holder.returnBtn.setText("退货");
                    holder.outOrderLl.setVisibility(View.GONE);
                } else {
                    holder.returnBtn.setText("取消");
                    holder.outOrderLl.setVisibility(View.VISIBLE);
                }

            } else {
                holder.returnBtn.setText("退货");
            }
            // Sums only the marked lines. For example, line A at price 3 × 2 marked "取消" and line
            // B at price 5 × 1 marked "退货" give 6. Rows never edited skip the loop and leave
            // totalAmount unchanged.
            if (map.containsKey("returnprice")) {
                totalAmount = new BigDecimal("0");
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).containsKey("buttontext") && goodsList.get(i).get("buttontext").equals("取消")) {
                        totalAmount = totalAmount.add(new BigDecimal(goodsList.get(i).get("returnprice")).multiply(new BigDecimal(goodsList.get(i).get("returnquantity"))));
                    }
                }
            } else {
                holder.returnBtn.setText("退货");
            }
            // Setting this text fires totalAmountWatcher, which refreshes the offset, refund and
            // settlement rows.
            totalAmountTV.setText(TextHelper.formatTwoDecimals(totalAmount.toString()) + " 元");

            holder.returnBtn.setTag(position);
            holder.returnBtn.setOnClickListener(listener);
            return convertView;
        }

    }

    /**
     * Order matters: ButterKnife must fill the view fields before listeners are attached, and
     * initData runs last because parsing the order writes into those views and uses the loaded
     * colors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsoutorderreturn);
        ButterKnife.bind(this);
        bindListeners();
        initData();
    }

    /**
     * Runs after every change to totalAmountTV, whether from GoodsAdapter or from
     * parseGoodsOutIntent resetting it to zero. It keeps the offset, refund and settlement rows
     * consistent with the shown total.
     */
    private TextWatcher totalAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the displayed total without the yuan suffix. Unparsable text is treated by
            // parseDoubleSafe, and only values above zero show the offset rows.
            double total = TextHelper.parseDoubleSafe(TextHelper
                    .removeYuanSuffix(totalAmountTV.getText().toString()));
            if (total > 0) {
                // Shows the largest possible offset, min(total, debt), whether or not the toggle
                // is on.
                offsetAmountTV
                        .setText(TextHelper.formatTwoDecimals(getOffsetLimit().toString()) + " 元");

                // 根据欠款余额决定是否显示抵欠款
                if (goodsOutAccount.doubleValue() > 0) {
                    offsetLayout.setVisibility(View.VISIBLE);
                    topayAmountLl.setVisibility(View.VISIBLE);
                } else {
                    offsetLayout.setVisibility(View.GONE);
                    topayAmountLl.setVisibility(View.GONE);
                }

                // Must run after the offset row's visibility is set, because
                // updateOffsetAndStayBack counts the offset only when that row is visible and the
                // toggle is checked.
                updateOffsetAndStayBack();
                if (stayBackAmount.doubleValue() > 0) {
                    billTypeLl.setVisibility(View.VISIBLE);
                } else {
                    billTypeLl.setVisibility(View.GONE);
                }
            } else {
                // With no return total, none of the offset, refund or settlement rows is shown.
                offsetLayout.setVisibility(View.GONE);
                topayAmountLl.setVisibility(View.GONE);
                billTypeLl.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The toggle listener and text watcher are attached here. Because totalAmountWatcher is
     * attached before initData, the first order parse already updates the dependent rows.
     */
    private void bindListeners() {
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        goodsoutorderll.setOnClickListener(this);
        goodsOutOrderReturnBtn.setOnClickListener(this);

        offsetToggleBtn.setOnCheckedChangeListener(this);
        // 监听是否显示抵欠款
        totalAmountTV.addTextChangedListener(totalAmountWatcher);
    }

    /**
     * Replaces the current order with the one in the "goodsoutmes" extra and does nothing when
     * that extra is absent. It fills the header, the debt text and goodsList, then resets the
     * total to zero, so every line starts unmarked. Any JSON or number error is reported as one
     * list-loading toast.
     */
    @SuppressLint({"RtlHardcoded", "SetTextI18n"})
    private void parseGoodsOutIntent(Intent data) {
        if (data.hasExtra("goodsoutmes")) {
            try {
                // A fresh list replaces the old one, so lines marked under a previously chosen
                // order are dropped.
                goodsList = new ArrayList<Map<String, String>>();
                JSONObject goodsMes = new JSONObject(data.getExtras().getString("goodsoutmes"));
                ordertime.setText(TimeFormats.minuteFormat.format(goodsMes.getLong("billDate")));
                orderpoeple.setText(goodsMes.get("userName").toString());
                customerName= goodsMes.get("customerName").toString();
              goodsOutOrderNameTV.setText(customerName);
                customerId = goodsMes.get("customerId").toString();
                orderId = goodsMes.get("orderId").toString();
                if (goodsMes.has("goodsOutAccount")) {
                    goodsOutAccount = new BigDecimal(goodsMes.get("goodsOutAccount").toString());
                    // A positive debt is shown in the theme color as "欠款". The offset row becomes
                    // visible only if a return total is already shown. After a new order that
                    // total is reset to zero below, and the watcher hides the row again.
                    if (goodsOutAccount.doubleValue() > 0) {
                        goodsOutAccountTV.setTextColor(themeColor);
                        if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(totalAmountTV.getText().toString())) > 0) {
                            offsetLayout.setVisibility(View.VISIBLE);
                        } else {
                            offsetLayout.setVisibility(View.GONE);
                        }
                        goodsOutAccountTV.setVisibility(View.VISIBLE);
                        offsetAmountTV.setText("0.00 元");
                        goodsOutAccountTV.setText("欠款 " + TextHelper.formatTwoDecimals(goodsOutAccount.toString()) + " 元");
                        goodsOutOrderNameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    } else if (goodsOutAccount.doubleValue() <= 0) {
                        goodsOutAccountTV.setTextColor(grayColor);
                        goodsOutAccountTV.setVisibility(View.VISIBLE);
                        if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(totalAmountTV.getText().toString())) > 0) {
                            offsetLayout.setVisibility(View.VISIBLE);
                        } else {
                            offsetLayout.setVisibility(View.GONE);
                        }
                        goodsOutAccountTV.setText("余额 " + TextHelper.formatTwoDecimals(new BigDecimal(0).subtract(goodsOutAccount).toString()) + " 元");
                        goodsOutOrderNameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                    totalAmountreturnTV.setText("0.00 元");
                } else {
                    goodsOutAccountTV.setText("余额 0.00 元");
                    goodsOutOrderNameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                // Each goods element becomes one display map. An empty packingQuantity selects the
                // simple form "price 元 × quantity". Otherwise the price and quantity are shown per
                // outUnit, and the name shows the packing as quantity, accessoryUnit per
                // primaryUnit.
                goodsJsonArray = new JSONArray(goodsMes.get("goods").toString());
                for (int i = 0; i < goodsJsonArray.length(); i++) {
                    JSONObject jsonObj = goodsJsonArray.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    String out="";
                    String price=TextHelper.formatUpTo2Decimals(jsonObj.get("price").toString());
                    if (TextUtils.isEmpty(jsonObj.get("packingQuantity").toString())) {
                        String quantity=TextHelper.formatUpTo4Decimals(jsonObj.get("quantity").toString());
                        out = price + " 元 × " + quantity;
                        map.put("outUnit", out);
                        map.put("price", "小计"+ TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");

                        if (!TextUtils.isEmpty(jsonObj.get("primaryUnit").toString())) {

                            map.put("name", jsonObj.get("goodsName").toString() + "(" + jsonObj.get("primaryUnit").toString() + ")");
                        } else {
                            map.put("name", jsonObj.get("goodsName").toString());
                        }
                    } else {
                        String packing=jsonObj.getString("packingQuantity");
                        String quantity = TextHelper.formatUpTo4Decimals(jsonObj.get("quantity").toString());
                        out = price + " 元/" + jsonObj.get("outUnit").toString() + " × " + TextHelper.formatUpTo4Decimals(quantity) + " " + jsonObj.get("outUnit").toString();
                        map.put("outUnit",out);
                        map.put("price","小计"+ TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");

                        if (!TextUtils.isEmpty(jsonObj.get("primaryUnit").toString())) {

                            map.put("name", jsonObj.get("goodsName").toString() + "(" + TextHelper.formatUpTo4Decimals(packing) + jsonObj.get("accessoryUnit").toString() + "/" + jsonObj.get("primaryUnit").toString() + ")");
                        } else {
                            map.put("name", jsonObj.get("goodsName").toString());
                        }
                    }

                    // The full element is kept as JSON text so the return editor and
                    // submitReturnOrder can read fields such as itemId, type and bagSale later.
                    map.put("goodsmes", jsonObj.toString());
                    goodsList.add(map);
                }
                // An empty order hides the goods section entirely rather than showing an empty
                // list.
                if (goodsList.size() > 0) {
                    goodsitemll.setVisibility(View.VISIBLE);
                    goodsAdapter = new GoodsAdapter(GoodsoutorderreturnActivity.this);
                    goodsItemListView.setAdapter(goodsAdapter);
                    ListViewUtil.setListViewHeight(goodsItemListView);
                } else {
                    goodsitemll.setVisibility(View.GONE);
                }
                // Resetting the total runs totalAmountWatcher with zero, which hides the offset,
                // refund and settlement rows for the new order.
                totalAmount = new BigDecimal("0");
                totalAmountTV.setText(TextHelper.formatTwoDecimals(totalAmount.toString()) + " 元");
            } catch (Exception e) {
                ErrorMessageHelper.showToast(GoodsoutorderreturnActivity.this, "获取列表失败");
            }
        }
    }

    /**
     * Loads colors, builds the settlement picker, stamps the bill date and print toggle, then
     * parses the launching intent, which must come after the colors are loaded.
     */
    private void initData() {
        themeColor = getResources().getColor(R.color.the_theme_color); // 主题色
        grayColor = getResources().getColor(R.color.textcolor_gray_normal); // 灰色

        // 结算方式
        billTypeNames = new ArrayList<String>();
        billTypeNames.add("现金退款");
        billTypeNames.add("存入账户");

        // Both settlement options start unselected, so billTypeIndex stays −1 until the user taps
        // one.
        BillTypeBean bean = new BillTypeBean(billTypeNames.get(0), false);
        billTypes.add(bean);

        for (int i = 1; i < billTypeNames.size(); i++) {
            BillTypeBean bean2 = new BillTypeBean(billTypeNames.get(i), false);
            billTypes.add(bean2);
        }
        // A two-column grid lays out the two settlement options side by side.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, LinearLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(layoutManager);
        billTypeAdapter = new BillTypeAdapter(mContext);
        billTypeAdapter.setOnBillTypeSelectedListener(this);
        billTypeAdapter.setData(billTypes);
        billTypeList.setAdapter(billTypeAdapter);
        // 当前时间
        Calendar calendar = Calendar.getInstance();
        billDateTV.setText(TimeFormats.minuteFormat.format(calendar.getTime()));
        billDateMillis = calendar.getTimeInMillis();
        printtogglebtn.setChecked(AppConfig.printEnabled);
        //传入销售单信息
        Intent intent = getIntent();
        // The launching intent may already carry a sales order in "goodsoutmes". Without it, the
        // screen waits for the order picker.
        parseGoodsOutIntent(intent);
    }

    /**
     * The submit button was disabled by onClick. Each path that returns without a request, and
     * each request outcome, re-enables it. An empty customer name text means no order has been
     * chosen yet.
     */
    private void submitReturnOrder() {
        try {
            //判断是否选择了销售单
            if (goodsOutOrderNameTV.getText().toString().equals("")) {
                goodsOutOrderReturnBtn.setEnabled(true);
                ErrorMessageHelper.showToast(mContext, "请选择销售单");
            } else {
                //提交时构建的货物清单json数组
                JSONArray goodsJsonArray = new JSONArray();
                //提交时构建货物清单json数组的标记
                boolean isiny = false;
                //打印用商品列表
                JSONArray printGoodsJsonArray = new JSONArray();
                // Only lines marked "取消" are sent. Each takes the return price and quantity
                // entered in the editor, not the original sale values.
                for (int i = 0; i < goodsList.size(); i++) {
                    //判断只有选择了退货按钮左右为取消时才去追加到结果的json数组中
                    if (goodsList.get(i).containsKey("buttontext") && goodsList.get(i).get("buttontext").equals("取消")) {
                        JSONObject jsonarray = new JSONObject();
                        JSONObject goodsMes = new JSONObject(goodsList.get(i).get("goodsmes"));
                        // bagSale is stored as the string "1" in the order JSON and sent as a
                        // boolean.
                        if(goodsMes.getString("bagSale").equals("1")){
                            jsonarray.put("bagSale",true);
                        }else {
                            jsonarray.put("bagSale",false);

                        }
                        jsonarray.put("itemId", goodsMes.get("itemId").toString());
                        jsonarray.put("outUnit", goodsMes.get("outUnit").toString());
                        jsonarray.put("price", goodsList.get(i).get("returnprice"));
                        jsonarray.put("quantity", goodsList.get(i).get("returnquantity"));
                        jsonarray.put("type", goodsMes.get("type").toString());
                        goodsJsonArray.put(jsonarray);
                        // This is the same object as the one just added to goodsJsonArray. The
                        // name and unit fields added next therefore also appear in goodsJson,
                        // which is built from that array after the loop.
                        JSONObject printGoodsMes = jsonarray;
                        printGoodsMes.put("accessoryUnit", goodsMes.get("accessoryUnit").toString()); // 副单位
                        printGoodsMes.put("goodsName", goodsMes.get("goodsName").toString()); // 商品名称
                        printGoodsMes.put("packingQuantity", goodsMes.get("packingQuantity").toString()); // 包装数量
                        printGoodsMes.put("primaryUnit", goodsMes.get("primaryUnit").toString()); // 主单位
                        printGoodsJsonArray.put(printGoodsMes);
                        isiny = true;
                    }
                }
                // isiny stays false when no line is marked, and submission stops with a prompt.
                if (!isiny) {
                    goodsOutOrderReturnBtn.setEnabled(true);
                    ErrorMessageHelper.showToast(mContext, "请选择要退货物");
                } else {
                    // When the settlement row is hidden, because nothing is left to refund, the
                    // first option (cash refund) is used. When the row is visible, a choice is
                    // required.
                    if (billTypeLl.getVisibility() != View.VISIBLE) {
                        billTypeIndex = 0;
                    } else if (billTypeIndex == -1) {
                        goodsOutOrderReturnBtn.setEnabled(true);
                        ErrorMessageHelper.showToast(mContext, "请选择结算方式");
                        return;
                    }
                    goodsJson = goodsJsonArray.toString();

                    orderParams = new HashMap<>();
                    orderParams.put("orderId", orderId);
                    orderParams.put("groupId", AppConfig.groupId);
                    orderParams.put("customerId", customerId);
                    orderParams.put("customerName", customerName);
                    orderParams.put("totalAmount", totalAmount);
                    // Recomputes the offset and remainder from the current total and toggle state
                    // just before both go into the request.
                    updateOffsetAndStayBack();
                    orderParams.put("offsetArrears", offsetAmount);
                    orderParams.put("stayBack", stayBackAmount);
                    // The picker position is sent one-based: 0 becomes 1 and 1 becomes 2.
                    orderParams.put("billType", billTypeIndex + 1);
                    orderParams.put("billDate", billDateMillis / 1000L);
                    orderParams.put("description", descriptionTV.getText().toString());
                    orderParams.put("goods", goodsJson);
                    orderParams.put("serviceContext", "{}");

                    showLoading5();
                    // The callback either reports the error and re-enables submit, or on success
                    // posts an update event for the return list and then prints or finishes.
                    ApiClients.request("goodsoutorderreturn", "add-goods-out-order-return-new-with-app", orderParams, new CommonOkhttpReqListener() {
                        @Override
                        public void onError(String error) {
                            hideLoading2();
                            goodsOutOrderReturnBtn.setEnabled(true);
                            ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.
                                    getErrorMessage(error, mContext));
                        }

                        @Override
                        public void onSuccess(String result) {
                            try {
                                // Throws ErrorCodeException when the response carries an error,
                                // which skips the event, the success toast and printing.
                                ErrorCodeException.checkResponse(result, mContext);
                                //发送事件更新订单列表
                                EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_GOODSOUT_RETURN_LIST));
                                ErrorMessageHelper.showToast(mContext, "开单成功");
                                // Printing starts only when the print toggle is visible and on,
                                // and the activity finishes once the print flow is done.
                                if (printtogglebtn.getVisibility() == View.VISIBLE && printtogglebtn.isChecked()) {
                                    GoodsoutorderreturnActivity.this.checkPrintPermission();
                                } else {
                                    finish();
                                }
                            } catch (ErrorCodeException e) {
                                // 错误信息提示
                                ErrorMessageHelper.showToast(mContext, e.getMessage());
                            } catch (JSONException e) {
                                // A malformed response is routed to onError, which shows the
                                // generic request-failed message.
                                onError(ErrorMessageHelper.requestFailedMessage);
                            } finally {
                                hideLoading2();
                                goodsOutOrderReturnBtn.setEnabled(true);
                            }
                        }
                    });
                    // These two entries are never part of the request's meaning. initDependencies
                    // reads printgoods (and the other stored entries) to print the receipt.
                    orderParams.put("userName", orderpoeple.getText().toString());
                    orderParams.put("printgoods", printGoodsJsonArray.toString());


                }
            }
        } catch (Exception e) {

            // The exception message is mapped to a user message, and the generic request-failed
            // text is replaced with an operation-failed message.
            String errorMessge = ErrorMessageHelper.getErrorMessage(e.getMessage(), this);

            if (errorMessge.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessge = "操作失败";
            }
            hideLoading2();
            goodsOutOrderReturnBtn.setEnabled(true);

            ErrorMessageHelper.showToast(mContext, errorMessge);

        }
    }

    /**
     * Returns the smaller of the return total and the debt. For example, total 80 and debt 50 give
     * 50. A credit (negative debt) makes the result negative, but callers only apply it while the
     * offset row is visible, which requires a positive debt.
     */
    private BigDecimal getOffsetLimit() {
        BigDecimal limit;
        if (totalAmount.doubleValue() > goodsOutAccount.doubleValue()) {
            limit = goodsOutAccount;
        } else {
            limit = totalAmount;
        }
        return limit;
    }

    /**
     * For example, total 80, debt 50 and offset on give offsetAmount 50 and stayBackAmount 30.
     * With the offset off or hidden, the offset is 0 and the whole 80 remains.
     */
    private void updateOffsetAndStayBack() {
        offsetAmount = new BigDecimal("0.0");
        if (offsetLayout.getVisibility() == View.VISIBLE && offsetToggleBtn.isChecked()) {
            offsetAmount = getOffsetLimit();
        }
        stayBackAmount = totalAmount.subtract(offsetAmount);
    }

    @Override
    @SuppressLint({"SetTextI18n", "RtlHardcoded"})
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        // Cancelled or empty results are ignored. Request 1 comes from the order picker and
        // request 3 from the line return editor.
        if (data != null && resultCode == RESULT_OK) {
            // 添加订单
            if (requestCode == 1) {
                parseGoodsOutIntent(data);
            }
            //从添加订单中添加货物到清单中
            else if (requestCode == 3) {
                try {
                    // The editor returned without values, so the list is just redrawn from its
                    // unchanged maps.
                    if (data.getBooleanExtra("backnull", false)) {
                        goodsAdapter = new GoodsAdapter(GoodsoutorderreturnActivity.this);
                        goodsItemListView.setAdapter(goodsAdapter);
                        ListViewUtil.setListViewHeight(goodsItemListView);
                    } else {
                        JSONObject returnGoodsMes = new JSONObject(data.getExtras().getString("goodsoutmes"));
                        String rtn_unitPrice="";
                        String rtn_unitQuantity="";
                        String rtn_outUnit="";
                        String rtn_totalPrice="";
                        BigDecimal change_price=null;
                        rtn_unitPrice = TextHelper.formatUpTo2Decimals(returnGoodsMes.get("price").toString());
                         rtn_unitQuantity = TextHelper.formatUpTo4Decimals(returnGoodsMes.get("quantity").toString());
                        // An empty outUnit gives the simple "price 元 × quantity" text. Otherwise
                        // the unit appears after both price and quantity. The subtotal is price ×
                        // quantity at two decimals, for example 12.5 × 2 = 25.00.
                        if (returnGoodsMes.get("outUnit").toString().equals("")) {
                         rtn_outUnit = rtn_unitPrice + " 元 × " + rtn_unitQuantity;
                         rtn_totalPrice = TextHelper.formatTwoDecimals(new BigDecimal(rtn_unitPrice).multiply(new BigDecimal(rtn_unitQuantity)).toString());
                                 change_price = new BigDecimal(rtn_totalPrice);

                        } else {
                         rtn_outUnit = rtn_unitPrice + " 元/" + returnGoodsMes.get("outUnit").toString() + " × " + rtn_unitQuantity  + " " + returnGoodsMes.get("outUnit").toString();
                         rtn_totalPrice = TextHelper.formatTwoDecimals(new BigDecimal(rtn_unitPrice).multiply(new BigDecimal(rtn_unitQuantity)).toString());
                                change_price = new BigDecimal(rtn_totalPrice);
                        }
                        // Adds the new line to the total as it stood before this edit. The redraw
                        // below then recomputes totalAmount from all marked lines on its own.
                        BigDecimal total = change_price.add(totalAmount);
                        String offsetStr;
                        // The offset is capped by the debt, the same way as in getOffsetLimit.
                        if (total.doubleValue() > goodsOutAccount.doubleValue()) {
                            offsetStr = goodsOutAccount.toString();
                        } else {
                            offsetStr = total.toString();
                        }
                        if (!TextUtils.isEmpty(offsetStr)) {
                            offsetAmountTV.setText(TextHelper.formatTwoDecimals(offsetStr) + " 元");
                        }
                        // A negative subtotal is shown as 0.00 in the line's detail text only. The
                        // stored returnprice and returnquantity are not changed.
                        rtn_totalPrice = Double.parseDouble(rtn_totalPrice) < 0 ? "0.00" : rtn_totalPrice;
                        // The refund shown subtracts the offset only when the toggle is checked.
                        // For example, a total of 80 with the offset on against a debt of 50 shows
                        // 30.
                        total = offsetToggleBtn.isChecked() ? total.subtract(new BigDecimal(offsetStr)) : total;

                        String addBtnText = returnGoodsMes.get("buttontext").toString();
                        // position comes back from the extras that ReturnButtonListener put into
                        // the editor intent, so the values land on the line that was tapped.
                        goodsList.get(data.getExtras().getInt("position")).put("returnprice", TextHelper.formatUpTo2Decimals(returnGoodsMes.get("price").toString()));
                        goodsList.get(data.getExtras().getInt("position")).put("returnquantity", TextHelper.formatUpTo4Decimals(returnGoodsMes.get("quantity").toString()));
                        goodsList.get(data.getExtras().getInt("position")).put("outorderquantity", rtn_outUnit);
                        goodsList.get(data.getExtras().getInt("position")).put("outorderprice", "小计: " + rtn_totalPrice + " 元");
                        goodsList.get(data.getExtras().getInt("position")).put("buttontext", addBtnText);
                        // Rebuilding the adapter redraws every row. getView then recomputes
                        // totalAmount and rewrites totalAmountTV, which triggers
                        // totalAmountWatcher.
                        goodsAdapter = new GoodsAdapter(GoodsoutorderreturnActivity.this);
                        goodsItemListView.setAdapter(goodsAdapter);
                        ListViewUtil.setListViewHeight(goodsItemListView);
                        totalAmountreturnTV.setText(TextHelper.formatTwoDecimals(total.toString()) + " 元");
                    }
                } catch (JSONException e) {
                    ErrorMessageHelper.showToast(GoodsoutorderreturnActivity.this, "获取列表失败");
                }
            }
        }
    }

    /**
     * Back, the header back button and the close button all ask for confirmation. Only confirming
     * finishes the activity, and cancelling leaves the form as it is.
     */
    @Override
    public void onBackPressed() {

        CommonDialog exitDialog = new CommonDialog();
        exitDialog.setContent(getString(R.string.order_cancel_tip));
        exitDialog.setCancelText("取消");
        exitDialog.setOkText("确定");
        exitDialog.setCallback(new CommonDialog.DialogCallback() {
            @Override
            public void onConfirm(int viewId, int dialogId) {
                finish();
            }

            @Override
            public void onCancel(int viewId, int dialogId) {
            }
        });

        DialogUtil.showDialog(getSupportFragmentManager(), exitDialog, CommonDialog.TAG2);
    }

    /**
     * Handles only the offset toggle. It recomputes the offset and refund text from the displayed
     * total and then shows the settlement row only while some refund remains.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isOn) {
        switch (buttonView.getId()) {
            // 是否抵扣欠款
            case R.id.offsetToggleButton:
                String offsetStr;
                if (totalAmount.doubleValue() > goodsOutAccount.doubleValue()) {
                    offsetStr = goodsOutAccount.toString();
                } else {
                    offsetStr = totalAmount.toString();
                }
                String totalStr = TextHelper.removeYuanSuffix(totalAmountTV.getText().toString());
                // Turning the offset on with a positive total, for example total 80 and debt 50,
                // shows offset 50 and refund 30. With a zero total, nothing changes except the
                // analytics event.
                if (isOn) {

                    MobclickAgent.onEvent(mContext, "041201");

                    if (Double.parseDouble(totalStr) > 0) {
                        BigDecimal top;
                        top = new BigDecimal(totalStr).subtract(new BigDecimal(offsetStr.trim()));
                        if (top.doubleValue() < 0) {
                            top = new BigDecimal("0");
                        }
                        offsetAmountTV.setText(TextHelper.formatTwoDecimals(new BigDecimal(offsetStr).toString()) + " 元");
                        totalAmountreturnTV.setText(TextHelper.formatTwoDecimals(top.toString()) + " 元");
                        offsetAmount1Tv.setTextColor(getResources().getColor(R.color.textcolor));
                        offsetAmountTV.setTextColor(getResources().getColor(R.color.sub_textcolor));

                        if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(totalAmountreturnTV.getText().toString())) > 0) {
                            billTypeLl.setVisibility(View.VISIBLE);
                        } else {
                            billTypeLl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Turning the offset off restores the full total as the refund and greys out
                    // the offset texts.
                    totalAmountreturnTV.setText(TextHelper.formatTwoDecimals(totalStr) + " 元");
                    offsetAmount1Tv.setTextColor(getResources().getColor(R.color.common_hint_color));
                    offsetAmountTV.setTextColor(getResources().getColor(R.color.common_hint_color));

                    if (TextHelper.parseDoubleSafe(TextHelper.removeYuanSuffix(totalAmountreturnTV.getText().toString())) > 0) {
                        billTypeLl.setVisibility(View.VISIBLE);
                    } else {
                        billTypeLl.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    /**
     * Back and close share the confirm-exit path. The order row opens the order picker. Submit is
     * disabled before submitReturnOrder runs so that repeated taps do not send twice.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 关闭页面
            case R.id.back_btn:
            case R.id.close_btn:
                onBackPressed();
                break;

            case R.id.goodsoutorderll:
//          添加订单
                intent = new Intent(GoodsoutorderreturnActivity.this, GoodsoutListActivity.class);
                // The picker is asked to close itself after a choice. Its result comes back under
                // request code 1 and is parsed by parseGoodsOutIntent.
                intent.putExtra("flag", 1015);
                intent.putExtra("finishAfterChoose", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.goodsoutorderreturnbtn:

                MobclickAgent.onEvent(mContext, "041202");

                goodsOutOrderReturnBtn.setEnabled(false);
                submitReturnOrder();
                break;
        }
    }

    /**
     * Asks for the permission that Bluetooth printing needs. The activity finishes whether the
     * permission is granted (after the print attempt) or denied.
     */
    private void checkPrintPermission() {
        requestAppPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
            @Override
            public void onGranted() {

                printReceipt();
                finish();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ErrorMessageHelper.showToast(mContext, "权限被拒绝");
                finish();
            }
        });
    }

    // 打印小票
    private void printReceipt() {
        // Tries the printer in order: Bluetooth on, a saved printer address, then a successful
        // connect. Each failure shows a toast and opens the printer settings. Only a connected
        // printer reaches initDependencies, which needs printer to be set.
        MobclickAgent.onEvent(mContext, "041301");
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            ErrorMessageHelper.showToast(mContext, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openSettings(GoodsoutorderreturnActivity.this, false);
        } else if (TextUtils.isEmpty(AppConfig.printerAddress)) {
            ErrorMessageHelper.showToast(mContext, "请先在设置中连接打印机");
            BluetoothPrinter.openSettings(GoodsoutorderreturnActivity.this, false);
        } else {
            printer = new BluetoothPrinter(this, AppConfig.printerAddress);
            if (!printer.connect()) {
                ErrorMessageHelper.showToast(mContext, "蓝牙打印机连接失败");
                BluetoothPrinter.openSettings(GoodsoutorderreturnActivity.this, false);
            } else {
                initDependencies();
            }
        }
    }

}
