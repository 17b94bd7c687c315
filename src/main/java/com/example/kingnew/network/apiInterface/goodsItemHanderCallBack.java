/*
 * A single callback method with no arguments and no result.
 */
package com.example.kingnew.network.apiInterface;

public interface goodsItemHanderCallBack {

    void goodsItemHanderOK();
}
