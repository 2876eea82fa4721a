/*
 * Reply for one indicator's trend: a title and a unit shared by the whole series, and a list of
 * points, each pairing a date_md label with a value string.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/data/getDataFieldDetail：指标近 7 日的日均值 */
public class DataTrendData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private String unit;
        private List<ListBean> list;

        public String getTitle() { return title; }
        public String getUnit() { return unit; }
        public List<ListBean> getList() { return list; }
    }

    public static class ListBean {
        private String date_md;
        private String value;

        public String getDate_md() { return date_md; }
        public String getValue() { return value; }
    }
}
