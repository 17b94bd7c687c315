package com.example.kingnew.javabean;

import java.io.Serializable;

/**
 * One sent SMS batch of the store: text, signature (note), recipients' names, units used,
 * createDate in ms.
 */
public class SMSHistoryBean implements Serializable {

    private String smsId;
    private int smsType;
    private String content;
    private String note;
    private String customerNames;
    private int quantity;
    private long createDate;

    public String getSmsId() { return smsId; }

    public int getSmsType() { return smsType; }

    public String getContent() { return content; }

    public String getNote() { return note; }

    public String getCustomerNames() { return customerNames; }

    public int getQuantity() { return quantity; }

    public long getCreateDate() { return createDate; }
}
