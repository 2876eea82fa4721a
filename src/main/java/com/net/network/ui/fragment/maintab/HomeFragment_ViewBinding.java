/*
 * Connects HomeFragment's view fields to the views in its layout, and routes clicks from seven
 * views to the fragment's single onClick method. The constructor looks up each view by id and
 * assigns it to its field. For clickable views it also keeps the view in a private field of this
 * class. unbind sets the fragment's fields to null and uses the kept views to remove the click
 * listeners, so it must come after construction and may run only once.
 */
package com.net.network.ui.fragment.maintab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.net.network.R;
import com.net.network.widget.BannerTextView;
import com.net.network.widget.CustomIndicatorView;
import com.net.network.widget.hellocharts.view.ColumnChartView;
import com.net.network.widget.hellocharts.view.LineChartView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These seven views are kept only so unbind can detach their listeners; four of them have no
   * field in the fragment.
   */
  private View messageClickView;
  private View locationClickView;
  private View setLocationClickView;
  private View todayWeatherView;
  private View tomorrowWeatherView;
  private View lastWeatherView;
  private View mapView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, or a listener alone.
    View view;
    // Field names and ids do not always match: columnChartView comes from chart, and lineChartView
    // comes from lineView.
    target.columnChartView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'columnChartView'", ColumnChartView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.lineView, "field 'lineChartView'", LineChartView.class);
    // bannerTextView is bound to the id banner, while the field named banner below takes
    // banner_top; renaming either id in the layout must follow this mapping.
    target.bannerTextView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerTextView'", BannerTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Found as a plain View first, so the same reference can be cast into the field and also given
    // a listener.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onClick'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    messageClickView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, then
    // passes the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_top, "field 'banner'", ConvenientBanner.class);
    target.ic_preference = Utils.findRequiredViewAsType(source, R.id.ic_preference, "field 'ic_preference'", CustomIndicatorView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // Like the message icon, the location text is both a field and a click source that feeds the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.tvNextDay = Utils.findRequiredViewAsType(source, R.id.tv_next_day, "field 'tvNextDay'", TextView.class);
    target.tvNextTempRange = Utils.findRequiredViewAsType(source, R.id.tv_next_temp_range, "field 'tvNextTempRange'", TextView.class);
    target.tvNextWeather = Utils.findRequiredViewAsType(source, R.id.tv_next_weather, "field 'tvNextWeather'", TextView.class);
    target.tvNextWeatherIcon = Utils.findRequiredViewAsType(source, R.id.tv_next_weather_icon, "field 'tvNextWeatherIcon'", ImageView.class);
    target.tvLastDay = Utils.findRequiredViewAsType(source, R.id.tv_last_day, "field 'tvLastDay'", TextView.class);
    target.tvLastTempRange = Utils.findRequiredViewAsType(source, R.id.tv_last_temp_range, "field 'tvLastTempRange'", TextView.class);
    target.tvLastWeather = Utils.findRequiredViewAsType(source, R.id.tv_last_weather, "field 'tvLastWeather'", TextView.class);
    target.tvLastWeatherIcon = Utils.findRequiredViewAsType(source, R.id.tv_last_weather_icon, "field 'tvLastWeatherIcon'", ImageView.class);
    target.linearWeather = Utils.findRequiredViewAsType(source, R.id.linear_weather, "field 'linearWeather'", LinearLayout.class);
    target.linearSetLocation = Utils.findRequiredViewAsType(source, R.id.linear_set_location, "field 'linearSetLocation'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvLocationNotify = Utils.findRequiredViewAsType(source, R.id.tv_location_notify, "field 'tvLocationNotify'", TextView.class);
    // The set-location text follows the same field-plus-listener pattern, and its view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_set_location, "field 'tvSetLocation' and method 'onClick'");
    target.tvSetLocation = Utils.castView(view, R.id.tv_set_location, "field 'tvSetLocation'", TextView.class);
    setLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvHeatConsumption = Utils.findRequiredViewAsType(source, R.id.tv_heat_consumption, "field 'tvHeatConsumption'", TextView.class);
    target.tvSteamConsumption = Utils.findRequiredViewAsType(source, R.id.tv_steam_consumption, "field 'tvSteamConsumption'", TextView.class);
    target.tvHeatPurchased = Utils.findRequiredViewAsType(source, R.id.tv_heat_purchased, "field 'tvHeatPurchased'", TextView.class);
    target.tvSteamPurchased = Utils.findRequiredViewAsType(source, R.id.tv_steam_purchased, "field 'tvSteamPurchased'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.frameBanner = Utils.findRequiredViewAsType(source, R.id.frame_banner, "field 'frameBanner'", FrameLayout.class);
    target.imgCurWeather = Utils.findRequiredViewAsType(source, R.id.img_cur_weather, "field 'imgCurWeather'", ImageView.class);
    // The weather panels and the map have no field; the lookup exists only to attach the click
    // listener, and it still fails if the id is absent.
    view = Utils.findRequiredView(source, R.id.linear_today_weather, "method 'onClick'");
    todayWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tomorrow_weather, "method 'onClick'");
    tomorrowWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_last_weather, "method 'onClick'");
    lastWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.map, "method 'onClick'");
    mapView = view;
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
    HomeFragment target = this.target;
    // Throws on a second call, since target is cleared immediately after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here, so any field added there must
    // also be cleared here.
    target.columnChartView = null;
    target.lineChartView = null;
    target.bannerTextView = null;
    target.tvName = null;
    target.imgMessage = null;
    target.banner = null;
    target.ic_preference = null;
    target.scrollView = null;
    target.tvLocation = null;
    target.tvTemp = null;
    target.tvWeather = null;
    target.tvNextDay = null;
    target.tvNextTempRange = null;
    target.tvNextWeather = null;
    target.tvNextWeatherIcon = null;
    target.tvLastDay = null;
    target.tvLastTempRange = null;
    target.tvLastWeather = null;
    target.tvLastWeatherIcon = null;
    target.linearWeather = null;
    target.linearSetLocation = null;
    target.progressBar = null;
    target.tvLocationNotify = null;
    target.tvSetLocation = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvHeatConsumption = null;
    target.tvSteamConsumption = null;
    target.tvHeatPurchased = null;
    target.tvSteamPurchased = null;
    target.tvTitle3 = null;
    target.tvTitle4 = null;
    target.frameBanner = null;
    target.imgCurWeather = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target; the kept views are then set to null as well.
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    setLocationClickView.setOnClickListener(null);
    setLocationClickView = null;
    todayWeatherView.setOnClickListener(null);
    todayWeatherView = null;
    tomorrowWeatherView.setOnClickListener(null);
    tomorrowWeatherView = null;
    lastWeatherView.setOnClickListener(null);
    lastWeatherView = null;
    mapView.setOnClickListener(null);
    mapView = null;
  }
}
