/*
 * Holds one sold goods record and exposes only its name for reading.
 */
package com.example.kingnew.javabean;

public class SalesGoodsBean {

    private String goodsName;

    public String getGoodsName() { return goodsName; }
}
