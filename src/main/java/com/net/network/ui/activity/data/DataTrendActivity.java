/*
 * Fetches one indicator's recent daily values for one station, using the extras field_id and
 * heat_id, and draws them as a single line chart. It uses the same load, retry and
 * cancel-on-destroy flow as the other data screens. The title starts with a fixed text, and
 * showChart replaces it with the title the server returns. On a successful reply, showChart turns
 * the list into chart points and axis labels before the content view is revealed.
 */
package com.net.network.ui.activity.data;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.DataTrendData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.UserUtils;
import com.net.network.widget.hellocharts.model.Axis;
import com.net.network.widget.hellocharts.model.AxisValue;
import com.net.network.widget.hellocharts.model.Line;
import com.net.network.widget.hellocharts.model.LineChartData;
import com.net.network.widget.hellocharts.model.PointValue;
import com.net.network.widget.hellocharts.view.LineChartView;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据走势：热力站（extra heat_id）一项指标（extra field_id）近 7 日日均值的折线图
 */
public class DataTrendActivity extends BaseSwipeBackActivity {

    private LoadAndRetryManager loadRetryManager;
    private LineChartView chart;
    /**
     * The title is kept as a field because showChart overwrites the placeholder text once data
     * arrives.
     */
    private TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_trend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        title.setText("数据走势");
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chart = findViewById(R.id.chart);
        // The chart is the wrapped view, so the loading, retry and empty states take its place on
        // screen.
        loadRetryManager = LoadAndRetryManager.create(chart, new OnRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
        loadData();
    }

    private void loadData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("field_id", getIntent().getStringExtra("field_id"));
        params.put("heat_id", getIntent().getStringExtra("heat_id"));
        OkHttpManager.post(Api.ACTION_DATA_TREND, params, this, UserUtils.getToken(this), new CommCallback<DataTrendData>(this) {
            @Override
            public void onStart(Request<DataTrendData, ? extends Request> request) {
                loadRetryManager.showLoading();
            }

            @Override
            public void onSuccess(Response<DataTrendData> response) {
                super.onSuccess(response);
                DataTrendData data = response.body();
                // The checks run in a fixed order: a null body or non-zero code first, then an
                // empty list, and only then the chart. An empty result shows the empty view rather
                // than a chart with no points.
                if (data == null || data.getCode() != 0) {
                    loadRetryManager.showRetry();
                } else if (data.getData().getList().isEmpty()) {
                    loadRetryManager.showEmpty();
                } else {
                    // The chart is filled before showContent, so it already has data when it
                    // becomes visible.
                    showChart(data.getData());
                    loadRetryManager.showContent();
                }
            }

            @Override
            public void onError(Response<DataTrendData> response) {
                loadRetryManager.showRetry();
            }
        });
    }

    /**
     * Each entry's list index becomes its x value and its value string, parsed as a float, becomes
     * y. The x-axis label at the same index is the entry's date_md, so points and dates line up.
     * For example, values "1.5", "2" and "3.25" become the points (0,1.5), (1,2) and (2,3.25),
     * each labelled with its date. Every value must be a parseable number.
     */
    private void showChart(DataTrendData.DataBean data) {
        title.setText(data.getTitle());
        List<PointValue> values = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        for (int i = 0; i < data.getList().size(); i++) {
            values.add(new PointValue(i, Float.parseFloat(data.getList().get(i).getValue())));
            axisValues.add(new AxisValue(i).setLabel(data.getList().get(i).getDate_md()));
        }
        int color = getResources().getColor(R.color.colorPrimary);
        // One line in the primary colour, with each point's value drawn as a label.
        LineChartData chartData = new LineChartData(Collections.singletonList(new Line(values).setColor(color).setHasLabels(true)));
        int textColor = getResources().getColor(R.color.color_969696);
        chartData.setAxisXBottom(new Axis(axisValues).setTextColor(textColor));
        // The y axis uses automatic values with grid lines and is named with the unit from the
        // reply.
        chartData.setAxisYLeft(new Axis().setHasLines(true).setTextColor(textColor).setName(data.getUnit()));
        // Zoom is turned off, so the chart always shows every day at once.
        chart.setZoomEnabled(false);
        chart.setLineChartData(chartData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
