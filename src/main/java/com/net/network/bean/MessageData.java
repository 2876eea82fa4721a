/*
 * Message list reply: data.list holds entries that pair an at_time string with msg text. This msg
 * is separate from the msg that BaseData inherits for the reply header.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/user/msg */
public class MessageData extends BaseData {
    private DataBeanX data;

    public DataBeanX getData() { return data; }

    public static class DataBeanX {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String at_time;
            private String msg;

            public String getAt_time() { return at_time; }
            public String getMsg() { return msg; }
        }
    }
}
