package com.example.kingnew.model;

/**
 * 传递的通知消息：活动的关闭，个人中心头像的更改
 */

public class MessageCollectUtil {

    /**更新头像信息**/
    public static String UPDATE_TOUXIANG_MESSAGE ="touxiang change";
    /**出库更新消息**/
    public static String UPDATE_GOODSOUT_LIST ="goodsOutListUpdate";
    /**出库退货更新消息**/
    public static String UPDATE_GOODSOUT_RETURN_LIST ="goodsOutReturnListUpdate";
    /**进货更新消息**/
    public static String UPDATE_GOODSIN_LIST ="goodsInListUpdate";
    /**进货退货的更新消息**/
    public static String UPDATE_GOODSIN_RETURN_LIST ="goodsInReturnListUpdate";
    /**活动界面通知关闭**/
    public static String HUODONG_ACTIVITY_FINISH ="huodongActivityFinished";
    /**更新结束，通知关闭界面**/
    public static String UPDATE_ACTIVITY_FINISH ="updateFinished";
    /**检查提示结束，通知关闭页面**/
    public static String CHECK_PROMPT_ACTIVITY_FINISH ="checkPromptFinished";
}
