/*
 * Shows the store's VIP membership state and lets the user apply for VIP. onCreate binds views
 * through ButterKnife, wires clicks and registers this screen with a presenter from
 * mActivityComponent. onResume draws from the cached AppConfig.vipState and, unless the store is
 * NOTVIP, asks the presenter for the current status. The presenter answers through the SmsCodeView
 * callbacks, which redraw the screen or store the end date.
 */
package com.example.kingnew.user.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.SmsCodeView;
import com.example.kingnew.enums.States;
import com.example.kingnew.present.PresenterMyStoreVip;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.util.Date;

import me.kingnew.nongdashi.R;

/**
 * 我的会员页面，展示当前会员等级或者申请摸牌页面
 */
@SuppressLint("SetTextI18n")
public class MyStoreVipActivity extends BaseActivity implements View.OnClickListener, SmsCodeView {
    /**
     * Assigned in onCreate, before onResume first calls it.
     */
    private PresenterMyStoreVip presenter;

    @Bind(R.id.id_btnback)
    Button btnback;

    @Bind(R.id.vipcart0)
    RelativeLayout vipcart0;

    @Bind(R.id.vipname)
    TextView vipname;

    @Bind(R.id.validtime)
    TextView validtime;

    @Bind(R.id.vipcart1)
    RelativeLayout vipcart1;

    @Bind(R.id.vipcart2)
    RelativeLayout vipcart2;

    @Bind(R.id.gonewvipbtn)
    Button gonewvipbtn;

    /**
     * 活动入口，分享到朋友圈
     */
    @Bind(R.id.iv_activity_banner)
    ImageView ivActivityBanner;

    /**
     * Chooses card visibility, button style and texts from the integer AppConfig.vipState; a value
     * outside 0 to 4 leaves the views unchanged.
     */
    private void initDependencies() {
        int vipstatus = AppConfig.vipState;
        switch (vipstatus) {
            case 0://未申请
            case 3://未通过
                // No VIP cards are shown, and a red, clickable apply button is offered.
                vipcart0.setVisibility(View.GONE);
                vipcart1.setVisibility(View.GONE);
                vipcart2.setVisibility(View.GONE);
                gonewvipbtn.setBackgroundResource(R.drawable.common_red_btn_bg);
                gonewvipbtn.setClickable(true);
                gonewvipbtn.setText("申请 VIP");
                ivActivityBanner.setVisibility(View.GONE);
                break;
            case 1:// 审核中
                vipcart0.setVisibility(View.GONE);
                vipcart1.setVisibility(View.GONE);
                vipcart2.setVisibility(View.GONE);
                gonewvipbtn.setClickable(false);
                gonewvipbtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
                gonewvipbtn.setText("审核中 ...");
                ivActivityBanner.setVisibility(View.VISIBLE);
                break;
            case 2:
                // An active membership shows the first two cards with the name and end date, and
                // greys out the button.
                vipcart0.setVisibility(View.VISIBLE);
                vipcart1.setVisibility(View.VISIBLE);
                vipcart2.setVisibility(View.INVISIBLE);
                vipcart1.setBackgroundResource(R.drawable.vipnor_vip_bg);
                gonewvipbtn.setBackgroundResource(R.drawable.common_gray_btn_bg);
                gonewvipbtn.setClickable(false);
                gonewvipbtn.setText("已申请");
                vipname.setText(AppConfig.vipName);
                if (AppConfig.currentStore == null) {
                    validtime.setText("");
                } else {
                    if (!TextHelper.isBlank(AppConfig.currentStore.getVipEndDate())) {
                        // The end date must be stored as epoch milliseconds in digits, because
                        // Long.parseLong throws on anything else.
                        Date date = new Date(Long.parseLong(AppConfig.currentStore.getVipEndDate()));
                        validtime.setText(TimeFormats.chineseDateFormat.format(date));
                    }
                }
                ivActivityBanner.setVisibility(View.GONE);
                break;
            case 4:
                // Same as state 2 but shows the third card, uses a different card background and
                // re-enables the apply button.
                vipcart0.setVisibility(View.VISIBLE);
                vipcart1.setVisibility(View.VISIBLE);
                vipcart2.setVisibility(View.VISIBLE);
                vipcart1.setBackgroundResource(R.drawable.vipdis_vip_bg);
                gonewvipbtn.setBackgroundResource(R.drawable.common_red_btn_bg);
                gonewvipbtn.setClickable(true);
                gonewvipbtn.setText("申请 VIP");
                vipname.setText(AppConfig.vipName);
                if (AppConfig.currentStore == null) {
                    validtime.setText("");
                } else {
                    if (!TextHelper.isBlank(AppConfig.currentStore.getVipEndDate())) {
                        Date date = new Date(Long.parseLong(AppConfig.currentStore.getVipEndDate()));
                        validtime.setText(TimeFormats.chineseDateFormat.format(date));
                    }
                }
                ivActivityBanner.setVisibility(View.GONE);
                break;
        }
    }

    private void bindClickListeners() {
        btnback.setOnClickListener(this);
        gonewvipbtn.setOnClickListener(this);
        ivActivityBanner.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshopvip);
        ButterKnife.bind(this);
        bindClickListeners();

        presenter = mActivityComponent.getMyStoreVipPresenter();
        // Lets the presenter call back into this screen's SmsCodeView methods.
        presenter.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the cached AppConfig.vipState first, then, unless the store is NOTVIP,
        // asks the presenter for the current status.
        initDependencies();

        if (AppConfig.vipState != States.NOTVIP) {
            showLoading5();
            presenter.onGetVipStatus();
        }
    }

    /**
     * Hides loading and redraws from the latest AppConfig.vipState; only OPEN and OVERDUE stores
     * have VIP info worth fetching.
     */
    @Override
    public void showLoading() {
        hideLoading2();
        initDependencies();
        if (AppConfig.vipState == States.OPEN
                || AppConfig.vipState == States.OVERDUE) {
            presenter.onGetVipInfo();
        }
    }

    @Override
    public void showCountdown(long time) {
        if (!TextUtils.isEmpty(time + "") || time == 0) {
            // Formats the millisecond time as a date and saves it on the current store, so the
            // next initDependencies shows the same date.
            validtime.setText(TimeFormats.chineseDateFormat.format(time));
            if (AppConfig.currentStore != null) {
                AppConfig.currentStore.setVipEndDate(time + "");
            }
        }
    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showError(String error) {
        // On error only the loading indicator is removed; no message is shown.
        hideLoading2();
    }

    @Override
    public void showMessage(String text) {
        ErrorMessageHelper.showToast(mContext, text);
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.gonewvipbtn:
                // Applying opens NewStoreVipActivity only for NOTVIP, REFUSED and OVERDUE stores;
                // AUDIT and OPEN do nothing.
                if (AppConfig.vipState == States.NOTVIP
                        || AppConfig.vipState == States.REFUSED
                        || AppConfig.vipState == States.OVERDUE) {
                    startActivity(new Intent(this, NewStoreVipActivity.class));
                } else if (AppConfig.vipState == States.AUDIT) {
                } else if (AppConfig.vipState == States.OPEN) {
                }
                break;
            case R.id.iv_activity_banner:

                // The banner opens a web page from string resources, passing fixed labels for the
                // back, share and action buttons.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", getString(R.string.url_activement));
                intent.putExtra("title", getString(R.string.title_vip_activity));
                intent.putExtra("back","取消");
                intent.putExtra("share","分享朋友圈");
                intent.putExtra("action","分享朋友圈");
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
