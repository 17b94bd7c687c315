/*
 * Collects app-wide values: WeChat app ids, numeric entry codes, payment result codes, preference
 * names, request type strings, database and column names, and two lists of grouped home-screen
 * entries. The static block fills both lists once, when Constants is first initialized. Each group
 * is a OneTubiao holding TubiaoMes entries, and each entry ties a label to a drawable, a colour, a
 * target class and one of the TBMES_NUMBER codes. ONLIST and ONLIST_POINT hold mostly the same
 * entries, grouped and ordered differently. Both lists and several String fields are public and
 * non-final, so a change made by any caller is seen by every other reader.
 */
package com.example.kingnew.model;

import com.example.kingnew.basis.customer.CustomerAddActivity;
import com.example.kingnew.basis.customer.CustomerListActivity;
import com.example.kingnew.basis.goodsitem.GoodsitemAddActivity;
import com.example.kingnew.basis.goodsitem.GoodsitemListActivity;
import com.example.kingnew.basis.supplier.SupplierAddActivity;
import com.example.kingnew.basis.supplier.SupplierListActivity;
import com.example.kingnew.goodsin.order.GoodsInListActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnActivity;
import com.example.kingnew.goodsin.orderreturn.GoodsInOrderReturnListActivity;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.goodsout.order.GoodsoutListActivity;
import com.example.kingnew.goodsout.orderreturn.GoodsoutorderreturnListActivity;
import com.example.kingnew.other.barcode.GenerateBarcodeActivity;
import com.example.kingnew.other.cha.ChaActivity;
import com.example.kingnew.other.message.MessageChargeActivity;
import com.example.kingnew.other.message.MessageSendActivity;
import com.example.kingnew.repertory.reportedloss.GoodsfrmlossListActivity;
import com.example.kingnew.repertory.stocktake.GoodsAllStockActivityNew;
import com.example.kingnew.report.business.BusinessReportActivity;
import com.example.kingnew.report.status.ProfileAndProfitActivity;
import com.example.kingnew.user.videoweb.UserShuoming;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

/**
 * 常量，shared的名称.
 */
public class Constants {

    /**
     * 微信 AppID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_ID_NONG = "YOUR_WECHAT_PAY_APP_ID";//支持微信支付用

    /**
     * Every TBMES_NUMBER code is a compile-time constant, so Java copies its value into each class
     * that reads it. Changing one therefore takes effect there only after those classes are
     * recompiled. Each entry built in the static block receives one of these codes as its last
     * constructor argument.
     */
    public static final int TBMES_NUMBER_ADD_BTN = 1001;
    public static final int TBMES_NUMBER_OUTORDER = 1011;//销售开单
    public static final int TBMES_NUMBER_OUTORDER_LIST = 1014;
    public static final int TBMES_NUMBER_OUTORDER_RETURN = 1015;
    public static final int TBMES_NUMBER_OUTORDER_RETURN_LIST = 1016;
    public static final int TBMES_NUMBER_INORDER = 1021;//进货开单
    public static final int TBMES_NUMBER_INORDER_LIST = 1024;
    public static final int TBMES_NUMBER_INORDER_RETURN = 1025;
    public static final int TBMES_NUMBER_INORDER_RETURN_LIST = 1026;
    public static final int TBMES_NUMBER_STOCK = 1031;//库存查询
    public static final int TBMES_NUMBER_FRMLOSS = 1033;//报损开单
    public static final int TBMES_NUMBER_STOCK_ADD = 1034;//报损明细
    public static final int TBMES_NUMBER_STOCK_LIST = 1035;
    public static final int TBMES_NUMBER_REPORT_BUSINESS = 1046;//经营概况
    public static final int TBMES_NUMBER_REPORT_STATUS = 1047;//业绩报表
    public static final int TBMES_NUMBER_CUSTOMER_ADD = 1051;//新增客户
    public static final int TBMES_NUMBER_GOODS_ADD = 1052;//新增商品
    public static final int TBMES_NUMBER_SUPPLIER_ADD = 1053;
    public static final int TBMES_NUMBER_CUSTOMER_LIST = 1054;
    public static final int TBMES_NUMBER_GOODS_LIST = 1055;
    public static final int TBMES_NUMBER_SUPPLIER_LIST = 1056;
    public static final int TBMES_NUMBER_VIDEO = 1061;//视频教程
    public static final int TBMES_NUMBER_MES_SEND = 1071;//发短信
    public static final int TBMES_NUMBER_CHANONGZI = 1072;//查农资
    public static final int TBMES_NUMBER_CHARGE = 1073;//快速充值
    public static final int TBMES_NUMBER_GENERATE_BARCODE = 1074;//生成条码标签

