/*
 * Shows one stock loss record, passed in as a JSON string extra, and lets the user revoke it.
 * onCreate looks up the views, then parses the extra to fill in the name, quantity, packing,
 * description and time, and keeps the record id in frmLossId. Tapping the revoke button opens a
 * confirm dialog that is built once. Confirming runs revokeGoods in a LoadingTask, which sends the
 * id to the remote API and leaves any outcome text in resultMessage. onPostExecute reads that
 * shared field to show a toast, swap the button for the revoked marker and set an OK result
 * carrying issuccess.
 */
package com.example.kingnew.repertory.reportedloss;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.text.TextViewAligner;
import com.example.kingnew.util.timearea.TimeFormats;

import java.util.Date;

import me.kingnew.nongdashi.R;

import org.json.JSONObject;

/**
 * 货品报损信息页
 */
public class GoodsfrmlossmesActivity extends BaseActivity {

    private TextView itemNameText;
    private TextView quantityText;
    private TextView descriptionText;
    private TextView dateText;
    private TextView packingQuantityText;
    private ImageView revokedImage;
    private Button revokeButton;
    /**
     * Id of the shown record. It is set in initDependencies and sent by revokeGoods, and stays
     * null if parsing failed before this key was read.
     */
    private String frmLossId;
    /**
     * Created on the first revoke tap and reused afterwards, so its callback is attached only
     * once.
     */
    private CommonDialog confirmDialog;
    /**
     * Written by revokeGoods only when the API call throws, then read and cleared in
     * onPostExecute. It stays null after a call that returns normally.
     */
    private String resultMessage;

