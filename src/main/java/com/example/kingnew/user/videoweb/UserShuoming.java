/*
 * Shows a web page whose address comes from the string resource url_storestudy, and asks for
 * confirmation before loading it on a non-WiFi connection. onCreate sets the WebView to fit the
 * page width, then shows a toast and loads nothing when there is no network, loads at once on
 * WiFi, and otherwise shows a confirm dialog whose confirm button starts the load. Loading shows a
 * progress indicator that the WebViewClient hides when the page becomes visible or finishes. The
 * back key walks page history before closing, and onPause and onResume pause and resume the
 * WebView timers.
 */
package com.example.kingnew.user.videoweb;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.dialog.CommonDialog;

import me.kingnew.nongdashi.R;

public class UserShuoming extends BaseActivity {
    /**
     * Filled only when loadStorePage runs.
     */
    private String url="";
    private WebView webView;
    /**
     * Created on first use and then kept, so a repeated call shows the same dialog with the same
     * callback.
     */
    private CommonDialog confirmDialog;
    private void initDependencies() {

        if (confirmDialog == null) {
            confirmDialog = new CommonDialog();
            confirmDialog.setContent("当前为非WiFi网络环境，确定播放？");

            confirmDialog.setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int posi, int tag) {
                    loadStorePage();
                }

                @Override
                public void onCancel(int posi, int tag) {

                }
            });
        }
        // Shown on every call, whether the dialog was just created or already existed.
        DialogUtil.showDialog(getSupportFragmentManager(), confirmDialog, CommonDialog.TAG2);

    }
    public void btnback(View view){
        finish();
    }
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_shuoming);
        webView=(WebView)findViewById(R.id.myfirstvebview);
        //WebView加载web资源
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        // A wide viewport together with overview mode scales the page down to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With no network the WebView stays blank, but the activity stays open.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ErrorMessageHelper.showToast(mContext, "网络异常");
            return;
        }
        // Any network type string other than "wifi" needs confirmation first, and the dialog's
        // confirm then calls loadStorePage.
        if (!NetworkUtil.getNetworkType(this).equals("wifi")) {
            initDependencies();
        }else{
            loadStorePage();
        }
    }
    private void loadStorePage(){
        url  = getString(R.string.url_storestudy);
        // The indicator is shown before loadUrl and cleared by hideLoading2 in onPageCommitVisible
        // or onPageFinished, so one page may clear it twice.
        this.showLoading5();
        webView.loadUrl(url);
        // The client is set after loadUrl, and it keeps link clicks in this WebView by loading
        // them itself and returning true.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                hideLoading2();
            }

            // onPageCommitVisible is only called from API level 23, so on older devices
            // onPageFinished alone hides the indicator.
            @Override
            public void onPageCommitVisible(WebView webView, String s) {
                super.onPageCommitVisible(webView, s);
                hideLoading2();
            }



        });
    }
    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Back goes to the previous page while there is history, and otherwise closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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

    /**
     * pauseTimers pauses the timers of every WebView in the process, and onResume's resumeTimers
     * restores them.
     */
    @Override
    protected void onPause() {
        webView.pauseTimers();
        super.onPause();
    }
    @Override
    public void onResume() {
        webView.resumeTimers();//onPause要调用onResume
        super.onResume();
    }
}