    /**
     * As a compile-time constant false, code in other classes guarded by it can be left out by the
     * compiler, so flipping it needs those readers recompiled.
     */
    public static  final boolean APP_IS_DIAN=false;

    //微信支付成功
    public static final String WEIXINPAY_SUCCESS_CODE = "0";
    //微信支付失败
    public static final String WEIXINPAY_FAILURE_CODE = "-1";
    /**
     * All three payment result codes are Strings, not ints, so matching a result against them
     * needs String equality rather than numeric comparison.
     */
    public static final String WEIXINPAY_CANCEL_CODE = "-2";

    public static String SP_NAME_COMPANY = "company";//公司/单位在sharedPreferences中的名字
    /**
     * These preference names are non-final, unlike the fields above. They are read at run time and
     * not inlined, and any class can reassign them for all readers.
     */
    public static String PRINTPREFERENCES = "print_state";
    public static String DEVICEADDRESSPREFERENCES = "driveraddress";

    /**
     * 体验帐号
     */
	public static String ExperienceZH = "18800000000";
	public static String ExperienceMM = "<EXPERIENCE_PASSWORD>";
	public static String SMS_TYPE_LOGIN = "login";//短信登录
    public static String SMS_TYPE_REGISTER = "register";//注册

    /**
     * 首页的整个的东西
     */
    public static List<OneTubiao> ONLIST = new ArrayList<OneTubiao>();//首页图标主界面
    /**
     * Has no initializer; it stays null until the static block below assigns it.
     */
    public static List<OneTubiao> ONLIST_POINT ;

