/*
 * Downloads the group's goods items in one request and writes them to the local DataManager store
 * on a background task, reporting the outcome through SyncCallback. The flow is
 * syncGoodsItemsDaily, then syncGoodsItems, then saveGoodsItems, with onSuccess2 called only after
 * the local write. The daily wrapper stores a date-plus-user key in shared preferences so that a
 * successful sync counts once per day per user. A separate helper resets the local goods choice
 * counts once fifteen days have passed since the last reset.
 */
package com.example.kingnew.basis.goodsitem;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.example.kingnew.DaggerApplication;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.model.Constants;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.timearea.TimeFormats;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.GoodsItemBean;

import org.json.JSONArray;

/**
 * 商品同步操作类
 */
public class GoodsItemSync {

    public static void clearStaleChoicesIfExpired(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Constants.SP_NAME_COMPANY, Context.MODE_PRIVATE);
        long saveTime = System.currentTimeMillis();
        //距上次清除超过15天时，重置本地常用商品的选择次数
        long lastTime = preferences.getLong("lastResortGoodsChoiceNumTime", 0);
        long diff = saveTime - lastTime;
        // 15 * 24 * 3600 * 1000 is 1,296,000,000, which still fits in an int, so the product does
        // not overflow before being compared with the long diff.
        if (diff > 15 * 24 * 3600 * 1000) {
            DataManager.getInstance(context).resetChoiceNum();
            SharedPreferences.Editor ed = preferences.edit();
            // The time is saved only when a reset happens, so the window is measured from the last
            // reset, not the last call.
            ed.putLong("lastResortGoodsChoiceNumTime", saveTime);
            ed.apply();
        }
    }

    /**
     * onSuccess2 arrives from onPostExecute on the main thread once the local save has finished;
     * onFailure carries a text suitable for display.
     */
    public interface SyncCallback{
        void onSuccess2();
        void onFailure(String msg);
    }

    public static void syncGoodsItems(final Context context, final SyncCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", AppConfig.groupId);
        // Only one page is requested, starting at 0 with up to 2000 items; no follow-up request is
        // made.
        params.put("start", 0);
        params.put("status", 2);
        params.put("pageSize", 2000);
        ApiClients.request("goodsitem","get-all-items-with-page",params , new CommonOkhttpReqListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // An ErrorCodeException thrown here sends its own message to onFailure. Any
                    // other exception, including a body that is not a JSON array, goes through the
                    // generic fallback below.
                    ErrorCodeException.checkResponse(response, context);
                    List<GoodsItemBean> goodsItemList = new Gson().fromJson(new JSONArray(response).toString(), new TypeToken<List<GoodsItemBean>>() {
                    }.getType());
                    if (goodsItemList != null) {
                        // Saving continues on a background task, so onSuccess2 fires later, not
                        // before this method returns.
                        saveGoodsItems(context, goodsItemList, callback);
                    } else {
                        callback.onFailure("同步失败");
                    }
                }catch (ErrorCodeException ece){
                    callback.onFailure(ece.getMessage());
                }catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(ErrorMessageHelper.getErrorMessageOr(e.toString(), context, "同步失败"));
                }
            }

            @Override
            public void onError(String error) {
                callback.onFailure(ErrorMessageHelper.getErrorMessageOr(error, context, "同步失败"));
            }
        });
    }

    /**
     * onSuccess2 is called only after syncGoods has returned inside doInBackground.
     */
    public static void saveGoodsItems(final Context context,final List<GoodsItemBean> items, final SyncCallback callback) {
        new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                DataManager.getInstance(context).syncGoods(items);
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {

                super.onPostExecute(result);
                callback.onSuccess2();
            }

        }.execute();

    }

    public static void syncGoodsItemsDaily(Context context) {
        // Sync is skipped entirely unless the user is logged in, is not on a trial account and has
        // a non-empty group id.
        if(AppConfig.isLogin && !ListViewUtil.isTrialAccount() && !TextUtils.isEmpty(AppConfig.groupId)) {
            // 获取sp
            final SharedPreferences sp = DaggerApplication.getInstance().getSharedPreferences(Constants.SP_NAME_COMPANY,
                    android.content.Context.MODE_PRIVATE);
            final String lastSyncInfo = sp.getString("lastSynInfo", "");
            Date date = new Date(System.currentTimeMillis());
            // The key is the formatted date followed by the user id, so either a new day or a
            // different user on the same day triggers another sync.
            final String todayKey = TimeFormats.dateFormat.format(date) + AppConfig.userId;
            if (!todayKey.equals(lastSyncInfo)) {
                // 今天没执行同步 执行同步
                try {
                    GoodsItemSync.syncGoodsItems(context, new GoodsItemSync.SyncCallback() {
                        @Override
                        public void onSuccess2() {
                            SharedPreferences.Editor ed = sp.edit();
                            // The key is written only on success, so a failed sync leaves the old
                            // key and the next call tries again.
                            ed.putString("lastSynInfo", todayKey);
                            ed.apply();
                        }
                        @Override
                        public void onFailure(String msg) {

                        }
                    });
                } catch (Exception e) {
                    // This catch only covers exceptions thrown while the request is being issued;
                    // later failures arrive through onFailure, which ignores them.
                    e.printStackTrace();
                }
            }
        }
    }
}
