/*
 * Holds the strings the app uses to name server endpoints. The PUBLIC_..._URL fields are top-level
 * segments written as single lowercase words. The ..._SUBURL fields are operation names written as
 * lowercase words joined by hyphens. Every field is a public static final String with a literal
 * initializer, so each is a compile-time constant that the Java compiler copies into every class
 * that reads it; a changed value reaches a caller only after that caller is recompiled too.
 * Several fields share the same string, so a value alone does not tell you which field supplied
 * it.
 */
package com.example.kingnew.model;

/**
 * Only static constants live here, and the implicit public constructor builds an object with
 * nothing of its own, so callers read the values through the class name.
 */
public class ServiceInterface {
    /**
     * No value in this group has a hyphen, unlike the ..._SUBURL values further down; keep that
     * form when adding a segment so the two groups stay easy to tell apart.
     */
    public final static String PUBLIC_USER_URL = "user";             //用户相关接口
    public final static String PUBLIC_SMS_URL = "sms";               //短信
    public final static String PUBLIC_ORGANIZATION_URL = "organization";  //组织相关接口
    public final static String PUBLIC_ORDER_URL = "order";  //订单相关接口
    public final static String PUBLIC_SMSORDER_URL = "smsorder";                 //短信订单请求接口
    public final static String PUBLIC_SMSORDERPAY_URL = "smsorderpay";           //短信订单支付请求接口

    public final static String PUBLIC_GOODSITEM_URL = "goodsitem";               //手机商品相关接口
    public final static String PUBLIC_GOODSCATEGORIES_URL = "goodscategory"; //手机商品分类相关接口
    public final static String PUBLIC_GOODSINACCOUNT_URL = "goodsinaccount";     //进货单相关接口
    public final static String PUBLIC_GOODSINORDERRETURN_URL = "goodsinorderreturn";        //进货退货单相关接口
    public final static String PUBLIC_GOODSINORDERS_URL = "goodsinorder";        //获取进货单 采购单相关接口
    public final static String PUBLIC_GOODSOUTORDER_URL = "goodsoutorder";     //销售单相关接口
    public final static String PUBLIC_GOODSOUTACCOUNT_URL = "goodsoutaccount";     //记账单相关接口
    public final static String PUBLIC_GOODSOUTORDERRETURN_URL = "goodsoutorderreturn";        //退货单相关接口
    public final static String PUBLIC_GOODSFRMLOSS_URL = "goodsfrmloss";                        //报损单相关接口
    public final static String PUBLIC_GOODSSTOCKTAKE_URL = "goodsstocktake";                        //盘点单
    public final static String PUBLIC_VERIFYSMSCODE_URL = "verifysmscode";        //验证码相关接口
    public final static String PUBLIC_USERFEEDBACK_URL = "userfeedback";          //用户反馈相关接口
    public final static String PUBLIC_APPVERSIONMANAGE_URL = "appversionmanage";         //移动端版本管理接口
    /**
     * Although it sits among the PUBLIC_ segments, this is a hyphenated operation name shaped like
     * the ..._SUBURL fields, and its name pairs it with the appversionmanage segment above.
     */
    public final static String GET_APPVERSION_MANAGE_SUBURL = "get-app-version-manage";  //获取移动端版本信息
    public final static String PUBLIC_COMPANYID_URL = "company"; // 获取公司id相关
    public final static String PUBLIC_CLEARBUSSINESDATA_URL = "clearbussinesdata"; //申请清空业务数据
    public final static String PUBLIC_SYSTEMOPERATIONLOG_URL = "systemoperationlog";//记录操作的log
    /**
     * USER_LOGIN_NEW_SUBURL below has the same comment but a different string,
     * is-login-multistore; the two are separate constants, and an edit to one leaves the other as
     * it was.
     */
    public final static String USER_LOGIN_SUBURL = "is-login";                              //用户登录接口
    public final static String SET_PASSWORD_CODE_SUBURL = "set-password-code";             //注册时请求验证码接口
    public final static String IS_SMS_LOGIN_SUBURL = "is-sms-login";                        //判断是否是短信登录
    public final static String UPDATE_PASSWORD_SUBURL = "update-password";                  //修改密码接口
    public final static String USER_LOGIN_NEW_SUBURL = "is-login-multistore";                              //用户登录接口
    public final static String GET_ALL_CATEGORIES_WITH_APP_SUBURL = "get-all-categories-with-app";      //获取所有商品分类
    public final static String GET_COMPANYID_SUBURL = "get-company-by-web-id-from-with-app";      //获取公司id
    public final static String GET_VIP_STATUS_SUBURL = "get-vip-audit-status";             //拉取会员状态
    public final static String GET_ALL_REPERTORY_WITH_PAGE_SUBURL = "get-all-repertory-with-page";      //拉取盘点商品数量返回出来
    public final static String GET_ALL_ITEMS_WITH_PAGE_SUBURL = "get-all-items-with-page";         //获取所有商品带页数
    public final static String GET_USER_SALE_AND_PROFIT_SUBURL = "get-user-sale-and-profit";      //这个人的利润
    public final static String GET_USER_SALE_BY_GROUP_COMPANY_TYPE_TIME_STATUS_SUBURL = "get-user-sale-by-group-company-type-time-status"; //查看利润
    public final static String CHECK_GOODS_INFO_BY_CODE_SUBURL = "check-goods-info-by-code";        //根据条码查询商品信息
    public final static String CODE_PASS_CREATE_SUBURL = "is-verify-pass";                                    //校验验证码是否通过
    public final static String CALL_BACK_WX_PAY_SUBURL = "call-back-wx-pay";                               //微信支付结果
    public final static String GET_VIP_INFO_SUBURL = "get-vip-info";                                         //获取会员的信息
    /**
     * This and ACTIVITY_PAY_CALLBACK_SUBURL hold the bare words pay and callback, which are common
     * enough that a text search for the literal finds unrelated code; find their uses by field
     * name instead.
     */
    public final static String ACTIVITY_PAY_SUBURL = "pay";                                               //活动支付
    public final static String ACTIVITY_PAY_CALLBACK_SUBURL = "callback";                                 //活动支付回调
    public final static String CALL_VOICE_VERIFY_SUBURL = "call-voice-verify";                             //语音短信

