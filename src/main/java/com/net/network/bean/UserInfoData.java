/*
 * User profile reply: data holds face, realname, msg_noread, user_level, about_url and a mechanism
 * object, with every scalar value a string.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/user/info */
public class UserInfoData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String face;
        private String realname;
        private String msg_noread;
        private String user_level;
        private String about_url;
        private MechanismBean mechanism;

        public String getFace() { return face; }
        public String getRealname() { return realname; }
        public String getMsg_noread() { return msg_noread; }
        public String getUser_level() { return user_level; }
        public String getAbout_url() { return about_url; }
        public MechanismBean getMechanism() { return mechanism; }

        public static class MechanismBean {
            /**
             * groupCompany and branchCompany share CompanyBean, so both expose only a name. Any of
             * the three fields is null when the reply omits it.
             */
            private CompanyBean groupCompany;
            private CompanyBean branchCompany;
            private GroupingBean grouping;

            public CompanyBean getGroupCompany() { return groupCompany; }
            public CompanyBean getBranchCompany() { return branchCompany; }
            public GroupingBean getGrouping() { return grouping; }

            public static class CompanyBean {
                private String name;

                public String getName() { return name; }
            }

            /**
             * Unlike the two companies, grouping wraps a list, so it can carry any number of
             * names, including none.
             */
            public static class GroupingBean {
                private List<ListBean> list;

                public List<ListBean> getList() { return list; }

                public static class ListBean {
                    private String name;

                    public String getName() { return name; }
                }
            }
        }
    }
}
