/*
 * Drives the store-creation screen and a few app-wide tasks: creating a store, reading the VIP
 * audit status, opening a share dialog, and uploading usage counts stored on the device. The two
 * requests bound to the view report to a StoreCreateView, which must be attached with attachView
 * or setView before either runs. A successful creation rewrites shared AppConfig fields (storeId,
 * groupId, storeName, currentStore) that other code reads. A VIP result writes AppConfig.vipState.
 */
package com.example.kingnew.presenter;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.example.kingnew.contract.StoreCreateView;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CreateNewStoreBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.network.JsonResponse;
import com.example.kingnew.network.ResultListener;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.onekeyshare.OneKeyShareBuilder;
import com.example.kingnew.onekeyshare.ShareStyle;
import com.example.kingnew.other.message.SignManager;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.dian.Logcounts;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreManagePresenter implements PresenterMain {
    private final ApiEndpoint apiService;
    private Context context;
    private StoreCreateView view;
    /**
     * A new parser is assigned on each create-store success, so this field holds only the latest
     * response.
     */
    private JsonResponse responseParser;

    /**
     * 随机返回一个图片链接
     *
     * @param imgUrl 图片地址前缀
     * @return 随机图片链接
     */
    public static String[] randomImageUrl(String imgUrl) {
        String[] images = {"120.JPG", "127.JPG", "130.JPG", "18.JPG", "184.JPG", "22.JPG", "236.JPG",
                "237.JPG", "254.JPG", "255.JPG", "263.JPG", "265.JPG", "273.JPG", "37.JPG", "39.JPG",
                "IMG_2219.JPG", "IMG_2270.JPG", "IMG_2271.JPG", "IMG_2275.JPG", "107.JPG"};
        // The index is the clock in milliseconds modulo the 20 names, so it is never negative. For
        // example, a time ending in 1234 gives 1234 % 20 = 14, which picks "39.JPG".
        int i = (int) (System.currentTimeMillis() % images.length);
        // The single URL is wrapped in a one-element array, and callers take element 0.
        String[] randomImg = {imgUrl + images[i]};
        return randomImg;
    }

    /**
     * isShow false makes the dialog silent, and a null venueUrl leaves that field unset. The same
     * url serves as the title link, the content link and the site link.
     */
    public void showShareDialog(Context context, String venueUrl, String imgUrl,
                                String url, boolean isShow) {
        OneKeyShareBuilder oks = new OneKeyShareBuilder();
        oks.setSilent(!isShow);
        if (venueUrl != null) {
            oks.setVenueUrl(venueUrl);
        }
        oks.setTheme(ShareStyle.CLASSIC);
        oks.initPlatforms();
        oks.setupDefaults();
        oks.setTitle("店管家-农资店的记账专家");
        oks.setTitleUrl(url);
        oks.setText("免费的店铺进销存记账APP，很多老板都在用，你也快去下载吧~");
        oks.setImageUrl(randomImageUrl(imgUrl)[0]);
        oks.setUrl(url);
        oks.setComment("分享");
        oks.setSiteName("店管家");
        oks.setSiteUrl(url);
        oks.setSite("店管家");
        oks.setVenueDescription("This is a beautiful place!");
        oks.show(context);
    }

    /**
     * Only apiService and context are kept; the AppComponent argument is not stored.
     */
    public StoreManagePresenter(ApiEndpoint apiService,AppComponent applicationComponent,Context context) {

        this.apiService = apiService;
        this.context = context;
    }

    public void attachView(StoreCreateView view) {
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateNewStore(final String StoreName) {
        // The company and user ids are read from AppConfig at the moment of the call.
        Map<String, Object> mapValues = new HashMap<>();
        mapValues.put("companyId", AppConfig.companyId);
        mapValues.put("userId", AppConfig.userId);
        mapValues.put("storeName", StoreName);
        ApiClients.request("user", "create-store",
                mapValues, new CommonOkhttpReqListener() {
                    @Override
                    public void onError(String e) {

                        view.showError2(ErrorMessageHelper.getErrorMessageOr(e, context, "创建失败"));
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A server error code comes out as ErrorCodeException and is shown
                            // with its own message; any other exception falls back to the default
                            // creation-failure text.
                            responseParser = new JsonResponse();
                            responseParser.json = response;
                            CreateNewStoreBean createNewStoreBean =
                                    responseParser.parse(CreateNewStoreBean.class, context);
                            // A null bean counts as a failure and is shown with the fixed default
                            // text.
                            if(null != createNewStoreBean){
                                AppConfig.storeId = createNewStoreBean.getStoreId();
                                // SignManager is called after storeId is updated, so any lookup it
                                // makes through AppConfig.storeId sees the new store.
                                SignManager.loadSignFromStore(context);
                                AppConfig.groupId = createNewStoreBean.getGroupId();
                                AppConfig.storeName = StoreName;
                                //插入store数据
                                if (null == AppConfig.currentStore)
                                    AppConfig.currentStore = new UserLoginBean.StoresBean();
                                AppConfig.currentStore.
                                        setStoreId(AppConfig.storeId);
                                // AppConfig.groupId is a String and is parsed here. A non-numeric
                                // value throws NumberFormatException, which the generic catch
                                // reports as a creation failure, while storeId, groupId and
                                // storeName in AppConfig already hold the new values.
                                AppConfig.currentStore.
                                        setGroupId(Integer.parseInt(AppConfig.groupId));
                                AppConfig.currentStore.setName(StoreName);
                                AppConfig.currentStore.setAddressId("0");
                                onGetSMSQuantity();
                                // The view hears of success only after AppConfig and currentStore
                                // describe the new store.
                                view.onStoreCreated();
                            } else {
                                view.showError2("创建失败");
                            }
                        } catch (ErrorCodeException e) {
                            view.showError2(e.getMessage());
                        } catch (Exception e) {
                            view.showError2(
                                    ErrorMessageHelper.getErrorMessageOr(e.getMessage(), context, "创建失败"));
                        }
                    }
                });
    }



    @Override
    public void onGetVipStatus() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("className", "me.kingnew.portal.model.Account");
        params.put("storeId", AppConfig.storeId);
        ApiClients.request("organization", "get-vip-audit-status",
                params, new CommonOkhttpReqListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The status code is checked before vipAuditStatus is read. A missing
                            // or non-integer field throws JSONException, and
                            // AppConfig.vipState is then left unchanged.
                            ErrorCodeException.checkResponse(response, context);
                            AppConfig.vipState = new JSONObject(
                                    response).getInt("vipAuditStatus");
                            // This callback carries no value; the new status is available only
                            // through AppConfig.vipState.
                            view.onVipStatusLoaded();
                        } catch (ErrorCodeException e) {
                            // Failures of this lookup go to showWarning, while store creation
                            // failures go to showError2.
                            view.showWarning(e.getMessage());
                        } catch (Exception e) {
                            view.showWarning(
                                    ErrorMessageHelper
                                            .getErrorMessageOr(e.getMessage(),
                                                    context,"获取失败"));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String e) {
                        view.showWarning(ErrorMessageHelper.getErrorMessageOr(e, context,"获取失败"));
                    }
                });
    }

    @Override
    public void onGetSMSQuantity() {

    }

    @Override
    public void onShowShare(Context context) {
        // The image prefix and the share link are fixed. Passing false calls setSilent(true), and
        // the null venue URL leaves that field unset.
        showShareDialog(context, null, "http://app.shop.example/image/item?img_id=1448268&t=1473149654583",
                "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.kingnew", false);

    }

    /**
     * Sends every log count stored on the device in a single request. The outer try catches
     * failures while reading the counts or building the JSON, so those are only printed and never
     * reach a view.
     */
    @Override
    public void onSendTimerLog() {
        try {
            final DataManager dataManager = DataManager.getInstance(context);
            final List<Logcounts> allLogcounts = dataManager.getAllLogcounts();
            if (!CollectionUtils.isEmpty(allLogcounts)) {
                JSONArray logcounts = new JSONArray();
                for (Logcounts logcount : allLogcounts) {
                    JSONObject json = new JSONObject();
                    // Each stored id is sent reduced by 1000; for example, a stored id of 1005
                    // goes out as 5.
                    json.put("id", logcount.getId() - 1000);
                    json.put("timestamp", logcount.getTimestamp());
                    logcounts.put(json);
                }

                if (logcounts.length() != 0) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("appId", AppConfig.appId);
                    params.put("appVersion", ApiClients.getVersionName(context));
                    params.put("companyId", AppConfig.companyId);
                    params.put("phoneBrand", "android");
                    params.put("phoneModel", Build.MODEL);
                    params.put("systemName", Build.PRODUCT);
                    params.put("systemVersion", Build.VERSION.RELEASE);
                    // The whole array goes as one JSON string value, for example
                    // [{"id":5,"timestamp":...}].
                    params.put("counts", logcounts.toString());
                    ApiClients.request("systemoperationlog", "add-system-operation-log-with-counts",
                            params, new CommonOkhttpReqListener() {
                                @Override
                                public void onError(String e) {
                                    Log.i("AppLog", "onError: e = " + e);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        ErrorCodeException.checkResponse(response, context);
                                        // Local counts are cleared only after the response passes
                                        // the error-code check. A network error or an error code
                                        // leaves them stored for a later call to send again.
                                        dataManager.clearLogcounts();
                                    } catch (ErrorCodeException e) {
                                        Log.i("AppLog", "KingnewReqException: e = " + e.getMessage());
                                    } catch (Exception e) {
                                        Log.i("AppLog", "onResponse: e = " + e.toString());
                                    }
                                }
                            });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setView(ResultListener resultListener) {
        // A listener that is not a StoreCreateView makes this cast throw ClassCastException.
        attachView((StoreCreateView) resultListener);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void onDestroy() {

    }
}
