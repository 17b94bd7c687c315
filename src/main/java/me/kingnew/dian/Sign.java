/*
 * Holds one SIGN row of two nullable strings. The constructor takes both values, and
 * SignDao.readEntity relies on it because the class has no no-argument constructor.
 */
package me.kingnew.dian;

public class Sign {

    private String storeId;
    private String sign;

    public Sign(String storeId, String sign) {
        this.storeId = storeId;
        this.sign = sign;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
