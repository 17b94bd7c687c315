/*
 * Sends trimmed feedback text, plus an optional contact, the user id and the company id, to the
 * feedback endpoint. The screen closes only after the server accepts the feedback; otherwise the
 * text stays so it can be sent again.
 */
package com.example.kingnew.user.about;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.model.ServiceInterface;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * Sends the user's feedback (with an optional contact) to the server.
 */
public class UserFeedbackActivity extends BaseActivity {
    private EditText contentEt, contactEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        contentEt = (EditText) findViewById(R.id.feedback_content);
        contactEt = (EditText) findViewById(R.id.feedback_contact);
    }

    public void btnback(View v) {
        finish();
    }

    public void onSubmitClick(View v) {
        String content = contentEt.getText().toString().trim();
        // After trimming, whitespace-only feedback counts as empty; the contact may be an empty
        // string.
        if (content.isEmpty()) {
            showToast("请输入反馈内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", contactEt.getText().toString().trim());
        params.put("userId", AppConfig.userId);
        params.put("companyId", AppConfig.companyId);
        // Both callbacks close the loading indicator first.
        showLoading5();
        ApiClients.request(ServiceInterface.PUBLIC_USERFEEDBACK_URL, ServiceInterface.ADD_USER_FEED_SUBURL, params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String json) {
                hideLoading2();
                try {
                    // An ErrorCodeException's message is shown as is; other exceptions go through
                    // getErrorMessageOr, which falls back to "提交失败".
                    ErrorCodeException.checkResponse(json, mContext);
                    showToast("提交成功，感谢您的反馈");
                    // The only place the screen closes after a submit, reached only on success.
                    finish();
                } catch (ErrorCodeException e) {
                    showToast(e.getMessage());
                } catch (Exception e) {
                    showToast(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), mContext, "提交失败"));
                }
            }

            @Override
            public void onError(String error) {
                hideLoading2();
                showToast(ErrorMessageHelper.getErrorMessageOr(error, mContext, "提交失败"));
            }
        });
    }
}
