/*
 * Shows one customer's details and balance in one of two layouts. Scattered customers get a status
 * panel with an enable toggle; other customers get the full detail view plus bottom actions to
 * call, send a message, edit, and send a payment-reminder SMS. Intent extras choose the layout and
 * supply the balance, then the presenter is asked for the record; showError parses that record's
 * JSON into the views. Two lazily built dialogs route their confirms to onConfirm by tag: 1 places
 * a call after a CALL_PHONE permission step, and 2 sends the reminder SMS only when quota remains
 * and the signature is valid. isEnabled is shared by the loading, editing and saving steps.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.ProgressView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.other.message.MessageChargeActivity;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.other.message.SmsHelper;
import com.example.kingnew.presenter.CustomerMessagePresenter;
import com.example.kingnew.present.PresenterCustomerMessage;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.text.TextViewAligner;
import com.example.kingnew.util.timearea.TimeFormats;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself implements the click, progress-view, toggle and dialog callbacks. Every
 * listener registered in bindClickListeners and every dialog tag therefore lands in a method of
 * this class.
 */
public class CustomerMessageActivity extends BaseActivity implements View.OnClickListener, ProgressView, CustomToggleButton.OnToggleListener, CommonDialog.DialogCallback {
    // 散户
    private boolean isScattered = false;
    // 是否启用
    private boolean isEnabled = false;
    // 拨打电话确认dialog
    private CommonDialog reminderDialog;
    // 发送催款短信dialog
    private CommonDialog sendMsgDialog;

    /**
     * ACTION_CALL places the call directly. Without CALL_PHONE the method returns silently, so
     * both callers, onConfirm and onRequestPermissionsResult, make sure the permission is granted
     * first.
     */
    private void callPhone(String phoneNum) {
        Uri uri = Uri.parse("tel:" + phoneNum);
        Intent it = new Intent(Intent.ACTION_CALL, uri);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(it);
    }

