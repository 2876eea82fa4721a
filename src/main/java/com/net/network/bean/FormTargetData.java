/*
 * Reply with the three option lists for building a report. report_type, field and calculation all
 * share one ItemBean shape of id and name, so code that handles one list handles the others the
 * same way.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/report/getTarget：报表类型、指标、计算方式 */
public class FormTargetData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ItemBean> report_type;
        private List<ItemBean> field;
        private List<ItemBean> calculation;

        public List<ItemBean> getReport_type() { return report_type; }
        public List<ItemBean> getField() { return field; }
        public List<ItemBean> getCalculation() { return calculation; }
    }

    public static class ItemBean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
