/*
 * Runs a single sign-in screen with four modes (password login, SMS-code login, password reset,
 * and setting a password after SMS sign-up), and setMode reshapes the same fields for each mode.
 * onSubmitClick checks the inputs for the current mode and hands them to one of four presenters.
 * Requests that need companyId and appId are parked in pending by withCompany and run from
 * hideLoading once the company-ID request answers. Results come back through this activity's
 * DetailView and StoreInfoView callbacks and the inner Steps object, which lead to goNext, a mode
 * change, or showError.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.MainActivity;
import com.example.kingnew.contract.DetailView;
import com.example.kingnew.contract.RetryView;
import com.example.kingnew.contract.StoreInfoView;
import com.example.kingnew.contract.SyncView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterResetPassword;
import com.example.kingnew.present.PresenterSetPsd;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.presenter.SetPsdPresenter;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.text.TextHelper;

import me.kingnew.nongdashi.R;

/**
 * Login with password or SMS/voice code, the experience account, password reset, and the
 * set-password step after an SMS registration.
 */
public class UserLoginActivity extends BaseActivity implements DetailView, StoreInfoView {
    /**
     * The mode values also index the title array in setMode and are compared with "<= CODE" there,
     * so PWD and CODE must stay the two lowest numbers.
     */
    private static final int PWD = 0, CODE = 1, RESET = 2, SETPSD = 3;
    /**
     * onCreate never calls setMode, so mode starts as 0 (PWD) and the first visibility of each
     * field comes from the layout.
     */
    private int mode;
    private EditText phoneEt, passwordEt, codeEt, referralEt;
    private Button submitBtn;
    private PresenterUserLogin loginPresenter;
    private PresenterCreateNewUser codePresenter;
    private PresenterResetPassword resetPresenter;
    private PresenterSetPsd setPsdPresenter;
    /**
     * Holds at most one request waiting for the company IDs; a second withCompany call before the
     * reply replaces it.
     */
    private Runnable pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        phoneEt = (EditText) findViewById(R.id.login_phone);
        passwordEt = (EditText) findViewById(R.id.login_password);
        codeEt = (EditText) findViewById(R.id.login_code);
        referralEt = (EditText) findViewById(R.id.login_referral);
        submitBtn = (Button) findViewById(R.id.login_btn);
        // The skip button appears only when the extra "addskipbtn" is the exact string "true".
        findViewById(R.id.login_skip).setVisibility("true".equals(getIntent().getStringExtra("addskipbtn")) ? View.VISIBLE : View.GONE);
        loginPresenter = mActivityComponent.getUserLoginPresenter();
        loginPresenter.setView(this);
        codePresenter = mActivityComponent.getCreateNewUserPresenter();
        codePresenter.setView(this);
        // One Steps object serves both the reset and set-password presenters, so their success
        // callbacks stay apart from this activity's hideLoading, which runs pending.
        Steps steps = new Steps();
        resetPresenter = mActivityComponent.getResetPasswordPresenter();
        resetPresenter.setView(steps);
        setPsdPresenter = new SetPsdPresenter(this);
        setPsdPresenter.setView(steps);
    }

    private void setMode(int m) {
        mode = m;
        phoneEt.setVisibility(m == SETPSD ? View.GONE : View.VISIBLE);
        // Only CODE hides the password field; RESET and SETPSD reuse it for the new password.
        passwordEt.setVisibility(m == CODE ? View.GONE : View.VISIBLE);
        passwordEt.setHint(m == PWD ? "密码" : "新密码");
        // Both inputs are cleared on each switch, so text typed in one mode is never submitted in
        // another.
        passwordEt.setText("");
        codeEt.setText("");
        findViewById(R.id.login_code_ll).setVisibility(m == CODE || m == RESET ? View.VISIBLE : View.GONE);
        findViewById(R.id.login_voice).setVisibility(m == CODE || m == RESET ? View.VISIBLE : View.GONE);
        referralEt.setVisibility(m == SETPSD ? View.VISIBLE : View.GONE);
        // "m <= CODE" shows the links in PWD and CODE only.
        findViewById(R.id.login_links).setVisibility(m <= CODE ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.login_switch)).setText(m == PWD ? "验证码登录" : "密码登录");
        ((TextView) findViewById(R.id.login_title)).setText(new String[]{"登录", "验证码登录", "找回密码", "设置密码"}[m]);
        submitBtn.setText(m <= CODE ? "登录" : "确定");
    }

    private String text(EditText et) {
        // Trimming makes an input of only spaces count as empty in the checks below.
        return et.getText().toString().trim();
    }

    /** Runs the request once companyId and appId are known, asking the server for them first. */
    private void withCompany(Runnable r) {
        // If either ID is empty, the request is stored and the company-ID request is sent instead.
        // The presenter's reply reaches hideLoading, which runs the stored request.
        if (TextUtils.isEmpty(AppConfig.companyId) || TextUtils.isEmpty(AppConfig.appId)) {
            pending = r;
            loginPresenter.onRequestCompanyID();
        } else {
            r.run();
        }
    }

    private void login(String phone, String password) {
        // onRequestLogin takes only a flag, so the phone and password are handed over through
        // AppConfig. The token is emptied before every login attempt.
        AppConfig.userName = phone;
        AppConfig.password = password;
        AppConfig.token = "";
        showLoading5();
        withCompany(() -> loginPresenter.onRequestLogin(false));
    }

    private boolean checkPhone() {
        if (TextHelper.isPhoneNumber(text(phoneEt))) return true;
        showToast("请输入正确的手机号");
        return false;
    }

    public void onSubmitClick(View v) {
        final String phone = text(phoneEt), password = text(passwordEt), code = text(codeEt);
        // SETPSD hides the phone field, so it is the one mode that skips the phone check.
        if (mode != SETPSD && !checkPhone()) return;
        // A password is required in every mode except CODE. For example, RESET needs a phone, a
        // new password and a code.
        if (mode != CODE && password.isEmpty()) {
            showToast("请输入密码");
            return;
        }
        if ((mode == CODE || mode == RESET) && code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        if (mode == PWD) {
            login(phone, password);
            return;
        }
        // The loading shown here ends in goNext, showError or a Steps callback.
        showLoading5();
        if (mode == CODE) {
            // Code login clears any stored password, so AppConfig holds no password for this
            // session.
            AppConfig.password = "";
            withCompany(() -> codePresenter.onSmsCodeLogin(phone, code));
        } else if (mode == RESET) {
            withCompany(() -> resetPresenter.onResetPassword(password, code, phone));
        } else {
            // Setting the password does not go through withCompany, and the referral code may be
            // empty.
            setPsdPresenter.onSetPsdWhenCreate(password, text(referralEt));
        }
    }

    public void onGetCode(View v) {
        if (!checkPhone()) return;
        final String phone = text(phoneEt);
        // The get-code and voice-code handlers check only the phone, so they work in any mode
        // whose buttons are visible.
        withCompany(() -> codePresenter.onRequestVerifyCode(mode == RESET ? 2 : 0, phone));
    }

    public void onVoiceCode(View v) {
        if (!checkPhone()) return;
        final String phone = text(phoneEt);
        withCompany(() -> codePresenter.onRequestVoiceVerifyCode(mode == RESET ? 2 : 9, phone));
    }

    public void onSwitchMode(View v) {
        // Any mode other than PWD switches to PWD; only PWD switches to CODE.
        setMode(mode == PWD ? CODE : PWD);
    }

    public void onForget(View v) {
        setMode(RESET);
    }

    public void onRegister(View v) {
        startActivity(new Intent(this, CreateNewUserActivityStep1.class));
    }

    public void onExperience(View v) {
        phoneEt.setText(Constants.ExperienceZH);
        login(Constants.ExperienceZH, Constants.ExperienceMM);
    }

    public void onSkip(View v) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** Logged in: back to the interrupted screen, or on to the lock or main screen. */
    private void goNext() {
        hideLoading2();
        // With finishLoginPage true, the screen only closes and returns to its caller. Otherwise
        // it opens the lock screen when a gesture password exists, or the main screen when it
        // doesn't.
        if (!getIntent().getBooleanExtra("finishLoginPage", false)) {
            Intent intent = new Intent(this, TextUtils.isEmpty(AppConfig.lockPassword) ? MainActivity.class : SetLockAcitivity.class);
            // locktype 3 makes SetLockAcitivity check the existing pattern and then open the main
            // screen.
            intent.putExtra("locktype", 3);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back in RESET returns to password login. In SETPSD it skips setting a password and
        // carries on as logged in.
        if (mode == RESET) setMode(PWD);
        else if (mode == SETPSD) goNext();
        else super.onBackPressed();
    }

    @Override
    public void showError(String message) {
        hideLoading2();
        // Dropping pending means a company-ID reply that comes after a failure cannot fire a stale
        // request.
        pending = null;
        showToast(message);
    }

    @Override
    public void showEmpty() {
        // Both password login and the company-ID flow treat showEmpty as success here, so it
        // always leads on to goNext.
        goNext();
    }

    @Override
    public void hideLoading() {
        // pending is cleared before it runs, so a later hideLoading cannot run the same request
        // twice.
        Runnable r = pending;
        pending = null;
        if (r != null) r.run();
    }

    @Override
    public void showMessage(String message) {
        showError(message);
    }

    @Override
    public void showLoading() {
        // showLoading is used as the signal that the SMS code was sent, and it starts the
        // countdown on the get-code button.
        showToast("验证码已发送");
        CreateNewUserActivityStep1.countDown((Button) findViewById(R.id.login_get_code));
    }

    @Override
    public void onSubmit() {
        showToast("请注意接听语音验证码来电");
        // The voice-code signal starts the countdown on the same get-code button, not on the voice
        // link.
        CreateNewUserActivityStep1.countDown((Button) findViewById(R.id.login_get_code));
    }

    @Override
    public void setContact(String type) {
        // The SMS-login type means the user is logged in. Any other type means a new account, so
        // the screen moves to SETPSD to choose a password.
        if (Constants.SMS_TYPE_LOGIN.equals(type)) {
            goNext();
        } else {
            hideLoading2();
            setMode(SETPSD);
        }
    }

    @Override
    public void setPhone(String message) {
        showError(message);
    }

    @Override
    public void setAddress(String message) {
        showError(message);
    }

    /**
     * This callback and the three after it have nothing to do on this screen and are left empty.
     */
    @Override
    public void showContent() {
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void setRemark(String remark) {
    }

    @Override
    public void clearInput() {
    }

    /** Callbacks of the reset-password and set-password requests. */
    private class Steps implements RetryView, SyncView {
        @Override
        public void showToast(String message) {
            UserLoginActivity.this.showToast(message);
        }

        @Override
        public void showError(String message) {
            UserLoginActivity.this.showError(message);
        }

        @Override
        public void onRetry() {
            // After a reset the screen returns to PWD with the password field cleared by setMode,
            // so the user logs in again with the new password.
            hideLoading2();
            showToast("密码已重置，请登录");
            setMode(PWD);
        }

        @Override
        public void hideLoading() {
            // For the set-password presenter, hideLoading signals success, so it goes straight on
            // to goNext.
            showToast("密码设置成功");
            goNext();
        }
    }
}
