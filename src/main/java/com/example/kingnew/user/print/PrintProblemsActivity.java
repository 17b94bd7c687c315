/*
 * Shows the fixed help page on printing problems; its only behaviour is closing when the back
 * button is tapped.
 */
package com.example.kingnew.user.print;

import android.os.Bundle;
import android.view.View;

import com.example.kingnew.BaseActivity;

import me.kingnew.nongdashi.R;

/**
 * 打印常见问题
 */
public class PrintProblemsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_problems);
        findViewById(R.id.id_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
