/*
 * Reply with the organisation tree used for reports. data lists branch companies, each holding
 * groups, and each group holds heat exchange stations. Every level has an id and a name, and
 * msg_noread sits beside the tree.
 */
package com.net.network.bean;

import java.io.Serializable;
import java.util.List;

/** /v1/report/getMechanism；data 整体交给 FormMainFragment，故可序列化 */
public class FormData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * Every nested level implements Serializable as well, because serializing DataBean walks the
     * whole tree. A non-serializable level with a value present would make writing it throw
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {
        private String msg_noread;
        private List<ListBean> list;

        public String getMsg_noread() { return msg_noread; }
        public List<ListBean> getList() { return list; }

        /** 分公司 */
        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private List<GroupingBean> grouping;

            public String getId() { return id; }
            public String getName() { return name; }
            public List<GroupingBean> getGrouping() { return grouping; }

            /** 分组 */
            public static class GroupingBean implements Serializable {
                private String id;
                private String name;
                private List<HeatBean> heat;

                public String getId() { return id; }
                public String getName() { return name; }
                public List<HeatBean> getHeat() { return heat; }

                /** 换热站 */
                public static class HeatBean implements Serializable {
                    private String id;
                    private String name;

                    public String getId() { return id; }
                    public String getName() { return name; }
                }
            }
        }
    }
}
