/*
 * Two-phase sign-up form, with codeChecked deciding which phase a submit runs. The first submit
 * sends phone and code for checking; showContent then sets codeChecked, locks both fields and
 * reveals the password and referral inputs. The second submit creates the account, and clearInput
 * opens MainActivity in a fresh task. Requesting an SMS or voice code (type 1) starts the shared
 * countDown. Presenter failures reach showError directly or through setName, setPhone, setAddress
 * and setRemark, and each of these ends with a toast.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.contract.StoreInfoView;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.util.LoginHelper;
import com.example.kingnew.util.text.TextHelper;

import me.kingnew.nongdashi.R;

/**
 * Registration: phone and code are checked first, then the password (and a referral code) create
 * the account with its first store.
 */
public class CreateNewUserActivityStep1 extends BaseActivity implements StoreInfoView {
    private EditText phoneEt, codeEt, passwordEt, referralEt;
    private PresenterCreateNewUser presenter;
    /**
     * codeChecked is false until showContent succeeds.
     */
    private boolean codeChecked, fromMain;

    /** Disables the code button for a minute after a code was sent. */
    public static void countDown(final Button button) {
        button.setEnabled(false);
        // Counts down 60000 ms in 1000 ms ticks; the button stays disabled until onFinish.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                // Integer division floors the remaining time, e.g. 59400 ms left shows "59秒后重发".
                button.setText(left / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText("获取验证码");
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_user);
        phoneEt = (EditText) findViewById(R.id.register_phone);
        codeEt = (EditText) findViewById(R.id.register_code);
        passwordEt = (EditText) findViewById(R.id.register_password);
        referralEt = (EditText) findViewById(R.id.register_referral);
        // A trial user upgrading from the main screen goes back there, not to login.
        fromMain = getIntent().getBooleanExtra("fromMain", false);
        findViewById(R.id.register_login).setVisibility(fromMain ? View.GONE : View.VISIBLE);
        presenter = mActivityComponent.getCreateNewUserPresenter();
        presenter.setView(this);
    }

    private String phone() {
        return phoneEt.getText().toString().trim();
    }

    private boolean checkPhone() {
        // The trimmed phone text must pass TextHelper.isPhoneNumber; a failure shows a toast and
        // returns false.
        if (TextHelper.isPhoneNumber(phone())) return true;
        showToast("请输入正确的手机号");
        return false;
    }

    public void btnback(View v) {
        finish();
    }

    public void onLogin(View v) {
        startActivity(new Intent(this, UserLoginActivity.class));
        finish();
    }

    public void onGetCode(View v) {
        // Type 1 is used for registration; KingnewSetting uses type 3 with the same presenter.
        if (checkPhone()) presenter.onRequestVerifyCode(1, phone());
    }

    public void onVoiceCode(View v) {
        if (checkPhone()) presenter.onRequestVoiceVerifyCode(1, phone());
    }

    public void onSubmitClick(View v) {
        String code = codeEt.getText().toString().trim();
        // The phone is checked before the code in both phases.
        if (!checkPhone()) return;
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        // In the first phase only the code check is sent; the password is not read yet.
        if (!codeChecked) {
            showLoading5();
            presenter.onCheckVerifyCode(phone(), code);
            return;
        }
        String password = passwordEt.getText().toString().trim();
        if (password.isEmpty()) {
            showToast("请设置密码");
            return;
        }
        showLoading5();
        // The trial account's store must not be carried into the new account.
        if (fromMain) LoginHelper.clearUserInfo();
        // The referral code may be an empty string.
        presenter.onRequestCreate(password, code, phone(), referralEt.getText().toString().trim());
    }

    @Override
    public void showContent() {
        hideLoading2();
        codeChecked = true;
        // Locking phone and code keeps the checked values unchanged for the create request.
        phoneEt.setEnabled(false);
        codeEt.setEnabled(false);
        passwordEt.setVisibility(View.VISIBLE);
        referralEt.setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.register_btn)).setText("注册");
    }

    @Override
    public void clearInput() {
        hideLoading2();
        showToast("注册成功");
        // NEW_TASK with CLEAR_TASK removes the sign-up and login screens from the back stack.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void showLoading() {
        showToast("验证码已发送");
        countDown((Button) findViewById(R.id.register_get_code));
    }

    @Override
    public void onSubmit() {
        // This callback is treated as the voice code call being placed, and it starts the same
        // countdown as SMS.
        showToast("请注意接听语音验证码来电");
        countDown((Button) findViewById(R.id.register_get_code));
    }

    @Override
    public void showError(String message) {
        hideLoading2();
        showToast(message);
    }

    @Override
    public void setName(String message) {
        showError(message);
    }

    @Override
    public void setPhone(String message) {
        showError(message);
    }

    @Override
    public void setAddress(String message) {
        showError(message);
    }

    @Override
    public void setRemark(String message) {
        showError(message);
    }

    /**
     * Contact messages are ignored here.
     */
    @Override
    public void setContact(String contact) {
    }
}