    /**
     * NOW, BANNER and ACTIVITY carry neither the _URL nor the _SUBURL suffix, and NOW holds
     * startPage, so the field name and its value do not match; trace callers through the field,
     * not the word.
     */
    public static final String NOW = "startPage";
    public static final String BANNER = "banner";
    public static final String ACTIVITY = "activity";
    public final static String DELETE_ITEM_WITH_APP_SUBURL = "delete-item-with-app";
    public final static String UPLOAD_IMAGE_SUBURL = "upload-image";                             //上传图片
    public final static String UPDATE_ITEM_WITH_APP_SUBURL = "update-item-with-app";           //更改商品
    public final static String ADD_ITEM_WITH_CODE_SUBURL = "add-item-with-code";           //通过条码添加商品
    public final static String UPDATE_ITEM_WITH_CODE_SUBURL = "update-item-with-code";           //更改商品
    public final static String ADD_ITEM_WITH_APP_SUBURL = "add-item-with-app";             //添加新商品
    /**
     * Three distinct stocktake detail strings exist: this one ends in -by-id,
     * GET_GOODS_STOCKTAKE_DETAIL_SUBURL has no suffix, and
     * GET_SINGLE_GOODS_STOCKTAKE_DETAIL_SUBURL adds single; pick by value, since the names
     * overlap.
     */
    public final static String GET_CHECK_DETAIL_BYID_SUBURL = "get-goods-stocktake-detail-by-id";             //拉取盘点详情
    public final static String DELETE_GOODS_STOCKTAKE_SUBURL = "delete-goods-stocktake";                //删除盘点单
    public final static String ADD_SMS_ORDER_SUBURL = "add-sms-order";                      //添加短信订单
    public final static String CREATE_NEW_STORE_SUBURL = "create-store";                      //创建一个新的门店
    public final static String UNSET_STORE_USER_SUBURL = "unset-store-user";                      //删除员工帐号
    public final static String UPDATE_PORTRAIT_SUBURL = "update-portrait";             //上传头像保存信息
    public final static String UPDATE_FIRSTNAME_SUBURL = "update-tian-user-name-with-app";             //修改天才店员姓名
    public final static String UPDATE_SCREEN_NAME_SUBURL = "update-screen-name";             //修改天才店长姓名
    public final static String SYSTEM_OPERATION_LOG_SUBURL = "add-system-operation-log-with-counts";//储存操作log
    public final static String UPDATE_CONTACT_INFO_SUBURL = "update-contact-info";                //更新联系信息
    public final static String UPDATE_CUSTOMER_WITH_APP_SUBURL = "update-customer-with-app";                //修改联系人信息
    public final static String UPDATA_STORE_IMAGE_SUBURL = "update-store-image";                //更换门店照片
    public final static String GET_COLLEC_ACCOUNT_PAGE_BY_USER_ID = "get-collec-account-page-by-user-id";                //获取历史记录
    public final static String UPDATE_STORE_NAME_SUBURL = "update-store-name";                //更换门店名称
    public final static String GET_STORE_CUSTOMER_WITH_APP_SUBURL = "get-store-customer-with-app";                //得到联系人信息
    public final static String GET_STORE_ASSISTENTS_WITH_APP_SUBURL = "get-store-assistents-with-app";
    public final static String ADD_ASSISTANT_WITH_APP_SUBURL = "add-assistant-with-app";                //添加店员
    public final static String ADD_CUSTOMER_WITH_APP_SUBURL = "add-customer-with-app";                //添加联系人
    public final static String UPDATE_STORE_USER_SUBURL = "update-store-user";                      //更新员工帐号
    public final static String GET_SMS_QUANTITY_BY_STORE_ID_SUBURL = "get-sms-quantity-by-store-id";           //获取门店短信条数
    public final static String GET_ALL_ITEMS_SUBURL = "get-all-items";                                              //找到所有的商品
    /**
     * Holds update-status, exactly the same string as UPDATE_ORGANIZATION_STATUS_SUBURL; the
     * fields are independent constants, so changing this value does not change that one.
     */
    public final static String UPDATE_GOODSITEM_STATUS_SUBURL = "update-status";                                    //删除商品
    public final static String GET_ALL_STORE_SUBURL = "get-user-stores";
    public final static String SEARCH_REPERTORY = "search-repertory";
    /**
     * The underscore right before a hyphen in s_-c is part of the value, as in
     * GET_OUT_ORDERS_BY_G_C_U_T_S_SUBURL; changing any character produces a different string.
     */
    public final static String GET_REPERTORY_BY_S_C_SUBURL = "get-repertory-by-s_-c";
    public final static String SEARCH_ITEMS_SUBURL = "search-items";                                              //搜索商品
    public final static String ADD_GOODS_IN_ACCOUNT_SUBURL = "add-goods-in-account";                              //添加进货单
    public final static String ADD_GOODS_IN_ORDER_WITH_APP_SUBURL = "add-goods-in-order-with-app";                              //添加进货单
    public final static String ADD_GOODS_OUT_ORDER_WITH_APP_SUBURL = "add-goods-out-order-with-app";                              //添加销售单
    /**
     * Three neighbouring fields carry the same add-account comment but hold three distinct
     * strings: add-goods-out-account here, add-goods-out-account-with-discount and
     * add-goods-out-account-new below.
     */
    public final static String ADD_GOODS_OUT_ACCOUNT_SUBURL = "add-goods-out-account";                              //添加账单
    /**
     * The suffixes are crossed relative to the values: ADD_ACCOUNT_SUBURL_NEW holds the
     * -with-discount string, while ADD_ACCOUNT_SUBURL holds the one ending in -new; go by the
     * value.
     */
    public final static String ADD_ACCOUNT_SUBURL_NEW = "add-goods-out-account-with-discount";                              //添加账单
    public final static String ADD_ACCOUNT_SUBURL = "add-goods-out-account-new";                              //添加账单
    public final static String GET_IN_ORDER_BY_GROUP_SUPPLIER_TIME_STATUS_SUBURL = "get-in-order-by-group-supplier-time-status";
    /**
     * Holds the same string as REVERT_ACCOUNT_SUBURL; the two fields are edited independently, so
     * changing one of them alone makes them diverge.
     */
    public final static String UPDATE_GOODS_OUT_ACCOUNT_STATUS_SUBURL = "update-goods-out-account-status";                              //删除账单
    /**
     * The name begins with GET, but the value is revoke-out-order-new-with-app; the comment and
     * the value both point to removal, not retrieval.
     */
    public final static String GET_GOODS_OUT_ORDER_SUBURL = "revoke-out-order-new-with-app";    //删除销售单
    /**
     * GET_GROUP_ACCOUNT_TYPE_WITH_APP_OUT_SUBURL holds this identical string under a different
     * name and comment; a change here does not reach it.
     */
    public final static String GET_GROUP_ACCOUNT_TYPE_WITH_APP_SUBURL = "get-group-account-type-with-app";                                       //获取支付方式
    public final static String GET_GROUP_ACCOUNT_WITH_DISCOUNT_SUBURL = "get-group-account-with-discount";                                        //获取记账单
    public final static String GET_GOODS_OUT_ORDER_RETURN_SUBURL = "get-goods-out-order-return";                                        //获取退货详情
    public final static String GOODS_FRM_LOSS_REVOKE_SUBURL = "goods-frm-loss-revoke";                                        //报损删除
    public final static String ADD_GOODS_STOCKTAKE_SUBURL = "add-goods-stocktake";                    //盘点单
    public final static String UPDATE_GOODS_IN_ACCOUNT_STATUS_SUBURL = "update-goods-in-account-status";//更新状态
    public final static String GET_GROUP_ACCOUNT_TYPE_WITH_APP_OUT_SUBURL = "get-group-account-type-with-app";                                  //工作台获取账单
    public final static String GET_GROUP_ACCOUNT_WITH_APP_SUBURL = "get-group-account-with-app";                                                 //工作台获取账单
    /**
     * Differs from GET_IN_ORDER_BY_GROUP_SUPPLIER_TIME_STATUS_SUBURL in more than its tail: this
     * value has the plural orders, while that one has order.
     */
    public final static String GET_IN_ORDERS_BY_GROUP_SUBURL = "get-in-orders-by-group";                                         //通过分组获得进货单
    public final static String UPDATE_SUPPLIER_WITH_APP_SUBURL = "update-supplier-with-app";                                         //更新一个供应商
    public final static String ADD_SUPPLIER_WITH_APP_SUBURL = "add-supplier-with-app";                                         //添加一个供应商

