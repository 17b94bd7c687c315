package com.example.kingnew.model;

import android.app.Activity;

/**
 * One home-screen function tile: label, tag, icon, colour "#rrggbb", the screen it opens and its
 * number (sent as extra "flag"); ischose marks it as chosen for the home screen.
 */
public class TubiaoMes {

    private String tubiaoname;
    private String tubiaotag;
    private int r;
    private String tubiaocolor;
    private Class<? extends Activity> activity;
    private int number;
    private boolean ischose;

    public TubiaoMes(String tubiaoname, String tubiaotag, int r, String tubiaocolor, Class<? extends Activity> activity, int number) {
        this.tubiaoname = tubiaoname;
        this.tubiaotag = tubiaotag;
        this.r = r;
        this.tubiaocolor = tubiaocolor;
        this.activity = activity;
        this.number = number;
    }

    public String getTubiaoname() { return tubiaoname; }

    public String getTubiaotag() { return tubiaotag; }

    public int getR() { return r; }

    public String getTubiaocolor() { return tubiaocolor; }

    public Class<? extends Activity> getActivity() { return activity; }

    public int getNumber() { return number; }

    public boolean isIschose() { return ischose; }

    public void setIschose(boolean ischose) { this.ischose = ischose; }
}
