/*
 * Drives the VIP application page: the shop name, a business licence photo and a submit button
 * whose state and look follow AppConfig.vipState. Choosing a photo starts PhotoSelect; on return
 * the image is compressed, encoded as JSON and uploaded through PresenterNewStoreVip. The upload
 * result comes back through showResult or showError, which store the licence id and url. Submit
 * only calls the presenter once both are set and a shop name is filled in. The success callback,
 * showLoading, opens the VIP activity web page and closes this screen.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.LoginView;
import com.example.kingnew.enums.States;
import com.example.kingnew.present.PresenterNewStoreVip;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.text.TextHelper;

import java.io.ByteArrayOutputStream;

import me.kingnew.nongdashi.R;

public class NewStoreVipActivity extends BaseActivity implements View.OnClickListener,LoginView{
    @Bind(R.id.id_btnback)
    Button btnback;
    @Bind(R.id.shopname_Edit)
    TextView shopnameEdit;
    @Bind(R.id.license)
    ImageView license;
    @Bind(R.id.newvipbtn)
    Button newvipbtn;
    @Bind(R.id.license_ll)
    LinearLayout licenseLl;

    /**
     * Decoded licence image; stays null until a photo is chosen, and refreshView and showResult
     * only show the image view when it is set.
     */
    private Bitmap license_bitmap;
    private String img_data;
    private Context context;
    /**
     * Raw bytes of the chosen photo, read from BitmapUtils.compressedBytes after PhotoSelect
     * returns.
     */
    private byte[] licenseByte;
    private boolean isInit=false;

    //营业执照回调的id和url
    private String vipLicenseId;
    private String vipLicenseUrl;


    private PresenterNewStoreVip presenter;
    /**
     * Sets the shop name and the button from the current VIP state, then shows the licence image
     * only if one has already been decoded.
     */
    private void refreshView(){
        shopnameEdit.setText(AppConfig.storeName);
        // NOTVIP, REFUSED and OVERDUE may apply, so the button stays an active red "提交" (submit)
        // and the licence image starts hidden.
        if (AppConfig.vipState==States.NOTVIP   ||AppConfig.vipState==States.REFUSED||AppConfig.vipState==States.OVERDUE ) {
            newvipbtn.setText("提交");
            shopnameEdit.setFocusable(true);
            newvipbtn.setClickable(true);
            license.setVisibility(View.GONE);
            newvipbtn.setBackgroundResource(R.drawable.common_red_btn);
        }
       else {
            // Every other state gets the grey "审核中" (under review) button, but only AUDIT also
            // locks the name field.
            if(AppConfig.vipState==States.AUDIT)
                shopnameEdit.setFocusable(false);
            newvipbtn.setText("审核中");
            newvipbtn.setClickable(false);
            newvipbtn.setBackgroundResource(R.drawable.common_gray_btn);
        }
        initDependencies();
        if(license_bitmap !=null) {
            license.setVisibility(View.VISIBLE);
            license.setImageBitmap(license_bitmap);
        }
        else{
            license.setVisibility(View.GONE);
        }
    }
    public void onAuditClick(){

    }


    /**
     * Not attached to shopnameEdit anywhere in this class, so these callbacks only run if some
     * other code registers it.
     */
    private TextWatcher shopNameWatcher=new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if(AppConfig.vipState==States.AUDIT)
                shopnameEdit.setFocusable(false);
            else
                shopnameEdit.setFocusable(true);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!shopnameEdit.getText().toString().equals(""))
                shopnameEdit.setFocusable(true);
        }
    };

    public void initDependencies(){ }

    /**
     * Used as the callback for a successful VIP application: it hides the spinner, shows a success
     * toast, opens WebViewActivity with the activity url, title and share labels, and then closes
     * this page.
     */
    @Override
    public void showLoading() {
        super.hideLoading2();
        newvipbtn.setText("审核中");
        ErrorMessageHelper.showToast(context,"申请成功");
        //传递一个数据给下一个WebViewActivity
        Intent intent=new Intent(context, WebViewActivity.class);
        intent.putExtra("url", getString(R.string.url_activement));
        intent.putExtra("title",getString(R.string.title_vip_activity));
        intent.putExtra("back","取消");
        intent.putExtra("share","分享朋友圈");
        intent.putExtra("action","分享朋友圈");
        startActivity(intent);
        finish();
    }
    /**
     * Called after a licence upload. Only the case where both values are null counts as failure;
     * an empty string still counts as success.
     */
    @Override
    public void showResult(String url,String licenseId)
    {
        vipLicenseId=licenseId;
        vipLicenseUrl=url;
        if(vipLicenseId ==null&&vipLicenseUrl==null){
            license.setVisibility(View.GONE);
            ErrorMessageHelper.showToast(context, "上传营业执照失败");
        }
        else {
            // The bitmap was already decoded in compressLicense, so it is shown only now that the
            // server has accepted the upload.
            if (license_bitmap != null) {
                license.setVisibility(View.VISIBLE);
                license.setImageBitmap(license_bitmap);
            }
            ErrorMessageHelper.showToast(context, "上传营业执照成功");
        }
        super.hideLoading2();
    }
    @Override
    public void showError(String message){
        license.setVisibility(View.GONE);
        ErrorMessageHelper.showToast(context, "上传营业执照失败");
        super.hideLoading2();
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showMessage(String message) {
        super.hideLoading2();
        ErrorMessageHelper.showToast(context,message);
    }

    @Override
    public Context getActivityContext() {
        return null;
    }


    /**
     * Back closes the page. The licence row and the submit button act only in states that may
     * apply, and in AUDIT they keep the page locked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                return;
            case R.id.license_ll:
                if (AppConfig.vipState==States.NOTVIP   ||AppConfig.vipState==States.REFUSED||AppConfig.vipState==States.OVERDUE )
                    startActivityForResult(new Intent(this, PhotoSelect.class), 1);
                else if(AppConfig.vipState==States.AUDIT){
                    onAuditClick();
                }
                return;
            case R.id.newvipbtn:
                if (AppConfig.vipState==States.NOTVIP   ||AppConfig.vipState==States.REFUSED||AppConfig.vipState==States.OVERDUE ) {
                    shopnameEdit.setFocusable(true);
                    //修改按钮背景色
                    newvipbtn.setBackgroundResource(R.drawable.common_red_btn);
                    // The licence must have been uploaded first, because its id and url are sent
                    // with the application.
                    if(!TextUtils.isEmpty(vipLicenseId)&&!TextUtils.isEmpty(vipLicenseUrl)) {
                        // "未填写" (not filled in) is treated as an empty name, so that placeholder
                        // text cannot be submitted.
                        if(TextUtils.isEmpty(shopnameEdit.getText().toString()) || shopnameEdit.getText().toString().equals("未填写"))
                            ErrorMessageHelper.showToast(context,"请设置店铺名");
                        else
                        {
                            // Shows the spinner before the request; it is hidden in showLoading or
                            // showMessage.
                            showLoading5();
                            presenter.onAddVipUser(shopnameEdit.getText().toString(), vipLicenseId, vipLicenseUrl);
                        }
                    }
                    else
                        ErrorMessageHelper.showToast(context,"请先上传营业执照");
                }
                else if(AppConfig.vipState==States.AUDIT){

                        shopnameEdit.setFocusable(false);
                        newvipbtn.setBackgroundResource(R.drawable.common_gray_btn);
                }
                return;
            default:
                return;
        }
    }
    /**
     * The photo bytes come from the static BitmapUtils.compressedBytes, not from the returned
     * intent; the intent is only checked for null, together with RESULT_OK.
     */
    @Override
    protected  void onActivityResult(int requestCode, int resultCode,
                                     Intent imageReturnIntent){
        if (resultCode == RESULT_OK && imageReturnIntent != null) {
            switch (requestCode) {
                case 1:
                    // Request code 1 is the one used when PhotoSelect is started from the licence
                    // row.
                    licenseByte = BitmapUtils.compressedBytes;
                    compressLicense();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Decodes the photo and picks a starting quality from its size: 100 minus (bytes / 25000 × 8),
     * with a floor of 25. For 100000 bytes that is 4 × 8 = 32, giving 68; at 24999 bytes the
     * integer division gives 0, so quality is 100; at 500000 bytes the result is negative and
     * becomes 25.
     */
    private void compressLicense(){
        license_bitmap = BitmapFactory.decodeByteArray(licenseByte, 0, licenseByte.length);
        int option = 25;
        long divisor = licenseByte.length / 25000L * 8L;//压缩比计算
        option = (int) (100 - divisor);//压缩质量计算
        if (option < 25) {//defalt for 25
            option = 25;
        }
        ByteArrayOutputStream outStream2 = null;
        outStream2 = new ByteArrayOutputStream();
        // Android ignores the quality value for PNG, so this first pass is lossless.
        license_bitmap.compress(Bitmap.CompressFormat.PNG, option, outStream2);
        //超过80000字节时改用JPEG并逐步降低质量
        while(outStream2.toByteArray().length>80000) {
            outStream2.reset();
            license_bitmap.compress(Bitmap.CompressFormat.JPEG, option, outStream2);
            option=option-10;
            if(option<20)
                break;
        }
        // The final bytes are encoded as JSON and sent to the presenter, which answers through
        // showResult or showError.
        img_data=TextHelper.bytesToJson(outStream2.toByteArray()).toString();

        showLoading5();
        presenter.upDataShopImage(img_data);
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    /**
     * ButterKnife.bind must run before refreshView, which uses the bound views. The presenter is
     * created here and is given this activity as its view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newshopvip);
        ButterKnife.bind(this);
        context = this;
        refreshView();
        bindClickListeners();
        presenter = mActivityComponent.getNewStoreVipPresenter();
        presenter.setView(this);
    }
    private void bindClickListeners( ) {
        btnback.setOnClickListener(this);
        newvipbtn.setOnClickListener(this);
        licenseLl.setOnClickListener(this);

    }
}
