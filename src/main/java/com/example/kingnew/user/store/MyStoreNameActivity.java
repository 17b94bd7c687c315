/*
 * Renames a store and returns the new name to the caller. onCreate finds the editor and save
 * button by id, attaches the save listener and fills the editor from the intent's storeId and
 * storeName or, when those are absent, from AppConfig. Saving rejects an empty name or one already
 * in use, then calls update-store-name inside a LoadingTask. onPostExecute either shows the error
 * or updates AppConfig for the active store and finishes with RESULT_OK.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.LoginHelper;

import me.kingnew.nongdashi.R;

import org.json.JSONObject;

/**
 * 店铺名
 */

public class MyStoreNameActivity extends BaseActivity {

    private ClearableEditText nameEditor;
    private Button saveButton;
    /**
     * Since doInBackground returns null, these fields carry its outcome to onPostExecute.
     */
    private String newStoreName;
    private String errorMessage;
    private String storeId = "";
    private Context context;
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            saveStoreName();
        }
    };

    private void initDependencies() {
        // 判断入口活动
        Intent intent = getIntent();
        String storeName;
        if (intent.hasExtra("storeId")) {
            storeId = intent.getStringExtra("storeId");
            storeName = intent.getStringExtra("storeName");
        } else {
            storeId = AppConfig.storeId;
            storeName = AppConfig.storeName;
        }

        nameEditor.setText(storeName);
        nameEditor.setSelection(nameEditor.getText().length());
    }

    /**
     * Must run before setSaveListener and initDependencies, which both use these views.
     */
    private void bindViews() {
        nameEditor = (ClearableEditText) findViewById(R.id.dianpuname);
        saveButton = (Button) findViewById(R.id.savenongziname);
    }

    private void setSaveListener() {
        saveButton.setOnClickListener(saveClickListener);
    }

    private void saveStoreName() {
        // The text is not trimmed here, so a name made only of spaces passes this check.
        if (nameEditor.getText().toString().equals("")) {
            ErrorMessageHelper.showToast(context, "店铺名不能为空");
            return;
        } else if (LoginHelper.hasStoreNamed(nameEditor.getText().toString())) {
            ErrorMessageHelper.showToast(context, "店铺已存在");
            return;
        } else {
            newStoreName = nameEditor.getText().toString();
            showLoading5();
            LoadingTask task = new LoadingTask(context) {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        JSONObject param = new JSONObject();
                        param.put("storeId", storeId);
                        param.put("name", newStoreName);
                        AppConfig.apiClient.invoke("organization", "update-store-name",
                                param);
                    } catch (Exception e) {
                        Log.i("StoreName", "onClick: e = " + e.toString());
                        // Any failure while building or sending the request ends up here; a
                        // non-empty message is what marks the call as failed.
                        errorMessage = ErrorMessageHelper.getErrorMessage(
                                e.getMessage(), context);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    hideLoading2();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorMessageHelper.showToast(context, errorMessage);
                        // Cleared so that a later save does not start with a stale error.
                        errorMessage = null;
                    } else {
                        ErrorMessageHelper.showToast(context, "更新成功");
                        // 更新本地数据
                        if (storeId.equals(AppConfig.storeId)) {
                            AppConfig.storeName = newStoreName;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("storeName", newStoreName);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            };
            task.execute();
        }
    }

    public void btnback(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the default cancelled result, so the caller keeps its
        // old name.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynongziname);
        context = this;
        bindViews();
        setSaveListener();
        initDependencies();
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog if the activity is destroyed while a save is still running.
        hideLoading2();
        super.onDestroy();
    }
}
