package com.example.kingnew.javabean;

/**
 * One choice of a single-choice list (settlement type, paper size).
 */
public class BillTypeBean {

    private String type;
    private boolean isSelected;

    public BillTypeBean(String type, boolean isSelected) {
        this.type = type;
        this.isSelected = isSelected;
    }

    public String getType() { return type; }

    public boolean isSelected() { return isSelected; }

    public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
}
