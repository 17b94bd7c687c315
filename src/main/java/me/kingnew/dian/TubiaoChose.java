/*
 * Holds one TUBIAO_CHOSE row, whose single ischosename string is also the row's primary key.
 */
package me.kingnew.dian;

public class TubiaoChose {

    private String ischosename;

    public TubiaoChose(String ischosename) {
        this.ischosename = ischosename;
    }

    public String getIschosename() {
        return ischosename;
    }

    public void setIschosename(String ischosename) {
        this.ischosename = ischosename;
    }
}