    /**
     * 首页的图标的静态资源
     */
    static {
        // A OneTubiao takes a group title, a key string and a drawable id. addTwo appends one
        // TubiaoMes, built from a label, a key string, a drawable id, a '#rrggbb' colour, a target
        // class and a TBMES_NUMBER code. Add order fixes the order inside a group.
        OneTubiao one1 = new OneTubiao("销售", "xiaoshou", R.drawable.add_more_xiaoshou);
        // Three ONLIST entries name GoodsitemSelectActivity: sales order, purchase order and loss
        // order. Each carries its own code, TBMES_NUMBER_OUTORDER, INORDER or FRMLOSS.
        one1.addTwo(new TubiaoMes("销售开单", "kaidan", R.drawable.s1011, "#f76f6f", GoodsitemSelectActivity.class, Constants.TBMES_NUMBER_OUTORDER));
        one1.addTwo(new TubiaoMes("销售明细", "xiaoshouliushui", R.drawable.s1014, "#f76f6f", GoodsoutListActivity.class, Constants.TBMES_NUMBER_OUTORDER_LIST));
        // Shares GoodsoutListActivity with the sales detail entry above, so the code passed last
        // is what sets the two apart.
        one1.addTwo(new TubiaoMes("销售退货开单", "xiaoshoutuihuo", R.drawable.s1013, "#f76f6f", GoodsoutListActivity.class, Constants.TBMES_NUMBER_OUTORDER_RETURN));

        one1.addTwo(new TubiaoMes("销售退货明细", "xiaoshoutuihuoliushui", R.drawable.s1016, "#f76f6f", GoodsoutorderreturnListActivity.class, Constants.TBMES_NUMBER_OUTORDER_RETURN_LIST));
        // Groups land in add order, so ONLIST ends as sales 0, purchase 1, stock 2, reports 3,
        // basic management 4 and tools 5.
        ONLIST.add(one1);


        // Each of the first four groups uses a single colour for all its entries; basic management
        // and tools mix colours.
        OneTubiao one2 = new OneTubiao("进货", "jinhuo", R.drawable.add_more_jinhuo);
        one2.addTwo(new TubiaoMes("进货开单", "jinhuo", R.drawable.s1021, "#4dbeff", GoodsitemSelectActivity.class, Constants.TBMES_NUMBER_INORDER));
        one2.addTwo(new TubiaoMes("进货明细", "jinhuoliushui", R.drawable.s1024, "#4dbeff", GoodsInListActivity.class, Constants.TBMES_NUMBER_INORDER_LIST));
        one2.addTwo(new TubiaoMes("进货退货开单", "jinhuotuihuo", R.drawable.s1023, "#4dbeff", GoodsInOrderReturnActivity.class, Constants.TBMES_NUMBER_INORDER_RETURN));
        one2.addTwo(new TubiaoMes("进货退货明细", "caigoutuihuoliushui", R.drawable.s1026, "#4dbeff", GoodsInOrderReturnListActivity.class, Constants.TBMES_NUMBER_INORDER_RETURN_LIST));
        ONLIST.add(one2);

        OneTubiao one3 = new OneTubiao("库存", "kucun", R.drawable.add_more_kucun);
        one3.addTwo(new TubiaoMes("库存查询", "chakucun", R.drawable.s1031, "#18d3e9", GoodsAllStockActivityNew.class, Constants.TBMES_NUMBER_STOCK));
        one3.addTwo(new TubiaoMes("报损开单", "baosun", R.drawable.s1036, "#18d3e9", GoodsitemSelectActivity.class, Constants.TBMES_NUMBER_FRMLOSS));

        // Carries TBMES_NUMBER_STOCK_ADD, the code commented as loss detail; its ONLIST_POINT
        // counterpart uses the same code.
        one3.addTwo(new TubiaoMes("报损明细", "baosunliushui", R.drawable.s1034, "#18d3e9", GoodsfrmlossListActivity.class, Constants.TBMES_NUMBER_STOCK_ADD));
        ONLIST.add(one3);


        OneTubiao one4 = new OneTubiao("报表", "baobiao", R.drawable.add_more_baobiao);
        // Pairs ProfileAndProfitActivity with TBMES_NUMBER_REPORT_BUSINESS, and the next line
        // pairs BusinessReportActivity with TBMES_NUMBER_REPORT_STATUS. ONLIST_POINT repeats these
        // pairings, so keep them matched when editing either list.
        one4.addTwo(new TubiaoMes("经营概况", "jingyinggaikuang", R.drawable.s1046, "#ff9343", ProfileAndProfitActivity.class, Constants.TBMES_NUMBER_REPORT_BUSINESS));
        one4.addTwo(new TubiaoMes("业绩报表", "yejibaobiao", R.drawable.s1047, "#ff9343", BusinessReportActivity.class, Constants.TBMES_NUMBER_REPORT_STATUS));
        ONLIST.add(one4);


        OneTubiao one5 = new OneTubiao("基础管理", "jichuguanli", R.drawable.add_more_jichuguanli);
        // Colours come in pairs: customers '#5186ff', suppliers '#00d1b7', goods '#33a1c1'. Within
        // each pair the add entry comes before the management entry.
        one5.addTwo(new TubiaoMes("新增客户", "xinzengkehu", R.drawable.s1051, "#5186ff", CustomerAddActivity.class, Constants.TBMES_NUMBER_CUSTOMER_ADD));
        one5.addTwo(new TubiaoMes("客户管理", "kehuguanli", R.drawable.s1054, "#5186ff", CustomerListActivity.class, Constants.TBMES_NUMBER_CUSTOMER_LIST));
        one5.addTwo(new TubiaoMes("新增供应商", "xinzengshangjia", R.drawable.s1053, "#00d1b7", SupplierAddActivity.class, Constants.TBMES_NUMBER_SUPPLIER_ADD));
        one5.addTwo(new TubiaoMes("供应商管理", "shangjiaguanli", R.drawable.s1056, "#00d1b7", SupplierListActivity.class, Constants.TBMES_NUMBER_SUPPLIER_LIST));
        one5.addTwo(new TubiaoMes("新增商品", "xinzengshangpin", R.drawable.s1052, "#33a1c1", GoodsitemAddActivity.class, Constants.TBMES_NUMBER_GOODS_ADD));
        one5.addTwo(new TubiaoMes("商品管理", "shangpinguanli", R.drawable.s1055, "#33a1c1", GoodsitemListActivity.class, Constants.TBMES_NUMBER_GOODS_LIST));

        ONLIST.add(one5);

        OneTubiao one6tool = new OneTubiao("工具", "gongju", R.drawable.add_more_gongju);
        // Each tool entry has its own colour.
        one6tool.addTwo(new TubiaoMes("发短信", "faduanxin", R.drawable.s1071, "#49df88", MessageSendActivity.class, Constants.TBMES_NUMBER_MES_SEND));
        one6tool.addTwo(new TubiaoMes("查农资", "chanongzi", R.drawable.s1072, "#48a2f6", ChaActivity.class, Constants.TBMES_NUMBER_CHANONGZI));
        one6tool.addTwo(new TubiaoMes("生成条码标签", "shengchengtiaomabiaoqian", R.drawable.s1074, "#8e4aff", GenerateBarcodeActivity.class, Constants.TBMES_NUMBER_GENERATE_BARCODE));
        one6tool.addTwo(new TubiaoMes("快速充值", "kuaisuchongzhi", R.drawable.s1073, "#ffd452", MessageChargeActivity.class, Constants.TBMES_NUMBER_CHARGE));

        ONLIST.add(one6tool);


        // 使用说明分组已构建，但未加入首页列表
        OneTubiao onezero = new OneTubiao("使用说明", "shiyongshuoming", R.drawable.add_more_shuominshu);
        onezero.addTwo(new TubiaoMes("视频教程", "shipinjiaocheng", R.drawable.s1000_shipinjiaocheng, "#c376ea", UserShuoming.class, Constants.TBMES_NUMBER_VIDEO));

        // Must be created before the adds below, since the field has no initializer and add on
        // null would throw during class initialization.
        ONLIST_POINT = new ArrayList<OneTubiao>();

        // Each ONLIST_POINT entry keeps the drawable, colour, class and code of its ONLIST
        // counterpart, while most labels gain an embedded newline between their two parts. In the
        // sales and purchase groups, the return-order entry here comes before the detail entry.
        OneTubiao pointSales = new OneTubiao("销售", "xiaoshou", R.drawable.add_more_xiaoshou);
        pointSales.addTwo(new TubiaoMes("销售\n开单", "kaidan", R.drawable.s1011, "#f76f6f", GoodsitemSelectActivity.class, Constants.TBMES_NUMBER_OUTORDER));
        pointSales.addTwo(new TubiaoMes("销售\n退货开单", "xiaoshoutuihuo", R.drawable.s1013, "#f76f6f", GoodsoutListActivity.class, Constants.TBMES_NUMBER_OUTORDER_RETURN));
        pointSales.addTwo(new TubiaoMes("销售\n明细", "xiaoshouliushui", R.drawable.s1014, "#f76f6f", GoodsoutListActivity.class, Constants.TBMES_NUMBER_OUTORDER_LIST));
        pointSales.addTwo(new TubiaoMes("销售\n退货明细", "xiaoshoutuihuoliushui", R.drawable.s1016, "#f76f6f", GoodsoutorderreturnListActivity.class, Constants.TBMES_NUMBER_OUTORDER_RETURN_LIST));
        ONLIST_POINT.add(pointSales);

        OneTubiao pointGoodsIn = new OneTubiao("进货", "jinhuo", R.drawable.add_more_jinhuo);
        pointGoodsIn.addTwo(new TubiaoMes("进货\n开单", "jinhuo", R.drawable.s1021, "#4dbeff", GoodsitemSelectActivity.class, Constants.TBMES_NUMBER_INORDER));
        pointGoodsIn.addTwo(new TubiaoMes("进货\n退货开单", "jinhuotuihuo", R.drawable.s1023, "#4dbeff", GoodsInOrderReturnActivity.class, Constants.TBMES_NUMBER_INORDER_RETURN));
        pointGoodsIn.addTwo(new TubiaoMes("进货\n明细", "jinhuoliushui", R.drawable.s1024, "#4dbeff", GoodsInListActivity.class, Constants.TBMES_NUMBER_INORDER_LIST));
        pointGoodsIn.addTwo(new TubiaoMes("进货\n退货明细", "caigoutuihuoliushui", R.drawable.s1026, "#4dbeff", GoodsInOrderReturnListActivity.class, Constants.TBMES_NUMBER_INORDER_RETURN_LIST));
        ONLIST_POINT.add(pointGoodsIn);

        OneTubiao pointStock = new OneTubiao("库存", "kucun", R.drawable.add_more_kucun);
        pointStock.addTwo(new TubiaoMes("库存\n查询", "chakucun", R.drawable.s1031, "#18d3e9", GoodsAllStockActivityNew.class, Constants.TBMES_NUMBER_STOCK));
        pointStock.addTwo(new TubiaoMes("报损\n开单", "baosun", R.drawable.s1036, "#18d3e9", GoodsitemSelectActivity.class, Constants.TBMES_NUMBER_FRMLOSS));
        pointStock.addTwo(new TubiaoMes("报损\n明细", "baosunliushui", R.drawable.s1034, "#18d3e9", GoodsfrmlossListActivity.class, Constants.TBMES_NUMBER_STOCK_ADD));
        ONLIST_POINT.add(pointStock);

        // Reuses the report group's drawable and gathers five entries: three tools and both
        // reports. 生成条码标签 is the one ONLIST entry without a counterpart anywhere in ONLIST_POINT.
        OneTubiao pointOther = new OneTubiao("其他", "others", R.drawable.add_more_baobiao);
        pointOther.addTwo(new TubiaoMes("发短信", "faduanxin", R.drawable.s1071, "#49df88", MessageSendActivity.class, Constants.TBMES_NUMBER_MES_SEND));
        pointOther.addTwo(new TubiaoMes("经营\n概况", "jingyinggaikuang", R.drawable.s1046, "#ff9343", ProfileAndProfitActivity.class, Constants.TBMES_NUMBER_REPORT_BUSINESS));
        pointOther.addTwo(new TubiaoMes("查农资", "chanongzi", R.drawable.s1072, "#48a2f6", ChaActivity.class, Constants.TBMES_NUMBER_CHANONGZI));
        pointOther.addTwo(new TubiaoMes("快速\n充值", "kuaisuchongzhi", R.drawable.s1073, "#ffd452", MessageChargeActivity.class, Constants.TBMES_NUMBER_CHARGE));
        pointOther.addTwo(new TubiaoMes("业绩\n报表", "yejibaobiao", R.drawable.s1047, "#ff9343", BusinessReportActivity.class, Constants.TBMES_NUMBER_REPORT_STATUS));
        ONLIST_POINT.add(pointOther);

        OneTubiao pointBasis = new OneTubiao("基础管理", "jichuguanli", R.drawable.add_more_jichuguanli);
        // Lists all three add entries before the three management entries, unlike ONLIST, where
        // add and management alternate in pairs.
        pointBasis.addTwo(new TubiaoMes("新增\n商品", "xinzengshangpin", R.drawable.s1052, "#33a1c1", GoodsitemAddActivity.class, Constants.TBMES_NUMBER_GOODS_ADD));
        pointBasis.addTwo(new TubiaoMes("新增\n客户", "xinzengkehu", R.drawable.s1051, "#5186ff", CustomerAddActivity.class, Constants.TBMES_NUMBER_CUSTOMER_ADD));
        pointBasis.addTwo(new TubiaoMes("新增\n供应商", "xinzengshangjia", R.drawable.s1053, "#00d1b7", SupplierAddActivity.class, Constants.TBMES_NUMBER_SUPPLIER_ADD));
        pointBasis.addTwo(new TubiaoMes("商品\n管理", "shangpinguanli", R.drawable.s1055, "#33a1c1", GoodsitemListActivity.class, Constants.TBMES_NUMBER_GOODS_LIST));
        pointBasis.addTwo(new TubiaoMes("客户\n管理", "kehuguanli", R.drawable.s1054, "#5186ff", CustomerListActivity.class, Constants.TBMES_NUMBER_CUSTOMER_LIST));
        pointBasis.addTwo(new TubiaoMes("供应商\n管理", "shangjiaguanli", R.drawable.s1056, "#00d1b7", SupplierListActivity.class, Constants.TBMES_NUMBER_SUPPLIER_LIST));
        // ONLIST_POINT ends with five groups holding 4, 4, 3, 5 and 6 entries, 22 in all, against
        // 23 in ONLIST.
        ONLIST_POINT.add(pointBasis);
    }

