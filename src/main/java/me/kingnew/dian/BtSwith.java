/*
 * Holds one row of the BT_SWITH table as four strings, read and written by BtSwithDao, which uses
 * userId as the primary key.
 */
package me.kingnew.dian;

public class BtSwith {

    private String userId;
    private String stash;
    private String ticket;
    private String callMac;

    /**
     * BtSwithDao.readEntity calls this with cursor columns 0 to 3 in this argument order, so
     * reordering the parameters would swap the stored values.
     */
    public BtSwith(String userId, String stash, String ticket, String callMac) {
        this.userId = userId;
        this.stash = stash;
        this.ticket = ticket;
        this.callMac = callMac;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStash() {
        return stash;
    }

    public void setStash(String stash) {
        this.stash = stash;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getCallMac() {
        return callMac;
    }

    public void setCallMac(String callMac) {
        this.callMac = callMac;
    }
}
