/*
 * Reply holding, for each station in a unit, its heat_id, its name and its field values. Each
 * fields list holds FieldBean entries, the same type DataDetailData reuses for its own list, so
 * one piece of display code can read both replies.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/data/getDataList：单位下各热力站的已选指标 */
public class DataListData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }
    }

    /**
     * One station row: heat_id identifies it, and fields holds its FieldBean values in reply
     * order.
     */
    public static class ListBean {
        private String heat_id;
        private String name;
        private List<FieldBean> fields;

        public String getHeat_id() { return heat_id; }
        public String getName() { return name; }
        public List<FieldBean> getFields() { return fields; }
    }

    /** 一项指标的当前值，/v1/data/getDataDetail 同用 */
    public static class FieldBean {
        private String field_id;
        private String field_name;
        private String value;
        private String unit;

        public String getField_id() { return field_id; }
        public String getField_name() { return field_name; }
        public String getValue() { return value; }
        public String getUnit() { return unit; }
    }
}
