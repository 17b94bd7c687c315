/*
 * Shows the fixed layout that explains member permissions; its only behaviour is closing when the
 * back button is tapped.
 */
package com.example.kingnew.user.assistant;

import android.os.Bundle;
import android.view.View;

import com.example.kingnew.BaseActivity;

import me.kingnew.nongdashi.R;

/**
 * 店员权限说明。
 */
public class PermissionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_detail);
        findViewById(R.id.id_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
