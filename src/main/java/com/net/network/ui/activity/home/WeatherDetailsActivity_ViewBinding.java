/*
 * Connects WeatherDetailsActivity to its layout. The constructor finds each bound view by id,
 * stores it in the activity's matching field, and routes clicks on the back and change-city views
 * to the activity's onClick through debouncing listeners. unbind undoes this by clearing those
 * fields and listeners, and it can succeed only once for each instance.
 */
package com.net.network.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;
import com.net.network.widget.hellocharts.view.LineChartView;
import com.net.network.widget.weatherview.WeatherView;

public class WeatherDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null in unbind, which is how a second unbind call is
     * detected.
     */
    private WeatherDetailsActivity target;

    /**
     * The two click views are kept so unbind can remove their listeners.
     */
    private View viewImgBack;
    private View viewChangeCity;

    @UiThread
    public WeatherDetailsActivity_ViewBinding(WeatherDetailsActivity target) {
        // This form searches the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherDetailsActivity_ViewBinding(final WeatherDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception if the id is missing or the view has a
        // different type. The quoted text names the field in that error message.
        target.weatherView = Utils.findRequiredViewAsType(source, R.id.weather_view, "field 'weatherView'", WeatherView.class);
        target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineChartView'", LineChartView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        // Bound as a plain View, so there is no type check for this field.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
        target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
        target.tvWeatherDetail = Utils.findRequiredViewAsType(source, R.id.tv_weather_detail, "field 'tvWeatherDetail'", TextView.class);
        target.tvNextDay = Utils.findRequiredViewAsType(source, R.id.tv_next_day, "field 'tvNextDay'", TextView.class);
        target.tvNextTempRange = Utils.findRequiredViewAsType(source, R.id.tv_next_temp_range, "field 'tvNextTempRange'", TextView.class);
        target.tvNextWeather = Utils.findRequiredViewAsType(source, R.id.tv_next_weather, "field 'tvNextWeather'", TextView.class);
        target.tvNextWeatherIcon = Utils.findRequiredViewAsType(source, R.id.tv_next_weather_icon, "field 'tvNextWeatherIcon'", ImageView.class);
        target.rlTomorrowWeather = Utils.findRequiredViewAsType(source, R.id.rl_tomorrow_weather, "field 'rlTomorrowWeather'", RelativeLayout.class);
        target.tvLastDay = Utils.findRequiredViewAsType(source, R.id.tv_last_day, "field 'tvLastDay'", TextView.class);
        target.tvLastTempRange = Utils.findRequiredViewAsType(source, R.id.tv_last_temp_range, "field 'tvLastTempRange'", TextView.class);
        target.tvLastWeather = Utils.findRequiredViewAsType(source, R.id.tv_last_weather, "field 'tvLastWeather'", TextView.class);
        target.tvLastWeatherIcon = Utils.findRequiredViewAsType(source, R.id.tv_last_weather_icon, "field 'tvLastWeatherIcon'", ImageView.class);
        target.rlLastWeather = Utils.findRequiredViewAsType(source, R.id.rl_last_weather, "field 'rlLastWeather'", RelativeLayout.class);
        target.tvDress = Utils.findRequiredViewAsType(source, R.id.tv_dress, "field 'tvDress'", TextView.class);
        target.tvWashCar = Utils.findRequiredViewAsType(source, R.id.tv_wash_car, "field 'tvWashCar'", TextView.class);
        target.tvRays = Utils.findRequiredViewAsType(source, R.id.tv_rays, "field 'tvRays'", TextView.class);
        target.tvTour = Utils.findRequiredViewAsType(source, R.id.tv_tour, "field 'tvTour'", TextView.class);
        target.tvSport = Utils.findRequiredViewAsType(source, R.id.tv_sport, "field 'tvSport'", TextView.class);
        target.tvShufu = Utils.findRequiredViewAsType(source, R.id.tv_shufu, "field 'tvShufu'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        viewImgBack = view;
        // Butterknife's debouncing listener ignores repeated clicks that arrive in quick
        // succession, so a fast double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_city, "method 'onClick'");
        viewChangeCity = view;
        // The change-city view uses the same onClick as the back button, and the activity tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherDetailsActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so nothing may use them once
        // unbind has run.
        target.weatherView = null;
        target.lineChartView = null;
        target.scrollView = null;
        target.tvCity = null;
        target.tvTemp = null;
        target.view = null;
        target.tvWeather = null;
        target.imgWeather = null;
        target.tvWeatherDetail = null;
        target.tvNextDay = null;
        target.tvNextTempRange = null;
        target.tvNextWeather = null;
        target.tvNextWeatherIcon = null;
        target.rlTomorrowWeather = null;
        target.tvLastDay = null;
        target.tvLastTempRange = null;
        target.tvLastWeather = null;
        target.tvLastWeatherIcon = null;
        target.rlLastWeather = null;
        target.tvDress = null;
        target.tvWashCar = null;
        target.tvRays = null;
        target.tvTour = null;
        target.tvSport = null;
        target.tvShufu = null;

        // Removing the listeners stops these views from calling back into the activity.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewChangeCity.setOnClickListener(null);
        viewChangeCity = null;
    }
}
