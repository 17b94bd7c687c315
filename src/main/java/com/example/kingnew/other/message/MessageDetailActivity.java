/*
 * Shows one sent SMS record passed in as a Serializable extra: its creation time to the minute,
 * the receiver names, the message count with 条 appended, and the content.
 */
package com.example.kingnew.other.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.util.timearea.TimeFormats;

import java.util.Date;

import me.kingnew.nongdashi.R;

/**
 * 短信详情：发送记录中的一条（extra "smsHistoryBean"）
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        findViewById(R.id.id_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SMSHistoryBean bean = (SMSHistoryBean) getIntent().getSerializableExtra("smsHistoryBean");
        ((TextView) findViewById(R.id.time_tv)).setText(TimeFormats.minuteFormat.format(new Date(bean.getCreateDate())));
        ((TextView) findViewById(R.id.receiver_tv)).setText(bean.getCustomerNames());
        ((TextView) findViewById(R.id.count_tv)).setText(bean.getQuantity() + "条");
        ((TextView) findViewById(R.id.content_tv)).setText(TextUtils.isEmpty(bean.getNote()) ? bean.getContent() : "【" + bean.getNote() + "】" + bean.getContent());
    }
}
