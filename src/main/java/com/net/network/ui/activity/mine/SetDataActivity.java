/*
 * Lets the user choose which indicators are shown. It loads the full list and ticks the rows the
 * server marks with "1". When the user saves, it posts the ids of the ticked rows as one
 * comma-joined string. The selection lives only in the ListView's own checked-item state, indexed
 * in step with the fields list, so save reads it back by position. A successful save shows a toast
 * and closes the screen; a failed one shows the server's message or an error string and stays
 * open.
 */
package com.net.network.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.BaseData;
import com.net.network.bean.DataFieldData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.adapter.generic.CommonViewHolder;
import com.net.network.ui.adapter.generic.SingleLayoutAdapter;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.ToastUtils;
import com.net.network.utils.UserUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标设置：全部指标，勾上用户已选的；保存后数据页按新选择显示
 */
public class SetDataActivity extends BaseSwipeBackActivity {

    private LoadAndRetryManager loadRetryManager;
    /**
     * The list view is kept as a field because both loadData and save read and write its checked
     * state.
     */
    private ListView listView;
    /**
     * Row i of the list view is fields.get(i). save depends on this when it maps checked positions
     * back to ids.
     */
    private final List<DataFieldData.ListBean> fields = new ArrayList<>();
    private SingleLayoutAdapter<DataFieldData.ListBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.title)).setText("指标设置");
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView save = findViewById(R.id.tv_title_right);
        save.setText("保存");
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter = new SingleLayoutAdapter<DataFieldData.ListBean>(this, fields, R.layout.item_set_data) {
            @Override
            protected void convert(CommonViewHolder holder, DataFieldData.ListBean item, int position) {
                // Each row shows the name followed by the unit in full-width brackets, for example
                // "温度（℃）".
                holder.setText(R.id.tv_name, item.getField_name() + "（" + item.getUnit() + "）");
            }
        });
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
        OkHttpManager.post(Api.ACTION_DATA_SET, new ArrayMap<String, String>(), this, UserUtils.getToken(this), new CommCallback<DataFieldData>(this) {
            @Override
            public void onStart(Request<DataFieldData, ? extends Request> request) {
                loadRetryManager.showLoading();
            }

            @Override
            public void onSuccess(Response<DataFieldData> response) {
                super.onSuccess(response);
                DataFieldData data = response.body();
                if (data == null || data.getCode() != 0) {
                    loadRetryManager.showRetry();
                    return;
                }
                fields.clear();
                fields.addAll(data.getData().getList());
                adapter.notifyDataSetChanged();
                // Checks are set after the adapter is notified and are keyed by position. Only the
                // exact string "1" ticks a row; any other value leaves it unticked. A reload
                // resets every row to the server's choice.
                for (int i = 0; i < fields.size(); i++) listView.setItemChecked(i, "1".equals(fields.get(i).getChecked()));
                if (fields.isEmpty()) loadRetryManager.showEmpty();
                else loadRetryManager.showContent();
            }

            @Override
            public void onError(Response<DataFieldData> response) {
                loadRetryManager.showRetry();
            }
        });
    }

    private void save() {
        List<String> ids = new ArrayList<>();
        // Ids are collected in list order from the ticked rows. For example, if the rows have ids
        // "3", "5" and "8" and rows 0 and 2 are ticked, the request sends "3,8". With nothing
        // ticked, the request sends an empty field_ids value.
        for (int i = 0; i < fields.size(); i++) if (listView.isItemChecked(i)) ids.add(fields.get(i).getField_id());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("field_ids", TextUtils.join(",", ids));
        // This callback has no onStart, so the list stays on screen while the save request runs.
        OkHttpManager.post(Api.ACTION_SAVE_DATA, params, this, UserUtils.getToken(this), new CommCallback<BaseData>(this) {
            @Override
            public void onSuccess(Response<BaseData> response) {
                super.onSuccess(response);
                BaseData data = response.body();
                // The screen closes only when the body is non-null and its code is 0, so after a
                // failed save the user's choices stay visible.
                if (data != null && data.getCode() == 0) {
                    ToastUtils.show(SetDataActivity.this, "保存成功");
                    finish();
                } else {
                    // A null body falls back to the generic data_error string; otherwise the
                    // server's own message is shown.
                    ToastUtils.show(SetDataActivity.this, data == null ? getString(R.string.data_error) : data.getMsg());
                }
            }

            @Override
            public void onError(Response<BaseData> response) {
                // Network failures show net_error and keep the screen open.
                ToastUtils.show(SetDataActivity.this, getString(R.string.net_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
