/*
 * Shows one pair of bars per branch for yesterday's actual and standard values of the chosen
 * energy type. initViews fixes the date, sets up the list adapter and the load/retry states, then
 * setType(0) loads the first type; picking another type calls setType again, which recolours the
 * legend and reloads. loadData replaces dataList and recomputes maxValue, the scale every row's
 * bars share. Tapping a row opens a second picker, and the choice starts one of three branch pages
 * with the current type, date and branch.
 */
package com.net.network.ui.fragment.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.EnergyData;
import com.net.network.bean.EnergyData.DataBean.ListBean;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.activity.energy.BranchBuildActivity;
import com.net.network.ui.activity.energy.BranchCompanyActivity;
import com.net.network.ui.activity.energy.BranchHistoryActivity;
import com.net.network.ui.adapter.generic.CommonViewHolder;
import com.net.network.ui.adapter.generic.SingleLayoutAdapter;
import com.net.network.ui.base.BaseFragment;
import com.net.network.ui.dialog.SingleSelectDialog;
import com.net.network.utils.CommonUtils;
import com.net.network.utils.UserUtils;
import com.net.network.widget.LandColumn;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 能效：各分支机构昨日的实际值与标准值，可换能耗类型；点一行选择进入能源站、历史能耗或建筑能耗
 */
