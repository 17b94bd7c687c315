package com.example.kingnew.javabean;

/**
 * Reply of create-store: the new store's id and its group id (numeric).
 */
public class CreateNewStoreBean {

    private String storeId;
    private String groupId;

    public String getStoreId() { return storeId; }

    public String getGroupId() { return groupId; }
}