    /**
     * The dialog is built once and reused; its content, the number to call, is set on each call.
     * Tag 1 routes its confirm to the call branch of onConfirm.
     */
    private void showCallConfirmDialog(String content) {
        if (reminderDialog == null) {
            reminderDialog = new CommonDialog();
            reminderDialog.setTitle("提示");
            reminderDialog.setCallbackWithTag(this, 1);
        }
        reminderDialog.setContent(content);
        DialogUtil.showDialog(getSupportFragmentManager(), reminderDialog, CommonDialog.TAG2);
    }

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.id_customeraccount)
    Button idCustomeraccount;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.telphone)
    TextView telphone;
    @Bind(R.id.callone)
    ImageView callone;
    @Bind(R.id.cityselect)
    TextView cityselect;
    @Bind(R.id.selectplace)
    LinearLayout selectplace;
    @Bind(R.id.districtselect)
    TextView districtselect;
    @Bind(R.id.street1)
    TextView street1;
    @Bind(R.id.comments)
    TextView comments;
    @Bind(R.id.enable_status_tv)
    TextView enableStatusTv;
    @Bind(R.id.linelayout)
    LinearLayout linelayout;
    @Bind(R.id.common_custmer_ll)
    ScrollView commonCustmerLl;
    @Bind(R.id.scattered_toggle_btn)
    CustomToggleButton scatteredToggleBtn;
    @Bind(R.id.scattered_custmer_ll)
    LinearLayout scatteredCustmerLl;
    @Bind(R.id.edit_scattered_btn)
    Button editscatteredBtn;
    @Bind(R.id.actionbar_title)
    TextView titleName;
    @Bind(R.id.send_msg_btn)
    Button sendMsgBtn;
    @Bind(R.id.edit_btn)
    Button editBtn;
    @Bind(R.id.reminders_btn)
    Button remindersBtn;
    @Bind(R.id.common_bottom_ll)
    LinearLayout commonBottomLl;
    @Bind(R.id.reminders_iv)
    ImageView remindersIv;

    @Bind(R.id.send_msg_ll)
    LinearLayout sendMsgLl;
    @Bind(R.id.edit_ll)
    LinearLayout editLl;
    @Bind(R.id.reminders_ll)
    LinearLayout remindersLl;
    @Bind(R.id.scattered_status_tv)
    TextView scatteredStatusTv;

    /**
     * These three come from intent extras. customerAccount is a signed numeric string: a positive
     * value is money owed, while zero or a negative value is a balance held.
     */
    private String customerId;
    private String customerAccount;
    private String customerName;
    private PresenterCustomerMessage presenter;
    private int themeColor;
    private int grayColor;
    /**
     * Holds the raw record string last given to showError, or null until then. It is forwarded to
     * the account list as "customermes", with an empty string sent while it is still null.
     */
    private Object customerMessage;
    /**
     * Stays empty until showSendSmsDialog first builds its dialog. sendSms is only reached from
     * that dialog's confirm, so the text is set by then.
     */
    private String smsContent = "";

    @Bind(R.id.countval)
    TextView countval;
    @Bind(R.id.countval_ls)
    TextView countvalLs;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bind, and bind before the listener and data setup,
        // because both of those steps touch the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customermessage);
        ButterKnife.bind(this);
        bindClickListeners();
        initData();
    }

    private void initData() {
        // The presenter is given this activity as its view before any request is made.
        presenter = new CustomerMessagePresenter(mContext);
        presenter.setView(this);
        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerId");
        customerAccount = intent.getStringExtra("customeraccount");
        customerName = intent.getStringExtra("customerName");
        // 是否散户
        isScattered = intent.getBooleanExtra("isScatteredCustomer", false);
        // 是否启用
        isEnabled = intent.getIntExtra("isEnabled", 0) == 1;
        // Exactly one of the two panels is made visible. The scattered mode also shows its own
        // edit button, and the other mode shows the bottom action bar instead.
        if(isScattered) {
            scatteredToggleBtn.setChecked(isEnabled);
            scatteredCustmerLl.setVisibility(View.VISIBLE);
            commonCustmerLl.setVisibility(View.GONE);
            commonBottomLl.setVisibility(View.GONE);
            editscatteredBtn.setVisibility(View.VISIBLE);
        }else{
            // 如果没有欠款禁用催款短信
            if(Double.parseDouble(customerAccount) <= 0) {
                // Double.parseDouble throws if the customeraccount extra is missing or not
                // numeric, so every caller must pass a number string.
                remindersBtn.setEnabled(false);
                remindersIv.setEnabled(false);
                remindersLl.setEnabled(false);
            }
            scatteredCustmerLl.setVisibility(View.GONE);
            commonCustmerLl.setVisibility(View.VISIBLE);
            commonBottomLl.setVisibility(View.VISIBLE);
            editscatteredBtn.setVisibility(View.GONE);
        }
        // The loading shown here is hidden again by hideLoading2 in showError or showSuccess.
        showLoading5();
        presenter.onGetCustomerMes(customerId);

        themeColor = getResources().getColor(R.color.the_theme_color);
        grayColor  = getResources().getColor(R.color.textcolor_gray_normal);
        // Example: "35" gives "欠款" followed by 35 formatted to two decimals, in the theme colour.
        // "-20" is negated to "20.0" and shown after "余额" in grey.
        if (isScattered) {
            if (Double.parseDouble(customerAccount) > 0) {
                // 欠款
                countvalLs.setText("欠款 " + TextHelper.formatTwoDecimals(customerAccount) + " 元");
                countvalLs.setTextColor(themeColor);
            } else {
                // 余额
                countvalLs.setText("余额 " + TextHelper.formatTwoDecimals(String.valueOf(-Double.parseDouble(customerAccount))) + " 元");
                countvalLs.setTextColor(grayColor);
            }
        }else{
            if (Double.parseDouble(customerAccount) > 0) {
                countval.setText("欠款 " + TextHelper.formatTwoDecimals(customerAccount) + " 元");
                countval.setTextColor(themeColor);
            } else {
                countval.setText("余额 " + TextHelper.formatTwoDecimals(String.valueOf(-Double.parseDouble(customerAccount))) + " 元");
                countval.setTextColor(grayColor);
            }
        }
    }

    /**
     * All clickable views share onClick, which tells them apart by id. The toggle reports instead
     * through onEnableToggled.
     */
    private void bindClickListeners() {
        idCustomeraccount.setOnClickListener(this);
        editscatteredBtn.setOnClickListener(this);
        callone.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        remindersBtn.setOnClickListener(this);
        sendMsgLl.setOnClickListener(this);
        editLl.setOnClickListener(this);
        remindersLl.setOnClickListener(this);
        scatteredToggleBtn.setListener(this);
    }

    /**
     * 切换散户的启用/停用
     * */
    private void toggleScatteredEdit(){
        // The toggle's visibility doubles as the edit-mode flag. Hidden means view mode, so the
        // first tap enters editing and the second tap saves. Example: isEnabled true with the
        // toggle still checked means nothing changed, so the screen just closes; unchecking it
        // sends the change instead.
        if(scatteredToggleBtn.getVisibility() == View.VISIBLE) {
            // 如果是保存
            // 判断结果是否改变
            if ((isEnabled && scatteredToggleBtn.isChecked())
                    || (!isEnabled && !scatteredToggleBtn.isChecked())) {
                // 如果没有改变直接返回
                finish();
            }else{
                // 如果结果改变，提交修改
                showLoading5();
                // The checked state is submitted as the new status. The loading stays up until the
                // presenter answers through showSuccess, showError or initDependencies.
                presenter.onModifyStatus(customerId, scatteredToggleBtn.isChecked());
            }
        }else{
            // 进入编辑状态
            scatteredToggleBtn.setVisibility(View.VISIBLE);
            // The toggle was set from isEnabled in initData, so a disabled customer starts
            // unchecked and the tip matches what onEnableToggled would show.
            if(!isEnabled) {
                // 如果已停用 就显示提示
                disableTipTv.setVisibility(View.VISIBLE);
            }
            // 隐藏状态
            scatteredStatusTv.setVisibility(View.GONE);
            // From here on the same button saves, because the toggle is now visible.
            editscatteredBtn.setText("保存");
            idCustomeraccount.setVisibility(View.GONE);
            titleName.setText("编辑客户");
        }
    }

    private void showSendSmsDialog() {
        // The text is built only when the dialog is first created. The date and amount it shows
        // stay as of that first opening for as long as the activity lives.
        if (sendMsgDialog == null) {
            sendMsgDialog = CommonDialog.newInstance();
            sendMsgDialog.setTitle("确认发送");
            String signName = AppConfig.sign;
            // The bracketed signature is shown in the dialog but left out of smsContent. The
            // signature goes to SmsHelper.sendSms as its own argument.
            String str1 = "【" + signName + "】";
            String str2 = "客户[" + customerName + "] 你好，截止今年" + TimeFormats.chineseMonthDayFormat.format(System.currentTimeMillis()) + "，你在本单位仍有累计赊账共计 ";
            String str3 = TextHelper.formatTwoDecimals(customerAccount) + "元";
            String str4 = "，请及时归还。谢谢！";
            smsContent = str2 + str3 + str4;
            int color = getResources().getColor(R.color.the_theme_color);
            SpannableString spannableContent = new SpannableString(
                    str1 + str2 + str3 + str4);
            // The span covers exactly the amount. Example: if str1 is 4 characters and str2 is 40,
            // the amount runs from index 44 to 44 plus the length of str3.
            int start = str1.length() + str2.length();
            int end = str1.length() + str2.length() + str3.length();
            spannableContent.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableContent.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sendMsgDialog.setContentSpannable(spannableContent);
            sendMsgDialog.setContentFirst("点击确认即发送催款短信:");
            // Tag 2 sends this dialog's confirm to the SMS branch of onConfirm.
            sendMsgDialog.setCallbackWithTag(this, 2);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), sendMsgDialog, CommonDialog.TAG2);
    }

    private void sendSms() {
        List<String> customerIds = new ArrayList<>();
        // 判断号码是否合法
        String phone = telphone.getText().toString();
        // The number is read from the telphone view, which showError fills from the record. A
        // record that has not loaded, or a bad number, only produces the toast.
        if (TextHelper.isPhoneNumber(phone)) {
            customerIds.add(customerId);
            showLoading5();
            // The recipient list always holds just this customer's id. The callback hides the
            // loading shown above and turns each outcome into a toast.
            SmsHelper.sendSms(1, 2, mContext, customerIds, AppConfig.sign, smsContent, new SmsHelper.SmsResultCallback() {
                @Override
                public void hideProgress() {
                    hideLoading2();
                }

                @Override
                public void showSuccess(String s) {
                    ErrorMessageHelper.showToast(mContext, s);
                }

                @Override
                public void showWarning(String s) {
                    ErrorMessageHelper.showToast(mContext, s);
                }

                @Override
                public void showError(String s) {
                    ErrorMessageHelper.showToast(mContext, s);
                }
            });
        } else {
            ErrorMessageHelper.showToast(mContext, getString(R.string.sms_phone_num_illlegal2));
        }
    }

    @Override
    public void onConfirm(int reqCode, int type) {
        // reqCode is the tag each dialog was given through setCallbackWithTag.
        switch (reqCode) {
            case 1:
                // 打电话
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    callPhone(telphone.getText().toString());
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
                break;
            case 2:
                // 发送短信 首先查询剩余条数
                showLoading5();
                // The remaining quota is fetched before every send, not read from the cached
                // value.
                SmsHelper.queryRemainingQuantity(mContext, new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String errorMessage) {
                        hideLoading2();
                        ErrorMessageHelper.showToast(mContext, errorMessage);
                    }

                    @Override
                    public void onSuccess(String result) {
                        hideLoading2();
                        try {
                            ErrorCodeException.checkResponse(result, mContext);
                            JSONObject jsonObject = new JSONObject(result);
                            // The shared AppConfig.smsQuantity is updated here. A negative count
                            // is stored as 0, so -3 becomes 0 and leads to the recharge screen.
                            AppConfig.smsQuantity = jsonObject.getLong("quantity");
                            if (AppConfig.smsQuantity < 0) {
                                AppConfig.smsQuantity = 0L;
                            }
                            if (AppConfig.smsQuantity <= 0) {
                                // 短信条数不足，跳转界面
                                Intent intent = new Intent(mContext, MessageChargeActivity.class);
                                mContext.startActivity(intent);
                                ErrorMessageHelper.showToast(mContext, "短信条数不足，请充值");
                            } else {
                                // 判断签名是否合法
                                if (SmsHelper.isSignLengthValid(AppConfig.sign)) {
                                    // 签名合法
                                    sendSms();
                                } else {
                                    // 签名不合法，重新设置签名
                                    SmsHelper.showSignDialog(mContext, new SmsHelper.SignDialogCallback() {
                                        @Override
                                        public void onSignSaved() {
                                            // Once a new signature is saved, the send continues
                                            // without asking again.
                                            sendSms();
                                        }

                                        @Override
                                        public void onSignCanceled() {

                                        }
                                    });
                                }
                            }
                        } catch (ErrorCodeException e) {
                            // checkResponse rejects an error response before its JSON is read, and
                            // its message becomes the toast.
                            ErrorMessageHelper.showToast(mContext, e.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // onError is reused for the toast; it hides the loading a second time,
                            // which was already hidden above.
                            onError("更新剩余短信条数失败");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Cancelling either dialog triggers no action here.
     */
    @Override
    public void onCancel(int reqCode, int type) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showError(String message) {
        hideLoading2();
        customerMessage = message;
        try {
            JSONObject jsonObject = new JSONObject(message);
            isEnabled = jsonObject.getString("status").equals("1");
            if (isScattered) {
                // 散户界面展示
                if(isEnabled){
                    scatteredStatusTv.setText("已启用");
                } else {
                    scatteredStatusTv.setText("已停用");
                }
            } else {
                // 非散户界面展示
                username.setText(jsonObject.getString("customerName"));
                telphone.setText(jsonObject.getString("screenName"));
                // The address is filled only when province is present and not null. street1 and
                // the note are written only when non-empty, so an empty value leaves the layout's
                // default text.
                if (!jsonObject.isNull("province")) {
                    cityselect.setText(jsonObject.getString("province") + jsonObject.getString("city") + jsonObject.getString("county"));
                    districtselect.setText(jsonObject.getString("town"));
                    if (!TextUtils.isEmpty(jsonObject.getString("street1"))) {
                        TextViewAligner.setAlignedText(street1, jsonObject.getString("street1"));
                    }
                }
                if (!TextUtils.isEmpty(jsonObject.getString("note"))) {
                    TextViewAligner.setAlignedText(comments, jsonObject.getString("note"));
                }
                // 是否启用（非散户）
                if (isEnabled) {
                    enableStatusTv.setText("已启用");
                } else {
                    enableStatusTv.setText("已停用");
                }
            }
        } catch (JSONException e) {
            ErrorMessageHelper.showToast(mContext, "加载用户信息错误");
        }
    }

    /**
     * Hides the loading and shows the presenter's message as a toast.
     */
    @Override
    public void showSuccess(String msg) {
        hideLoading2();
        ErrorMessageHelper.showToast(mContext, msg);
    }


    /**
     * Public with a single View parameter, the form a layout onClick attribute needs. It closes
     * the screen without setting a result.
     */
    public void btnback(View view) {
        finish();
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    /**
     * Confirms a saved change: it toasts, returns RESULT_OK and closes the screen.
     */
    @Override
    public void initDependencies() {
        ErrorMessageHelper.showToast(mContext, "修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the edit screen started from onClick. Unless that screen reports
        // isCancel, this screen also returns RESULT_OK and closes. With RESULT_OK, data must not
        // be null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (!data.getBooleanExtra("isCancel", false)) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // No result is set here, so the caller gets RESULT_CANCELED unless setResult ran earlier.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminders_btn:
            case R.id.reminders_ll:
                // Every action branch first records its own analytics event id, which is passed
                // through as given.
                MobclickAgent.onEvent(mContext, "080604");
                // The signature is checked before the dialog is shown. Cancelling the signature
                // dialog ends the action without showing it.
                if (SmsHelper.isSignLengthValid(AppConfig.sign)) {
                    showSendSmsDialog();
                } else {
                    SmsHelper.showSignDialog(mContext, new SmsHelper.SignDialogCallback() {
                        @Override
                        public void onSignSaved() {
                            showSendSmsDialog();
                        }

                        @Override
                        public void onSignCanceled() {

                        }
                    });
                }
                break;
            case R.id.id_customeraccount: {
                MobclickAgent.onEvent(mContext, "080601");
                Intent intent = new Intent(mContext, CustomerGetGroupaccountListActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("customeraccountval", customerAccount);
                intent.putExtra("customername", customerName);
                // customerMessage stays null until the record loads, so an early tap forwards an
                // empty string.
                if (customerMessage == null) {
                    intent.putExtra("customermes", "");
                } else {
                    intent.putExtra("customermes", customerMessage.toString());
                }
                startActivity(intent);
                break;
            }
            case R.id.callone:
                showCallConfirmDialog("确定拨打 : " + telphone.getText().toString());
                break;
            case R.id.edit_scattered_btn:
                toggleScatteredEdit();
                break;
            case R.id.send_msg_ll:
            // The message screen is given a list holding this one customer. The list is cast to
            // Serializable to travel as an extra, so CustomerSimpleBean must be serializable as
            // well.
            case R.id.send_msg_btn: {
                MobclickAgent.onEvent(mContext, "080602");
                List<CustomerSimpleBean> sendData = new ArrayList<>();
                String customerTel = telphone.getText().toString();
                // 判断号码是否合法
                if (TextHelper.isPhoneNumber(customerTel)) {
                    sendData.add(new CustomerSimpleBean(customerName, customerId, customerAccount, customerTel));
                    // 跳转
                    Intent intent = new Intent(mContext, MessageSendActivity.class);
                    intent.putExtra("smsType", 1);
                    intent.putExtra("customerList", (Serializable) sendData);
                    startActivity(intent);
                } else {
                    ErrorMessageHelper.showToast(mContext, getString(R.string.sms_phone_num_illlegal2));
                }
                break;
            }
            case R.id.edit_ll:
            case R.id.edit_btn: {
                MobclickAgent.onEvent(mContext, "080603");
                Intent intent = new Intent(mContext, CustomerAddActivity.class);
                intent.putExtra("customerId", customerId);
                // Request code 1 is the one onActivityResult checks for this screen's answer.
                startActivityForResult(intent, 1);
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the request made in onConfirm. A grant dials the number shown in the telphone
        // view; a denial or an empty result shows the failure toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(telphone.getText().toString());
                } else {
                    ErrorMessageHelper.showToast(mContext, "权限申请失败");
                }
                break;
        }
    }


    @Override
    public void onEnableToggled(boolean checked) {
        // 如果是关闭状态并且处于编辑状态，需要显示提示信息
        if(!checked && (scatteredToggleBtn.getVisibility() == View.VISIBLE)) {
            disableTipTv.setVisibility(View.VISIBLE);
        }else{
            disableTipTv.setVisibility(View.GONE);
        }
    }
}