public class EnergyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    // 选项顺序同其他能效页，下标对应类型代码和颜色
    private String[] typeNames = {"热耗", "K线", "水耗", "电耗"};
    /**
     * Parallel arrays indexed by typeIndex. typeIds is the code sent to the server and to detail
     * pages; standardColors colours the column bar and the view_standard swatch, and avgColors
     * colours the column_avg bar and the view_avg swatch.
     */
    private String[] typeIds = {"1", "4", "2", "3"};
    private int[] standardColors = {R.color.color_ff7828, R.color.color_ff423d, R.color.color_69a9fd, R.color.color_ffdf50};
    private int[] avgColors = {R.color.color_fdb592, R.color.color_ffa09e, R.color.color_b4d4fe, R.color.color_ffeb93};
    /**
     * Indexed by the row picker's position, in the order of its three options.
     */
    private Class<?>[] pages = {BranchCompanyActivity.class, BranchHistoryActivity.class, BranchBuildActivity.class};
    private int typeIndex;
    private String date;
    /**
     * Shared upper bound passed with every bar value, recomputed on each successful load.
     */
    private float maxValue;
    private List<ListBean> dataList = new ArrayList<>();
    private SingleLayoutAdapter<ListBean> adapter;
    private LoadAndRetryManager loadManager;
    private TextView tvType;
    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_energy;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        tvType = view.findViewById(R.id.tv_energy_type);
        tvTitle = view.findViewById(R.id.tv_title);
        tvType.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        // One day back, so date is yesterday in yyyy-MM-dd. It stays fixed for the fragment's
        // lifetime and is used by every request and every page launch.
        calendar.add(Calendar.DATE, -1);
        date = CommonUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        ListView listView = view.findViewById(R.id.lv);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter = new SingleLayoutAdapter<ListBean>(getActivity(), dataList, R.layout.item_energy) {
            @Override
            protected void convert(CommonViewHolder holder, ListBean item, int position) {
                LandColumn column = holder.findView(R.id.column);
                LandColumn columnAvg = holder.findView(R.id.column_avg);
                // Colours are read from typeIndex at bind time, so notifyDataSetChanged after a
                // type change repaints every row.
                column.setColor(getResources().getColor(standardColors[typeIndex]));
                columnAvg.setColor(getResources().getColor(avgColors[typeIndex]));
                // Both values are parsed as floats and drawn against the same maxValue, so both
                // must be numeric strings.
                column.setValue(Float.parseFloat(item.getActual_value()), maxValue);
                columnAvg.setValue(Float.parseFloat(item.getStandard_value()), maxValue);
                holder.setText(R.id.tv_title, item.getName());
            }
        });
        loadManager = LoadAndRetryManager.create(listView, new OnRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                // The retry button shares onClick with the type selector, and onClick treats any
                // view other than tv_energy_type as a retry.
                retryView.findViewById(R.id.tv_retry).setOnClickListener(EnergyFragment.this);
            }
        });
        setType(0);
    }

    // 类型选择框或重试
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_energy_type) {
            loadData();
            return;
        }
        // Four types against three visible rows, so this picker wraps.
        showPicker(typeNames, new SingleSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected(String item, int position) {
                setType(position);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured now, so the page started later belongs to the tapped row even if dataList is
        // replaced meanwhile.
        final ListBean branch = dataList.get(position);
        // Three options with three visible rows do not wrap, because wrapping needs more items
        // than visible rows.
        showPicker(new String[]{"能源站", "历史能耗", "建筑能耗"}, new SingleSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected(String item, int page) {
                Intent intent = new Intent(getActivity(), pages[page]);
                intent.putExtra("id", branch.getId());
                intent.putExtra("type", typeIds[typeIndex]);
                intent.putExtra("type_name", typeNames[typeIndex]);
                intent.putExtra("title", branch.getName());
                intent.putExtra("date", date);
                intent.putExtra("order", "1");
                startActivity(intent);
            }
        });
    }

    private void setType(int index) {
        typeIndex = index;
        tvType.setText(typeNames[index]);
        // The legend swatches take the same colours the bars use for this type.
        getContentView().findViewById(R.id.view_standard).setBackgroundResource(standardColors[index]);
        getContentView().findViewById(R.id.view_avg).setBackgroundResource(avgColors[index]);
        loadData();
    }

    private void showPicker(String[] items, SingleSelectDialog.OnSelectedListener listener) {
        SingleSelectDialog dialog = new SingleSelectDialog(getActivity());
        dialog.setItems(items);
        dialog.setVisibleCount(3);
        dialog.setWrapEnabled(true);
        dialog.setOnSelectedListener(listener);
        dialog.show();
    }

    private void loadData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", typeIds[typeIndex]);
        params.put("date", date);
        // onStart covers the list with the loading state, so rows from the previous type are
        // hidden until the response picks content, empty or retry.
        OkHttpManager.post(Api.ACTION_ENERGY, params, this, UserUtils.getToken(getActivity()), new CommCallback<EnergyData>(getActivity()) {
            @Override
            public void onStart(Request<EnergyData, ? extends Request> request) {
                loadManager.showLoading();
            }

            @Override
            public void onSuccess(Response<EnergyData> response) {
                super.onSuccess(response);
                EnergyData data = response.body();
                // A missing body or any non-zero code is handled like a network error and shows
                // retry.
                if (data == null || data.getCode() != 0) {
                    loadManager.showRetry();
                    return;
                }
                tvTitle.setText(data.getData().getTitle());
                dataList.clear();
                // A null list leaves dataList empty, which ends in the empty state below.
                if (data.getData().getList() != null) dataList.addAll(data.getData().getList());
                // 两条柱共用一个刻度，余量同能源站页
                maxValue = 0;
                for (ListBean item : dataList) {
                    maxValue = Math.max(maxValue, Math.max(Float.parseFloat(item.getActual_value()), Float.parseFloat(item.getStandard_value())));
                }
                // Adds ten per integer digit of the largest value. A maximum of 356.7 has three
                // digits, so maxValue becomes 30 + 356.7 = 386.7; an empty list gives 0 + 10 = 10.
                maxValue = String.valueOf((int) maxValue).length() * 10 + maxValue;
                // The adapter reads maxValue while binding, so it is notified only after the scale
                // is final.
                adapter.notifyDataSetChanged();
                if (dataList.isEmpty()) {
                    loadManager.showEmpty();
                } else {
                    loadManager.showContent();
                }
            }

            @Override
            public void onError(Response<EnergyData> response) {
                loadManager.showRetry();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops outstanding OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }
}
