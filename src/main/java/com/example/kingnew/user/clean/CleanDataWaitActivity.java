/*
 * Shows a pending data-clear request and lets the user withdraw it. On creation it fetches the
 * group's clear status from the server and stores it in AppConfig.status and
 * AppConfig.clearDataId. Tapping the clear button logs an analytics event and opens a confirm
 * dialog, whose confirm callback sends a cancel request keyed by AppConfig.clearDataId. After a
 * successful cancel, AppConfig.status is set to 1 and the screen closes. Failures from either
 * request are shown as toasts and leave the screen open.
 */
package com.example.kingnew.user.clean;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONObject;

public class CleanDataWaitActivity extends BaseActivity implements View.OnClickListener {
    private Button cleanBt, backBt;
    /**
     * Created on first use and then reused, so repeated taps show the same dialog with its
     * callback already attached.
     */
    private CommonDialog cancelDialog;

    private void init() {
        cleanBt = (Button) findViewById(R.id.cleandata);
        backBt = (Button) findViewById(R.id.id_btnback);
    }

    private void setListener() {
        cleanBt.setOnClickListener(this);
        backBt.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleandatawait);
        init();
        setListener();
        loadClearStatus();
    }

    /**
     * Only confirm acts; cancelling the dialog leaves the pending request untouched.
     */
    private CommonDialog.DialogCallback cancelCallback = new CommonDialog.DialogCallback() {
        @Override
        public void onConfirm(int flag, int cmd) {
            cancelClearData();
        }

        @Override
        public void onCancel(int flag, int cmd) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;

            //取消清空数据
            case R.id.cleandata:
                /**
                 * 事件ID:  100102
                 **/
                com.umeng.analytics.MobclickAgent.onEvent(mContext, "100102");
                showCancelDialog();
                break;

            default:
                break;
        }

    }

    private void showCancelDialog() {
        // Lazy creation keeps a single dialog instance, whose content and callback are set only
        // once.
        if (cancelDialog == null) {
            cancelDialog = new CommonDialog();
            cancelDialog.setContent("是否取消清空数据操作？");
            cancelDialog.setCallback(cancelCallback);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), cancelDialog, CommonDialog.TAG2);
    }

    private void cancelClearData() {
        Map<String, Object> map = new HashMap<>();
        // Uses the id stored by loadClearStatus. If the user confirms before that response
        // arrives, this sends whatever value AppConfig already held.
        map.put("clearBussinesDataId", AppConfig.clearDataId);
        map.put("serviceContext", "{}");
        ApiClients.request("clearbussinesdata", "cancel-clear-bussines-data-status", map, new CommonOkhttpReqListener() {
            @Override
            public void onError(String e) {
                Log.i("cj", "commitData: e = " + e);
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(e, mContext, "请求失败"));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // checkResponse throws ErrorCodeException for an error payload, so the success
                    // toast, the status change and finish run only for a successful reply.
                    ErrorCodeException.checkResponse(result, mContext);
                    ErrorMessageHelper.showToast(mContext, "数据清空请求已撤销");
                    // Writes the shared status directly, without a second status request, so other
                    // code reading AppConfig.status sees 1 after a withdrawal.
                    AppConfig.status = 1;
                    finish();
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (Exception e) {
                    Log.i("cj", "commitData: e = " + e.toString());
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(e.getMessage(), mContext, "请求失败"));
                }
            }
        });
    }

    private void loadClearStatus() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", AppConfig.groupId);
        map.put("serviceContext", "{}");
        ApiClients.request("clearbussinesdata", "get-group-clear-bussines-data-status", map, new CommonOkhttpReqListener() {
            @Override
            public void onError(String e) {
                Log.i("cj", "commitData: e = " + e);
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(e, mContext, "请求失败"));
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Like the cancel path, this rejects error payloads before any field is
                    // parsed.
                    ErrorCodeException.checkResponse(result, mContext);
                    JSONObject rootObj = new JSONObject(result);
                    // getInt and getString throw when a key is missing, which lands in the generic
                    // catch. If only clearBussinesDataId is missing, status has already been
                    // written but the id keeps its old value.
                    AppConfig.status = rootObj.getInt("status");
                    AppConfig.clearDataId = rootObj.getString("clearBussinesDataId");

                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(CleanDataWaitActivity.this, e.getMessage());
                } catch (Exception e) {
                    Log.i("cj", "commitData: e = " + e.getMessage());
                    ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(e.getMessage(), mContext, "请求错误"));
                }
            }
        });
    }
}
