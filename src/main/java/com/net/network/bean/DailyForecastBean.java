/*
 * Plain holder for one forecast day: max and min temperature, weekday, date, day and night
 * weather, and cloud direction and speed, all strings. It has no BaseData parent, so it is never a
 * whole server reply by itself.
 */
package com.net.network.bean;

/** DailyForecastView 的一天：温度为整数文本 */
public class DailyForecastBean {
    private String temperature_max;
    private String temperature_min;
    private String weekday;
    private String cloud_direction;
    private String day_weather;
    private String date;
    private String night_weather;
    private String cloud_speed;

    public String getTemperature_max() { return temperature_max; }
    public String getTemperature_min() { return temperature_min; }
    public String getWeekday() { return weekday; }
    public String getCloud_direction() { return cloud_direction; }
    public String getDay_weather() { return day_weather; }
    public String getDate() { return date; }
    public String getNight_weather() { return night_weather; }
    public String getCloud_speed() { return cloud_speed; }
}
