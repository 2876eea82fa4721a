/*
 * Reply for the home screen, which Gson parses into one root holding four sections and msg_noread.
 * data1 is a list of stations, each with a heat_id and named indicators. data2 gives one current
 * figure for each of hot, kline, water and electric, and data3 gives a dated series for the same
 * four keys. data4 gives consumption and purchased amounts for heat and steam. All values stay
 * strings.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/home/getdata */
public class HomeData extends BaseData {
    /**
     * The X-suffixed class names only keep the many nested DataBean types apart; the JSON key is
     * still data.
     */
    private DataBeanXXXXXXXX data;

    public DataBeanXXXXXXXX getData() { return data; }

    /**
     * Root of the data field. Gson leaves any of data1 to data4 null when the reply omits it, so
     * callers check before reading.
     */
    public static class DataBeanXXXXXXXX {
        private String msg_noread;
        private Data1Bean data1;
        private Data2Bean data2;
        private Data3Bean data3;
        private Data4Bean data4;

        public String getMsg_noread() { return msg_noread; }
        public Data1Bean getData1() { return data1; }
        public Data2Bean getData2() { return data2; }
        public Data3Bean getData3() { return data3; }
        public Data4Bean getData4() { return data4; }

        /** 公司页：每页一个换热站及其指标 */
        public static class Data1Bean {
            private String title;
            private List<DataBeanX> data;

            public String getTitle() { return title; }
            public List<DataBeanX> getData() { return data; }

            /**
             * One page of the company section: a station's name and heat_id, with its indicators
             * in data.
             */
            public static class DataBeanX {
                private String name;
                private String heat_id;
                private List<DataBean> data;

                public String getName() { return name; }
                public String getHeat_id() { return heat_id; }
                public List<DataBean> getData() { return data; }

                /**
                 * One indicator, with separate value and unit strings and the field_id it belongs
                 * to.
                 */
                public static class DataBean {
                    private String name;
                    private String value;
                    private String unit;
                    private String field_id;

                    public String getName() { return name; }
                    public String getValue() { return value; }
                    public String getUnit() { return unit; }
                    public String getField_id() { return field_id; }
                }
            }
        }

        /** 柱状图：热、汽、水、电 */
        public static class Data2Bean {
            private String title;
            private DataBeanXX data;

            public String getTitle() { return title; }
            public DataBeanXX getData() { return data; }

            /**
             * All four entries share the HotBean shape, so each one is read the same way through
             * name, actual_value and unit.
             */
            public static class DataBeanXX {
                private HotBean hot;
                private HotBean kline;
                private HotBean water;
                private HotBean electric;

                public HotBean getHot() { return hot; }
                public HotBean getKline() { return kline; }
                public HotBean getWater() { return water; }
                public HotBean getElectric() { return electric; }

                /**
                 * A single current figure. actual_value is a string, so any arithmetic or charting
                 * needs a parse, which fails on empty or non-numeric text.
                 */
                public static class HotBean {
                    private String name;
                    private String actual_value;
                    private String unit;

                    public String getName() { return name; }
                    public String getActual_value() { return actual_value; }
                    public String getUnit() { return unit; }
                }
            }
        }

        /** 趋势折线图 */
        public static class Data3Bean {
            private String title;
            private DataBeanXXXXXX data;

            public String getTitle() { return title; }
            public DataBeanXXXXXX getData() { return data; }

            /**
             * Same four keys as Data2's DataBeanXX but declared in a different order, which does
             * not matter because Gson matches fields by name.
             */
            public static class DataBeanXXXXXX {
                private HotBeanX hot;
                private HotBeanX water;
                private HotBeanX electric;
                private HotBeanX kline;

                public HotBeanX getHot() { return hot; }
                public HotBeanX getWater() { return water; }
                public HotBeanX getElectric() { return electric; }
                public HotBeanX getKline() { return kline; }

                /**
                 * The series for one of the four keys: points in data keep reply order, each a
                 * date_md label with an actual_value string.
                 */
                public static class HotBeanX {
                    private List<DataBeanXXX> data;

                    public List<DataBeanXXX> getData() { return data; }

                    public static class DataBeanXXX {
                        private String date_md;
                        private String actual_value;

                        public String getDate_md() { return date_md; }
                        public String getActual_value() { return actual_value; }
                    }
                }
            }
        }

        /** 热力、蒸汽数据 */
        public static class Data4Bean {
            private String title;
            private DataBeanXXXXXXX data;

            public String getTitle() { return title; }
            public DataBeanXXXXXXX getData() { return data; }

            /**
             * Four amounts, consumption and purchased for heat and steam, all sharing the ItemBean
             * name and value pair.
             */
            public static class DataBeanXXXXXXX {
                private ItemBean heat_consumption;
                private ItemBean heat_purchased;
                private ItemBean steam_consumption;
                private ItemBean steam_purchased;

                public ItemBean getHeat_consumption() { return heat_consumption; }
                public ItemBean getHeat_purchased() { return heat_purchased; }
                public ItemBean getSteam_consumption() { return steam_consumption; }
                public ItemBean getSteam_purchased() { return steam_purchased; }

                /**
                 * This ItemBean is HomeData's own nested type, distinct from
                 * FormTargetData.ItemBean despite the same simple name.
                 */
                public static class ItemBean {
                    private String name;
                    private String value;

                    public String getName() { return name; }
                    public String getValue() { return value; }
                }
            }
        }
    }
}
