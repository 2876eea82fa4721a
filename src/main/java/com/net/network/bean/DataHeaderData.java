/*
 * Reply whose data.list holds units as id and name pairs. ListBean is nested in DataHeaderData
 * itself rather than in DataBean.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/data/getDataHeader：用户可见的单位 */
public class DataHeaderData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
    }

    public static class ListBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
