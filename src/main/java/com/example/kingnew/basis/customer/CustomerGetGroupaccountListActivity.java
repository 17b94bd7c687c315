/*
 * Shows one customer's account entries as a list, with a balance line, and opens the matching
 * detail page when an entry is tapped. onCreate binds the views, reads the customer id, name and
 * starting balance from the launching Intent, then calls loadAccounts. loadAccounts posts storeId,
 * groupId and customerId to the "get-group-account-with-discount" service and parses the reply
 * into collecDetails. It gives each entry a text label, sums the balance and hands the list to
 * AccountAdapter. A tap stores the entry in selectedBean and routes on its numeric type, and a
 * RESULT_OK from any child page reloads the list and marks the screen edited for the caller.
 */
package com.example.kingnew.basis.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.goodsout.order.GoodsoutmessageActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnmesActivity;
import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

public class CustomerGetGroupaccountListActivity extends BaseActivity {
    private ListView listView;
    private ImageView emptyView;
    private TextView accountView; //账户余额显示框
    private AccountAdapter accountAdapter;
    private TextView customerNameView; //客户名称的显示框
    /**
     * Read from the "customerId" extra and sent unchanged as the customerId request argument, so
     * it stays null if the extra is absent.
     */
    private String customerId;
    private String customerMessage;
    private String totalAmount = "0"; ///账户余额的合计
    /**
     * Replaced on every successful load and passed by reference to the adapter, so a click
     * position indexes the same list the rows were drawn from.
     */
    private List<CollecDetailBean> collecDetails;
    /**
     * Shared with openCountPage, openOrderDetail and openOrderReturnDetail, which read it and take
     * no parameters, so it must be set before any of them runs.
     */
    private CollecDetailBean selectedBean;

    private int themeColor; //主题色
    private int subTextColor; //次文本颜色

