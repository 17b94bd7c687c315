/*
 * Shows one stocktake record, passed in as a JSON string extra, and lets the user revoke it.
 * onCreate parses the extra, keeps stocktakeId and fills one text block, then showRevoked picks
 * between the revoked stamp and the revoke button. Tapping revoke opens a confirmation
 * CommonDialog. Its onConfirm sends the delete request with the group id and stocktakeId. On
 * success the screen switches to the revoked state and sets RESULT_OK with "issuccess" so the
 * caller can tell the record changed.
 */
package com.example.kingnew.repertory.stocktake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * 一次盘点的详情（"goodsstocktakemes" 是 get-goods-stocktake-detail-by-id 的原始返回），可撤销。
 */
public class GoodsstocktakemesActivity extends BaseActivity implements View.OnClickListener, CommonDialog.DialogCallback {
    /**
     * Set from the extra's "stocktakeId" and sent as the record key of the delete request; stays
     * null if parsing fails before this assignment.
     */
    private String stocktakeId;
    private View revokeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsstocktakemes);
        revokeBtn = findViewById(R.id.stocktake_revoke_btn);
        revokeBtn.setOnClickListener(this);
        findViewById(R.id.id_btnback).setOnClickListener(this);
        try {
            // getString and getLong throw when their keys are missing, which jumps to the catch
            // and its toast; every optString field falls back to empty text instead.
            JSONObject o = new JSONObject(getIntent().getStringExtra("goodsstocktakemes"));
            stocktakeId = o.getString("stocktakeId");
            // The packing spec reads "accessory/primary" when an accessory unit exists and just
            // the primary unit otherwise, e.g. accessory "箱" with primary "瓶" shows "箱/瓶".
            String unit = o.optString("primaryUnit"), accessoryUnit = o.optString("accessoryUnit");
            ((TextView) findViewById(R.id.stocktake_info_tv)).setText("商品名称：" + o.optString("goodsName")
                    + "\n包装规格：" + o.optString("packingQuantity") + " " + (accessoryUnit.equals("") ? unit : accessoryUnit + "/" + unit)
                    + "\n账面库存：" + TextHelper.formatUpTo4Decimals(o.optString("beforeQuantity")) + " " + unit
                    + "\n实际库存：" + TextHelper.formatUpTo4Decimals(o.optString("quantity")) + " " + unit
                    + "\n盘点时间：" + TimeFormats.minuteFormat.format(o.getLong("stocktakeDate"))
                    + "\n经手人：" + o.optString("userName")
                    + "\n备注：" + o.optString("description"));
            // A status of "0" is the case displayed as revoked; any other value, or a missing one,
            // keeps the revoke button.
            showRevoked("0".equals(o.optString("status")));
        } catch (Exception e) {
            ErrorMessageHelper.showToast(mContext, "获取盘点信息失败");
        }
    }

    /**
     * Shows exactly one of the revoked stamp image and the revoke button.
     */
    private void showRevoked(boolean revoked) {
        findViewById(R.id.testchexiaoimg).setVisibility(revoked ? View.VISIBLE : View.GONE);
        revokeBtn.setVisibility(revoked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the revoke button register this listener, so any click that is
        // not back means revoke.
        if (v.getId() == R.id.id_btnback) {
            finish();
        } else {
            CommonDialog dialog = new CommonDialog();
            dialog.setContent("确定撤销该盘点？");
            dialog.setCallback(this);
            // Only asks for confirmation; the request itself runs in onConfirm.
            DialogUtil.showDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
        }
    }

    @Override
    public void onConfirm(int id, int tag) {
        // The loading indicator is closed first in both onSuccess and onError.
        showLoading5();
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        params.put("stocktakeId", stocktakeId);
        ApiClients.request("goodsstocktake", "delete-goods-stocktake", params, new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                hideLoading2();
                try {
                    // If checkResponse throws ErrorCodeException, its message is toasted as is;
                    // any other exception gives the generic revoke-failed toast, and the screen
                    // stays unrevoked.
                    ErrorCodeException.checkResponse(response, mContext);
                    ErrorMessageHelper.showToast(mContext, "撤销成功");
                    showRevoked(true);
                    // Set only after a successful revoke, so the caller sees RESULT_OK only when a
                    // record really changed.
                    setResult(RESULT_OK, new Intent().putExtra("issuccess", true));
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(mContext, e.getMessage());
                } catch (Exception e) {
                    ErrorMessageHelper.showToast(mContext, "撤销失败");
                }
            }

            @Override
            public void onError(String error) {
                hideLoading2();
                ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(error, mContext, "撤销失败"));
            }
        });
    }

    /**
     * Cancelling sends nothing; the stocktake stays as it was.
     */
    @Override
    public void onCancel(int id, int tag) {
    }
}
