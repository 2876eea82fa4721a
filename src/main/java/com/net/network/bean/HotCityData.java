/*
 * Reply listing the areas of a city. Each ArealistBean gives the city_id it belongs to, a district
 * name and an areaid, all strings. Nothing here enforces any order or uniqueness.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/weather/getCityAreaList */
public class HotCityData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ArealistBean> arealist;

        public List<ArealistBean> getArealist() { return arealist; }

        public static class ArealistBean {
            private String city_id;
            private String district;
            private String areaid;

            public String getCity_id() { return city_id; }
            public String getDistrict() { return district; }
            public String getAreaid() { return areaid; }
        }
    }
}
