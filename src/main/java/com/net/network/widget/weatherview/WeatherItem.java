/*
 * A plain holder for one day's forecast, with every field stored as a string. WeatherItemView
 * shows the fields. WeatherView passes tmpMax and tmpMin to Float.parseFloat to place the
 * temperature lines, so these two must be numeric text. The codes cwAm and cwPm are appended to
 * "weather_" to look up the day and night icons.
 */
package com.net.network.widget.weatherview;

/**
 * 一天的天气：星期、日期、白天/夜间天气文字与代码、最高/最低温度、风向风力。
 */
public class WeatherItem {
    private String week;
    private String date;
    private String wAm;
    private String cwAm;
    private String tmpMax;
    private String cwPm;
    private String tmpMin;
    private String wPm;
    private String wd;
    private String wind;

    public String getWeek() { return week; }
    public void setWeek(String week) { this.week = week; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getWAm() { return wAm; }
    public void setWAm(String wAm) { this.wAm = wAm; }
    public String getCwAm() { return cwAm; }
    public void setCwAm(String cwAm) { this.cwAm = cwAm; }
    public String getTmpMax() { return tmpMax; }
    public void setTmpMax(String tmpMax) { this.tmpMax = tmpMax; }
    public String getCwPm() { return cwPm; }
    public void setCwPm(String cwPm) { this.cwPm = cwPm; }
    public String getTmpMin() { return tmpMin; }
    public void setTmpMin(String tmpMin) { this.tmpMin = tmpMin; }
    public String getWPm() { return wPm; }
    public void setWPm(String wPm) { this.wPm = wPm; }
    public String getWd() { return wd; }
    public void setWd(String wd) { this.wd = wd; }
    public String getWind() { return wind; }
    public void setWind(String wind) { this.wind = wind; }
}
