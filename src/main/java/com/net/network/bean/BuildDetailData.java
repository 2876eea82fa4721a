/*
 * Reply for building consumption: a flat list of rows, each with a title, a date label in
 * title_date and a value, all kept as the strings Gson read.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/consumption/building */
public class BuildDetailData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String title;
            private String title_date;
            private String value;

            public String getTitle() { return title; }
            public String getTitle_date() { return title_date; }
            public String getValue() { return value; }
        }
    }
}
