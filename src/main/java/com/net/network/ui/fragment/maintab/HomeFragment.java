/*
 * Home tab screen that locates the device with the AMap client, turns the city into a weather
 * request, and separately posts requests for a scrolling text banner and the main dashboard data.
 * Location callbacks, permission answers and the city picker all write into locationCity and the
 * weather views. The dashboard response fills a card banner, four spanned text lines, a column
 * chart and a four-series line chart. A LoadAndRetryManager wraps the page: the dashboard request
 * drives its loading, content and retry states, and retry reloads both requests.
 */
package com.net.network.ui.fragment.maintab;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.BannerData;
import com.net.network.bean.HomeData;
import com.net.network.bean.HomeWeatherData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.activity.CommWebActivity;
import com.net.network.ui.activity.data.DataDetailsActivity;
import com.net.network.ui.activity.data.DataTrendActivity;
import com.net.network.ui.activity.home.MessageActivity;
import com.net.network.ui.activity.home.NearCompanyActivity;
import com.net.network.ui.activity.home.SelectCityActivity;
import com.net.network.ui.activity.home.WeatherDetailsActivity;
import com.net.network.ui.base.BaseFragment;
import com.net.network.utils.CommonUtils;
import com.net.network.utils.UserUtils;
import com.net.network.utils.ViewUtils;
import com.net.network.widget.BannerTextView;
import com.net.network.widget.CustomIndicatorView;
import com.net.network.widget.hellocharts.gesture.ContainerScrollType;
import com.net.network.widget.hellocharts.model.Axis;
import com.net.network.widget.hellocharts.model.AxisValue;
import com.net.network.widget.hellocharts.model.Column;
import com.net.network.widget.hellocharts.model.ColumnChartData;
import com.net.network.widget.hellocharts.model.Line;
import com.net.network.widget.hellocharts.model.LineChartData;
import com.net.network.widget.hellocharts.model.PointValue;
import com.net.network.widget.hellocharts.model.SubcolumnValue;
import com.net.network.widget.hellocharts.model.ValueShape;
import com.net.network.widget.hellocharts.model.Viewport;
import com.net.network.widget.hellocharts.view.ColumnChartView;
import com.net.network.widget.hellocharts.view.LineChartView;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, BannerTextView.OnItemClickListener {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.img_cur_weather)
    ImageView imgCurWeather;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_message)
    ImageView imgMessage;

    @BindView(R.id.banner)
    BannerTextView bannerTextView;

    @BindView(R.id.banner_top)
    ConvenientBanner banner;

    @BindView(R.id.frame_banner)
    FrameLayout frameBanner;

    @BindView(R.id.tv_title1)
    TextView tvTitle1;

    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    @BindView(R.id.tv_heat_consumption)
    TextView tvHeatConsumption;

    @BindView(R.id.tv_heat_purchased)
    TextView tvHeatPurchased;

    @BindView(R.id.tv_steam_consumption)
    TextView tvSteamConsumption;

    @BindView(R.id.tv_steam_purchased)
    TextView tvSteamPurchased;

    @BindView(R.id.tv_title3)
    TextView tvTitle3;

    @BindView(R.id.chart)
    ColumnChartView columnChartView;

    @BindView(R.id.tv_title4)
    TextView tvTitle4;

    @BindView(R.id.lineView)
    LineChartView lineChartView;

    @BindView(R.id.linear_weather)
    LinearLayout linearWeather;
    @BindView(R.id.tv_next_temp_range)
    TextView tvNextTempRange;
    @BindView(R.id.tv_next_weather)
    TextView tvNextWeather;
    @BindView(R.id.tv_next_weather_icon)
    ImageView tvNextWeatherIcon;
    @BindView(R.id.tv_last_temp_range)
    TextView tvLastTempRange;
    @BindView(R.id.tv_last_weather)
    TextView tvLastWeather;
    @BindView(R.id.tv_last_weather_icon)
    ImageView tvLastWeatherIcon;
    @BindView(R.id.tv_next_day)
    TextView tvNextDay;
    @BindView(R.id.tv_last_day)
    TextView tvLastDay;
    @BindView(R.id.ic_preference)
    CustomIndicatorView ic_preference;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /** 定位失败或未授权时的提示 */
    @BindView(R.id.linear_set_location)
    LinearLayout linearSetLocation;
    @BindView(R.id.tv_location_notify)
    TextView tvLocationNotify;
    @BindView(R.id.tv_set_location)
    TextView tvSetLocation;

    /**
     * City taken from the first successful fix, with one trailing 市 removed. It stays empty until
     * then, and once it is non-empty later fixes neither replace it nor reload weather. It is also
     * passed to the city picker and to the weather details screen as the located city.
     */
    private String locationCity = "";
    /**
     * Wraps the page content. Only the dashboard request switches it between loading, content and
     * retry, and its retry view is wired in setRetryListener.
     */
    private LoadAndRetryManager loadService;
    private List<List<String>> tableRows = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        Logger.d("initViewsAndEvents");
        // The callback hands over the retry view so its button can be wired to reload the page.
        loadService = LoadAndRetryManager.create(this, new OnRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                setRetryListener(retryView);
            }
        });

        // The weather block and the location prompt both start hidden behind the progress bar; the
        // location callback or the permission result decides which one appears.
        ViewUtils.hideAll(new View[]{linearWeather, linearSetLocation});
        ViewUtils.show(progressBar);
        // The prompt starts with the permission text and the settings label, which is the label
        // onClick compares against to open app settings instead of locating again.
        tvLocationNotify.setText(getString(R.string.location_notify));
        tvSetLocation.setText("去设置");

        // Location setup runs before the network loads, so with permission already granted, or
        // below Android 6.0, the fix is requested right away.
        initLocation();

        // The line chart scrolls horizontally inside a vertical ScrollView, so the two gestures
        // have to be separated.
        CommonUtils.resolveScrollConflict(lineChartView, scrollView);

        // Banner and dashboard load independently; only the dashboard outcome changes the load
        // manager's state.
        loadBanner();

        loadHomeData();
    }

    /**
     * Retry reloads both the banner and the dashboard, since the retry state replaces the whole
     * page.
     */
    private void setRetryListener(View retryView) {
        retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBanner();
                loadHomeData();
            }
        });
    }

    /**
     * 获取天气信息
     *
     * @param city 城市名
     */
    private void loadWeather(String city) {
        // The only parameter is the city name, either the located one or one returned by the city
        // picker.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("city", city);
        // onError and onStart are empty, so a failed weather request leaves the previous weather
        // on screen and shows no loading state.
        OkHttpManager.post(Api.ACTION_HOME_WEATHER, map, this, UserUtils.getToken(getActivity()), new CommCallback<HomeWeatherData>(getActivity()) {
            @Override
            public void onError(Response<HomeWeatherData> response) {

            }

            @Override
            public void onStart(Request<HomeWeatherData, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<HomeWeatherData> response) {
                super.onSuccess(response);
                HomeWeatherData vModel = response.body();
                if (response == null || vModel == null) return;

                // Only code 0 is treated as data; any other code leaves the weather views
                // unchanged.
                if (vModel.getCode() == 0) {
                    HomeWeatherData.DataBean.ResultBean result = vModel.getData().getResult();
                    tvTemp.setText(result.getSk().getTemp());

                    // The icon is looked up by resource name: the weather id's fa value appended
                    // to "weather_", so an fa of "01" resolves to a drawable named weather_01.
                    imgCurWeather.setImageResource(CommonUtils.getDrawableId(getActivity(), "weather_" + result.getToday().getWeather_id().getFa()));
                    tvWeather.setText(String.format("%s  %s %s", result.getToday().getWeather(),
                            result.getSk().getWind_direction(), result.getSk().getWind_strength()));

                    // Future entries 0 and 1 fill the next two days, the second only when given.
                    if (result.getFuture() != null && result.getFuture().size() > 0) {
                        // The range separator is swapped, so "20℃~28℃" is shown as "20℃/28℃".
                        tvNextTempRange.setText(result.getFuture().get(0).getTemperature().replace("~", "/"));
                        tvNextWeather.setText(result.getFuture().get(0).getWeather());
                        tvNextWeatherIcon.setImageResource(CommonUtils.getDrawableId(getActivity(), "weather_" + result.getFuture().get(0).getWeather_id().getFa()));

                        if (result.getFuture().size() > 1) {
                            tvLastTempRange.setText(result.getFuture().get(1).getTemperature().replace("~", "/"));
                            tvLastWeather.setText(result.getFuture().get(1).getWeather());
                            tvLastWeatherIcon.setImageResource(CommonUtils.getDrawableId(getActivity(), "weather_" + result.getFuture().get(1).getWeather_id().getFa()));
                        }
                    }
                }
            }
        });
    }

    /**
     * Set true again on every resume and cleared after each successful fix. Together with an empty
     * locationCity, it gates the one-time city and weather load.
     */
    private boolean firstLocate = true;
    /**
     * Set whenever startLocation is called from the permission paths, and cleared on denial, on a
     * revoked permission and in onDestroy.
     */
    private boolean locationStarted = false;
    /**
     * Receives each location result from the AMap client, whether it succeeded or failed.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Any callback, success or failure, ends the initial progress state.
            ViewUtils.hide(progressBar);
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //可在其中解析amapLocation获取相应内容。
                if (firstLocate && TextUtils.isEmpty(locationCity)) {
                    // A name ending in 市 loses that last character, so "X市" is shown and sent to
                    // the weather request as "X".
                    locationCity = aMapLocation.getCity();
                    if (locationCity.endsWith("市")) {
                        locationCity = locationCity.substring(0, locationCity.length() - 1);
                    }

                    tvLocation.setText(locationCity);

                    loadWeather(locationCity);
                }

                // Every successful fix shows the weather block, even later fixes that skip the
                // weather reload.
                ViewUtils.show(linearWeather);
                ViewUtils.hide(linearSetLocation);

                firstLocate = false;

                Logger.d("loc");
            } else {
                // The refresh label set here makes a tap on tv_set_location start location again
                // instead of opening settings.
                ViewUtils.show(linearSetLocation);
                ViewUtils.hide(linearWeather);
                tvLocationNotify.setText("定位失败，请重新定位");
                tvSetLocation.setText("刷新定位");
            }
        }
    };
    /**
     * Created in initLocation during initViews and released in onDestroy. onResume, onPause and
     * the click handler use it directly, so it must exist before they run.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * Configures a battery-saving, once-only location request. The option and listener are set
     * before the permission check because that check may start location at once.
     */
    private void initLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //单次定位
        locationOption.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);

        // 检查权限
        checkPermissionAndLocate();
    }

    /**
     * Below Android 6.0, permissions are granted at install, so location starts directly. On 6.0
     * and up it starts only if fine location is granted; otherwise the fragment asks for it and
     * onRequestPermissionsResult continues.
     */
    private void checkPermissionAndLocate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager pkgManager = getActivity().getPackageManager();

            // Checked through PackageManager against the app's own package name, so the result is
            // this app's granted state.
            boolean hasLocationPermission = pkgManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;

            // 有权限，直接定位
            if (hasLocationPermission) {
                locationClient.startLocation();
                locationStarted = true;
            } else if (!hasLocationPermission) {
                // 没有权限，申请权限。
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        } else {
            locationClient.startLocation();
            locationStarted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; the only request made here uses code 0, and the first
        // grant result decides. An empty result array counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locationClient.startLocation();
            locationStarted = true;
        } else {
            // A denial shows the prompt with the settings label, so a tap opens the app settings
            // page. If the user grants the permission there, onResume sees the grant and starts
            // location.
            locationStarted = false;
            ViewUtils.show(linearSetLocation);
            ViewUtils.hideAll(new View[]{linearWeather, progressBar});
            tvLocationNotify.setText(getString(R.string.location_notify));
            tvSetLocation.setText("去设置");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-arms the first-fix flag; weather still reloads only while locationCity is empty.
        firstLocate = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PackageManager pkgManager = getActivity().getPackageManager();

            boolean hasLocationPermission = pkgManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;

            // The permission may have been revoked or granted in settings while the fragment was
            // paused, so it is checked again on every resume.
            if (!hasLocationPermission) {
                locationStarted = false;
                locationClient.stopLocation();
            } else {
                locationClient.startLocation();
                locationStarted = true;
            }
        } else {
            locationClient.startLocation();
            locationStarted = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so location requests run only while the fragment is resumed.
        locationClient.stopLocation();
    }

    @OnClick({R.id.img_message, R.id.tv_location, R.id.linear_today_weather, R.id.rl_tomorrow_weather, R.id.rl_last_weather, R.id.map, R.id.tv_set_location})
    public void onClick(View view) {
        // One Intent is reused by the branches that need extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.tv_location:
                intent.setClass(getActivity(), SelectCityActivity.class);
                intent.putExtra("city", locationCity);
                // Request code 100 is matched in onActivityResult to read the chosen city.
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_tomorrow_weather:
            case R.id.rl_last_weather:
            case R.id.linear_today_weather:
                // Weather details need a city. Before any fix or selection the label is empty and
                // the tap is ignored.
                if (TextUtils.isEmpty(tvLocation.getText().toString())) return;

                intent.setClass(getActivity(), WeatherDetailsActivity.class);
                // city is the displayed city, which may have been picked by hand; loc is the
                // located city, which picking does not change.
                intent.putExtra("city", tvLocation.getText().toString());
                intent.putExtra("loc", locationCity);
                startActivity(intent);

                break;
            case R.id.map:
                startActivity(new Intent(getActivity(), NearCompanyActivity.class));
                break;
            case R.id.tv_set_location:
                // The label shows which prompt state is on screen. The label set for a missing
                // permission opens app settings; the one set after a failed fix shows progress and
                // requests a new fix.
                if (tvSetLocation.getText().toString().equals("去设置")) {
                    CommonUtils.openAppSettings(getActivity());
                } else {
                    ViewUtils.show(progressBar);
                    ViewUtils.hideAll(new View[]{linearSetLocation, linearWeather});
                    locationClient.startLocation();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick changes nothing.
        if (resultCode == Activity.RESULT_CANCELED) return;
        // Only the city picker result, code 100, is handled; other request codes do nothing.
        switch (requestCode) {
            // 城市选择
            case 100:
                // The picked city only changes the label and the weather; locationCity keeps the
                // located value.
                String city = data.getStringExtra("city");
                if (!tvLocation.getText().toString().equals(city)) {// 判断城市是否更改
                    tvLocation.setText(city);

                    loadWeather(city);
                }
                break;
        }
    }

    /**
     * 显示折线图
     */
    private void showTrendChart(HomeData.DataBeanXXXXXXXX.Data3Bean data) {
        // Builds four smoothed lines over the same x positions: hot, water, electric and kline in
        // that order, each colored by the matching lineColor entry.
        tvTitle4.setText(data.getTitle());
        //折线的颜色
        int[] lineColor = new int[]{
                getResources().getColor(R.color.color_ff7828)
                , getResources().getColor(R.color.color_69a9fd)
                , getResources().getColor(R.color.color_ffdf50)
                , getResources().getColor(R.color.color_ff423d)};

        // 线条数量
        int lineCount = lineColor.length;
        // 点的个数
        List<HomeData.DataBeanXXXXXXXX.Data3Bean.DataBeanXXXXXX.HotBeanX.DataBeanXXX> dataList = data.getData().getHot().getData();
        // The point count comes from the hot series, and the other three series are read at the
        // same indices, so each must have at least as many entries. The x labels also come from
        // the hot series.
        int pointCount = dataList.size();

        //存放折线的集合
        List<Line> lines = new ArrayList<Line>();

        List<AxisValue> xAxisValues = new ArrayList<>();
        // maxY starts at 0 and is compared with the raw values, so negative readings never lower
        // it; it sets the top of the chart.
        float maxY = 0;
        for (int i = 0; i < lineCount; i++) {
            List<PointValue> points = new ArrayList<PointValue>();
            // Case i picks the series drawn in lineColor[i]: 0 hot, 1 water, 2 electric, 3 kline.
            switch (i) {
                case 0:
                    for (int j = 0; j < pointCount; j++) {
                        // Negative readings are drawn at 0, so "-3.5" plots as 0 and "12" plots as
                        // 12. Values are parsed as floats, so a non-numeric string throws
                        // NumberFormatException.
                        float perData = Float.parseFloat(data.getData().getHot().getData().get(j).getActual_value()) < 0
                                ? 0 : Float.parseFloat(data.getData().getHot().getData().get(j).getActual_value());
                        PointValue value = (new PointValue(j, perData))
                                .setLabelColor(lineColor[i])
                                .setLabelTextSize(CommonUtils.dp2px(getActivity(), 15));
                        points.add(value);

                        maxY = Math.max(maxY, Float.parseFloat(data.getData().getHot().getData().get(j).getActual_value()));
                    }
                    break;
                case 1:
                    for (int j = 0; j < pointCount; j++) {
                        float perData = Float.parseFloat(data.getData().getWater().getData().get(j).getActual_value()) < 0
                                ? 0 : Float.parseFloat(data.getData().getWater().getData().get(j).getActual_value());
                        PointValue value = (new PointValue(j, perData))
                                .setLabelColor(lineColor[i])
                                .setLabelTextSize(CommonUtils.dp2px(getActivity(), 15));
                        points.add(value);

                        maxY = Math.max(maxY, Float.parseFloat(data.getData().getWater().getData().get(j).getActual_value()));
                    }
                    break;
                case 2:
                    for (int j = 0; j < pointCount; j++) {
                        float perData = Float.parseFloat(data.getData().getElectric().getData().get(j).getActual_value()) < 0
                                ? 0 : Float.parseFloat(data.getData().getElectric().getData().get(j).getActual_value());
                        PointValue value = (new PointValue(j, perData))
                                .setLabelColor(lineColor[i])
                                .setLabelTextSize(CommonUtils.dp2px(getActivity(), 15));
                        points.add(value);

                        maxY = Math.max(maxY, Float.parseFloat(data.getData().getElectric().getData().get(j).getActual_value()));
                    }
                    break;
                case 3:
                    for (int j = 0; j < pointCount; j++) {
                        float perData = Float.parseFloat(data.getData().getKline().getData().get(j).getActual_value()) < 0
                                ? 0 : Float.parseFloat(data.getData().getKline().getData().get(j).getActual_value());
                        PointValue value = (new PointValue(j, perData))
                                .setLabelColor(lineColor[i])
                                .setLabelTextSize(CommonUtils.dp2px(getActivity(), 15));
                        points.add(value);

                        maxY = Math.max(maxY, Float.parseFloat(data.getData().getKline().getData().get(j).getActual_value()));
                    }
                }

            //将一条线的点链接起来并设置好颜色，形状
            Line line = new Line(points);
            // Points are drawn as small circles joined by cubic curves, with a thin stroke and no
            // fill.
            line.setColor(lineColor[i]);
            line.setShape(ValueShape.CIRCLE);
            line.setPointRadius(3);
            line.setStrokeWidth(1);
            line.setSquare(false);
            line.setFilled(false);
            line.setHasLabels(false);

            // Point labels stay hidden until a point is selected; value selection is enabled on
            // the view below.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setCubic(true);


            lines.add(line);
        }

        LineChartData lineChartData = new LineChartData(lines);

        for (int i = 0; i < pointCount; i++) {
            // X labels use the hot series date strings at positions 0 to pointCount - 1.
            xAxisValues.add(new AxisValue(i).setLabel(dataList.get(i).getDate_md()));
        }

        //横坐标轴
        Axis xAxis = new Axis(xAxisValues)
                .setMaxLabelChars(5);
        xAxis.setTextColor(getResources().getColor(R.color.color_969696))
                .setTextSize(10)
                .setLineColor(getResources().getColor(R.color.color_e6e6e6))
                .setHasTiltedLabels(true);

        //设置到x轴上
        lineChartData.setAxisXBottom(xAxis);


        //纵坐标轴
        Axis yAxis = new Axis()
                .setHasLines(true)
                .setHasSeparationLine(false)
                .setMaxLabelChars(3);
        yAxis.setTextColor(getResources().getColor(R.color.color_969696));
        yAxis.setTextSize(10);
        lineChartData.setAxisYLeft(yAxis);

        lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);
        //禁止缩放，允许横向滑动
        lineChartView.setZoomEnabled(false);
        // Zoom is off and horizontal scroll is on; container scrolling lets the enclosing
        // ScrollView keep vertical drags.
        lineChartView.setScrollEnabled(true);
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);// 嵌套滑动
        lineChartView.setValueSelectionEnabled(true);

        lineChartView.setLineChartData(lineChartData);
        // Automatic viewport calculation is turned off so the manual viewports set below stay in
        // place after the data is assigned.
        lineChartView.setViewportCalculationEnabled(false);
        // Set the maximum viewport to maximum visible distance of chart;
        Viewport maxViewport = new Viewport(lineChartView.getMaximumViewport());// 获取最大的ViewPort的副本，以修改它
        // The top adds 20% headroom, so a maximum of 100 gives a top of 120. The right edge sits
        // half a step past the last point, so 10 points span 0 to 9.5.
        maxViewport.bottom = 0;
        maxViewport.top = maxY + maxY / 5;
        maxViewport.left = 0;
        maxViewport.right = pointCount - 1 + 0.5f;

        lineChartView.setMaximumViewport(maxViewport);
        // Set the current viewport
        maxViewport.left = 0;
        // The same Viewport object is narrowed to end at x = 6 at most, so with 10 points,
        // positions 0 to 6 show first and the rest are reached by scrolling.
        maxViewport.right = Math.min(6, maxViewport.right);

        lineChartView.setCurrentViewport(maxViewport);
    }

    /**
     * 展示柱状图
     */
    private void showColumnChart(HomeData.DataBeanXXXXXXXX.Data2Bean data2Bean) {
        // Draws one column per series in the order hot, kline, water, electric. Each has one
        // labelled subcolumn, and each series keeps the same color it has in the line chart.
        tvTitle3.setText(data2Bean.getTitle());

        List<String> labels = new ArrayList<>();
        labels.add(data2Bean.getData().getHot().getName());
        labels.add(data2Bean.getData().getKline().getName());
        labels.add(data2Bean.getData().getWater().getName());
        labels.add(data2Bean.getData().getElectric().getName());

        int[] columnColor = new int[]{
                getResources().getColor(R.color.color_ff7828)
                , getResources().getColor(R.color.color_ff423d)
                , getResources().getColor(R.color.color_69a9fd)
                , getResources().getColor(R.color.color_ffdf50)
        };

        // 柱子数量
        int columnCount = columnColor.length;


        //存放柱子的集合
        List<Column> columns = new ArrayList<Column>();

        List<AxisValue> xAxisValues = new ArrayList<>();

        List<SubcolumnValue> values1 = new ArrayList<SubcolumnValue>();
        // The height is the parsed float, while the label joins the raw value text and the unit as
        // received, so "35.2" and "t" give "35.2t".
        values1.add(new SubcolumnValue(Float.parseFloat(data2Bean.getData().getHot().getActual_value()), columnColor[0])
                .setLabel(data2Bean.getData().getHot().getActual_value() + data2Bean.getData().getHot().getUnit())
                .setLabelColor(getResources().getColor(R.color.color_969696))
                .setLabelTextSize(CommonUtils.dp2px(getActivity(), 12)));
        Column hotColumn = new Column(values1);
        hotColumn.setHasLabels(true);
        columns.add(hotColumn);

        xAxisValues.add(new AxisValue(0).setLabel(labels.get(0)));

        List<SubcolumnValue> values2 = new ArrayList<SubcolumnValue>();
        values2.add(new SubcolumnValue(Float.parseFloat(data2Bean.getData().getKline().getActual_value()), columnColor[1])
                .setLabel(data2Bean.getData().getKline().getActual_value() + data2Bean.getData().getKline().getUnit())
                .setLabelColor(getResources().getColor(R.color.color_969696))
                .setLabelTextSize(CommonUtils.dp2px(getActivity(), 12)));

        Column klineColumn = new Column(values2);
        klineColumn.setHasLabels(true);
        columns.add(klineColumn);

        xAxisValues.add(new AxisValue(1).setLabel(labels.get(1)));

        List<SubcolumnValue> values3 = new ArrayList<>();

        values3.add(new SubcolumnValue(Float.parseFloat(data2Bean.getData().getWater().getActual_value()), columnColor[2])
                .setLabel(data2Bean.getData().getWater().getActual_value() + data2Bean.getData().getWater().getUnit())
                .setLabelColor(getResources().getColor(R.color.color_969696))
                .setLabelTextSize(CommonUtils.dp2px(getActivity(), 12)));

        Column waterColumn = new Column(values3);
        waterColumn.setHasLabels(true);
        columns.add(waterColumn);

        xAxisValues.add(new AxisValue(2).setLabel(labels.get(2)));

        List<SubcolumnValue> values4 = new ArrayList<>();

        values4.add(new SubcolumnValue(Float.parseFloat(data2Bean.getData().getElectric().getActual_value()), columnColor[3])
                .setLabel(data2Bean.getData().getElectric().getActual_value() + data2Bean.getData().getElectric().getUnit())
                .setLabelColor(getResources().getColor(R.color.color_969696))
                .setLabelTextSize(CommonUtils.dp2px(getActivity(), 12)));

        Column electricColumn = new Column(values4);
        electricColumn.setHasLabels(true);
        columns.add(electricColumn);

        xAxisValues.add(new AxisValue(3).setLabel(labels.get(3)));

        ColumnChartData columnChartData = new ColumnChartData(columns);

        //横坐标轴
        Axis xAxis = new Axis(xAxisValues);
        xAxis.setTextColor(getResources().getColor(R.color.color_323232));
        xAxis.setTextSize(13);
        xAxis.setHasLines(false);
        xAxis.setHasSeparationLine(false);
        columnChartData.setAxisXBottom(xAxis);

        // A fill ratio of 0.5 makes each column half the width of its slot.
        columnChartData.setFillRatio(0.5f);

        // With interaction off, the chart neither zooms nor scrolls, so the viewport set below is
        // all that is ever shown.
        columnChartView.setInteractive(false);/*禁止交互，即缩放和滑动*/
        columnChartView.setColumnChartData(columnChartData);

        // Turned off so the fixed viewport below is kept after the data is assigned.
        columnChartView.setViewportCalculationEnabled(false);
        // Set the maximum viewport to maximum visible distance of chart;
        Viewport maxViewport = new Viewport(columnChartView.getMaximumViewport());// 获取最大的ViewPort的副本，以修改它
        // The top is the largest of the four values plus a fifth, so values 50, 80, 20 and 10 give
        // a top of 96. Left -0.5 and right 3.5 center the four columns at x 0 to 3 with half a
        // slot of margin.
        float maxY = Math.max(Math.max(Float.parseFloat(data2Bean.getData().getHot().getActual_value()),
                Float.parseFloat(data2Bean.getData().getKline().getActual_value()))
                , Math.max(Float.parseFloat(data2Bean.getData().getWater().getActual_value()),
                        Float.parseFloat(data2Bean.getData().getElectric().getActual_value())));
        maxViewport.top = maxY + maxY / 5;
        maxViewport.bottom = 0;
        maxViewport.left = -0.5f;
        maxViewport.right = columnCount - 1 + .5f;

        columnChartView.setMaximumViewport(maxViewport);

        columnChartView.setCurrentViewport(maxViewport);
    }

    /**
     * 广告栏
     */
    private void showBanner(List<HomeData.DataBeanXXXXXXXX.Data1Bean.DataBeanX> data) {
        // A null or empty list leaves the banner as it was; loadHomeData hides the frame in that
        // case.
        if (data == null || data.size() <= 0) return;
        banner.setPages(new CBViewHolderCreator() {
                    @Override
                    public BannerHolder createHolder() {
                        return new BannerHolder();
                    }
                }
                , data)
                .setOnPageChangeListener(HomeFragment.this);

        // A single page does not loop, and its indicator is hidden with INVISIBLE, which keeps its
        // space in the layout.
        if (data.size() == 1) {
            // 只有一张图片不循环
            banner.setCanLoop(false);
            ic_preference.setVisibility(View.INVISIBLE);
        } else {
            ic_preference.setVisibility(View.VISIBLE);
        }
        // The indicator gets one dot per page and starts on the first; onPageSelected moves it as
        // pages change.
        ic_preference.setIndicatorNum(data.size());
        ic_preference.setIndicatorSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (ic_preference != null) {
            // Keeps the indicator dot in step with the visible banner page.
            ic_preference.setIndicatorSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 广告栏
     */
    public class BannerHolder implements Holder<HomeData.DataBeanXXXXXXXX.Data1Bean.DataBeanX> {
        /**
         * Views are looked up once in createView and reused by UpdateUI for each page bound to
         * this holder.
         */
        private TextView companyText;
        private LinearLayout rootLayout;
        /**
         * Six fixed text slots; data entries after the sixth are not shown.
         */
        private TextView itemViews[] = new TextView[6];

        @Override
        public View createView(Context context) {
            View view = View.inflate(getContext(), R.layout.item_main_banner, null);
            companyText = view.findViewById(R.id.tv_branch_company);
            rootLayout = view.findViewById(R.id.linear_root);
            itemViews[0] = view.findViewById(R.id.tv_one);
            itemViews[1] = view.findViewById(R.id.tv_two);
            itemViews[2] = view.findViewById(R.id.tv_three);
            itemViews[3] = view.findViewById(R.id.tv_four);
            itemViews[4] = view.findViewById(R.id.tv_five);
            itemViews[5] = view.findViewById(R.id.tv_six);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, final HomeData.DataBeanXXXXXXXX.Data1Bean.DataBeanX item) {
            // The page title is the item name; the six slots below show its individual readings.
            companyText.setText(item.getName());
            if (item.getData() != null && item.getData().size() > 0) {
                for (int i = 0; i < item.getData().size(); i++) {
                    // Only indices 0 to 5 fill a slot, so an item with 8 entries shows its first
                    // 6.
                    if (i < 6) {
                        itemViews[i].setText(item.getData().get(i).getName() + "：" + item.getData().get(i).getValue() + item.getData().get(i).getUnit());

                        // A final copy of the loop index for the listener. Each slot opens the
                        // trend screen for its own field_id together with the item's heat_id.
                        final int finalI = i;
                        itemViews[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), DataTrendActivity.class);
                                intent.putExtra("field_id", item.getData().get(finalI).getField_id());
                                intent.putExtra("heat_id", item.getHeat_id());
                                startActivity(intent);
                            }
                        });
                    }

                }
            }

            // Taps on the page outside the slots open the details screen for the whole item,
            // passing heat_id as mid.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), DataDetailsActivity.class);
                    intent.putExtra("title", item.getName());
                    intent.putExtra("mid", item.getHeat_id());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds the current text banner entries so onItemClick can map a tapped index to its URL. Each
     * successful loadBanner with entries refills it.
     */
    private List<BannerData.DataBean.ListsBean> bannerItems = new ArrayList<>();

    @Override
    public void onItemClick(View item, int index, String title, Object view) {
        // The tapped index is used directly into bannerItems, whose order matches the order the
        // titles were added.
        if (bannerItems != null && bannerItems.size() > 0) {
            CommWebActivity.start(getActivity(), "详情", bannerItems.get(index).getUrl());
        }
    }



    private void loadBanner() {
        // Skips the request when the banner view is not bound.
        if (this.bannerTextView == null) return;
        // No request parameters are sent; only the token is passed along.
        ArrayMap<String, String> map = new ArrayMap<>();
        OkHttpManager.post(Api.ACTION_BANNER, map, this, UserUtils.getToken(getActivity()), new CommCallback<BannerData>(getActivity()) {
            // Failures are ignored and do not touch the load manager, so the page can show content
            // without the text banner.
            @Override
            public void onError(Response<BannerData> response) {

            }

            @Override
            public void onStart(Request<BannerData, ? extends Request> request) {

            }

            @Override
            public void onSuccess(Response<BannerData> response) {
                super.onSuccess(response);
                BannerData vModel = response.body();
                if (response == null || vModel == null) return;

                if (vModel.getCode() == 0) {
                    final List<BannerData.DataBean.ListsBean> lists = vModel.getData().getLists();
                    if (lists != null && lists.size() > 0) {
                        // The list is replaced only when the response has entries, so an empty
                        // answer keeps the previous items.
                        bannerItems.clear();
                        bannerItems.addAll(lists);

                        // The banner is stopped before it is reconfigured, then titles are added
                        // in list order so index i in onItemClick matches lists.get(i). It scrolls
                        // vertically every 5000 ms.
                        bannerTextView.stop();
                        bannerTextView.setOrientationVertical(true);
                        bannerTextView.setIntervalTime(5000);
                        bannerTextView.setOnItemClick(HomeFragment.this);
                        for (int i = 0; i < lists.size(); i++) {
                            bannerTextView.addText(lists.get(i).getTitle());
                        }
                        bannerTextView.start();
                    }

                }
            }
        });
    }

    private void loadHomeData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        OkHttpManager.post(Api.ACTION_HOME, map, this, UserUtils.getToken(getActivity()), new CommCallback<HomeData>(getActivity()) {
            @Override
            public void onError(Response<HomeData> response) {
                // A failed dashboard request replaces the page with the retry view.
                loadService.showRetry();
            }

            @Override
            public void onStart(Request<HomeData, ? extends Request> request) {
                // The loading view covers the page until a success or error callback arrives.
                loadService.showLoading();
            }

            @Override
            public void onSuccess(Response<HomeData> response) {
                super.onSuccess(response);
                HomeData vModel = response.body();
                if (response == null || vModel == null) {
                    // No body counts as a failure and shows the retry view.
                    loadService.showRetry();
                    return;
                }
                // Content is shown before the code check; a non-zero code then switches to the
                // retry view.
                loadService.showContent();
                if (vModel.getCode() == 0) {
                    tvName.setText("当前用户：" + UserUtils.getUserName(getActivity()));
                    // The unread count arrives as a string. Zero picks the empty icon, any other
                    // number picks the filled one, and a non-numeric value throws.
                    imgMessage.setImageResource(Integer.parseInt(vModel.getData().getMsg_noread()) == 0
                            ? R.drawable.icon_empty_message : R.drawable.icon_message);

                    // 广告信息
                    tvTitle1.setText(vModel.getData().getData1().getTitle());
                    List<HomeData.DataBeanXXXXXXXX.Data1Bean.DataBeanX> data = vModel.getData().getData1().getData();
                    // Card banner pages turn every 5000 ms. With no pages, the banner stops and
                    // its frame is removed with GONE.
                    if (data != null && data.size() > 0) {
                        showBanner(data);
                        banner.startTurning(5000);
                    } else {
                        banner.stopTurning();
                        frameBanner.setVisibility(View.GONE);
                    }

                    // 热力、蒸汽数据
                    HomeData.DataBeanXXXXXXXX.Data4Bean data4Bean = vModel.getData().getData4();
                    tvTitle2.setText(data4Bean.getTitle());

                    // Each line is the name, a full-width colon, then the value. The span starts
                    // at name length + 1, just past the colon, and ends at the string's end, so
                    // only the value is styled: name "ABCD" and value "12" give "ABCD：12" and a
                    // span from 5 to 7.
                    String str1 = data4Bean.getData().getHeat_consumption().getName() + "："
                            + data4Bean.getData().getHeat_consumption().getValue();
                    tvHeatConsumption.setText(CommonUtils.buildSpan(data4Bean.getData().getHeat_consumption().getName().length() + 1, str1.length(),
                            0,
                            getResources().getColor(R.color.color_323232), false, true,
                            str1, getActivity()));

                    String str2 = data4Bean.getData().getHeat_purchased().getName() + "："
                            + data4Bean.getData().getHeat_purchased().getValue();
                    tvHeatPurchased.setText(CommonUtils.buildSpan(data4Bean.getData().getHeat_purchased().getName().length() + 1, str2.length(),
                            0,
                            getResources().getColor(R.color.color_323232), false, true,
                            str2, getActivity()));

                    String str3 = data4Bean.getData().getSteam_consumption().getName() + "："
                            + data4Bean.getData().getSteam_consumption().getValue();
                    tvSteamConsumption.setText(CommonUtils.buildSpan(data4Bean.getData().getSteam_consumption().getName().length() + 1, str3.length(),
                            0,
                            getResources().getColor(R.color.color_323232), false, true,
                            str3, getActivity()));

                    String str4 = data4Bean.getData().getSteam_purchased().getName() + "："
                            + data4Bean.getData().getSteam_purchased().getValue();
                    tvSteamPurchased.setText(CommonUtils.buildSpan(data4Bean.getData().getSteam_purchased().getName().length() + 1, str4.length(),
                            0,
                            getResources().getColor(R.color.color_323232), false, true,
                            str4, getActivity()));

                    // 柱状图
                    showColumnChart(vModel.getData().getData2());

                    // 折线图
                    if (vModel.getData().getData3().getData().getHot().getData() != null
                            && vModel.getData().getData3().getData().getHot().getData().size() > 0) {
                        // The line chart is drawn only when the hot series has points, since that
                        // series sets the point count and the x labels.
                        showTrendChart(vModel.getData().getData3());
                    }
                } else {
                    // A non-zero code switches from the content just shown to the retry view.
                    loadService.showRetry();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // 停止定位
        if (null != locationClient) {
            // The client is stopped, detached from the listener and destroyed, then both
            // references are nulled.
            locationClient.stopLocation();
            locationClient.setLocationListener(null);
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        if (null != bannerTextView) {
            // Stops the text banner's timer so it no longer scrolls after the fragment is
            // destroyed.
            bannerTextView.stop();
        }

        if (null != banner) {
            // Stops the card banner's page turning for the same reason.
            banner.stopTurning();
        }

        locationStarted = false;
        super.onDestroy();
        // Cancels any OkGo requests tagged with this fragment; each post here passes the fragment
        // to OkHttpManager alongside its callback.
        OkGo.getInstance().cancelTag(this);
    }
}
