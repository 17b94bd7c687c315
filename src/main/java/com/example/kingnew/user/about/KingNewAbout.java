/*
 * Shows the app version from ApiClients.getVersionName, and its public View handlers open the
 * feedback screen or the help page, or close the screen.
 */
package com.example.kingnew.user.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.user.videoweb.ShipingWebActivity;

import me.kingnew.nongdashi.R;

/**
 * About: the app version, feedback and the help page.
 */
public class KingNewAbout extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kingnew_about);
        ((TextView) findViewById(R.id.about_version)).setText("当前版本：" + ApiClients.getVersionName(this));
    }

    public void btnback(View v) {
        finish();
    }

    /**
     * Opens the feedback form; this screen stays on the back stack.
     */
    public void onFeedback(View v) {
        startActivity(new Intent(this, UserFeedbackActivity.class));
    }

    public void onHelp(View v) {
        startActivity(new Intent(this, ShipingWebActivity.class));
    }
}
