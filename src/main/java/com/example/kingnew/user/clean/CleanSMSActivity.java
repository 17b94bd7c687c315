/*
 * Verifies the user by SMS code before filing a data-clear request. Button taps post message 0 or
 * 1, with a 300 ms delay, to a handler on a shared background thread. Message 0 starts a 60-second
 * resend countdown and asks the server to send a code. Message 1 checks that the entered code has
 * six characters, submits the clear request, then opens CleanDataWaitActivity and closes. The
 * server calls block that thread, while the progress dialog, toasts and button state are passed to
 * the main thread with runOnUiThread.
 */
package com.example.kingnew.user.clean;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.text.TextHelper;

import me.kingnew.nongdashi.R;

import org.json.JSONObject;

public class CleanSMSActivity extends BaseActivity implements View.OnClickListener {
    private EditText codeEt;
    private Button sendCodeButton;
    private Button saveButton;
    private Button backBtn;
    /**
     * Static, so it is started once per process and shared by every instance. Messages from
     * handler run on it, and the blocking AppConfig.apiClient.invoke runs there instead of the main
     * thread; dialogs, toasts and views are handed back to the main thread.
     */
    private static HandlerThread handlerThread = new HandlerThread("greenThread");
    static {
        handlerThread.start();
    }
    /**
     * Each request replaces this with a new dialog, and the finally blocks dismiss whichever one
     * is current.
     */
    private CustomProgressDialog customProgressDialog = null;

    private ResendCodeTimer resendCodeTimer;
    /**
     * Runs on handlerThread rather than the main thread: what 0 requests a code and what 1 submits
     * it.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    requestVerifyCode();
                    break;

                case 1:
                    commitVerifyCode();
                    break;

                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Built when each instance is created; its looper already exists because the static block
     * started the thread at class load.
     */
    private Handler handler = new Handler(handlerThread.getLooper(), handlerCallback);

    private void init() {
        backBtn = (Button) findViewById(R.id.id_btnback);
        backBtn.setOnClickListener(this);
        codeEt = (EditText) findViewById(R.id.yanzhengma);
        sendCodeButton = (Button) findViewById(R.id.btnyanzhengma);
        sendCodeButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.savedata);
        saveButton.setOnClickListener(this);

        // 60000 ms in total with a tick every 1000 ms; each tick shows the remaining whole
        // seconds, for example 45500 ms shows 45.
        resendCodeTimer = new ResendCodeTimer(60 * 1000, 1000);

        codeEt.addTextChangedListener(textWatcher);
        // Sets the initial button state, since the watcher fires only on later edits.
        if (codeEt.getText().toString().length() > 0) {
            saveButton.setBackgroundResource(R.drawable.common_red_btn);
            saveButton.setEnabled(true);
        } else {
            saveButton.setBackgroundResource(R.drawable.common_gray_btn);
            saveButton.setEnabled(false);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (codeEt.getText().toString().length() > 0) {
                saveButton.setBackgroundResource(R.drawable.common_red_btn);
                saveButton.setEnabled(true);
            } else {
                saveButton.setBackgroundResource(R.drawable.common_gray_btn);
                saveButton.setEnabled(false);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleansms);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;

            case R.id.btnyanzhengma:
                // Removing any pending message first means several taps within 300 ms collapse
                // into a single code request.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 300);
                break;

            case R.id.savedata:
                codeEt.addTextChangedListener(textWatcher);
                if (codeEt.getText().length() > 0) {
                    // Blocks repeat submits while the message is queued or running; each path
                    // through commitVerifyCode makes the button clickable again.
                    saveButton.setClickable(false);
                    handler.obtainMessage();
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 300);

                } else {
                    ErrorMessageHelper.showToast(this, "请输入验证码");
                }
                break;

