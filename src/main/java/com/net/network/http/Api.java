/*
 * Holds the request paths used by the HTTP layer. Each ACTION_ string is BaseUrl plus an endpoint
 * path, grouped by feature: login and user, weather and cities, map, company data, messages,
 * reports and energy consumption.
 */
package com.net.network.http;

/**
 * @Description: 网络请求路径配置
 */
public class Api {

    public static String Url = "";
    public static String Version = "/v1";
    /**
     * Computed once when the class loads; reassigning Url or Version afterwards changes neither
     * BaseUrl nor any ACTION_ value already built from it.
     */
    public static String BaseUrl = Url + Version;
    /**
     * Version contributes /v1, so this value ends in /v1/public/login. OkHttpManager.resetUrl adds
     * https and the stored server address when the string does not start with http.
     */
    public static String ACTION_LOGIN = BaseUrl+"/public/login"; //登陆
    public static String ACTION_USERINFO = BaseUrl+"/user/info"; //获取用户信息
    public static String ACTION_LOGOUT = BaseUrl+"/user/logout"; //退出登陆
    public static String ACTION_BANNER = BaseUrl+"/announce/getlist"; //首页banner
    public static String ACTION_HOME = BaseUrl+"/home/getdata"; //首页数据

    public static String ACTION_HOME_WEATHER = BaseUrl+"/weather/getWeatherByCity"; //天气
    public static String ACTION_TODAY_HOUR = BaseUrl+"/weather/getWeather24"; //今天24小时天气
    public static String ACTION_WEEK_WEATHER = BaseUrl+"/weather/getWeather7Days"; //近一周天气
    /**
     * Lists the cities the user has added; the delete and add endpoints below edit that same list,
     * and ACTION_CITY_LIST supplies the full choice of cities.
     */
    public static String ACTION_SELECT_CITY_LIST = BaseUrl+"/user/getWeatherCity"; //点击左上角图标  -- 添加的城市列表
    public static String ACTION_DELETE_CITY_LIST = BaseUrl+"/user/delMyWeatherCity"; //编辑用户添加的城市列表。
    public static String ACTION_CITY_LIST = BaseUrl+"/weather/getCityAreaList"; //所有城市列表
    public static String ACTION_ADD_CITY = BaseUrl+"/user/addMyWeatherCity"; //正式添加城市

    public static String ACTION_NEAR_MAP = BaseUrl+"/map/search"; //获取周边地图信息

    public static String ACTION_ALL_COMPANY = BaseUrl+"/data/getDataHeader"; // 获取集团列表(所有单位)
    public static String ACTION_DATA_LIST = BaseUrl+"/data/getDataList"; // 获取集团下的数据列表
    /**
     * The field set fetched here is saved back through ACTION_SAVE_DATA.
     */
    public static String ACTION_DATA_SET = BaseUrl+"/data/getDataFieldList"; // 获取自定义数据集合(指标提醒)
    public static String ACTION_SAVE_DATA = BaseUrl+"/data/setMyDataField"; // 保存自定义数据集合(指标提醒)
    public static String ACTION_HOT_DETAIL = BaseUrl+"/data/getDataDetail"; // 获取数据详情 （点击热力指标）
    public static String ACTION_DATA_TREND = BaseUrl+"/data/getDataFieldDetail"; // 获取数据走势图 （点击条目  -- 走势图）

    public static String ACTION_MESSAGE_LIST = BaseUrl+"/user/msg"; // 获取消息列表

    public static String ACTION_FORM = BaseUrl+"/report/getMechanism"; // 获取所有的机构
    public static String ACTION_FORM_CAL = BaseUrl+"/report/getTarget"; // 根据单位id查询报表单位
    public static String ACTION_FROM_DETAILS = BaseUrl+"/report/getlist"; // 获取报表详情


    /**
     * This group narrows step by step: branch totals and history, then a branch's buildings, then
     * a building's energy stations, then one station's heat-source load over time.
     */
    public static String ACTION_ENERGY = BaseUrl+"/consumption/total"; // 能效分支机构的列表
    public static String ACTION_BRANCH_HISTORY = BaseUrl+"/consumption/branchCompanyHistory"; // 所有分支机构的综合能耗历史数据
    public static String ACTION_BUILD = BaseUrl+"/consumption/building"; // 某个分支机构下的所有建筑
    public static String ACTION_BRANCH_LIST = BaseUrl+"/consumption/station"; // 某个分支机构下某个建筑的所有能源站
    public static String ACTION_HEAT = BaseUrl+"/consumption/stationHistory"; // 某个能源站对应的监控热源设备在一段时间内的负荷列表

}