    /**
     * Set once any child page returns RESULT_OK and never cleared, so the caller learns of changes
     * made in any of the pages opened from here.
     */
    private boolean edited = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadAccounts();
            edited = true;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set only when something changed, so a visit that changes nothing returns
        // with no result Intent.
        if (edited) {
            Intent intent = new Intent();
            intent.putExtra("edited", edited);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Routes on the numeric type and not on the display label, because the label is text that
     * loadAccounts writes onto each entry.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedBean = collecDetails.get(position);

            switch (selectedBean.getType()) {
                case 2: //收款
                    // A type 2 entry tied to a bill opens that bill, and one with no bill (billId
                    // 0 or less) opens the count page instead.
                    if (selectedBean.getBillId() > 0L) {
                        openOrderDetail();
                    } else {
                        openCountPage();
                    }
                    break;

                case 3: //初始欠款
                case 7: //初始余额
                case 8: //退款
                case 11: //收款-优惠
                    openCountPage();
                    break;

                case 5: //退货-存入账户
                case 9: //退货-冲抵欠款
                    openOrderReturnDetail();
                    break;

                case 1: //销售-赊账
                case 4: //销售-余额冲抵
                case 6: //销售-余额冲抵撤单
                case 10: //销售-赊账撤单
                    openOrderDetail();
                    break;

                // Any other type number ignores the tap.
                default:
                    break;
            }

        }
    };


    /**
     * Maps the type number, passed as a string, to the label shown in the row, returning "" for
     * unknown types. getView later compares this label against "收款" and "收款-优惠", so changing these
     * strings changes how rows are drawn.
     */
    private String getAccountTypeLabel(String accountType, String billId, String status) {
        String typeLabel = "";
        switch (accountType){
            case "1":
                typeLabel = "销售-赊账";
                break;

            case "2":
                // billId arrives as the text of a long and is parsed back to a number, so "0" for
                // an entry with no bill takes the "收款" path.
                if (TextHelper.parseDoubleSafe(billId) > 0) {
                    typeLabel = "销售-赊账撤单";
                } else {
                    if (status.equals("1")) {
                        typeLabel = "收款";
                    } else{
                        typeLabel = "收款";
                    }
                }
                break;

            case "3":
                if (status.equals("1")) {
                    typeLabel = "初始欠款";
                    break;
                } else {
                    typeLabel = "初始欠款";
                    break;
                }

            case "4":
                typeLabel = "销售-余额冲抵";
                break;

            case "5":
                typeLabel = "退货-存入账户";
                break;

            case "6":
                // Types 6, 9 and 10 get a label only when status is "1", and any other status
                // leaves the label "".
                if (status.equals("1")) {
                    typeLabel = "销售-余额冲抵撤单";
                }
                break;

            case "7":
                if (status.equals("1")) {
                    typeLabel = "初始余额";
                    break;
                } else {
                    typeLabel = "初始余额";
                    break;
                }


            case "8":
                if (status.equals("1")) {
                    typeLabel = "退款";
                    break;
                } else {
                    typeLabel = "退款";
                    break;
                }

            case "9":
                if (status.equals("1")) {
                    typeLabel = "退货-冲抵欠款";
                }
                break;

            case "10":
                if (status.equals("1")) {
                    typeLabel = "销售-赊账撤单";
                }
                break;

            case "11":
                typeLabel= "收款-优惠";
                break;

            default:
                break;
        }

        return typeLabel;

    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    private static class AccountViewHolder {
        private TextView accountTypeView;
        private TextView amountView;
        private TextView dateView;
        private ImageView picView;
    }

    /**
     * ListView显示账户余额的适配器
     */
    private class AccountAdapter extends BaseAdapter {
        /**
         * The two colours are read once in the constructor and then reused for every row.
         */
        Context context;
        int grayColor;
        int normalColor;
        private List<CollecDetailBean> items; //条目对象集合

        public AccountAdapter(Context context) {
            this.context = context;
            grayColor = this.context.getResources().getColor(R.color.list_text_gray_color);
            normalColor = this.context.getResources().getColor(R.color.list_text_normal_color);
        }

        /**
         * Keeps the caller's list reference and copies nothing, so notifyDataSetChanged is still
         * needed to redraw after a change.
         */
        public void setItems(List<CollecDetailBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Assumes setItems was called first, which loadAccounts does before the adapter is
            // attached to the list.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountViewHolder holder = null;
            // The row is inflated only when the list offers no recycled view, and otherwise the
            // holder comes from the tag set here.
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerGetGroupaccountListActivity.this).inflate(R.layout.activity_customergroupaccountliststyle, null);
                holder = new AccountViewHolder();
                holder.accountTypeView = (TextView) convertView.findViewById(R.id.accounttype);
                holder.amountView = (TextView) convertView.findViewById(R.id.accountAmount);
                holder.dateView = (TextView) convertView.findViewById(R.id.accountDate);
                holder.picView = (ImageView) convertView.findViewById(R.id.show_pic);
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }

            // The label picks the layout. A "收款-优惠" row shows the discount amount itself, a "收款"
            // row with a nonzero discount is relabelled "收款-实收" and shows the net amount, and all
            // other rows show the sign-flipped account amount.
            if(items.get(position).getAccountType().equals("收款-优惠")&& (TextHelper.parseDoubleSafe(items.get(position).getDiscountAmount())!=0))
            {
                holder.accountTypeView.setText(items.get(position).getAccountType());
                holder.amountView.setText(TextHelper.formatTwoDecimals(items.get(position).getDiscountAmount())+ " 元");
            } else if(items.get(position).getAccountType().equals("收款")&& (TextHelper.parseDoubleSafe(items.get(position).getDiscountAmount())!=0)){
                holder.accountTypeView.setText("收款-实收");
                // Example: accountAmount -100 and discountAmount 10 give 100 - 10 = 90, shown as
                // the received amount.
                holder.amountView.setText(TextHelper.formatTwoDecimals(-TextHelper.parseDoubleSafe( "" + items.get(position).getAccountAmount() )-TextHelper.parseDoubleSafe( "" + items.get(position).getDiscountAmount() ) + "") + " 元");
            }else{
                holder.accountTypeView.setText(items.get(position).getAccountType());
                holder.amountView.setText(TextHelper.formatTwoDecimals(-TextHelper.parseDoubleSafe( "" + items.get(position).getAccountAmount() ) + "") + " 元");
            }
            // getAccountDate is used as the millisecond value for the Date constructor.
            Date date = new Date(items.get(position).getAccountDate());
            holder.dateView.setText(TimeFormats.dateFormat.format(date));


            // Status 0 rows are drawn gray with the R.drawable.yichexiao image. Every other status
            // uses the normal colour and R.drawable.kongbai, and both branches set every field so
            // recycled rows drop their old look.
            if (items.get(position).getStatus() == 0) {
                holder.picView.setImageResource(R.drawable.yichexiao);
                holder.accountTypeView.setTextColor(grayColor);
                holder.amountView.setTextColor(grayColor);
                holder.dateView.setTextColor(grayColor);
            } else {
                holder.picView.setImageResource(R.drawable.kongbai);
                holder.accountTypeView.setTextColor(normalColor);
                holder.amountView.setTextColor(normalColor);
                holder.dateView.setTextColor(normalColor);
            }

            return convertView;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Views are bound before readIntentExtras writes to them, and
        // customerId must be read before loadAccounts sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customergetgroupaccountlist);
        initDependencies();
        bindListeners();

        // The colours are loaded before readIntentExtras because formatBalance colours the balance
        // view from them.
        this.themeColor = getResources().getColor(R.color.the_theme_color);
        this.subTextColor = getResources().getColor(R.color.sub_textcolor);
        readIntentExtras();
        loadAccounts();
    }

    private void initDependencies() {
        this.emptyView = (ImageView) findViewById(R.id.customergetgroupaccountlistwushuju);
        this.listView = (ListView) findViewById(R.id.customergetgroupaccountlistview);
        this.customerNameView = (TextView) findViewById(R.id.customername);
        this.accountView = (TextView) findViewById(R.id.customeraccount);
    }

    private void bindListeners() {
        this.listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 读取启动Activity时的Intent对象中的参数.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("customerId")) {
            this.customerId = intent.getStringExtra("customerId");
        }

        // Read through getExtras().get and String.valueOf so the balance extra is accepted
        // whatever type it was stored as.
        if (intent.hasExtra("customeraccountval")) {
            // The passed balance is shown until loadAccounts replaces it.
            this.accountView.setText(formatBalance(String.valueOf(intent.getExtras().get("customeraccountval"))));
        }

        if (intent.hasExtra("customername")) {
            this.customerNameView.setText(intent.getStringExtra("customername"));
        }
        if (intent.hasExtra("customermes")) {
            this.customerMessage = intent.getStringExtra("customermes");
        }
    }

    /**
     * 对余额进行格式化, 并按正负设置余额显示框的颜色
     */
    private String formatBalance(String accountVal) {
        // A positive value is shown as "欠款" in the theme colour. Zero and negative values are
        // shown as "余额" in the sub text colour, with a negative value's sign dropped.
        double accountVal_ = TextHelper.parseDoubleSafe(accountVal);
        String accountview;
        // Example: "-50" parses to -50.0, takes the last branch and is formatted from 50.0 after
        // the "余额" prefix.
        if (accountVal_ > 0) {
            accountview = "欠款 " + TextHelper.formatTwoDecimals("" + accountVal_) + " 元";
            this.accountView.setTextColor(themeColor);

        } else if (accountVal_ == 0) {
            accountview = "余额 " + TextHelper.formatTwoDecimals("" + accountVal_) + " 元";
            this.accountView.setTextColor(subTextColor);

        } else {
            accountview = "余额 " + TextHelper.formatTwoDecimals("" + -accountVal_) + " 元";
            this.accountView.setTextColor(subTextColor);

        }
        return accountview;
    }

    private void openCountPage() {
        // The discount is sent as a double parsed from the bean's text, and the account id is sent
        // as a string.
        Intent intent = new Intent(this, CustomerGoodsoutCountActivity.class);
        intent.putExtra("accountType", selectedBean.getAccountType());
        intent.putExtra("accountId", selectedBean.getAccountId() + "");
        intent.putExtra("discountAmount", TextHelper.parseDoubleSafe(selectedBean.getDiscountAmount()));
        startActivityForResult(intent, 0);
    }

    private void openOrderReturnDetail() {
        // Any exception while building or starting the Intent becomes a toast instead of a crash.
        try {
            Intent intent = new Intent(this, GoodsoutorderreturnmesActivity.class);
            String goodsOutOrderReturnId = "" + selectedBean.getBillId();
            intent.putExtra("goodsOutOrderReturnId", goodsOutOrderReturnId);
            startActivity(intent);
        }catch(Exception e){
            ErrorMessageHelper.showToast(this, "获取开单详情错误");
        }
    }

    private void openOrderDetail() {
        // The list is disabled and re-enabled around the launch, and startActivityForResult
        // returns before the order page is shown.
        listView.setEnabled(false);
        Intent intent = new Intent(this, GoodsoutmessageActivity.class);
        intent.putExtra("orderId", "" + selectedBean.getBillId());
        intent.putExtra("comefromcustomer", true);
        startActivityForResult(intent, 0);
        listView.setEnabled(true);
    }

    /**
     * 请求基本信息后端接口,获取客户的账户余额信息
     */
    private void loadAccounts() {
        // AppConfig.storeId and groupId are read at call time, so each reload uses their current
        // values.
        Map<String, Object> serviceArgs = new HashMap<String, Object>();
        serviceArgs.put("storeId", AppConfig.storeId);
        serviceArgs.put("groupId", AppConfig.groupId);
        serviceArgs.put("customerId", customerId);
        ApiClients.requestWithContext("goodsoutaccount", "get-group-account-with-discount", serviceArgs, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                // The loading indicator is hidden before parsing, so it is also hidden when the
                // reply turns out to be an error.
                hideLoading2();
                totalAmount = "0"; //重新获取时候,请将总额置为0
                try {
                    // 在响应结果中检查,是否有server端返回的错误
                    ErrorCodeException.checkResponse(response, mContext);

                    // 将string类型的响应,反序列化成CollecDetailBean集合
                    collecDetails = (List<CollecDetailBean>) JsonUtils.fromJson(response, new TypeToken<List<CollecDetailBean>>() {
                    }.getType());


                    // Each entry gets its label here whatever its status, and only the balance
                    // total depends on status and type.
                    for (CollecDetailBean collecDetail : collecDetails) {
						//未撤销且非"收款-优惠"的条目计入余额合计
                        if ((collecDetail.getStatus() == 1)&&collecDetail.getType()!=11) {
                            // The total is summed as BigDecimal from the decimal text of each
                            // amount, which avoids double rounding over many entries.
                            totalAmount = new BigDecimal(totalAmount).add(new BigDecimal(collecDetail.getAccountAmount())).toString();
                        }

                        // Type, billId and status are turned into strings because
                        // getAccountTypeLabel compares text.
                        collecDetail.setAccountType(getAccountTypeLabel(String.valueOf(collecDetail.getType()), String.valueOf(collecDetail.getBillId()), String.valueOf(collecDetail.getStatus())));
                    }

                    // An empty reply still updates an existing adapter so stale rows disappear.
                    // With no adapter yet, the list is left without one.
                    if (collecDetails.size() == 0) {
                        //显示空数据
                        emptyView.setVisibility(View.VISIBLE);
                        if (accountAdapter != null) {
                            accountAdapter.setItems(collecDetails);
                            accountAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                        // The adapter is created on the first non-empty reply only, and later
                        // loads reuse it.
                        if (accountAdapter == null) {
                            accountAdapter = new AccountAdapter(CustomerGetGroupaccountListActivity.this);
                            accountAdapter.setItems(collecDetails);
                            listView.setAdapter(accountAdapter);
                        } else {
                            accountAdapter.setItems(collecDetails);
                            accountAdapter.notifyDataSetChanged();
                        }
                    }
                    // Replaces the balance passed in the Intent with the total computed from this
                    // reply.
                    accountView.setText(formatBalance(totalAmount));

                } catch (ErrorCodeException ece) {
                    // A server-side error code is shown with its own message and leaves the
                    // current list and balance unchanged.
                    ErrorMessageHelper.showToast(mContext, ece.getMessage());
                } catch (Exception ex) {
                    // 如果前面抛出的异常中,已经有用户可见的错误信息了,则返回异常中的错误信息;
                    // 否则返回默认的请求失败提示
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(ex.getMessage(), mContext, ErrorMessageHelper.requestFailedMessage));
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // A transport failure only shows a toast, and the loading indicator is not hidden
                // on this path.
                ErrorMessageHelper.showToast(mContext, error);
            }
        }, false);
    }

    /**
     * 返回按钮
     */
    public void btnback(View v) {
        // Delegates to onBackPressed so this exit also sets the edited result.
        this.onBackPressed();
    }
}
