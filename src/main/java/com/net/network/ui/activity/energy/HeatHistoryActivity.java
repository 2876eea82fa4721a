/*
 * Shows heat-history column charts for one item and energy type over a date range, and reloads
 * whenever the user changes the type, the item or either date. initView reads the item id, item
 * list, type and labels from the launching intent, fills default dates and makes the first load.
 * Every later pick calls loadData, which posts the range, id and type and, on success, draws two
 * charts through renderChart. energyTypeId is shared state: it selects the request type and, minus
 * one, indexes the standard and average colour arrays used by the legend swatches and the bars.
 * The argument of loadData picks the feedback: 0 drives the full-page loading and retry overlay,
 * and 1 uses the callback's default start handling and a toast on failure.
 */
package com.net.network.ui.activity.energy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.BranchHistroyData;
import com.net.network.bean.EnergyData;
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

public class HeatHistoryActivity extends BaseSwipeBackActivity {
    @BindView(R.id.tv_energy_type)
    TextView tvEnergyType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.chart_one)
    ColumnChartView chartOne;
    @BindView(R.id.chart_two)
    ColumnChartView chartTwo;
    @BindView(R.id.view_standard_one)
    View viewStandardOne;
    @BindView(R.id.view_avg_one)
    View viewAvgOne;
    @BindView(R.id.view_standard_two)
    View viewStandardTwo;
    @BindView(R.id.view_avg_two)
    View viewAvgTwo;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.img_back)
    ImageView imageBack;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * Id of the item sent with each request. It starts as the intent's id and is replaced by the
     * id of the entry picked from energyList.
     */
    private String itemId;
    /**
     * Type id kept as a digit string. Only 1 to 4 are valid, because the value minus one indexes
     * the four-entry colour arrays.
     */
    private String energyTypeId = "1";
    /**
     * Picker labels. Their positions 0, 1, 2, 3 are mapped in onSelected to type ids 1, 4, 2, 3,
     * not in id order.
     */
    private String[] energyTypeNames = new String[]{"热耗", "K线", "水耗", "电耗"};
    private String[] itemNames;
    /**
     * Indexed by energyTypeId minus one, so type 4 uses the last entry. Each entry pairs by
     * position with avgColors.
     */
    private int[] standardColors = new int[]{R.color.color_ff7828, R.color.color_69a9fd, R.color.color_ffdf50, R.color.color_ff423d};
    private int[] avgColors = new int[]{R.color.color_fdb592, R.color.color_b4d4fe, R.color.color_ffeb93, R.color.color_ffa09e};
    private List<EnergyData.DataBean.ListBean> energyList;
    private LoadAndRetryManager loadManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        itemId = getIntent().getStringExtra("id");
        // itemNames below is built in the same order as this list, so an index picked from the
        // item list can be used straight back on it.
        energyList = (List<EnergyData.DataBean.ListBean>) getIntent().getSerializableExtra("list");
        energyTypeId = getIntent().getStringExtra("type");
        tvEnergyType.setText(getIntent().getStringExtra("type_name"));
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The type extra must parse to 1 through 4. For example, type 3 gives index 2 and the
        // third colour of each array.
        viewStandardOne.setBackgroundResource(standardColors[(Integer.parseInt(energyTypeId) - 1)]);
        viewAvgOne.setBackgroundResource(avgColors[(Integer.parseInt(energyTypeId) - 1)]);
        viewStandardTwo.setBackgroundResource(standardColors[(Integer.parseInt(energyTypeId) - 1)]);
        viewAvgTwo.setBackgroundResource(avgColors[(Integer.parseInt(energyTypeId) - 1)]);
        // Pulls each entry's name into the array the item picker shows.
        itemNames = new String[energyList.size()];
        for (int i = 0; i < energyList.size(); i++) {
            itemNames[i] = energyList.get(i).getName();
        }
        // The default range ends yesterday and starts seven days before that, so the first load
        // covers eight days ending yesterday.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        tvEndTime.setText(CommonUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        calendar.add(Calendar.DATE, -7);
        tvStartTime.setText(CommonUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The loading and retry overlay wraps the scroll view. When it builds its retry view,
        // bindRetry wires that view's retry button.
        loadManager = LoadAndRetryManager.create(scrollView, new OnRetryListener() {
            @Override
            public void setRetryEvent(View v) {
                bindRetry(v);
            }
        });
        // Type 0 makes this first load report through the overlay rather than a toast.
        loadData(0);
    }

    private void bindRetry(View v) {
        v.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the full-page load with the current range, item and type.
                loadData(0);
            }
        });
    }

    /**
     * The title view opens the item list. The two date views open a date picker that writes back
     * into the view that was tapped.
     */
    @OnClick({R.id.tv_energy_type, R.id.tv_title, R.id.tv_start_time, R.id.tv_end_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_energy_type:
                showOptionPicker(this, tvEnergyType, energyTypeNames);
                break;
            case R.id.tv_title:
                showOptionPicker(this, tvTitle, itemNames);
                break;
            case R.id.tv_start_time:
                showDatePicker(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDatePicker(tvEndTime);
                break;
            default:
                break;
        }
    }

    /**
     * Parameters are read from the date views' current text and the shared fields at call time, so
     * any change to them must happen before the call. The type argument is captured by the
     * callback and chooses between overlay states and toasts.
     */
    private void loadData(final int type) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("start_date", tvStartTime.getText().toString());
        params.put("end_date", tvEndTime.getText().toString());
        params.put("id", itemId);
        params.put("type", energyTypeId);
        OkHttpManager.post(Api.ACTION_HEAT, params, this, UserUtils.getToken(this), new CommCallback<BranchHistroyData>(this) {
            @Override
            public void onStart(Request<BranchHistroyData, ? extends Request> request) {
                // Reloads after a pick skip the overlay and use the base callback's own start
                // handling instead.
                if (type == 0) {
                    loadManager.showLoading();
                } else {
                    super.onStart(request);
                }
            }

            @Override
            public void onSuccess(Response<BranchHistroyData> response) {
                // The base callback's success handling runs before the body is examined.
                super.onSuccess(response);
                BranchHistroyData energyData = response.body();
                if (response == null || energyData == null) {
                    if (type == 0) {
                        loadManager.showRetry();
                    } else {
                        ToastUtils.show(HeatHistoryActivity.this, getString(R.string.data_error));
                    }
                    return;
                }
                // Code 0 marks a usable payload. Any other code takes the same failure path as a
                // missing body.
                if (energyData.getCode() == 0) {
                    if (type == 0) {
                        loadManager.showContent();
                    }
                    // Chart one draws the day_data list and chart two the day_data_per list. Each
                    // call passes null for the list it does not read.
                    tvTitle1.setText(energyData.getData().getDay_data().getTitle());
                    tvTitle2.setText(energyData.getData().getDay_data_per().getTitle());
                    List<BranchHistroyData.DataBean.DayDataBean.ListBean> dayList = energyData.getData().getDay_data().getList();
                    renderChart(chartOne, 0, dayList, null);
                    List<BranchHistroyData.DataBean.DayDataPerBean.ListBeanX> dayPerList = energyData.getData().getDay_data_per().getList();
                    renderChart(chartTwo, 1, null, dayPerList);
                } else {
                    if (type == 0) {
                        loadManager.showRetry();
                    } else {
                        ToastUtils.show(HeatHistoryActivity.this, getString(R.string.data_error));
                    }
                }
            }

            @Override
            public void onError(Response<BranchHistroyData> response) {
                // Failure is reported only through the overlay or a toast, chosen by the same type
                // argument.
                if (type == 0) {
                    loadManager.showRetry();
                } else {
                    ToastUtils.show(HeatHistoryActivity.this, getString(R.string.data_error));
                }
            }
        });
    }

    /**
     * Builds one column per list entry, each with two subcolumns: the actual value in the type's
     * standard colour, then the standard value in its average colour. Type 0 reads dayList and
     * type 1 reads dayPerList, and the other list is never touched, so it may be null. Values are
     * parsed with Float.parseFloat, so a non-numeric string throws NumberFormatException.
     */
    private void renderChart(ColumnChartView chart, int type, List<BranchHistroyData.DataBean.DayDataBean.ListBean> dayList, List<BranchHistroyData.DataBean.DayDataPerBean.ListBeanX> dayPerList) {
        CommonUtils.resolveScrollConflict(chart, scrollView);
        String[] xLabels;
        if (type == 0) {
            xLabels = new String[dayList.size()];
        } else {
            xLabels = new String[dayPerList.size()];
        }
        int numSubcolumns = 2;
        int numColumns = xLabels.length;
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        // yMax starts at 0 and only grows, so the top of the chart is never set below zero. An
        // empty list leaves it at 0 and draws no columns.
        float yMax = 0;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                if (j == 0) {
                    if (type == 0) {
                        values.add(new SubcolumnValue(Float.parseFloat(dayList.get(i).getActual_value()), getResources().getColor(standardColors[(Integer.parseInt(energyTypeId) - 1)])).setLabel(dayList.get(i).getActual_value()).setLabelColor(getResources().getColor(R.color.color_323232)).setLabelTextSize(CommonUtils.dp2px(this, 15.0F)));
                    } else {
                        values.add(new SubcolumnValue(Float.parseFloat(dayPerList.get(i).getActual_value()), getResources().getColor(standardColors[(Integer.parseInt(energyTypeId) - 1)])).setLabel(dayPerList.get(i).getActual_value()).setLabelColor(getResources().getColor(R.color.color_323232)).setLabelTextSize(CommonUtils.dp2px(this, 15.0F)));
                    }
                } else {
                    if (type == 0) {
                        values.add(new SubcolumnValue(Float.parseFloat(dayList.get(i).getStandard_value()), getResources().getColor(avgColors[(Integer.parseInt(energyTypeId) - 1)])).setLabel(dayList.get(i).getStandard_value()).setLabelColor(getResources().getColor(R.color.color_323232)).setLabelTextSize(CommonUtils.dp2px(this, 15.0F)));
                    } else {
                        values.add(new SubcolumnValue(Float.parseFloat(dayPerList.get(i).getStandard_value()), getResources().getColor(avgColors[(Integer.parseInt(energyTypeId) - 1)])).setLabel(dayPerList.get(i).getStandard_value()).setLabelColor(getResources().getColor(R.color.color_323232)).setLabelTextSize(CommonUtils.dp2px(this, 15.0F)));
                    }
                }
            }
            Column column = new Column(values);
            // Labels stay hidden until the user selects a column, and then they are shown for that
            // column only.
            column.setHasLabels(false).setHasLabelsOnlyForSelected(true);
            columns.add(column);
            if (type == 0) {
                xLabels[i] = dayList.get(i).getDate_md();
                // The running maximum covers both the actual and the standard value of every
                // entry, so neither bar is cut off.
                yMax = Math.max(Math.max(yMax, Float.parseFloat(dayList.get(i).getActual_value())), Float.parseFloat(dayList.get(i).getStandard_value()));
            } else {
                xLabels[i] = dayPerList.get(i).getDate_md();
                yMax = Math.max(Math.max(yMax, Float.parseFloat(dayPerList.get(i).getActual_value())), Float.parseFloat(dayPerList.get(i).getStandard_value()));
            }
            // Each axis value is placed at the column index, matching the viewport arithmetic
            // below, where column i sits at x = i.
            axisValues.add(new AxisValue(i).setLabel(xLabels[i]));
        }
        ColumnChartData data = new ColumnChartData(columns);
        Axis axisX = new Axis(axisValues);
        axisX.setTextColor(getResources().getColor(R.color.color_969696));
        axisX.setTextSize(11).setHasLines(false).setHasSeparationLine(true).setLineColor(getResources().getColor(R.color.color_e6e6e6));
        data.setAxisXBottom(axisX);
        // Each column takes 0.7 of its slot width, leaving a gap between neighbours.
        data.setFillRatio(0.7f);
        Axis axisY = new Axis().setHasLines(true).setHasSeparationLine(false).setMaxLabelChars(3);
        axisY.setTextColor(getResources().getColor(R.color.color_969696)).setTextSize(11).setLineColor(getResources().getColor(R.color.color_e6e6e6));
        data.setAxisYLeft(axisY);
        chart.setColumnChartData(data);
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(true);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setValueSelectionEnabled(true);
        // Automatic viewport calculation is turned off so that the hand-set viewports below are
        // kept.
        chart.setViewportCalculationEnabled(false);
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = (0);
        // Adds twenty percent headroom above the tallest value. For yMax 50, the top is 50 / 5 +
        // 50 = 60.
        v.top = (yMax / 5 + yMax);
        // Half a unit of padding on each side keeps the first and last columns whole. With 10
        // columns, the full range runs from -0.5 to 9.5.
        v.left = (-0.5f);
        v.right = (numColumns - 1 + 0.5f);
        chart.setMaximumViewport(v);
        v.left = (-0.5f);
        // The visible window is capped at x = 5. With 10 columns the user first sees columns 0 to
        // 4 and half of column 5, and scrolls horizontally for the rest. With 3 columns, right is
        // 2.5 and all of them fit.
        v.right = Math.min(5, numColumns - 1 + 0.5f);
        chart.setCurrentViewport(v);
    }

    private void showDatePicker(final TextView textView) {
        DatePickerDialog dialog = new DatePickerDialog(this);
        dialog.setDatePickerListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Month and day are padded to two digits to match the yyyy-MM-dd pattern used for
                // parsing and for the request. For example, month 3 and day 7 become 03 and 07.
                String date = year + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                switch (textView.getId()) {
                    case R.id.tv_start_time:
                        try {
                            // A start later than the current end is refused with a toast and no
                            // reload. An equal date is accepted, and an empty end skips the check.
                            if (!TextUtils.isEmpty(tvEndTime.getText().toString()) && CommonUtils.parseDate(tvEndTime.getText().toString(), "yyyy-MM-dd") < CommonUtils.parseDate(date, "yyyy-MM-dd")) {
                                ToastUtils.show(HeatHistoryActivity.this, "开始时间要不大于结束时间");
                            } else {
                                tvStartTime.setText(date);
                                loadData(1);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.tv_end_time:
                        try {
                            // The same rule applies to the end date: a date earlier than the
                            // current start is refused, while an equal date is accepted.
                            if (!TextUtils.isEmpty(tvStartTime.getText().toString()) && CommonUtils.parseDate(tvStartTime.getText().toString(), "yyyy-MM-dd") > CommonUtils.parseDate(date, "yyyy-MM-dd")) {
                                ToastUtils.show(HeatHistoryActivity.this, "结束时间要不小于开始时间");
                            } else {
                                tvEndTime.setText(date);
                                loadData(1);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    private void showOptionPicker(Activity activity, final TextView textView, String[] items) {
        SingleSelectDialog selectDialog = new SingleSelectDialog(activity);
        selectDialog.setItems(items);
        selectDialog.setVisibleCount(3);
        selectDialog.setWrapEnabled(true);
        selectDialog.setOnSelectedListener(new SingleSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected(String text, int index) {
                textView.setText(text);
                // For the type picker, the index maps to ids 1, 4, 2, 3. The swatch colours set in
                // each case equal standardColors and avgColors at that id minus one, so they match
                // the bar colours drawn in renderChart.
                if (textView.getId() == R.id.tv_energy_type) {
                    switch (index) {
                        case 0:
                            energyTypeId = "1";
                            viewStandardOne.setBackgroundResource(R.color.color_ff7828);
                            viewAvgOne.setBackgroundResource(R.color.color_fdb592);
                            viewStandardTwo.setBackgroundResource(R.color.color_ff7828);
                            viewAvgTwo.setBackgroundResource(R.color.color_fdb592);
                            break;
                        case 1:
                            energyTypeId = "4";
                            viewStandardOne.setBackgroundResource(R.color.color_ff423d);
                            viewAvgOne.setBackgroundResource(R.color.color_ffa09e);
                            viewStandardTwo.setBackgroundResource(R.color.color_ff423d);
                            viewAvgTwo.setBackgroundResource(R.color.color_ffa09e);
                            break;
                        case 2:
                            energyTypeId = "2";
                            viewStandardOne.setBackgroundResource(R.color.color_69a9fd);
                            viewAvgOne.setBackgroundResource(R.color.color_b4d4fe);
                            viewStandardTwo.setBackgroundResource(R.color.color_69a9fd);
                            viewAvgTwo.setBackgroundResource(R.color.color_b4d4fe);
                            break;
                        case 3:
                            energyTypeId = "3";
                            viewStandardOne.setBackgroundResource(R.color.color_ffdf50);
                            viewAvgOne.setBackgroundResource(R.color.color_ffeb93);
                            viewStandardTwo.setBackgroundResource(R.color.color_ffdf50);
                            viewAvgTwo.setBackgroundResource(R.color.color_ffeb93);
                            break;
                    }
                } else {
                    // Any other picker opened here is the item list, whose indices line up with
                    // energyList through itemNames.
                    itemId = energyList.get(index).getId();
                }
                // Every selection reloads with type 1, so errors appear as a toast and the overlay
                // is not shown.
                loadData(1);
            }
        });
        selectDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled once it is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heat_history;
    }
}