    public final static String GET_SMS_BY_STORE_ID_SUBURL = "get-sms-by-store-id";                                                   //得到该门店发出的所有短信
    public final static String GET_SMS_BY_SMS_ID_SUBURL = "get-sms-by-sms-id";                                                     //找到该短信
    public final static String GET_SMS_ORDER_PAY_SUBURL = "get-sms-order-pay";                                                     //获取短信的订单
    public final static String SEARCH_SMS_SUBURL = "search-sms";                                                     //搜索短信信息
    /**
     * ADD_SMS_SUBURL and ADD_SMS_WITH_APP_SUBURL share a comment but hold different strings; the
     * second adds -with-app.
     */
    public final static String ADD_SMS_SUBURL = "add-sms";                                                          //发出新的请求
    public final static String ADD_SMS_WITH_APP_SUBURL = "add-sms-with-app";                                                          //发出新的请求
    public final static String GET_ARREARS_CUSTOMERS_BY_STORE_SUBURL = "get-arrears-customers-by-store";                                                          //找到欠款人
    public final static String GET_BUSINESS_PROFILE_SUBURL = "get-business-profile";                               //取机构详细资料接口
    /**
     * Holds the same update-status string as UPDATE_GOODSITEM_STATUS_SUBURL; only the segment used
     * alongside it, if any, separates the two at the string level.
     */
    public final static String UPDATE_ORGANIZATION_STATUS_SUBURL = "update-status";                               //更新机构状态
    public final static String SET_PASSWORD_BY_VERIFY_CODE_SUBURL = "set-password-by-verify-code";                              //修改密码
    public final static String GET_IN_ORDER_DETAILS_BY_ORDER_ID_SUBURL = "get-in-order-details-by-order-id";                              //获取进货单详情
    public final static String UPDATE_STORE_ADDRESS_SUBURL = "update-store-address";                              //更换门店地址
    public final static String CANCEL_CLEAR_BUSSINES_DATA_STATUS_SUBURL = "cancel-clear-bussines-data-status";                              //取消清空数据请求
    public final static String ADD_USER_FEED_SUBURL = "add-user-feed";
    /**
     * Its paging counterpart for plain in-orders is GET_IN_ORDERS_WITH_FILTER_SEARCH_BY_PAGE,
     * whose value has the same shape without return.
     */
    public final static String GET_IN_ORDERS_RETURNS_WITH_FILTER_SEARCH_BY_PAGE_SUBURL = "get-in-order-return-with-filter-search-by-page";                              //分页拉取进货退货单
    public final static String REVOKE_IN_ORDER_SUBURL = "revoke-in-order";       //删除入货单
    public final static String GET_GOODS_OUT_ORDER_RETURN_BY_USER_ID_SUBURL = "get-goods-out-order-return-by-user-id";        //拉去所有的退货单
    /**
     * The underscore-hyphen pairs are literal characters of the value; keep them exactly as
     * written.
     */
    public final static String GET_OUT_ORDERS_BY_G_C_U_T_S_SUBURL = "get-out-orders-by-g_-c_-u_-t_-s";//拉去所有的销售单
    public final static String GET_OUT_ORDERS_BY_ORDER_ID_SUBURL = "get-out-orders-by-order-id";//根据单号拉取销售单
    public final static String GET_ITEMS_BY_GROUP_CATEGORY_SUBURL = "get-items-by-group-category";//查找最新的商品信息
    public final static String GET_SINGLE_GOODS_STOCKTAKE_DETAIL_SUBURL = "get-single-goods-stocktake-detail";//获取单个商品盘点详情

