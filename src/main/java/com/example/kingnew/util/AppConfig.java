/*
 * Holds the session and settings as static fields that every screen reads and writes directly; the
 * class has no instances and no methods. The values live only in memory, so anything that must
 * survive a restart has to be saved elsewhere, as the gesture lock and print size are.
 */
package com.example.kingnew.util;

import android.graphics.Bitmap;

import com.example.kingnew.javabean.BannerBean;
import com.example.kingnew.javabean.UpdateVersionBean;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.network.JsonRpcClient;

import java.util.List;

/**
 * Session and settings of the running app.
 */
public class AppConfig {
    public static String userName, password, token, userId, firstName, lockPassword;
    public static String companyId, appId, storeId, groupId, storeName, storeAddress, storePhone, ownNumber, ownerId;
    public static String countyTownAddress, sessionInfo, arrearsYear, arrearsMonth, clearDataId, vipName;
    public static String sign, reminderNote, deviceName, printerAddress;
    /**
     * showAdOnLaunch is the only mutable field that starts non-default, as true.
     */
    public static boolean isLogin, isBoss, promptChecked, printEnabled, showAdOnLaunch = true;
    public static boolean autoSendAfterGoodsout, autoSendAfterGathered, autoSendAfterRefund;
    public static boolean isGuide, isGuideSide, isGuideAdd, isGuideGoods, isGuideSelect;
    public static int viewOwn, vipState, vipId, status, printSize, screenWidth, screenHeight;
    /**
     * The only constants here: line widths of 32, 40 and 48.
     */
    public static final int smallLineWidth = 32, mediumLineWidth = 40, largeLineWidth = 48;
    public static long smsQuantity, pauseTime;
    public static Bitmap avatarBitmap;
    public static List<UserLoginBean.StoresBean> stores;
    public static UserLoginBean.StoresBean currentStore;
    public static BannerBean advertisement, activityShareInfo;
    public static List<BannerBean> bannerList;
    public static UpdateVersionBean updateVersionBean;
    public static JsonRpcClient apiClient;
}
