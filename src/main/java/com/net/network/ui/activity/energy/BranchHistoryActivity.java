/*
 * Shows a branch's energy history for a date range as two column charts: one from the response's
 * day_data list and one from day_data_per. Each day pairs the actual value with the standard
 * value. initView fills in default dates and the type from the intent, then loadData posts the
 * range, branch id and type, and renderChart draws each list. Picking a date or an energy type
 * changes the shared energyType field or a date label, then reloads. loadData(0) uses the
 * full-page loading and retry views, while loadData(1) keeps the current content and shows a toast
 * on failure.
 */
package com.net.network.ui.activity.energy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.BranchHistroyData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.ui.dialog.DatePickerDialog;
import com.net.network.ui.dialog.SingleSelectDialog;
import com.net.network.utils.CommonUtils;
import com.net.network.utils.ToastUtils;
import com.net.network.utils.UserUtils;
import com.net.network.widget.hellocharts.gesture.ContainerScrollType;
import com.net.network.widget.hellocharts.model.Axis;
import com.net.network.widget.hellocharts.model.AxisValue;
import com.net.network.widget.hellocharts.model.Column;
import com.net.network.widget.hellocharts.model.ColumnChartData;
import com.net.network.widget.hellocharts.model.SubcolumnValue;
import com.net.network.widget.hellocharts.model.Viewport;
import com.net.network.widget.hellocharts.view.ColumnChartView;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BranchHistoryActivity extends BaseSwipeBackActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.chart_one)
    ColumnChartView chartOne;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.chart_two)
    ColumnChartView chartTwo;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_energy_type)
    TextView tvEnergyType;
    @BindView(R.id.view_standard_one)
    View viewStandardOne;
    @BindView(R.id.view_avg_one)
    View viewAvgOne;
    @BindView(R.id.view_standard_two)
    View viewStandardTwo;
    @BindView(R.id.view_avg_two)
    View viewAvgTwo;
    /**
     * Wraps scrollView with loading, content and retry states, and is used only for loads with
     * loadType 0.
     */
    private LoadAndRetryManager loadService;

    /**
     * Numeric string sent as the type parameter. Minus one, it indexes standardColors and
     * avgColors, so it must parse to a number from 1 to 4.
     */
    private String energyType; //能耗类型1热耗 2水耗 3电耗 4k线
    private String branchId;

    /**
     * Entry n-1 colours type n. These colours fill the viewStandard backgrounds and the
     * actual-value subcolumns.
     */
    private int[] standardColors = new int[]{
            R.color.color_ff7828, R.color.color_69a9fd, R.color.color_ffdf50, R.color.color_ff423d
    };

    /**
     * Same ordering as standardColors. These colours fill the viewAvg backgrounds and the
     * standard-value subcolumns.
     */
    private int[] avgColors = new int[]{
            R.color.color_fdb592, R.color.color_b4d4fe, R.color.color_ffeb93, R.color.color_ffa09e
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();

        // The default range ends yesterday and starts seven days before that. For example, run on
        // the 10th, start is the 2nd and end is the 9th.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        tvEndTime.setText(CommonUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        tvStartTime.setText(CommonUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        // A missing or non-numeric type extra makes the parseInt calls below throw. A value
        // outside 1 to 4 indexes past the colour arrays.
        energyType = getIntent().getStringExtra("type");
        branchId = getIntent().getStringExtra("id");
        tvEnergyType.setText(getIntent().getStringExtra("type_name"));

        viewStandardOne.setBackgroundResource(standardColors[Integer.parseInt(energyType) - 1]);
        viewAvgOne.setBackgroundResource(avgColors[Integer.parseInt(energyType) - 1]);
        viewStandardTwo.setBackgroundResource(standardColors[Integer.parseInt(energyType) - 1]);
        viewAvgTwo.setBackgroundResource(avgColors[Integer.parseInt(energyType) - 1]);

        // The retry view's button is wired through bindRetry whenever the manager supplies that
        // view.
        loadService = LoadAndRetryManager.create(scrollView, new OnRetryListener() {
            @Override
            public void setRetryEvent(View v) {
                bindRetry(v);
            }
        });

        // The first load uses loadType 0, so the whole scroll view shows loading, then either
        // content or retry.
        loadData(0);
    }

    private void bindRetry(View v) {
        v.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry repeats the full-page load with the current dates and type.
                loadData(0);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // Hides the toolbar's own title, because the intent's title goes into the title TextView
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * With loadType 0 the request drives loadService's states. With loadType 1 it leaves the start
     * to CommCallback and reports failure by toast, so the previous charts stay on screen.
     */
    private void loadData(final int loadType) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Dates are read from the labels, which initView and the date picker only ever set in
        // yyyy-MM-dd form.
        params.put("start_date", tvStartTime.getText().toString());
        params.put("end_date", tvEndTime.getText().toString());
        params.put("id", branchId);
        params.put("type", energyType);

        OkHttpManager.post(Api.ACTION_BRANCH_HISTORY, params, this, UserUtils.getToken(this), new CommCallback<BranchHistroyData>(this) {

            @Override
            public void onStart(Request<BranchHistroyData, ? extends Request> request) {
                if (loadType == 0) {
                    loadService.showLoading();
                } else {
                    // Non-zero loads use whatever start handling CommCallback provides.
                    super.onStart(request);
                }
            }

            @Override
            public void onSuccess(Response<BranchHistroyData> response) {
                super.onSuccess(response);
                BranchHistroyData body = response.body();
                // Code 0 means success. Any other code, or an empty body, gets the same failure
                // handling as onError.
                if (null != response && null != body) {
                    if (body.getCode() == 0) {
                        // Only a full-page load has to swap the loading view for content.
                        if (loadType == 0) loadService.showContent();

                        tvTitle1.setText(body.getData().getDay_data().getTitle());
                        tvTitle2.setText(body.getData().getDay_data_per().getTitle());

                        List<BranchHistroyData.DataBean.DayDataBean.ListBean> daydataList = body.getData().getDay_data().getList();
                        // Index 0 selects the day list and index 1 the per list; the unused list
                        // argument is passed as null.
                        renderChart(chartOne, 0, daydataList, null);

                        List<BranchHistroyData.DataBean.DayDataPerBean.ListBeanX> dayDataPerList = body.getData().getDay_data_per().getList();
                        renderChart(chartTwo, 1, null, dayDataPerList);

                    } else {
                        if (loadType == 0) {
                            loadService.showRetry();
                        } else {
                            ToastUtils.show(BranchHistoryActivity.this, getString(R.string.data_error));
                        }
                    }
                } else {
                    if (loadType == 0) {
                        loadService.showRetry();
                    } else {
                        ToastUtils.show(BranchHistoryActivity.this, getString(R.string.data_error));
                    }
                }
            }

            @Override
            public void onError(Response<BranchHistroyData> response) {
                if (loadType == 0) {
                    loadService.showRetry();
                } else {
                    ToastUtils.show(BranchHistoryActivity.this, getString(R.string.data_error));
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_energy;
    }

    /**
     * Bound to the three labels. The type picker lists options in a different order from the
     * energyType numbers; showEnergyTypePicker maps them.
     */
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_energy_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                showDatePicker(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDatePicker(tvEndTime);
                break;
            case R.id.tv_energy_type:
                showEnergyTypePicker(this, tvEnergyType, new String[]{"热耗", "K线", "水耗", "电耗"});
                break;
        }
    }

    /**
     * Draws one column per day, with the actual value and the standard value side by side. Index 0
     * reads dayList and any other index reads dayPerList. Values must parse as floats or this throws.
     */
    private void renderChart(ColumnChartView chart, int index,
                             List<BranchHistroyData.DataBean.DayDataBean.ListBean> dayList,
                             List<BranchHistroyData.DataBean.DayDataPerBean.ListBeanX> dayPerList) {
        CommonUtils.resolveScrollConflict(chart, scrollView);
        String[] xLabels;
        // The chosen list sets the number of columns. The other list may be null because it is
        // never read for this index.
        if (index == 0) {
            xLabels = new String[dayList.size()];
        } else {
            xLabels = new String[dayPerList.size()];
        }
        int num = xLabels.length;

        // Tracks the largest actual or standard value, which sets the viewport height.
        float top = 0;

        List<Column> columnList = new ArrayList<>();
        List<AxisValue> axisValuesList = new ArrayList<>();

        for (int i = 0; i < num; ++i) {
            List<SubcolumnValue> subcolumnValueList = new ArrayList<>();
            // Pass j=0 adds the actual value in its standardColors colour, and pass j=1 adds the
            // standard value in its avgColors colour. Each subcolumn is labelled with its raw
            // string, in a 15dp dark label.
            for (int j = 0; j < 2; ++j) {
                if (j == 0) {
                    if (index == 0) {
                        subcolumnValueList.add(new SubcolumnValue(Float.parseFloat(dayList.get(i).getActual_value()),
                                getResources().getColor(standardColors[Integer.parseInt(energyType) - 1]))
                                .setLabel(dayList.get(i).getActual_value())
                                .setLabelColor(getResources().getColor(R.color.color_323232)).setLabelTextSize(CommonUtils.dp2px(this, 15)));
                    } else {
                        subcolumnValueList.add(new SubcolumnValue(Float.parseFloat(dayPerList.get(i).getActual_value()),
                                getResources().getColor(standardColors[Integer.parseInt(energyType) - 1]))
                                .setLabel(dayPerList.get(i).getActual_value())
                                .setLabelColor(getResources().getColor(R.color.color_323232)).setLabelTextSize(CommonUtils.dp2px(this, 15)));
                    }

                } else {
                    if (index == 0) {
                        subcolumnValueList.add(new SubcolumnValue(Float.parseFloat(dayList.get(i).getStandard_value()),
                                getResources().getColor(avgColors[Integer.parseInt(energyType) - 1]))
                                .setLabel(dayList.get(i).getStandard_value())
                                .setLabelColor(getResources().getColor(R.color.color_323232)).setLabelTextSize(CommonUtils.dp2px(this, 15)));
                    } else {
                        subcolumnValueList.add(new SubcolumnValue(Float.parseFloat(dayPerList.get(i).getStandard_value()),
                                getResources().getColor(avgColors[Integer.parseInt(energyType) - 1]))
                                .setLabel(dayPerList.get(i).getStandard_value())
                                .setLabelColor(getResources().getColor(R.color.color_323232)).setLabelTextSize(CommonUtils.dp2px(this, 15)));
                    }

                }

            }
            Column column = new Column(subcolumnValueList);
            // Labels appear only on a selected column, which matches the value selection turned on
            // below.
            column.setHasLabels(false).setHasLabelsOnlyForSelected(true);
            columnList.add(column);
            if (index == 0) {
                xLabels[i] = dayList.get(i).getDate_md();
                // For example, a day with 40 and 48 followed by a day with 55 and 50 leaves top at
                // 55.
                top = Math.max(top, Math.max(Float.parseFloat(dayList.get(i).getActual_value()), Float.parseFloat(dayList.get(i).getStandard_value())));
            } else {
                xLabels[i] = dayPerList.get(i).getDate_md();
                top = Math.max(top, Math.max(Float.parseFloat(dayPerList.get(i).getActual_value()), Float.parseFloat(dayPerList.get(i).getStandard_value())));
            }
            // Axis positions are the column indexes 0 to num-1, each labelled with its date_md.
            axisValuesList.add(new AxisValue(i).setLabel(xLabels[i]));
        }
        ColumnChartData data = new ColumnChartData(columnList);
        data.setAxisXBottom(new Axis(axisValuesList).setTextColor(getResources().getColor(R.color.color_969696)).setTextSize(11)
                .setHasLines(false).setHasSeparationLine(true).setLineColor(getResources().getColor(R.color.color_e6e6e6)));
        data.setFillRatio(0.7f); //设置每组数据的占比
        Axis yAxis = new Axis().setHasLines(true).setHasSeparationLine(false);
        yAxis.setMaxLabelChars(3).setTextColor(getResources().getColor(R.color.color_969696)).setTextSize(11)
                .setLineColor(getResources().getColor(R.color.color_e6e6e6));
        data.setAxisYLeft(yAxis);
        chart.setColumnChartData(data);
        chart.setZoomEnabled(false); //禁止缩放
        chart.setScrollEnabled(true);//可滚动
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        chart.setValueSelectionEnabled(true);//设置是否只有点击才呼出值 --- 现在设置了默认点击就出现
        // Turned off so the chart keeps the viewport set below rather than fitting it to the data.
        chart.setViewportCalculationEnabled(false);

        //设置水平滑动距离
        final Viewport viewport = new Viewport(chart.getMaximumViewport());
        viewport.bottom = 0;
        // Adds a fifth of headroom above the tallest bar: a top of 55 gives 66.
        viewport.top = top + top / 5;
        // Half a unit on each side centres the first and last columns, so 8 columns span -0.5 to
        // 7.5. With an empty list, num and top are 0, so the range runs from -0.5 to -0.5 with
        // zero height.
        viewport.left = -0.5f;
        viewport.right = (num - 1) + 0.5f;
        chart.setMaximumViewport(viewport);

        viewport.left = -0.5f;
        // The first window ends at 5. With 8 columns, that shows the first five fully plus half of
        // the sixth, and scrolling reaches the rest. With six or fewer columns the whole range
        // fits.
        viewport.right = Math.min(5, viewport.right);
        chart.setCurrentViewport(viewport);
    }

    private void showDatePicker(final TextView view) {
        DatePickerDialog dialog = new DatePickerDialog(BranchHistoryActivity.this);
        dialog.setDatePickerListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                // Pads month and day to two digits to match yyyy-MM-dd: month 3 and day 7 give
                // "-03-07". The month is used exactly as the dialog passes it.
                String date = year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-" +
                        (dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
                switch (view.getId()) {
                    case R.id.tv_start_time:
                        try {
                            // Start may equal end but may not be later. A rejected pick leaves the
                            // label and the charts unchanged.
                            if (!TextUtils.isEmpty(tvEndTime.getText().toString()) && CommonUtils.parseDate(tvEndTime.getText().toString(), "yyyy-MM-dd") < CommonUtils.parseDate(date, "yyyy-MM-dd")) {
                                ToastUtils.show(BranchHistoryActivity.this, "开始时间要不大于结束时间");
                                return;
                            }
                            tvStartTime.setText(date);
                            // Using loadType 1 keeps the current charts visible and shows a toast
                            // if the reload fails.
                            loadData(1);
                        } catch (ParseException e) {
                            // A parse failure is only logged, so the picked date is not applied.
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_end_time:
                        try {
                            // The mirror check for the end date: end may equal start but may not
                            // be earlier.
                            if (!TextUtils.isEmpty(tvStartTime.getText().toString()) && CommonUtils.parseDate(tvStartTime.getText().toString(), "yyyy-MM-dd") > CommonUtils.parseDate(date, "yyyy-MM-dd")) {
                                ToastUtils.show(BranchHistoryActivity.this, "结束时间要不小于开始时间");
                                return;
                            }
                            tvEndTime.setText(date);
                            loadData(1);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    private void showEnergyTypePicker(Activity activity, final TextView textView, String[] values) {
        SingleSelectDialog dialog = new SingleSelectDialog(activity);
        dialog.setItems(values);
        dialog.setVisibleCount(3);
        dialog.setWrapEnabled(true);
        dialog.setOnSelectedListener(new SingleSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected(String item, int index) {
                textView.setText(item);
                // The dialog lists heat, K line, water and electricity, so indexes 0 to 3 map to
                // types 1, 4, 2 and 3. The colours set here are the same entries standardColors
                // and avgColors give for that type.
                switch (index) {
                    case 0: //热耗
                        energyType = "1";
                        viewStandardOne.setBackgroundResource(R.color.color_ff7828);
                        viewAvgOne.setBackgroundResource(R.color.color_fdb592);
                        viewStandardTwo.setBackgroundResource(R.color.color_ff7828);
                        viewAvgTwo.setBackgroundResource(R.color.color_fdb592);
                        break;
                    case 1: //k
                        energyType = "4";
                        viewStandardOne.setBackgroundResource(R.color.color_ff423d);
                        viewAvgOne.setBackgroundResource(R.color.color_ffa09e);
                        viewStandardTwo.setBackgroundResource(R.color.color_ff423d);
                        viewAvgTwo.setBackgroundResource(R.color.color_ffa09e);
                        break;
                    case 2: //水耗
                        energyType = "2";
                        viewStandardOne.setBackgroundResource(R.color.color_69a9fd);
                        viewAvgOne.setBackgroundResource(R.color.color_b4d4fe);
                        viewStandardTwo.setBackgroundResource(R.color.color_69a9fd);
                        viewAvgTwo.setBackgroundResource(R.color.color_b4d4fe);
                        break;
                    case 3: //电耗
                        energyType = "3";
                        viewStandardOne.setBackgroundResource(R.color.color_ffdf50);
                        viewAvgOne.setBackgroundResource(R.color.color_ffeb93);
                        viewStandardTwo.setBackgroundResource(R.color.color_ffdf50);
                        viewAvgTwo.setBackgroundResource(R.color.color_ffeb93);
                        break;
                }
                // Reloads even when the type picked is the one already shown.
                loadData(1);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
