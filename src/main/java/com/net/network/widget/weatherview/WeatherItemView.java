/*
 * One vertical column of texts and icons for a day, filled by setItem from a WeatherItem. The 80
 * dp chartArea between the high and low temperature texts is left blank. WeatherView reads its
 * position and height to draw the lines there, so the order in which the constructor adds views
 * decides where the lines fall.
 */
package com.net.network.widget.weatherview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.network.utils.CommonUtils;

/**
 * 一天一列：星期、日期、白天天气、最高温度，留给温度线的区域，最低温度、夜间天气、风。
 * 温度线由 WeatherView 画在 chartArea 的高度范围内。
 */
public class WeatherItemView extends LinearLayout {
    private final TextView tvWeek, tvDate, tvDayWeather, tvTmpMax, tvTmpMin, tvNightWeather, tvWind;
    private final ImageView imgDay, imgNight;
    /**
     * Package-private so that WeatherView can read its top and height while drawing.
     */
    final View chartArea;

    public WeatherItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvWeek = addText();
        tvDate = addText();
        tvDayWeather = addText();
        imgDay = addIcon();
        tvTmpMax = addText();
        chartArea = new View(context);
        addView(chartArea, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, 80)));
        tvTmpMin = addText();
        imgNight = addIcon();
        tvNightWeather = addText();
        tvWind = addText();
    }

    private TextView addText() {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        // With one argument, setTextSize is in sp.
        tv.setTextSize(12);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, CommonUtils.dp2px(getContext(), 3), 0, CommonUtils.dp2px(getContext(), 3));
        addView(tv);
        return tv;
    }

    private ImageView addIcon() {
        ImageView img = new ImageView(getContext());
        int size = CommonUtils.dp2px(getContext(), 24);
        addView(img, new LayoutParams(size, size));
        return img;
    }

    /**
     * Only texts and icons are replaced, so the same view can be refilled; sizes stay as the
     * constructor set them.
     */
    void setItem(WeatherItem item) {
        tvWeek.setText(item.getWeek());
        tvDate.setText(item.getDate());
        tvDayWeather.setText(item.getWAm());
        // 天气代码对应图标 weather_XX，无此图标时不显示
        imgDay.setImageResource(CommonUtils.getDrawableId(getContext(), "weather_" + item.getCwAm()));
        tvTmpMax.setText(item.getTmpMax() + "°");
        tvTmpMin.setText(item.getTmpMin() + "°");
        imgNight.setImageResource(CommonUtils.getDrawableId(getContext(), "weather_" + item.getCwPm()));
        tvNightWeather.setText(item.getWPm());
        // Wind direction and wind force on two lines.
        tvWind.setText(item.getWd() + "\n" + item.getWind());
    }
}
