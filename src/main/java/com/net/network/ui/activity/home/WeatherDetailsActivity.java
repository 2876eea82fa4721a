/*
 * Shows weather details for one city, taken from the launching Intent. Three independent POST
 * requests fetch current conditions, 24 hourly temperatures and a multi-day forecast, and each
 * callback fills its own set of views. The city field is shared state: each request reads it when
 * sent, and picking a different city in SelectCityActivity replaces it and reruns all three
 * requests. Only the current-conditions request drives the loading/retry overlay held in
 * loadService, and its retry button reissues all three. onDestroy cancels OkGo requests tagged
 * with this activity.
 */
package com.net.network.ui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.HomeWeatherData;
import com.net.network.bean.TodayHourData;
import com.net.network.bean.WeekWeatherData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.CommonUtils;
import com.net.network.utils.StatusBarUtils;
import com.net.network.utils.UserUtils;
import com.net.network.widget.hellocharts.gesture.ContainerScrollType;
import com.net.network.widget.hellocharts.model.Axis;
import com.net.network.widget.hellocharts.model.AxisValue;
import com.net.network.widget.hellocharts.model.Line;
import com.net.network.widget.hellocharts.model.LineChartData;
import com.net.network.widget.hellocharts.model.PointValue;
import com.net.network.widget.hellocharts.model.ValueShape;
import com.net.network.widget.hellocharts.model.Viewport;
import com.net.network.widget.hellocharts.view.LineChartView;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;
import com.net.network.widget.weatherview.WeatherItem;
import com.net.network.widget.weatherview.WeatherItemView;
import com.net.network.widget.weatherview.WeatherView;

import java.util.ArrayList;
import java.util.List;

public class WeatherDetailsActivity extends BaseSwipeBackActivity {

