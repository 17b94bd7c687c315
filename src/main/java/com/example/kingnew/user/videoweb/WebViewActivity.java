/*
 * Hosts a web page in a WebView and links it to native features: sharing, phone calls, payment
 * behind WeChat checks, and taking or picking photos for the page's file inputs. onCreate binds
 * the views and registers the click listeners and the event bus. initDependencies then reads the
 * launching intent, configures the WebView, loads the url, and installs the page clients and the
 * androidJs bridge. shouldOverrideUrlLoading routes links by scheme, and same-host http links stay
 * inside. A file request from the page parks its callback in filePathsCallback and shows the photo
 * popup; the camera or gallery result then returns through onActivityResult. Payment starts from
 * the bridge, and its outcome arrives as a MessageEvent that drives the pay presenter.
 */
package com.example.kingnew.user.videoweb;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.TransferView;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.onekeyshare.OneKeyShareBuilder;
import com.example.kingnew.onekeyshare.ShareStyle;
import com.example.kingnew.presenter.MessageChargePresenter;
import com.example.kingnew.present.PresenterMessageCharge;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import me.kingnew.nongdashi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the TransferView for the pay presenter created in initDependencies, and as the click
 * listener for the back button and the photo popup controls.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, TransferView {

    @Bind(R.id.myfirstvebview)
    WebView mWebview;
    @Bind(R.id.actionbar_title)
    TextView titleTv;
    @Bind(R.id.id_btnback)
    Button btnBack;
    @Bind(R.id.btn_action)
    Button btnAction;
    @Bind(R.id.take_photo)
    Button takePhoto;
    @Bind(R.id.select_photo)
    Button selectPhoto;
    @Bind(R.id.cancel_btn)
    Button cancelBtn;
    @Bind(R.id.phototitle)
    LinearLayout selectPhotoPop;

    /**
     * Right-hand button text from the intent's action extra. When it is empty, the button keeps
     * its layout visibility and gets no listener.
     */
    private String actionLabel = "";

    /**
     * Share mode from the intent's share extra. performShareAction matches it against fixed
     * labels, and an unmatched or empty value does nothing.
     */
    private String shareType = "";

    /**
     * Position in AppConfig.bannerList from the banner extra. -1 is the default when the extra is
     * absent; it means no banner and hides the action button in banner mode.
     */
    private int bannerIndex = -1;

    /**
     * Set only by showError, and passed to the presenter when a payment-success event arrives.
     */
    private String orderId;

    /**
     * Output target handed to the camera. It is reported as the picked file when the camera
     * returns RESULT_OK with no intent.
     */
    private Uri cameraImageUri;

    /**
     * Url from the intent's url extra. Its host decides which links stay inside the WebView.
     */
    private String pageUrl = "";

    /**
     * Single-Uri file callback. onActivityResult answers and clears it when no Uri[] callback is
     * pending.
     */
    private ValueCallback<Uri> uploadCallback;
    //5.0以上版本回调
    private ValueCallback<Uri[]> filePathsCallback;
    /**
     * Created in initDependencies before the bridge is added, because JsBridge.payAction calls it.
     */
    private PresenterMessageCharge payPresenter;
    /**
     * Built on the first tel: link and then reused; only its content changes each time.
     */
    private CommonDialog callDialog;
    /**
     * Reused for every page alert, and created without a cancel button.
     */
    private CommonDialog jsAlertDialog;

    /**
     * Full tel: url from the last tel: link. callPhone parses it again to dial.
     */
    private String phoneNumber;

    /**
     * Answers the Uri[] callback from onShowFileChooser for request code 1. On RESULT_OK, a null
     * intent means the camera wrote to cameraImageUri. Otherwise a single data Uri wins over clip
     * data. Any other outcome gives the page null. The callback is cleared afterwards, so the next
     * chooser request starts fresh.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent){
        Uri[] uris = null;
        if(requestCode == 1){
            if (filePathsCallback == null){
                return;
            }
            if (resultCode == RESULT_OK) {
                if (intent == null){
                    // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT returns no data intent, so the file
                    // written to cameraImageUri is reported instead.
                    uris = new Uri[]{cameraImageUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        uris = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uris[i] = item.getUri();
                        }
                    }
                    // Checked after the clip loop, so a data string replaces whatever the clip
                    // items produced.
                    if (dataString != null)
                        uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (uris != null){
                filePathsCallback.onReceiveValue(uris);
                filePathsCallback = null;
            } else {
                uris = new Uri[1];
                uris[0] = cameraImageUri;
                filePathsCallback.onReceiveValue(null);
                filePathsCallback = null;
            }
        }
    }

    /**
     * 操作按钮的分享响应事件
     * @param isClick 为 false 时只检查是否可以分享
     */
    private void performShareAction(boolean isClick){
            // A null or empty shareType leaves the button exactly as initDependencies set it up.
            if(!TextUtils.isEmpty(shareType)){
                switch (shareType){
                    // Moments sharing needs no stored data. In check mode the button stays
                    // visible, and a click posts fixed content.
                    case "分享朋友圈":
                        if (isClick)
                            shareToWechatMoments("http://app.shop.example/image/item?img_id=1448268&t=1473149654583",
                                "http://mp.weixin.qq.com/s/mkMsgEoCI0ou4mXl-wW5eA", "用了店管家，老板笑哈哈！店员管理功能震撼上线！",
                                "用了店管家，老板笑哈哈！店员管理功能震撼上线！");
                        break;
                    case "分享活动":
                        // In check mode only this hiding can happen. An empty activity share url
                        // hides the button whether or not it was clicked.
                        if(TextUtils.isEmpty(AppConfig.activityShareInfo.getShareUrl())) {
                            btnAction.setVisibility(View.INVISIBLE);
                        }
                        else {
                            if (isClick) {
                                showShareDialog(AppConfig.activityShareInfo.getShareUrl(), AppConfig.activityShareInfo.getShareContent(), AppConfig.activityShareInfo.getShareTitle());
                            }
                        }
                        break;
                    case "分享banner":
                        // The -1 test short-circuits before get runs. Any other index must be in
                        // range for AppConfig.bannerList.
                        if(bannerIndex != -1 && !TextUtils.isEmpty(AppConfig.bannerList.get(bannerIndex).getShareUrl())) {

                            if (isClick) {
                                showShareDialog(AppConfig.bannerList.get(bannerIndex).getShareUrl(),
                                        AppConfig.bannerList.get(bannerIndex).getShareContent(), AppConfig.bannerList.get(bannerIndex).getShareTitle());
                            }
                        }
                        else {
                            btnAction.setVisibility(View.INVISIBLE);
                        }
                    default:
                        break;
                }
        }
    }

    /**
     * Installed on the action button only when actionLabel is non-empty.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            performShareAction(true);
        }
    };

    /**
     * 按当前时间选取图片链接用于分享
     * @param shareUrlHead 图片链接前缀
     * @return 只含一个图片链接的数组
     */
    public static String[] randomImageUrl(String shareUrlHead){
        String shareUrlTail[] = {"120.JPG","127.JPG","130.JPG","18.JPG","184.JPG","22.JPG","236.JPG","237.JPG"
                ,"254.JPG","255.JPG","263.JPG","265.JPG","273.JPG","37.JPG","39.JPG","IMG_2219.JPG","IMG_2270.JPG"
                ,"IMG_2271.JPG","IMG_2275.JPG","107.JPG"};
        // The index is the current millisecond count modulo the 20 tails. For example, at a time
        // ending in 1234 ms, 1234 % 20 = 14, which selects "39.JPG".
        String[] randomImageUrl = {shareUrlHead+shareUrlTail[(int) (System.currentTimeMillis()%(shareUrlTail.length))]};
        return randomImageUrl;
    }

    /**
     * Asks before calling. Confirm requests CALL_PHONE, and only a grant reaches callPhone. The
     * parameter is display text only; callPhone dials the phoneNumber field. The dialog and its
     * callback are built once, and later calls only swap the text.
     */
    private void showCallConfirmDialog(String phoneNumber){

        if (callDialog == null){
            callDialog = CommonDialog.newInstance();
            callDialog.setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int id, int tag) {
                    requestAppPermissions(new String[]{Manifest.permission.CALL_PHONE},
                            new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    callPhone();
                                }

                                @Override
                                public void onDenied(List<String> mPermissionList) {
                                    ErrorMessageHelper.showToast(mContext, "权限被拒绝");
                                }
                            });
                }

                @Override
                public void onCancel(int id, int tag) {

                }
            });
        }
        callDialog.setContent(phoneNumber);

        DialogUtil.showDialog(getSupportFragmentManager(), callDialog, CommonDialog.TAG2);
    }

    /**
     * Runs once from onCreate after ButterKnife.bind, so every bound view is already set. It
     * creates the presenter, configures the WebView, applies the intent extras to the title bar,
     * starts the load, and then attaches the page clients and the bridge.
     */
    private void initDependencies(){
        selectPhotoPop.setBackgroundColor(getResources().getColor(R.color.black_half_tranparent));

        payPresenter = new MessageChargePresenter(mContext);
        payPresenter.setView(this);

        WebSettings webSettings = mWebview.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        // Pages are fetched from the network rather than the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        Intent intent = getIntent();

        pageUrl = intent.getStringExtra("url");

        titleTv.setText("");
        shareType=intent.getStringExtra("share");
        bannerIndex=intent.getIntExtra("banner", -1);

        // Optional back-button text. Any value other than 返回 also clears the button's compound
        // drawables.
        String emptyTitle = intent.getStringExtra("back");

        actionLabel = intent.getStringExtra("action");

        if(!TextUtils.isEmpty(emptyTitle)) {
            btnBack.setText(emptyTitle);

            if(!emptyTitle.equals("返回")) {
                btnBack.setCompoundDrawablePadding(0);
                Drawable drawable = getResources().getDrawable(R.drawable.btn_back_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnBack.setCompoundDrawables(null,null,null,null);
            }
        }

        if(!TextUtils.isEmpty(actionLabel)){
            btnAction.setText(actionLabel);
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setOnClickListener(shareClickListener);
            // Runs in check mode at once, so the button is hidden before any click when its share
            // data is missing.
            performShareAction(false);
        }


        // The loading indicator stays until the page client reports the page visible or finished.
        showLoading5();

        mWebview.loadUrl(pageUrl);

        setupWebViewClient();
        // Exposes JsBridge to page scripts as window.androidJs.
        mWebview.addJavascriptInterface(new JsBridge(), "androidJs");

        setupChromeClient();
    }

    private void setupChromeClient(){
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result){
                if (jsAlertDialog == null){
                    jsAlertDialog = CommonDialog.newInstance();
                    jsAlertDialog.hideCancelButton();
                }
                jsAlertDialog.setContent(message);
                // The callback is reset on every alert, so confirm answers the current JsResult
                // and not an earlier one.
                jsAlertDialog.setCallback(new CommonDialog.DialogCallback() {
                    @Override
                    public void onConfirm(int id, int tag) {
                        result.confirm();
                    }

                    @Override
                    public void onCancel(int id, int tag) {

                    }
                });

                DialogUtil.showDialog(getSupportFragmentManager(), jsAlertDialog, CommonDialog.TAG2);

                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                filePathsCallback = filePathCallback;
                showPhotoPopup();
                return true;
            }
        });
    }

    private void setupWebViewClient(){
        mWebview.setWebViewClient(new WebViewClient(){

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Loading is hidden on whichever comes first, commit-visible or finished.
                hideLoading2();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // An empty page title leaves the previous text, which starts as the empty string
                // set in initDependencies.
                String title = view.getTitle();

                if (!TextUtils.isEmpty(title)) {
                    titleTv.setText(title);
                }

                hideLoading2();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){

                if (url.startsWith("tel:")){

                    phoneNumber = url;
                    // Guards substring(4), since a bare "tel:" has length 4 and shows nothing. For
                    // "tel:12345", the dialog shows "12345".
                    if (phoneNumber.length() > 4)
                        showCallConfirmDialog("确定拨打 : " + phoneNumber.substring(4));

                } else if (url.startsWith("http:") || url.startsWith("https:") ) {
                    loadOrHandOff(view, url);
                } else if(url.contains("alipays://platformapi")){
                    try{
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e){
                        showToast("您的手机尚未安装支付宝");
                        e.printStackTrace();
                    }
                } else {
                    loadOrHandOff(view, url);
                }

                return true;
            }

        });
    }

    /** Only the opened page's own host runs here, with the bridge; a link that leaves that host goes to the system. */
    private void loadOrHandOff(WebView view, String url) {
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
            view.loadUrl(url);
            return;
        }
        try {
            // If no activity can open the url, the exception is only logged and the tap does
            // nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This event-bus registration is undone in onDestroy. The popup background is also a click
     * target, so tapping outside its buttons dismisses it.
     */
    private void registerListeners(){

        EventBus.getDefault().register(this);

        btnBack.setOnClickListener(this);
        selectPhotoPop.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        selectPhoto.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

    }

    /**
     * Dials directly with ACTION_CALL. The permission is checked again, so without it nothing
     * happens.
     */
    private void callPhone(){
        Uri telUri = Uri.parse(phoneNumber);
        Intent dialIntent = new Intent(Intent.ACTION_CALL, telUri);
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) ==
                            PackageManager.PERMISSION_GRANTED){
            mContext.startActivity(dialIntent);
        }
    }

    private void showPhotoPopup(){
        selectPhotoPop.setVisibility(View.VISIBLE);
    }

    /**
     * Answers a pending chooser with null before clearing it, which releases the page's file
     * request.
     */
    private void hidePhotoPopup(){
        if (selectPhotoPop != null)
            selectPhotoPop.setVisibility(View.GONE);
        if (filePathsCallback != null){
            filePathsCallback.onReceiveValue(null);
        }

        filePathsCallback = null;
    }

    /**
     * Both camera and storage must be granted before openCamera runs.
     */
    private void requestCameraPermission(){
        requestAppPermissions(new String[]{Manifest.permission.CAMERA,
                                           Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied(List<String> mPermissionList) {
                        ErrorMessageHelper.showToast(mContext, "权限被拒绝");
                    }
                });
    }

    /**
     * Creates an empty IMG_<millis>.jpg in the external storage root and hands its Uri to the
     * camera with request code 1. If file creation fails, a toast is shown, but the camera is
     * still started. The popup is hidden directly, not through hidePhotoPopup, so the pending file
     * callback survives until onActivityResult.
     */
    private void openCamera(){

        File cameraFile =new File(Environment.getExternalStorageDirectory(),
                "IMG_"+String.valueOf(System.currentTimeMillis())+".jpg");

        try{
            if(cameraFile.exists()){cameraFile.delete();}
                cameraFile.createNewFile();
        }catch(Exception e){
            Toast.makeText(WebViewActivity.this, "摄像头初始化失败", Toast.LENGTH_SHORT).show();
        }

        if (Build.VERSION.SDK_INT >= 24){
            //如果在Android7.0以上,使用FileProvider获取Uri
            cameraImageUri = FileProvider.getUriForFile(this, "com.example.kingnew.fileprovider", cameraFile);
        } else{
            cameraImageUri = Uri.fromFile(cameraFile);
        }
        Intent intent =new Intent();
        if (Build.VERSION.SDK_INT >=24){
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent,1);

        selectPhotoPop.setVisibility(View.GONE);
    }

    private void requestGalleryPermission(){
        requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openGallery();
                    }

                    @Override
                    public void onDenied(List<String> mPermissionList) {
                        showToast("权限被拒绝");
                    }
                });
    }

    /**
     * Also uses request code 1, so onActivityResult handles camera and gallery results the same
     * way. The popup is hidden without answering the pending callback.
     */
    private void openGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);

        selectPhotoPop.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String message) {
        ErrorMessageHelper.showToast(mContext, message);
    }

    @Override
    public void showDetail(String orderId, String message){
        // 转义后再放入 JS 字符串字面量
        String safeMessage = message == null ? null : message.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are escaped first so the later escapes are not doubled; for example, it's
        // becomes it\'s inside the quotes. A null message is concatenated as the word null, so the
        // page receives payResult('null').
        mWebview.loadUrl("javascript:payResult('" + safeMessage + "')");
    }

    /**
     * Builds a one-key share dialog for the given url, text and title. The image comes from
     * randomImageUrl, so it can differ between calls.
     */
    public void showShareDialog(String shareUrl, String content, String title) {
        // 一键分享界面
        OneKeyShareBuilder oks = new OneKeyShareBuilder();
        oks.setSilent(true);
        oks.setTheme(ShareStyle.CLASSIC);
        oks.disableSsoWhenAuthorize();
        oks.setDialogMode();
        oks.setText(content);
        oks.setTitleUrl(shareUrl);
        oks.setTitle(title);
        oks.setImageUrl(randomImageUrl("http://app.shop.example/image/item?img_id=1448268&t=1473149654583")[0]);
        oks.setUrl(shareUrl);
        oks.setComment("分享");
        oks.setSite("店管家");
        oks.setSiteUrl(shareUrl);
        oks.setVenueName("店管家");
        oks.setVenueDescription("This is a beautiful place!");
        oks.show(mContext);
    }

    /**
     * Parameters are built with Wechat.ShareParams but sent to the WechatMoments platform as a
     * webpage share. The listener reports completion, error and cancel with toasts.
     */
    public void shareToWechatMoments(String imageUrl, String url, String title, String content){
        Wechat.ShareParams shareParams = new Wechat.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setImageUrl(imageUrl);
        shareParams.setUrl(url);
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
                                             @Override
                                             public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                 showToast("分享成功");
                                             }
                                             @Override
                                             public void onError(Platform platform, int i, Throwable throwable) {
                                                 showToast("分享失败");
                                             }
                                             @Override
                                             public void onCancel(Platform platform, int i) {
                                                 showToast("取消分享");
                                             }
                                         }
        );
        wechat.share(shareParams);
    }

    /**
     * Shows nothing. The message is kept as orderId and later passed to onActivityPayCallBack.
     */
    @Override
    public void showError(String message) {
        orderId = message;
    }

    @Override
    public void showMessage(String message) {
         showToast(message);
    }

    @Override
    public void showFailure(String message) {
        showToast(message);
    }

    @Override
    public void showWarning(String message) {
        showToast(message);
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    /**
     * Request code 1 serves both camera and gallery. A pending Uri[] callback takes priority and
     * goes to handleFileChooserResult. Otherwise the single-Uri callback gets the returned data
     * Uri, or null on cancel or an empty result. With neither callback pending, the result is
     * dropped.
     */
    @Override
    protected  void onActivityResult(int requestCode, int resultcode, Intent intent){
        super.onActivityResult(requestCode,resultcode,intent);

        if (requestCode == 1) {
            if (uploadCallback == null && filePathsCallback == null)
                return;

            Uri result = null;
            if (intent != null && resultcode == RESULT_OK)
                result = intent.getData();

            if(filePathsCallback != null) {
                handleFileChooserResult(requestCode, resultcode, intent);
            } else if (uploadCallback != null) {
                Log.e("result", "" + result);

                if (result == null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                    Log.e("imageUri", "" + cameraImageUri);
                } else {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (selectPhotoPop.getVisibility() == View.VISIBLE)
            hidePhotoPopup();
        else if(mWebview.canGoBack()){
            mWebview.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_btnback:
                onBackPressed();
                break;
            // The popup background and the cancel button share the dismiss path.
            case R.id.phototitle:
            case R.id.cancel_btn:
                hidePhotoPopup();
                break;
            case R.id.take_photo:
                requestCameraPermission();
                break;
            case R.id.select_photo:
                requestGalleryPermission();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        ButterKnife.bind(this);
        registerListeners();
        initDependencies();
    }

    /**
     * Unregisters from the event bus to pair with registerListeners, then destroys the WebView
     * before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mWebview.destroy();
        super.onDestroy();
    }



    /**
     * An IllegalArgumentException from the base class is swallowed here; any other exception still
     * propagates.
     */
    @Override
    public void onDetachedFromWindow() {
        try{
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e){
            // do nothing
        }
    }

    /**
     * "0" asks the presenter to confirm the order stored in orderId, "-2" means the user
     * cancelled, and every other code is a failure. With the default subscribe mode, delivery
     * happens on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(MessageEvent event){

        switch(event.getMsg()){
            case "0":
                payPresenter.onActivityPayCallBack(orderId);
                break;
            case "-2":
                showToast("取消支付");
                break;
            default:
                showToast("支付失败");
                break;
        }
    }

    @Override
    protected void onPause() {
        // pauseTimers acts on all WebViews in the process. resumeTimers in onResume undoes it, so
        // the two calls stay paired.
        mWebview.pauseTimers();
        super.onPause();
    }

    @Override
    public void onResume() {
        mWebview.resumeTimers();
        super.onResume();
    }

    /**
     * Page scripts call these methods through window.androidJs. The WebView runs them on its own
     * background thread, not the UI thread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void payAction(String params){

            // The checks run in order, so a missing app is reported before an unsupported version.
            // params reach the presenter unchanged.
            if (!payPresenter.isWeixinInstalled())
                showToast("微信未安装");
            else if (!payPresenter.isWeixinSupport())
                showToast("微信版本不支持");
            else
                payPresenter.onActivityOrderPay(params);
        }

        @JavascriptInterface
        public void shareAction(){
                // Uses the activity share url from AppConfig with empty content and a fixed title,
                // without the empty-url check that performShareAction applies.
                showShareDialog(AppConfig.activityShareInfo.getShareUrl(), "", "店管家2周年狂欢，千元福利大奖等你来抢！");

        }
    }
}
