/*
 * Gson-mapped reply for the banner list: the shared code and msg from BaseData, plus data.lists,
 * where each entry pairs a title with its url string.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/announce/getlist */
public class BannerData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() { return lists; }

        public static class ListsBean {
            private String title;
            private String url;

            public String getTitle() { return title; }
            public String getUrl() { return url; }
        }
    }
}
