/*
 * Shows every indicator of one station as a list of rows, each with a name and a value plus its
 * unit, fetched from the server with the intent extra mid and titled with the extra title.
 * initView builds the list, wraps it in a LoadAndRetryManager and then calls loadData. The request
 * callback switches the manager between the loading, retry, empty and content states, and the
 * retry button calls loadData again. The fields list is shared with the adapter, so each load
 * refills it in place and notifies the adapter. onDestroy cancels OkGo requests tagged with this
 * activity.
 */
package com.net.network.ui.activity.data;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.DataDetailData;
import com.net.network.bean.DataListData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.adapter.generic.CommonViewHolder;
import com.net.network.ui.adapter.generic.SingleLayoutAdapter;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.UserUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据详情：热力站（extra mid）的全部指标，标题为 extra title
 */
public class DataDetailsActivity extends BaseSwipeBackActivity {

    private LoadAndRetryManager loadRetryManager;
    /**
     * The adapter holds this same instance, so it must be changed in place and never reassigned,
     * or the list keeps drawing the old rows.
     */
    private final List<DataListData.FieldBean> fields = new ArrayList<>();
    private SingleLayoutAdapter<DataListData.FieldBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.listview);
        // The adapter is assigned inline so that the request callback can call
        // notifyDataSetChanged on it later.
        listView.setAdapter(adapter = new SingleLayoutAdapter<DataListData.FieldBean>(this, fields, R.layout.item_data_field) {
            @Override
            protected void convert(CommonViewHolder holder, DataListData.FieldBean item, int position) {
                // Value and unit are joined with no separator, so a value "72" with unit "℃" shows
                // as "72℃".
                holder.setText(R.id.tv_name, item.getField_name()).setText(R.id.tv_value, item.getValue() + item.getUnit());
            }
        });
        // The manager must exist before the first loadData, because the callback's onStart calls
        // showLoading on it straight away.
        loadRetryManager = LoadAndRetryManager.create(listView, new OnRetryListener() {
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
        params.put("mid", getIntent().getStringExtra("mid"));
        // The activity itself is passed with the token, and onDestroy cancels OkGo requests tagged
        // with this activity.
        OkHttpManager.post(Api.ACTION_HOT_DETAIL, params, this, UserUtils.getToken(this), new CommCallback<DataDetailData>(this) {
            @Override
            public void onStart(Request<DataDetailData, ? extends Request> request) {
                loadRetryManager.showLoading();
            }

            @Override
            public void onSuccess(Response<DataDetailData> response) {
                super.onSuccess(response);
                DataDetailData data = response.body();
                // A null body or any non-zero code counts as a failure: the retry view is shown
                // and the rows from any earlier load stay in the list.
                if (data == null || data.getCode() != 0) {
                    loadRetryManager.showRetry();
                    return;
                }
                // Clearing before addAll replaces the rows, so a retry after an earlier success
                // does not append duplicates.
                fields.clear();
                fields.addAll(data.getData().getList());
                adapter.notifyDataSetChanged();
                // A successful reply with no entries shows the empty view instead of a blank list.
                if (fields.isEmpty()) loadRetryManager.showEmpty();
                else loadRetryManager.showContent();
            }

            @Override
            public void onError(Response<DataDetailData> response) {
                loadRetryManager.showRetry();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops callbacks from running against the views of a finished activity.
        OkGo.getInstance().cancelTag(this);
    }
}
