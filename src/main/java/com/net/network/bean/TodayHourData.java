/*
 * 24-hour weather reply with two parallel lists: dateline gives the time labels and
 * weather24.series gives the tmp readings. Nothing links the two lists, so readers pair items by
 * index and must guard against lists of different lengths.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/weather/getWeather24 */
public class TodayHourData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<DatelineBean> dateline;
        private Weather24Bean weather24;

        public List<DatelineBean> getDateline() { return dateline; }
        public Weather24Bean getWeather24() { return weather24; }

        public static class DatelineBean {
            private String time;

            public String getTime() { return time; }
        }

        public static class Weather24Bean {
            private List<SeriesBean> series;

            public List<SeriesBean> getSeries() { return series; }

            public static class SeriesBean {
                private String tmp;

                public String getTmp() { return tmp; }
            }
        }
    }
}
