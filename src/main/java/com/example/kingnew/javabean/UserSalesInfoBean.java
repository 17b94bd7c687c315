package com.example.kingnew.javabean;

/**
 * One store member's sales, profit and credit sales (SXE) over a period, as numeric strings.
 */
public class UserSalesInfoBean {

    private String userId;
    private String userName;
    private String allUsersale;
    private String allUserprofit;
    private String SXE;

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public String getAllUsersale() { return allUsersale; }

    public String getAllUserprofit() { return allUserprofit; }

    public String getSXE() { return SXE; }
}
