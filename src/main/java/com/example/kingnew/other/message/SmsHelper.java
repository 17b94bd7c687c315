/*
 * Sends SMS requests to the "sms" service, queries the remaining SMS quota, and runs a dialog for
 * editing the store name and the signature. Both send paths first reject text that contains a
 * sensitive word, then build a parameter map from AppConfig fields. The listener from
 * createSmsListener reports the outcome through SmsResultCallback and lowers
 * AppConfig.smsQuantity. The dialog either saves the signature at once or renames the store on the
 * server first. The static signUpdated flag, reset each time the dialog opens, tells the dismiss
 * listener whether to call onSignSaved or onSignCanceled.
 */
package com.example.kingnew.other.message;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.AppInitializer;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoginHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsHelper {

    /**
     * 匹配单个标点符号或空白字符
     */
    public final static Pattern punctuationPattern =
            Pattern.compile("^[.?!。？！、，,]|[\\s]$");

    /**
     * In the send listener, hideProgress runs before any of the show methods. A sensitive-word
     * rejection also calls hideProgress and then showError.
     */
    public interface SmsResultCallback {
        void hideProgress();

        void showSuccess(String message);

        void showWarning(String message);

        void showError(String message);
    }

    /**
     * The dialog from showSignDialog calls exactly one of these methods each time it is dismissed.
     */
    public interface SignDialogCallback {
        void onSignSaved();

        void onSignCanceled();
    }


    /**
     * Static, so it is shared by every dialog. showSignDialog resets it and saveSign sets it, and
     * the dismiss listener reads it.
     */
    private static boolean signUpdated = false;

    /**
     * The listener is built per request and captures the context and callback. A server-side error
     * code found by checkResponse is shown as a toast rather than passed to the callback.
     */
    public static CommonOkhttpReqListener createSmsListener(final Context context, final SmsResultCallback callback){
        CommonOkhttpReqListener smsListener = new CommonOkhttpReqListener(){

            @Override
            public void onError(String response) {
                // The raw error response is passed as the message.
                callback.hideProgress();
                callback.showError(response);
            }

            @Override
            public void onSuccess(String response) {
                callback.hideProgress();
                // An empty response hides the progress but calls none of the show methods.
                if(!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject resObj = new JSONObject(response);
                        ErrorCodeException.checkResponse(resObj.toString(), context);
                        if(resObj.has("quantity")){
                            int quantity = resObj.optInt("quantity");
                            // The local quota is lowered by the count the server reports. For
                            // example, 5 remaining minus a quantity of 8 gives -3, which is
                            // clamped to 0.
                            AppConfig.smsQuantity -= quantity;
                            if(AppConfig.smsQuantity < 0){
                                AppConfig.smsQuantity = 0;
                            }
                            callback.showSuccess("短信发送成功");
                        }else if(resObj.has("errorCode")){
                            int errorCode = resObj.getInt("errorCode");
                            // Code 34 is the only error code reported as a warning, with a message
                            // asking the user to recharge. Every other code is reported through
                            // showError.
                            if(errorCode == 34){
                                callback.showWarning("剩余短信条数不足，请充值");
                            }else{
                                callback.showError("短信发送失败");
                            }
                        }else {
                            callback.showError("短信发送失败");
                        }
                    } catch (JSONException e) {
                        // Reusing onError means hideProgress runs again, and showError then
                        // receives this fixed message.
                        this.onError("短信发送失败");
                        e.printStackTrace();
                    } catch (ErrorCodeException e) {
                        ErrorMessageHelper.showToast(context, e.getMessage());
                    }
                }
            }
        };
        return smsListener;
    }


    /**
     * 在短信内容后面 附加上 "回T退订"
     * @param smsContent 原短信内容
     * @return 短信内容
     */
    public static String appendUnsubscribeText(String smsContent){
        // The content must be non-empty: for an empty string, substring(-1) throws. A text ending
        // in "。" gets the suffix directly, while a text ending in a Chinese character gets a space
        // before it.
        String lastWord = smsContent.substring(smsContent.length() - 1);

        if(punctuationPattern.matcher(lastWord).matches()){
            smsContent += "回T退订";
        }else {
            smsContent += " 回T退订";
        }

        return smsContent;
    }

    /**
     * 发送短信
     *
     * @param lstSelectIds1  接收用户id列表
     * @param content1       短信内容
     */
    public static void sendSms(int smsScopeType, int smsObjType, final Context context,
                               List<String> lstSelectIds1,
                               String signature, String content1, final SmsResultCallback callback) {
        // The unsubscribe suffix is never appended on this path.
        sendSmsWithOptionalSuffix(smsScopeType, smsObjType, false, context, lstSelectIds1, signature, content1, callback);
    }


    /**
     * Sends one note plus four content fields in a single request to "add-sms-with-app", along
     * with a parallel list of money values.
     */
    public static void sendSmsMultiContent(int smsScopeType, int smsObjType, final Context context,
                                           List<String> lstSelectIds1, List<String> lstValues1,
                                           String signature, String content1, String content2, String content3, String content4,
                                           final SmsResultCallback callback) {
        // The parts are joined with newlines only for the sensitive-word check. The server still
        // receives them as separate parameters.
        String allSmsText = signature + "\n" + content1 + "\n" +
                content2 + "\n" + content3 + "\n" + content4;

        // When the sensitive-word list is empty, the check is skipped entirely.
        if (!CollectionUtils.isEmpty(AppInitializer.sensitiveWords)
                && AppInitializer.containsSensitiveWord(allSmsText)) {
            String sensitiveWord = AppInitializer.firstMatch(AppInitializer.findMatches(allSmsText));
            callback.hideProgress();
            callback.showError("短信发送失败，因含有敏感词“" + sensitiveWord + "”");
            // Nothing is sent, and only the first matching word is named in the error.
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("groupId", AppConfig.groupId);
        params.put("userId", AppConfig.userId);
        params.put("storeId", AppConfig.storeId);
        params.put("optType", smsScopeType);
        params.put("smsType", smsObjType);
        params.put("userIds", lstSelectIds1);
        params.put("moneys", lstValues1);

        params.put("note", signature);
        params.put("content1", content1);
        params.put("content2", content2);
        params.put("content3", content3);
        params.put("content4", content4);

        ApiClients.requestWithContext("sms", "add-sms-with-app", params, createSmsListener(context, callback), true);
    }

    /**
     * 发送短信
     *
     * @param lstSelectIds1  接收用户id列表
     * @param content1       短信内容
     * @param isAppendUnsubscribe  是否在短信文字后附加回T退订字样
     */
    public static void sendSmsWithOptionalSuffix(int smsScopeType, int smsObjType, boolean isAppendUnsubscribe,
                                                  final Context context,
                                                  List<String> lstSelectIds1,
                                                  String signature, String content1, final SmsResultCallback callback) {

        // The check covers the signature and the raw content only. The unsubscribe suffix is
        // appended later.
        String allSmsText = signature + "\n" + content1;

        if (!CollectionUtils.isEmpty(AppInitializer.sensitiveWords)
                && AppInitializer.containsSensitiveWord(allSmsText)) {
            String sensitiveWord = AppInitializer.firstMatch(AppInitializer.findMatches(allSmsText));
            callback.hideProgress();
            callback.showError("短信发送失败，因含有敏感词“" + sensitiveWord + "”");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("companyId", AppConfig.companyId);
        params.put("groupId", AppConfig.groupId);
        params.put("userId", AppConfig.userId);
        params.put("storeId", AppConfig.storeId);
        params.put("optType", smsScopeType);
        params.put("smsType", smsObjType);
        params.put("userIds", lstSelectIds1);

        params.put("note", signature);
        // The suffix goes on the content only, never on the note. With the flag on, content1 must
        // be non-empty because of appendUnsubscribeText.
        if(isAppendUnsubscribe) {
            String resultContent = appendUnsubscribeText(content1);
            params.put("content", resultContent);
        }else {
            params.put("content", content1);
        }

        ApiClients.requestWithContext("sms", "add-sms", params, createSmsListener(context, callback), true);
    }

    /**
     * 查询剩余短信条数
     */
    public static void queryRemainingQuantity(final Context context, CommonOkhttpReqListener listener) {

        Map<String, Object> params = new HashMap<>();
        params.put("storeId", AppConfig.storeId);
        // If listener is null, a default listener stores the quota in AppConfig.smsQuantity. A
        // caller-supplied listener replaces it completely, so AppConfig.smsQuantity is then left
        // unchanged.
        ApiClients.request("sms", "get-sms-quantity-by-store-id", params,
                null == listener ? new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String response) {
                        ErrorMessageHelper.showToast(context,
                                ErrorMessageHelper.getErrorMessage(response, context));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject resObj = new JSONObject(response);
                            ErrorCodeException.checkResponse(response, context);
                            // A response without "quantity" throws JSONException. The request then
                            // falls to onError, which shows the fixed failure text through
                            // getErrorMessage.
                            AppConfig.smsQuantity = resObj.getLong("quantity");
                            // A negative count from the server is stored as 0, the same floor that
                            // createSmsListener applies.
                            if (AppConfig.smsQuantity < 0) {
                                AppConfig.smsQuantity = 0;
                            }
                        } catch (ErrorCodeException e) {
                            ErrorMessageHelper.showToast(context, e.getMessage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            this.onError("更新剩余短信条数失败");
                        }
                    }
                } : listener);
    }

    /**
     * 编辑签名
     */
    @SuppressLint({"InflateParams", "NewApi"})
    public static void showSignDialog(final Context context, final SignDialogCallback callback) {
        // Reset here so that a save made in an earlier dialog does not count as a save in this
        // one.
        signUpdated = false;
        // 创建对话框
        final AlertDialog dialog = new AlertDialog.Builder(context,
                R.style.CustomDialog).create();
        LayoutInflater dialogInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = dialogInflater.inflate(R.layout.dialog_sign_layout, null);
        dialog.setView(view);
        // The dialog is shown before its window is configured. The view lookups below use
        // dialog.findViewById, so they resolve against the content set through
        // window.setContentView.
        dialog.show();
        Window window = dialog.getWindow();
        // When no window is returned, none of the listeners below are attached. Neither callback
        // then runs on dismiss.
        if (window != null) {
            //设置对话框的内容为自定义视图
            window.setContentView(R.layout.dialog_sign_layout);
            //设置对话框宽度
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dimension resource is read in pixels, and the cast truncates any fraction.
            int width = (int) context.getResources().getDimension(R.dimen.common_dialog_width);
            attr.width = width;
            window.setAttributes(attr);

            // 获取按钮
            final Button positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
            final Button negativeButton = (Button) dialog.findViewById(R.id.negativeButton);


            final ClearableEditText shopNameEt = (ClearableEditText) dialog.findViewById(R.id.shopname_et);
            final ClearableEditText signEt = (ClearableEditText) dialog.findViewById(R.id.sign_et);
            // These fields are prefilled before the watchers are attached, so the watchers do not
            // run for these calls. The save button keeps its layout state until the first edit.
            shopNameEt.setText(AppConfig.storeName);
            signEt.setText(AppConfig.sign);

            // This watcher and the one on signEt apply the same rule. Save is enabled, in the
            // theme color, only while both fields are non-empty; otherwise it is disabled and
            // shown in the disabled color.
            shopNameEt.addTextChangedListener(new TextWatcher(){

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isShopAndSignFilled(shopNameEt.getText().toString(), signEt.getText().toString())) {
                        negativeButton.setEnabled(true);
                        negativeButton.setTextColor(negativeButton.getResources().getColor(R.color.the_theme_color));
                    } else {
                        negativeButton.setEnabled(false);
                        negativeButton.setTextColor(negativeButton.getResources().getColor(R.color.the_theme_color_dis));
                    }
                }

            });

            signEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isShopAndSignFilled(shopNameEt.getText().toString(), signEt.getText().toString())) {
                        negativeButton.setEnabled(true);
                        negativeButton.setTextColor(negativeButton.getResources().getColor(R.color.the_theme_color));
                    } else {
                        negativeButton.setEnabled(false);
                        negativeButton.setTextColor(negativeButton.getResources().getColor(R.color.the_theme_color_dis));
                    }
                }

            });


            // The order of checks decides the path. An empty name is rejected. An unchanged name
            // saves only the signature locally. A changed name is checked against existing store
            // names and then renamed on the server, and the signature is saved only after that
            // succeeds.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String storeName = shopNameEt.getText().toString();
                    String sign = signEt.getText().toString();

                    if(TextUtils.isEmpty(storeName)){
                        ErrorMessageHelper.showToast(context, "店铺名不能为空");
                        return;
                    }

                    if(storeName.equals(AppConfig.storeName)){
                        // This check only looks for Chinese characters. saveSign then runs
                        // checkSignValid, which also enforces the 4 to 8 length.
                        if(LoginHelper.isChineseOnly(sign)) {
                            saveSign(context, signEt.getText().toString(), dialog);
                        } else {
                            ErrorMessageHelper.showToast(context, "签名处只可输入汉字");
                        }
                        return;
                    }

                    if(LoginHelper.hasStoreNamed(storeName)){
                        ErrorMessageHelper.showToast(context, "店铺名已存在");
                        return;
                    }
                    // The signature is validated only after the rename succeeds. An invalid
                    // signature therefore leaves the new store name in place and the dialog open.
                    updateStoreName(context, storeName, signEt.getText().toString(), dialog);
                }
            });
            // 为取消按钮设置点击监听器
            positiveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // This runs on every dismissal, including back presses and the dismiss inside
            // saveSign.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (SmsHelper.signUpdated) {
                        callback.onSignSaved();
                    } else {
                        callback.onSignCanceled();
                    }
                }
            });
        }

    }
    /**
     * Checks run in a fixed order, and only the first failure is shown. An empty or null signature
     * fails first. Then "ABC" fails as under 4 characters and a 9-character text as over 8.
     * Finally a 4 to 8 character text with non-Chinese characters fails.
     */
    public static boolean checkSignValid(Context context, String sign){
        if (!TextUtils.isEmpty(sign)) {
            if (sign.length() < 4) {
                ErrorMessageHelper.showToast(context, "签名不能少于4个字");
                return false;
            } else if (sign.length() > 8) {
                ErrorMessageHelper.showToast(context, "签名不能多于8个字");
                return false;
            } else if (!LoginHelper.isChineseOnly(sign)) {
                ErrorMessageHelper.showToast(context, "签名处只可输入汉字");
                return false;
            } else{
                return true;
            }
        } else {
            ErrorMessageHelper.showToast(context, "签名不能为空！");
            return false;
        }
    }

    /**
     * A null string counts as empty here, as it does for TextUtils.isEmpty.
     */
    public static boolean isShopAndSignFilled(String shopName, String signature) {
        if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(signature)) {
            return true;
        }
        return false;
    }

    @SuppressLint("CommitPrefEdits")
    private static void saveSign(final Context context, final String sign, final AlertDialog dialog) {
        // When validation fails, checkSignValid has already shown a toast and the dialog stays
        // open.
        if(checkSignValid(context, sign)) {
            // The signature is assigned first because saveSignToStore reads AppConfig.sign and
            // AppConfig.storeId.
            AppConfig.sign = sign;
            SignManager.saveSignToStore(context);
            // The flag is set before dismiss, so the dismiss listener sees the save and calls
            // onSignSaved.
            signUpdated = true;
            dialog.dismiss();
        }
    }

    /**
     * Renames the store on the server. The local name is updated and the signature saved only
     * after the server confirms the rename.
     */
    private static void updateStoreName(final Context context,
                                        final String storeName,
                                        final String signature,
                                        final AlertDialog dialog) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("storeId", AppConfig.storeId);
        param.put("name", storeName);

        ApiClients.request("organization", "update-store-name", param, new CommonOkhttpReqListener() {
            @Override
            public void onError(String response) {
                ErrorMessageHelper.showToast(context,
                        ErrorMessageHelper.getErrorMessageOr(response, context, "更新店铺名失败"));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ErrorCodeException.checkResponse(response, context);
                    // AppConfig.storeName changes only after checkResponse passes, so a rejected
                    // rename leaves the local name as it was.
                    AppConfig.storeName = storeName;
                    saveSign(context, signature, dialog);
                } catch (ErrorCodeException e) {
                    ErrorMessageHelper.showToast(context, e.getMessage());
                } catch (Exception e){
                    ErrorMessageHelper.showToast(context,
                            ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "更新店铺名失败"));
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Uses the same 4 to 8 range as checkSignValid, but shows no toast and skips the Chinese-only
     * check. A null signature returns false.
     */
    public static boolean isSignLengthValid(String sign){
        if(sign != null && sign.length() >= 4 && sign.length() <= 8){
            return true;
        }
        return false;
    }
}
