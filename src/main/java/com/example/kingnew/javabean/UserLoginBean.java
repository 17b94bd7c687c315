/*
 * Describes a logged-in user as nested plain data: the user's own identity fields, an activity
 * object and a list of stores, each store carrying its VIP state, an address split into code and
 * name pairs, and a list of role entries. The nesting runs from UserLoginBean to StoresBean to
 * UserStoreRoleBean, and every class is Serializable. None of them does work beyond storing and
 * returning references, so lists handed out by the getters are the live internal lists.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserLoginBean  implements Serializable{

    private String userId;
    private String companyId;
    private String screenName;
    private String firstName;
    private String portraitURL;
    /**
     * A user-level viewOwn; StoresBean has its own viewOwn field, and nothing here keeps the two
     * in step.
     */
    private int viewOwn;
    private ActivityBean activity;

    /**
     * Declared as the concrete ArrayList, which is itself Serializable, so the field serializes as
     * long as each StoresBean does; callers must supply an ArrayList, and the setter and getter
     * share that instance without copying.
     */
    private ArrayList<StoresBean> stores;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setPortraitURL(String portraitURL) {
        this.portraitURL = portraitURL;
    }

    public void setViewOwn(int viewOwn) {
        this.viewOwn = viewOwn;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setStores(ArrayList<StoresBean> stores) {
        this.stores = stores;
    }

    public String getUserId() {
        return userId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPortraitURL() {
        return portraitURL;
    }

    public int getViewOwn() {
        return viewOwn;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public ArrayList<StoresBean> getStores() {
        return stores;
    }

    /**
     * Declares no fields, so an instance carries no data; getActivity returns null until
     * setActivity stores an object.
     */
    public static class ActivityBean implements Serializable{
    }

    /**
     * One store of the user; being a static nested class it holds no reference to the enclosing
     * UserLoginBean, so a store can be passed or serialized on its own.
     */
    public static class StoresBean implements Serializable {
        private String storeId;
        /**
         * groupId is an int here, while GoodsoutListBean stores groupId as a String, so comparing
         * the two needs a conversion.
         */
        private int groupId;
        private String ownNumber;
        private int vipAuditStatus;
        private int vipId;
        /**
         * VIP start and end are Strings rather than timestamps, so any ordering or expiry check
         * depends on how callers parse them.
         */
        private String vipStartDate;
        private String vipEndDate;
        private int viewOwn;
        private String name;
        private int statusId;
        /**
         * Each address level is held twice, as an int code and as a name string; each setter
         * changes only one of the pair, so code and name can disagree if just one is updated, and
         * the int codes read 0 until set.
         */
        private int provinceCode;
        private String province;
        private int cityCode;
        private String city;
        private int countyCode;
        private String county;
        private int townCode;
        private String town;
        private String street1;
        private String addressId;
        private String contactInfo;

        /**
         * Stored and returned by reference like stores; a null list is kept as null.
         */
        private List<UserStoreRoleBean> userStoreRole;

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setOwnNumber(String ownNumber) {
            this.ownNumber = ownNumber;
        }

        public void setVipAuditStatus(int vipAuditStatus) {
            this.vipAuditStatus = vipAuditStatus;
        }

        public void setVipId(int vipId) {
            this.vipId = vipId;
        }

        public void setVipStartDate(String vipStartDate) {
            this.vipStartDate = vipStartDate;
        }

        public void setVipEndDate(String vipEndDate) {
            this.vipEndDate = vipEndDate;
        }

        public void setViewOwn(int viewOwn) {
            this.viewOwn = viewOwn;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public void setProvinceCode(int provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountyCode(int countyCode) {
            this.countyCode = countyCode;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public void setTownCode(int townCode) {
            this.townCode = townCode;
        }

        public void setTown(String town) {
            this.town = town;
        }

        public void setStreet1(String street1) {
            this.street1 = street1;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setContactInfo(String contactInfo) {
            this.contactInfo = contactInfo;
        }

        public void setUserStoreRole(List<UserStoreRoleBean> userStoreRole) {
            this.userStoreRole = userStoreRole;
        }

        public String getStoreId() {
            return storeId;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getOwnNumber() {
            return ownNumber;
        }

        public int getVipAuditStatus() {
            return vipAuditStatus;
        }

        public int getVipId() {
            return vipId;
        }

        public String getVipStartDate() {
            return vipStartDate;
        }

        public String getVipEndDate() {
            return vipEndDate;
        }

        public int getViewOwn() {
            return viewOwn;
        }

        public String getName() {
            return name;
        }

        public int getStatusId() {
            return statusId;
        }

        public int getProvinceCode() {
            return provinceCode;
        }

        public String getProvince() {
            return province;
        }

        public int getCityCode() {
            return cityCode;
        }

        public String getCity() {
            return city;
        }

        public int getCountyCode() {
            return countyCode;
        }

        public String getCounty() {
            return county;
        }

        public int getTownCode() {
            return townCode;
        }

        public String getTown() {
            return town;
        }

        public String getStreet1() {
            return street1;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getContactInfo() {
            return contactInfo;
        }

        public List<UserStoreRoleBean> getUserStoreRole() {
            return userStoreRole;
        }

        /**
         * Holds only a role name per entry; a store's roles are the entries of its userStoreRole
         * list, with no ordering or uniqueness enforced here.
         */
        public static class UserStoreRoleBean implements Serializable {
            private String roleName;

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleName() {
                return roleName;
            }
        }
    }
}
