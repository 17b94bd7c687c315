package com.example.kingnew.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of home-screen tiles (销售, 进货...) with its icon; rowno is the row it is shown in.
 */
public class OneTubiao {

    private String name;
    private String tag;
    private int r;
    private int rowno;
    private List<TubiaoMes> twolist = new ArrayList<>();

    public OneTubiao(String name, String tag, int r) {
        this.name = name;
        this.tag = tag;
        this.r = r;
    }

    public void addTwo(TubiaoMes tubiaoMes) { twolist.add(tubiaoMes); }

    public List<TubiaoMes> getTwolist() { return twolist; }

    public String getName() { return name; }

    public String getTag() { return tag; }

    public int getR() { return r; }

    public void setRowno(int rowno) { this.rowno = rowno; }
}
