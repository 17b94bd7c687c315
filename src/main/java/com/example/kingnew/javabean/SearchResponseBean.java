/*
 * A read-only holder of search results. The status and msg strings sit beside one DataBean, which
 * holds the list of matches, and each match carries the id needed to ask for its detail. There are
 * no setters, so fields are filled only by field access.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * Product registry search reply: {status, msg, data:{list:[{id, registry, name, company_name}]}}.
 */
public class SearchResponseBean {

    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() { return status; }

    public String getMsg() { return msg; }

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * This is null when the reply has no list key; it is empty when the reply sends an empty
         * array.
         */
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String registry;
            private String name;
            private String company_name;

            public String getId() { return id; }

            public String getRegistry() { return registry; }

            public String getName() { return name; }

            public String getCompany_name() { return company_name; }
        }
    }
}