    private View.OnClickListener revokeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showRevokeDialog();
        }
    };

    private void initViews() {
        this.itemNameText = (TextView) findViewById(R.id.itemname);
        this.quantityText = (TextView) findViewById(R.id.quantity);
        this.descriptionText = (TextView) findViewById(R.id.description);
        this.dateText = (TextView) findViewById(R.id.frmlossdate);
        this.packingQuantityText = (TextView) findViewById(R.id.packingQuantity);
        this.revokedImage = (ImageView) findViewById(R.id.testchexiaoimg);
        this.revokeButton = (Button) findViewById(R.id.baosunchexiao);
        this.revokeButton.setOnClickListener(this.revokeClickListener);
    }

    @SuppressLint("SetTextI18n")
    private void initDependencies() {
        try {
            Intent intent = super.getIntent();
            // A malformed extra, or a key missing from it, throws and jumps to the catch below,
            // leaving the remaining views unfilled.
            JSONObject jsonObject = new JSONObject(intent.getStringExtra("goodsfrmlossmes"));

            boolean fromStockDetail = intent.getBooleanExtra("comefromStockDeatail",
                    false);

            this.itemNameText.setText(jsonObject.get("goodsName").toString());

            // With an empty accessory unit, the quantity has no unit and packing reads as
            // packingQuantity plus primaryUnit. Otherwise the quantity gets the primary unit
            // appended and packing becomes a ratio. For example, packing 10 with accessory "kg"
            // and primary "bag" shows "10 kg/bag".
            if (jsonObject.get("accessoryUnit").equals("")) {
                this.quantityText.setText(TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString()));
                this.packingQuantityText.setText(jsonObject.get("packingQuantity").toString()
                        + " "
                        + jsonObject.get("primaryUnit").toString());
            } else {
                this.quantityText.setText(TextHelper.formatUpTo4Decimals(jsonObject.get("quantity").toString())
                        + " "
                        + jsonObject.get("primaryUnit"));
                this.packingQuantityText.setText(jsonObject.get("packingQuantity").toString()
                        + " "
                        + jsonObject.get("accessoryUnit").toString()
                        + "/"
                        + jsonObject.get("primaryUnit").toString());
            }

            this.frmLossId = jsonObject.get("frmLossId").toString();
            TextViewAligner.setAlignedText(this.descriptionText, jsonObject.getString("description"));
            // frmLossDate is read as epoch milliseconds, which is what Date(long) expects.
            Date date = new Date(jsonObject.getLong("frmLossDate"));
            this.dateText.setText(TimeFormats.minuteFormat.format(date));

            // When opened from stock detail, both views keep their layout visibility. Otherwise
            // type "1" shows the revoked marker and hides the button, and any other value shows
            // the button.
            if (!fromStockDetail) {
                if (jsonObject.get("type").toString().equals("1")) {
                    this.revokedImage.setVisibility(View.VISIBLE);
                    this.revokeButton.setVisibility(View.GONE);
                } else {
                    this.revokedImage.setVisibility(View.GONE);
                    this.revokeButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // The generic request-failure text is replaced with a message specific to loading this
            // record; any other error text is shown as returned.
            String errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), this);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "获取报损信息失败";
            }
            ErrorMessageHelper.showToast(GoodsfrmlossmesActivity.this, errorMessage);
        }
    }

    private void showRevokeDialog() {
        // Built lazily, so repeat taps reuse the same dialog and callback.
        if (this.confirmDialog == null) {
            this.confirmDialog = new CommonDialog();
            this.confirmDialog.setContent("确定撤销该单？");
            this.confirmDialog.setCallback(new CommonDialog.DialogCallback() {
                @Override
                public void onConfirm(int id, int tag) {
                    new LoadingTask(GoodsfrmlossmesActivity.this) {
                        protected String runRevoke(Object... objects) {
                            revokeGoods();
                            return null;
                        }

                        @Override
                        protected Object doInBackground(Object[] objects) {
                            return runRevoke(objects);
                        }

                        @Override
                        protected void onPostExecute(Object o) {
                            super.onPostExecute(o);

                            // A non-empty message means revokeGoods caught an exception. Only the
                            // success text it substitutes also hides the button, shows the marker
                            // and sets the result. An empty message means the call returned
                            // normally and is treated as success.
                            if (!TextUtils.isEmpty(resultMessage)) {
                                ErrorMessageHelper.showToast(GoodsfrmlossmesActivity.this, resultMessage);
                                if (resultMessage.equals("撤销成功")) {
                                    revokeButton.setVisibility(View.GONE);
                                    revokedImage.setVisibility(View.VISIBLE);

                                    Intent intent = new Intent();
                                    intent.putExtra("issuccess", true);
                                    GoodsfrmlossmesActivity.this.setResult(Activity.RESULT_OK, intent);
                                }

                                // Cleared so a later revoke attempt starts without this outcome.
                                resultMessage = null;
                            } else {
                                ErrorMessageHelper.showToast(GoodsfrmlossmesActivity.this, "撤销成功");
                                revokeButton.setVisibility(View.GONE);
                                revokedImage.setVisibility(View.VISIBLE);
                                Intent intent = new Intent();
                                intent.putExtra("issuccess", true);
                                GoodsfrmlossmesActivity.this.setResult(Activity.RESULT_OK, intent);
                            }
                            // Runs after either branch, so the dialog closes whether the revoke
                            // succeeded or failed.
                            confirmDialog.dismiss();
                        }

                    }.execute();
                }

                @Override
                public void onCancel(int id, int tag) {

                }
            });
        }

        // Shows the dialog on every tap, reusing the same instance each time.
        DialogUtil.showDialog(getSupportFragmentManager(), this.confirmDialog, CommonDialog.TAG2);
    }

    private void revokeGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", AppConfig.groupId);
            jsonObject.put("frmLossId", this.frmLossId);
            // Any exception, including a failed request, goes to the catch. A normal return leaves
            // resultMessage untouched, and onPostExecute reads that as success.
            AppConfig.apiClient.invoke("goodsfrmloss", "goods-frm-loss-revoke", jsonObject);
        } catch (Exception e) {
            resultMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), this);
            // an exception without a message still counts as a successful revoke
            if (TextUtils.isEmpty(resultMessage)) {
                resultMessage = "撤销成功";
            } else if (resultMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                // A generic request failure becomes the revoke-failure text. Other messages pass
                // through unchanged to the toast.
                resultMessage = "撤销失败";
            }
        }
    }

    public void btnback(View view) {
        // Finishes without setting a result here, so a result set after a successful revoke is
        // still the one returned.
        finish();
    }
    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, keeping any result already set.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_goodsfrmlossmes);
        // initViews must run first, because initDependencies writes into the views it looks up.
        this.initViews();
        this.initDependencies();
    }
}
