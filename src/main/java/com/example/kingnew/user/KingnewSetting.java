/*
 * Settings screen; the public methods that take a View act as its click handlers. The lock
 * checkbox is re-read from AppConfig.lockPassword in every onResume, which covers returning from
 * SetLockAcitivity. Changing the password takes two steps: onGetCode asks codePresenter for a code
 * (type 3, for the logged-in user name), then onSavePassword sends the code and new password
 * through SetPsdPresenter. This class treats showLoading as "code sent", hideLoading as "password
 * changed" and showError or setPhone as failures. Logout clears the stored and in-memory login
 * state and returns RESULT_OK.
 */
package com.example.kingnew.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.StoreInfoView;
import com.example.kingnew.contract.SyncView;
import com.example.kingnew.model.Constants;
import com.example.kingnew.other.message.MessageRemindSetActivity;
import com.example.kingnew.present.PresenterCreateNewUser;
import com.example.kingnew.present.PresenterSetPsd;
import com.example.kingnew.presenter.SetPsdPresenter;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.about.KingNewAbout;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.clean.CleanDataActivity;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.LoginHelper;

import me.kingnew.nongdashi.R;

/**
 * Settings: gesture lock, password change with an SMS code, goods images, SMS auto-send, clearing
 * data, about, and log out (RESULT_OK with "loginout" = true).
 */
public class KingnewSetting extends BaseActivity implements StoreInfoView, SyncView {
    private CheckBox lockBox;
    private EditText codeEt, passwordEt;
    private PresenterCreateNewUser codePresenter;
    private PresenterSetPsd setPsdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kingnew_setting);
        lockBox = (CheckBox) findViewById(R.id.setting_lock);
        codeEt = (EditText) findViewById(R.id.setting_code);
        passwordEt = (EditText) findViewById(R.id.setting_new_psd);
        ((CheckBox) findViewById(R.id.setting_show_image)).setChecked(getSharedPreferences("basic_pref", MODE_PRIVATE).getBoolean("isHided", true));
        codePresenter = mActivityComponent.getCreateNewUserPresenter();
        codePresenter.setView(this);
        setPsdPresenter = new SetPsdPresenter(this);
        setPsdPresenter.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lock counts as on exactly when lockPassword is non-empty, and only then is the
        // change-lock row shown.
        boolean locked = !TextUtils.isEmpty(AppConfig.lockPassword);
        lockBox.setChecked(locked);
        findViewById(R.id.setting_lock_change).setVisibility(locked ? View.VISIBLE : View.GONE);
    }

    public void btnback(View v) {
        finish();
    }

    public void onLockToggle(View v) {
        // The checkbox has already flipped when this runs; a new check is undone until
        // SetLockAcitivity sets a password and onResume re-checks it.
        if (lockBox.isChecked()) {
            lockBox.setChecked(false);
            startActivity(new Intent(this, SetLockAcitivity.class).putExtra("locktype", 1));
        } else {
            // Turning the lock off clears both the in-memory password and the saved entry keyed by
            // the user id in the company preferences.
            AppConfig.lockPassword = "";
            getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit().putString(AppConfig.userId, "").apply();
            findViewById(R.id.setting_lock_change).setVisibility(View.GONE);
            showToast("已关闭屏幕锁");
        }
    }

    public void onLockChange(View v) {
        startActivity(new Intent(this, SetLockAcitivity.class).putExtra("locktype", 2));
    }

    public void onPassword(View v) {
        View section = findViewById(R.id.setting_psd_ll);
        // Each tap shows or hides the password section.
        section.setVisibility(section.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void onGetCode(View v) {
        // Type 3 with the current user name; the reply arrives as showLoading or showError.
        codePresenter.onRequestVerifyCode(3, AppConfig.userName);
    }

    public void onSavePassword(View v) {
        String code = codeEt.getText().toString().trim(), password = passwordEt.getText().toString().trim();
        // Both fields are required after trimming, so whitespace-only input is rejected before any
        // request.
        if (code.isEmpty() || password.isEmpty()) {
            showToast("请输入验证码和新密码");
            return;
        }
        // Closed again by hideLoading on success or by showError on failure.
        showLoading5();
        setPsdPresenter.onSetPsdAfterLogin(code, password);
    }

    public void onImageToggle(View v) {
        getSharedPreferences("basic_pref", MODE_PRIVATE).edit().putBoolean("isHided", ((CheckBox) v).isChecked()).apply();
    }

    public void onMessageSet(View v) {
        startActivity(new Intent(this, MessageRemindSetActivity.class));
    }

    public void onCleanData(View v) {
        startActivity(new Intent(this, CleanDataActivity.class));
    }

    public void onAbout(View v) {
        startActivity(new Intent(this, KingNewAbout.class));
    }

    public void onLogout(View v) {
        // Persisted login data and stored users are cleared before the in-memory fields are reset.
        LoginHelper.clearUserInfo();
        DataManager.getInstance(this).deleteAllUsers();
        AppConfig.isLogin = false;
        AppConfig.userName = AppConfig.password = AppConfig.token = AppConfig.userId = AppConfig.firstName = AppConfig.lockPassword = "";
        AppConfig.avatarBitmap = null;
        // The caller checks "loginout" to learn that the user logged out.
        setResult(RESULT_OK, new Intent().putExtra("loginout", true));
        finish();
    }

    @Override
    public void showLoading() {
        // Starts the shared 60-second countdown on this screen's code button.
        showToast("验证码已发送");
        CreateNewUserActivityStep1.countDown((Button) findViewById(R.id.setting_get_code));
    }

    @Override
    public void hideLoading() {
        hideLoading2();
        codeEt.setText("");
        passwordEt.setText("");
        findViewById(R.id.setting_psd_ll).setVisibility(View.GONE);
        showToast("密码修改成功");
    }

    @Override
    public void showError(String message) {
        hideLoading2();
        showToast(message);
    }

    @Override
    public void setPhone(String message) {
        // setPhone messages are handled as errors.
        showError(message);
    }

    /**
     * The remaining StoreInfoView and SyncView callbacks do nothing on this screen.
     */
    @Override
    public void showContent() {
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public void setAddress(String address) {
    }

    @Override
    public void setContact(String contact) {
    }

    @Override
    public void setRemark(String remark) {
    }

    @Override
    public void clearInput() {
    }

    @Override
    public void onSubmit() {
    }
}
