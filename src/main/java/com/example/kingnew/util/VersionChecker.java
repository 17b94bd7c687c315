/*
 * Decides whether the installed app is older than the server version held in
 * AppConfig.updateVersionBean. Both version names are split on dots into three integers and
 * compared part by part. Any name that does not parse as exactly three numbers makes the check
 * report no update.
 */
package com.example.kingnew.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionChecker {

    /**
     * 判断是否需要本地版本升级
     */
    public static boolean isUpdateRequired(Context context) {
        String version = AppConfig.updateVersionBean.getVersion();
        // Identical strings skip parsing, and an empty server version means no update.
        if (!version.equals("") && !version.equals(getAppVersionName(context))) {
            if (isOlderVersion(parseVersion(getAppVersionName(context).split("\\.")), parseVersion(version.split("\\.")))) {
                //本地版本老于服务器版本
                return true;
            }
        }
        return false;
    }

    /***
     * 判断本地版本老于服务器版本
     * @param current    本地版本
     * @param within     服务器版本
     */
    private static boolean isOlderVersion(int[] current, int[] within) {
        boolean z = false;
        if (!(current == null || within == null)) {
            int count = current.length;
            if (current.length != 3 || within.length != 3) {//特殊情况排除
                return z;
            }

            // Compares numerically from major to patch, and the first differing part decides.
            // Example: 1.9.5 against 1.10.0 stops at index 1 with 9 < 10, so an update is
            // required, which a plain string comparison would get wrong.
            for (int i = 0; i < count; i++) {
                if (current[i] < within[i]) {
                    z = true;
                    break;
                } else if (current[i] > within[i]) {
                    break;
                }
            }
        }
        return z;
    }

    //将版本号x.x.x转换为数字类型
    private static int[] parseVersion(String[] versionStrings) {
        int count = versionStrings != null ? versionStrings.length : 0;
        int[] version = new int[count];
        // Anything but three parts gives null. A non-numeric part such as "3-beta" also gives
        // null, so the version is treated as unknown.
        if (count == 3) {//特殊情况排除
            try {
                for (int i = 0; i < count; i++) {
                    version[i] = Integer.parseInt(versionStrings[i]);
                }
            } catch (NumberFormatException e) {
                version = null;
            }
        } else {
            version = null;
        }
        return version;
    }

    private static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // This fallback text has no dots, so parseVersion returns null and isUpdateRequired
            // returns false.
            versionName = "版本号未知";
            e.printStackTrace();
        }

        return versionName;
    }
}
