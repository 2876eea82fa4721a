/*
 * Reply with two daily series for a branch company or a station. day_data carries usage and
 * day_data_per carries per-unit consumption. Each is a titled list of dated rows whose actual and
 * standard values are kept as strings.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/consumption/branchCompanyHistory 与 /stationHistory */
public class BranchHistroyData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private DayDataBean day_data;
        private DayDataPerBean day_data_per;

        public DayDataBean getDay_data() { return day_data; }
        public DayDataPerBean getDay_data_per() { return day_data_per; }

        /** 每日用量 */
        public static class DayDataBean {
            private String title;
            private List<ListBean> list;

            public String getTitle() { return title; }
            public List<ListBean> getList() { return list; }

            public static class ListBean {
                private String date_md;
                private String actual_value;
                private String standard_value;

                public String getDate_md() { return date_md; }
                public String getActual_value() { return actual_value; }
                public String getStandard_value() { return standard_value; }
            }
        }

        /** 每日单耗 */
        public static class DayDataPerBean {
            private String title;
            private List<ListBeanX> list;

            public String getTitle() { return title; }
            public List<ListBeanX> getList() { return list; }

            /**
             * Adds nothing to ListBean, so per-unit rows have the same date_md, actual_value and
             * standard_value fields, and a ListBeanX can be passed wherever a DayDataBean.ListBean
             * is expected.
             */
            public static class ListBeanX extends DayDataBean.ListBean {
            }
        }
    }
}
