/*
 * Login reply: beside code and msg, data carries a token, uid, realname and user_level, all
 * strings, and nothing here checks that any of them is present.
 */
package com.net.network.bean;

/** /v1/public/login */
public class LoginData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String token;
        private String uid;
        private String realname;
        private String user_level;

        public String getToken() { return token; }
        public String getUid() { return uid; }
        public String getRealname() { return realname; }
        public String getUser_level() { return user_level; }
    }
}
