/*
 * Holds one wheelcity row: a Long regionid that is the row's key, plus nullable higherid,
 * cityname, lvl and thelast values. The Integer fields are stored in INTEGER columns, and
 * WheelCityDao can fill in regionid after an insert.
 */
package me.kingnew.dian;

public class WheelCity {

    private Long regionid;
    private Integer higherid;
    private String cityname;
    private Integer lvl;
    private Integer thelast;

    public Long getRegionid() {
        return regionid;
    }

    public void setRegionid(Long regionid) {
        this.regionid = regionid;
    }

    public Integer getHigherid() {
        return higherid;
    }

    public void setHigherid(Integer higherid) {
        this.higherid = higherid;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public Integer getLvl() {
        return lvl;
    }

    public void setLvl(Integer lvl) {
        this.lvl = lvl;
    }

    public Integer getThelast() {
        return thelast;
    }

    public void setThelast(Integer thelast) {
        this.thelast = thelast;
    }
}
