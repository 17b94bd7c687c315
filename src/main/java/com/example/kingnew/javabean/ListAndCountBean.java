package com.example.kingnew.javabean;

import java.util.List;

import me.kingnew.dian.LocalPublicGoods;

/**
 * One page of public goods (at most 500) with the count of all matches.
 */
public class ListAndCountBean {

    private long count;
    private List<LocalPublicGoods> list;

    public ListAndCountBean(long count, List<LocalPublicGoods> list) {
        this.count = count;
        this.list = list;
    }

    public long getCount() { return count; }

    public List<LocalPublicGoods> getList() { return list; }
}
