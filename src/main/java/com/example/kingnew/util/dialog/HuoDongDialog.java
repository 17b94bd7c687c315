package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.picture.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.kingnew.nongdashi.R;

/**
 * Promotion pop-up: the ad image of AppConfig.advertisement; a tap opens its page.
 */
public class HuoDongDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_huodong);
        ImageLoader.getInstance().displayImage(BitmapUtils.getImageUrl(AppConfig.advertisement.getImageUrl()),
                (ImageView) findViewById(R.id.huodong_image));
    }

    public void onImage(View v) {
        String url = AppConfig.advertisement.getUrl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, WebViewActivity.class).putExtra("url", url);
            if (AppConfig.activityShareInfo != null) intent.putExtra("share", "分享活动").putExtra("action", "分享");
            startActivity(intent);
        }
        finish();
    }

    public void onClose(View v) {
        finish();
    }
}
