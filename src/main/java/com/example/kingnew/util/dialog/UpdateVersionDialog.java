package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;

import me.kingnew.nongdashi.R;

/**
 * Tells of a newer version (AppConfig.updateVersionBean) and opens the app's page in the market.
 */
public class UpdateVersionDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_version);
        ((TextView) findViewById(R.id.update_version)).setText("最新版本：" + AppConfig.updateVersionBean.getVersion()
                + "\n当前版本：" + ApiClients.getVersionName(this));
    }

    public void onLater(View v) {
        finish();
    }

    public void onUpdate(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
