/*
 * Shows a fixed web page in a WebView with JavaScript enabled and keeps every link navigation
 * inside that same WebView. The back key steps back through page history before closing, while
 * onBackPressed and btnback pause the WebView and close at once. The WebView is paused and resumed
 * along with the activity and destroyed before the activity's own destroy runs.
 */
package com.example.kingnew.user.videoweb;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.kingnew.BaseActivity;

import me.kingnew.nongdashi.R;

public class ShipingWebActivity extends BaseActivity{
    /**
     * Set in onCreate, and every other method uses it without a null check.
     */
    WebView webView;

    public void btnback(View view){
        webView.onPause();
        finish();
    }
    public void onBackPressed() {
        webView.onPause();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiping_web);
        webView=(WebView)findViewById(R.id.myfirstvebview);
        //WebView加载web资源
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://www.vendor.example/storestudy.html");
        //覆盖WebView默认通过第三方或者是系统浏览器打开网页的行为，使得网页可以用WebView打开
        webView.setWebViewClient(new WebViewClient(){
            // Loading the url into the same view and returning true keeps navigation in this
            // screen instead of handing it to a browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history and closes only when there is none. Other keys get
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist only from API level 11, hence the guard here and in
        // onResume.
        if (Build.VERSION.SDK_INT >= 11){


            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 11){
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity is still alive.
        webView.destroy();
        super.onDestroy();
    }
}