    public final static String REREST_PASSWORD_SUBURL = "re-set-user-passwd";                    //重置密码接口
    public final static String GET_STORE_SUPPLIERS_WITH_APP_SUBURL = "get-store-suppliers-with-app";                        //取门店下所有的供货商接口
    public final static String GET_STORE_SUPPLIER_WITH_APP_SUBURL = "get-store-supplier-with-app";                        //取门店下的供货商接口
    public final static String GET_CUSTOMER_LIST_SUBURL = "get-store-customers-with-app-new";                        //取门店下所有的联系人接口(新)
    public final static String ADD_USER_SUBURL = "add-user-with-app";                            //注册门店接口
    public final static String ADD_CATEGORY_SUBURL = "add-category";                                  //增加商品分类接口

    public final static String GET_CATEGORIES_WITH_APP_SUBURL = "get-categories-with-app";                                  //获取商品分类接口
    public final static String ADD_VIP_USER_SUBURL = "add-vip-user";                              //申请VIP接口

    /**
     * The two supplier-goods values differ only in the trailing -py, although their names differ
     * far more; check the value before choosing one.
     */
    public final static String GET_GOODS_BY_SUPPLIERID_SUBURL = "get-goods-items-by-group-supplier-distinct-py"; //获得某个供货商下的所有商品信息
    public final static String GET_GOODS_ITEMS_BY_GROUP_SUPPLIER_DISTINCT_SUBURL = "get-goods-items-by-group-supplier-distinct"; //获得某个供货商下的所有商品信息

