/*
 * Serializable holder for the sales assistant home page summary. The order count, sales, returns,
 * profit, bill total and the sales total in SXE are Strings that start as "0", while totalDiscount
 * and totalCollection are doubles starting at 0.0. A new instance therefore shows zeros rather
 * than nulls before any setter runs.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

// 售货助手 首页数据
public class AssistantGoodsOutInfoBean implements Serializable {

    private String counts = "0";//售货单数量
    private double totalDiscount; //账单抹零
    private String goodsOutOrderReturnAmount = "0"; //售货退货
    private double totalCollection; //实收
    private String profit = "0";//毛赢利
    private String saleAmount = "0"; //售货
    private String totalAmount = "0";//账单总额

    public String getCounts() {
        return counts;
    }

    public String getGoodsOutOrderReturnAmount() {
        return goodsOutOrderReturnAmount;
    }

    public String getProfit() {
        return profit;
    }

    /**
     * SXE is declared below its getter, but field initializers run at construction regardless of
     * position, so this returns "0" until setSXE is called.
     */
    public String getSXE() {
        return SXE;
    }
    /**售货额总额*/
    private String SXE="0";


    public String getSaleAmount() {
        return saleAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * The two double fields are the only non-text values here, so callers format them themselves.
     */
    public double getTotalCollection() {
        return totalCollection;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public void setGoodsOutOrderReturnAmount(String goodsOutOrderReturnAmount) {
        this.goodsOutOrderReturnAmount = goodsOutOrderReturnAmount;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setSXE(String SXE) {
        this.SXE = SXE;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCollection(double totalCollection) {
        this.totalCollection = totalCollection;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }
}