            default:
                break;
        }

    }

    /**
     * 提交验证码
     */
    private void commitVerifyCode() {
        // Runs on handlerThread and reads the field as it is when the message is handled. Blank
        // input or any length other than six, for example a five-character code, is rejected
        // before any network call.
        if (TextHelper.isBlank(codeEt.getText().toString()) || !(codeEt.getText().toString().length() == 6)) {
            runOnUiThread(() -> {
                ErrorMessageHelper.showToast(this, "请输入正确的验证码");
                saveButton.setClickable(true);
            });
            return;
        }
        runOnUiThread(() -> {
            customProgressDialog = new CustomProgressDialog(CleanSMSActivity.this, "请稍候...");
            customProgressDialog.show();
            customProgressDialog.setCanceledOnTouchOutside(false);
        });
        try {
            JSONObject obj = new JSONObject();
            obj.put("companyId", AppConfig.companyId);
            obj.put("groupId", AppConfig.groupId);
            obj.put("number", AppConfig.ownNumber);
            obj.put("verifyCode", codeEt.getText().toString());
            obj.put("description", "");
            obj.put("serviceContext", "{}");
            // Blocks this thread until the server replies. If the call throws, the catch shows the
            // error and the screen stays open.
            AppConfig.apiClient.invoke("clearbussinesdata", "add-clear-bussines-data-with-app", obj);
            // Reached only when invoke returned without throwing.
            startActivity(new Intent(this, CleanDataWaitActivity.class));
            finish();
        } catch (Exception e) {
            Log.i("cj", "commitData: e = " + e.toString());
            runOnUiThread(() -> ErrorMessageHelper.showToast(CleanSMSActivity.this, ErrorMessageHelper.getErrorMessage(e.getMessage(), this)));
        } finally {
            // Also runs on success, so the dialog is dismissed and the button is re-enabled even
            // as the screen closes.
            runOnUiThread(() -> {
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
                saveButton.setClickable(true);
            });
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        runOnUiThread(() -> {
            customProgressDialog = new CustomProgressDialog(CleanSMSActivity.this, "正在请求数据...");
            customProgressDialog.show();
            customProgressDialog.setCanceledOnTouchOutside(false);
        });
        try {
            // Started before the request, so the countdown runs even when sending the code fails.
            resendCodeTimer.start();
            JSONObject obj = new JSONObject();
            obj.put("className", "me.kingnew.portal.model.Account");
            obj.put("number", AppConfig.ownNumber);
            obj.put("classPK", 100);
            obj.put("serviceContext.uuid", "64cff2df-ffea-4df7-86f6-26d10deb2h01");
            obj.put("type", "3");
            obj.put("serviceContext", "{}");
            Object result = AppConfig.apiClient.invoke("verifysmscode", "add-verify-sms-code", obj);
            // Success is judged by substring: the result text must contain both generateResult and
            // true, anywhere in the text.
            if (result.toString().contains("generateResult") && result.toString().contains("true")) {
                runOnUiThread(() -> ErrorMessageHelper.showToast(this, "获取验证码成功"));
            } else {
                runOnUiThread(() -> ErrorMessageHelper.showToast(this, "获取验证码失败"));
            }
        } catch (Exception e) {
            runOnUiThread(() -> ErrorMessageHelper.showToast(this, ErrorMessageHelper.getErrorMessage(e.getMessage(), this)));
        } finally {
            runOnUiThread(() -> {
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 获取验证码倒计时
     */
    private class ResendCodeTimer extends CountDownTimer {
        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Applied on every tick, which keeps the send button disabled for the whole countdown.
            sendCodeButton.setClickable(false);
            sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重试");
            sendCodeButton.setBackgroundResource(R.drawable.common_gray_btn_bg);
        }

        @Override
        public void onFinish() {
            // After the full time has passed, sending a code is enabled again with the red
            // background.
            sendCodeButton.setText("重新获取验证码");
            sendCodeButton.setBackgroundResource(R.drawable.common_red_btn_bg);
            sendCodeButton.setClickable(true);
        }
    }
}
