/*
 * The outer class carries the success flag and the nested goods data. The nested GoodsInfoBean,
 * whose name differs from the outer one only in letter case, holds the name and manufacturer.
 */
package com.example.kingnew.javabean;

/**
 * Reply of the barcode goods lookup: {"flag":true,"goodsInfo":{"name":..,"manufacturer":..}}.
 */
public class GoodsinfoBean {

    private boolean flag;
    private GoodsInfoBean goodsInfo;

    public boolean isFlag() { return flag; }

    public GoodsInfoBean getGoodsInfo() { return goodsInfo; }

    public static class GoodsInfoBean {
        private String name;
        private String manufacturer;

        public String getName() { return name; }

        public String getManufacturer() { return manufacturer; }
    }
}