    /**
     * Column names joined by ', ' in one string, in the order USERID, USERNAME, PASSWORD.
     */
    public static final String USER_ALL_CLOUM = "USERID, USERNAME, PASSWORD";
    public static final String DB_NAME = "kingnewTest";
    /**
     * Holds 28 column names separated by ', ' in one literal, so adding, removing or reordering a
     * column means editing this single string.
     */
    public static final String GOODITEM_ALL_CLOUM = "ITEM_ID, ONE_IMAGE_URL, PACKING_QUANTITY, PRIMARY_UNIT, ONE_IMAGE_ID, STATUS, CATEGORY_DESCRIPTION, CATEGORY_ID, BEGINNING_OF_PERIOD, PIN_YIN, ACCESSORY_UNIT, GROUP_ID, CATEGORY_NAME, SALES_GUIDANCE_PRICE, PRICE, THREE_IMAGE_URL, DESCRIPTION, MANUFACTURER, TWO_IMAGE_ID, NAME, GOODS_NAME, FIRST_LATTER, TWO_IMAGE_URL, THREE_IMAGE_ID, CHOICE_NUM, TOP_NUM, USER_ID, STORE_ID";

    /**
     * Names a different file from DB_NAME_PUBLICGOODS below; the two names differ only by the
     * 'local' suffix, so keep them distinct when editing.
     */
    public static final String LOCAL_ASSETS_NAME="publicgoods.db";
    public static final String DB_NAME_PUBLICGOODS = "publicgoodslocal.db";
}
