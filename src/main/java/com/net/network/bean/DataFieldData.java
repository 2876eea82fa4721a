/*
 * Reply listing every selectable indicator with its id, name, unit and checked flag. ListBean sits
 * directly in DataFieldData rather than inside DataBean, so code refers to it as
 * DataFieldData.ListBean.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/data/getDataFieldList：全部指标及用户是否已选（checked "1"/"0"） */
public class DataFieldData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
    }

    public static class ListBean {
        private String field_id;
        private String field_name;
        private String unit;
        private String checked;

        public String getField_id() { return field_id; }
        public String getField_name() { return field_name; }
        public String getUnit() { return unit; }
        public String getChecked() { return checked; }
    }
}
