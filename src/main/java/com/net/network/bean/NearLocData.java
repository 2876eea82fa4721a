/*
 * Map search reply. Each ListsBean is a place with a name, a type code, latitude and longitude as
 * strings, and data holding name and value pairs. The coordinates must be parsed into numbers
 * before use, and that parse fails on empty or malformed text.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/map/search */
public class NearLocData extends BaseData {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() { return lists; }

        /** type："1" 公司，"2" 分公司，"10" 换热站 */
        public static class ListsBean {
            private String name;
            private String type;
            private String latitude;
            private String longitude;
            private List<DataBean> data;

            public String getName() { return name; }
            public String getType() { return type; }
            public String getLatitude() { return latitude; }
            public String getLongitude() { return longitude; }
            public List<DataBean> getData() { return data; }

            /**
             * One label and value pair, both strings, kept in reply order.
             */
            public static class DataBean {
                private String field_name;
                private String field_value;

                public String getField_name() { return field_name; }
                public String getField_value() { return field_value; }
            }
        }
    }
}
