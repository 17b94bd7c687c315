/*
 * Holds one user record as ten plain properties, nine strings and one nested ActivityBean, with a
 * getter and a setter per field and no other logic. Nothing is initialised, so each getter returns
 * null until its setter runs. Setters accept any value, null included, without checks.
 */
package com.example.kingnew.javabean;

public class CreateNewUserBean {

    private String companyId;
    private String firstName;
    private String name;
    private String portraitURL;
    private String userId;
    /**
     * The only non-string field, it keeps a reference to whatever ActivityBean the setter was
     * given, so changes made through that instance also show through getActivity.
     */
    private ActivityBean activity;
    private String groupId;
    private String screenName;
    private String storeId;
    private String statusId;

    public ActivityBean getActivity() {
        return activity;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declares no fields or methods, so an instance carries no data of its own.
     */
    public static class ActivityBean {
    }
}
