/*
 * Reply for one station: its name and a list that reuses DataListData.FieldBean, so each indicator
 * carries an id, name, value and unit.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/data/getDataDetail：热力站的全部指标 */
public class DataDetailData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        private List<DataListData.FieldBean> list;

        public String getName() { return name; }
        public List<DataListData.FieldBean> getList() { return list; }
    }
}
