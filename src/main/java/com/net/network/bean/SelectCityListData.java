/*
 * Reply with the user's chosen weather cities, where each ListBean has an id and an area name.
 * Only area has a setter, so code can rewrite the shown name after parsing while id stays as
 * received.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/user/getWeatherCity */
public class SelectCityListData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String area;

            public String getId() { return id; }
            public String getArea() { return area; }
            public void setArea(String area) { this.area = area; }
        }
    }
}
