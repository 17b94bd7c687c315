/*
 * Reports stock bill actions to Umeng analytics through MobclickAgent.onEvent, turning a numeric
 * bill type into an event id string. The two methods share the same switch layout but give
 * different ids, with codes starting "01" for sales and "02" for purchases, and they hold no
 * state. Each call reports exactly one event, and an unmatched type is reported with an empty id.
 */
package com.example.kingnew.stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class StatCodeHelper {

    /**
     * 将类型编号映射为 01 开头的统计事件编号并上报, 未匹配的类型上报空编号
     */
    public static void trackSaleCode(Context ctx ,int stockBillType){
        // Starts empty so an unmatched type falls through the switch and reports "".
        String code = "";
        // The last two digits of a code do not always follow the order of the type numbers: 1035
        // maps to "010302" and 1033 to "010303".
        switch (stockBillType){
            case 1001:
                code = "010604";
                break;
            case 1011:
                code = "010101";
                break;
            case 1014:
                code = "010102";
                break;
            case 1015:
                code = "010103";
                break;
            case 1016:
                code = "010104";
                break;
            case 1021:
                code = "010201";
                break;
            case 1024:
                code = "010202";
                break;
            case 1025:
                code = "010203";
                break;
            case 1026:
                code = "010204";
                break;
            case 1031:
                code = "010301";
                break;
            case 1033:
                code = "010303";
                break;
            case 1034:
                code = "010304";
                break;
            case 1035:
                code = "010302";
                break;
            case 1046:
                code = "010401";
                break;
            case 1047:
                code = "010402";
                break;
            case 1051:
                code = "010501";
                break;
            case 1052:
                code = "010505";
                break;
            case 1053:
                code = "010503";
                break;
            case 1054:
                code = "010502";
                break;
            case 1055:
                code = "010506";
                break;
            case 1056:
                code = "010504";
                break;
            case 1061:
                code = "010701";
                break;
            case 1071:
                code = "010601";
                break;
            case 1072:
                code = "010603";
                break;
            case 1073:
                code = "010602";
                break;
            case 1074:
                code = "010605";
                break;
            default:
                break;
        }
        // onEvent is called for every type, including types with no case, in which case code is
        // still "".
        MobclickAgent.onEvent(ctx,code+"");
    }

    /**
     * 将类型编号映射为 02 开头的统计事件编号并上报, 未匹配的类型上报空编号
     */
    public static void trackPurchaseCode(Context ctx ,int stockBillType){
        // Same empty default as trackSaleCode, and it is reported the same way when no case
        // matches.
        String code = "";
        switch (stockBillType){
            // Types 1001 and 1074 have cases in trackSaleCode but none here, so a purchase with
            // either type reports "".
            case 1011:
                code = "020101";
                break;
            case 1014:
                code = "020102";
                break;
            case 1015:
                code = "020103";
                break;
            case 1016:
                code = "020104";
                break;
            case 1021:
                code = "020201";
                break;
            case 1024:
                code = "020202";
                break;
            case 1025:
                code = "020203";
                break;
            case 1026:
                code = "020204";
                break;
            case 1031:
                code = "020301";
                break;
            case 1033:
                code = "020303";
                break;
            case 1034:
                code = "020304";
                break;
            case 1035:
                code = "020302";
                break;
            case 1046:
                code = "020401";
                break;
            case 1047:
                code = "020402";
                break;
            case 1051:
                code = "020501";
                break;
            case 1052:
                code = "020505";
                break;
            case 1053:
                code = "020503";
                break;
            case 1054:
                code = "020502";
                break;
            case 1055:
                code = "020506";
                break;
            case 1056:
                code = "020504";
                break;
            case 1061:
                code = "020024";
                break;
            case 1071:
                code = "020601";
                break;
            case 1072:
                code = "020603";
                break;
            case 1073:
                code = "020602";
                break;
            default:
                break;
        }
        // Called for every type with no check on code, so an unmatched type sends an event with an
        // empty id.
        MobclickAgent.onEvent(ctx,code+"");
    }



}
