/*
 * Lets the user write a text message to selected customers, with a signature, templates, a
 * preview, a count of message parts and the remaining quota. onCreate inflates the layout, binds
 * views, attaches listeners and then runs initData, which reads the message type and any preset
 * recipients from the intent. Customer selection, template choice and top-up come back through
 * onActivityResult under request codes 1, 2 and 3. Clicks are posted to run after the keyboard is
 * hidden. The send path checks the text and then hands it to SmsHelper with a callback that
 * updates the screen.
 */
package com.example.kingnew.other.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerSelectActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.AppInitializer;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信的主要界面
 */
public class MessageSendActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.msg_left)
    TextView msgLeft;
    @Bind(R.id.msg_history)
    TextView msgHistory;
    @Bind(R.id.receiver_list_tv)
    TextView receiverListTv;
    @Bind(R.id.select_msg_template)
    TextView selectMsgTemplate;
    @Bind(R.id.msg_edit)
    EditText msgEdit;
    @Bind(R.id.sign_et)
    ClearableEditText signEt;
    @Bind(R.id.msg_protocol)
    TextView msgProtocol;
    @Bind(R.id.send_msg_btn)
    Button sendMsgBtn;
    @Bind(R.id.charge_history)
    TextView chargeHistory;
    @Bind(R.id.charge_now)
    TextView chargeNow;
    @Bind(R.id.hint_tv)
    TextView hintTv;
    @Bind(R.id.hint_tv_2)
    TextView hintTv2;
    @Bind(R.id.tv_preview)
    TextView tvPreview;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.receiver_list_ll)
    LinearLayout receiverListLl;
    @Bind(R.id.msg_edit_rl)
    RelativeLayout msgEditRl;


    /**
     * This is null when the intent carries no list, and onActivityResult replaces it whenever a
     * selection returns. Sending, the button state and the receiver text all read it.
     */
    private List<CustomerSimpleBean> recipients;        //收件人数据源
    /**
     * Type 2 locks the text to the reminder hint, limits selection to reminder customers, sends
     * fixed reminder parts and closes the screen after success. Type 1 is the default and allows a
     * preset recipient list.
     */
    private int smsType;                        //短信类型
    /**
     * This is built only for type 2, and initData copies it into the locked message box when it is
     * non-null.
     */
    private String reminderHint;            //欠款提醒短信的默认提醒文字
    /**
     * This is passed to the customer picker as "isOnlyReminders"; only type 2 sets it to true.
     */
    private boolean reminderOnly = false;      //回款必须选择欠款客户


    /**
     * Listeners are already attached when this runs, so each setText here also fires the text
     * watchers.
     */
    @SuppressLint("SetTextI18n")
    private void initData() {
        prepareAppState();

        //得到(recipients)数据源(直接是对象集合)
        Intent intent = getIntent();
        // This falls back to 1 when the extra is absent.
        smsType = intent.getIntExtra("smsType", 1);                             //短信类型，默认为1
        // This is an unchecked cast of the serialized list and yields null when no "customerList"
        // extra was sent.
        recipients = (List<CustomerSimpleBean>) intent.getSerializableExtra("customerList");

        if (smsType == 1) {
            // When type 1 arrives with preset recipients, the receiver field is disabled and its
            // drawables are cleared, and the click handler then ignores taps on the receiver area.
            if (!CollectionUtils.isEmpty(recipients)) {
                //已传入收件人时不可再选择
                receiverListTv.setEnabled(false);
                receiverListTv.setCompoundDrawables(null, null, null, null);
                // Only the first name is written here; updateReceiverText further down replaces it
                // with the full joined list.
                SpannableString str = TextHelper.createStyledSpan(recipients.get(0).getCustomerName()
                        , true, R.color.black, android.R.color.transparent, 0);
                receiverListTv.setText("");
                receiverListTv.append(str);
            }
        } else if (smsType == 2) {
            // The reminder hint is a fixed resource prefix followed by either the stored reminder
            // note or "未设置" when that note is empty.
            if (TextUtils.isEmpty(AppConfig.reminderNote)) {
                reminderHint = getString(R.string.msg_reminder) + "未设置";
            } else {
                reminderHint = getString(R.string.msg_reminder) + AppConfig.reminderNote;
            }
            reminderOnly = true;
            // Reminder messages show the second hint and hide the part count.
            hintTv2.setVisibility(View.VISIBLE);
            tvTotal.setVisibility(View.GONE);
        } else {
            hintTv2.setVisibility(View.GONE);
            tvTotal.setVisibility(View.VISIBLE);
        }

        // For any type other than 1, the box cannot be edited and the template picker is hidden.
        // For types other than 1 and 2, reminderHint stays null, so the box is locked with
        // whatever text it already has.
        if (smsType != 1) {
            if (!TextUtils.isEmpty(reminderHint)) {
                msgEdit.setText(reminderHint);
            }

            msgEdit.setEnabled(false);
            selectMsgTemplate.setVisibility(View.GONE);
        }

        updateReceiverText();

        //短信签名
        String sign = AppConfig.sign;
        signEt.setText(sign);
        // AppConfig.sign must be non-null here, because length() is called on it.
        signEt.setSelection(sign.length());

        //剩余短信条数
        msgLeft.setText(getString(R.string.sms_quantity_left).replace("x", "0"));
        loadRemainingQuantity();

        // The watchers only run on a text change, so these explicit calls set the button and the
        // count even when initData changed no text.
        updateSendButton();
        updateCountText();
    }

    private void bindListeners() {
        idBtnback.setOnClickListener(this);
        msgHistory.setOnClickListener(this);
        receiverListTv.setOnClickListener(this);
        selectMsgTemplate.setOnClickListener(this);
        receiverListLl.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        msgEditRl.setOnClickListener(this);
        //EditText内容是否为空，控制提示的显示与隐藏
        msgEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The overlay hint appears only while the box is empty. INVISIBLE keeps its space
                // in the layout.
                if (TextUtils.isEmpty(msgEdit.getText().toString())) {
                    hintTv.setVisibility(View.VISIBLE);
                } else {
                    hintTv.setVisibility(View.INVISIBLE);
                }

                // Each edit re-checks whether sending is allowed and recounts the parts.
                updateSendButton();
                updateCountText();
            }
        });

        // textWatcher is a field initializer, so it already exists when onCreate calls this
        // method. The receiver text and the signature share it, and it only refreshes the send
        // button.
        receiverListTv.addTextChangedListener(textWatcher);
        signEt.addTextChangedListener(textWatcher);
        msgProtocol.setOnClickListener(this);
        sendMsgBtn.setOnClickListener(this);
        chargeHistory.setOnClickListener(this);
        chargeNow.setOnClickListener(this);
    }

    //监听输入框
    private TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton();
        }
    };

    /**
     * 根据收件人内容、短信内容、短信签名内容是否输入，控制发送按钮是否可用
     */
    private void updateSendButton() {
        // All three are required: for example, with two recipients and a message but an empty
        // signature, the button stays disabled.
        if (CollectionUtils.isEmpty(recipients) || TextUtils.isEmpty(msgEdit.getText())
                || TextUtils.isEmpty(signEt.getText())) {
            sendMsgBtn.setEnabled(false);
        } else {
            sendMsgBtn.setEnabled(true);
        }
    }

    /**
     * 根据已选择的收件人，加载收件人列表文本控件（字符串拼接）
     */
    private void updateReceiverText() {
        // Names are joined with "、" and the final separator is cut off. For Zhang and Li this
        // gives "Zhang、Li、", then "Zhang、Li", then "Zhang、Li（共2人）". A single recipient gets no
        // count suffix.
        if (!CollectionUtils.isEmpty(recipients)) {

            StringBuilder stringBuilder = new StringBuilder("");
            for (CustomerSimpleBean customerSimpleBean : recipients) {        //for(:)遍历收件人数据
                stringBuilder.append(customerSimpleBean.getCustomerName()).append("、");
            }
            int lastCommaIndex = stringBuilder.length();
            // This is safe only because the list is non-empty, so at least one "、" was appended.
            stringBuilder = stringBuilder.replace(lastCommaIndex - 1, lastCommaIndex, "");

            if (recipients.size() > 1) {
                stringBuilder.append("（").append("共").append(recipients.size())
                        .append("人").append("）");
            }

            SpannableString str = TextHelper.createStyledSpan(stringBuilder.toString()
                    , true, R.color.black, android.R.color.transparent, 0);
            receiverListTv.setText("");
            receiverListTv.append(str);

        } else if (smsType == 2) {
            receiverListTv.setText("无欠款客户");
            receiverListTv.setEnabled(false);
            receiverListTv.setCompoundDrawables(null, null, null, null);
        } else {
            receiverListTv.setText("");
        }
    }

    /**
     * 请求服务器，返回剩余短信条数
     */
    private void loadRemainingQuantity() {
        // The result is written to the shared AppConfig.smsQuantity, which the send callback also
        // reads, and then shown in msgLeft.
        SmsHelper.queryRemainingQuantity(mContext, new CommonOkhttpReqListener() {
            @Override
            public void onError(String message) {
                hideLoading2();
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessage(message, mContext));
            }

            public void onSuccess(String s) {
                hideLoading2();
                try {
                    // checkResponse signals a failed response by throwing ErrorCodeException; its
                    // message is shown by the catch below.
                    ErrorCodeException.checkResponse(s, mContext);
                    JSONObject rootObj = new JSONObject(s);
                    //保存单例数据
                    AppConfig.smsQuantity = rootObj.getLong("quantity");
                    // A negative quantity from the server is clamped, so a value of -3 shows as 0.
                    if (AppConfig.smsQuantity < 0) {
                        AppConfig.smsQuantity = 0;
                    }

                    msgLeft.setText(getString(R.string.sms_quantity_left).replace("x", AppConfig.smsQuantity + ""));
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply goes through onError, which hides the loading view again
                    // and shows the mapped message.
                    onError("更新剩余短信条数失败");
                }
            }
        });
    }

    /**
     * 计算这条短信有多少条
     */
    private void updateCountText() {
        // An empty signature is replaced by a placeholder word, so the count still includes a
        // signature's length.
        String sign = signEt.getText().toString();
        if (TextUtils.isEmpty(sign)) {
            sign = "短信签名";
        }

        String content = msgEdit.getText().toString();
        String fullContent = "【" + sign + "】" + content;

        // The unsubscribe suffix is always counted here, whatever the message type.
        fullContent = SmsHelper.appendUnsubscribeText(fullContent);

        //70长度为一组
        int msgTotal = fullContent.length();
        // This is ceiling division into 70-character parts: a 141-character text gives 141/70 = 2
        // with remainder 1, so 3 parts. Exactly 140 characters gives 2.
        int countMessage = msgTotal / 70;
        if (msgTotal % 70 != 0) {
            countMessage += 1;
        }

        //没有短信内容 计数为0
        if (TextUtils.isEmpty(content)) {
            // Without message text, the count is 0 even though the signature and suffix have a
            // length.
            countMessage = 0;
        }

        tvTotal.setText("计 " + countMessage + " 条短信");
    }

    //预览短信
    private void showPreviewDialog() {
        // A new dialog is built on each call; it closes on an outside touch or through the close
        // button.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The custom layout is set after show(), because an AlertDialog installs its own content
        // when it is first shown.
        dialog.setContentView(R.layout.dialog_sms_preview);

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_close);
        // This local shadows the bound tvPreview field and refers to the text view inside the
        // dialog.
        TextView tvPreview = (TextView) dialog.findViewById(R.id.tv_content);

        String sign = signEt.getText().toString();
        if (TextUtils.isEmpty(sign)) {
            sign = "短信签名";
        }

        String content = msgEdit.getText().toString();
        String fullContent = "【" + sign + "】" + content;
        //欠款提醒短信不加短信后缀
        if (smsType != 2) {
            fullContent = SmsHelper.appendUnsubscribeText(fullContent);
        }

        tvPreview.setText(fullContent);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    private void prepareAppState() {
        AppInitializer.initialize();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child screen returns without changes, so the current recipients, text and
        // quota stay.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 1: {     //选择了收件人返回
                // The list comes back under the same key it was sent out with in onClick.
                recipients = (List<CustomerSimpleBean>) data.getSerializableExtra("selectedSMSCustomerList");
                if (CollectionUtils.isEmpty(recipients)) {
                    // An empty or missing result becomes an empty list, so later code works with a
                    // non-null recipients list.
                    recipients = new ArrayList<CustomerSimpleBean>();
                } else {
                    boolean phoneNumFilted = false;
                    int filtedCount = 0;

                    // The iterator's remove is used so entries can be dropped during the loop
                    // without a ConcurrentModificationException. The phone check is made on the
                    // screen name.
                    Iterator<CustomerSimpleBean> iterator = recipients.iterator();
                    while (iterator.hasNext()) {
                        CustomerSimpleBean customer = iterator.next();
                        if (!TextHelper.isPhoneNumber(customer.getScreenName())) { //过滤掉手机号码格式不正确的
                            phoneNumFilted = true;
                            iterator.remove();
                            filtedCount++;
                        }
                    }

                    if (phoneNumFilted == true) {
                        // For example, 5 picked with 2 invalid leaves 3 recipients, and the toast
                        // shows the resource text with "x" replaced by 2.
                        ErrorMessageHelper.showToast(mContext, getString(R.string.sms_phone_num_filte).replace("x", filtedCount + ""));
                    }
                }
                //更新显示收件人列表的TextView
                updateReceiverText();
                updateSendButton();
                break;
            }
            case 2: {      //选择短信模板返回
                String msgTemplate = data.getStringExtra("msgTemplate");
                if (!TextUtils.isEmpty(msgTemplate)) {
                    //选择了短信模版删除【短信签名】和补齐模版中的店铺名
                    msgTemplate = msgTemplate.replace("【短信签名】", "");
                    msgTemplate = msgTemplate.replace("店铺名", AppConfig.storeName);
                    msgEdit.setText(msgTemplate);
                    msgEdit.setSelection(msgTemplate.length());
                }
                break;
            }

            case 3: {             //至充值页面返回
                // After a top-up the quota is fetched again, whatever happened on that screen as
                // long as it returned OK.
                loadRemainingQuantity();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the default back handling has started closing the screen.
        super.onBackPressed();
        //按返回键关闭输入法
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
    }


    @SuppressLint("CommitPrefEdits")     //保存回款时间
    @Override
    public void onClick(final View v) {
        //在下一个事件中关闭输入法并处理点击
        v.post(new Runnable() {
            @Override
            public void run() {
                //关闭键盘
                final InputMethodManager inputManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);

                switch (v.getId()) {
                    case R.id.id_btnback:
                        onBackPressed();
                        break;
                    case R.id.msg_edit_rl:
                        //获取焦点
                        msgEdit.requestFocus();
                        // SHOW_FORCED opens the keyboard even though the tap landed on the
                        // container, not on the edit box.
                        inputManager.showSoftInput(msgEdit, InputMethodManager.SHOW_FORCED);
                        break;
                    case R.id.msg_history: {              //发送记录
                        MobclickAgent.onEvent(mContext, "090301");

                        Intent intent = new Intent(mContext, MessageHistoryActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.receiver_list_ll: {         //收件人，选择客户列表
                        // Preset type-1 recipients cannot be changed; this matches the field
                        // disabled in initData.
                        if (smsType == 1 && !receiverListTv.isEnabled()) {
                            break;
                        }
                        Intent intent = new Intent(mContext, CustomerSelectActivity.class);
                        intent.putExtra("isFromSendSMS", true);
                        intent.putExtra("isOnlyReminders", reminderOnly);
                        //回传已选择的收件人
                        intent.putExtra("selectedSMSCustomerList", (Serializable) recipients);
                        startActivityForResult(intent, 1);
                        break;
                    }
                    case R.id.select_msg_template: {              //选择短信模版
                        MobclickAgent.onEvent(mContext, "090302");

                        Intent intent = new Intent(mContext, MessageTemplateActivity.class);
                        startActivityForResult(intent, 2);
                        break;
                    }
                    case R.id.tv_preview: {
                        showPreviewDialog();
                        break;
                    }
                    case R.id.msg_protocol: {                     //短信服务协议
                        String url = getString(R.string.url_sms_protocol);
                        String title = getString(R.string.title_sms_protocol);
                        final Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        startActivity(intent);
                        break;
                    }
                    case R.id.send_msg_btn: {                //发送短信
                        MobclickAgent.onEvent(mContext, "090303");

                        String signText = signEt.getText().toString();
                        // Nothing further happens here when the signature check fails.
                        if (SmsHelper.checkSignValid(mContext, signText)) {
                            //收件人列表不能为空
                            if (CollectionUtils.isEmpty(recipients)) {
                                ErrorMessageHelper.showToast(mContext, "收件人列表不能为空");
                                break;
                            }

                            // The signature and the message are joined, so the bracket, "欠款" and
                            // sensitive-word checks below cover both.
                            String content = signText + "\n" + msgEdit.getText().toString();

                            if (!TextUtils.isEmpty(content)) {
                                //短信内容不能含有【】
                                if (content.contains("【") || content.contains("】"))
                                    ErrorMessageHelper.showToast(mContext, "发送失败，短信内容不能含有【 】符号");
                                else if (content.contains("欠款")) {
                                    ErrorMessageHelper.showToast(mContext, "发送失败，短信内容不能含有“欠款”两个字");
                                } else if (!CollectionUtils.isEmpty(AppInitializer.sensitiveWords)
                                        && AppInitializer.containsSensitiveWord(content)) {
                                    // The text is normalized the same way for the lookup that
                                    // finds the first offending word to show.
                                    String sensitiveWord = AppInitializer.normalizeText(content);
                                    sensitiveWord = AppInitializer.firstMatch(AppInitializer.findMatches(sensitiveWord));
                                    ErrorMessageHelper.showToast(mContext, "发送失败，因含有敏感词" + "“"
                                            + sensitiveWord + "”");
                                } else {
                                    //写入公共部分
                                    AppConfig.sign = signText;
                                    SignManager.saveSignToStore(mContext);

                                    //短信发送
                                    List<String> customerCodeList = new ArrayList<String>();
                                    for (CustomerSimpleBean customer : recipients) {
                                        customerCodeList.add(customer.getCustomerId());
                                    }

                                    List<String> numbersList = new ArrayList<String>();
                                    for (CustomerSimpleBean customer : recipients) {
                                        numbersList.add(customer.getAccount());
                                    }

                                    showLoading5();

                                    // The button stays disabled while the request runs to block a
                                    // second send; hideProgress enables it again.
                                    sendMsgBtn.setEnabled(false);
                                    SmsHelper.SmsResultCallback callback = new SmsHelper.SmsResultCallback() {
                                        @Override
                                        public void hideProgress() {
                                            hideLoading2();
                                            sendMsgBtn.setEnabled(true);
                                        }

                                        @Override
                                        public void showSuccess(String successMessage) {    //发送成功，更新ui
                                            // Only for reminder messages, and only while
                                            // promptChecked is false, the current year and month
                                            // are stored under keys prefixed with the user id.
                                            if (smsType == 2 && AppConfig.promptChecked == false) {
                                                long timeNow = Calendar.getInstance().getTimeInMillis();
                                                SharedPreferences sp = getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                String year = TimeFormats.yearFormat.format(timeNow);
                                                editor.putString(AppConfig.userId + "year", year);
                                                String month = TimeFormats.monthFormat.format(timeNow);
                                                editor.putString(AppConfig.userId + "month", month);
                                                editor.apply();
                                            }

                                            ErrorMessageHelper.showToast(mContext, successMessage);
                                            // This shows the quota held in AppConfig before the
                                            // refresh below; loadRemainingQuantity writes the
                                            // server value afterwards.
                                            msgLeft.setText(getString(R.string.sms_quantity_left).replace("x", AppConfig.smsQuantity + ""));
                                            if (smsType == 2) { //欠款提醒短信发送后直接返回
                                                finish();
                                            } else {
                                                // Clearing the box fires its watcher while the old
                                                // recipients are still set, but the empty text alone
                                                // disables the button.
                                                msgEdit.setText("");
                                                receiverListTv.setText("");
                                                recipients = new ArrayList<CustomerSimpleBean>();
                                                //重新请求服务器，更新剩余条数(设置全局变量)
                                                loadRemainingQuantity();
                                            }
                                        }

                                        @Override
                                        public void showWarning(String warningMessage) {
                                            ErrorMessageHelper.showToast(mContext, warningMessage);
                                        }

                                        @Override
                                        public void showError(String error) {
                                            ErrorMessageHelper.showToast(mContext, error);
                                        }
                                    };

                                    // The reminder body is built from string resources and the
                                    // store's contact info; the text in msgEdit is not sent for
                                    // this type.
                                    if (smsType == 2) {
                                        String sns1, sns2, sns3, sns4;      //短信内容
                                        sns1 = "对账单：" + getString(R.string.sms_reminders_content1);
                                        sns2 = getString(R.string.sms_reminders_content2);
                                        sns3 = getString(R.string.sms_reminders_content3_1);
                                        sns4 = getString(R.string.sms_reminders_content3_2) + AppConfig.currentStore.getContactInfo();

                                        SmsHelper.sendSmsMultiContent(1, 5, mContext,
                                                customerCodeList, numbersList, signEt.getText().toString(),
                                                sns1, sns2, sns3, sns4, callback);
                                    } else {
                                        // Other types send the typed text with the signature taken
                                        // before validation.
                                        SmsHelper.sendSmsWithOptionalSuffix(1, smsType, true,
                                                mContext, customerCodeList, signText, msgEdit.getText().toString(),
                                                callback);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case R.id.charge_history: {
                        MobclickAgent.onEvent(mContext, "090304");

                        Intent intent = new Intent(mContext, MessageChargeHistoryActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case R.id.charge_now: {
                        MobclickAgent.onEvent(mContext, "090305");

                        Intent intent = new Intent(mContext, MessageChargeActivity.class);
                        // Request code 3 makes onActivityResult reload the quota when this screen
                        // returns.
                        startActivityForResult(intent, 3);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }


    //-------------------------------------------Android框架方法---------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before listeners attach, and listeners attach
        // before initData so that the text it sets passes through the watchers.
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_msg_send);
        //初始化Butter Knife
        ButterKnife.bind(this);
        //绑定监听器
        bindListeners();
        //初始化界面数据(获取数据源、控件赋值)
        initData();
    }


}
