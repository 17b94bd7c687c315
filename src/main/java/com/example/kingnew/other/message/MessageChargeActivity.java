/*
 * Sells SMS packages. The presenter supplies the package items shown in a two-column grid, and the
 * pay button places an order for the selected package through the presenter. The WeChat payment
 * outcome arrives later as an EventBus MessageEvent on the main thread. A success event triggers a
 * server confirmation through onCallBackWxPay, whose answer comes back through showDetail. The
 * activity listens for events only between registering in onCreate and unregistering in onDestroy.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.TransferView;
import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.MessageChargeAdapter;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.presenter.MessageChargePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.kingnew.nongdashi.R;

/**
 * 短信充值：选择套餐，下单后用微信支付，支付结果由服务器确认后才算充值成功
 */
public class MessageChargeActivity extends BaseActivity implements TransferView, View.OnClickListener {
    private PresenterMessageCharge presenter;
    private MessageChargeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_charge);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.charge_history_btn).setOnClickListener(this);
        findViewById(R.id.pay_btn).setOnClickListener(this);
        presenter = new MessageChargePresenter(mContext);
        presenter.setView(this);
        adapter = new MessageChargeAdapter();
        RecyclerView chargeRv = (RecyclerView) findViewById(R.id.charge_rv);
        chargeRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        chargeRv.setAdapter(adapter);
        adapter.setData(presenter.getChargeItemData());
        // Registered after the presenter and adapter exist, so an incoming payment event can
        // always reach the presenter. onDestroy unregisters to stop deliveries once the activity
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.charge_history_btn:
                startActivity(new Intent(mContext, MessageChargeHistoryActivity.class));
                break;
            case R.id.pay_btn:
                MessageChargeBean bean = adapter.getSelectedBean();
                // WeChat must be installed and supported before the selection is looked at. With
                // no package selected, the tap does nothing and shows no message.
                if (!presenter.isWeixinInstalled()) {
                    showToast("微信未安装");
                } else if (!presenter.isWeixinSupport()) {
                    showToast("微信版本不支持");
                } else if (bean != null) {
                    // The loading dialog stays up until one of the view callbacks calls
                    // hideLoading2.
                    showLoading5();
                    presenter.onAddSmsOrder(bean.getQuantity(), bean.getPrice());
                }
                break;
        }
    }

    // 微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        switch (event.getMsg()) {
            case Constants.WEIXINPAY_SUCCESS_CODE:
                // A success event from the client is not final: the presenter is asked to confirm
                // with the server, and the loading dialog covers that request.
                showLoading5();
                presenter.onCallBackWxPay();
                break;
            case Constants.WEIXINPAY_CANCEL_CODE:
                showToast("取消支付");
                break;
            // Every code other than the success and cancel codes is reported as a failed payment.
            default:
                showToast("支付失败");
                break;
        }
    }

    // The order went to WeChat; it stays unpaid until the pay result and the server say otherwise.
    @Override
    public void showError(String message) {
        hideLoading2();
    }

    @Override
    public void showWarning(String message) {
        hideLoading2();
        showToast(message);
    }

    @Override
    public void showMessage(String message) {
        hideLoading2();
        showToast(message);
    }

    @Override
    public void showFailure(String message) {
        // Failures are handled like plain messages: the loading dialog closes and the text is
        // toasted.
        showMessage(message);
    }

    // Server's answer on the payment: only code "0" means paid.
    @Override
    public void showDetail(String code, String message) {
        hideLoading2();
        if (Constants.WEIXINPAY_SUCCESS_CODE.equals(code)) {
            showToast("充值成功");
            // RESULT_OK is set but the screen stays open, so the caller only receives it once the
            // user leaves.
            setResult(RESULT_OK);
        } else {
            showToast(message);
        }
    }
}
