/*
 * Weather reply for a city, nested as data.result with three parts. sk holds current conditions,
 * today holds the day's weather and living indices, and future is a list of later days. All values
 * are strings as sent.
 */
package com.net.network.bean;

import java.util.List;

/** /v1/weather/getWeatherByCity */
public class HomeWeatherData extends BaseData {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * result adds one more wrapper level, so every read goes through getData().getResult()
         * first.
         */
        private ResultBean result;

        public ResultBean getResult() { return result; }

        public static class ResultBean {
            private SkBean sk;
            private TodayBean today;
            private List<FutureBean> future;

            public SkBean getSk() { return sk; }
            public TodayBean getToday() { return today; }
            public List<FutureBean> getFuture() { return future; }

            /** 实况 */
            public static class SkBean {
                private String temp;
                private String wind_direction;
                private String wind_strength;

                public String getTemp() { return temp; }
                public String getWind_direction() { return wind_direction; }
                public String getWind_strength() { return wind_strength; }
            }

            /** 天气代码，图标名为 weather_ + fa */
            public static class WeatherIdBean {
                private String fa;

                public String getFa() { return fa; }
            }

            /**
             * The six *_index fields are free text; nothing here parses them.
             */
            public static class TodayBean {
                private String weather;
                private WeatherIdBean weather_id;
                private String dressing_index;
                private String comfort_index;
                private String wash_index;
                private String uv_index;
                private String travel_index;
                private String exercise_index;

                public String getWeather() { return weather; }
                public WeatherIdBean getWeather_id() { return weather_id; }
                public String getDressing_index() { return dressing_index; }
                public String getComfort_index() { return comfort_index; }
                public String getWash_index() { return wash_index; }
                public String getUv_index() { return uv_index; }
                public String getTravel_index() { return travel_index; }
                public String getExercise_index() { return exercise_index; }
            }

            /**
             * One later day: temperature is a single string, not split into high and low, beside
             * the weather text and weather_id.
             */
            public static class FutureBean {
                private String temperature;
                private String weather;
                private WeatherIdBean weather_id;

                public String getTemperature() { return temperature; }
                public String getWeather() { return weather; }
                public WeatherIdBean getWeather_id() { return weather_id; }
            }
        }
    }
}
