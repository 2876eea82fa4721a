/*
 * Seven-day weather reply nested as data.weather.series, with one SeriesBean per day in reply
 * order. Each day carries week and date labels, am and pm pairs (w_am with cw_am, w_pm with
 * cw_pm), max and min temperature, and wd and wind, all strings.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/weather/getWeather7Days */
public class WeekWeatherData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private WeatherBean weather;

        public WeatherBean getWeather() { return weather; }

        public static class WeatherBean {
            private List<SeriesBean> series;

            public List<SeriesBean> getSeries() { return series; }

            /**
             * The am and pm fields come in matching pairs, so one day can hold different morning
             * and afternoon weather. Nothing here checks that both halves are present.
             */
            public static class SeriesBean {
                private String week;
                private String date;
                private String w_am;
                private String cw_am;
                private String tmp_max;
                private String cw_pm;
                private String tmp_min;
                private String w_pm;
                private String wd;
                private String wind;

                public String getWeek() { return week; }
                public String getDate() { return date; }
                public String getW_am() { return w_am; }
                public String getCw_am() { return cw_am; }
                public String getTmp_max() { return tmp_max; }
                public String getCw_pm() { return cw_pm; }
                public String getTmp_min() { return tmp_min; }
                public String getW_pm() { return w_pm; }
                public String getWd() { return wd; }
                public String getWind() { return wind; }
            }
        }
    }
}
