/*
 * Edits one store's contact information and returns it to the caller. onCreate binds the views,
 * sets the title and hint, wires the two buttons and fills the editor from the intent or, when
 * there is no storeId extra, from AppConfig. Saving checks the trimmed text and sends an
 * update-contact-info request. On success it updates AppConfig if the edited store is the active
 * one, then finishes with RESULT_OK and the contactInfo from the server's reply.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺联系方式
 */

public class MyStoreConactActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.dianpuname)
    ClearableEditText contactInfoTv;
    @Bind(R.id.savenongziname)
    Button saveBtn;

    private String storeId = "";
    /**
     * Value shown at start; a save whose trimmed text equals it is refused.
     */
    private String contactInfo;


    private void initDependencies() {
        idBtnback.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
    }

    private void initContactInfo() {
        // 判断入口活动
        Intent intent = getIntent();
        // The edit screen passes storeId and contactInfo; any other entry edits the active store
        // held in AppConfig.
        if (intent.hasExtra("storeId")) {
            storeId = intent.getStringExtra("storeId");
            contactInfo = intent.getStringExtra("contactInfo");
        } else {
            storeId = AppConfig.storeId;
            contactInfo = AppConfig.storePhone;
        }
        // 自动换行
        contactInfoTv.setSingleLine(false);
        contactInfoTv.setText(contactInfo);
        // 将光标移至文字末尾
        contactInfoTv.setSelection(contactInfoTv.getText().length());
    }

    private void saveContactInfo() {
        // Because of the trim, "  123 " is saved as "123" and counts as unchanged when the old
        // value is "123".
        String newContactInfo = contactInfoTv.getText().toString().trim();

        if (TextUtils.isEmpty(newContactInfo)) {
            ErrorMessageHelper.showToast(mContext, "店铺联系方式不能为空");
        } else if (newContactInfo.equals(contactInfo)) {
            ErrorMessageHelper.showToast(mContext, "店铺联系方式未修改");
        } else {
            // 修改店铺联系方式
            Map<String, Object> params = new HashMap<>();
            params.put("storeId", storeId);
            params.put("contactInfo", newContactInfo);
            // Both request callbacks close this loading dialog.
            showLoading5();
            ApiClients.requestWithContext("organization", "update-contact-info", params, new CommonOkhttpReqListener() {
                @Override
                public void onError(String msg) {
                    hideLoading2();
                    ErrorMessageHelper.showToast(mContext, msg);
                }

                @Override
                public void onSuccess(String data) {
                    hideLoading2();
                    try {
                        JSONObject json = new JSONObject(data);
                        // The value stored and returned is the one from the server's reply, not
                        // the typed text; a missing key gives an empty string.
                        String contactInfo = json.optString("contactInfo");

                        // 更新appConfig
                        if (storeId.equals(AppConfig.storeId) && !TextUtils.isEmpty(contactInfo)) {
                            AppConfig.storePhone = contactInfo;

                            // 店铺bean
                            if (AppConfig.currentStore != null) {
                                AppConfig.currentStore.setContactInfo(contactInfo);
                            }
                        }

                        ErrorMessageHelper.showToast(mContext, "修改成功");
                        Intent intent = new Intent();
                        // MyStoreEditActivity reads this extra to update its row and its store
                        // bean.
                        intent.putExtra("contactInfo", contactInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.savenongziname:
                saveContactInfo();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziname);
        ButterKnife.bind(this);
        // The toasts in the request callbacks use mContext.
        mContext = this;

        actionbarTitle.setText("店铺联系方式");
        contactInfoTv.setHint("请输入店铺联系方式");
        initDependencies();
        initContactInfo();
    }
}
