/*
 * Offers the fixed SMS templates from the tools_msg_templates string array in a simple list.
 * Tapping one returns its text and closes the screen.
 */
package com.example.kingnew.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.kingnew.BaseActivity;

import me.kingnew.nongdashi.R;

/**
 * 短信模板：点选一条模板，以 "msgTemplate" 返回给发短信页面
 */
public class MessageTemplateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_template);
        findViewById(R.id.id_btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by back sets no result, so the caller gets RESULT_CANCELED and no
                // template.
                finish();
            }
        });
        // Declared final so the click listener can read it. The ArrayAdapter shows this same
        // array, so position indexes the tapped text directly.
        final String[] templates = getResources().getStringArray(R.array.tools_msg_templates);
        ListView templateLv = (ListView) findViewById(R.id.template_lv);
        templateLv.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, templates));
        templateLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("msgTemplate", templates[position]));
                finish();
            }
        });
    }
}
