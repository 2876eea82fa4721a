/*
 * Reply for total or per-station consumption: a title and a list of named entries, each with an
 * id, actual_value and standard_value. Only ListBean implements Serializable, so its items can go
 * into an Intent extra but DataBean cannot.
 */
package com.net.network.bean;

import java.io.Serializable;
import java.util.List;

/** /v1/consumption/total 与 /v1/consumption/station */
public class EnergyData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String title;
        private List<ListBean> list;

        public String getTitle() { return title; }
        public List<ListBean> getList() { return list; }

        /** 列表随 Intent 传递，故可序列化 */
        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String actual_value;
            private String standard_value;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getActual_value() { return actual_value; }
            public String getStandard_value() { return standard_value; }
        }
    }
}
