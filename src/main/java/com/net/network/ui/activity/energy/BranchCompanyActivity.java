/*
 * Compares branch entries for one energy type, date and sort order as pairs of horizontal bars.
 * Each row draws the actual value in a strong color and the standard value in a lighter one, and
 * every row is scaled against one shared maxValue. Type, branch id, sort order, date and labels
 * come from the intent; the type and sort codes must be numeric strings because they index the
 * arrays. loadData posts the date label, type, order and id, refills dataList, recomputes maxValue
 * and redraws. Choosing a type, sort or date reloads in mode 1. Tapping a row opens
 * HeatHistoryActivity with that row and the whole list.
 */
package com.net.network.ui.activity.energy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.EnergyData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.adapter.generic.CommonViewHolder;
import com.net.network.ui.adapter.generic.SingleLayoutAdapter;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.ui.dialog.DatePickerDialog;
import com.net.network.ui.dialog.SingleSelectDialog;
import com.net.network.utils.ToastUtils;
import com.net.network.utils.UserUtils;
import com.net.network.widget.LandColumn;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BranchCompanyActivity extends BaseSwipeBackActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv)
    ListView listView;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.view_standard)
    View viewStandard;
    @BindView(R.id.view_avg)
    View viewAvg;
    @BindView(R.id.tv_heat_consume)
    TextView tvHeatConsume;
    @BindView(R.id.tv_sort)
    TextView tvSort;

    private List<EnergyData.DataBean.ListBean> dataList = new ArrayList<>();
    private SingleLayoutAdapter<EnergyData.DataBean.ListBean> adapter;  // 分公司列表适配器
    private LoadAndRetryManager loadRetryHelper;    // 加载重试帮助类
    /**
     * Type code per the original note: 1 heat, 2 water, 3 electricity, 4 K line. Code n selects
     * standardColors[n-1] and avgColors[n-1].
     */
    private String heatType = "1";    // 热耗类型标识 1：热耗 2：水耗 3：电耗 4:k线
    /**
     * Dialog order, which differs from code order: position 1 (K线) becomes code "4", and positions
     * 2 and 3 become "2" and "3".
     */
    private String[] heatTypeNames = {"热耗", "K线", "水耗", "电耗"};
    /**
     * Indexed by type code minus one, for example code "1" gives index 0, color_ff7828. The
     * actual-value bar and the standard legend use these colors.
     */
    private int[] standardColors = {R.color.color_ff7828, R.color.color_69a9fd, R.color.color_ffdf50, R.color.color_ff423d};
    /**
     * Lighter partners of standardColors, used for the standard-value bar and its legend, with the
     * same indexing.
     */
    private int[] avgColors = {R.color.color_fdb592, R.color.color_b4d4fe, R.color.color_ffeb93, R.color.color_ffa09e};
    /**
     * Position p in this list corresponds to sort code p+1, so "1" is the default order.
     */
    private String[] sortNames = {"默认排序", "从大到小", "从小到大"};
    private String sortOrder = "1";    // 排序
    /**
     * Common scale for every bar, recomputed on each non-empty load so bar lengths stay comparable
     * across rows.
     */
    private float maxValue; // 最大值
    private String branchId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_company;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initToolbar();

        // The type and order extras are parsed with Integer.parseInt below, so they must be
        // "1"–"4" and "1"–"3". Any other value throws NumberFormatException or
        // ArrayIndexOutOfBoundsException, for example order "2" shows sortNames[1], "从大到小".
        heatType = getIntent().getStringExtra("type");
        branchId = getIntent().getStringExtra("id");
        sortOrder = getIntent().getStringExtra("order");
        tvTime.setText(getIntent().getStringExtra("date"));
        tvSort.setText(sortNames[Integer.parseInt(sortOrder) - 1]);
        tvHeatConsume.setText(getIntent().getStringExtra("type_name"));

        // Legend swatches follow the type code, for example type "4" gives color_ff423d and
        // color_ffa09e.
        viewStandard.setBackgroundResource(standardColors[Integer.parseInt(heatType) - 1]);
        viewAvg.setBackgroundResource(avgColors[Integer.parseInt(heatType) - 1]);

        // The overlay wraps the scroll view, so loading, retry and empty states cover the list and
        // its header.
        loadRetryHelper = LoadAndRetryManager.create(scrollView, new OnRetryListener() {
            @Override
            public void setRetryEvent(View v) {
                onRetryClick(v);
            }
        });

        listView.setAdapter(adapter = new SingleLayoutAdapter<EnergyData.DataBean.ListBean>(this, dataList, R.layout.item_energy) {
            /**
             * 填充item数据
             *
             * @param position   下标
             */
            @Override
            protected void convert(CommonViewHolder viewHolder, EnergyData.DataBean.ListBean itemBean, int position) {
                // The actual-value bar takes the color for the current code, matching
                // standardColors[code-1]. The second bar shows the standard value in
                // avgColors[code-1]. Both values arrive as strings and go through
                // Float.parseFloat, so a non-numeric value throws while binding. Both bars are
                // drawn against maxValue, so a row at maxValue would fill its bar.
                if(heatType.equals("1")){
                    ((LandColumn) viewHolder.findView(R.id.column)).setColor(getResources().getColor(R.color.color_ff7828));
                }else if("2".equals(heatType)){
                    ((LandColumn) viewHolder.findView(R.id.column)).setColor(getResources().getColor(R.color.color_69a9fd));
                }else if("3".equals(heatType)){
                    ((LandColumn) viewHolder.findView(R.id.column)).setColor(getResources().getColor(R.color.color_ffdf50));
                }else if("4".equals(heatType)){
                    ((LandColumn) viewHolder.findView(R.id.column)).setColor(getResources().getColor(R.color.color_ff423d));
                }
                ((LandColumn) viewHolder.findView(R.id.column)).setValue(Float.parseFloat(itemBean.getActual_value()), maxValue);
                ((LandColumn) viewHolder.findView(R.id.column_avg)).setColor(getResources().getColor(avgColors[Integer.parseInt(heatType) - 1]));
                ((LandColumn) viewHolder.findView(R.id.column_avg)).setValue(Float.parseFloat(itemBean.getStandard_value()), maxValue);
                viewHolder.setText(R.id.tv_title, itemBean.getName());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(BranchCompanyActivity.this, HeatHistoryActivity.class);
                // The row position indexes dataList directly, since the ListView has no header.
                intent.putExtra("id", dataList.get(position).getId());
                intent.putExtra("type", heatType);
                intent.putExtra("type_name", tvHeatConsume.getText().toString());
                intent.putExtra("title", dataList.get(position).getName());
                // The whole current list is passed, not just the tapped row, together with the
                // type code and label, so the next screen can show other branches.
                intent.putExtra("list", (Serializable) dataList);
                startActivity(intent);
            }
        });

        loadData(0);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 重试事件
     */
    private void onRetryClick(View retryView) {
        retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(0);
            }
        });
    }

    /**
     * 根据组织ID加载列表数据
     */
    private void loadData(final int mode) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // The date is read from the label rather than a field, so the date picker only has to
        // update tvTime.
        map.put("date", tvTime.getText().toString());
        map.put("type", heatType);
        map.put("order_type", sortOrder);
        map.put("id", branchId);
        OkHttpManager.post(Api.ACTION_BRANCH_LIST,
                map,
                this,
                UserUtils.getToken(this),
                new CommCallback<EnergyData>(this) {
                    @Override
                    public void onStart(Request<EnergyData, ? extends Request> request) {
                        // Mode 0 shows the overlay's loading view; mode 1 uses the callback's
                        // default start behaviour.
                        if (mode == 0) {
                            loadRetryHelper.showLoading();
                        } else {
                            super.onStart(request);
                        }
                    }

                    @Override
                    public void onSuccess(Response<EnergyData> response) {
                        super.onSuccess(response);
                        EnergyData data = response.body();
                        // A missing body counts as failure: the retry view in mode 0, a data_error
                        // toast in mode 1.
                        if (response == null || data == null) {
                            if (mode == 0) {
                                loadRetryHelper.showRetry();
                            } else {
                                ToastUtils.show(BranchCompanyActivity.this, getString(R.string.data_error));
                            }
                            return;
                        }
                        if (data.getCode() == 0) {
                            // Content shows again after an empty answer, in either mode.
                            loadRetryHelper.showContent();
                            // The header title comes from every successful response, even when the
                            // list is empty.
                            tvTitle.setText(data.getData().getTitle());
                            List<EnergyData.DataBean.ListBean> list = data.getData().getList();
                            // Only a non-empty list replaces the rows and the scale. An empty list
                            // shows the empty view, and dataList keeps its previous rows.
                            if (list != null && list.size() > 0) {
                                dataList.clear();
                                dataList.addAll(list);
                                // Resets the scale, then takes the largest standard or actual
                                // value across all rows, for example rows (standard 80, actual
                                // 85.5) and (90, 70) give 90.
                                maxValue = 0;
                                for (int i = 0; i < list.size(); i++) {
                                    maxValue = Math.max(maxValue, Float.parseFloat(list.get(i).getStandard_value()));
                                    maxValue = Math.max(maxValue, Float.parseFloat(list.get(i).getActual_value()));
                                }
                                // Adds headroom of ten per digit of the integer part, so no bar
                                // quite reaches full length: 85.5 has two digits, giving 20 + 85.5
                                // = 105.5, and 1234 gives 40 + 1234 = 1274.
                                maxValue = (String.valueOf((int) maxValue).length()) * 10 + maxValue;
                                adapter.notifyDataSetChanged();
                            } else {
                                // Shown in both modes, which is why showContent above runs
                                // unconditionally on the next success.
                                loadRetryHelper.showEmpty();
                            }
                        } else {
                            // A non-zero code is a server-side failure and is reported like a
                            // missing body.
                            if (mode == 0) {
                                loadRetryHelper.showRetry();
                            } else {
                                ToastUtils.show(BranchCompanyActivity.this, getString(R.string.data_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<EnergyData> response) {
                        // Network and parse failures use the same per-mode handling.
                        if (mode == 0) {
                            loadRetryHelper.showRetry();
                        } else {
                            ToastUtils.show(BranchCompanyActivity.this, getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * The type and sort labels share showOptionDialog; the date label opens a picker.
     */
    @OnClick({R.id.tv_heat_consume, R.id.tv_time, R.id.tv_sort})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_heat_consume:
                showOptionDialog(tvHeatConsume, heatTypeNames);
                break;
            case R.id.tv_time:
                showDatePicker();
                break;
            case R.id.tv_sort:
                showOptionDialog(tvSort, sortNames);
                break;
        }
    }

    // 选择时间
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setDatePickerListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Same yyyy-MM-dd padding as the branch detail screen, for example (2021, 3, 5)
                // gives "2021-03-05". Only the label is updated, because loadData reads it.
                String time = year + "-" + (monthOfYear < 10 ? "0" + monthOfYear : String.valueOf(monthOfYear)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
                tvTime.setText(time);
                loadData(1);
            }
        });
        datePickerDialog.show();
    }


    private void showOptionDialog(final TextView tvOption, String[] options) {
        SingleSelectDialog dialog = new SingleSelectDialog(this);
        dialog.setItems(options);
        dialog.setVisibleCount(3);
        dialog.setWrapEnabled(true);
        dialog.setOnSelectedListener(new SingleSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected(String selected, int position) {
                tvOption.setText(selected);

                // One dialog routine serves both choosers; the id of the label that opened it
                // decides which state changes.
                if (tvOption.getId() == R.id.tv_heat_consume) {
                    // Position to code: 0→"1", 1→"4", 2→"2", 3→"3". Each case also recolors the
                    // legend swatches, using the same entries as standardColors and avgColors for
                    // that code.
                    switch (position) {
                        case 0:
                            heatType = "1";
                            viewStandard.setBackgroundResource(R.color.color_ff7828);
                            viewAvg.setBackgroundResource(R.color.color_fdb592);
                            break;
                        case 1:
                            heatType = "4";
                            viewStandard.setBackgroundResource(R.color.color_ff423d);
                            viewAvg.setBackgroundResource(R.color.color_ffa09e);
                            break;
                        case 2:
                            heatType = "2";
                            viewStandard.setBackgroundResource(R.color.color_69a9fd);
                            viewAvg.setBackgroundResource(R.color.color_b4d4fe);
                            break;
                        case 3:
                            heatType = "3";
                            viewStandard.setBackgroundResource(R.color.color_ffdf50);
                            viewAvg.setBackgroundResource(R.color.color_ffeb93);
                            break;
                    }
                    loadData(1);
                } else if (tvOption.getId() == R.id.tv_sort) {
                    // Sort codes are 1-based positions, for example "从小到大" at position 2 sends
                    // order_type "3".
                    sortOrder = String.valueOf(position + 1);
                    loadData(1);
                }

            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so no callback updates views after
        // destruction.
        OkGo.getInstance().cancelTag(this);
    }

}
