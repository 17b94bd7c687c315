/*
 * Fills the global AppConfig session state from a login response and chooses which store the user
 * works in. onLoginSuccess resets the previous session fields, starts an asynchronous avatar load,
 * copies the user fields, and then picks a store through selectStore. selectStore copies that
 * store's fields into AppConfig and remembers its id in shared preferences, so the next login can
 * reopen the same store. clearUserInfo resets the store-related fields to their logged-out values.
 * The remaining methods help with addresses, owner-role checks and store-name lookup.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.example.kingnew.enums.States;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.other.message.MessageInitializer;
import com.example.kingnew.other.message.SignManager;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.picture.BitmapUtils;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {

    /**
     * Joins province, city, county, town and street1 in that order. For example province "A", city
     * "B", county null, town "C" and street null give "ABC".
     */
    public static String getStoreAddress(UserLoginBean.StoresBean storesBean) {
        // Plain concatenation with no separators; null parts are left out.
        String address = "";
        for (String part : new String[]{storesBean.getProvince(), storesBean.getCity(), storesBean.getCounty(), storesBean.getTown(), storesBean.getStreet1()})
            if (part != null) address += part;
        return address;
    }

    /**
     * Resets store-related fields only, setting isBoss to true and viewOwn to 1. User identity
     * fields such as userId are left as they are.
     */
    public static void clearUserInfo() {
        AppConfig.storeName = "";
        AppConfig.groupId = "";
        AppConfig.storeId = "";
        AppConfig.storeAddress = "";
        AppConfig.stores = null;
        AppConfig.currentStore = null;
        AppConfig.isBoss = true;
        AppConfig.ownNumber = "";
        AppConfig.storePhone = "";
        AppConfig.viewOwn = 1;
        AppConfig.vipState = States.NOTVIP;
        AppConfig.vipId = 0;
    }


    /**
     * AppConfig.userName and AppConfig.password must already hold the credentials just used,
     * because a normal (non-relogin) call saves them. storeId stays empty if no store is selected
     * below.
     */
    public static void onLoginSuccess(final Context mContext, final DataManager mDataManager, boolean isReLogin, UserLoginBean loginBean) throws Exception {
        AppConfig.isLogin = true;
        AppConfig.storeId = "";
        AppConfig.storeName = "";
        AppConfig.avatarBitmap = null;
        AppConfig.sessionInfo = "";
        // Backslashes are stripped from the portrait URL before loading. With an empty URL no load
        // starts and avatarBitmap stays null.
        String pictureURL = loginBean.getPortraitURL().replaceAll("\\\\", "");
        if (!TextUtils.isEmpty(pictureURL)) {
            // 加载图片
            ImageLoader.getInstance()
                    .loadImage(BitmapUtils.getImageUrl(pictureURL), new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Runs later in the loader's callback, so the avatar becomes available
                            // only after onLoginSuccess has returned. The posted event tells
                            // listeners to refresh it.
                            AppConfig.avatarBitmap = loadedImage;
                            EventBus.getDefault().post(new MessageEvent(MessageCollectUtil.UPDATE_TOUXIANG_MESSAGE));
                        }
                    });


        }

        AppConfig.firstName = loginBean.getFirstName();
        AppConfig.userId = loginBean.getUserId();
        MessageInitializer.initialize(mContext);
        AppConfig.companyId = loginBean.getCompanyId();

        SharedPreferences p = mContext.getSharedPreferences("company", 0);
        if (p != null) {
            // The lock password is stored per user under the userId key, and a missing entry gives
            // an empty string.
            AppConfig.lockPassword = p.getString(AppConfig.userId, "");
        }
        if (!isReLogin) {
            // 普通登录时保存用户信息，重新登录不再保存
            mDataManager.saveUser(AppConfig.userId, AppConfig.userName, AppConfig.password);
        }

        //只保存店铺列表数据
        if (loginBean.getStores() != null && loginBean.getStores().size() > 0) {
            //返回的店铺列表
            AppConfig.stores = loginBean.getStores();
            // Order of store choice: a single store is taken at once. Otherwise the store whose id
            // the last selectStore saved is taken. Failing that, and only with exactly two stores,
            // the first store where the user has no owner role is taken. Example: stores [A owner,
            // B clerk] with no saved id select B, while three stores with no saved id select none.
            if (AppConfig.stores.size() == 1) {//如果只有一个店铺 则进入到该店铺
                selectStore(mContext, AppConfig.stores.get(0));
            } else {
                //如果存在上次退出的店铺id，则进入到该店铺
                SharedPreferences settings = mContext.getSharedPreferences(Constants.SP_NAME_COMPANY, 0);
                // Reads the id written by selectStore. A saved id that is no longer in the list
                // matches nothing and is ignored.
                String lastSelectStoreId = settings.getString("oldStoreId", "");
                boolean isOldSelectStore = false;
                if (!TextUtils.isEmpty(lastSelectStoreId)) {
                    for (UserLoginBean.StoresBean storesBean : AppConfig.stores) {
                        if (lastSelectStoreId.equals(storesBean.getStoreId())) {
                            isOldSelectStore = true;
                            selectStore(mContext, storesBean);
                            break;
                        }
                    }
                }

                if (!isOldSelectStore) {//不存在上次登录店铺，且只有两家店铺，然后判断店员店铺
                    if (AppConfig.stores.size() == 2) {
                        for (Iterator<UserLoginBean.StoresBean> iterator = AppConfig.stores.iterator(); iterator.hasNext(); ) {
                            UserLoginBean.StoresBean userLoginResult = iterator.next();
                            if (!hasOwnerRole(userLoginResult.getUserStoreRole())) {
                                selectStore(mContext, userLoginResult);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将该店铺设为当前店铺并记录其id
     */
    public static void selectStore(Context context, UserLoginBean.StoresBean storesBean) {
        // Copies the chosen store's fields into AppConfig, so switching to another store needs
        // only this call.
        AppConfig.currentStore = storesBean;
        AppConfig.storeName = storesBean.getName();
        AppConfig.storeId = storesBean.getStoreId();
        // groupId is turned into a string by concatenation.
        AppConfig.groupId = storesBean.getGroupId() + "";
        AppConfig.isBoss = hasOwnerRole(storesBean.getUserStoreRole());
        AppConfig.vipId = storesBean.getVipId();
        AppConfig.vipState = storesBean.getVipAuditStatus();
        AppConfig.storeAddress = getStoreAddress(storesBean);
        AppConfig.countyTownAddress = getCountyTownAddress(storesBean);
        AppConfig.viewOwn = storesBean.getViewOwn();
        AppConfig.storePhone = storesBean.getContactInfo();
        AppConfig.ownNumber = storesBean.getOwnNumber();
        SignManager.loadSignFromStore(context);
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.SP_NAME_COMPANY, 0).edit();
        editor.putString("oldStoreId", AppConfig.storeId);
        // commit writes synchronously, so the id is stored before the method returns and the next
        // onLoginSuccess can find it.
        editor.commit();
    }

    /**
     * 判断店铺列表中是否有该店铺名字
     */
    public static boolean hasStoreNamed(String storeName) {
        // Returns false when no store list is loaded. Names are compared exactly, and stores with
        // empty names are skipped.
        if (AppConfig.stores != null) {
            for (Iterator<UserLoginBean.StoresBean> iterator = AppConfig.stores.iterator(); iterator.hasNext(); ) {
                UserLoginBean.StoresBean store = iterator.next();
                if (!TextUtils.isEmpty(store.getName())) {
                    if (store.getName().equals(storeName)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    public static boolean hasOwnerRole(List<UserLoginBean.StoresBean.UserStoreRoleBean> userLoginRoles) {
        if (userLoginRoles != null && userLoginRoles.size() > 0) {
            for (Iterator<UserLoginBean.StoresBean.UserStoreRoleBean> iterator = userLoginRoles.iterator(); iterator.hasNext(); ) {

                UserLoginBean.StoresBean.UserStoreRoleBean role = iterator.next();
                // Owner status is a substring match on the role name. A null or empty role list
                // means not owner, which makes selectStore set isBoss to false.
                if (role.getRoleName().contains("Organization Owner")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getCountyTownAddress(UserLoginBean.StoresBean store) {

        // Covers county, town and street1 only, joined with no separator.
        return store.getCounty() + store.getTown() + store.getStreet1();
    }

    /**
     * 判断字符串是否是纯汉字
     *
     * @param value 待校验字符
     * @return true 是纯汉字 ，反之亦然
     */
    public static boolean isChineseOnly(String value) {
        // The range covers the basic CJK unified ideographs block, and matches requires the whole
        // string to fit. So "中文" gives true, "中文a" gives false, and an empty string gives false
        // because + needs at least one character.
        String chinese = "[\u4e00-\u9fa5]+";
        Pattern pattern = Pattern.compile(chinese);
        Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
}
