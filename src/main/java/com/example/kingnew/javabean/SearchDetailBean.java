package com.example.kingnew.javabean;

/**
 * Product registry detail reply, read only for its status and product type.
 */
public class SearchDetailBean {

    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() { return status; }

    public String getMsg() { return msg; }

    public DataBean getData() { return data; }

    public static class DataBean {
        private String type;

        public String getType() { return type; }
    }
}
