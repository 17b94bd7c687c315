/*
 * Edits the user's own profile. Saving the name goes through PresenterSetUserName, and this class
 * treats showLoading as success and reloads the field from AppConfig.firstName. Changing the
 * avatar starts PhotoSelect with request code 1. On its return, the static
 * BitmapUtils.compressedBytes and currentBitmap carry the chosen image, and the bytes are uploaded
 * as JSON. After the server accepts them, AppConfig.avatarBitmap is replaced and an EventBus
 * message announces the new avatar. showError closes the loading indicator and toasts for both
 * flows.
 */
package com.example.kingnew.user.aboutuser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.DetailLoadView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.present.PresenterSetUserName;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.picture.PhotoSelect;
import com.example.kingnew.util.text.TextHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * Own profile: avatar (picked with PhotoSelect and uploaded), display name and phone.
 */
public class MyInfoActivity extends BaseActivity implements DetailLoadView {
    private ImageView avatarView;
    private EditText nameEt;
    private PresenterSetUserName presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        avatarView = (ImageView) findViewById(R.id.myinfo_avatar);
        nameEt = (EditText) findViewById(R.id.myinfo_name);
        // Without a cached avatar, the image set by the layout stays.
        if (AppConfig.avatarBitmap != null) avatarView.setImageBitmap(AppConfig.avatarBitmap);
        nameEt.setText(AppConfig.firstName);
        ((TextView) findViewById(R.id.myinfo_phone)).setText("手机号  " + AppConfig.userName);
        presenter = mActivityComponent.getSetUserNamePresenter();
        presenter.setView(this);
    }

    public void btnback(View v) {
        finish();
    }

    public void onAvatar(View v) {
        startActivityForResult(new Intent(this, PhotoSelect.class), 1);
    }

    public void onSaveName(View v) {
        String name = nameEt.getText().toString().trim();
        // A trimmed empty name is rejected before any request.
        if (name.isEmpty()) {
            showToast("姓名不能为空");
            return;
        }
        showLoading5();
        presenter.updateUserName(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uploads only for request 1 with RESULT_OK and non-null compressed bytes; in any other
        // case nothing happens.
        if (requestCode != 1 || resultCode != RESULT_OK || BitmapUtils.compressedBytes == null) return;
        // The bitmap is captured now, so the success callback shows and caches this picture.
        final Bitmap bitmap = BitmapUtils.currentBitmap;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppConfig.userId);
        params.put("companyId", AppConfig.companyId);
        // The compressed bytes go through TextHelper.bytesToJson and are sent as its string form.
        params.put("bytes", TextHelper.bytesToJson(BitmapUtils.compressedBytes).toString());
        showLoading5();
        ApiClients.request(ServiceInterface.PUBLIC_USER_URL, ServiceInterface.UPDATE_PORTRAIT_SUBURL, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    ErrorCodeException.checkResponse(json, mContext);
                    // Loading is closed here only on success; both failure paths close it through
                    // showError.
                    hideLoading2();
                    // The in-memory avatar changes only after the server accepts the upload, and
                    // the EventBus post follows so listeners read the new bitmap.
                    AppConfig.avatarBitmap = bitmap;
                    avatarView.setImageBitmap(bitmap);
                    EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_TOUXIANG_MESSAGE));
                    showToast("头像已更新");
                } catch (ErrorCodeException e) {
                    showError(e.getMessage());
                } catch (Exception e) {
                    showError(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), mContext, "上传失败"));
                }
            }

            @Override
            public void onError(String error) {
                showError(ErrorMessageHelper.getErrorMessageOr(error, mContext, "上传失败"));
            }
        });
    }

    @Override
    public void showLoading() {
        hideLoading2();
        // The field is refilled from AppConfig.firstName, the same source onCreate uses.
        nameEt.setText(AppConfig.firstName);
        showToast("修改成功");
    }

    @Override
    public void showError(String error) {
        hideLoading2();
        showToast(error);
    }
}