    public final static String DELETE_CATEGORY_WITH_APP_SUBURL = "delete-category-with-app";                                                 //删除商品分类

    public final static String GET_IN_ORDERS_RETURNS_BY_GROUP_COMPANY_SUBURL = "get-in-orders-returns-by-group-company";
    public final static String ADD_GOODS_IN_ORDER_RETURN_WITH_APP_SUBURL = "add-goods-in-order-return-with-app";
    /**
     * Same value as UPDATE_GOODS_OUT_ACCOUNT_STATUS_SUBURL, under a different name and comment.
     */
    public final static String REVERT_ACCOUNT_SUBURL = "update-goods-out-account-status";               //修改记账单状态
    public final static String GET_OUT_ORDER_RETURN_BY_ORDER_ID_SUBURL = "get-out-order-return-by-order-id";          //获取销售退货详情
    public final static String GET_GOODS_STOCKTAKE_DETAIL_SUBURL = "get-goods-stocktake-detail";             //查询盘点单
    /**
     * Lacks the _SUBURL suffix, yet its value is a hyphenated operation name like the others in
     * that group.
     */
    public final static String GET_IN_ORDERS_WITH_FILTER_SEARCH_BY_PAGE = "get-in-order-with-filter-search-by-page"; //分页得到进货单
    public final static String GET_GOOODS_IN_ORDER_RETURN_DETAIL_BY_ORDER_ID_SUBURL = "get-goods-in-order-return-detail-by-order-id";           //查询进货退货单详情
    public final static String ADD_CLEAR_BUSSINES_DATA_WITH_APP_SUBURL = "add-clear-bussines-data-with-app";           //清空数据
    /**
     * Despite VIEW_OWN in the name, the value contains no owner part; the view-owner variant
     * exists only for out-orders, in the field two lines below.
     */
    public final static String GET_GOODS_OUT_ORDER_RETURN_VIEW_OWN_SUBURL = "get-goods-out-order-return-with-filter-search-by-page";
    public final static String GET_OUT_ORDERS_WITH_FILTER_SEARCH_BY_PAGE_SUBURL = "get-out-orders-with-filter-search-by-page";
    public final static String GET_OUT_ORDERS_BY_GROUP_CUSTOMER_TIME_STATUS_SUBURL = "get-out-orders-by-group-customer-time-status";
    /**
     * The value is GET_OUT_ORDERS_BY_GROUP_CUSTOMER_TIME_STATUS_SUBURL plus -view-owner, and it
     * reads owner while the name says OWN.
     */
    public final static String GET_OUT_ORDERS_BY_GROUP_CUSTOMER_TIME_STATUS_VIEW_OWN_SUBURL = "get-out-orders-by-group-customer-time-status-view-owner";
    public final static String GET_GROUP_CLEAR_BUSSINES_DATA_STATUS_SUBURL = "get-group-clear-bussines-data-status";           //获取清空数据最终状态
    /**
     * Another hyphenated operation name without the _SUBURL suffix.
     */
    public final static String GET_GOODS_BY_STORE_ACCOUNT_GROUP = "get-goods-by-store-account-group";//获取商品

