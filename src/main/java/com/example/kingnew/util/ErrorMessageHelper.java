/*
 * Turns raw exception or server error text into short user-facing Chinese messages and, for a few
 * errors, also acts on the UI. getErrorMessage checks the text against a fixed chain of
 * substrings. Account and password errors also open the login screen, and the assistant-role error
 * also shows a dialog that leads to the store screen. getErrorMessageOr wraps it to put a caller's
 * fallback in place of the generic failure text, and showToast shows a toast only while the given
 * activity is still alive.
 */
package com.example.kingnew.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.util.dialog.CommonDialog;

public class ErrorMessageHelper {
    private static Toast toast = null;
    /**
     * Generic failure text, returned for null or unmatched input. getErrorMessageOr compares
     * against its current value, so changing it changes which results count as generic.
     */
    public static String requestFailedMessage = "请求失败";

    /**
     * 将异常信息转换为提示文字
     */
    public static String getErrorMessage(String message, Context context) {
        // Checks run top to bottom and the first match wins, using case-sensitive contains. For
        // example "me.kingnew.portal.security.auth.AuthLoginException" is not caught by the
        // "SecurityException" branch, because its "security" is lower case.
        String string = "";

        if (message == null) {
            string = requestFailedMessage;
        } else if (message.contains("java.net.ConnectException")) {
            string = "网络异常";
        } else if (message.contains("java.net.UnknownHostException")) {
            string = "网络异常";
        } else if (message.contains("Network is unreachable")) {
            string = "网络异常";
        } else if (message.contains("java.net.SocketTimeoutException")) {
            string = "网络异常";
        } else if (message.contains("Unable to resolve host")) {
            string = "网络异常";
        } else if (message.contains("Fail to connect")) {
            string = "网络异常";
        } else if (message.contains("Failed to connect to")) {
            string = "网络异常";
        } else if (message.contains("网络异常")) {
            string = "网络异常";
        } else if (message.contains("SecurityException")) {
            string = "获取数据失败";
        } else if (message.contains("me.kingnew.portal.security.auth.AuthLoginException: Account Error")) {
            string = "账号不存在";
            redirectToLogin(context);
        } else if (message.contains("me.kingnew.portal.security.auth.AuthPasswordException: Password Error")) {
            string = "密码错误";
            redirectToLogin(context);
        } else if (message.contains("DuplicateUserScreenNameException")) {
            string = "用户已存在";
        } else if (message.contains("AddAssistantUserAlreadyException")) {
            string = "该用户已经是店铺成员";
        } else if (message.contains("DBException")) {
            string = "数据库异常";
        } else if (message.contains("DB Error")) {
            string = "数据库异常";
        } else if (message.contains("VerifySmsCodeVerifyCodeException")) {
            string = "验证码错误";
        } else if (message.contains("NoSuchVerifySmsCodeException")) {
            string = "验证码不存在";
        } else if (message.contains("GoodsInOrderRevokeException") || message.contains("GoodsOutOrderRevokeException")) {
            string = "该商品已发生交易，不能撤销";
        } else if (message.contains("me.kingnew.portlet.bussines.DeleteCategoryException")) {
            string = "该分类已添加商品，不能取消";
        } else if (message.contains("me.kingnew.portal.CustomerScreenNameException")) {
            string = "手机号不能重复";
        } else if (message.contains("me.kingnew.portal.OrganizationNameDoubleException")) {
            string = "该客户已存在";
        } else if (message.contains("me.kingnew.portlet.bussines.GoodsFrmLossRevokeException")) {
            string = "该商品已有其它操作，无法撤销";
        } else if (message.contains("you can't revoke the order if the goods of this order has been saled")) {
            string = "已卖出商品，不能撤销";
        } else if (message.contains("me.kingnew.portlet.bussines.GoodsItemDeleteException")) {
            string = "已开单的商品无法删除";
        } else if (message.contains("AssistantRoleException")) {
            string = "您已不是该店铺成员";
            // Shows the store-role dialog as a side effect, so context must be a FragmentActivity
            // here, because showStoreRoleDialog casts it.
            showStoreRoleDialog(context);
        } else if (message.contains("AssistantNoRoleException")) {
            string = "您无此权限，请联系店主";
        } else if (message.contains("org.springframework.dao.DataIntegrityViolationException")) {
            // A data-integrity error is narrowed by the SQL text it carries. An insert into
            // GoodsItem or an update of User_ gets its own message, and anything else falls back
            // to the generic text.
            if (message.contains("insert into GoodsItem")) {
                string = "该商品已存在";
            } else if (message.contains("update User_ set")) {
                string = "该用户已存在";
            } else {
                string = requestFailedMessage;
            }
        } else if (message.contains("me.kingnew.portal.UserAlreadyExistsException")) {
            string = "该用户已注册";
        } else if (message.contains("me.kingnew.portlet.bussines.GoodsFrmLossUserRevokeException") || message.contains("me.kingnew.portlet.bussines.GoodsOutOrderRevokeNewException")) {
            string = "非本人开单，无法撤销";
        } else if (message.contains("empty")) {
            string = "";
        } else {
            string = requestFailedMessage;
        }
        return string;
    }

    /**
     * @return 用于提示给用户看的错误信息
     */
    public static String getErrorMessageOr(String message, Context activity, String messageIfDefault) {
        // Example: "java.net.SocketTimeoutException" keeps its mapped network message. Null,
        // unmatched text, or text containing "empty" yields the generic or empty string, and
        // messageIfDefault is returned in its place.
        String errorMessage = getErrorMessage(message, activity);
        return TextUtils.isEmpty(errorMessage) || errorMessage.equals(requestFailedMessage) ? messageIfDefault : errorMessage;
    }

    /**
     * 转到登录界面
     */
    public static void redirectToLogin(Context context) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("finishLoginPage", true);
        // NEW_TASK lets the login screen be started from a context that is not an activity, such
        // as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showToast(Context context, String str) {
        if (isActivityAlive(context)) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showStoreRoleDialog(final Context context) {
        CommonDialog commonDialog = CommonDialog.newInstance();
        commonDialog.setTitle("提示");
        commonDialog.setContent("您已不是该店铺店员，请切换店铺登录。");
        commonDialog.setBackCancelable(false);
        // Confirming opens the store screen with isSelected set to true; the cancel callback does
        // nothing.
        commonDialog.setCallbackWithTag(new CommonDialog.DialogCallback() {
            @Override
            public void onCancel(int tag, int checkId) {

            }

            @Override
            public void onConfirm(int tag, int checkId) {
                Intent intent = new Intent(context, MyStoreActivity.class);
                intent.putExtra("isSelected",true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }, 0);
        // Casts context to FragmentActivity to reach its support fragment manager, so callers must
        // pass such an activity.
        DialogUtil.showDialog(((FragmentActivity) context).getSupportFragmentManager(), commonDialog, CommonDialog.TAG2);
    }


    /**
     * 判断activity是是否存活
     */
    private static boolean isActivityAlive(Context context) {
        boolean flag = true;
        // The cast means showToast must be given an Activity.
        Activity activity = (Activity) context;
        // Activity.isDestroyed exists only from API 17, so older devices fall back to checking
        // isFinishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                flag = false;
            }
        } else {
            if (activity.isFinishing()) {
                flag = false;
            }
        }
        return flag;
    }
}
