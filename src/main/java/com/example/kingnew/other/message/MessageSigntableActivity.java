/*
 * Edits the SMS signature. The field starts from AppConfig.sign. Save trims the text, checks it
 * with SmsHelper, then stores it in AppConfig and persists it before returning RESULT_OK.
 */
package com.example.kingnew.other.message;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.AppConfig;

import me.kingnew.nongdashi.R;

/**
 * 短信签名：编辑并保存当前店铺的短信签名（AppConfig.sign，本地按店铺保存）
 */
public class MessageSigntableActivity extends BaseActivity implements View.OnClickListener {
    private EditText signEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_signtable);
        signEt = (EditText) findViewById(R.id.sign_et);
        signEt.setText(AppConfig.sign);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.save_btn:
                String sign = signEt.getText().toString().trim();
                if (SmsHelper.checkSignValid(mContext, sign)) {
                    // saveSignToStore receives only the context, so AppConfig.sign is assigned
                    // first. A sign that fails the check leaves both unchanged and keeps the
                    // screen open.
                    AppConfig.sign = sign;
                    SignManager.saveSignToStore(mContext);
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
