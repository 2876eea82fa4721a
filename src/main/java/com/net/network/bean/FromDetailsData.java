/*
 * The table has no typed columns: each row is a list of strings, and a row holds however many
 * cells the server sent.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/report/getlist：report 首行为表头，其后每日一行 */
public class FromDetailsData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<List<String>> report;

        public List<List<String>> getReport() { return report; }
    }
}
