/*
 * Records one account entry for a customer passed in as JSON: a collection, refund, initial debt
 * or initial balance, optionally followed by an SMS and a printed receipt. onCreate binds views,
 * reads the customer and builds the bill-type grid. Tapping a type goes through resolveNextStep
 * and setupAccountType, which set accountType and reshape the form. The submit listener validates
 * the amounts, and submitAccount sends them through a LoadingTask. On success it chains
 * sendSmsByType, checkPrintPermission and checkBluetoothAndPrint, and each path ends in
 * finishWithResult, so balance, accountType, accountParams and pendingError are shared state read
 * across these steps in that order.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.timearea.DataTimeSelect;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerReturnaccountAddActivity extends BaseActivity implements BillTypeAdapter.OnBillTypeSelectedListener {
    @Bind(R.id.sendtogglebtn)
    ToggleButton sendtogglebtn;
    @Bind(R.id.sendSMS_divide)
    View sendSMSDivide;
    @Bind(R.id.sendSMS_Layout)
    RelativeLayout sendSMSLayout;
    @Bind(R.id.billType_list)
    RecyclerView billTypeList;
    @Bind(R.id.preferentialAmount)
    ClearableEditText preferentialAmount;
    @Bind(R.id.preferential_ll)
    LinearLayout preferentialLl;
    @Bind(R.id.amount)
    TextView amount;
    /**
     * Views looked up by id in findViews rather than bound by annotation.
     */
    private TextView customerNameView,  accountTitleView,accountNameView;
    private Button submitButton;
    private EditText dateTimeEdit, noteEdit,accountAmountEdit;
    private ToggleButton printToggle;
    private LinearLayout accountLayout;
    private RelativeLayout printLayout;
    private String customerId;
    /**
     * Chosen account time in milliseconds; saveAccountRequest divides it by 1000 before sending.
     */
    private long accountTimeMillis;
    /**
     * pendingError carries a failure from saveAccountRequest to the post-execute step, which shows
     * it and resets it to null. screenName holds the value the receipt prints as the phone number
     * and that sendSms checks before texting.
     */
    private String pendingError, screenName;
    /**
     * accountParams is the last submitted request body, read back by buildPrintContent;
     * customerJson is the customer object parsed from the launching intent.
     */
    private JSONObject accountParams, customerJson;

    private BillTypeAdapter billTypeAdapter;
    /**
     * Position of the tapped entry in the bill-type grid; what it means depends on which entries
     * initBillTypes added.
     */
    private int billTypeIndex = 0;
    private BillTypeBean  selectedBillType;
    private ArrayList<BillTypeBean> billTypes = new ArrayList<>();
    private List<String> billTypeNames;
    /**
     * True when the customer already has an initial debt or initial balance recorded; if either is
     * set, those two grid entries are left out.
     */
    private boolean isAccountCsqk = false, isAccountCsye = false;
    /**
     * Shared across instances and replaced in each onCreate; it reaches the activity only through
     * a weak reference.
     */
    private static ActivityHandler handler;
    /**
     * Server account type: 2 collection, 3 initial debt, 7 initial balance, 8 refund, matching the
     * message switches below.
     */
    private int accountType = 2;
    /**
     * Customer account from the JSON: positive is money owed, negative is credit held, as the
     * title built in initData shows.
     */
    private double balance = 0;
    /**
     * Absolute value of balance formatted to two decimals, compared against the typed amount by
     * isAmountEqualToBalance.
     */
    private String balanceText = "";
    private int colorTheme, colorGray;

    /**
     * Toast text after a successful submit, keyed on accountType; any other value keeps the
     * generic text.
     */
    private String getSuccessMessage() {
        String message = "请求成功";
        switch (accountType) {
            case 2:
                message = "收款成功";
                break;
            case 3:
                message = "初始欠款成功";
                break;
            case 7:
                message = "初始余额成功";
                break;
            case 8:
                message = "退款成功";
                break;
        }
        return message;
    }

    /**
     * Failure counterpart, shown only when the reported error equals
     * ErrorMessageHelper.requestFailedMessage.
     */
    private String getFailureMessage() {
        String message = "请求失败";
        switch (accountType) {
            case 2:
                message = "收款失败";
                break;
            case 3:
                message = "初始欠款失败";
                break;
            case 7:
                message = "初始余额失败";
                break;
            case 8:
                message = "退款失败";
                break;
        }
        return message;
    }

    /**
     * Maps the tapped grid position to a form mode, relying on the order set by initBillTypes.
     * Position 1 is refund when balance is negative and initial debt otherwise, and position 2 is
     * initial debt or initial balance the same way. Example: balance -20 with no initial flags
     * gives prepay, refund, initial debt, initial balance, so position 3 reaches
     * setupAccountType(4).
     */
    private void resolveNextStep() {
        switch (billTypeIndex) {
            case 0:
                // A null selection hides the amount section entirely.
                if (null != selectedBillType) {
                    setupAccountType(1);
                } else {
                    setupAccountType(0);
                }
                break;
            case 1:
                // The values stored here are mode codes for setupAccountType, which then
                // overwrites accountType with the real server type, e.g. 2 becomes 8 for a refund.
                if (balance < 0) {
                    accountType = 2;
                } else {
                    accountType = 3;
                }
                setupAccountType(accountType);
                break;
            case 2:
                if (balance < 0) {
                    accountType = 3;
                } else {
                    accountType = 4;
                }
                setupAccountType(accountType);
                break;
            case 3:
                setupAccountType(4);
                break;
        }
    }

    /**
     * Shows or hides form parts for one mode and sets accountType: mode 1 gives 2, mode 2 gives 8,
     * mode 3 gives 3, mode 4 gives 7, and mode 0 hides the amount and discount rows. Only
     * collection and refund show the print row and may show the SMS row.
     */
    private void setupAccountType(int type) {
        switch (type) {
            case 0:
                accountLayout.setVisibility(View.GONE);
                preferentialLl.setVisibility(View.GONE);
                break;
            case 1:
                // 收款
                accountLayout.setVisibility(View.VISIBLE);
                accountType = 2;
                // With a debt the collection is a write-off that may carry a discount; otherwise
                // it is a prepayment with no discount row.
                if (balance > 0) {
                    MobclickAgent.onEvent(mContext, "080705");
                    accountNameView.setText("销账金额");
                    accountAmountEdit.setHint("输入本次客户销账金额");
                    preferentialLl.setVisibility(View.VISIBLE);
                    // Refreshes the net amount label at once; the watcher ignores its argument, so
                    // null is accepted.
                    preferentialWatcher.afterTextChanged(null);
                } else {
                    MobclickAgent.onEvent(mContext, "080703");
                    accountNameView.setText("预收金额");
                    accountAmountEdit.setHint("请输入预收金额");
                    preferentialLl.setVisibility(View.GONE);
                }
                printLayout.setVisibility(View.VISIBLE);
                // SMS only applies when the customer has a non-empty screenName.
                updateSendSmsVisibility(!ListViewUtil.isEmpty(screenName));
                break;
            case 2:
                // 退款
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);
                MobclickAgent.onEvent(mContext, "080704");
                accountType = 8;
                accountNameView.setText("退款金额");
                accountAmountEdit.setHint("请输入退款金额");
                printLayout.setVisibility(View.VISIBLE);
                updateSendSmsVisibility(!ListViewUtil.isEmpty(screenName));
                break;
            case 3:
                // 初始欠款
                MobclickAgent.onEvent(mContext, "080701");
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);
                accountType = 3;
                accountNameView.setText("初始欠款");
                accountAmountEdit.setHint("请输入初始欠款金额");
                // Initial debt and initial balance entries never print or text.
                printLayout.setVisibility(View.GONE);
                updateSendSmsVisibility(false);
                break;
            case 4:
                // 初始余额
                MobclickAgent.onEvent(mContext, "080702");
                accountLayout.setVisibility(View.VISIBLE);
                preferentialLl.setVisibility(View.GONE);
                accountType = 7;
                accountNameView.setText("初始余额");
                accountAmountEdit.setHint("请输入初始账户余额");
                printLayout.setVisibility(View.GONE);
                updateSendSmsVisibility(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows str1 minus str2 in the net amount label, both parsed as numbers. Example: "100" and
     * "5" give 95 at two decimals, "0" and "5" give a minus sign before 5, and a "0" str2 shows
     * str1 exactly as typed. Callers pass "0" for empty fields.
     */
    @SuppressLint("SetTextI18n")
    private void updateAmountText(String str1, String str2) {
        if (!str2.equals("0")) {
            if (str1.equals("0")) {
                amount.setText("-" + TextHelper.formatTwoDecimals(str2));
            } else {
                amount.setText(TextHelper.formatTwoDecimals("" + (TextHelper.parseDoubleSafe(str1) - TextHelper.parseDoubleSafe(str2))));
            }
        } else {
            if (str1.equals("0")) {
                amount.setText("0");
            } else {
                amount.setText(str1);
            }
        }
    }
    /**
     * Presets the SMS toggle from the saved auto-send setting for collection or refund and leaves
     * it unchanged for other types, then shows or hides the SMS row together with its divider.
     */
    private void updateSendSmsVisibility(boolean show) {
        if (accountType == 2) {
            // 收款
            sendtogglebtn.setChecked(AppConfig.autoSendAfterGathered);
        } else if (accountType == 8) {
            // 退款
            sendtogglebtn.setChecked(AppConfig.autoSendAfterRefund);
        }
        if (show) {
            sendSMSDivide.setVisibility(View.VISIBLE);
            sendSMSLayout.setVisibility(View.VISIBLE);
        } else {
            sendSMSDivide.setVisibility(View.GONE);
            sendSMSLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the SMS balance clause from the customer's balance after this entry. The net label
     * already has the discount taken off, so subtracting net and discount removes the full
     * write-off: balance 100, amount 60, discount 10 gives 100 - 50 - 10 = 40. A prepayment
     * subtracts the typed amount, and a refund (isplus false) adds it, so balance -50 with a
     * refund of 20 gives -30.
     */
    private String buildSmsBalanceText(boolean isplus) {
        double balance2;
        if (isplus) {
            if (balance > 0 || preferentialLl.getVisibility() == View.VISIBLE) {
                // 销账金额
                if (!TextUtils.isEmpty(preferentialAmount.getText())) {
                    // 有优惠
                    balance2 = balance - TextHelper.parseDoubleSafe(amount.getText().toString()) - TextHelper.parseDoubleSafe(preferentialAmount.getText().toString());
                } else {
                    // 没有优惠
                    balance2 = balance - TextHelper.parseDoubleSafe(amount.getText().toString());
                }
            } else {
                // 预收金额
                balance2 = balance - TextHelper.parseDoubleSafe(accountAmountEdit.getText().toString());
            }
        } else {
            // 原有欠款+退款金额
            balance2 = balance + TextHelper.parseDoubleSafe(accountAmountEdit.getText().toString());
        }
        // A result above zero uses one prefix; zero or below uses the other with the sign dropped,
        // so -30 is written as 30.
        if (balance2 > 0) {
            return getString(R.string.sms_reminders_content13) + TextHelper.formatTwoDecimals("" + balance2);
        } else {
            return getString(R.string.sms_reminders_content14) + TextHelper.formatTwoDecimals("" + (-balance2));
        }
    }
    /**
     * Must run after setContentView; these views are not covered by the ButterKnife binder.
     */
    private void findViews() {
        customerNameView = (TextView) findViewById(R.id.customerName);
        dateTimeEdit = (EditText) findViewById(R.id.datatimeselect);
        noteEdit = (EditText) findViewById(R.id.note);
        accountAmountEdit = (EditText) findViewById(R.id.accountAmount);
        submitButton = (Button) findViewById(R.id.customerreturnadd);
        printToggle = (ToggleButton) findViewById(R.id.printtogglebtn);
        accountTitleView = (TextView) findViewById(R.id.accounttitle);
        accountNameView = (TextView) findViewById(R.id.accountname);
        accountLayout = (LinearLayout) findViewById(R.id.account_Layout);
        printLayout = (RelativeLayout) findViewById(R.id.print_ll);
    }

    private void setListeners() {
        submitButton.setOnClickListener(submitClickListener);
        // Request code 2 is matched in onActivityResult to read the picked date back.
        dateTimeEdit.setOnClickListener(v -> startActivityForResult(new Intent(mContext, DataTimeSelect.class), 2));
        accountAmountEdit.addTextChangedListener(accountAmountWatcher);
        preferentialAmount.addTextChangedListener(preferentialWatcher);
        // Both amount inputs share the same decimal input filter.
        accountAmountEdit.setFilters(new InputFilter[]{TextHelper.decimalFilter2});
        preferentialAmount.setFilters(new InputFilter[]{TextHelper.decimalFilter2});
    }

    @SuppressLint("SetTextI18n")
    private void initData() {

        // 设置日期默认值
        Date date = new Date();
        // The default account time is now, kept both as text for display and in milliseconds for
        // the request.
        dateTimeEdit.setText(TimeFormats.minuteFormat.format(date));
        accountTimeMillis = date.getTime();

        colorTheme = getResources().getColor(R.color.the_theme_color);
        colorGray = getResources().getColor(R.color.textcolor_gray_normal);

        printToggle.setChecked(AppConfig.printEnabled);

        // 获取传过来的客户数据
        Intent intent = getIntent();
        // Without this extra, customerId and screenName stay null and balance stays 0.
        if (intent.hasExtra("customermes")) {
            // 作用是根据传回的数据得出数据，使此页面显示当前客户信息

            try {
                customerJson = new JSONObject(intent.getStringExtra("customermes"));
                customerNameView.setText(customerJson.getString("customerName"));
                screenName = customerJson.getString("screenName");
                customerId = customerJson.getString("customerId");
                // Any flag value other than "0" counts as already recorded.
                isAccountCsqk = !customerJson.getString("isAccountCSQK").equals("0");
                isAccountCsye = !customerJson.getString("isAccountCSYE").equals("0");
                balance = TextHelper.parseDoubleSafe(customerJson.getString("account"));

                String initTitle;
                // A positive balance is titled as debt in the theme colour; zero and negative are
                // titled as balance in gray with the sign dropped, e.g. -30 shows 30 followed by
                // the unit.
                if (balance > 0) {
                    balanceText = TextHelper.formatTwoDecimals("" + balance);
                    initTitle = "欠款 " + balanceText;
                    accountTitleView.setTextColor(colorTheme);
                } else if (balance == 0) {
                    initTitle = "余额 0.00";
                    balanceText = "0.00";
                    accountTitleView.setTextColor(colorGray);
                } else {
                    balanceText = TextHelper.formatTwoDecimals("" + (-balance));
                    initTitle = "余额 " + balanceText;
                    accountTitleView.setTextColor(colorGray);
                }

                initTitle += " 元";
                accountTitleView.setText(initTitle);

            } catch (JSONException e) {
                // A JSON error shows a toast; fields read before the failing key stay set and the
                // rest keep their defaults.
                if (e.toString().contains("java.net.ConnectException")) {
                    ErrorMessageHelper.showToast(this, "网络异常");
                } else {
                    ErrorMessageHelper.showToast(this, "获取用户信息错误");
                }
            }
        }

        // accountType is still its default 2 here, so the toggle is preset from the collection
        // auto-send setting; initBillTypes unchecks it right after.
        updateSendSmsVisibility(!ListViewUtil.isEmpty(screenName));
        updateSubmitButton();
    }

    /**
     * True when the typed amount parses to exactly the same double as the absolute balance text.
     * In that case validation skips the upper-limit checks, and saveAccountRequest sends
     * Math.abs(balance) instead of the typed text.
     */
    private boolean isAmountEqualToBalance() {
        return TextHelper.parseDoubleSafe(accountAmountEdit.getText().toString()) == TextHelper.parseDoubleSafe(balanceText);
    }
    /**
     * Validates and submits. The button is disabled first and re-enabled on every rejection and
     * again in onPostExecute, so a second tap cannot start another request meanwhile.
     */
    private View.OnClickListener submitClickListener = v -> {
        submitButton.setEnabled(false);
        if (null == selectedBillType) {
            showToast("请选择账款类型");
            submitButton.setEnabled(true);
        } else if (!accountAmountEdit.getText().toString().equals("")
                && !accountAmountEdit.getText().toString().equals(".")) {

            double accountAmount = TextHelper.parseDoubleSafe(accountAmountEdit.getText().toString());

            // Checks run in order: a negative amount, then a refund above the credit held, then a
            // write-off above the debt. For example, balance -50 rejects a refund of 60 and
            // balance 100 rejects a write-off of 120. An amount equal to the balance passes both
            // limit checks.
            if (accountAmount < 0) {
                showToast("金额不能为负");
                submitButton.setEnabled(true);
            } else if (accountType == 8 && !isAmountEqualToBalance() && accountAmount > -balance) {
                // 退款金额不为余额
                showToast("退款金额应小于等于账户余额");
                submitButton.setEnabled(true);
            } else if (preferentialLl.getVisibility() == View.VISIBLE && !isAmountEqualToBalance() && accountAmount > balance) {
                // 销账金额 大于 欠款
                showToast("销账金额应小于等于欠款金额");
                submitButton.setEnabled(true);
            } else if (preferentialLl.getVisibility() == View.VISIBLE) {
                // The discount is checked only while its row is visible. An empty or lone-dot
                // discount counts as 0, and it may not exceed the write-off amount.
                String preferentialAmountStr = "0";
                if (!preferentialAmount.getText().toString().equals("")
                        && !preferentialAmount.getText().toString().equals(".")) {
                    preferentialAmountStr = preferentialAmount.getText().toString();
                }

                if (TextHelper.parseDoubleSafe(preferentialAmountStr) < 0) {
                    showToast("优惠金额应大于等于0");
                    submitButton.setEnabled(true);
                } else if (TextHelper.parseDoubleSafe(preferentialAmountStr) > TextHelper.parseDoubleSafe(accountAmountEdit.getText().toString())) {
                    showToast("优惠金额应小于等于销账金额");
                    submitButton.setEnabled(true);
                } else {
                    submitAccount();
                }
            } else {
                submitAccount();
            }
        } else {
            // For an empty or lone-dot amount, the prompt is shown only when the discount row is
            // hidden.
            submitButton.setEnabled(true);
            if (preferentialLl.getVisibility() != View.VISIBLE) {
                showToast("请输入金额");
            }
        }
    };

    /**
     * Keeps the net amount label in step with the amount field while the discount row is visible,
     * feeding "0" for an empty field. It recolours the submit button on every change.
     */
    private TextWatcher accountAmountWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            String accountAmountStr = accountAmountEdit.getText().toString();
            if (!accountAmountStr.equals("")) {
                if (preferentialLl.getVisibility() == View.VISIBLE) {
                    String preferentialAmountStr = preferentialAmount.getText().toString();
                    if (!preferentialAmountStr.equals("")) {
                        updateAmountText(accountAmountStr, preferentialAmountStr);
                    } else {
                        updateAmountText(accountAmountStr, "0");
                    }
                }
            } else if (preferentialLl.getVisibility() == View.VISIBLE) {
                String preferentialAmountStr = preferentialAmount.getText().toString();
                if (!preferentialAmountStr.equals("")) {
                    updateAmountText("0", preferentialAmountStr);
                } else {
                    updateAmountText("0", "0");
                }
            }
            updateSubmitButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Same recomputation triggered from the discount field; it reads both fields directly and
     * ignores editable, so setupAccountType can call it with null.
     */
    private TextWatcher preferentialWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            String preferentialAmountStr = preferentialAmount.getText().toString();
            String accountAmountStr = accountAmountEdit.getText().toString();
            if (!preferentialAmountStr.equals("")) {
                if (!accountAmountStr.equals("")) {
                    updateAmountText(accountAmountStr, preferentialAmountStr);
                } else {
                    updateAmountText("0", preferentialAmountStr);
                }
            } else if (!accountAmountStr.equals("")) {
                updateAmountText(accountAmountStr, "0");
            } else {
                updateAmountText("0", "0");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * saveAccountRequest runs in doInBackground and reports failure only through pendingError;
     * onPostExecute reads that field, re-enables submit and picks the next step.
     */
    private void submitAccount() {
        new LoadingTask(this) {
            @Override
            protected Object doInBackground(Object... args) {
                saveAccountRequest();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

                submitButton.setEnabled(true);

                if (!TextUtils.isEmpty(pendingError)) {
                    // The generic request failure is replaced by the type-specific failure text;
                    // any other message is shown as given.
                    if (!pendingError.equals(ErrorMessageHelper.requestFailedMessage)) {
                        ErrorMessageHelper.showToast(CustomerReturnaccountAddActivity.this, pendingError);
                    } else {
                        ErrorMessageHelper.showToast(CustomerReturnaccountAddActivity.this, getFailureMessage());
                    }
                    // Cleared so a later successful submit is not reported as a failure.
                    pendingError = null;
                } else {
                    ErrorMessageHelper.showToast(CustomerReturnaccountAddActivity.this, getSuccessMessage());
                    // Collection and refund go on to SMS when the customer has a screenName and
                    // the toggle is on, otherwise straight to the print check; initial debt and
                    // balance finish at once.
                    switch (accountType) {
                        case 2:
                        case 8: {
                            // 收款 and 退款
                            if (!ListViewUtil.isEmpty(screenName) && sendtogglebtn.isChecked()) {
                                sendSmsByType();
                            } else {
                                checkPrintPermission();
                            }
                        }
                        break;
                        default: {
                            // 初始欠款和初始余额
                            finishWithResult();
                        }
                        break;
                    }
                }
            }
        }.execute();
    }

    /**
     * 提交请求
     */
    private void saveAccountRequest() {
        // Builds the request body and keeps it in accountParams, which buildPrintContent reads
        // afterwards. Any exception, from JSON or from the API call, becomes pendingError.
        try {
            accountParams = new JSONObject();
            accountParams.put("groupId", AppConfig.groupId);
            accountParams.put("orderId", 0);
            accountParams.put("customerId", customerId);
            accountParams.put("customerName", customerNameView.getText().toString());

            // When the amount equals the balance, the exact absolute balance is sent as a number;
            // otherwise the typed text, formatted to two decimals, is sent as a string.
            if (isAmountEqualToBalance()) {
                accountParams.put("accountAmount", Math.abs(balance));
            } else {
                accountParams.put("accountAmount", TextHelper.formatTwoDecimals(accountAmountEdit.getText().toString()));
            }

            // A discount is sent only in write-off mode; elsewhere it is 0, which
            // buildPrintContent reads back as the string "0".
            if (preferentialLl.getVisibility() == View.VISIBLE) {
                if (!preferentialAmount.getText().toString().equals("")
                        && !preferentialAmount.getText().toString().equals(".")) {
                    accountParams.put("discountAmount", TextHelper.formatTwoDecimals(preferentialAmount.getText().toString()));
                } else {
                    accountParams.put("discountAmount", 0);
                }
            } else {
                accountParams.put("discountAmount", 0);
            }

            accountParams.put("accountType", accountType);
            accountParams.put("status", 1);
            // The server date is in whole seconds; buildPrintContent multiplies it back by 1000
            // for the receipt.
            accountParams.put("accountDate", accountTimeMillis / 1000);
            //备注
            accountParams.put("note", noteEdit.getText().toString());
            accountParams.put("serviceContext", "{}");
            // If this throws, the catch below fills pendingError; if not, pendingError stays null
            // and onPostExecute treats the entry as saved.
            AppConfig.apiClient.invoke("goodsoutaccount", "add-goods-out-account-with-discount", accountParams);
        } catch (Exception e) {
            Log.i("acct", "addgoodsoutaccount: e = " + e.toString());
            pendingError = ErrorMessageHelper.getErrorMessage(e.getMessage(), this);
        }
    }

    /**
     * Only recolours the button, gray when the amount field is empty; it does not disable it, so
     * the submit listener still handles empty input.
     */
    private void updateSubmitButton() {
        // check edit text value
        if (accountAmountEdit.getText().toString().equals("")) {
            submitButton.setBackgroundResource(R.color.list_text_gray_color);
        } else {
            submitButton.setBackgroundResource(R.color.the_theme_color);
        }
    }

    /**
     * Needs a Bluetooth adapter that is on, a saved printer address and a successful connect; each
     * failure shows a toast and opens the printer settings. finishWithResult runs afterwards in
     * every case, after the receipt when printing happened.
     */
    private void checkBluetoothAndPrint() {
        MobclickAgent.onEvent(mContext, "080707");

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            ErrorMessageHelper.showToast(mContext, "您尚未连接蓝牙打印机");
            BluetoothPrinter.openSettings(this, true);
        } else if (TextUtils.isEmpty(AppConfig.printerAddress)) {
            ErrorMessageHelper.showToast(mContext, "请先在设置中连接打印机");
            BluetoothPrinter.openSettings(this, true);
        } else {
            printer = new BluetoothPrinter(this, AppConfig.printerAddress);
            if (!printer.connect()) {
                ErrorMessageHelper.showToast(mContext, "蓝牙打印机连接失败");
                BluetoothPrinter.openSettings(this, true);
            } else {
                buildPrintContent();
            }
        }

        finishWithResult();
    }

    /**
     * Builds the bill-type grid from balance and the initial flags, in the order resolveNextStep
     * expects. Example: balance 100 with no flags gives repayment, initial debt and initial
     * balance, while balance 0 with a flag set gives only prepay. billTypes is appended to and
     * never cleared; onCreate calls this once.
     */
    private void initBillTypes() {
        // Overrides the preset made in initData; selecting a collection or refund type presets it
        // again.
        sendtogglebtn.setChecked(false);
        billTypeNames = new ArrayList<>();

        if (balance > 0) {
            // 客户欠款大于0
            billTypeNames.add("客户还款");
        } else if (balance == 0) {
            // 客户欠款等于0
            billTypeNames.add("预收");
        } else if (balance < 0) {
            // 客户欠款小于0
            billTypeNames.add("预收");
            billTypeNames.add("退款");
        }

        if (!isAccountCsqk && !isAccountCsye) {
            billTypeNames.add("初始欠款");
            billTypeNames.add("初始余额");
        }

        // Nothing is selected yet, so the amount section starts hidden.
        setupAccountType(0);
        BillTypeBean billTypeBean = new BillTypeBean(billTypeNames.get(0), false);
        billTypes.add(billTypeBean);

        for (int i = 1; i < billTypeNames.size(); i++) {
            billTypeBean = new BillTypeBean(billTypeNames.get(i), false);
            billTypes.add(billTypeBean);
        }

        // Three entries per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        billTypeList.setLayoutManager(gridLayoutManager);
        billTypeAdapter = new BillTypeAdapter(mContext);
        billTypeAdapter.setOnBillTypeSelectedListener(this);
        billTypeAdapter.setData(billTypes);
        billTypeList.setAdapter(billTypeAdapter);
    }

    /**
     * Printing is attempted only when the print row is visible, which means collection or refund,
     * and the print toggle is on; it first asks for coarse location permission. Denial, or no
     * printing, finishes the screen.
     */
    private void checkPrintPermission() {
        if (printLayout.getVisibility() == View.VISIBLE && printToggle.isChecked()) {
            requestAppPermissions(new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            checkBluetoothAndPrint();
                        }

                        @Override
                        public void onDenied(List<String> list) {
                            ErrorMessageHelper.showToast(mContext, "权限被拒绝");
                            finishWithResult();
                        }
                    });
        } else {
            finishWithResult();
        }
    }

    /**
     * Every completion path ends here, returning RESULT_OK with issuccess true to the caller.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("issuccess", true);
        setResult(RESULT_OK, intent);
        CustomerReturnaccountAddActivity.this.finish();
    }

    /**
     * Collection and refund take the same path. With the toggle on and a valid signature length
     * the SMS goes out; with an invalid one, the signature dialog decides between sending and
     * skipping to the print check. Other account types do nothing here.
     */
    private void sendSmsByType() {
        switch (accountType) {
            case 2: {
                // 收款
                if (sendtogglebtn.isChecked()) {
                    if (SmsHelper.isSignLengthValid(AppConfig.sign)) {
                        sendSms();
                    } else {
                        SmsHelper.showSignDialog(mContext, new SmsHelper.SignDialogCallback() {
                            @Override
                            public void onSignSaved() {
                                sendSms();
                            }

                            @Override
                            public void onSignCanceled() {
                                checkPrintPermission();
                            }
                        });
                    }
                } else {
                    checkPrintPermission();
                }
            }
            break;
            case 8: {
                // 退款
                if (sendtogglebtn.isChecked()) {
                    if (SmsHelper.isSignLengthValid(AppConfig.sign)) {
                        sendSms();
                    } else {
                        SmsHelper.showSignDialog(mContext, new SmsHelper.SignDialogCallback() {
                            @Override
                            public void onSignSaved() {
                                sendSms();
                            }

                            @Override
                            public void onSignCanceled() {
                                checkPrintPermission();
                            }
                        });
                    }
                } else {
                    checkPrintPermission();
                }
            }
            break;
        }
    }

    /**
     * Composes the SMS from string resources, the customer name, the amount and
     * buildSmsBalanceText, and sends it only if screenName passes TextHelper.isPhoneNumber. Every
     * sender outcome posts message 2 after 500 ms, which the handler turns into
     * checkPrintPermission.
     */
    private void sendSms() {
        MobclickAgent.onEvent(mContext, "080706");
        String smsMeg = "";
        // smsType stays 1 unless the switch sets 6 for collection or 3 for refund.
        int smsType = 1;

        switch (accountType) {
            case 2: {
                //  收款
                smsType = 6;
                // A write-off quotes the net amount label, a prepayment the typed amount.
                if (balance > 0 || preferentialLl.getVisibility() == View.VISIBLE) {
                    // 销账
                    smsMeg = getString(R.string.sms_reminders_content1) +
                            customerNameView.getText().toString() +
                            getString(R.string.sms_reminders_content6) +
                            TextHelper.formatTwoDecimals(amount.getText().toString()) +
                            getString(R.string.sms_reminders_content7) +
                            buildSmsBalanceText(true) +
                            getString(R.string.sms_reminders_content8);
                } else {
                    smsMeg = getString(R.string.sms_reminders_content1) +
                            customerNameView.getText().toString() +
                            getString(R.string.sms_reminders_content6) +
                            TextHelper.formatTwoDecimals(accountAmountEdit.getText().toString()) +
                            getString(R.string.sms_reminders_content7) +
                            buildSmsBalanceText(true) +
                            getString(R.string.sms_reminders_content8);
                }
            }
            break;
            case 8: {
                // 退款
                smsType = 3;
                smsMeg = getString(R.string.sms_reminders_content1) +
                        customerNameView.getText().toString() +
                        getString(R.string.sms_reminders_content4) +
                        TextHelper.formatTwoDecimals(accountAmountEdit.getText().toString()) +
                        getString(R.string.sms_reminders_content7) +
                        buildSmsBalanceText(false) +
                        getString(R.string.sms_reminders_content8);
            }
            break;
        }

        Log.d("wtf", "smsMeg: " + smsMeg);
        List<String> customerIds = new ArrayList();
        String tel = "";
        try {
            tel = customerJson.getString("screenName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An invalid number skips sending and goes straight to the print check.
        if (TextHelper.isPhoneNumber(tel)) {
            customerIds.add(customerId);

            showLoading5();
            SmsHelper.sendSms(1, smsType, mContext, customerIds, AppConfig.sign, smsMeg, new SmsHelper.SmsResultCallback() {
                @Override
                public void hideProgress() {
                    hideLoading2();
                }

                @Override
                public void showSuccess(String message) {
                    showToast("发送成功");
                    handler.sendEmptyMessageDelayed(2, 500);
                }

                @Override
                public void showWarning(String message) {
                    showToast("开单成功，短信不足，请充值");
                    handler.sendEmptyMessageDelayed(2, 500);
                }

                @Override
                public void showError(String message) {
                    showToast(message);
                    handler.sendEmptyMessageDelayed(2, 500);
                }
            });

        } else {
            ErrorMessageHelper.showToast(mContext, "手机号码不规范，短信未发送");
            checkPrintPermission();
        }
    }

    /**
     * Grid callback; stores the position and bean before resolveNextStep reads them.
     */
    @Override
    public void onBillTypeSelected(int position, BillTypeBean billType) {
        billTypeIndex = position;
        selectedBillType = billType;
        resolveNextStep();
    }

    /**
     * 打印相关
     */
    private BluetoothPrinter printer = null;
    /**
     * Receipt text being built; it is reset after the title so the title prints on its own between
     * printer commands.
     */
    private StringBuffer printBuffer = null;

    /**
     * Writes the receipt straight to the connected printer and returns the last buffer text. It
     * needs the printer connected by checkBluetoothAndPrint and accountParams from
     * saveAccountRequest. Any exception, such as a missing JSON key, shows a print-failure toast
     * and returns what was buffered so far.
     */
    public String buildPrintContent() {
        try {
            printBuffer = new StringBuffer();
            ReceiptBuilder builder = new ReceiptBuilder();
            // The title call and the printer commands around it depend on whether
            // AppConfig.printSize is 1.
            if (AppConfig.printSize != 1) {
                if (accountType == 2) {
                    builder.appendCentered(AppConfig.storeName + "收款单", false, printBuffer);
                } else if (accountType == 8) {
                    builder.appendCentered(AppConfig.storeName + "退款单", false, printBuffer);
                }
                printer.sendCommand(4);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
            } else {
                if (accountType == 2) {
                    builder.appendCenteredText(AppConfig.storeName + "收款单", false, printBuffer);
                } else if (accountType == 8) {
                    builder.appendCenteredText(AppConfig.storeName + "退款单", false, printBuffer);
                }
                printer.sendCommand(14);
                printer.sendCommand(15);
                printer.printText(printBuffer.toString());
                printBuffer = new StringBuffer();
                printer.sendCommand(0);
                printer.sendCommand(16);
                printer.sendCommand(17);
            }
            builder.appendBlankLines(1, printBuffer);
            builder.appendDate(accountParams.getLong("accountDate") * 1000, printBuffer);
            builder.appendCentered("客户信息", true, printBuffer);
            // Name, phone and address are printed unless screenName is non-empty and contains
            // "ls", in which case one fixed line replaces them.
            if (TextUtils.isEmpty(customerJson.getString("screenName")) ||  !customerJson.getString("screenName").contains("ls")) {
                builder.appendTwoColumns("客户名:" + customerJson.getString("customerName"), "手机号:" + customerJson.getString("screenName"), printBuffer);
                builder.appendLine("地址:" + customerJson.getString("address"), printBuffer);
            } else {
                builder.appendLine("零散客户", printBuffer);
            }

            builder.appendCentered("交易信息", true, printBuffer);
            double balanceTemp = 0;
            if (accountType == 2) {
                // 收款
                if (balance > 0 || preferentialLl.getVisibility() == View.VISIBLE) {
                    if (!accountParams.getString("discountAmount").equals("0")) {
                        // 优惠
                        builder.appendLine("销账金额:" + TextHelper.formatTwoDecimals(accountParams.getString("accountAmount")) + "元", printBuffer);
                        builder.appendLine("优惠金额:" + TextHelper.formatTwoDecimals(accountParams.getString("discountAmount")) + "元", printBuffer);
                        String actualAmount = TextHelper.formatTwoDecimals("" + (TextHelper.parseDoubleSafe(accountParams.getString("accountAmount")) - TextHelper.parseDoubleSafe(accountParams.getString("discountAmount"))));
                        builder.appendLine("实收金额:" + actualAmount + "元", printBuffer);
                    } else {
                        // 没有优惠
                        builder.appendLine("实收金额:" + TextHelper.formatTwoDecimals(accountParams.getString("accountAmount")) + "元", printBuffer);
                    }
                } else {
                    builder.appendLine("预收客户款:" + TextHelper.formatTwoDecimals(accountParams.getString("accountAmount")) + "元", printBuffer);
                }
                // Balance after the entry uses only the sent accountAmount: balance 100 with
                // amount 60 prints 40 owed. A refund adds instead, so -50 with 20 prints a balance
                // of 30. A result of zero prints no balance section.
                balanceTemp = balance - TextHelper.parseDoubleSafe(accountParams.getString("accountAmount"));
            } else if (accountType == 8) {
                // 退款
                builder.appendLine("退款金额:" + TextHelper.formatTwoDecimals(accountParams.getString("accountAmount")) + "元", printBuffer);
                balanceTemp = balance + TextHelper.parseDoubleSafe(accountParams.getString("accountAmount"));
            }

            if (balanceTemp > 0) {
                builder.appendCentered("", true, printBuffer);
                Calendar c = Calendar.getInstance();
                builder.appendLine("截止" + TimeFormats.minuteFormat.format(c.getTime()), printBuffer);
                builder.appendLine("您累计欠款总金额为:" + TextHelper.formatTwoDecimals("" + balanceTemp) + " 元", printBuffer);
            } else if (balanceTemp < 0) {
                builder.appendCentered("", true, printBuffer);
                Calendar c = Calendar.getInstance();
                builder.appendLine("截止" + TimeFormats.minuteFormat.format(c.getTime()), printBuffer);
                builder.appendLine("您有总余额:" + TextHelper.formatTwoDecimals("" + (-balanceTemp)) + " 元", printBuffer);
            }

            // printSize 0 splits the confirmation and the signature prompt onto two lines.
            if (AppConfig.printSize != 0) {
                builder.appendLine("本人确认以上交易  客户签名:", printBuffer);
            } else {
                builder.appendLine("本人确认以上交易", printBuffer);
                builder.appendLine("收款人签名:", printBuffer);
            }

            // The note section appears only when the sent note is non-empty.
            if (!TextUtils.isEmpty(accountParams.getString("note"))) {
                builder.appendCentered("备注", true, printBuffer);
                builder.appendLine(accountParams.getString("note"), printBuffer);
            }
            builder.appendCentered("店铺信息", true, printBuffer);
            builder.appendLine("店名:" + AppConfig.storeName, printBuffer);
            builder.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
            builder.appendLine("地址:" + AppConfig.storeAddress, printBuffer);

            builder.appendCentered("谢谢惠顾", false, printBuffer);
            builder.appendCentered(getString(R.string.print_tips), false, printBuffer);

            builder.appendNewlines(4, printBuffer);

            printer.printText(printBuffer.toString());

        } catch (Exception e) {
            e.printStackTrace();
            ErrorMessageHelper.showToast(mContext, "打印失败");
        }

        // Returns the buffer after the final print, or the partial buffer after a failure.
        return printBuffer.toString();
    }

    /**
     * Created in onCreate, so it runs on that thread's looper. It holds the activity only through
     * a WeakReference and drops messages once the activity is gone. Message 2 runs the print check
     * and message 3 runs the Bluetooth print.
     */
    private static class ActivityHandler extends Handler {
        WeakReference<CustomerReturnaccountAddActivity> activityRef;

        ActivityHandler(CustomerReturnaccountAddActivity cta) {
            this.activityRef = new WeakReference(cta);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                CustomerReturnaccountAddActivity cra = activityRef.get();
                if (cra != null) {
                    switch (msg.what) {
                        case 2:
                            cra.checkPrintPermission();
                            break;
                        case 3:
                            cra.checkBluetoothAndPrint();
                            break;
                    }
                }
            }
        }
    }

    /**
     * 以上为打印相关
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the date picker result, request code 2, is handled, and only when data is non-null.
        if (null != data) {
            // 收款日期选择
            if (requestCode == 2) {
                // The picker returns display text in resultymd and milliseconds in timelong.
                dateTimeEdit.setText(data.getExtras().getString("resultymd"));
                accountTimeMillis = data.getExtras().getLong("timelong");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout comes before binding and lookups, and the handler is created
        // before any SMS callback can post to it. initData runs before initBillTypes because the
        // grid depends on balance and the initial flags.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerreturnacccountadd);
        ButterKnife.bind(this);
        findViews();
        setListeners();
        handler = new ActivityHandler(this);
        initData();
        initBillTypes();
    }

    /**
     * Back button handler; its public single-View signature is the form an android:onClick layout
     * attribute requires.
     */
    public void salescountaddbtnback(View v) {
        onBackPressed();
    }
}
