package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * A member of the store: screenName is the phone, type "Owner" or an assistant type, viewOwn
 * "1" when the member sees only their own records, joinDate a string of ms.
 */
public class StoreMemberBean implements Serializable {

    private String userId;
    private String name;
    private String screenName;
    private String type;
    private String viewOwn;
    private String note;
    private String joinDate;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getScreenName() { return screenName; }

    public void setScreenName(String screenName) { this.screenName = screenName; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getViewOwn() { return viewOwn; }

    public void setViewOwn(String viewOwn) { this.viewOwn = viewOwn; }

    public String getNote() { return note; }

    public void setNote(String note) { this.note = note; }

    public String getJoinDate() { return joinDate; }

    public void setJoinDate(String joinDate) { this.joinDate = joinDate; }
}
