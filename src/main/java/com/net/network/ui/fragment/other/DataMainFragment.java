/*
 * Lists each heat station of the selected unit with its chosen indicator values. Loading runs in
 * two stages: loadUnits fetches the units and selects the first, which sets unitId and calls
 * loadList. Until then unitId is null and only the unit request can be retried. The station list
 * reloads on pull-down, on a unit change and on every resume, so returning from the settings page
 * shows the new selection. A row opens the station's details, and each indicator row inside it
 * opens that indicator's trend.
 */
package com.net.network.ui.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.DataHeaderData;
import com.net.network.bean.DataListData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.activity.data.DataDetailsActivity;
import com.net.network.ui.activity.data.DataTrendActivity;
import com.net.network.ui.activity.mine.SetDataActivity;
import com.net.network.ui.adapter.recycler.CommonRecyclerAdapter;
import com.net.network.ui.adapter.recycler.ItemEvents;
import com.net.network.ui.adapter.recycler.base.RecyclerViewHolder;
import com.net.network.ui.base.BaseFragment;
import com.net.network.ui.dialog.SingleSelectDialog;
import com.net.network.utils.UserUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据：所选单位下各热力站的已选指标，下拉刷新；点站看详情，点指标看走势
 */
public class DataMainFragment extends BaseFragment {

    /**
     * These views are not assigned in this class's code. initViews uses recyclerView and
     * smartRefreshLayout immediately, so both must already be set by then.
     */
    TextView tvGroup;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    private LoadAndRetryManager loadRetryManager;
    /**
     * Starts empty and is replaced by the server's list. The unit picker does nothing while it is
     * empty.
     */
    private List<DataHeaderData.ListBean> units = new ArrayList<>();
    /**
     * Backing list shared with the adapter. It is refilled in place, so the adapter keeps the same
     * reference.
     */
    private final List<DataListData.ListBean> stations = new ArrayList<>();
    private CommonRecyclerAdapter<DataListData.ListBean> adapter;
    /** 当前单位，单位列表到达前为 null */
    private String unitId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_main;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        loadRetryManager = LoadAndRetryManager.create(smartRefreshLayout, new OnRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats whichever stage failed: with no unit yet it refetches
                        // units, otherwise it reloads stations for the current unit with the
                        // loading cover.
                        if (unitId == null) loadUnits();
                        else loadList(true);
                    }
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new CommonRecyclerAdapter<DataListData.ListBean>(getActivity(), R.layout.item_data_list, stations) {
            @Override
            protected void convert(RecyclerViewHolder holder, final DataListData.ListBean item, int position) {
                holder.setText(R.id.tv_title, item.getName());
                LinearLayout fields = holder.getView(R.id.ll_fields);
                // Holders are reused, so indicator rows left from the previous station are removed
                // first; without this, rows would pile up on each bind.
                fields.removeAllViews();
                for (final DataListData.FieldBean field : item.getFields()) {
                    // Each indicator gets its own row, with value and unit joined with no
                    // separator, so 52.3 and kW show as 52.3kW.
                    View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_data_field, fields, false);
                    ((TextView) row.findViewById(R.id.tv_name)).setText(field.getField_name());
                    ((TextView) row.findViewById(R.id.tv_value)).setText(field.getValue() + field.getUnit());
                    // Each indicator row has its own listener, so a tap there opens the trend page
                    // rather than the station details.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), DataTrendActivity.class);
                            intent.putExtra("field_id", field.getField_id());
                            intent.putExtra("heat_id", item.getHeat_id());
                            startActivity(intent);
                        }
                    });
                    fields.addView(row);
                }
            }
        });
        adapter.setOnItemClickListener(new ItemEvents.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), DataDetailsActivity.class);
                // position indexes stations directly, one adapter row per station.
                intent.putExtra("title", stations.get(position).getName());
                intent.putExtra("mid", stations.get(position).getHeat_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // 列表不分页：只有下拉刷新
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Quiet reload: the current rows stay visible while the refresh header shows, and
                // onFinish closes it.
                loadList(false);
            }
        });
        loadUnits();
    }

    /** 回到本页（如指标设置保存后）时按新选择重新加载 */
    @Override
    public void onResume() {
        super.onResume();
        // On first creation unitId is still null here, so only loadUnits runs. After that, each
        // resume reloads the list without the cover.
        if (unitId != null) loadList(false);
    }

    /**
     * Handles taps on the unit selector and the settings entry; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group:
                if (units.isEmpty()) return;
                String[] names = new String[units.size()];
                for (int i = 0; i < names.length; i++) names[i] = units.get(i).getName();
                // Defaults apply here: three visible rows, no wrapping.
                SingleSelectDialog dialog = new SingleSelectDialog(getActivity());
                dialog.setItems(names);
                dialog.setOnSelectedListener(new SingleSelectDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String item, int position) {
                        selectUnit(position);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), SetDataActivity.class));
                break;
        }
    }

    private void selectUnit(int position) {
        // Set before loading, since loadList sends unitId as the id parameter.
        unitId = units.get(position).getId();
        tvGroup.setText(units.get(position).getName());
        loadList(true);
    }

    private void loadUnits() {
        OkHttpManager.post(Api.ACTION_ALL_COMPANY, new ArrayMap<String, String>(), this, UserUtils.getToken(getActivity()), new CommCallback<DataHeaderData>(getActivity()) {
            @Override
            public void onStart(Request<DataHeaderData, ? extends Request> request) {
                loadRetryManager.showLoading();
            }

            @Override
            public void onSuccess(Response<DataHeaderData> response) {
                super.onSuccess(response);
                DataHeaderData data = response.body();
                if (data == null || data.getCode() != 0) {
                    loadRetryManager.showRetry();
                } else if (data.getData().getList().isEmpty()) {
                    loadRetryManager.showEmpty();
                } else {
                    units = data.getData().getList();
                    // The first unit becomes the default, and its stations load at once with the
                    // cover.
                    selectUnit(0);
                }
            }

            @Override
            public void onError(Response<DataHeaderData> response) {
                loadRetryManager.showRetry();
            }
        });
    }

    /** cover：先盖上加载中（首次、换单位、重试）；下拉刷新和回到本页时保留当前列表 */
    private void loadList(final boolean cover) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", unitId);
        OkHttpManager.post(Api.ACTION_DATA_LIST, params, this, UserUtils.getToken(getActivity()), new CommCallback<DataListData>(getActivity()) {
            @Override
            public void onStart(Request<DataListData, ? extends Request> request) {
                if (cover) loadRetryManager.showLoading();
            }

            @Override
            public void onSuccess(Response<DataListData> response) {
                super.onSuccess(response);
                DataListData data = response.body();
                if (data == null || data.getCode() != 0) {
                    // On failure the retry view replaces whatever list was shown, even during a
                    // quiet refresh.
                    loadRetryManager.showRetry();
                    return;
                }
                // Replaces the whole list; nothing is kept across loads.
                stations.clear();
                stations.addAll(data.getData().getList());
                adapter.notifyDataSetChanged();
                if (stations.isEmpty()) loadRetryManager.showEmpty();
                else loadRetryManager.showContent();
            }

            @Override
            public void onError(Response<DataListData> response) {
                loadRetryManager.showRetry();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the pull-down header always closes, with no
                // delay.
                smartRefreshLayout.finishRefresh(0);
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