    public final static String ADD_GOODS_OUT_ORDER_RETURN_WITH_APP_SUBURL = "add-goods-out-order-return-new-with-app";
    public final static String ADD_GOODS_FRM_LOSS_WITH_APP_SUBURL = "add-goods-frm-loss-with-app";
    public final static String GET_GOODS_FRM_LOSS_BY_GROUP_COMPANY_SUBURL = "get-goods-frm-loss-by-group-company-new";
    public final static String GET_FRMLOSS_DETAIL_BYID_SUBURL = "get-goods-frm-loss-detail-by-frmloss-id";

    /**
     * The name begins with GET, but the value is add-verify-sms-code; its name pairs it with the
     * verifysmscode segment near the top.
     */
    public final static String GET_VERIFYSMSCODE_SUBURL = "add-verify-sms-code";
    public final static String GET_GOODS_OUT_INFO_BY_USER_ID_SUBURL = "get-goods-out-info-by-user-id";

    public final static String GET_SALE_BY_GROUP_COMPANY_TYPE_TIME_STATUS_SUBURL = "get-sale-by-group-company-type-time-status";

    /**
     * Differs from ADD_CUSTOMER_WITH_APP_SUBURL by the single letter s in customers, so a
     * one-character slip selects the other constant's string.
     */
    public static final String ADD_CUSTOMERS_WITH_APP_SUBURL = "add-customers-with-app";
    /**
     * get-out-orders-by-group is the leading part of the two
     * get-out-orders-by-group-customer-time-status values, so compare with equals rather than
     * startsWith when telling them apart.
     */
    public static final String GET_OUT_ORDERS_BY_GROUP_SUBURL = "get-out-orders-by-group";        //拉取所有的销售单
}