    @BindView(R.id.weather_view)
    WeatherView weatherView;
    @BindView(R.id.lineView)
    LineChartView lineChartView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.img_weather)
    ImageView imgWeather;
    @BindView(R.id.tv_weather_detail)
    TextView tvWeatherDetail;
    @BindView(R.id.tv_next_day)
    TextView tvNextDay;
    @BindView(R.id.tv_next_temp_range)
    TextView tvNextTempRange;
    @BindView(R.id.tv_next_weather)
    TextView tvNextWeather;
    @BindView(R.id.tv_next_weather_icon)
    ImageView tvNextWeatherIcon;
    @BindView(R.id.rl_tomorrow_weather)
    RelativeLayout rlTomorrowWeather;
    @BindView(R.id.tv_last_day)
    TextView tvLastDay;
    @BindView(R.id.tv_last_temp_range)
    TextView tvLastTempRange;
    @BindView(R.id.tv_last_weather)
    TextView tvLastWeather;
    @BindView(R.id.tv_last_weather_icon)
    ImageView tvLastWeatherIcon;
    @BindView(R.id.rl_last_weather)
    RelativeLayout rlLastWeather;
    @BindView(R.id.tv_dress)
    TextView tvDress;
    @BindView(R.id.tv_wash_car)
    TextView tvWashCar;
    @BindView(R.id.tv_rays)
    TextView tvRays;
    @BindView(R.id.tv_tour)
    TextView tvTour;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    @BindView(R.id.tv_shufu)
    TextView tvShufu;
    /**
     * Overlay that switches between loading, content and retry states. Only loadHomeWeather's
     * callbacks change it, so a failed hourly or weekly request shows no retry screen by itself.
     */
    private LoadAndRetryManager loadService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather_details;
    }

    /**
     * Sent as "city" or "areaid" in every request and shown in tvCity. It starts from the "city"
     * extra and is replaced only by a different city returned from SelectCityActivity.
     */
    private String city;
    /**
     * Read from the "loc" extra and only set here, so it keeps its first value after the shown
     * city changes; it is what the city picker receives.
     */
    private String location;//城市信息

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBar(this);
        city = getIntent().getStringExtra("city");
        location = getIntent().getStringExtra("loc");
        tvCity.setText(city);
        // The listener gets the retry layout view so its tv_retry child can be wired up. create
        // has to run before loadHomeWeather, because that request's onStart calls
        // loadService.showLoading.
        loadService = LoadAndRetryManager.create(this, new OnRetryListener() {
            @Override
            public void setRetryEvent(View view) {
                bindRetryClick(view);
            }
        });
        // The three requests run side by side and may finish in any order; this is safe because
        // each callback writes a separate group of views.
        loadHomeWeather();
        loadTodayHour();
        loadWeekWeather();
    }

    /**
     * Reruns all three loads even though only the current-conditions request can put the screen
     * into the retry state.
     */
    private void bindRetryClick(View v) {
        v.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomeWeather();
                loadTodayHour();
                loadWeekWeather();
            }
        });
    }

    /**
     * The request code 100 used here must match the check in onActivityResult, or the chosen city
     * is ignored.
     */
    @OnClick({ R.id.img_back, R.id.tv_change_city })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_change_city:
                Intent intent = new Intent();
                intent.setClass(WeatherDetailsActivity.this, SelectCityActivity.class);
                // The picker gets the loc value under the "city" key, not the city currently
                // shown.
                intent.putExtra("city", location);
                startActivityForResult(intent, 100);
                break;
        }
    }

    /**
     * Only results with request code 100 and a result code other than RESULT_CANCELED are used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new city reloads the header, current conditions, the hourly chart and the week strip.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 100) {
                String city = data.getStringExtra("city");
                // Comparing against the current city means that picking the city already shown
                // triggers no reload.
                if (!this.city.equals(city)) {
                    this.city = city;
                    tvCity.setText(city);
                    loadHomeWeather();
                    loadTodayHour();
                    loadWeekWeather();
                }
            }
        }
    }

    //一周天气
    private void loadWeekWeather() {
        // Posts the city as "areaid" and turns up to seven forecast entries into WeatherItems for
        // the WeatherView. onStart and onError are empty, so a failure leaves the forecast strip
        // as it was.
        ArrayMap<String, String> rp = new ArrayMap<>();
        rp.put("areaid", city);
        OkHttpManager.post(Api.ACTION_WEEK_WEATHER, rp, this, UserUtils.getToken(this), new CommCallback<WeekWeatherData>(this) {
            @Override
            public void onStart(Request<WeekWeatherData, ? extends Request> request) {
            }

            @Override
            public void onSuccess(Response<WeekWeatherData> response) {
                super.onSuccess(response);
                WeekWeatherData entity = response.body();
                if (response != null && entity != null) {
                    // A non-zero code, or a null or empty series, leaves the view unchanged.
                    if (entity.getCode() == 0) {
                        List<WeekWeatherData.DataBean.WeatherBean.SeriesBean> series = entity.getData().getWeather().getSeries();
                        if (series != null && series.size() > 0) {
                            List<WeatherItem> items = new ArrayList<>();
                            for (int i = 0; i < series.size(); i++) {
                                // Caps the strip at seven items. For example, 10 entries give
                                // items 0 to 6, and 3 entries give all 3.
                                if (i == 7) {
                                    break;
                                }
                                WeatherItem item = new WeatherItem();
                                // Index 0 is labelled yesterday and index 1 today; from index 2
                                // on, the week name comes from the server. So the list is expected
                                // to start one day before today.
                                if (i == 0) {
                                    item.setWeek("昨天");
                                } else if (i == 1) {
                                    item.setWeek("今天");
                                } else {
                                    item.setWeek(series.get(i).getWeek());
                                }
                                item.setDate(series.get(i).getDate());
                                item.setWAm(series.get(i).getW_am());
                                item.setCwAm(series.get(i).getCw_am());
                                item.setTmpMax(series.get(i).getTmp_max());
                                item.setCwPm(series.get(i).getCw_pm());
                                item.setTmpMin(series.get(i).getTmp_min());
                                item.setWPm(series.get(i).getW_pm());
                                item.setWd(series.get(i).getWd());
                                item.setWind(series.get(i).getWind());
                                items.add(item);
                            }
                            // The item list is set first; the line type, width, column count,
                            // colors and listener follow on the same view.
                            weatherView.setList(items);
                            // 设置线条类型
                            weatherView.setLineType(1);
                            // 设置线条粗细
                            weatherView.setLineWidth(2.0F);
                            // 设置显示的天数
                            try {
                                // A failure here is only printed, so the line colors and click
                                // listener below are still applied.
                                weatherView.setColumnNumber(6);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // 最高温度和最低温度的颜色
                            weatherView.setLineColors(Color.parseColor("#E4AE47"), Color.parseColor("#58ABFF"));
                            // The item click listener does nothing.
                            weatherView.setOnWeatherItemClickListener(new WeatherView.OnWeatherItemClickListener() {
                                @Override
                                public void onItemClick(WeatherItemView weatherItemView, int i, WeatherItem weatherItem) {
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Response<WeekWeatherData> response) {
            }
        });
    }

    //当天24小时
    private void loadTodayHour() {
        // Posts the city as "areaid" and builds a one-line, 24-point temperature chart labelled
        // with the hourly times. Like the weekly load, it has empty onStart and onError.
        ArrayMap<String, String> rp = new ArrayMap<>();
        rp.put("areaid", city);
        OkHttpManager.post(Api.ACTION_TODAY_HOUR, rp, this, UserUtils.getToken(this), new CommCallback<TodayHourData>(this) {
            @Override
            public void onStart(Request<TodayHourData, ? extends Request> request) {
            }

            @Override
            public void onSuccess(Response<TodayHourData> response) {
                super.onSuccess(response);
                TodayHourData entity = response.body();
                if (response != null && entity != null) {
                    if (entity.getCode() == 0) {
                        // Runs on every code-0 response, before the size checks below, so it
                        // happens even when the chart is then left unchanged.
                        CommonUtils.resolveScrollConflict(lineChartView, scrollView);
                        List<TodayHourData.DataBean.DatelineBean> timelines = entity.getData().getDateline();
                        String[] time = new String[24];
                        // Exactly 24 dateline entries are required; 23 or 25 return without
                        // drawing anything.
                        if (timelines == null || timelines.size() != 24) {
                            return;
                        }
                        for (int i = 0; i < timelines.size(); i++) {
                            time[i] = timelines.get(i).getTime();
                        }
                        // Temperatures are read by the same index as the time slots, so fewer
                        // than 24 entries leave the chart untouched. Float.parseFloat throws
                        // NumberFormatException on a non-numeric tmp.
                        List<TodayHourData.DataBean.Weather24Bean.SeriesBean> series = entity.getData().getWeather24().getSeries();
                        if (series != null && series.size() >= time.length) {
                            int numberOfLines = 1;
                            int numberOfPoints = time.length;
                            // The array is shaped [lines][points], here [1][24]. The loops would
                            // handle more lines, but numberOfLines is fixed at 1.
                            float[][] temperatures = new float[numberOfLines][numberOfPoints];
                            ValueShape shape = ValueShape.CIRCLE;
                            for (int i = 0; i < numberOfLines; ++i) {
                                for (int j = 0; j < numberOfPoints; ++j) {
                                    // Only the first 24 series entries are read; any extra ones
                                    // are ignored.
                                    temperatures[i][j] = Float.parseFloat(series.get(j).getTmp());
                                }
                            }
                            List<Line> lines = new ArrayList<Line>();
                            List<AxisValue> axisValues = new ArrayList<AxisValue>();
                            for (int i = 0; i < numberOfLines; ++i) {
                                List<PointValue> values = new ArrayList<PointValue>();
                                for (int j = 0; j < numberOfPoints; ++j) {
                                    // The x value is the hour index 0 to 23, the same index given
                                    // to the AxisValue labels below, so each point sits above its
                                    // time label.
                                    values.add(new PointValue(j, temperatures[i][j])); // y轴坐标
                                }
                                // 折线样式
                                Line line = new Line(values);
                                line.setColor(getResources().getColor(R.color.white));
                                line.setShape(shape);
                                line.setPointRadius(3);
                                line.setStrokeWidth(1);
                                line.setSquare(false);
                                line.setFilled(false);
                                line.setHasLabels(true);
                                line.setHasLabelsOnlyForSelected(false);
                                line.setHasLines(true);
                                line.setHasPoints(true);
                                line.setSquare(true);
                                line.setCubic(true);
                                lines.add(line);
                            }
                            LineChartData data = new LineChartData(lines);
                            // Label i is the dateline time at index i, which keeps the x-axis in
                            // the server's order.
                            for (int i = 0; i < time.length; i++) {
                                axisValues.add(new AxisValue(i).setLabel(time[i])); // 设置X轴时间标签
                            }
                            // X轴
                            Axis axisX = new Axis(axisValues).setMaxLabelChars(5);
                            axisX.setTextColor(getResources().getColor(R.color.white));
                            axisX.setTextSize(10);
                            axisX.setLineColor(Color.parseColor("#28ffffff"));
                            axisX.setHasTiltedLabels(true);
                            axisX.setHasSeparationLine(true);
                            data.setAxisXBottom(axisX);
                            // Y轴
                            data.setAxisYLeft(new Axis()
                                    .setHasSeparationLine(false)
                                    .setMaxLabelChars(3)
                                    .setTextColor(getResources().getColor(R.color.transparent))
                                    .setTextSize(11)
                                    .setHasLines(true)
                                    .setLineColor(Color.parseColor("#28ffffff"))
                                    .setHasTiltedLabels(false)
                            );
                            data.setBaseValue(Float.NEGATIVE_INFINITY);
                            // Zooming is off; horizontal scrolling inside the ScrollView is the
                            // only way to reach later hours.
                            lineChartView.setLineChartData(data);
                            lineChartView.setZoomEnabled(false); // 设置不可以缩放
                            lineChartView.setScrollEnabled(true);
                            lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
                            // 可以选中触摸点对应的值
                            lineChartView.setValueSelectionEnabled(true);
                            // With automatic calculation off, the viewports set below decide the
                            // vertical range and the scroll width.
                            lineChartView.setViewportCalculationEnabled(false);// 视口改为手动设置
                            Viewport viewport = new Viewport(lineChartView.getMaximumViewport());
                            // Scans the 24 temperatures for the lowest and highest values,
                            // starting from the first one.
                            float max = temperatures[0][0];
                            float min = max;
                            for (int j = 0; j < numberOfPoints; ++j) {
                                if (temperatures[0][j] > max) {
                                    max = temperatures[0][j];
                                }

                                if (temperatures[0][j] < min) {
                                    min = temperatures[0][j];
                                }
                            }
                            //纵向上下各留出20度
                            viewport.bottom = (int) min - 20;
                            // The casts truncate toward zero. For example, min 12.7 and max 25.3
                            // give bottom 12 - 20 = -8 and top 25 + 20 = 45, while min -3.5 gives
                            // -3 - 20 = -23.
                            viewport.top = (int) max + 20;// 设置图表绘制最大高度
                            viewport.left = 0;
                            // With 24 points this is 23 + 0.5 = 23.5, leaving half a unit of space
                            // after the last point.
                            viewport.right = numberOfPoints - 1 + 0.5f;//横向滑动后的宽度，item数量-1+0.5个
                            // Scrolling is limited to x from 0 to 23.5 and to the padded
                            // temperature range.
                            lineChartView.setMaximumViewport(viewport);// 将最大的可划动范围设置为构造的最大范围
                            // 设置当前图表网格视图范围    作为初始可见点
                            viewport.left = 0;
                            // The same Viewport object is changed again for the starting window:
                            // min(7.5, 23.5) = 7.5, so hours 0 to 7 show first and the rest are
                            // reached by scrolling.
                            viewport.right = Math.min(7.5f, numberOfPoints - 1 + 0.5f);
                            lineChartView.setCurrentViewport(viewport);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<TodayHourData> response) {
            }
        });
    }

    //当前天气
    private void loadHomeWeather() {
        // The only request tied to the overlay. onStart shows loading, code 0 shows content, and a
        // non-zero code, a null body or an error callback shows retry.
        ArrayMap<String, String> rp = new ArrayMap<>();
        rp.put("city", city);
        OkHttpManager.post(Api.ACTION_HOME_WEATHER, rp, this, UserUtils.getToken(this), new CommCallback<HomeWeatherData>(this) {
            @Override
            public void onStart(Request<HomeWeatherData, ? extends Request> request) {
                loadService.showLoading();
            }

            @Override
            public void onSuccess(Response<HomeWeatherData> response) {
                super.onSuccess(response);
                HomeWeatherData entity = response.body();
                if (response != null && entity != null) {
                    if (entity.getCode() == 0) {
                        // Content is shown before the fields below are filled from result.
                        loadService.showContent();
                        HomeWeatherData.DataBean.ResultBean result = entity.getData().getResult();
                        // The current temperature string is shown as it comes from the server.
                        tvTemp.setText(result.getSk().getTemp());
                        // The icon resource name is built as "weather_" plus the fa value. For
                        // example, fa "03" gives "weather_03".
                        imgWeather.setImageResource(CommonUtils.getDrawableId(WeatherDetailsActivity.this, "weather_" + result.getToday().getWeather_id().getFa()));
                        // Joins wind direction and strength with a space; for example, "NE" and
                        // "3" give "NE 3".
                        tvWeather.setText(String.format("%s %s", result.getSk().getWind_direction(), result.getSk().getWind_strength()));
                        tvWeatherDetail.setText(result.getToday().getWeather());
                        // future[0] fills the "next" row and future[1], when given, fills the "last" row.
                        if(result.getFuture()!=null&&result.getFuture().size()>0){
                            // The range separator is swapped, so "10~20" is shown as "10/20".
                            tvNextTempRange.setText(result.getFuture().get(0).getTemperature().replace("~", "/"));
                            tvNextWeather.setText(result.getFuture().get(0).getWeather());
                            tvNextWeatherIcon.setImageResource(CommonUtils.getDrawableId(WeatherDetailsActivity.this, "weather_" + result.getFuture().get(0).getWeather_id().getFa()));
                            if (result.getFuture().size() > 1) {
                                tvLastTempRange.setText(result.getFuture().get(1).getTemperature().replace("~", "/"));
                                tvLastWeather.setText(result.getFuture().get(1).getWeather());
                                tvLastWeatherIcon.setImageResource(CommonUtils.getDrawableId(WeatherDetailsActivity.this, "weather_" + result.getFuture().get(1).getWeather_id().getFa()));
                            }
                        }
                        // TextUtils.isEmpty is true for both null and "", so any missing index
                        // shows "---".
                        tvDress.setText(TextUtils.isEmpty(result.getToday().getDressing_index())  ? "---" : result.getToday().getDressing_index());
                        tvShufu.setText(TextUtils.isEmpty(result.getToday().getComfort_index()) ? "---" : result.getToday().getComfort_index());
                        tvWashCar.setText(TextUtils.isEmpty(result.getToday().getWash_index()) ? "---" : result.getToday().getWash_index());
                        tvRays.setText(TextUtils.isEmpty(result.getToday().getUv_index()) ? "---" : result.getToday().getUv_index());
                        tvTour.setText(TextUtils.isEmpty(result.getToday().getTravel_index()) ? "---" : result.getToday().getTravel_index());
                        tvSport.setText(TextUtils.isEmpty(result.getToday().getExercise_index()) ? "---" : result.getToday().getExercise_index());

                    } else {
                        loadService.showRetry();
                    }
                } else {
                    loadService.showRetry();
                }
            }

            @Override
            public void onError(Response<HomeWeatherData> response) {
                loadService.showRetry();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending, so their callbacks no longer arrive after the activity
        // is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
