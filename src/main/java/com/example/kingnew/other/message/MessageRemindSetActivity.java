/*
 * Lets the user switch three automatic SMS sends on or off, one per toggle, and opens the
 * signature editing screen. initData copies the AppConfig flags into the toggles and shows each
 * toggle's message text, divider and hint only while it is checked. The listeners from
 * initDependencies keep that visibility rule, write the new state back to AppConfig and call
 * MessageInitializer.initialize. Because initDependencies runs first, a setChecked in initData
 * that changes a toggle's state already triggers that listener during startup.
 */
package com.example.kingnew.other.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.text.TextHelper;

import me.kingnew.nongdashi.R;

public class MessageRemindSetActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.auto_send_after_goodsout_tb)
    ToggleButton autoSendAfterGoodsoutTb;
    @Bind(R.id.auto_send_after_gathered_tb)
    ToggleButton autoSendAfterGatheredTb;
    @Bind(R.id.auto_send_after_refund_tb)
    ToggleButton autoSendAfterRefundTb;
    @Bind(R.id.goods_out_msg_tv)
    TextView goodsOutMsgTv;
    @Bind(R.id.goods_out_msg_divide)
    View goodsOutMsgDivide;
    @Bind(R.id.goods_out_msg_hith_tv)
    TextView goodsOutMsgHithTv;
    @Bind(R.id.receipt_msg_tv)
    TextView receiptMsgTv;
    @Bind(R.id.receipt_msg_divide)
    View receiptMsgDivide;
    @Bind(R.id.receipt_msg_hith_tv)
    TextView receiptMsgHithTv;
    @Bind(R.id.refund_msg_tv)
    TextView refundMsgTv;
    @Bind(R.id.refund_msg_divide)
    View refundMsgDivide;
    @Bind(R.id.refund_msg_hith_tv)
    TextView refundMsgHithTv;
    @Bind(R.id.signtable)
    TextView signtable;
    @Bind(R.id.go_signtable)
    LinearLayout goSigntable;

    /**
     * Request code used when opening the signature screen; onActivityResult only reacts to results
     * carrying this same code.
     */
    int requestCode = 0;

    /**
     * Picks the AppConfig flag by the toggle's id, stores the checked state in it and re-runs
     * MessageInitializer.initialize after each change; any other id changes nothing.
     */
    @SuppressLint("CommitPrefEdits")
    private void onAutoSendToggled(ToggleButton toggleButton) {
        switch (toggleButton.getId()) {
            case R.id.auto_send_after_goodsout_tb:
                AppConfig.autoSendAfterGoodsout = toggleButton.isChecked();
                MessageInitializer.initialize(mContext);
                break;
            case R.id.auto_send_after_gathered_tb:
                AppConfig.autoSendAfterGathered = toggleButton.isChecked();
                MessageInitializer.initialize(mContext);
                break;
            case R.id.auto_send_after_refund_tb:
                AppConfig.autoSendAfterRefund = toggleButton.isChecked();
                MessageInitializer.initialize(mContext);
                break;
        }
    }

    /**
     * The fourth parameter receives the hint view of whichever row is being bound, not only the
     * receipt row's.
     */
    private void bindToggleVisibility(final ToggleButton toggleButton, final TextView msgView, final View diview, final TextView receiptMsgHithTv) {
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    msgView.setVisibility(View.VISIBLE);
                    diview.setVisibility(View.VISIBLE);
                    receiptMsgHithTv.setVisibility(View.VISIBLE);
                } else {
                    msgView.setVisibility(View.GONE);
                    diview.setVisibility(View.GONE);
                    receiptMsgHithTv.setVisibility(View.GONE);
                }
                // The row's visibility is updated before the new state is written to AppConfig.
                onAutoSendToggled(toggleButton);
            }
        });
    }

    /**
     * Applies the same visibility rule as the listener without touching AppConfig. It is needed
     * because a flag that already matches a toggle's state fires no listener, which would
     * otherwise leave that row at its layout visibility.
     */
    private void updateToggleVisibility(ToggleButton toggleButton, TextView msgView, View diview, TextView receiptMsgHithTv) {
        if (toggleButton.isChecked()) {
            msgView.setVisibility(View.VISIBLE);
            diview.setVisibility(View.VISIBLE);
            receiptMsgHithTv.setVisibility(View.VISIBLE);
        } else {
            msgView.setVisibility(View.GONE);
            diview.setVisibility(View.GONE);
            receiptMsgHithTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.go_signtable:
                Intent intent = new Intent(this, MessageSigntableActivity.class);
                // The result of the signature screen comes back through onActivityResult with this
                // request code.
                startActivityForResult(intent, requestCode);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_remind);
        ButterKnife.bind(this);
        initDependencies();
        initData();
    }
    private void initDependencies() {
        idBtnback.setOnClickListener(this);
        goSigntable.setOnClickListener(this);
        bindToggleVisibility(autoSendAfterGoodsoutTb, goodsOutMsgTv, goodsOutMsgDivide, goodsOutMsgHithTv);
        bindToggleVisibility(autoSendAfterGatheredTb, receiptMsgTv, receiptMsgDivide, receiptMsgHithTv);
        bindToggleVisibility(autoSendAfterRefundTb, refundMsgTv, refundMsgDivide, refundMsgHithTv);
    }
    private void initData() {
        // A blank signature shows placeholder text instead of an empty label.
        if (!TextHelper.isBlank(AppConfig.sign)) {
            signtable.setText(AppConfig.sign);
        } else {
            signtable.setText("未填写");
        }
        // Each setChecked that changes a toggle's state fires the listener attached in
        // initDependencies, so AppConfig receives the same value back and
        // MessageInitializer.initialize runs during startup.
        autoSendAfterGoodsoutTb.setChecked(AppConfig.autoSendAfterGoodsout);
        autoSendAfterGatheredTb.setChecked(AppConfig.autoSendAfterGathered);
        autoSendAfterRefundTb.setChecked(AppConfig.autoSendAfterRefund);
        updateToggleVisibility(autoSendAfterGoodsoutTb, goodsOutMsgTv, goodsOutMsgDivide, goodsOutMsgHithTv);
        updateToggleVisibility(autoSendAfterGatheredTb, receiptMsgTv, receiptMsgDivide, receiptMsgHithTv);
        updateToggleVisibility(autoSendAfterRefundTb, refundMsgTv, refundMsgDivide, refundMsgHithTv);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes the label, and it reads AppConfig.sign rather than
        // anything in the result intent.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Unlike initData, no placeholder is applied here, so a blank signature shows an empty
            // label.
            signtable.setText(AppConfig.sign);
        }
    }
}
